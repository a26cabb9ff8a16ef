/*
 * Performs four-input multilinear interpolation over the coefficient table read by the base class.
 * The table is laid out with input 0 as the slowest axis and the output channel as the innermost.
 * computeOffsets must run before decode, because decode reads offsets to locate the 16 corners of
 * the grid cell that holds the input point. decode overwrites the input array with the
 * interpolated outputs.
 */
package com.belvovio.editor.internal.c.a.pd.internal.transform;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.color3.FloatUtil;

/**
 * Transform block that interpolates over a grid of the first four input channels.
 */
class TransformBlock3D extends TransformBlock {

    /**
     * Constructs the fixed part of the transfer block
     *
     * @param inputChannels        The number of input channels
     * @param outputChannels       The number of output channels
     * @param dimension            The number of grid points per input channel
     * @param coeficientBytesCount The number of bytes of each coefficient in the table (1 or 2)
     */
    public TransformBlock3D(byte inputChannels, byte outputChannels, byte dimension, byte coeficientBytesCount) {
        super(inputChannels, outputChannels, dimension, coeficientBytesCount);
    }

    /**
     * Computes the table offsets of the corners of an interpolation cell.
     */
    @Override
    public void computeOffsets() {
        // There are 16 corners for a 4-D cell. Bit 0 of a corner number adds offsets[1], bit 1
        // adds offsets[2], bit 2 adds offsets[4] and bit 3 adds offsets[8].
        this.offsets = new int[16];
        this.offsets[0] = 0;
        // Strides per axis. Example: channels 2, dimension 3 gives offsets[1]=54, offsets[2]=18,
        // offsets[4]=6 and offsets[8]=2.
        this.offsets[1] = (this.channels & 0xFF) * (this.dimension & 0xFF) * (this.dimension & 0xFF) * (this.dimension & 0xFF);
        this.offsets[2] = (this.channels & 0xFF) * (this.dimension & 0xFF) * (this.dimension & 0xFF);
        this.offsets[3] = this.offsets[2] + this.offsets[1];
        this.offsets[4] = (this.channels & 0xFF) * (this.dimension & 0xFF);
        this.offsets[5] = this.offsets[4] + this.offsets[1];
        this.offsets[6] = this.offsets[4] + this.offsets[2];
        this.offsets[7] = this.offsets[4] + this.offsets[3];
        this.offsets[8] = this.channels & 0xFF;
        this.offsets[9] = this.offsets[8] + this.offsets[1];
        this.offsets[10] = this.offsets[8] + this.offsets[2];
        this.offsets[11] = this.offsets[8] + this.offsets[3];
        this.offsets[12] = this.offsets[8] + this.offsets[4];
        this.offsets[13] = this.offsets[8] + this.offsets[5];
        this.offsets[14] = this.offsets[8] + this.offsets[6];
        this.offsets[15] = this.offsets[8] + this.offsets[7];
    }

    /**
     * Interpolates the table for the given input values and writes the outputs back into the array.
     */
    @Override
    public void decode(float[] abValue) {
        // Index of the last grid point on each axis. For example, dimension 3 gives 2.
        byte clutPoints0 = (byte)((this.dimension & 0xff) - 1);
        byte clutPoints1 = (byte)((this.dimension & 0xff) - 1);
        byte clutPoints2 = (byte)((this.dimension & 0xff) - 1);
        byte clutPoints3 = (byte)((this.dimension & 0xff) - 1);

        // Each input is clamped and then scaled onto the grid index range.
        float d0 = (FloatUtil.clamp(abValue[0]) * (clutPoints0 & 0xFF));
        float d1 = (FloatUtil.clamp(abValue[1]) * (clutPoints1 & 0xFF));
        float d2 = (FloatUtil.clamp(abValue[2]) * (clutPoints2 & 0xFF));
        float d3 = (FloatUtil.clamp(abValue[3]) * (clutPoints3 & 0xFF));

        // k is the cell index on each axis, and t is the remaining fraction d - k.
        int k0 = TypeHelper.castToInt(d0, 13);
        int k1 = TypeHelper.castToInt(d1, 13);
        int k2 = TypeHelper.castToInt(d2, 13);
        int k3 = TypeHelper.castToInt(d3, 13);

        float t0 = d0 - k0;
        float t1 = d1 - k1;
        float t2 = d2 - k2;
        float t3 = d3 - k3;

        int[] refK0 = new int[] { k0 };
        int[] refK1 = new int[] { k1 };
        int[] refK2 = new int[] { k2 };
        int[] refK3 = new int[] { k3 };
        float[] refT0 = new float[] { t0 };
        float[] refT1 = new float[] { t1 };
        float[] refT2 = new float[] { t2 };
        float[] refT3 = new float[] { t3 };
        // An index on the last grid point moves back one cell with t set to 1, so corner k+1 stays
        // inside the table. Example: dimension 3 with k0=2 becomes k0=1 and t0=1.
        adjustIndex(clutPoints0, refK0, refT0);
        k0 = refK0[0];
        t0 = refT0[0];
        adjustIndex(clutPoints1, refK1, refT1);
        k1 = refK1[0];
        t1 = refT1[0];
        adjustIndex(clutPoints2, refK2, refT2);
        k2 = refK2[0];
        t2 = refT2[0];
        adjustIndex(clutPoints3, refK3, refT3);
        k3 = refK3[0];
        t3 = refT3[0];

        // s is the weight of the lower grid point on each axis, and t is the weight of the upper
        // one.
        float s0 = 1.0f - t0;
        float s1 = 1.0f - t1;
        float s2 = 1.0f - t2;
        float s3 = 1.0f - t3;

        // Table position of the cell's lowest corner. With the strides above and k = 1,0,1,0, it
        // is 54+6=60.
        int i1 = k0 * this.offsets[1] +
                k1 * this.offsets[2] +
                k2 * this.offsets[4] +
                k3 * this.offsets[8];

        // Bit j of a weight's index picks t instead of s on axis j, matching the offsets
        // numbering. The 16 weights sum to 1.
        float[] f = new float[16];
        f[0] = s3 * s2 * s1 * s0;
        f[1] = s3 * s2 * s1 * t0;
        f[2] = s3 * s2 * t1 * s0;
        f[3] = s3 * s2 * t1 * t0;
        f[4] = s3 * t2 * s1 * s0;
        f[5] = s3 * t2 * s1 * t0;
        f[6] = s3 * t2 * t1 * s0;
        f[7] = s3 * t2 * t1 * t0;
        f[8] = t3 * s2 * s1 * s0;
        f[9] = t3 * s2 * s1 * t0;
        f[10] = t3 * s2 * t1 * s0;
        f[11] = t3 * s2 * t1 * t0;
        f[12] = t3 * t2 * s1 * s0;
        f[13] = t3 * t2 * s1 * t0;
        f[14] = t3 * t2 * t1 * s0;
        f[15] = t3 * t2 * t1 * t0;
        // Processes one output channel per pass. abValue needs at least max(4, channels) entries.
        for (int i = 0; i < (this.channels & 0xFF); i++) {
            float v = 0.0f;

            for (int i2 = 0; i2 < 16; i2++) {
                // The output channel is the innermost index, so adding i selects it within each
                // corner.
                float clutData = this.coefficients[i1 + this.offsets[i2] + i];
                v += clutData * f[i2];
            }

            // Outputs overwrite abValue from index 0, so the inputs are lost.
            abValue[i] = FloatUtil.clamp(v);
        }
    }
}
