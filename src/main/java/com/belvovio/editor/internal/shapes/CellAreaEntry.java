/*
 * Holds a cell area together with an index; both fields are package-visible.
 */
package com.belvovio.editor.internal.shapes;

class CellAreaEntry
{
    int index;
    CellArea area;

}
