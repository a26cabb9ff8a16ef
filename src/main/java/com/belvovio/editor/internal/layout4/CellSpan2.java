/*
 * Mutable, package-visible holder of a row, a column and a span.
 */
package com.belvovio.editor.internal.layout4;

final class CellSpan2
{
	int row;
	int column;
	int span;
}
