/*
 * Groups a text with a format string and a cell area.
 */
package com.belvovio.editor.internal.shapes;

class CellTextEntry
{
	String text;
	String format;	
	CellArea area;
}
