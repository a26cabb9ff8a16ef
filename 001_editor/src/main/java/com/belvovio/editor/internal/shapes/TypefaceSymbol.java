/*
 * Font typeface variant whose getType always reports kind 2.
 */
package com.belvovio.editor.internal.shapes;

class TypefaceSymbol extends FontTypeface {
	@Override
	int getType() {
		return 2;
	}
}
