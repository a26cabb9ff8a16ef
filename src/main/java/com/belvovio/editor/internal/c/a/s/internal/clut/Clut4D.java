/*
 * Four-input color lookup table that extends the three-input ClutBase. It replaces the
 * eight-corner offset table with a sixteen-corner one and trilinear interpolation with
 * quadrilinear interpolation over a grid of the same size on every axis. computeOffsets must run
 * before interpolate. interpolate reads offsets[1], [2], [4] and [8] as the strides of the four
 * input axes, and reads the table loaded by ClutBase.
 */
package com.belvovio.editor.internal.c.a.s.internal.clut;

import com.belvovio.editor.internal.c.a.s.internal.icc.ColorUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class Clut4D extends ClutBase {
    /**
     * Passes dimension1 to ClutBase as gridSize and dimension2 as tableType.
     */
    public Clut4D(byte inputChannels, byte outputChannels, byte dimension1, byte dimension2) {
        super(inputChannels, outputChannels, dimension1, dimension2);
    }

    @Override
    public void computeOffsets() {
        // Bit 0 of a corner number selects a step along the first input, bit 1 the second, bit 2
        // the third and bit 3 the fourth. Each entry is the sum of the strides for its set bits.
        // With 3 outputs and a grid of 17, the strides are 14739, 867, 51 and 3, so offsets[15] =
        // 15660.
        offsets = new int[2 * 2 * 2 * 2];

        offsets[0] = 0;
        offsets[1] = (outputChannels & 0xFF) * (gridSize & 0xFF) * (gridSize & 0xFF) * (gridSize & 0xFF);
        offsets[2] = (outputChannels & 0xFF) * (gridSize & 0xFF) * (gridSize & 0xFF);
        offsets[3] = offsets[2] + offsets[1];
        offsets[4] = (outputChannels & 0xFF) * (gridSize & 0xFF);
        offsets[5] = offsets[4] + offsets[1];
        offsets[6] = offsets[4] + offsets[2];
        offsets[7] = offsets[4] + offsets[3];
        offsets[8] = (outputChannels & 0xFF);
        offsets[9] = offsets[8] + offsets[1];
        offsets[10] = offsets[8] + offsets[2];
        offsets[11] = offsets[8] + offsets[3];
        offsets[12] = offsets[8] + offsets[4];
        offsets[13] = offsets[8] + offsets[5];
        offsets[14] = offsets[8] + offsets[6];
        offsets[15] = offsets[8] + offsets[7];
    }

    @Override
    public void interpolate(float[] values) {
        byte v = gridSize;
        v--;
        byte dim1 = gridSize;
        dim1--;
        byte dim2 = gridSize;
        dim2--;
        byte dim3 = gridSize;
        dim3--;

        // Each input is clamped to 0..1 and scaled to a grid coordinate in 0..gridSize-1. toInt
        // then gives the cell index, and the remainder becomes that axis's weight.
        float a = ColorUtils.clamp01(values[0]) * (v & 0xFF);
        float b = ColorUtils.clamp01(values[1]) * (dim1 & 0xFF);
        float c = ColorUtils.clamp01(values[2]) * (dim2 & 0xFF);
        float d = ColorUtils.clamp01(values[3]) * (dim3 & 0xFF);

        int a1 = TypeHelper.toInt(Float.valueOf(a), 13);
        int b1 = TypeHelper.toInt(Float.valueOf(b), 13);
        int c1 = TypeHelper.toInt(Float.valueOf(c), 13);
        int d1 = TypeHelper.toInt(Float.valueOf(d), 13);

        // The clampIndex calls below turn an index at the top grid point into the one below it
        // with weight 1. For example, index 16 of a 17-point grid with remainder 0 becomes index
        // 15 with weight 1, so reading one step above stays inside the table.
        float offsetA = a - a1;
        float offsetB = b - b1;
        float offsetC = c - c1;
        float offsetD = d - d1;

        { int[] tempVar = {a1}; float[] tempVar2 = {offsetA}; clampIndex(v, tempVar, tempVar2); a1 = tempVar[0]; offsetA = tempVar2[0]; };
        { int[] tempVar = {b1}; float[] tempVar2 = {offsetB}; clampIndex(dim1, tempVar, tempVar2); b1 = tempVar[0]; offsetB = tempVar2[0]; };
        { int[] tempVar = {c1}; float[] tempVar2 = {offsetC}; clampIndex(dim2, tempVar, tempVar2); c1 = tempVar[0]; offsetC = tempVar2[0]; };
        { int[] tempVar = {d1}; float[] tempVar2 = {offsetD}; clampIndex(dim3, tempVar, tempVar2); d1 = tempVar[0]; offsetD = tempVar2[0]; };

        float dd = 1.0f - offsetD;
        float dc = 1.0f - offsetC;
        float db = 1.0f - offsetB;
        float da = 1.0f - offsetA;

        // Table position of the corner with the lowest index on every axis; adding offsets[m]
        // reaches each of the other fifteen corners.
        int p = a1 * offsets[1] + b1 * offsets[2] + c1 * offsets[4] + d1 * offsets[8];

        float[] w = new float[2 * 2 * 2 * 2];

        // Each weight multiplies, per axis, the remainder where the corner's bit is set and one
        // minus it otherwise. This matches the bit layout of offsets, and the sixteen weights sum
        // to 1.
        w[0] = dd * dc * db * da;
        w[1] = dd * dc * db * offsetA;
        w[2] = dd * dc * offsetB * da;
        w[3] = dd * dc * offsetB * offsetA;
        w[4] = dd * offsetC * db * da;
        w[5] = dd * offsetC * db * offsetA;
        w[6] = dd * offsetC * offsetB * da;
        w[7] = dd * offsetC * offsetB * offsetA;
        w[8] = offsetD * dc * db * da;
        w[9] = offsetD * dc * db * offsetA;
        w[10] = offsetD * dc * offsetB * da;
        w[11] = offsetD * dc * offsetB * offsetA;
        w[12] = offsetD * offsetC * db * da;
        w[13] = offsetD * offsetC * db * offsetA;
        w[14] = offsetD * offsetC * offsetB * da;
        w[15] = offsetD * offsetC * offsetB * offsetA;

        // Output channels of a grid point are stored together, so channel i sits at +i from each
        // corner. Results overwrite values from index 0 only after all four inputs were read, so
        // the array needs at least four entries and at least outputChannels entries.
        for (int i = 0; i < (outputChannels & 0xFF); ++i) {
            float result = 0;
            for (int m = 0; m < 2 * 2 * 2 * 2; ++m) {
                int offset = p + offsets[m] + i;
                float value = table[offset];
                result += value * w[m];
            }
            values[i] = ColorUtils.clamp01(result);
        }
    }
}
