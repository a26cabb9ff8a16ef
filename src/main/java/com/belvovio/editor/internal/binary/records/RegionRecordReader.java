/*
 * Reads an ImageRecord as three ints, a pair of floats used as a transform point, a counted int
 * array, a descriptor, and then a payload that depends on the flags.
 */
package com.belvovio.editor.internal.binary.records;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.e.internal.state.ImageRecord;
import com.belvovio.editor.internal.imaging.PointF2;

class RegionRecordReader {

    public static ImageRecord readRegion(BinaryReader2 reader) {
        ImageRecord result = new ImageRecord();
        result.setX(reader.readInt());
        result.setY(reader.readInt());
        result.setZ(PrimitiveReader.readInt(reader));

        result.setTransform(new PointF2(reader.readSingle(), reader.readSingle()));
        result.setCount(reader.readInt());
        result.setValues(PrimitiveReader.readIntArray(result.getCount(), reader));

        // Bit 0x01 of the first int selects a target marker descriptor; otherwise a run table is
        // read.
        if ((result.getX() & 0x01) == 1) {
            result.setDescriptor(TargetMarkerReader.readTargetMarker(reader));
        } else {
            result.setDescriptor(PropertyValueUtils.readRunTable(reader));
        }

        // The first int, stored as X, also serves as the flags word for the payload.
        result.setPayload(new RegionDataReader(result.getX()).readRegionData(reader));
        return result;
    }

}
