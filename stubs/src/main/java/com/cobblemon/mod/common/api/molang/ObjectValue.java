// Stand-in for Cobblemon's MoLang value that holds an object.
package com.cobblemon.mod.common.api.molang;

import com.bedrockk.molang.runtime.value.MoValue;

public record ObjectValue<T>(T obj) implements MoValue {
	public T getObj() {
		return obj;
	}
}
