/*
 * Reads and writes a record payload that holds an optional palette and a trailing 32-bit value,
 * kept on a BitmapEntry that wraps the incoming object. parseRecord reads a palette size and a
 * palette offset. It seeks to the palette only when the size is positive, then skips padding and
 * reads the trailing value. configure writes zero for both size and offset, then the trailing
 * value, and throws for an entry that holds a palette.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.graphics.BitmapEntry;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout2.SizedObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.StreamArrayUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs.PaletteCodec;

public class BitmapRecord extends SizedObjectFactory {
	@Override
	public boolean parseRecord(ObjectBase[] o, BinaryReader2 reader, MetadataHolder ctx) {
        // The record start is taken as the current position minus 8, and the palette offset is
        // added to it. For example, position 108 and offset 20 give a seek to 120.
        long start = reader.getStream().getPosition() - 8;
        BitmapEntry bp =new BitmapEntry(o[0]);
        int ps = reader.readInt32();
        int po = reader.readInt32();
        if (ps > 0) {
            // palette offset is relative to the record start
            reader.getStream().seek(start + po, 0);
            bp.setPalette(PaletteCodec.readColors(reader, ps));
        }
        // This runs after the optional palette read, so the padding skip starts wherever that read
        // left the stream. When ps is 0 or negative, it starts right after the offset.
        StreamArrayUtils.skipPadding(reader, 4);
        bp.setTrailingValue(reader.readInt32());
        o[0] = bp;
        return true;
    }
	
	@Override
	public void configure(ObjectBase offset0, BinaryWriter writer, WriteContext ctx) {
        BitmapEntry bp = TypeHelper.cast(offset0, BitmapEntry.class);
        // Only palette-free entries can be written. Because size and offset are written as zero, a
        // later parse skips the palette branch.
        if (bp.getPalette() != null) {
            throw new NotImplementedException();
        }
        writer.writeInt32(0);
        writer.writeInt32(0);
        writer.writeInt32(bp.getTrailingValue());
    }
}
