// Stand-in for Minecraft's options screen: a header, rows of options, and Done, which goes back to the parent.
package net.minecraft;

public abstract class class_4667 extends class_437 {
	protected final class_437 field_21335;
	public class_8132 field_49503;
	public class_353 field_51824;

	public class_4667(class_437 parent, class_315 options, class_2561 title) {
		super(title);
		field_21335 = parent;
	}

	@Override
	protected void init() {
		field_49503 = new class_8132();
		method_57732();
		field_51824 = new class_353();
		method_60325();
		buttons.add(doneButton(field_21335));
	}

	protected void method_57732() {
		field_49503.method_48992(new class_7842(field_22785, field_22793));
	}

	protected abstract void method_60325();
}
