/*
 * Maps a CellAddress to text and a ShapeOwner to a FormulaValue.
 */
package com.belvovio.editor.internal.presentation;

interface TextResolver {
	String resolveText(CellAddress arg0);

	FormulaValue resolveStyle(ShapeOwner arg0);
}
