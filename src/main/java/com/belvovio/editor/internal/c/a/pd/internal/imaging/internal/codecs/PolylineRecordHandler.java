/*
 * Parses a record that is only a length-prefixed byte block into a RawDataObject.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.exceptions.ObjectException;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.RawDataObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout2.SizedObjectFactory;

public class PolylineRecordHandler extends SizedObjectFactory {
    @Override
    public boolean parseRecord(ObjectBase[] objectBaseArr, BinaryReader2 binaryReader2, MetadataHolder metadataHolder) {
        RawDataObject rawDataObject = new RawDataObject(objectBaseArr[0]);
        // The length is stored as read. Values above the record size throw, and zero or negative
        // ones leave the data unset. Example: length 16 in a 20-byte record reads 16 bytes.
        int readInt32 = binaryReader2.readInt32();
        rawDataObject.setLength(readInt32);
        if (readInt32 > objectBaseArr[0].getSize()) {
            throw new ObjectException("Data length exceeds the record size.");
        }
        if (readInt32 > 0) {
            rawDataObject.setData(binaryReader2.readByteArray(readInt32));
        }
        // The slot is replaced so the caller sees the typed object.
        objectBaseArr[0] = rawDataObject;
        return true;
    }
}
