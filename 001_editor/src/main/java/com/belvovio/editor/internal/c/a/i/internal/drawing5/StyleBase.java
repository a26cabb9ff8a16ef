/*
 * Base for brushes that carry a layout matrix and an integer mode on top of the Brush2 brush type,
 * with mode defaulting to 0.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing5;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

public abstract class StyleBase extends Brush2 {
    private Matrix2 layout;
    private int mode;

    protected StyleBase(int brushType) {
        super(brushType);
        this.mode = 0;
    }

    protected StyleBase(int mode, int brushType) {
        this(brushType);
        this.mode = mode;
    }

    public Matrix2 getLayout() {
        // getLayout never returns null: a missing or cleared layout is replaced by a new Matrix2
        // on first read.
        if (this.layout == null) {
            this.layout = new Matrix2();
        }

        return this.layout;
    }

    public void setLayout(Matrix2 value) {
        this.layout = value;
    }

    public int getMode() {
        return this.mode;
    }

    public void setMode(int value) {
        this.mode = value;
    }
}
