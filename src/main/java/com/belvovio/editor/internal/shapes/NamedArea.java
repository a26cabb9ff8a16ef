/*
 * Pairs a label with a cell area; both fields start null.
 */
package com.belvovio.editor.internal.shapes;

class NamedArea
{
	String label;
	
	CellArea area;
}
