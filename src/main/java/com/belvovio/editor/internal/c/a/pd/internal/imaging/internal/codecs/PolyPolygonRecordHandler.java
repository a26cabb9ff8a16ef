/*
 * Parses a record holding a rectangle followed by a length-prefixed byte block into an
 * ImageStream.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.exceptions.ObjectException;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ImageStream;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout2.SizedObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.RectangleSerializer;

public class PolyPolygonRecordHandler extends SizedObjectFactory {
    @Override
    public boolean parseRecord(ObjectBase[] objectBaseArr, BinaryReader2 binaryReader2, MetadataHolder metadataHolder) {
        ImageStream imageStream = new ImageStream(objectBaseArr[0]);
        imageStream.setMatrix(RectangleSerializer.readRectangle(binaryReader2));
        // The length is stored before it is validated. A value above the record size throws, and
        // zero or a negative value reads no bytes and leaves the data unset. Example: length 40 in
        // a 60-byte record reads 40 bytes.
        int readInt32 = binaryReader2.readInt32();
        imageStream.setLength(readInt32);
        if (readInt32 > objectBaseArr[0].getSize()) {
            throw new ObjectException("Data length exceeds the record size.");
        }
        if (readInt32 > 0) {
            imageStream.setData(binaryReader2.readByteArray(readInt32));
        }
        objectBaseArr[0] = imageStream;
        return true;
    }
}
