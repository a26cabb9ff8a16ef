/*
 * Holds a list column together with a name and an integer index, all set by the constructor.
 */
package com.belvovio.editor.internal.shapes;

class ColumnBinding {
    ListColumn column;
    String name;
    int index;

    ColumnBinding(ListColumn column, String name, int index) {
        this.column = column;
        this.name = name;
        this.index = index;
    }
}
