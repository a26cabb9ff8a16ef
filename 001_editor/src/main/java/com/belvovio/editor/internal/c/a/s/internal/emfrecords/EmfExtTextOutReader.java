/*
 * Decodes a text-output record into a DrawStateRecord, reading a long run of fixed fields in
 * strict stream order. Nested structures are handed to helper readers: the rectangle reader,
 * ExtPenReader for the transform matrix and BrushRecordReader for the colour quad. The record ends
 * with two embedded objects, a target and a mask target. Each one is located by an
 * ObjectDataReader from offset and size fields read earlier and measured from the record start.
 * Each read depends on the ones before it, so reordering these calls shifts every later field.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.c.a.s.internal.records2.RectangleRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.records2.ObjectDataReader;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.metafile.records9.DrawStateRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.ColorValue;
import com.belvovio.editor.internal.c.a.s.internal.font3.TransformMatrix;
import com.belvovio.editor.internal.emf.records3.ExtPenReader;
import com.belvovio.editor.internal.bmp2.Rectangle2;
import com.belvovio.editor.internal.bmp2.RgbQuad;
import com.belvovio.editor.internal.c.a.s.internal.records2.BrushRecordReader;

public class EmfExtTextOutReader {
    public static boolean read(EmfRecord2[] records, SeekableStream stream) {
        // Start of the record, before its 8-byte type and size prefix.
        long size = stream.getPosition() - 8;
        BinaryReader2 binaryReader = new BinaryReader2(stream);
        DrawStateRecord drawStateRecord = new DrawStateRecord(records[0]);

        // The first field is a rectangle, which is stored through setPen.
        drawStateRecord.setPen((Rectangle2)(new RectangleRecordReader().readRectangle(binaryReader)));
        drawStateRecord.setWidth(binaryReader.readInt32());
        drawStateRecord.setHeight(binaryReader.readInt32());
        drawStateRecord.setLeft(binaryReader.readInt32());
        drawStateRecord.setTop(binaryReader.readInt32());
        // This 32-bit value is wrapped as a ColorValue rather than kept as a plain number.
        drawStateRecord.setColor(new ColorValue(binaryReader.readUInt32()));
        drawStateRecord.setRop(binaryReader.readInt32());
        drawStateRecord.setMode(binaryReader.readInt32());
        // ExtPenReader and BrushRecordReader each consume their own structure, so their calls must
        // stay in this position in the sequence.
        drawStateRecord.setFont((TransformMatrix)(new ExtPenReader().read(binaryReader)));
        drawStateRecord.setBrush((RgbQuad)(new BrushRecordReader().readBrush(binaryReader)));

        drawStateRecord.setStride(binaryReader.readUInt32() & 0xffffffffL);
        // The flags, X, Y and Cx values read here are used later as the offset and size fields
        // that locate the target object.
        drawStateRecord.setFlags(binaryReader.readUInt32());
        drawStateRecord.setX(binaryReader.readUInt32());
        drawStateRecord.setY(binaryReader.readUInt32());
        drawStateRecord.setCx(binaryReader.readUInt32());
        drawStateRecord.setCy(binaryReader.readInt32());
        drawStateRecord.setCount(binaryReader.readInt32());

        drawStateRecord.setStride(binaryReader.readUInt32() & 0xffffffffL);
        // The mask offset, length, stop, extent and stride values feed the second ObjectDataReader
        // for the mask target.
        drawStateRecord.setMaskOffset(binaryReader.readUInt32());
        drawStateRecord.setLength(binaryReader.readUInt32());
        drawStateRecord.setStop(binaryReader.readUInt32());
        drawStateRecord.setExtent(binaryReader.readUInt32());

        // The target object is read first and the mask second, both measured from the record start
        // held in size, each with a 16-bit usage value.
        drawStateRecord.setTarget(
                (new ObjectDataReader(size, drawStateRecord.getSize(), drawStateRecord.getFlags(), drawStateRecord.getX(),
                        drawStateRecord.getY(), drawStateRecord.getCx(), (int)(drawStateRecord.getHandle() & 0xffffL))).
                        readObjectIfPresent(binaryReader));
        drawStateRecord.setMaskTarget(
                (new ObjectDataReader(size, drawStateRecord.getSize(), drawStateRecord.getLength(), drawStateRecord.getStop(),
                        drawStateRecord.getExtent(), drawStateRecord.getStride(), (int)(drawStateRecord.getMaskUsage() & 0xffffL))).
                        readObjectIfPresent(binaryReader));


        records[0] = drawStateRecord;

        return true;
    }
}
