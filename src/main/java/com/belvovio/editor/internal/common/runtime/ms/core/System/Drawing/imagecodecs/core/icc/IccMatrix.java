/*
 * Applies a row-major 3×3 matrix, optionally followed by a 3-element offset, to the first three
 * channels of a pixel in place. Inputs and outputs both pass through IccUtil.unitClip.
 */
package com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.icc;

import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;

class IccMatrix {
    private float[] matrixElements;

    /**
     * Keeps the caller's array without copying it. 9 elements mean no offset; 12 mean elements 9
     * to 11 are added to X, Y and Z.
     */
    public IccMatrix(float[] elements) {
        if ((elements.length != 12) &&
                (elements.length != 9)) {
            throw new ArgumentException("Matrix can have 12 or 9 elements only");
        }
        matrixElements = elements;
    }

    public void apply(float[] pixel) {
        // Inputs are read into locals first because pixel is overwritten with the results.
        float x = IccUtil.unitClip(pixel[0]);
        float y = IccUtil.unitClip(pixel[1]);
        float z = IccUtil.unitClip(pixel[2]);

        float outX = matrixElements[0] * x +
                matrixElements[1] * y +
                matrixElements[2] * z;

        float outY = matrixElements[3] * x +
                matrixElements[4] * y +
                matrixElements[5] * z;

        float outZ = matrixElements[6] * x +
                matrixElements[7] * y +
                matrixElements[8] * z;

        if (matrixElements.length == 12) {
            outX += matrixElements[9];
            outY += matrixElements[10];
            outZ += matrixElements[11];
        }

        pixel[0] = IccUtil.unitClip(outX);
        pixel[1] = IccUtil.unitClip(outY);
        pixel[2] = IccUtil.unitClip(outZ);
    }


}
