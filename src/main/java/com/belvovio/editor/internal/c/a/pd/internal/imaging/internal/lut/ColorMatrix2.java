/*
 * Applies a 3x3 colour matrix to three components in place, clamping to 0..1 before and after. The
 * matrix is stored row-major in nine elements, with an optional additive offset as elements 9 to
 * 11. isDiagonal tells callers whether the matrix is the identity with no offset.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lut;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.color.ColorMath;

public class ColorMatrix2 {
    private final float[] elements;

    public ColorMatrix2(float[] elements) {
        if (elements.length != 12 && elements.length != 9) {
            throw new ArgumentException("Matrix can have 12 or 9 elements only");
        }
        // The array is stored as given, not copied, so later writes to it by the caller change
        // this matrix.
        this.elements = elements;
    }

    /**
     * Returns whether matrix is a diagonal matrix
     *
     * @return True if diagonal
     */
    public boolean isDiagonal() {
        // The off-diagonal entries are indices 1, 2, 3, 5, 6 and 7; any nonzero one gives false.
        if ((Math.abs(this.elements[1]) > 0) ||
                (Math.abs(this.elements[2]) > 0) ||
                (Math.abs(this.elements[3]) > 0)) {
            return false;
        } else if ((Math.abs(this.elements[5]) > 0) ||
                (Math.abs(this.elements[6]) > 0) ||
                (Math.abs(this.elements[7]) > 0)) {
            return false;
        } else if (this.elements.length == 12 && ((Math.abs(this.elements[9]) > 0) ||
                (Math.abs(this.elements[10]) > 0) ||
                (Math.abs(this.elements[11]) > 0))) {
            // offset elements exist only in a 12-element matrix
            return false;
        }

        // Beyond zero off-diagonal entries and no offset, the diagonal must also be near one, so
        // true means the matrix is the identity within tolerance.
        return ColorMath.isNearOne(this.elements[0]) &&
                ColorMath.isNearOne(this.elements[4]) &&
                ColorMath.isNearOne(this.elements[8]);
    }

    /**
     * Transform the specified XYZ using the matrix.
     *
     * @param xyz The XYZ component.
     */
    public void transform(float[] xyz) {
        //for consistent processing all input and output values are scaled to range 0..1
        float x = ColorMath.clamp01(xyz[0]);
        float y = ColorMath.clamp01(xyz[1]);
        float z = ColorMath.clamp01(xyz[2]);

        float resultX = this.elements[0] * x + this.elements[1] * y + this.elements[2] * z;
        float resultY = this.elements[3] * x + this.elements[4] * y + this.elements[5] * z;
        float resultZ = this.elements[6] * x + this.elements[7] * y + this.elements[8] * z;

        // The offsets shift the results before the final clamp: a row (0.5, 0, 0) with offset 0.6
        // maps x = 1 to 1.1, which the clamp brings back to 1.
        if (this.elements.length == 12) {
            resultX += this.elements[9];
            resultY += this.elements[10];
            resultZ += this.elements[11];
        }

        xyz[0] = ColorMath.clamp01(resultX);
        xyz[1] = ColorMath.clamp01(resultY);
        xyz[2] = ColorMath.clamp01(resultZ);
    }
}
