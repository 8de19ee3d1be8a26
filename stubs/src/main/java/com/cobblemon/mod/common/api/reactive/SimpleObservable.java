// Stand-in for Cobblemon's observable: tells its subscribers each value emitted.
package com.cobblemon.mod.common.api.reactive;

import com.cobblemon.mod.common.api.Priority;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public final class SimpleObservable<T> {
	private final List<Consumer<T>> handlers = new ArrayList<>();

	public void subscribe(Priority priority, Consumer<T> handler) {
		handlers.add(handler);
	}

	public void emit(T value) {
		handlers.forEach(handler -> handler.accept(value));
	}
}
