/*
 * Element2 holding a version, a count and an int array of indices.
 */
package com.belvovio.editor.internal.layout.model;

public final class IndexListRecord extends Element2 {
    private int version;
    private int count;
    private int[] indices;

    public final int getVersion() {
        return version;
    }

    public final void setVersion(int value) {
        version = value;
    }

    public final int getCount() {
        return count;
    }

    public final void setCount(int value) {
        count = value;
    }

    public final int[] getIndices() {
        // Returns a clone of the array, so writes to the result do not reach the stored array. It
        // throws NullPointerException until setIndices has been called.
        return indices.clone();
    }

    public final void setIndices(int[] value) {
        // Stores the caller's array itself and resets count to its length; a null array throws
        // NullPointerException at the length read.
        indices = value;
        count = indices.length;
    }
}
