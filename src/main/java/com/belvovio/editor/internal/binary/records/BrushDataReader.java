/*
 * Reads the optional variable part of a brush record, choosing which fields follow from bits of a
 * flags word given to the constructor. BrushRecordReader passes the record's first int as these
 * flags, so a new reader is built for each record and its reads must follow the fixed fields
 * already consumed.
 */
package com.belvovio.editor.internal.binary.records;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.e.internal.state.FloatVector;
import com.belvovio.editor.internal.c.a.e.internal.state.PaletteRecord;

class BrushDataReader {

    private final int flags;

    public BrushDataReader(int flags) {
        this.flags = flags;
    }

    public final PaletteRecord readBrushData(BinaryReader2 reader) {
        PaletteRecord result = new PaletteRecord();

        // Bit 0x02 means an affine matrix comes before any vector data and is stored as the colour
        // table.
        if ((flags & 0x02) > 0) {
            result.setColorTable(ValueReader.readAffineMatrix(reader));
        }

        // Both slots stay null unless bits 0x04, 0x08 and 0x10 select them; for example, flags
        // 0x18 read two sample vectors, 0x08 alone fills only slot 1, 0x14 fills slot 0 with a
        // sample vector, and 0x0C reads nothing.
        FloatVector[] data = new FloatVector[2];
        if ((flags & 0x04) == 0) {
            if ((flags & 0x08) == 0) {
                if ((flags & 0x10) == 0) {
                }
            } else {
                if ((flags & 0x10) == 0) {
                    data[1] = SampleVectorReader.readSampleVector(reader);
                } else {
                    data[0] = SampleVectorReader.readSampleVector(reader);
                    data[1] = SampleVectorReader.readSampleVector(reader);
                }
            }
        } else {
            if ((flags & 0x08) == 0) {
                if ((flags & 0x10) == 0) {
                    data[0] = ImageCache.readIntVector(reader);
                } else {
                    data[0] = SampleVectorReader.readSampleVector(reader);
                }
            }
        }

        result.setEntries(data);
        return result;

    }

}
