/*
 * Reads and writes an array of rectangles in one of two widths, wrapping the incoming object in a
 * RectangleArrayBlock. The number of rectangles is taken from the block itself, not from the
 * stream, so neither side reads or writes a count here. A byte-format flag selects one byte or a
 * 16-bit value per coordinate, with x, y, width and height stored in that order for each
 * rectangle.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.objects;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.records.RecordBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.WriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.records.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.records.RectangleArrayBlock;

public class RectangleArraySerializer extends RecordBase {
    
    @Override
    public boolean read(PdfObject[] entry, BinaryReader2 reader, MetadataHolder data) {
        RectangleArrayBlock ararecord = new RectangleArrayBlock(entry[0]);
        // The array length comes from getCount on the wrapper; with a count of 0 both loops are
        // skipped and an empty array is stored.
        Rectangle[] rectangles = (Rectangle[]) ArrayUtils.toArray(ArrayUtils.newArray(TypeHelper.typeOf(Rectangle.class), ararecord.getCount()));
        if (ararecord.isByteFormat()) {
            for (int i = 0; i < rectangles.length; i++) {
                // Masking with 0xff turns the signed byte into a value from 0 to 255, so a stored
                // byte of -1 becomes 255.
                rectangles[i].setX(reader.readByte() & 0xff);
                rectangles[i].setY(reader.readByte() & 0xff);
                rectangles[i].setWidth(reader.readByte() & 0xff);
                rectangles[i].setHeight(reader.readByte() & 0xff);
            }
        } else {
            for (int i = 0; i < rectangles.length; i++) {
                rectangles[i].setX(reader.readInt16());
                rectangles[i].setY(reader.readInt16());
                rectangles[i].setWidth(reader.readInt16());
                rectangles[i].setHeight(reader.readInt16());
            }
        }
        ararecord.setRectangles(rectangles);
        entry[0] = ararecord;
        return true;
    }

    @Override
    public void configure(PdfObject entry, BinaryWriter writer, WriteContext data) {
        RectangleArrayBlock oda = TypeHelper.cast(entry, RectangleArrayBlock.class);
        Rectangle[] rectangles = oda.getRectangles();
        if (oda.isByteFormat()) {
            for (int i = 0; i < rectangles.length; i++) {
                // The byte cast keeps only the low 8 bits, so values outside 0 to 255 do not read
                // back unchanged: 300 is written as 44.
                writer.write((byte) rectangles[i].getX());
                writer.write((byte) rectangles[i].getY());
                writer.write((byte) rectangles[i].getWidth());
                writer.write((byte) rectangles[i].getHeight());
            }
        } else {
            for (int i = 0; i < rectangles.length; i++) {
                // The short cast keeps the low 16 bits, so each coordinate must fit that range to
                // round-trip.
                writer.write((short) rectangles[i].getX());
                writer.write((short) rectangles[i].getY());
                writer.write((short) rectangles[i].getWidth());
                writer.write((short) rectangles[i].getHeight());
            }
        }
    }
}
