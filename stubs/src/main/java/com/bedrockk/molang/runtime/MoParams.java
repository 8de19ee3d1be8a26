// Stand-in for the MoLang runtime's function arguments.
package com.bedrockk.molang.runtime;

import com.bedrockk.molang.runtime.value.DoubleValue;
import com.bedrockk.molang.runtime.value.MoValue;

import java.util.List;

public class MoParams {
	private final List<MoValue> params;

	public MoParams(List<MoValue> params) {
		this.params = params;
	}

	public List<MoValue> getParams() {
		return params;
	}

	public double getDouble(int index) {
		return ((DoubleValue) params.get(index)).value();
	}
}
