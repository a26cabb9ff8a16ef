/*
 * Groups three optional parts of a path gradient brush (a transform matrix, a blend pattern and
 * focus scales) and derives equality, hash, size and text from them. Any part may be null: size
 * skips absent parts and the hash treats them as 0.
 */
package com.belvovio.editor.internal.c.a.s.internal.graphics2;

import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

public class PathGradientBrushData extends RecordBase {
    private Matrix2 transformMatrix;
    private BlendPositions blendPattern;
    private FocusScales focusScaleData;

    public final Matrix2 getTransformMatrix() {
        return transformMatrix;
    }

    public final void setTransformMatrix(Matrix2 value) {
        transformMatrix = value;
    }

    public final BlendPositions getBlendPattern() {
        return blendPattern;
    }

    public final void setBlendPattern(BlendPositions value) {
        blendPattern = value;
    }

    public final FocusScales getFocusScaleData() {
        return focusScaleData;
    }

    public final void setFocusScaleData(FocusScales value) {
        focusScaleData = value;
    }

    /**
     * Protected and final so that subclasses can reuse the three-field check from their own
     * equals. It ignores any fields a subclass adds.
     */
    protected final boolean isEqualTo(PathGradientBrushData obj) {
        return ObjectHelper.areEqual(transformMatrix, obj.transformMatrix)
                && ObjectHelper.areEqual(blendPattern, obj.blendPattern)
                && ObjectHelper.areEqual(focusScaleData, obj.focusScaleData);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.areSame(null, obj)) {
            return false;
        }

        if (ObjectHelper.areSame(this, obj)) {
            return true;
        }

        // Requires the exact same runtime class, so a subclass instance never equals a plain
        // instance, even when the three fields match.
        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this)) {
            return false;
        }

        return isEqualTo((PathGradientBrushData) obj);
    }

    @Override
    public int hashCode() {
        return ((transformMatrix != null ? transformMatrix.hashCode() : 0) * 397
                ^ (blendPattern != null ? blendPattern.hashCode() : 0)) * 397
                ^ (focusScaleData != null ? focusScaleData.hashCode() : 0);
    }

    @Override
    public int size() {
        // With all three parts null the size is 0, and each present part adds its own size.
        int ret = 0;
        if (transformMatrix != null) ret += transformMatrix.size();
        if (focusScaleData != null) ret += focusScaleData.size();
        if (getBlendPattern() != null) ret += blendPattern.size();
        return ret;
    }

    @Override
    public String toString() {
        return StringHelper.format("TransformMatrix: {0}, BlendPattern: {1}, FocusScaleData: {2}",
                new Object[]{transformMatrix, blendPattern, focusScaleData});
    }
}
