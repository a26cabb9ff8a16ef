/*
 * Reads and writes a payload of a single point, stored on a PenEntry that wraps the incoming
 * object, using PointIntSerializer in both directions. parseRecord swaps the entry into the
 * caller's array slot, and configure writes the stored point back in the same layout.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.PenEntry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout2.SizedObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.PointIntSerializer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class PenRecord extends SizedObjectFactory {
	@Override
	public boolean parseRecord(ObjectBase[] o, BinaryReader2 reader, MetadataHolder ctx) {
        // The entry is built from o[0] before the slot is overwritten, so the caller must place
        // the base object there first.
        PenEntry pen =new PenEntry(o[0]);
        pen.setPoint(PointIntSerializer.readPoint(reader));
        o[0] = pen;
        return true;
    }
	
	@Override
	public void configure(ObjectBase offset0, BinaryWriter writer, WriteContext ctx) {
        // The cast expects the PenEntry type that parseRecord stores.
        PenEntry p = TypeHelper.cast(offset0, PenEntry.class);
        PointIntSerializer.writePoint(writer, p.getPoint());
    }
}
