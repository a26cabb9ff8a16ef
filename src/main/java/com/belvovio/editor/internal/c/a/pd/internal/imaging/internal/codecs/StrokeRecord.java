/*
 * Parses a record into a StreamShape that wraps the object in slot 0: a rectangle, an int count,
 * then a raw byte block. The new object replaces slot 0 and true is always returned; unlike the
 * other records, no start offset is computed.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.StreamShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout2.SizedObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.RectangleSerializer;

public class StrokeRecord extends SizedObjectFactory {
	@Override
	public boolean parseRecord(ObjectBase[] o, BinaryReader2 reader, MetadataHolder ctx) {
        StreamShape fp =new StreamShape(o[0]);
        fp.setBounds(RectangleSerializer.readRectangle(reader));
        fp.setCount(reader.readInt32());
        // The byte length comes from getDataSize, which is called only after the bounds and count
        // have been set.
        fp.setData( reader.readByteArray(fp.getDataSize()));
        o[0] = fp;
        return true;
    }
}
