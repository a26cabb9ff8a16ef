package com.belvovio.editor.internal.markup.elements;

/**
 * Items exposing a value element.
 */
public abstract interface ValueHolder {
	/**
	 * Callers get the value as a VaryColors element.
	 */
	VaryColors getValueElement();
}
