/*
 * Reads and writes a payload of one 32-bit integer, kept as the value of an IntEntry that wraps
 * the incoming object. parseRecord swaps that entry into the caller's array slot, and configure
 * writes the value back as the same four bytes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.graphics.IntEntry;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout2.SizedObjectFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class IntValueRecord extends SizedObjectFactory {
	@Override
	public boolean parseRecord(ObjectBase[] o, BinaryReader2 reader, MetadataHolder ctx) {
        // The entry is built from o[0] before the slot is overwritten, so the base object must
        // already be in the array.
        IntEntry tp =new IntEntry(o[0]);
        tp.setValue(reader.readInt32());
        o[0] = tp;
        return true;
    }
	
	@Override
	public void configure(ObjectBase offset0, BinaryWriter writer, WriteContext ctx) {
        // The cast expects an IntEntry, the type that parseRecord stores.
        IntEntry dd = TypeHelper.cast(offset0, IntEntry.class);
        writer.writeInt32(dd.getValue());
    }
}
