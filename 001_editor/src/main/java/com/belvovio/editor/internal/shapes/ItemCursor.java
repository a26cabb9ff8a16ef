/*
 * Cursor over cell values: reset, a directional tryAdvance that fills an output value, and first,
 * last and offset lookups.
 */
package com.belvovio.editor.internal.shapes;

interface ItemCursor extends LayoutElement {
    void reset();

    boolean tryAdvance(int direction, CellValue output);

    CellValue getFirst();

    CellValue getOffset(boolean backward);

    CellValue getLast();

    boolean isEmpty();
}
