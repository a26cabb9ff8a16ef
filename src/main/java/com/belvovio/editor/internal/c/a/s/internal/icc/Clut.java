/*
 * Holds a color lookup table read from a binary stream and maps input values through it by
 * trilinear interpolation. read keeps the first of sixteen grid bytes, then loadTable reads
 * gridPoints^inputChannels * outputChannels samples. computeOffsets must run before interpolate,
 * which blends the eight grid corners around the first three inputs and writes the outputs back
 * into the same array.
 */
package com.belvovio.editor.internal.c.a.s.internal.icc;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.globalization.MathHelper;

/*package*/class Clut {
    protected byte[] m_header = null;

    protected byte m_inputChannels;
    protected byte m_outputChannels;
    protected byte m_gridPoints;
    protected byte m_interpolation;

    protected float[] m_table;
    protected int[] m_offsets;

    public static Clut create(byte inputChannels, byte outputChannels, byte gridPoints, byte interpolation) {
        return ClutFactory.create(inputChannels, outputChannels, gridPoints, interpolation);
    }

    public Clut(byte inputChannels, byte outputChannels, byte gridPoints, byte interpolation) {
        this.m_inputChannels = inputChannels;
        this.m_outputChannels = outputChannels;
        this.m_gridPoints = gridPoints;
        this.m_interpolation = interpolation;
        this.m_table = null;
        this.m_offsets = null;
    }

    public void read(BinaryReader2 reader) {
        byte[] gridPoints = reader.readBytes(16);
        this.m_interpolation = reader.readByte();
        this.m_header = reader.readBytes(3);
        // Only the first grid byte is kept, so every input axis uses the same grid size.
        this.m_gridPoints = gridPoints[0];

        loadTable(reader);
    }

    public void loadTable(BinaryReader2 reader) {
        // the second argument of the conversions is the source type code: 6 byte, 13 float, 14 double
        double points = MathHelper.pow(TypeHelper.toDouble(m_gridPoints, 6), TypeHelper.toDouble(m_inputChannels, 6));
        // Example: 17 grid points, 3 inputs and 3 outputs give 17^3 * 3 = 14739 samples.
        double size = points * TypeHelper.toInt(m_outputChannels, 6);
        // Checking the double before narrowing it turns an oversized table into IccFormatException
        // instead of an overflowed length.
        if (size < 0 || size > Integer.MAX_VALUE) {
            throw new IccFormatException();
        }
        int length = TypeHelper.toInt(size, 14);

        // Here m_interpolation selects the sample width: 1 reads byte samples and 2 reads 16-bit
        // samples.
        switch (this.m_interpolation) {
            case 1:
                m_table = reader.readNormalizedBytes(length);
                break;
            case 2:
                m_table = reader.readNormalizedShorts(length);
                break;
        }
    }

    public void computeOffsets() {
        m_offsets = new int[8];

        m_offsets[0] = 0;
        // The strides of the i, j and k axes are outputChannels*grid*grid, outputChannels*grid and
        // outputChannels, which gives 867, 51 and 3 for 17 points and 3 outputs. Offset bits 1, 2
        // and 4 each add one step on i, j and k.
        m_offsets[1] = (TypeHelper.toInt(m_outputChannels, 6) * TypeHelper.toInt(m_gridPoints, 6) * TypeHelper.toInt(m_gridPoints, 6));
        m_offsets[2] = (TypeHelper.toInt(m_outputChannels, 6) * TypeHelper.toInt(m_gridPoints, 6));
        m_offsets[3] = m_offsets[1] + m_offsets[2];
        m_offsets[4] = TypeHelper.toInt(m_outputChannels, 6);
        m_offsets[5] = m_offsets[4] + m_offsets[1];
        m_offsets[6] = m_offsets[4] + m_offsets[2];
        m_offsets[7] = m_offsets[6] + m_offsets[1];
    }

    public void interpolate(float[] values) {
        for (int i = 0; i < TypeHelper.toInt(m_inputChannels, 6); i++) {
            values[i] = ColorUtils.clamp01(values[i]);
        }

        // Each axis spans grid-1 cells, so an input of 0.5 on a 17-point grid lands at 8.0, giving
        // index 8 and fraction 0.
        byte li = (byte) (TypeHelper.toInt(m_gridPoints, 6) - 1);
        byte lj = (byte) (TypeHelper.toInt(m_gridPoints, 6) - 1);
        byte lk = (byte) (TypeHelper.toInt(m_gridPoints, 6) - 1);

        float vi = values[0] * TypeHelper.toFloat(li, 6);
        float vj = values[1] * TypeHelper.toFloat(lj, 6);
        float vk = values[2] * TypeHelper.toFloat(lk, 6);

        int i = TypeHelper.toInt(vi, 13);
        int j = TypeHelper.toInt(vj, 13);
        int k = TypeHelper.toInt(vk, 13);

        float d1 = vi - i;
        float d2 = vj - j;
        float d3 = vk - k;

        int[] i1 = { i };
        float[] d11 = { d1 };
        adjustIndex(li, i1, d11);
        i = i1[0];
        d1 = d11[0];
        int[] j1 = { j };
        float[] d21 = { d2 };
        adjustIndex(lj, j1, d21);
        j = j1[0];
        d2 = d21[0];
        int[] k1 = { k };
        float[] d31 = { d3 };
        adjustIndex(lk, k1, d31);
        k = k1[0];
        d3 = d31[0];

        float tmp1 = 1 - d1;
        float tmp2 = 1 - d2;
        float tmp3 = 1 - d3;

        // All inputs are consumed into pos and the weights before the output loop overwrites
        // values.
        int pos = i * m_offsets[1] + j * m_offsets[2] + k * m_offsets[4];

        float[] w = new float[8];

        // The bits of each weight's index match the bits of its offset, and the eight weights sum
        // to 1.
        w[0] = tmp3 * tmp2 * tmp1;
        w[1] = tmp3 * tmp2 * d1;
        w[2] = tmp3 * d2 * tmp1;
        w[3] = tmp3 * d2 * d1;
        w[4] = d3 * tmp2 * tmp1;
        w[5] = d3 * tmp2 * d1;
        w[6] = d3 * d2 * tmp1;
        w[7] = d3 * d2 * d1;

        for (i = 0; i < TypeHelper.toInt(m_outputChannels, 6); i++) {
            double value = 0;

            for (j = 0; j < 8; j++) {
                value += m_table[pos + m_offsets[j] + i] * w[j];
            }

            values[i] = ColorUtils.clamp01((float) value);
        }
    }

    /**
     * An input of exactly 1 yields index limit, whose upper neighbour is off the grid. The cell
     * therefore steps back one, and fraction 1 puts the whole weight on the top grid point.
     */
    protected static void adjustIndex(byte limit, int[] i, float[] delta) {
        if (i[0] == TypeHelper.toInt(limit, 6)) {
            i[0]--;
            delta[0] = 1.0f;
        }
    }
}
