/*
 * Wraps another TextResolver so that its text comes back in parentheses, while style resolution
 * passes straight through to the inner resolver.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class ParenthesizedWrapper implements TextResolver {
	private final TextResolver inner;

	public final TextResolver getInner() {
		return inner;
	}

	public ParenthesizedWrapper(TextResolver inner) {
		this.inner = inner;
	}

	@Override
	public final FormulaValue resolveStyle(ShapeOwner context) {
		return this.getInner().resolveStyle(context);
	}

	@Override
	public final String resolveText(CellAddress offset) {
		// For example, inner text a+b becomes (a+b).
		return StringHelper.format("({0})", new Object[] { this.getInner().resolveText(offset) });
	}

	@Override
	public String toString() {
		// This formats the inner resolver object itself rather than resolved text, so it needs no
		// offset.
		return StringHelper.format("({0})", new Object[] { this.getInner() });
	}
}
