/*
 * Groups fallback, text and label strings with their styles and a position.
 */
package com.belvovio.editor.internal.shapes;

class StyleBundle {
	Style fallbackStyle;
	String text;
	Style textStyle;
	String label;
	Style labelStyle;
	int left;
	int top;

}
