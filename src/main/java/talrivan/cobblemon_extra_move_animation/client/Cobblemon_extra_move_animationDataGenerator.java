/*
 * Fabric data generation entrypoint that sets up one generated pack for the mod.
 */
package talrivan.cobblemon_extra_move_animation.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;

@Environment(EnvType.CLIENT)
public class Cobblemon_extra_move_animationDataGenerator implements DataGeneratorEntrypoint {
	@Override
	public void onInitializeDataGenerator(FabricDataGenerator fabricDataGenerator) {
		// No providers are added to the pack.
		fabricDataGenerator.createPack();
	}
}
