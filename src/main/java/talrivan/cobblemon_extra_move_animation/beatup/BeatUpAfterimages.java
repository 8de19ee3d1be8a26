package talrivan.cobblemon_extra_move_animation.beatup;

import talrivan.cobblemon_extra_move_animation.molang.PokemonEntityFunctions;

import com.bedrockk.molang.runtime.MoParams;
import com.bedrockk.molang.runtime.value.DoubleValue;
import com.bedrockk.molang.runtime.value.MoValue;
import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.api.molang.ObjectValue;
import com.cobblemon.mod.common.battles.ShowdownActionRequest;
import com.cobblemon.mod.common.battles.ShowdownPokemon;
import com.cobblemon.mod.common.battles.ShowdownSide;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Server half of Beat Up's teammate afterimages. {@link #FUNCTION} is a
 * {@code pokemon_entity.*} MoLang function that sends the strikes to every
 * client in range. The client draws the afterimages; this class only decides
 * who flashes, and in what order.
 * <p>
 * Every failure is caught: losing the afterimages must never take the move's
 * animation down with it.
 */
public final class BeatUpAfterimages {

    /** The function a pack's animation file calls to raise the pile-on. */
    public static final String FUNCTION = "beat_up_afterimages";

    private static final Logger LOGGER = LoggerFactory.getLogger("cobblemon_extra_move_animation");

    /** Broadcast radius in blocks; compared against the squared distance. */
    private static final double RANGE = 200.0;

    /** Upper bound on the afterimages sent for one move. */
    static final int MAX_STRIKES = 6;

    private static boolean warned;

    private BeatUpAfterimages() {
    }

    public static void register() {
        PayloadTypeRegistry.playS2C().register(BeatUpPayload.ID, BeatUpPayload.CODEC);
        try {
            PokemonEntityFunctions.add(FUNCTION, BeatUpAfterimages::run);
        } catch (Throwable t) {
            LOGGER.warn("Couldn't hook into Cobblemon's MoLang functions; Beat Up will play without teammate afterimages", t);
        }
    }

    private static Object run(PokemonEntity user, MoParams params) {
        try {
            if (!(user.method_37908() instanceof class_3218 world)) {
                return DoubleValue.ZERO;
            }
            List<MoValue> args = params.getParams();
            // Arguments: hit count, target entity, first strike time, interval between strikes.
            int hits = args.isEmpty() ? 1 : (int) Math.round(params.getDouble(0));
            class_1297 target = null;
            if (args.size() > 1 && args.get(1) instanceof ObjectValue<?> value
                    && value.getObj() instanceof class_1297 entity) {
                target = entity;
            }
            float firstStrike = args.size() > 2 ? (float) params.getDouble(2) : 0.55F;
            float interval = args.size() > 3 ? (float) params.getDouble(3) : 0.18F;

            BeatUpPayload payload = new BeatUpPayload(user.method_5628(), target == null ? -1 : target.method_5628(),
                    Math.max(hits, 0), firstStrike, interval, strikers(user, hits));
            for (class_3222 player : world.method_18456()) {
                if (player.method_5858(user) <= RANGE * RANGE
                        && ServerPlayNetworking.canSend(player, BeatUpPayload.ID)) {
                    ServerPlayNetworking.send(player, payload);
                }
            }
            return DoubleValue.ONE;
        } catch (Throwable t) {
            if (!warned) {
                warned = true;
                LOGGER.warn("Beat Up's teammate afterimages failed; the move plays without them", t);
            }
            return DoubleValue.ZERO;
        }
    }

    /**
     * The pile-on, in order: the party in party order, the attacker included,
     * fainted or statused teammates skipped, cycling for the extra hits. When the
     * attacker isn't mid-battle only its own form is used.
     */
    static List<BeatUpPayload.Teammate> strikers(PokemonEntity user, int hits) {
        BeatUpPayload.Teammate self = new BeatUpPayload.Teammate(user.getExposedSpecies().getResourceIdentifier(),
                List.copyOf(user.getAspects()));
        List<BeatUpPayload.Teammate> order = new ArrayList<>();

        BattlePokemon userBattlePokemon = findBattlePokemon(user);
        if (userBattlePokemon != null) {
            for (BattlePokemon member : partyOrder(userBattlePokemon)) {
                if (member == userBattlePokemon) {
                    order.add(self);
                } else if (member.getHealth() > 0 && member.getEffectedPokemon().getStatus() == null) {
                    order.add(new BeatUpPayload.Teammate(member.getEffectedPokemon().getSpecies().getResourceIdentifier(),
                            List.copyOf(member.getEffectedPokemon().getAspects())));
                }
            }
        }
        if (order.isEmpty()) {
            order.add(self);
        }

        int strikes = Math.clamp(hits, 1, MAX_STRIKES);
        List<BeatUpPayload.Teammate> strikers = new ArrayList<>(strikes);
        for (int i = 0; i < strikes; i++) {
            strikers.add(order.get(i % order.size()));
        }
        return strikers;
    }

    private static BattlePokemon findBattlePokemon(PokemonEntity user) {
        PokemonBattle battle = user.getBattle();
        if (battle == null) {
            return null;
        }
        UUID id = user.getPokemon().getUuid();
        for (BattleActor actor : battle.getActors()) {
            for (BattlePokemon member : actor.getPokemonList()) {
                if (member.getEntity() == user || member.getUuid().equals(id)) {
                    return member;
                }
            }
        }
        return null;
    }

    /** {@code user}'s side of the party in party order. */
    private static List<BattlePokemon> partyOrder(BattlePokemon user) {
        List<BattlePokemon> team = user.getActor().getPokemonList();
        // Prefer the order of the pending showdown request; otherwise fall back to
        // the actor's own list with the user first.
        try {
            ShowdownActionRequest request = user.getActor().getRequest();
            ShowdownSide side = request == null ? null : request.getSide();
            if (side != null) {
                List<BattlePokemon> ordered = new ArrayList<>(team.size());
                for (ShowdownPokemon showdownPokemon : side.getPokemon()) {
                    UUID id = showdownPokemon.getUuid();
                    team.stream().filter(member -> member.getUuid().equals(id)).findFirst().ifPresent(ordered::add);
                }
                if (ordered.size() == team.size()) {
                    return ordered;
                }
            }
        } catch (RuntimeException ignored) {
        }
        List<BattlePokemon> ordered = new ArrayList<>(team);
        ordered.remove(user);
        ordered.add(0, user);
        return ordered;
    }
}
