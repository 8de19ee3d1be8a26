// Stand-in for Minecraft's entity: an id, a world, a position, a size and a facing.
package net.minecraft;

public class class_1297 {
	private static int nextId;

	private final int id = nextId++;
	public class_1937 world;
	public class_243 pos = new class_243(0, 0, 0);
	/** Where the entity was last tick; frames lerp from here to {@link #pos}. */
	public class_243 lastPos = pos;
	public float width = 0.6f;
	public float height = 1.8f;
	public float yaw;
	public float pitch;
	public boolean invisible;
	public int field_6012;

	public int method_5628() {
		return id;
	}

	public class_1937 method_37908() {
		return world;
	}

	public double method_5858(class_1297 other) {
		return pos.method_1020(other.pos).method_1027();
	}

	public class_243 method_30950(float delta) {
		return lastPos.method_35590(pos, delta);
	}

	public float method_17681() {
		return width;
	}

	public float method_17682() {
		return height;
	}

	public float method_43078() {
		return yaw;
	}

	public boolean method_5767() {
		return invisible;
	}

	public float method_5695(float delta) {
		return pitch;
	}

	public void setPos(double x, double y, double z) {
		pos = lastPos = new class_243(x, y, z);
	}
}
