/*
 * Plain holder of six package-visible style-related fields, with no behavior of its own.
 */
package com.belvovio.editor.internal.shapes;

class RenderContext2 {
	ItemInfo style;

	FillSpec font;

	BorderSet border;

	FillSettings fill;

	CellFont format;

	CellBorder alignment;
}
