/*
 * Evaluates a four-input colour lookup table by quadrilinear interpolation. computeOffsets must
 * run before interpolate, because interpolate reads the shared offsets array. interpolate uses it
 * to find the 16 corners of the grid cell around the input point, weights each corner's samples by
 * its share of the cell volume, and writes the blended, clamped outputs back into the caller's
 * input array.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class ColorLookupTable4 extends ColorLookupTable {

	public ColorLookupTable4(byte inputChannels, byte outputChannels, byte gridPoints, byte precisionType){
		super(inputChannels, outputChannels, gridPoints, precisionType);
	}

	@Override
	public void computeOffsets() {
		// Entry j is the sum of the strides chosen by its bits: bit 0 steps the first input
		// (offsets[1]), bit 1 the second, bit 2 the third and bit 3 the fourth, whose stride is
		// one output vector. With 17 grid points and 3 outputs the strides are 14739, 867, 51 and
		// 3.
		offsets = new int[16];
        offsets[0] = 0;
        offsets[1] = TypeHelper.toInt(outputChannels, 6) * TypeHelper.toInt(gridPoints, 6) * TypeHelper.toInt(gridPoints, 6) * TypeHelper.toInt(gridPoints, 6);
        offsets[2] = TypeHelper.toInt(outputChannels, 6) * TypeHelper.toInt(gridPoints, 6) * TypeHelper.toInt(gridPoints, 6);
        offsets[3] = offsets[2] + offsets[1];
        offsets[4] = TypeHelper.toInt(outputChannels, 6) * TypeHelper.toInt(gridPoints, 6);
        offsets[5] = offsets[4] + offsets[1];
        offsets[6] = offsets[4] + offsets[2];
        offsets[7] = offsets[4] + offsets[3];
        offsets[8] = TypeHelper.toInt(outputChannels, 6);
        offsets[9] = offsets[8] + offsets[1];
        offsets[10] = offsets[8] + offsets[2];
        offsets[11] = offsets[8] + offsets[3];
        offsets[12] = offsets[8] + offsets[4];
        offsets[13] = offsets[8] + offsets[5];
        offsets[14] = offsets[8] + offsets[6];
        offsets[15] = offsets[8] + offsets[7];
	}

	@Override
	public void interpolate(float[] input){
        // The cast to byte followed by the 0xFF mask below keeps the largest index of a 256-point
        // grid, 255, from turning negative.
        byte xMax = (byte)(TypeHelper.toInt(gridPoints, 6) - 1);
        byte yMax = (byte)(TypeHelper.toInt(gridPoints, 6) - 1);
        byte zMax = (byte)(TypeHelper.toInt(gridPoints, 6) - 1);
        byte wMax = (byte)(TypeHelper.toInt(gridPoints, 6) - 1);

        float x = input[0] * (xMax & 0xFF);
        float y = input[1] * (yMax & 0xFF);
        float z = input[2] * (zMax & 0xFF);
        float w = input[3] * (wMax & 0xFF);

        int ix0 = TypeHelper.toInt(x, 13);
        int iy0 = TypeHelper.toInt(y, 13);
        int iz0 = TypeHelper.toInt(z, 13);
        int iw0 = TypeHelper.toInt(w, 13);

        x = x - ix0;
        y = y - iy0;
        z = z - iz0;
        w = w - iw0;

        // One-element arrays let adjustIndex hand back both a changed cell index and a changed
        // fraction.
        int[] iwrap = new int[]{ix0};
        float[] frap = new float[]{x};
        adjustIndex(xMax, iwrap, frap);
        ix0 = iwrap[0];
        x = frap[0];

        iwrap = new int[]{iy0};
        frap = new float[]{y};
        adjustIndex(yMax, iwrap, frap);
        iy0 = iwrap[0];
        y = frap[0];

        iwrap = new int[]{iz0};
        frap = new float[]{z};
        adjustIndex(zMax, iwrap, frap);
        iz0 = iwrap[0];
        z = frap[0];

        iwrap = new int[]{iw0};
        frap = new float[]{w};
        adjustIndex(wMax, iwrap, frap);
        iw0 = iwrap[0];
        w = frap[0];

        float invX = 1 - x;
        float invY = 1 - y;
        float invZ = 1 - z;
        float invW = 1 - w;

        // Weight n[j] uses the same bit layout as offsets[j], with each factor being either the
        // fraction or its complement for one input, so the 16 weights sum to one.
        int index = ix0 * offsets[1] + iy0 * offsets[2] + iz0 * offsets[4] + iw0 * offsets[8];
        float[] n = new float[16];
        n[0] = invW * invZ * invY * invX;
        n[1] = invW * invZ * invY * x;
        n[2] = invW * invZ * y * invX;
        n[3] = invW * invZ * y * x;
        n[4] = invW * z * invY * invX;
        n[5] = invW * z * invY * x;
        n[6] = invW * z * y * invX;
        n[7] = invW * z * y * x;
        n[8] = w * invZ * invY * invX;
        n[9] = w * invZ * invY * x;
        n[10] = w * invZ * y * invX;
        n[11] = w * invZ * y * x;
        n[12] = w * z * invY * invX;
        n[13] = w * z * invY * x;
        n[14] = w * z * y * invX;
        n[15] = w * z * y * x;

        // Results overwrite input in place, which works because every input value has already been
        // used. input must hold at least max(4, outputChannels) entries.
        for (int i = 0; i < TypeHelper.toInt(outputChannels, 6); i++) {
            float tmp = 0;
            for (int j = 0; j < 16; j++) {
                tmp += table[index + offsets[j] + i] * n[j];
            }
            input[i] = IccColorMath.clamp01(tmp);
        }
	}
}
