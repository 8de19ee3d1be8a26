// Stand-in for Minecraft's client world: sees the server world's entities and records the sounds it plays.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_638 extends class_1937 {
	public final List<Sound> sounds = new ArrayList<>();

	public class_638(class_1937 server) {
		super(server.entities);
	}

	public class_1297 method_8469(int id) {
		return entities.stream().filter(entity -> entity.method_5628() == id).findFirst().orElse(null);
	}

	public void method_8486(double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch, boolean useDistance) {
		sounds.add(new Sound(new class_243(x, y, z), sound, volume, pitch));
	}

	public record Sound(class_243 pos, class_3414 sound, float volume, float pitch) {
	}
}
