// Stand-in for Minecraft's resource manager over server data: packs, lowest first, each a root holding data/<ns>/...
package net.minecraft;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

public class class_3300 {
	private final List<Path> packs;

	public class_3300(List<Path> packs) {
		this.packs = List.copyOf(packs);
	}

	/** Every pack's copy of the file, lowest pack first. */
	public List<class_3298> method_14489(class_2960 id) {
		return packs.stream().map(pack -> pack.resolve("data/" + id.namespace() + "/" + id.path()))
			.filter(Files::isRegularFile).map(class_3298::new).toList();
	}

	/** The ids of every file under data/<ns>/{@code folder} in any pack. */
	public Set<class_2960> list(String folder) throws IOException {
		Set<class_2960> ids = new LinkedHashSet<>();
		for (Path pack : packs) {
			if (!Files.isDirectory(pack.resolve("data"))) continue;
			try (Stream<Path> namespaces = Files.list(pack.resolve("data"))) {
				for (Path namespace : namespaces.toList()) {
					Path root = namespace.resolve(folder);
					if (!Files.isDirectory(root)) continue;
					String name = namespace.getFileName().toString().replace("/", "");
					try (Stream<Path> files = Files.walk(root)) {
						files.filter(Files::isRegularFile).forEach(file ->
							ids.add(class_2960.method_60655(name, folder + "/" + root.relativize(file).toString().replace('\\', '/'))));
					}
				}
			}
		}
		return ids;
	}
}
