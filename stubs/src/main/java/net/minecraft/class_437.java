// Stand-in for Minecraft's screen: a title, the widgets it holds, and its client.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_437 {
	public final class_2561 field_22785;
	protected class_327 field_22793;
	protected class_310 field_22787;
	public final List<class_339> buttons = new ArrayList<>();
	public int width;
	public int height;

	protected class_437(class_2561 title) {
		field_22785 = title;
	}

	/** Called by the client when it opens the screen. */
	public void init(class_310 client, int width, int height) {
		field_22787 = client;
		field_22793 = client.textRenderer;
		this.width = width;
		this.height = height;
		buttons.clear();
		init();
	}

	protected void init() {
	}

	/** A Done button along the bottom that goes back to {@code parent}. */
	protected class_4185 doneButton(class_437 parent) {
		return class_4185.method_46430(class_5244.field_24334, button -> field_22787.method_1507(parent))
			.method_46434(width / 2 - 100, height - 27, 200, 20).method_46431();
	}

	public void method_25432() {
	}
}
