// Stand-in for Minecraft's basic packet codecs.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public final class class_9135 {
	public static final class_9139<class_9129, Integer> field_48550 = class_9139.method_56438((value, buf) -> buf.method_53002(value), class_9129::readInt);
	public static final class_9139<class_9129, Float> field_48552 = class_9139.method_56438((value, buf) -> buf.method_52941(value), class_9129::readFloat);
	/**
	 * Sets no length cap; Minecraft's string codec limits strings to 32767 characters and throws
	 * past it.
	 */
	public static final class_9139<class_9129, String> field_48554 = class_9139.method_56438((value, buf) -> {
		byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
		buf.method_10804(bytes.length);
		buf.writeBytes(bytes);
	}, buf -> new String(buf.readBytes(buf.method_10816()), StandardCharsets.UTF_8));

	/** Lists of any length. */
	public static <V> Function<class_9139<class_9129, V>, class_9139<class_9129, List<V>>> method_56363() {
		return method_58000(Integer.MAX_VALUE);
	}

	/** Lists of at most {@code max} elements, a count first. */
	public static <V> Function<class_9139<class_9129, V>, class_9139<class_9129, List<V>>> method_58000(int max) {
		return element -> class_9139.method_56438((list, buf) -> {
			if (list.size() > max) throw new IllegalArgumentException(list.size() + " elements, more than " + max);
			buf.method_10804(list.size());
			list.forEach(value -> element.encode(buf, value));
		}, buf -> {
			int size = buf.method_10816();
			// Throws IllegalArgumentException where Minecraft raises a Netty decoder exception.
			if (size > max) throw new IllegalArgumentException(size + " elements, more than " + max);
			List<V> list = new ArrayList<>(size);
			for (int i = 0; i < size; i++) list.add(element.decode(buf));
			return list;
		});
	}
}
