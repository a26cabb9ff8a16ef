/*
 * Abstract base for drawing elements that adds a lazily created Matrix2 and an integer flag word
 * to the handle number kept by Handle; flags start at zero unless the two-argument constructor
 * sets them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

public abstract class ElementBase extends Handle {
    private Matrix2 style;

    private int flags = 0;

    protected ElementBase(int handle) {
        super(handle);
    }

    protected ElementBase(int flags, int handle) {
        this(handle);


        setFlags(flags);
    }

    /// Gets the style, creating it on first access.
    public Matrix2 getStyle() {
        // A null, including one stored through setStyle(null), is replaced by a new Matrix2 on the
        // next read, so this getter never returns null.
        if (this.style == null) this.style = new Matrix2();
        return this.style;
    }

    public void setStyle(Matrix2 value) {
        this.style = value;
    }

    public int getFlags() {
        return this.flags;
    }

    public void setFlags(int value) {
        this.flags = value;
    }

}
