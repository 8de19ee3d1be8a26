package talrivan.cobblemon_extra_move_animation.client.render;

import com.cobblemon.mod.common.client.entity.PokemonClientDelegate;
import com.cobblemon.mod.common.client.render.models.blockbench.PosableModel;
import com.cobblemon.mod.common.client.render.models.blockbench.repository.RenderContext;
import com.cobblemon.mod.common.client.render.models.blockbench.repository.VaryingModelRepository;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1921;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_4048;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_7833;

/**
 * Draws a Pokémon's own model over itself a hair bigger, tinted with a given colour.
 *
 * <p>It is also how {@code ModelTintClient} tints a Pokémon, but nothing here is tied to tints
 * or to animations — it draws one model and is handed a colour.
 */
@Environment(EnvType.CLIENT)
public final class ModelOverlay {

    /** How much larger than the Pokémon itself the copy is drawn. */
    private static final float INFLATE = 1.015f;

    private final RenderContext context = new RenderContext();

    /**
     * Draw the model, or return {@code false} when it cannot be expressed as a model (anything
     * that is not a Pokémon entity, or one with no client state to build the model from).
     * Callers needing a fallback effect for those cases own the {@code false} branch.
     */
    public boolean render(
            class_4587 matrices, class_4597 consumers, class_243 camera, class_1297 target,
            float tickDelta, int color, int overlay
    ) {
        if (!(target instanceof PokemonEntity pokemonEntity)
                || !(pokemonEntity.getDelegate() instanceof PokemonClientDelegate state)) {
            return false;
        }

        Pokemon pokemon = pokemonEntity.getPokemon();
        class_2960 species = pokemon.getSpecies().getResourceIdentifier();
        var repository = VaryingModelRepository.INSTANCE;
        PosableModel model = repository.getPoser(species, state);
        class_2960 texture = repository.getTexture(species, state);

        context.put(RenderContext.Companion.getRENDER_STATE(), RenderContext.RenderState.WORLD);
        context.put(RenderContext.Companion.getENTITY(), pokemonEntity);
        context.put(RenderContext.Companion.getSPECIES(), species);
        context.put(RenderContext.Companion.getASPECTS(), pokemon.getAspects());
        context.put(RenderContext.Companion.getTEXTURE(), texture);
        context.put(RenderContext.Companion.getSCALE(), pokemon.getForm().getBaseScale());
        context.put(RenderContext.Companion.getPOSABLE_STATE(), state);

        model.setContext(context);
        float bodyYaw = class_3532.method_17821(tickDelta, pokemonEntity.field_6220, pokemonEntity.field_6283);
        float headYaw = class_3532.method_17821(tickDelta, pokemonEntity.field_6259, pokemonEntity.field_6241) - bodyYaw;
        model.applyAnimations(
                pokemonEntity, state,
                pokemonEntity.field_42108.method_48572(tickDelta),
                pokemonEntity.field_42108.method_48570(tickDelta),
                pokemonEntity.field_6012 + tickDelta,
                headYaw,
                pokemonEntity.method_5695(tickDelta)
        );
        model.resetLayerContext();

        class_4048 hitbox = pokemon.getForm().getHitbox();
        float scale = (hitbox.comp_2189() || hitbox.comp_2186() <= 0f
                ? pokemon.getForm().getBaseScale()
                : pokemonEntity.method_17682() / hitbox.comp_2186()) * INFLATE;

        class_243 pos = pokemonEntity.method_30950(tickDelta);
        matrices.method_22903();
        matrices.method_22904(pos.field_1352 - camera.field_1352, pos.field_1351 - camera.field_1351, pos.field_1350 - camera.field_1350);
        matrices.method_22907(class_7833.field_40716.rotationDegrees(180f - bodyYaw));
        matrices.method_22905(-1f, -1f, 1f);
        matrices.method_22905(scale, scale, scale);
        matrices.method_46416(0f, -0.0010000467f, 0f);
        // Drawn at full brightness.
        try {
            model.render(context, matrices, consumers.getBuffer(class_1921.method_23580(texture)), 15728880, overlay, color);
        } finally {
            matrices.method_22909();
        }

        model.setDefault();
        return true;
    }

    /** Packs channels in {@code [0, 1]} into the argb int the vertex consumers take. */
    public static int argb(float alpha, float red, float green, float blue) {
        return channel(alpha) << 24 | channel(red) << 16 | channel(green) << 8 | channel(blue);
    }

    private static int channel(float value) {
        return (int) (class_3532.method_15363(value, 0f, 1f) * 0xff);
    }
}
