/*
 * Abstract shape record that reports itself simple by default and leaves its boundary and
 * emptiness to subclasses.
 */
package com.belvovio.editor.internal.support.internal;

abstract class ShapeBase2 
extends ShapeRecord3 {
    public boolean isSimple() {
        return true;
    }

    public abstract ColumnCollection getBoundary();

    public abstract boolean isEmpty();
}
