/*
 * Three-input color lookup table read from an ICC reader and evaluated by trilinear interpolation;
 * Clut4D overrides the offset and interpolation steps for four inputs. A table is built by create,
 * filled by load or loadTable, and prepared by computeOffsets before interpolate is called,
 * because the constructor leaves table and offsets null. Grid points are stored with the first
 * input varying slowest, and the output channels of each point are stored together.
 */
package com.belvovio.editor.internal.c.a.s.internal.clut;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.icc.ColorUtils;
import com.belvovio.editor.internal.c.a.s.internal.icc3.IccReader;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.globalization.MathHelper;

public class ClutBase {
    protected byte inputChannels;

    /**
     * Points per input axis; the same size is used for every axis.
     */
    protected byte gridSize;

    protected byte outputChannels;

    /**
     * Selects how loadTable reads entries: 1 or 2.
     */
    protected byte tableType;

    protected byte[] reserved = null;

    protected float[] table;

    protected int[] offsets;

    public ClutBase(byte inputChannels, byte outputChannels, byte gridSize, byte tableType) {
        this.inputChannels = inputChannels;
        this.outputChannels = outputChannels;
        this.gridSize = gridSize;
        this.tableType = tableType;
        table = null;
        offsets = null;
    }

    /**
     * Delegates to ClutFactory, which picks the class by input count.
     */
    public static ClutBase create(byte inputChannels, byte outputChannels, byte gridSize, byte tableType) {
        return ClutFactory.create(inputChannels, outputChannels, gridSize, tableType);
    }

    /**
     * Consumes 16 bytes, one tableType byte and 3 reserved bytes in that order before the table
     * data. Of the first 16 bytes only the first is used, as the grid size for every axis. It must
     * be assigned before loadTable, which sizes the table from it.
     */
    public final void load(IccReader reader) {
        byte[] temp = reader.readBytes(16);
        this.tableType = reader.readByte();
        this.reserved = reader.readBytes(3);
        this.gridSize = temp[0];
        this.loadTable(reader);
    }

    /**
     * The entry count is outputChannels times gridSize to the power of inputChannels, so 3
     * outputs, 3 inputs and a grid of 17 give 14739. It is built in a long and checked after each
     * multiply, so an oversized table throws ArgumentException instead of wrapping. A tableType
     * other than 1 or 2 reads nothing and leaves table as it was.
     */
    public final void loadTable(IccReader reader) {
        int grid = gridSize & 0xFF;
        long total = outputChannels & 0xFF;
        for (int i = 0; i < (inputChannels & 0xFF); ++i) {
            total *= grid;
            if (total > Integer.MAX_VALUE) {
                throw new ArgumentException("CLUT table size exceeds the supported range");
            }
        }
        int count = (int) total;

        switch (tableType) {
            case 1:
                table = reader.readU8Fixed8Array(count);
                break;
            case 2:
                table = reader.readU16Fixed16Array(count);
                break;
        }
    }

    public void computeOffsets() {
        // Bit 0 of a corner number steps along the first input (outputChannels * gridSize^2), bit
        // 1 along the second (outputChannels * gridSize) and bit 2 along the third
        // (outputChannels). With 3 outputs and a grid of 17 these are 867, 51 and 3.
        offsets = new int[2 * 2 * 2];

        // Precompute factors
        offsets[0] = 0;
        offsets[1] = (outputChannels & 0xFF) * (gridSize & 0xFF) * (gridSize & 0xFF);
        offsets[2] = (outputChannels & 0xFF) * (gridSize & 0xFF);
        offsets[3] = offsets[1] + offsets[2];
        offsets[4] = (outputChannels & 0xFF);
        offsets[5] = offsets[4] + offsets[1];
        offsets[6] = offsets[4] + offsets[2];
        offsets[7] = offsets[6] + offsets[1];
    }

    public void interpolate(float[] values) {
        // Clamps the inputs in place, so the caller's first inputChannels entries change even
        // before the outputs overwrite them.
        for (int i = 0; i < (inputChannels & 0xFF); ++i) {
            values[i] = ColorUtils.clamp01(values[i]);
        }

        // Prepare
        byte v = gridSize;
        v--;
        byte dim1 = gridSize;
        dim1--;
        byte dim2 = gridSize;
        dim2--;

        float a = values[0] * (v & 0xFF);
        float b = values[1] * (dim1 & 0xFF);
        float c = values[2] * (dim2 & 0xFF);

        int a1 = TypeHelper.toInt(Float.valueOf(a), 13);
        int b1 = TypeHelper.toInt(Float.valueOf(b), 13);
        int c1 = TypeHelper.toInt(Float.valueOf(c), 13);

        float offsetA = a - a1;
        float offsetB = b - b1;
        float offsetC = c - c1;

        { int[] tempVar = {a1}; float[] tempVar2 = {offsetA}; clampIndex(v, tempVar, tempVar2); a1 = tempVar[0]; offsetA = tempVar2[0]; };
        { int[] tempVar = {b1}; float[] tempVar2 = {offsetB}; clampIndex(dim1, tempVar, tempVar2); b1 = tempVar[0]; offsetB = tempVar2[0]; };
        { int[] tempVar = {c1}; float[] tempVar2 = {offsetC}; clampIndex(dim2, tempVar, tempVar2); c1 = tempVar[0]; offsetC = tempVar2[0]; };

        float dc = 1.0f - offsetC;
        float db = 1.0f - offsetB;
        float da = 1.0f - offsetA;

        // Compute the index of the cube corner A,B,C in the CLUT
        int p = a1 * offsets[1] + b1 * offsets[2] + c1 * offsets[4];

        // Precompute the weights
        float[] w = new float[2 * 2 * 2];

        // Trilinear interpolation
        w[0] = dc * db * da;
        w[1] = dc * db * offsetA;
        w[2] = dc * offsetB * da;
        w[3] = dc * offsetB * offsetA;
        w[4] = offsetC * db * da;
        w[5] = offsetC * db * offsetA;
        w[6] = offsetC * offsetB * da;
        w[7] = offsetC * offsetB * offsetA;

        for (int i = 0; i < (outputChannels & 0xFF); ++i) {
            // Accumulates in double and narrows once before the final clamp. Results overwrite
            // values from index 0, so values needs room for the three inputs and for every output
            // channel.
            double result = 0;
            for (int m = 0; m < 2 * 2 * 2; ++m) {
                int offset = p + offsets[m] + i;
                float value = table[offset];
                result += value * w[m];
            }

            values[i] = ColorUtils.clamp01((float)result);
        }
    }

    // Keeps the upper grid index inside the table by stepping back one cell with full weight
    protected static void clampIndex(byte size, int[] index, float[] alpha) {
        // Only the exact top index is moved; smaller indices pass through unchanged. The
        // one-element arrays carry the updated index and weight back to the caller.
        if (index[0] == (size & 0xFF)) {
            index[0]--;
            alpha[0] = 1.0f;
        }
    }
}
