// Stand-in for the MoLang runtime's value.
package com.bedrockk.molang.runtime.value;

public interface MoValue {
}
