// Stand-in for Minecraft's world: the entities in it.
package net.minecraft;

import java.util.List;

public class class_1937 {
	public final List<class_1297> entities;

	protected class_1937(List<class_1297> entities) {
		this.entities = entities;
	}

	public <T extends class_1297> T add(T entity) {
		entity.world = this;
		entities.add(entity);
		return entity;
	}
}
