/*
 * Keeps one Matrix2 by reference, null until setMatrix is called; the record can be built with or
 * without an ObjectBase header.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics.state2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

/**
 * A record holding one transform matrix.
 */
public final class RegionRecord extends ObjectBase {
    private Matrix2 matrix;

    /**
     * Uses ObjectBase's no-argument constructor.
     */
    public RegionRecord() {
    }

    public RegionRecord(ObjectBase header) {
        super(header);
    }

    public Matrix2 getMatrix() {
        return matrix;
    }

    public void setMatrix(Matrix2 value) {
        this.matrix = value;
    }
}
