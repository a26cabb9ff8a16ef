/*
 * Reads and writes a payload made of a matrix followed by a 32-bit mode, stored on a ClipEntry
 * that wraps the incoming object. configure writes the two fields in the same order that
 * parseRecord reads them. Swapping the order on either side would misplace the mode.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.graphics.ClipEntry;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs.MatrixCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout2.SizedObjectFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class ClipRecord extends SizedObjectFactory {
	@Override
	public boolean parseRecord(ObjectBase[] o, BinaryReader2 reader, MetadataHolder ctx) {
        ClipEntry cp =new ClipEntry(o[0]);
        // This MatrixCodec is the emfplus.codecs class imported above, not the MatrixCodec
        // declared in this package.
        cp.setClip(MatrixCodec.read(reader));
        cp.setMode(reader.readInt32());
        o[0] = cp;
        return true;
    }
	
	@Override
	public void configure(ObjectBase offset0, BinaryWriter writer, WriteContext ctx) {
		// The cast expects the ClipEntry that parseRecord stores in the slot.
		ClipEntry cp = TypeHelper.cast(offset0, ClipEntry.class);
        MatrixCodec.write(writer, cp.getClip());
        writer.writeInt32(cp.getMode());
    }
}
