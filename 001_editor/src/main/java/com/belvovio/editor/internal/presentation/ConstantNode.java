/*
 * Expression whose measure returns its fixed value, whatever bounds are passed in.
 */
package com.belvovio.editor.internal.presentation;

class ConstantNode implements Expression {
	public final float value;

	public ConstantNode(float value) {
		this.value = value;
	}

	@Override
	public final float measure(ShapeBounds domain) {
		return this.value;
	}
}
