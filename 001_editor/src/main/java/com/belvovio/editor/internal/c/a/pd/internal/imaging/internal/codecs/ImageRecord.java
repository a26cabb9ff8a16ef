/*
 * Parses one record into an ArtifactAnnotation that wraps the object in slot 0 of the array, and
 * then puts the new object back in that slot. Fields are read strictly in stream order: a
 * rectangle, a run of ints, a matrix, a color and more ints. Two groups of four ints then give
 * DibRecord the layout of an image bitmap and a mask bitmap. The class only reads; it has no write
 * path.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ArtifactAnnotation;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.BorderEffect2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs.MatrixCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout2.SizedObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.ColorIo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.DibRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.RectangleSerializer;

public class ImageRecord extends SizedObjectFactory {
	@Override
	public boolean parseRecord(ObjectBase[] o, BinaryReader2 reader, MetadataHolder ctx) {
        // The 8 bytes before the current position were consumed before this method ran, so this is
        // the record's start. For example, position 108 gives start 100, and DibRecord uses it
        // with the record size to locate bitmap data.
        long start = reader.getStream().getPosition() - 8;
        ArtifactAnnotation at =new ArtifactAnnotation(o[0]);
        at.setBounds(RectangleSerializer.readRectangle(reader));
        at.setFlags(reader.readInt32());
        at.setLeft(reader.readInt32());
        at.setTop(reader.readInt32());
        at.setRight(reader.readInt32());
        at.setBorder(new BorderEffect2(reader.readInt32()));
        at.setAlpha(reader.readInt32());
        at.setOpacity(reader.readInt32());
        at.setClip(MatrixCodec.read(reader));
        at.setColor(ColorIo.readColor(reader));
        at.setOffsetY(reader.readInt32());
        // These four values only describe the image bitmap and are handed to DibRecord; they are
        // not stored on the annotation.
        int cw = reader.readInt32();
        int ch = reader.readInt32();
        int ws = reader.readInt32();
        int hs = reader.readInt32();
        at.setLineStyle(reader.readInt32());
        at.setLineCap(reader.readInt32());
        at.setOffsetY(reader.readInt32());
        // The second layout group, for the mask, is read after the line style, line cap and offset
        // fields, so the read order here must match the stream exactly.
        int mw = reader.readInt32();
        int mh = reader.readInt32();
        int mws = reader.readInt32();
        int mhs = reader.readInt32();
        // The image is read with the first layout group, then the mask with the second; both use
        // the same record start and size.
        at.setImage(new DibRecord(start, at.getSize(), cw, ch, ws, hs).readBitmap(reader));
        at.setMask(new DibRecord(start, at.getSize(), mw, mh, mws, mhs).readBitmap(reader));
        // The caller sees the result through the array slot, and the method returns true on every
        // path.
        o[0] = at;
        return true;
    }
}
