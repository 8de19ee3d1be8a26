// Stand-in for Minecraft's vertex consumer provider: one buffer per render layer, kept so a frame can be read back.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_4597 {
	public final Map<class_1921, class_4588> buffers = new LinkedHashMap<>();

	public class_4588 getBuffer(class_1921 layer) {
		return buffers.computeIfAbsent(layer, unused -> new class_4588());
	}
}
