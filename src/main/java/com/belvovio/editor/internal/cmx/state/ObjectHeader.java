/*
 * Describes one object record by kind, flags, its position and size as longs, an optional label, a
 * Matrix transform and a visibility flag. toString hands the whole object to ObjectStringifier.
 */
package com.belvovio.editor.internal.cmx.state;

import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.cmx.io.ObjectStringifier;

public class ObjectHeader {
    /**
     * kind and flags are raw ints with no validation.
     */
    private int kind;
    private int flags;
    //pos of object
    private long offset;
    //size of object
    private long length;
    private String label;
    //transform matrix
    private Matrix transform;
    /**
     * isVisible returns false until setVisible(true) is called.
     */
    private boolean visible;

    public final int getKind() {
        return kind;
    }

    public final void setKind(int value) {
        kind = value;
    }

    public final int getFlags() {
        return flags;
    }

    public final void setFlags(int value) {
        flags = value;
    }

    public final long getOffset() {
        return offset;
    }

    public final void setOffset(long value) {
        offset = value;
    }

    public final long getLength() {
        return length;
    }

    public final void setLength(long value) {
        length = value;
    }

    public final String getLabel() {
        return label;
    }

    public final void setLabel(String value) {
        label = value;
    }

    public final Matrix getTransform() {
        return transform;
    }

    /**
     * Stores the Matrix by reference, so later changes the caller makes to it show through
     * getTransform.
     */
    public final void setTransform(Matrix value) {
        transform = value;
    }

    public final boolean isVisible() {
        return visible;
    }

    public final void setVisible(boolean value) {
        visible = value;
    }

    @Override
    public String toString() {
        return ObjectStringifier.toFormattedString(this);
    }
}
