/*
 * Reads and writes a payload of a rectangle followed by a size, kept as the matrix and extent of a
 * TransformEntry that wraps the incoming object. RectangleSerializer and SizeSerializer are called
 * in the same order on both sides, so configure writes back the layout that parseRecord reads.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.TransformEntry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout2.SizedObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.RectangleSerializer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.SizeSerializer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class TransformRecord extends SizedObjectFactory {
	@Override
	public boolean parseRecord(ObjectBase[] o, BinaryReader2 reader, MetadataHolder ctx) {
        TransformEntry xp =new TransformEntry(o[0]);
        // The rectangle must be read first. Reading the size first would take its bytes from the
        // rectangle's position.
        xp.setMatrix(RectangleSerializer.readRectangle(reader));
        xp.setExtent(SizeSerializer.readSize(reader));
        o[0] = xp;
        return true;
    }
	
	@Override
	public void configure(ObjectBase offset0, BinaryWriter writer, WriteContext ctx) {
        // The cast expects the TransformEntry that parseRecord stores.
        TransformEntry xp = TypeHelper.cast(offset0, TransformEntry.class);
        RectangleSerializer.writeRectangle(writer, xp.getMatrix());
        SizeSerializer.writeSize(writer, xp.getExtent());
    }
}
