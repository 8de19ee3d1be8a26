// Stand-in for Minecraft's text: a translation key and its colour.
package net.minecraft;

public record class_2561(String key, class_124 color) {
	public static class_2561 method_43471(String key) {
		return new class_2561(key, null);
	}

	public class_2561 method_27692(class_124 color) {
		return new class_2561(key, color);
	}

	public String getString() {
		return class_1074.method_4662(key);
	}
}
