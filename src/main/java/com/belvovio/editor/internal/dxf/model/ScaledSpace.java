package com.belvovio.editor.internal.dxf.model;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

/**
 * Bundles a scale factor with a Color2 value and a float array. Only the scale can be replaced
 * after construction; the Color2 and array references stay fixed, though the array's elements
 * remain writable.
 */
public class ScaledSpace {
    private float scale;

    public final float getScale() {
        return this.scale;
    }

    public final void setScale(float value) {
        this.scale = value;
    }

    private final Color2 space;

    public final Color2 getSpace() {
        return this.space;
    }

    private final float[] values;

    public final float[] getValues() {
        return this.values;
    }

    public ScaledSpace(float scale, Color2 space, float[] values) {
        this.scale = scale;
        this.space = space;
        this.values = values;
    }
}
