/*
 * Holds a colour lookup table sampled on a regular grid and interpolates through it. read consumes
 * a 16-byte header whose first byte gives the grid size, then a table-type byte, then three bytes
 * kept in data, then the table itself. inputChannels and outputChannels come only from the
 * constructor. computeOffsets must run before interpolate, which blends the eight grid corners
 * around the first three inputs. The stored layout has the first input varying slowest and the
 * output channel fastest.
 */
package com.belvovio.editor.internal.c.a.i.internal.icc2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc2.ColorTransformException;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.icc.BigEndianReader;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class ColorLut
{
    protected byte[] data = null;
    protected byte inputChannels;
    protected byte outputChannels;
    protected byte gridPoints;
    protected byte tableType;

    protected float[] table;
    protected int[] offsets;

    public static ColorLut create(byte inputChannels, byte outputChannels, byte gridPoints, byte tableType)
    {
        return ColorLutFactory.create(inputChannels, outputChannels, gridPoints, tableType);
    }

    public ColorLut(byte inputChannels, byte outputChannels, byte gridPoints, byte tableType)
    {
        this.inputChannels = inputChannels;
        this.outputChannels = outputChannels;
        this.gridPoints = gridPoints;
        this.tableType = tableType;

        this.table = null;
        this.offsets = null;
    }

    public void read(IccReader reader)
    {
        byte[] header = reader.readBytes(16);
        tableType = reader.readByte();

        data = reader.readBytes(3);
        gridPoints = header[0];

        readTable(reader);
    }

    public void readTable(IccReader reader)
    {
        // The table has gridPoints raised to inputChannels entries of outputChannels values each.
        // With 17 grid points, 3 inputs and 3 outputs that is 4913 entries and 14739 values.
        // Masking with 0xFF keeps counts above 127 positive.
        double entries = MathUtils.pow((double) (gridPoints & 0xFF), (double) (this.inputChannels & 0xFF));
        // Fewer than two grid points leaves no cell to interpolate, and a total above
        // Integer.MAX_VALUE cannot size an array, so both cases throw.
        if ((gridPoints & 0xFF) < 2 || entries * (outputChannels & 0xFF) > Integer.MAX_VALUE)
        {
            throw new ColorTransformException();
        }
        int size = TypeHelper.castToInt32(entries, 14) *
                (outputChannels & 0xFF);
        // Type 1 reads one byte per value and type 2 reads two bytes; any other type leaves table
        // as it was.
        switch (tableType)
        {
            case 0x01:
                this.table = reader.readUInt8Array(size);
                break;
            case 0x02:
                this.table = reader.readUInt16Array(size);
                break;
        }
    }

    /**
     * read for a tag read through a BigEndianReader; the layout is the same.
     */
    public void read(BigEndianReader reader)
    {
        byte[] header = reader.readBytes(16);
        tableType = reader.readByte();

        data = reader.readBytes(3);
        gridPoints = header[0];

        readTable(reader);
    }

    /**
     * readTable for a tag read through a BigEndianReader; entries are normalized the same way.
     */
    public void readTable(BigEndianReader reader)
    {
        double entries = MathUtils.pow((double) (gridPoints & 0xFF), (double) (this.inputChannels & 0xFF));
        if ((gridPoints & 0xFF) < 2 || entries * (outputChannels & 0xFF) > Integer.MAX_VALUE)
        {
            throw new ColorTransformException();
        }
        int size = TypeHelper.castToInt32(entries, 14) *
                (outputChannels & 0xFF);
        switch (tableType)
        {
            case 0x01:
                this.table = reader.readNormalizedBytes(size);
                break;
            case 0x02:
                this.table = reader.readNormalizedUInt16s(size);
                break;
        }
    }


    /**
     * Each slot is the table distance from a cell's base corner to one of its eight corners. Slot
     * 1 steps x, slot 2 steps y and slot 4 steps z; the other slots are sums of these. With 17
     * grid points and 3 outputs, slots 4, 2 and 1 are 3, 51 and 867, and slot 7 is 921.
     */
    public void computeOffsets()
    {
        this.offsets = new int[8];

        this.offsets[0] = 0;
        this.offsets[1] = TypeHelper.castToInt32(outputChannels, 6) *
                TypeHelper.castToInt32(gridPoints, 6) * TypeHelper.castToInt32(gridPoints, 6);
        this.offsets[2] = TypeHelper.castToInt32(outputChannels, 6) * TypeHelper.castToInt32(gridPoints, 6);
        this.offsets[3] = this.offsets[1] + this.offsets[2];
        this.offsets[4] = TypeHelper.castToInt32(outputChannels, 6);
        this.offsets[5] = this.offsets[4] + this.offsets[1];
        this.offsets[6] = this.offsets[4] + this.offsets[2];
        this.offsets[7] = this.offsets[6] + this.offsets[1];
    }

    public void interpolate(float[] values)
    {
        for (int channel = 0; channel < TypeHelper.castToInt32(inputChannels, 6); ++channel)
        {
            values[channel] = ColorUtils.clamp01(values[channel]);
        }

        byte r = (byte) (TypeHelper.castToInt32(gridPoints, 6) - 1);
        byte g = (byte) (TypeHelper.castToInt32(gridPoints, 6) - 1);
        byte b = (byte) (TypeHelper.castToInt32(gridPoints, 6) - 1);

        float x = values[0] * (r & 0xFF);
        float y = values[1] * (g & 0xFF);
        float z = values[2] * (b & 0xFF);

        // xi picks the grid cell and xd the position inside it. For example, 0.5 with 17 points
        // gives x = 8.0, xi = 8 and xd = 0.
        int xi = TypeHelper.castToInt32(x, 13);
        int yi = TypeHelper.castToInt32(y, 13);
        int zi = TypeHelper.castToInt32(z, 13);

        float xd = x - xi;
        float yd = y - yi;
        float zd = z - zi;

        // Single-element arrays let adjustIndex change both the index and the fraction. At input
        // 1.0, x = 16 equals the limit, so the cell becomes 15 with fraction 1, which keeps the
        // upper corner inside the grid.
        int[] x_0 = {xi};
        float[] xd_0 = {xd};
        adjustIndex(r, x_0, xd_0);
        xi = x_0[0];
        xd = xd_0[0];

        int[] y_0 = {yi};
        float[] yd_0 = {yd};
        adjustIndex(g, y_0, yd_0);
        yi = y_0[0];
        yd = yd_0[0];

        int[] z_0 = {zi};
        float[] zd_0 = {zd};
        adjustIndex(b, z_0, zd_0);
        zi = z_0[0];
        zd = zd_0[0];

        float a0 = 1.0f - zd;
        float a1 = 1.0f - yd;
        float a2 = 1.0f - xd;

        int i0 = xi * offsets[1] + yi * offsets[2] + zi * offsets[4];

        // Weight bit 0 selects the upper x corner, bit 1 upper y and bit 2 upper z, matching the
        // offset slots. The eight weights sum to one.
        float[] weight = new float[8];

        weight[0] = a0 * a1 * a2;
        weight[1] = a0 * a1 * xd;
        weight[2] = a0 * yd * a2;
        weight[3] = a0 * yd * xd;
        weight[4] = zd * a1 * a2;
        weight[5] = zd * a1 * xd;
        weight[6] = zd * yd * a2;
        weight[7] = zd * yd * xd;

        for (int index = 0; index < TypeHelper.castToInt32(outputChannels, 6); ++index)
        {
            double sum = 0.0f;

            for (int i = 0; i < 8; ++i)
            {
                sum += table[i0 + offsets[i] + index] * weight[i];
            }

            // Results overwrite the front of values, so the array needs at least as many slots as
            // the larger of the input and output counts.
            values[index] = ColorUtils.clamp01((float) sum);
        }
    }

    protected static void adjustIndex(byte limit, int[] index, float[] delta)
    {
        if (index[0] == TypeHelper.castToInt32(limit, 6))
        {
            index[0]--;
            delta[0] = 1.0f;
        }
    }
}
