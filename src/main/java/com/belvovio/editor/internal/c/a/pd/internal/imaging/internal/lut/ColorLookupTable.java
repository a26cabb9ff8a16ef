/*
 * Holds a colour lookup grid with the same number of grid points along every input axis. It maps
 * three input channels to the output channels by trilinear interpolation over the eight
 * surrounding grid points. The calls run in order: read, which calls readTable, then
 * computeOffsets, then interpolate, which needs the table and offsets that the constructor leaves
 * null. Values in and out are kept in 0..1, and interpolate writes its results over the array it
 * was given.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lut;

import com.belvovio.editor.internal.c.a.i.internal.color.ColorMath;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc.ProfileReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.mathutils.IntMath;

public class ColorLookupTable {
    /**
     * Holds the three bytes that read takes in after the storage type.
     */
    protected byte[] rawData = null;

    protected float[] table;
    protected int[] offsets;
    protected byte inputChannels;
    protected byte outputChannels;
    protected byte gridPoints;
    protected byte storageType;

    public ColorLookupTable(byte inputChannels, byte outputChannels, byte gridPoints, byte storageType) {
        this.inputChannels = inputChannels;
        this.outputChannels = outputChannels;
        this.gridPoints = gridPoints;
        this.storageType = storageType;
        this.table = null;
        this.offsets = null;
    }

    /**
     * LookupTableFactory returns this class for three input channels and ColorLookupTable4D for
     * four; any other count throws ColorTransformException.
     */
    public static ColorLookupTable create(byte inputChannels, byte outputChannels, byte gridPoints, byte entrySize) {
        return LookupTableFactory.create(inputChannels, outputChannels, gridPoints, entrySize);
    }

    public void read(ProfileReader reader) {
        byte[] gridPointCounts = reader.readBytes(16);
        this.storageType = reader.readByte();

        rawData = reader.readBytes(3);
        // Only the first of the sixteen grid-point counts is kept, so every axis is taken to have
        // that many points.
        this.gridPoints = gridPointCounts[0];

        this.readTable(reader);
    }

    public void readTable(ProfileReader reader) {
        // for InputChannels grid should be N-dimensional where N = inputChannels and each dimension will have GridPoints components
        int tablesize = (int) (IntMath.pow(gridPoints & 0xFFL, inputChannels & 0xFF) * (outputChannels & 0xFF));

        // The entry count above is gridPoints raised to inputChannels, times outputChannels: 17
        // grid points, 3 inputs and 3 outputs give 17^3 * 3 = 14739 values. Any storage type other
        // than 1 or 2 leaves table as it was.
        switch (this.storageType) {
            case 1:
                //uInt8Number
                this.table = reader.readNormalizedBytes(tablesize);
                break;
            case 2:
                //uInt16Number
                this.table = reader.readNormalizedUInt16s(tablesize);
                break;
        }
    }

    public void computeOffsets() {
        int i = 0;
        // The table puts the first input slowest and the output channel fastest, so entry (i, j,
        // k, part) sits at ((i*g + j)*g + k)*out + part. offsets[1], [2] and [4] are one step
        // along i, j and k, and the others are their sums, so bit 0 of a corner number selects i,
        // bit 1 j and bit 2 k. With 17 grid points and 3 outputs the steps are 867, 51 and 3.
        this.offsets = new int[8];

        this.offsets[i++] = 0; // cube[0]
        this.offsets[i++] = (this.outputChannels & 0xFF) * (this.gridPoints & 0xFF) * (this.gridPoints & 0xFF);
        this.offsets[i++] = (this.outputChannels & 0xFF) * (this.gridPoints & 0xFF);
        this.offsets[i++] = this.offsets[1] + this.offsets[2]; // cube[3]

        this.offsets[i++] = this.outputChannels & 0xFF; // cube[4]
        this.offsets[i++] = this.offsets[4] + this.offsets[1];
        this.offsets[i++] = this.offsets[4] + this.offsets[2];
        this.offsets[i++] = this.offsets[6] + this.offsets[1]; // cube[7]
    }

    public void interpolate(float[] input) {
        // clip input to range [0,1]
        //for consistent processing all input and output values are scaled to range 0..1
        for (int i = 0; i < (this.inputChannels & 0xFF); i++) {
            input[i] = ColorMath.clamp01(input[i]);
        }

        // The largest grid index, gridPoints - 1, scales an input in 0..1 onto grid coordinates.
        int l = (((this.gridPoints & 0xFF) - 1) & 0xFF);
        int m = (((this.gridPoints & 0xFF) - 1) & 0xFF);
        int n = (((this.gridPoints & 0xFF) - 1) & 0xFF);

        // calculate n-dimensional [0..INPUT] hypercube from input
        float x = input[0] * l;
        float y = input[1] * m;
        float z = input[2] * n;

        int i1 = TypeHelper.floorToInt(x);
        int j1 = TypeHelper.floorToInt(y);
        int k1 = TypeHelper.floorToInt(z);

        // The fractional parts are the weights toward the next grid point on each axis; input 0.5
        // with 17 points gives x = 8, index 8 and fraction 0.
        float dx = x - i1;
        float dy = y - j1;
        float dz = z - k1;

        {
            int[] index = new int[]{i1};
            float[] fraction = new float[]{dx};
            // An input of exactly 1 lands on the last grid point, whose +1 neighbour lies outside
            // the grid. Stepping back one index with fraction 1 reads the same point instead: with
            // 17 points, x = 16 becomes index 15 with fraction 1.
            ColorLookupTable.adjustIndex(l, index, fraction);
            i1 = index[0];
            dx = fraction[0];
        }
        {
            int[] index = new int[]{j1};
            float[] fraction = new float[]{dy};
            ColorLookupTable.adjustIndex(m, index, fraction);
            j1 = index[0];
            dy = fraction[0];
        }
        {
            int[] index = new int[]{k1};
            float[] fraction = new float[]{dz};
            ColorLookupTable.adjustIndex(n, index, fraction);
            k1 = index[0];
            dz = fraction[0];
        }

        float dz1 = 1 - dz;
        float dy1 = 1 - dy;
        float dx1 = 1 - dx;

        // linear interpolation in 8 corners of n-dimensional cube
        int cubeOffset = i1 * this.offsets[1] + j1 * this.offsets[2] + k1 * this.offsets[4];

        // Each corner weight is the product of the fractions toward that corner on the three axes,
        // indexed by the same bit pattern as offsets; the eight weights sum to 1.
        float[] coeffs = new float[8];
        coeffs[0] = dz1 * dy1 * dx1;
        coeffs[1] = dz1 * dy1 * dx;
        coeffs[2] = dz1 * dy * dx1;
        coeffs[3] = dz1 * dy * dx;
        coeffs[4] = dz * dy1 * dx1;
        coeffs[5] = dz * dy1 * dx;
        coeffs[6] = dz * dy * dx1;
        coeffs[7] = dz * dy * dx;

        for (int part = 0; part < (this.outputChannels & 0xFF); part++) {
            int tableOffset1 = cubeOffset + part;
            // Summed in double, then clamped. The result overwrites input[part], so the caller's
            // array must hold at least three values and at least outputChannels values.
            double sum = 0;
            for (int corner = 0; corner < 8; corner++) {
                sum += (this.table[tableOffset1 + this.offsets[corner]] * coeffs[corner]);
            }

            //for consistent processing all input and output values are scaled to range 0..1
            input[part] = ColorMath.clamp01((float) sum);
        }
    }

    /**
     * The one-element arrays pass the adjusted index and fraction back to the caller; nothing
     * changes unless the index equals max.
     */
    protected static void adjustIndex(int max, int[] i1, float[] dx) {
        if (i1[0] == max) {
            i1[0] = i1[0] - 1;
            dx[0] = 1f;
        }
    }
}
