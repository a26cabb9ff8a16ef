/*
 * A layout element for a cell range: intersection and containment tests, first, last and offset
 * values, and an emptiness check.
 */
package com.belvovio.editor.internal.shapes;

interface RangeView extends LayoutElement
{

    boolean intersects(CellValue value);

    boolean containsRange(CellValue value);

    CellValue getFirst();

    CellValue getOffset(boolean b);

    CellValue getLast();

    boolean isEmpty();

}
