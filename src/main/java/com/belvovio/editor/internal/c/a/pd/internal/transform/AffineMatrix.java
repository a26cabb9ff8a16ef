package com.belvovio.editor.internal.c.a.pd.internal.transform;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.color3.FloatUtil;

/**
 * Represents an affine matrix
 * <p>
 * Matrix can have 12 or 9 elements: a 3x3 part (element[0] to element[8]) followed by an optional offset
 * (element[9], element[10], element[11]).
 */

public class AffineMatrix {
    /**
     * Initializes a new instance of the {@link AffineMatrix} class.
     *
     * @param affineMatrix array of 12 or 9 elements
     */
    public AffineMatrix(float[] affineMatrix) {
        if (affineMatrix.length != 12 && affineMatrix.length != 9) {
            throw new ArgumentException2("Matrix can have 12 or 9 elements only");
        }

        this.elements = affineMatrix;
    }

    private float[] elements;

    /**
     * Returns true when all elements off the diagonal and the offset are zero and the diagonal elements pass the
     * scale check.
     */
    public final boolean isValidTransform() {
        return MathUtil.abs(this.elements[1]) <= 0.0f &&
                MathUtil.abs(this.elements[2]) <= 0.0f &&
                MathUtil.abs(this.elements[3]) <= 0.0f &&
                MathUtil.abs(this.elements[5]) <= 0.0f &&
                MathUtil.abs(this.elements[6]) <= 0.0f &&
                MathUtil.abs(this.elements[7]) <= 0.0f &&
                (this.elements.length != 12 ||
                        (MathUtil.abs(this.elements[9]) <= 0.0f &&
                        MathUtil.abs(this.elements[10]) <= 0.0f &&
                        MathUtil.abs(this.elements[11]) <= 0.0f)) &&
                FloatUtil.isOne(this.elements[0]) &&
                FloatUtil.isOne(this.elements[4]) &&
                FloatUtil.isOne(this.elements[8]);
    }

    /**
     * Transform points.
     *
     * @param point the x, y and z values, replaced by the transformed ones
     */
    public final void transformPoint(float[] point) {
        float x = FloatUtil.clamp(point[0]);
        float y = FloatUtil.clamp(point[1]);
        float z = FloatUtil.clamp(point[2]);

        float x2 = this.elements[0] * x + this.elements[1] * y + this.elements[2] * z;
        float y2 = this.elements[3] * x + this.elements[4] * y + this.elements[5] * z;
        float z2 = this.elements[6] * x + this.elements[7] * y + this.elements[8] * z;

        if (this.elements.length == 12) {
            x2 += this.elements[9];
            y2 += this.elements[10];
            z2 += this.elements[11];
        }

        point[0] = FloatUtil.clamp(x2);
        point[1] = FloatUtil.clamp(y2);
        point[2] = FloatUtil.clamp(z2);
    }
}
