/*
 * Holds an ICC colour lookup table grid and maps three input channels to the output channels by
 * trilinear interpolation. read fills the grid size, precision and samples from the reader, and
 * computeOffsets fixes the eight corner offsets of a grid cell. interpolate needs both first,
 * since table and offsets stay null until then.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class ColorLookupTable {

	protected byte inputChannels;

	protected byte outputChannels;

	protected byte gridPoints;

	protected byte precisionType;

	protected float[] table;

    protected byte[] padding = null;

    protected int[] offsets;

	/**
	 * ColorLookupTableFactory returns this class for three input channels, ColorLookupTable4 for
	 * four, and throws ColorTransformException for any other count.
	 */
	public static ColorLookupTable create(byte inputChannels, byte outputChannels, byte gridPoints, byte precision) {
		return ColorLookupTableFactory.create(inputChannels, outputChannels, gridPoints, precision);

	}

	public ColorLookupTable(byte inputChannels, byte outputChannels, byte gridPoints, byte precisionType) {
		this.inputChannels = inputChannels;
		this.outputChannels = outputChannels;
		this.gridPoints = gridPoints;
		this.precisionType = precisionType;
		table = null;
        offsets = null;
	}

	public void read(IccDataReader reader) {
		byte[] bytes = reader.readBytes(16);
		precisionType = reader.readByte();
		padding = reader.readBytes(3);
		// Only the first of the 16 per-channel grid sizes is kept, so every input dimension is
		// taken to have the same number of points.
		gridPoints = bytes[0];
		readTable(reader);
	}

	public void readTable(IccDataReader reader){
		// The sample count is gridPoints to the power of inputChannels, times outputChannels: 17
		// points, 3 inputs and 3 outputs give 17^3*3 = 14739 values. A precision other than 1 or 2
		// leaves table unset.
		int total = (TypeHelper.toInt(ExtendedMath.pow(gridPoints & 0xFF, inputChannels & 0xFF), 14) * (outputChannels & 0xFF));
		switch(precisionType){
			case 1 : // 8bit
				table = reader.readNormalizedBytes(total);
				break;
			case 2 : // 16bit
				table = reader.readNormalizedShorts(total);
				break;
			default:
				break;
		}
	}

    public void computeOffsets(){
        // Offsets count table elements: index 1 steps one x grid point, 2 one y point and 4 one z
        // point, and the others are their sums, so bits 0, 1 and 2 of an index select x, y and z.
        // With 17 points and 3 outputs, offsets 1, 2 and 4 are 867, 51 and 3.
        offsets = new int[8];
        offsets[0] = 0;
        offsets[1] = TypeHelper.toInt(outputChannels, 6) * TypeHelper.toInt(gridPoints, 6) * TypeHelper.toInt(gridPoints, 6);
        offsets[2] = TypeHelper.toInt(outputChannels, 6) * TypeHelper.toInt(gridPoints, 6);
        offsets[3] = offsets[1] + offsets[2];
        offsets[4] = TypeHelper.toInt(outputChannels, 6);
        offsets[5] = offsets[4] + offsets[1];
        offsets[6] = offsets[4] + offsets[2];
        offsets[7] = offsets[6] + offsets[1];
    }

    public void interpolate(float[] input){
        for (int i = 0; i < TypeHelper.toInt(inputChannels, 6); i++) input[i] = IccColorMath.clamp01(input[i]);

        byte xMax = (byte)(TypeHelper.toInt(gridPoints, 6) - 1);
        byte yMax = (byte)(TypeHelper.toInt(gridPoints, 6) - 1);
        byte zMax = (byte)(TypeHelper.toInt(gridPoints, 6) - 1);

        // Inputs clamped by clamp01 scale to grid coordinates; the integer part picks the cell and
        // the remainder is the position inside it.
        float x = input[0] * (xMax & 0xFF);
        float y = input[1] * (yMax & 0xFF);
        float z = input[2] * (zMax & 0xFF);

        int ix0 = TypeHelper.toInt(x, 13);
        int iy0 = TypeHelper.toInt(y, 13);
        int iz0 = TypeHelper.toInt(z, 13);

        x = x - ix0;
        y = y - iy0;
        z = z - iz0;

        int[] iwrap = new int[]{ix0};
        float[] frap = new float[]{x};
        // An input of 1.0 lands on the last grid point, whose +1 corners would fall outside the
        // table. With 17 points, x = 16 becomes index 15 with fraction 1.
        ColorLookupTable.adjustIndex(xMax, iwrap, frap);
        ix0 = iwrap[0];
        x = frap[0];

        iwrap = new int[]{iy0};
        frap = new float[]{y};
        ColorLookupTable.adjustIndex(yMax, iwrap, frap);

        iy0 = iwrap[0];
        y = frap[0];

        iwrap = new int[]{iz0};
        frap = new float[]{z};
        ColorLookupTable.adjustIndex(zMax, iwrap, frap);
        iz0 = iwrap[0];
        z = frap[0];

        float invX = 1 - x;
        float invY = 1 - y;
        float invZ = 1 - z;
        int index = ix0 * offsets[1] + iy0 * offsets[2] + iz0 * offsets[4];
        float[] n = new float[8];
        // Each weight is the product of the distances to the opposite faces and belongs to the
        // corner with the same number in offsets; the eight weights sum to 1.
        n[0] = invZ * invY * invX;
        n[1] = invZ * invY * x;
        n[2] = invZ * y * invX;
        n[3] = invZ * y * x;
        n[4] = z * invY * invX;
        n[5] = z * invY * x;
        n[6] = z * y * invX;
        n[7] = z * y * x;

        // Results overwrite input from index 0, so the array must hold at least as many values as
        // there are output channels; each sum is accumulated in double.
        for (int i = 0; i < TypeHelper.toInt(outputChannels, 6); i++) {
            double tmp = 0;
            for (int j = 0; j < 8; j++) {
                tmp += table[index + offsets[j] + i] * n[j];
            }
            input[i] = IccColorMath.clamp01((float)tmp);
        }
    }

    /**
     * The index and fraction come in one-element arrays so that both changed values reach the
     * caller.
     */
    protected static void adjustIndex(byte xMax, int[] ix, float[] x) {
        if (ix[0] == TypeHelper.toInt(xMax, 6)) {
            ix[0] = ix[0] - 1;
            x[0] = 1f;
        }
    }
}
