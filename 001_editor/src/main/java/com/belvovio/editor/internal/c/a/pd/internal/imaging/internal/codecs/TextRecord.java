/*
 * Maps one record to and from a GraphicsState2. parseRecord reads a rectangle, ints, a matrix, a
 * color and more ints, then four layout ints and a bitmap through DibRecord, which it stores as
 * the font. configure writes the same sequence and gets the four layout ints from
 * DibRecord.computeLayout before writing them and the bitmap. The two methods must keep the same
 * field order, or records written here will not parse back.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ArgbColor2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.GraphicsState2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs.MatrixCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout2.SizedObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.ColorIo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.DibRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.RectangleSerializer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class TextRecord extends SizedObjectFactory {
	@Override
	public boolean parseRecord(ObjectBase[] o, BinaryReader2 reader, MetadataHolder ctx) {
        // Counts back over the 8 bytes already consumed, so DibRecord gets offsets relative to the
        // record start.
        long start = reader.getStream().getPosition() - 8;
        GraphicsState2 ap =new GraphicsState2(o[0]);
        ap.setMatrix(RectangleSerializer.readRectangle(reader));
        ap.setFlags(reader.readInt32());
        ap.setWidth(reader.readInt32());
        ap.setHeight(reader.readInt32());
        ap.setDepth(reader.readInt32());
        ap.setBlendMode(new ArgbColor2(reader.readInt32()));
        ap.setAlpha(reader.readInt32());
        ap.setOpacity(reader.readInt32());
        ap.setClip(MatrixCodec.read(reader));
        ap.setOffsetX(ColorIo.readColor(reader));
        ap.setOffsetY(reader.readInt32());
        // These four ints only describe the bitmap layout; they are read before the line width and
        // cap, and the bitmap itself comes last.
        int cw = reader.readInt32();
        int ch = reader.readInt32();
        int ws = reader.readInt32();
        int hs = reader.readInt32();
        ap.setLineWidth(reader.readInt32());
        ap.setLineCap(reader.readInt32());
        // DibRecord uses the record start, the size and the four layout ints to read the bitmap,
        // which is stored as the font.
        ap.setFont(new DibRecord(start, ap.getSize(), cw, ch, ws, hs).readBitmap(reader));
        // The new object replaces slot 0 so the caller sees it, and true is always returned.
        o[0] = ap;
        return true;
    }
	
	@Override
	public void configure(ObjectBase offset0, BinaryWriter writer, WriteContext ctx) {
        GraphicsState2 ap = TypeHelper.cast(offset0, GraphicsState2.class);
        RectangleSerializer.writeRectangle(writer, ap.getMatrix());
        writer.writeInt32(ap.getFlags());
        writer.writeInt32(ap.getWidth());
        writer.writeInt32(ap.getHeight());
        writer.writeInt32(ap.getDepth());
        writer.writeInt32(ap.getBlendMode().getArgb());
        writer.writeInt32(ap.getAlpha());
        writer.writeInt32(ap.getOpacity());
        MatrixCodec.write(writer, ap.getClip());
        writer.writeInt32(ap.getOffsetX());
        writer.writeInt32(ap.getOffsetY());
        // These zeros are only starting values; computeLayout overwrites them.
        int ch = 0;
        int hs = 0;
        int cw = 0;
        int ws = 0;
        // bitmap data follows the six int fields written below
        int start = 8 + (int) writer.getStream().getPosition() + 6 * 4;
        // One-element arrays serve as out parameters; computeLayout fills them and the values are
        // read back just below.
        int[] chh = new int[]{ch};
        int[] hss = new int[]{hs};
        int[] cww = new int[]{cw};
        int[] wss = new int[]{ws};
        DibRecord.computeLayout(start, ap.getFont(), cww, chh, wss, hss);
        int cws = cww[0];
        ch = chh[0];
        int cwss = wss[0];
        hs = hss[0];
        // Written as cw, ch, ws, hs, the same order parseRecord reads them back.
        writer.writeInt32(cws);
        writer.writeInt32(ch);
        writer.writeInt32(cwss);
        writer.writeInt32(hs);
        writer.writeInt32(ap.getLineWidth());
        writer.writeInt32(ap.getLineCap());
        // Only the first and third layout values are passed on to write the bitmap after the line
        // width and cap.
        DibRecord.writeBitmap(writer, ap.getFont(), cws, cwss);
    }
}
