// Stand-in for Minecraft's cycling button, which is its own builder here: a press moves to the next value and calls back.
package net.minecraft;

import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;

public class class_5676<T> extends class_339 {
	private final List<T> values;
	private final List<class_2561> texts;
	private T value;
	private Function<T, class_7919> tooltips = unused -> null;
	private BiConsumer<class_5676<T>, T> callback;

	private class_5676(List<T> values, List<class_2561> texts) {
		super(null);
		this.values = values;
		this.texts = texts;
		value = values.getFirst();
	}

	public static class_5676<Boolean> method_32607(class_2561 on, class_2561 off) {
		return new class_5676<>(List.of(true, false), List.of(on, off));
	}

	public class_5676<T> method_32619(T initial) {
		value = initial;
		return this;
	}

	public class_5676<T> method_32618(Function<T, class_7919> tooltips) {
		this.tooltips = tooltips;
		return this;
	}

	public class_5676<T> method_32617(int x, int y, int width, int height, class_2561 label, BiConsumer<class_5676<T>, T> callback) {
		place(x, y, width, height);
		// The message is the label alone; Minecraft's button shows the label and the current
		// value.
		message = label;
		this.callback = callback;
		tooltip = tooltips.apply(value);
		return this;
	}

	public T getValue() {
		return value;
	}

	public class_2561 valueText() {
		return texts.get(values.indexOf(value));
	}

	@Override
	protected void onPress() {
		// Always steps forward; Minecraft steps back when Shift is held.
		value = values.get((values.indexOf(value) + 1) % values.size());
		tooltip = tooltips.apply(value);
		callback.accept(this, value);
	}
}
