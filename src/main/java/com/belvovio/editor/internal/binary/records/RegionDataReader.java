/*
 * Reads the optional tail of a region record, where the flags word is the first int of the record,
 * passed in by RegionRecordReader.
 */
package com.belvovio.editor.internal.binary.records;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.e.internal.state.FloatVector;
import com.belvovio.editor.internal.c.a.e.internal.state.ShapeStyle;

class RegionDataReader {

    private final int flags;

    public RegionDataReader(int flags) {
        this.flags = flags;
    }

    public final ShapeStyle readRegionData(BinaryReader2 reader) {
        ShapeStyle result = new ShapeStyle();

        if ((flags & 0x02) == 0x02) {
            result.setBrush(ValueReader.readAffineMatrix(reader));
        }

        FloatVector dataFloatVector = null;
        // Exactly one of bits 0x04 and 0x08 selects a vector: 0x04 alone reads an int vector and
        // 0x08 alone reads a sample vector, while neither or both leave the geometry null.
        if ((flags & 0x04) != 0 && (flags & 0x08) == 0) {
            dataFloatVector = ImageCache.readIntVector(reader);
        } else if ((flags & 0x04) == 0 && (flags & 0x08) != 0) {
            dataFloatVector = SampleVectorReader.readSampleVector(reader);
        }
        result.setGeometry(dataFloatVector);


        // Bit 0x40 adds a header record at the end, so it is read after any matrix and vector.
        if ((flags & 0x40) == 0x40) {
            result.setEffect(HeaderRecordReader.readHeader(reader));
        }
        return result;
    }

}
