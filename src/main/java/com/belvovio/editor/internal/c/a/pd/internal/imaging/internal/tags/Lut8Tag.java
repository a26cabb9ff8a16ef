/*
 * Parses an 8-bit lookup-table tag in stream order: the header, channel counts, grid size, a
 * nine-value matrix, input curves, the grid table and output curves. Subclasses change the count,
 * sample and entry-size hooks. reset passes the stored matrix to applyMatrix before the base reset
 * runs.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tags;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.errors.InvalidTagTypeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc.ProfileReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lut.ColorLookupTable;

/**
 * Lookup table
 */
public class Lut8Tag extends LutTag {

    private float[] matrix;

    @Override
    public void read(ProfileReader reader) {
        this.type = (int) reader.readUInt32();
        this.validateTag();
        this.reserved = reader.readUInt32();

        this.inputChannels = reader.readByte();
        this.outputChannels = reader.readByte();

        byte gridPointCount = reader.readByte();
        // Skips one padding byte so the matrix is read from the right position.
        reader.readByte();

        //S15Fixed16Number Matrix
        this.matrix = reader.readFixed16s(9);

        // Both counts are taken before any curve data. The 8-bit form consumes nothing here and
        // uses 256.
        int inputTablesCount = this.readCount(reader);
        int outputTablesCount = this.readCount(reader);

        this.readTables(this.getInputTables(), reader, inputTablesCount);

        // The grid is read between the input and output curves to match the stream; reordering
        // these steps would misalign every later read.
        ColorLookupTable clut = this.createClut(gridPointCount, this.getEntrySize());
        clut.readTable(reader);

        this.readTables(this.getOutputTables(), reader, outputTablesCount);
    }

    @Override
    public void reset(long getOffset, long getDataLength) {
        this.applyMatrix(this.matrix);
        super.reset(getOffset, getDataLength);
    }

    @Override
    protected void validateTag() {
        // 'mft1'
        if (this.type != 1835430961) {
            throw new InvalidTagTypeException();
        }
    }

    /**
     * Fixed count for 8-bit curves; reads no bytes.
     */
    protected int readCount(ProfileReader reader) {
        return 0x100;
    }

    protected float[] readValues(ProfileReader reader, int count) {
        return reader.readNormalizedBytes(count & 0xFFFF);
    }

    /**
     * Fills every slot of the given array with a new curve holding itemCount samples, so the
     * array's length decides how many curves are read.
     */
    private void readTables(CurveTag[] tables, ProfileReader reader, int itemCount) {
        for (int i = 0; i < tables.length; i++) {
            // 'curv'
            tables[i] = (CurveTag) Tag.create(1668641398);
            float[] values = readValues(reader, itemCount);
            tables[i].setValues(values);
        }
    }

    protected byte getEntrySize() {
        return 1;
    }
}
