/*
 * Maps four input channels through a 4D grid of output samples by quadrilinear interpolation.
 * computeOffsets builds 16 stride offsets, one per hypercube corner, and interpolate adds them to
 * the cell base to fetch samples from the inherited table, so computeOffsets must run before
 * interpolate. interpolate clamps each input to 0..1, splits it into a grid cell and a fraction,
 * weights the 16 corners and writes the outputs back into the input array.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lut;

import com.belvovio.editor.internal.c.a.i.internal.color.ColorMath;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class ColorLookupTable4D extends ColorLookupTable {
    public ColorLookupTable4D(byte inputChannels, byte outputChannels, byte gridPoints, byte entrySize) {
        super(inputChannels, outputChannels, gridPoints, entrySize);
    }

    @Override
    public void computeOffsets() {
        int i = 0;
        // Corner index bits select axes: bit 0 steps input 0 by offsets[1], bit 1 steps input 1 by
        // offsets[2], bit 2 steps input 2 by offsets[4] and bit 3 steps input 3 by offsets[8]; the
        // other entries are sums of these. With 3 outputs and 17 grid points the strides are
        // 14739, 867, 51 and 3.
        this.offsets = new int[16];

        this.offsets[i++] = 0; // cube[0]
        this.offsets[i++] = (this.outputChannels & 0xFF) * (this.gridPoints & 0xFF) * (this.gridPoints & 0xFF) * (this.gridPoints & 0xFF);
        this.offsets[i++] = (this.outputChannels & 0xFF) * (this.gridPoints & 0xFF) * (this.gridPoints & 0xFF);
        this.offsets[i++] = this.offsets[2] + this.offsets[1]; // cube[3]

        this.offsets[i++] = (this.outputChannels & 0xFF) * (this.gridPoints & 0xFF); // cube[4]
        this.offsets[i++] = this.offsets[4] + this.offsets[1];
        this.offsets[i++] = this.offsets[4] + this.offsets[2];
        this.offsets[i++] = this.offsets[4] + this.offsets[3]; // cube[7]

        this.offsets[i++] = this.outputChannels & 0xFF; // cube[8]
        this.offsets[i++] = this.offsets[8] + this.offsets[1];
        this.offsets[i++] = this.offsets[8] + this.offsets[2];
        this.offsets[i++] = this.offsets[8] + this.offsets[3];
        this.offsets[i++] = this.offsets[8] + this.offsets[4]; // cube[12]
        this.offsets[i++] = this.offsets[8] + this.offsets[5];
        this.offsets[i++] = this.offsets[8] + this.offsets[6];
        this.offsets[i++] = this.offsets[8] + this.offsets[7]; // cube[15]
    }

    @Override
    public void interpolate(float[] input) {
        int i;
        int j;
        int k;
        int m;

        // Highest grid index per axis. Scaling a clamped input by it maps 0..1 onto
        // 0..gridPoints-1; for example, 0.3 with 17 points gives 4.8, which is cell 4 with
        // fraction 0.8.
        int l = (((this.gridPoints & 0xFF) - 1) & 0xFF);
        int o = (((this.gridPoints & 0xFF) - 1) & 0xFF);
        int p = (((this.gridPoints & 0xFF) - 1) & 0xFF);
        int q = (((this.gridPoints & 0xFF) - 1) & 0xFF);

        // calculate n-dimensional [0..INPUT] hypercube from input
        float dx;
        float dy;
        float dz;
        float dt;

        //for consistent processing all input and output values are scaled to range 0..1
        float x = ColorMath.clamp01(input[0]) * l;
        float y = ColorMath.clamp01(input[1]) * o;
        float z = ColorMath.clamp01(input[2]) * p;
        float t = ColorMath.clamp01(input[3]) * q;

        i = TypeHelper.floorToInt(x);
        j = TypeHelper.floorToInt(y);
        k = TypeHelper.floorToInt(z);
        m = TypeHelper.floorToInt(t);

        dx = x - i;
        dy = y - j;
        dz = z - k;
        dt = t - m;

        {
            // One-element arrays let adjustIndex replace both the cell index and the fraction, and
            // the values read back are what the rest of the method uses.
            int[] index = new int[]{i};
            float[] fraction = new float[]{dx};
            ColorLookupTable.adjustIndex(l, index, fraction);
            i = index[0];
            dx = fraction[0];
        }
        {
            int[] index = new int[]{j};
            float[] fraction = new float[]{dy};
            ColorLookupTable.adjustIndex(o, index, fraction);
            j = index[0];
            dy = fraction[0];
        }
        {
            int[] index = new int[]{k};
            float[] fraction = new float[]{dz};
            ColorLookupTable.adjustIndex(p, index, fraction);
            k = index[0];
            dz = fraction[0];
        }
        {
            int[] index = new int[]{m};
            float[] fraction = new float[]{dt};
            ColorLookupTable.adjustIndex(q, index, fraction);
            m = index[0];
            dt = fraction[0];
        }

        float dt1 = 1 - dt;
        float dz1 = 1 - dz;
        float dy1 = 1 - dy;
        float dx1 = 1 - dx;

        // linear interpolation in 16 corners of n-dimensional cube
        int cubeOffset = i * this.offsets[1] + j * this.offsets[2] + k * this.offsets[4] + m * this.offsets[8];

        // Each weight is the product of d or 1-d per axis, picked by the corner's bits, so the 16
        // weights sum to 1. With all fractions 0, only coeffs[0] is 1 and the result is the grid
        // node itself.
        float[] coeffs = new float[16];
        coeffs[0] = dt1 * dz1 * dy1 * dx1;
        coeffs[1] = dt1 * dz1 * dy1 * dx;
        coeffs[2] = dt1 * dz1 * dy * dx1;
        coeffs[3] = dt1 * dz1 * dy * dx;
        coeffs[4] = dt1 * dz * dy1 * dx1;
        coeffs[5] = dt1 * dz * dy1 * dx;
        coeffs[6] = dt1 * dz * dy * dx1;
        coeffs[7] = dt1 * dz * dy * dx;
        coeffs[8] = dt * dz1 * dy1 * dx1;
        coeffs[9] = dt * dz1 * dy1 * dx;
        coeffs[10] = dt * dz1 * dy * dx1;
        coeffs[11] = dt * dz1 * dy * dx;
        coeffs[12] = dt * dz * dy1 * dx1;
        coeffs[13] = dt * dz * dy1 * dx;
        coeffs[14] = dt * dz * dy * dx1;
        coeffs[15] = dt * dz * dy * dx;

        // A node's channels sit in consecutive table entries, hence cubeOffset + part. Results
        // overwrite input from index 0, which works because all four inputs were already read;
        // input needs at least four entries and at least outputChannels entries.
        for (int part = 0; part < (this.outputChannels & 0xFF); part++) {
            int tableOffset1 = cubeOffset + part;
            float sum = 0;
            for (int corner = 0; corner < 16; corner++) {
                sum += this.table[tableOffset1 + offsets[corner]] * coeffs[corner];
            }

            //for consistent processing all input and output values are scaled to range 0..1
            input[part] = ColorMath.clamp01(sum);
        }
    }
}
