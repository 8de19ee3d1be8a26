// Stand-in for Cobblemon's posable model. The renderer is not rebuilt and there are no parts to pose:
// render hands the buffer one vertex, the model's origin through the matrix stack, with the colour, light and overlay.
package com.cobblemon.mod.common.client.render.models.blockbench;

import com.cobblemon.mod.common.client.render.models.blockbench.repository.RenderContext;

import net.minecraft.class_1297;
import net.minecraft.class_4587;
import net.minecraft.class_4588;

import org.joml.Vector3f;

public class PosableModel {
	public RenderContext context;

	public void setContext(RenderContext context) {
		this.context = context;
	}

	public void applyAnimations(class_1297 entity, PosableState state, float limbSwing, float limbSwingAmount,
			float ageInTicks, float headYaw, float headPitch) {
	}

	public void resetLayerContext() {
	}

	public void render(RenderContext context, class_4587 matrices, class_4588 buffer, int light, int overlay, int color) {
		buffer.vertex(matrices.peek().transformPosition(new Vector3f()), color, light, overlay);
	}

	public void setDefault() {
	}
}
