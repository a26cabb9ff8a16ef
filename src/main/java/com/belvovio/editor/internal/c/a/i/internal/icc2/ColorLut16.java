/*
 * Four-input variant of ColorLut. computeOffsets builds sixteen corner offsets, and interpolate
 * blends the sixteen corners of the four-dimensional cell around values[0..3]. The layout has x
 * varying slowest, then y, z and w, with the output channel fastest. computeOffsets must run
 * before interpolate.
 */
package com.belvovio.editor.internal.c.a.i.internal.icc2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class ColorLut16 extends ColorLut
{
    public ColorLut16(byte inputChannels, byte outputChannels, byte gridPoints, byte tableType)
    {
        super(inputChannels, outputChannels, gridPoints, tableType);
    }

    @Override
    public void computeOffsets()
    {
        // Slot 1 steps x, slot 2 steps y, slot 4 steps z and slot 8 steps w. Every other slot is
        // the sum of the steps named by its set bits, so slot 11 covers steps 8, 2 and 1. With 9
        // grid points and 3 outputs, slots 8, 4, 2 and 1 are 3, 27, 243 and 2187.
        this.offsets = new int[16];

        this.offsets[0] = 0;
        this.offsets[1] = TypeHelper.castToInt32(outputChannels, 6) *
              TypeHelper.castToInt32(gridPoints, 6) *
              TypeHelper.castToInt32(gridPoints, 6) *
              TypeHelper.castToInt32(gridPoints, 6);
        this.offsets[2] = TypeHelper.castToInt32(outputChannels, 6) *
              TypeHelper.castToInt32(gridPoints, 6) *
              TypeHelper.castToInt32(gridPoints, 6);
        this.offsets[3] = this.offsets[2] + this.offsets[1];
        this.offsets[4] = TypeHelper.castToInt32(outputChannels, 6) *
              TypeHelper.castToInt32(gridPoints, 6);
        this.offsets[5] = this.offsets[4] + this.offsets[1];
        this.offsets[6] = this.offsets[4] + this.offsets[2];
        this.offsets[7] = this.offsets[4] + this.offsets[3];
        this.offsets[8] = TypeHelper.castToInt32(outputChannels, 6);
        this.offsets[9] = this.offsets[8] + this.offsets[1];
        this.offsets[10] = this.offsets[8] + this.offsets[2];
        this.offsets[11] = this.offsets[8] + this.offsets[3];
        this.offsets[12] = this.offsets[8] + this.offsets[4];
        this.offsets[13] = this.offsets[8] + this.offsets[5];
        this.offsets[14] = this.offsets[8] + this.offsets[6];
        this.offsets[15] = this.offsets[8] + this.offsets[7];
    }

    @Override
    public void interpolate(float[] values)
    {
        // Each input is scaled by gridPoints - 1. With 9 points, 0.25 becomes 2.0, which gives
        // cell 2 with fraction 0.
        byte x = (byte)(TypeHelper.castToInt32(gridPoints, 6) - 1);
        byte y = (byte)(TypeHelper.castToInt32(gridPoints, 6) - 1);
        byte z = (byte)(TypeHelper.castToInt32(gridPoints, 6) - 1);
        byte w = (byte)(TypeHelper.castToInt32(gridPoints, 6) - 1);

        float x_ = values[0] * (x & 0xFF);
        float y_ = values[1] * (y & 0xFF);
        float z_ = values[2] * (z & 0xFF);
        float w_ = values[3] * (w & 0xFF);

        int xi = TypeHelper.castToInt32(x_, 13);
        int yi = TypeHelper.castToInt32(y_, 13);
        int zi = TypeHelper.castToInt32(z_, 13);
        int wi = TypeHelper.castToInt32(w_, 13);

        float xd = x_ - xi;
        float yd = y_ - yi;
        float zd = z_ - zi;
        float wd = w_ - wi;

        int[] x_0 = {xi};
        float[] xd_0 = {xd};
        adjustIndex(x, x_0, xd_0);
        xi = x_0[0];
        xd = xd_0[0];

        int[] y_0 = {yi};
        float[] yd_0 = {yd};
        adjustIndex(y, y_0, yd_0);
        yi = y_0[0];
        yd = yd_0[0];

        int[] z_0 = {zi};
        float[] zd_0 = {zd};
        adjustIndex(z, z_0, zd_0);
        zi = z_0[0];
        zd = zd_0[0];

        // w follows the same edge rule as the other inputs: at 1.0 it lands on the last index, so
        // its cell drops by one and its fraction becomes 1.
        int[] w_0 = {wi};
        float[] wd_0 = {wd};
        adjustIndex(w, w_0, wd_0);
        wi = w_0[0];
        wd = wd_0[0];

        float a0 = 1.0f - wd;
        float a1 = 1.0f - zd;
        float a2 = 1.0f - yd;
        float a3 = 1.0f - xd;

        int i0 = xi * offsets[1] + yi * offsets[2] + zi * offsets[4] + wi * offsets[8];

        // Bit 0 of a weight's index takes xd, bit 1 yd, bit 2 zd and bit 3 wd, and each clear bit
        // takes the complement instead, so weight[i] pairs with offsets[i].
        float[] weight = new float[16];

        weight[0] = a0 * a1 * a2 * a3;
        weight[1] = a0 * a1 * a2 * xd;
        weight[2] = a0 * a1 * yd * a3;
        weight[3] = a0 * a1 * yd * xd;
        weight[4] = a0 * zd * a2 * a3;
        weight[5] = a0 * zd * a2 * xd;
        weight[6] = a0 * zd * yd * a3;
        weight[7] = a0 * zd * yd * xd;
        weight[8] = wd * a1 * a2 * a3;
        weight[9] = wd * a1 * a2 * xd;
        weight[10] = wd * a1 * yd * a3;
        weight[11] = wd * a1 * yd * xd;
        weight[12] = wd * zd * a2 * a3;
        weight[13] = wd * zd * a2 * xd;
        weight[14] = wd * zd * yd * a3;
        weight[15] = wd * zd * yd * xd;

        for (int index = 0; index < TypeHelper.castToInt32(outputChannels, 6); ++index)
        {
            // The sum is accumulated in float here, whereas the base class accumulates in double.
            float sum = 0.0f;

            for (int i = 0; i < 16; ++i)
            {
                sum += table[i0 + offsets[i] + index] * weight[i];
            }

            values[index] = ColorUtils.clamp01(sum);
        }
    }
}
