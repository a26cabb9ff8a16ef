/*
 * Abstract pair of an index and a value. The index field starts at -1, and subclasses supply
 * getIndex and getValue.
 */
package com.belvovio.editor.internal.shapes;

abstract class IndexedValue2 {
    int index = -1;

    abstract int getIndex();

    abstract Object getValue();
}
