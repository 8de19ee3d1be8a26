// Stand-in for Minecraft's identifier, namespace:path.
package net.minecraft;

public record class_2960(String namespace, String path) {
	public static final class_9139<class_9129, class_2960> field_48267 = class_9139.method_56438(
		(id, buf) -> class_9135.field_48554.encode(buf, id.toString()),
		buf -> {
			String id = class_9135.field_48554.decode(buf);
			return method_60655(id.substring(0, id.indexOf(':')), id.substring(id.indexOf(':') + 1));
		});

	/**
	 * No character checks here; Minecraft's Identifier.of throws on an invalid namespace or path.
	 */
	public static class_2960 method_60655(String namespace, String path) {
		return new class_2960(namespace, path);
	}

	@Override
	public String toString() {
		return namespace + ":" + path;
	}
}
