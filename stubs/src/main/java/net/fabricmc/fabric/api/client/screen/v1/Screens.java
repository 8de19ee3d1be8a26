// Stand-in for Fabric API's screen access.
package net.fabricmc.fabric.api.client.screen.v1;

import java.util.List;

import net.minecraft.class_339;
import net.minecraft.class_437;

public final class Screens {
	/** The screen's own list: adding to it adds a button. */
	public static List<class_339> getButtons(class_437 screen) {
		return screen.buttons;
	}
}
