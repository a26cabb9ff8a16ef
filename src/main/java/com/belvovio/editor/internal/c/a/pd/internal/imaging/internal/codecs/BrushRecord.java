/*
 * Reads and writes a payload that is a single rectangle, held as the bounds of a BoundsEntry built
 * around the incoming object. parseRecord puts the new entry into the caller's array slot.
 * configure writes the rectangle back through RectangleSerializer, so both directions share one
 * layout.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.graphics.BoundsEntry;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout2.SizedObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.RectangleSerializer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class BrushRecord extends SizedObjectFactory {
	@Override
	public boolean parseRecord(ObjectBase[] o, BinaryReader2 reader, MetadataHolder ctx) {
        // The entry is built from o[0] before that slot is overwritten, so the caller must place
        // the base object in the array first.
        BoundsEntry ep =new BoundsEntry(o[0]);
        ep.setBounds(RectangleSerializer.readRectangle(reader));
        o[0] = ep;
        return true;
    }
	
	@Override
	public void configure(ObjectBase offset0, BinaryWriter writer, WriteContext ctx) {
        // The cast expects the BoundsEntry type that parseRecord stores.
        BoundsEntry ep = TypeHelper.cast(offset0, BoundsEntry.class);
        RectangleSerializer.writeRectangle(writer, ep.getBounds());
    }
}
