/*
 * Decodes a record into a PathGradientBrushRecord in this order: a rectangle, an unsigned handle,
 * two signed 32-bit values as width and height, and an unsigned value stored as flags. The flags
 * value also sets how many image entries follow. A fresh ImageRecordReader, given the record start
 * position and true, reads each entry from the current stream position. The entries are collected
 * into an array stored as points; the method replaces recordWrapper[0] and returns true.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.emf.records3.ImageRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.font3.ImagePlacement2;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.PathGradientBrushRecord;
import com.belvovio.editor.internal.c.a.s.internal.records2.RectangleRecordReader;
import com.belvovio.editor.internal.bmp2.Rectangle2;
import java.util.ArrayList;
import java.util.List;

public class PolyRecordReader
{


    public PolyRecordReader()
    {
    }

    public static boolean read(EmfRecord2[] recordWrapper, SeekableStream seekableStream)
    {
        // start of the record, before its type and size fields
        long startPos = seekableStream.getPosition() - 8L;
        BinaryReader2 binaryReader = new BinaryReader2(seekableStream);
        PathGradientBrushRecord emfPathGradientBrushRecord = new PathGradientBrushRecord(recordWrapper[0]);
        Rectangle2 rectangle = (Rectangle2)new RectangleRecordReader().read(binaryReader);
        emfPathGradientBrushRecord.setBounds(rectangle);
        emfPathGradientBrushRecord.setHandle(binaryReader.readUInt32() & 0xffffffffL);
        // Width and height use readInt32 rather than readUInt32, so negative values are kept as
        // negative.
        emfPathGradientBrushRecord.setWidth(binaryReader.readInt32());
        emfPathGradientBrushRecord.setHeight(binaryReader.readInt32());
        emfPathGradientBrushRecord.setFlags(binaryReader.readUInt32());
        // The flags value doubles as the entry count: flags 3 reads three entries, and 0 reads
        // none and stores an empty array.
        long runCount = emfPathGradientBrushRecord.getFlags() & 0xffffffffL;
        List<ImagePlacement2> runs = new ArrayList<ImagePlacement2>();
        for(long i = 0; i < runCount; i++)
        {
            ImagePlacement2 emfImage = (ImagePlacement2)new ImageRecordReader(startPos, true).read(binaryReader);
            runs.add(emfImage);
        }

        emfPathGradientBrushRecord.setPoints(runs.toArray(new ImagePlacement2[0]));
        recordWrapper[0] = emfPathGradientBrushRecord;
        return true;
    }
}
