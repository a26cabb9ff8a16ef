/*
 * Abstract base for a layout with a fixed width, height, kind and index, fixed at construction. It
 * keeps two copies of a transform: the unscaled one returned by getGraphics, and a second one
 * scaled from a 576-unit space to the layout size. Setting the transform rebuilds both copies and
 * then calls update.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;

abstract class AbstractSlideLayout extends RenderContext3 {

    private float width;

    @Override
    public float getWidth() {
        return width;
    }

    private float height;

    @Override
    public float getHeight() {
        return height;
    }

    private int kind;

    @Override
    public int getKind() {
        return kind;
    }

    private int index;

    @Override
    public int getIndex() {
        return index;
    }

    protected Matrix2 graphics;

    @Override
    protected Matrix2 getGraphics() {
        return graphics;
    }

    protected Matrix2 matrix;

    @Override
    protected void setGraphics(Matrix2 value) {
        graphics = value.copy();

        // Separate copy, so scaling never changes graphics. For example, a 1152 x 288 layout
        // scales x by 2 and y by 0.5.
        matrix = value.copy();
        // scale from 576-unit space to the layout size
        matrix.scale(getWidth() / 576.0F, getHeight() / 576.0F, 1);

        // Runs only after both fields are stored, so update sees the new scaled matrix.
        update();
    }

    protected AbstractSlideLayout(int kind, int index, float width, float height) {
        // No bitmap is passed; the cast picks the RasterBitmap constructor of the base.
        super((RasterBitmap) null);

        this.width = width;
        this.height = height;
        this.kind = kind;
        this.index = index;
    }
}
