package com.belvovio.editor.internal.binary.records;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.e.internal.state.ImageRecord;

class RegionRecordReader {

    public static ImageRecord readRegion(BinaryReader2 reader) {
        ImageRecord result = new ImageRecord();
        result.setX(reader.readInt());
        result.setY(reader.readInt());
        result.setZ(PrimitiveReader.readInt(reader));

        result.copyTransformTo(SizeReader.readSize(reader).copy());
        result.setCount(reader.readInt());
        result.setValues(PrimitiveReader.readIntArray(result.getCount(), reader));

        if ((result.getX() & 0x01) == 1) {
            result.setRecordType(MarkerReader.readMarker(reader));
        } else {
            result.setRecordType(PropertyValueUtils.readPropertyValue(reader));
        }

        result.setPayload(new RegionDataReader(result.getX()).readRegionData(reader));
        return result;
    }

}
