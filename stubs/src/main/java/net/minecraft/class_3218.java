// Stand-in for Minecraft's server world.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3218 extends class_1937 {
	public class_3218() {
		super(new ArrayList<>());
	}

	public List<class_3222> method_18456() {
		// Builds an unmodifiable snapshot on each call; Minecraft returns the world's live player
		// list.
		return entities.stream().filter(class_3222.class::isInstance).map(class_3222.class::cast).toList();
	}
}
