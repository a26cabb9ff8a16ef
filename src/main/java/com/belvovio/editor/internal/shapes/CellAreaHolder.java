/*
 * Holds an array of cell areas together with a count kept alongside it.
 */
package com.belvovio.editor.internal.shapes;

class CellAreaHolder {
    int count;
    CellArea[] areas;
}
