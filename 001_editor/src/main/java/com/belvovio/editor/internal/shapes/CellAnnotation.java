/*
 * Plain holder grouping a cell with its sheet reference, hyperlink, comment and visibility flag.
 */
package com.belvovio.editor.internal.shapes;

class CellAnnotation
{
	SheetReference sheet;
	Hyperlink hyperlink;
	Cell cell;
	boolean visible;
	Comment comment;
}
