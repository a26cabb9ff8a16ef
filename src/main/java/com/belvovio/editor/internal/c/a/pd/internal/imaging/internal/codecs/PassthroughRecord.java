/*
 * Handles a record with no payload. parseRecord reads nothing and only wraps the incoming object
 * in a PassthroughEntry, and configure writes nothing. Parsing leaves the reader position
 * unchanged, and a written record gets no payload bytes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.PassthroughEntry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout2.SizedObjectFactory;

public class PassthroughRecord extends SizedObjectFactory {
	@Override
	public boolean parseRecord(ObjectBase[] o, BinaryReader2 reader, MetadataHolder ctx) {
        // The wrapper takes the old o[0] before replacing it in the same slot.
        o[0] = new PassthroughEntry(o[0]);
        return true;
    }
	
	@Override
	public void configure(ObjectBase offset0, BinaryWriter writer, WriteContext ctx) {
    }
}
