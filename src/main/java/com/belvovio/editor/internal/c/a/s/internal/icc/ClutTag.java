/*
 * Evaluates a four-input color lookup table by quadlinear interpolation. computeOffsets fills
 * m_offsets with the distance in the flat table from a cell's base entry to each of its 16
 * corners. interpolate reads those offsets, so computeOffsets must run first. interpolate blends
 * the corner entries for each output channel and writes the clamped results back over the input
 * array.
 */
package com.belvovio.editor.internal.c.a.s.internal.icc;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Color lookup table with four input channels.
 */
class ClutTag extends Clut {
    /**
     * Creates a lookup table.
     *
     * @param inChannels  Number of input channels.
     * @param outChannels Number of output channels.
     * @param gridPoints  Number of grid points along one dimension.
     * @param precision   Precision (in bytes).
     */
    public ClutTag(byte inChannels, byte outChannels, byte gridPoints, byte precision) {
        super(inChannels, outChannels, gridPoints, precision);
    }

    /**
     * Computes offsets into cube vertex buffer.
     */
    @Override
    public void computeOffsets() {
        // The strides assume output channels are innermost, then the fourth, third, second and
        // first input. Offsets 8, 4, 2 and 1 step one grid point along those axes, and index j
        // adds the strides of its set bits. For 3 outputs and 17 grid points the strides are 3,
        // 51, 867 and 14739, so offsets[5] is 51 + 14739 = 14790.
        m_offsets = new int[16];

        m_offsets[0] = 0;
        m_offsets[1] = TypeHelper.toInt(m_outputChannels, 6) * TypeHelper.toInt(m_gridPoints, 6) * TypeHelper.toInt(m_gridPoints, 6) * TypeHelper.toInt(m_gridPoints, 6);
        m_offsets[2] = TypeHelper.toInt(m_outputChannels, 6) * TypeHelper.toInt(m_gridPoints, 6) * TypeHelper.toInt(m_gridPoints, 6);
        m_offsets[3] = m_offsets[2] + m_offsets[1];
        m_offsets[4] = TypeHelper.toInt(m_outputChannels, 6) * TypeHelper.toInt(m_gridPoints, 6);
        m_offsets[5] = m_offsets[4] + m_offsets[1];
        m_offsets[6] = m_offsets[4] + m_offsets[2];
        m_offsets[7] = m_offsets[4] + m_offsets[3];
        m_offsets[8] = TypeHelper.toInt(m_outputChannels, 6);
        m_offsets[9] = m_offsets[8] + m_offsets[1];
        m_offsets[10] = m_offsets[8] + m_offsets[2];
        m_offsets[11] = m_offsets[8] + m_offsets[3];
        m_offsets[12] = m_offsets[8] + m_offsets[4];
        m_offsets[13] = m_offsets[8] + m_offsets[5];
        m_offsets[14] = m_offsets[8] + m_offsets[6];
        m_offsets[15] = m_offsets[8] + m_offsets[7];
    }

    /**
     * Interpolates using quadlinear interpolation.
     *
     * @param input Input value
     */
    @Override
    public void interpolate(float[] input) {
        // The top cell index along each axis is one less than the grid point count, so inputs from
        // 0 to 1 span coordinates 0 to gridPoints - 1. With 17 grid points, an input of 0.53
        // becomes 8.48.
        byte e1 = (byte) (TypeHelper.toInt(m_gridPoints, 6) - 1);
        byte e2 = (byte) (TypeHelper.toInt(m_gridPoints, 6) - 1);
        byte e3 = (byte) (TypeHelper.toInt(m_gridPoints, 6) - 1);
        byte e4 = (byte) (TypeHelper.toInt(m_gridPoints, 6) - 1);

        float e1c = input[0] * TypeHelper.toFloat(e1, 6);
        float e2c = input[1] * TypeHelper.toFloat(e2, 6);
        float e3c = input[2] * TypeHelper.toFloat(e3, 6);
        float e4c = input[3] * TypeHelper.toFloat(e4, 6);

        int x0 = TypeHelper.toInt(e1c, 13);
        int y0 = TypeHelper.toInt(e2c, 13);
        int z0 = TypeHelper.toInt(e3c, 13);
        int w0 = TypeHelper.toInt(e4c, 13);

        float wx = e1c - x0;
        float wy = e2c - y0;
        float wz = e3c - z0;
        float ww = e4c - w0;

        // Index and weight are adjusted in place
        int[] xRef = {x0};
        float[] wxRef = {wx};
        adjustIndex(e1, xRef, wxRef);
        // The steps below use whatever index and weight adjustIndex left in the one-element
        // arrays, not the values computed above.
        x0 = xRef[0];
        wx = wxRef[0];

        int[] yRef = {y0};
        float[] wyRef = {wy};
        adjustIndex(e2, yRef, wyRef);
        y0 = yRef[0];
        wy = wyRef[0];

        int[] zRef = {z0};
        float[] wzRef = {wz};
        adjustIndex(e3, zRef, wzRef);
        z0 = zRef[0];
        wz = wzRef[0];

        int[] wRef = {w0};
        float[] wwRef = {ww};
        adjustIndex(e4, wRef, wwRef);
        w0 = wRef[0];
        ww = wwRef[0];

        float ww1 = 1.0f - ww;
        float wz1 = 1.0f - wz;
        float wy1 = 1.0f - wy;
        float wx1 = 1.0f - wx;

        // This is the base entry of the cell; adding m_offsets[j] to it reaches corner j.
        int offset = x0 * m_offsets[1] + y0 * m_offsets[2] + z0 * m_offsets[4] + w0 * m_offsets[8];

        float[] woffset = new float[16];
        // Bit k of j (x, y, z, w for bits 0 to 3) picks the weight or its complement, matching the
        // bit layout of m_offsets. The 16 products therefore sum to 1.
        woffset[0] = ww1 * wz1 * wy1 * wx1;
        woffset[1] = ww1 * wz1 * wy1 * wx;
        woffset[2] = ww1 * wz1 * wy * wx1;
        woffset[3] = ww1 * wz1 * wy * wx;
        woffset[4] = ww1 * wz * wy1 * wx1;
        woffset[5] = ww1 * wz * wy1 * wx;
        woffset[6] = ww1 * wz * wy * wx1;
        woffset[7] = ww1 * wz * wy * wx;
        woffset[8] = ww * wz1 * wy1 * wx1;
        woffset[9] = ww * wz1 * wy1 * wx;
        woffset[10] = ww * wz1 * wy * wx1;
        woffset[11] = ww * wz1 * wy * wx;
        woffset[12] = ww * wz * wy1 * wx1;
        woffset[13] = ww * wz * wy1 * wx;
        woffset[14] = ww * wz * wy * wx1;
        woffset[15] = ww * wz * wy * wx;

        // Overwriting input from index 0 is possible because all four inputs were already
        // consumed. The array must hold at least as many elements as there are output channels.
        for (int i = 0; i < TypeHelper.toInt(m_outputChannels, 6); i++) {
            float v = 0;
            for (int j = 0; j < 16; j++) {
                v += m_table[offset + m_offsets[j] + i] * woffset[j];
            }

            input[i] = ColorUtils.clamp01(v);
        }
    }
}
