/*
 * Serialises a list of cell areas and a flags value into a record whose blocks are capped at 8224
 * bytes, with the overflow carried by continuation records. writeIgnoredErrors sizes the first
 * block and fills in a fixed header, the area count, four shorts per area and the flags.
 * writeShort opens a new continuation block whenever the current one is full. write emits the main
 * record and then each continuation record in the order they were created.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;
import java.util.ArrayList;
import java.util.Iterator;

class IgnoredErrorsRecord extends RecordBase2 {
    /**
     * Bytes not yet placed in any block.
     */
    private int remainingLength;
    private byte[] firstData;
    private int offset;
    private ArrayList continueRecords;

    IgnoredErrorsRecord() {
        firstData = null;
        offset = 0;
        remainingLength = 0;
        continueRecords = null;
        setType(2152);
    }

    void writeIgnoredErrors(final ErrorCheckOption errorCheckOption) {
        final int size = errorCheckOption.areas.size();
        // Each area takes 8 bytes and the fixed part 31, so 3 areas give 55 bytes in one block,
        // while 1100 areas give 8831, split into 8224 in the first block and 607 remaining.
        remainingLength = size * 8 + 31;
        setLength((short)remainingLength);
        if (getLength() > 8224) setLength((short)8224);
        remainingLength -= getLength();
        data = new byte[getLength()];
        firstData = data;
        // Fixed header bytes at fixed offsets; the gaps between them stay zero, and the area data
        // starts at offset 27.
        data[offset] = 104;
        data[offset + 1] = 8;
        offset += 12;
        data[offset] = 3;
        offset += 7;

        final byte[] toBytes = ByteConverter2.toBytes(size);
        System.arraycopy(toBytes, 0, data, offset, 2);
        offset += 2;
        data[offset] = 4;
        offset += 6;

        for (int i = 0; i < size; ++i) {
            final CellArea cellArea = (CellArea)errorCheckOption.areas.get(i);
            writeShort(cellArea.StartRow);
            writeShort(cellArea.EndRow);
            writeShort(cellArea.StartColumn);
            writeShort(cellArea.EndColumn);
        }
        // The flags take the first two of the final four bytes.
        System.arraycopy(ByteConverter2.toBytes(errorCheckOption.flags), 0, data, offset, 2);
        offset += 4;
        // Resetting data to the first block means the base write emits the main record's bytes;
        // continuation blocks are written separately.
        data = firstData;
    }

    // Writes a little-endian short; when the current block is full the rest goes into a new continue record.
    private void writeShort(final int value) {
        if (offset + 2 > 8224) {
            // With exactly one byte left, the low byte ends the old block and the high byte starts
            // the new one.
            final boolean split = offset == 8223;
            if (split) {
                data[offset] = (byte)value;
            }
            final ContinueRecord2 continueRecord = new ContinueRecord2();
            if (continueRecords == null) {
                continueRecords = new ArrayList();
            }
            continueRecords.add(continueRecord);
            // Each continuation block adds a 4-byte header, so it is counted before splitting: 607
            // remaining bytes become a 611-byte block.
            remainingLength += 4;
            int chunkLength = remainingLength;
            if (remainingLength > 8224) {
                chunkLength = 8224;
            }
            continueRecord.setLength((short)chunkLength);
            remainingLength -= chunkLength;
            byte[] chunk;
            data = (chunk = new byte[chunkLength]);
            continueRecord.setData(chunk);
            offset = 0;
            data[offset] = 18;
            data[offset + 1] = 8;
            offset += 4;
            if (split) {
                data[offset] = (byte)(value >> 8);
                ++offset;
            }
        }
        else {
            data[offset] = (byte)value;
            data[offset + 1] = (byte)(value >> 8);
            offset += 2;
        }
    }

    @Override
    void write(final RecordWriter recordWriter) throws Exception {
        // The main record comes first, then each continuation record in order.
        super.write(recordWriter);
        if (continueRecords != null) {
            Iterator iterator = continueRecords.iterator();
            while (iterator.hasNext()) {
                ((ContinueRecord2)iterator.next()).write(recordWriter);
            }
        }
    }
}
