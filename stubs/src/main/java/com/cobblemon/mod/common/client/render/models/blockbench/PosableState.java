// Stand-in for Cobblemon's model state: aspects, model, pose, queued animations and the animation clock.
package com.cobblemon.mod.common.client.render.models.blockbench;

import com.cobblemon.mod.common.entity.PoseType;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public abstract class PosableState {
	public Set<String> aspects = Set.of();
	public PosableModel model;
	public final List<Set<String>> animations = new ArrayList<>();
	private String pose;
	private float animationSeconds;

	public void setCurrentAspects(Set<String> aspects) {
		this.aspects = aspects;
	}

	public void setCurrentModel(PosableModel model) {
		this.model = model;
	}

	public String getCurrentPose() {
		return pose;
	}

	/**
	 * Uses the type's lowercased name as the pose, where Cobblemon picks the model's first pose
	 * that allows this type.
	 */
	public void setPoseToFirstSuitable(PoseType type) {
		pose = type.name().toLowerCase(Locale.ROOT);
	}

	public void addFirstAnimation(Set<String> names) {
		animations.add(names);
	}

	public void updatePartialTicks(float ticks) {
		animationSeconds += ticks / 20;
	}

	public float getAnimationSeconds() {
		return animationSeconds;
	}
}
