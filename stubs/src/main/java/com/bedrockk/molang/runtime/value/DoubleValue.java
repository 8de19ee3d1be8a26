// Stand-in for the MoLang runtime's number.
package com.bedrockk.molang.runtime.value;

public record DoubleValue(double value) implements MoValue {
	public static final DoubleValue ZERO = new DoubleValue(0);
	public static final DoubleValue ONE = new DoubleValue(1);
}
