/*
 * TypedValue variant whose getType always returns the code 2.
 */
package com.belvovio.editor.internal.layout4;

final class NumericTypeNode extends TypedValue {
	@Override
	final int getType() {
		return 2;
	}
}
