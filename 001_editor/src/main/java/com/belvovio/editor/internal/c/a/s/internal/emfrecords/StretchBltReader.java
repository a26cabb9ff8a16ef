/*
 * Decodes a record into an EmfScaledTextRecord: a rectangle as bounds, three unsigned 32-bit
 * values as the graphics mode and two scale values, then one entry read by ImageRecordReader and
 * stored as text. ImageRecordReader is given the record start position and true. The method
 * replaces recordWrapper[0] and returns true.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.emf.records3.ImageRecordReader;
import com.belvovio.editor.internal.c.a.s.internal.font3.ImagePlacement2;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.EmfScaledTextRecord;
import com.belvovio.editor.internal.c.a.s.internal.records2.RectangleRecordReader;
import com.belvovio.editor.internal.bmp2.Rectangle2;

public class StretchBltReader
{


    public StretchBltReader()
    {
    }

    public static boolean read(EmfRecord2[] recordWrapper, SeekableStream seekableStream)
    {
        // start of the record, before its type and size fields
        long streamIdx = seekableStream.getPosition() - 8L;
        BinaryReader2 binaryReader = new BinaryReader2(seekableStream);
        EmfScaledTextRecord header = new EmfScaledTextRecord(recordWrapper[0]);
        Rectangle2 datas = (Rectangle2)new RectangleRecordReader().read(binaryReader);
        header.setBounds(datas);
        header.setGraphicsMode(binaryReader.readUInt32() & 0xffffffffL);
        // The x scale is the 32-bit integer converted to float (raw 2 gives 2.0f), while the y
        // scale is stored as the long itself.
        header.setExScale((float)(binaryReader.readUInt32() & 0xffffffffL));
        header.setEyScale(binaryReader.readUInt32() & 0xffffffffL);
        ImagePlacement2 image = (ImagePlacement2)new ImageRecordReader(streamIdx, true).read(binaryReader);
        header.setText(image);
        recordWrapper[0] = header;
        return true;
    }
}
