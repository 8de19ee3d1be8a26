// Stand-in for Minecraft's resource: one pack's copy of a file.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

public record class_3298(Path path) {
	public InputStream method_14482() throws IOException {
		return Files.newInputStream(path);
	}
}
