/*
 * Decodes one extended record body into a TextFormatting object: a rectangle, three points, a run
 * of 32-bit fields, a MatrixCodec value and a color are read in stream order, followed by two
 * bitmap descriptors whose bitmaps are read last. The new object is built from the value already
 * in recordLink[0] and replaces it there, so the caller sees the result through that one-slot
 * array. parseRecord returns true once both bitmaps have been read.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.TextFormatting;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs.MatrixCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout2.SizedObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.ColorIo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.DibRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.PointIntSerializer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.RectangleSerializer;

public class ExtendedBlockCodec extends SizedObjectFactory {
    
    @Override
    public boolean parseRecord(ObjectBase[] recordLink, BinaryReader2 reader, MetadataHolder metadata) {
        // Position taken as the record's start, 8 bytes before the current body position. Both
        // DibRecord instances receive it as their base, so it must be captured before any field is
        // read.
        long startPos = reader.getStream().getPosition() - 8L;
        TextFormatting textFormatting = new TextFormatting(recordLink[0]);
        textFormatting.setMatrix(RectangleSerializer.readRectangle(reader));
        textFormatting.setGlyphs(new Point2[]{PointIntSerializer.readPoint(reader), PointIntSerializer.readPoint(reader), PointIntSerializer.readPoint(reader)});
        textFormatting.setX(reader.readInt32());
        textFormatting.setY(reader.readInt32());
        textFormatting.setWidth(reader.readInt32());
        textFormatting.setHeight(reader.readInt32());
        textFormatting.setFont(MatrixCodec.read(reader));
        textFormatting.setAscent(ColorIo.readColor(reader));
        textFormatting.setDescent(reader.readInt32());
        // Fill bitmap descriptor: its length, offset, width and height stay in locals until the
        // fixed fields end, because the bitmap data is read only after the outline descriptor.
        int fillLength = reader.readInt32();
        int fillOffset = reader.readInt32();
        int fillImageWidth = reader.readInt32();
        int fillImageHeight = reader.readInt32();
        textFormatting.setLineSpacing(reader.readInt32());
        textFormatting.setCapHeight(reader.readInt32());
        textFormatting.setXHeight(reader.readInt32());
        // Outline bitmap descriptor, laid out in the same four-field order as the fill descriptor
        // above.
        int outlineLength = reader.readInt32();
        int outlineOffset = reader.readInt32();
        int outlineImageWidth = reader.readInt32();
        int outlineImageHeight = reader.readInt32();
        // The fill bitmap is read before the outline bitmap, matching the order of their
        // descriptors. Each DibRecord gets the record start and textFormatting.getSize() along
        // with its own four values.
        textFormatting.setFillStyle(new DibRecord(startPos, textFormatting.getSize(), fillLength, fillOffset, fillImageWidth, fillImageHeight).readBitmap(reader));
        textFormatting.setStrokeStyle(new DibRecord(startPos, textFormatting.getSize(), outlineLength, outlineOffset, outlineImageWidth, outlineImageHeight).readBitmap(reader));

        recordLink[0] = textFormatting;
        return true;
    }
}
