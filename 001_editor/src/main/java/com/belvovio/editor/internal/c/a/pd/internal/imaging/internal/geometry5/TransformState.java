/*
 * Holds a base point, a pivot and the graphics transform parameters (matrix, dpi, scale factor)
 * taken from a GraphicsContext2, so they can be copied, compared and turned into an
 * AffineTransform. setTransformParams is the single place the three transform values are written,
 * and copy, equals and hashCode all treat the five fields together as the state.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.shaded.lib.pd.internal.imaging.internal.conversion.TransformConverter;

import java.awt.geom.AffineTransform;

final class TransformState {
    Region2 basePoint;
    Region2 pivot;
    Matrix2 transform;
    int dpi;
    float scaleFactor;

    /**
     * Starts with fresh base point and pivot regions and the context's current matrix, dpi and
     * scale factor.
     */
    public TransformState(GraphicsContext2 graphics) {
        this(new Region2(), new Region2(), graphics);
    }

    public TransformState(Region2 basePoint, Region2 pivot, GraphicsContext2 graphics) {
        // Dpi and scale factor are read from the context once here; only setTransformParams
        // replaces them afterwards.
        this(new Region2(), new Region2(), graphics.getMatrix(), graphics.getDpi(), graphics.getScaleFactor());
    }

    public TransformState(Region2 basePoint, Region2 pivot, Matrix2 transform, int dpi, float scaleFactor) {
        this.basePoint = basePoint;
        this.pivot = pivot;
        setTransformParams(transform, dpi, scaleFactor);
    }

    /**
     * Stores the matrix reference as given, without copying it, so a caller that later changes
     * that matrix changes this state too.
     */
    public void setTransformParams(Matrix2 transform, int dpi, float scaleFactor) {
        this.transform = transform;
        this.dpi = dpi;
        this.scaleFactor = scaleFactor;
    }

    public Region2 getPivot() {
        return pivot;
    }

    public AffineTransform createAffineTransform() {
        // Builds a new AffineTransform from the matrix's underlying transform plus dpi and
        // scaleFactor; transform must be non-null here, unlike in equals and hashCode, which
        // accept null.
        return TransformConverter.toAffineTransform(transform.getTransform(), dpi, scaleFactor);
    }

    public Matrix2 getTransform() {
        return transform;
    }

    public int getDpi() {
        return dpi;
    }

    public float getScaleFactor() {
        return scaleFactor;
    }

    public Region2 getBasePoint() {
        return basePoint;
    }

    public TransformState copy() {
        // Calls copy() on both regions and the matrix, so the new state holds those copies rather
        // than these references; dpi and scaleFactor are primitives and are copied by value.
        return new TransformState(basePoint.copy(), pivot.copy(), transform.copy(), dpi, scaleFactor);
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((basePoint == null) ? 0 : basePoint.hashCode());
        result = prime * result + Float.floatToIntBits(scaleFactor);
        result = prime * result + dpi;
        result = prime * result + ((transform == null) ? 0 : transform.hashCode());
        result = prime * result + ((pivot == null) ? 0 : pivot.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (!(obj instanceof TransformState))
            return false;
        final TransformState other = (TransformState) obj;
        if (basePoint == null) {
            if (other.basePoint != null)
                return false;
        } else if (!Region2.areEqual(basePoint, other.basePoint))
            return false;
        // Compares raw float bits, as hashCode does, so NaN matches NaN while 0.0f and -0.0f count
        // as different.
        if (Float.floatToIntBits(scaleFactor) != Float.floatToIntBits(other.scaleFactor))
            return false;
        if (dpi != other.dpi) {
            return false;
        }

        if (transform == null) {
            if (other.transform != null)
                return false;
        } else if (!transform.equals(other.transform))
            return false;

        if (pivot == null) {
            if (other.pivot != null)
                return false;
        } else if (!Region2.areEqual(pivot, other.pivot))
            return false;

        return true;
    }
}
