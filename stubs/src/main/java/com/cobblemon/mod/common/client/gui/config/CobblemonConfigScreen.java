// Stand-in for Cobblemon's settings screen: only its Done button.
package com.cobblemon.mod.common.client.gui.config;

import net.minecraft.class_2561;
import net.minecraft.class_437;

public class CobblemonConfigScreen extends class_437 {
	private final class_437 parent;

	public CobblemonConfigScreen(class_437 parent) {
		super(class_2561.method_43471("cobblemon.ui.config.title"));
		this.parent = parent;
	}

	@Override
	protected void init() {
		buttons.add(doneButton(parent));
	}
}
