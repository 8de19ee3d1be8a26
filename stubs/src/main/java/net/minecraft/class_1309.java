// Stand-in for Minecraft's living entity: body and head yaw, and limb motion.
package net.minecraft;

public class class_1309 extends class_1297 {
	public float field_6220;
	public float field_6283;
	public float field_6259;
	public float field_6241;
	public final class_8080 field_42108 = new class_8080();

	@Override
	public float method_43078() {
		return field_6283;
	}
}
