// Stand-in for Minecraft's vertex consumer: keeps the vertices it is handed.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Vector3f;

public class class_4588 {
	public final List<Vertex> vertices = new ArrayList<>();

	public void vertex(Vector3f pos, int color, int light, int overlay) {
		vertices.add(new Vertex(pos, color, light, overlay));
	}

	public record Vertex(Vector3f pos, int color, int light, int overlay) {
	}
}
