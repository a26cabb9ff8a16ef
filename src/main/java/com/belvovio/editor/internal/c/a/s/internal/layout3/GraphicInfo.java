package com.belvovio.editor.internal.c.a.s.internal.layout3;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

/**
 * Scalar fields are stored as given. The two point fields are owned instances filled by copying,
 * and the pair is held by reference.
 */
public class GraphicInfo extends EmptyElement {

    private int id;
    private int width;
    private float scale;
    private int flags;
    private int mode;

    private int index;
    private float height;
    private float depth;
    private PointF2 matrixA = new PointF2();
    private PointF2 matrixB = new PointF2();

    private Pair pair;

    /// Gets the id.
    public final int getId() {
        return this.id;
    }

    /// Posts the id.
    public final void setId(int value) {
        this.id = value;
    }

    /// Gets the width.
    public final int getWidth() {
        return this.width;
    }

    /// Posts the width.
    public final void setWidth(int value) {
        this.width = value;
    }

    /// Gets the scale.
    public final float getScale() {
        return this.scale;
    }

    /// Posts the scale.
    public final void setScale(float value) {
        this.scale = value;
    }

    /// Gets the flags.
    public final int getFlags() {
        return this.flags;
    }

    /// Posts the flags.
    public final void setFlags(int value) {
        this.flags = value;
    }

    /// Gets the mode.
    public final int getMode() {
        return this.mode;
    }

    /// Posts the mode.
    public final void setMode(int value) {
        this.mode = value;
    }

    /// Gets the index.
    public final int getIndex() {
        return this.index;
    }

    /// Posts the index.
    public final void setIndex(int value) {
        this.index = value;
    }

    /// Posts the height.
    public final void setHeight(float value) {
        this.height = value;
    }

    /// Gets the depth.
    public final float getDepth() {
        return this.depth;
    }

    /// Posts the depth.
    public final void setDepth(float value) {
        this.depth = value;
    }

    /// Copies the value into matrix A.
    public final void copyMatrixA(PointF2 value) {
        // Copies into the owned point instead of keeping value, so later changes to value do not
        // affect this object. The value must not be null.
        value.copyTo(matrixA);
    }

    /// <summary>Copies the value into matrix B.</summary>
    public final void copyMatrixB(PointF2 value) {
        // Follows the same copy rule as matrix A.
        value.copyTo(matrixB);
    }

    /// <summary>Gets the Pair.</summary>
    public final Pair getPair() {
        return this.pair;
    }

    /// <summary>Posts the Pair.</summary>
    public final void setPair(Pair value) {
        // The pair is shared, not copied.
        this.pair = value;
    }
}
