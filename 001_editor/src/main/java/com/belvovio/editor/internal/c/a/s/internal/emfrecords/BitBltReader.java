/*
 * Decodes a record into a BoundsRecord2 from six unsigned 32-bit fields read in a fixed order,
 * then an optional embedded image read by ObjectDataReader. The record start position, the record
 * size and most of those fields are handed to ObjectDataReader before it reads from the same
 * stream. The caller's record in recordWrapper[0] is replaced by the decoded one, and true is
 * returned.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.metafile.records9.BoundsRecord2;
import com.belvovio.editor.internal.bmp2.DibImage;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.c.a.s.internal.records2.ObjectDataReader;

public class BitBltReader
{


    public BitBltReader()
    {
    }

    public static boolean read(EmfRecord2[] recordWrapper, SeekableStream seekableStream)
    {
        // start of the record, before its type and size fields
        long streamIdx = seekableStream.getPosition() - 8L;
        BoundsRecord2 header = new BoundsRecord2(recordWrapper[0]);
        BinaryReader2 binaryReader = new BinaryReader2(seekableStream);
        header.setLeft(binaryReader.readUInt32());
        long temp = binaryReader.readUInt32();
        // The mask keeps only the low 32 bits, so the value stays between 0 and 4294967295.
        header.setTop(temp & 0xffffffffL);
        temp = binaryReader.readUInt32();
        header.setRight(temp);
        temp = binaryReader.readUInt32();
        header.setBottom(temp);
        header.setHandle(binaryReader.readUInt32());
        long color = binaryReader.readUInt32();
        header.setColor(color);
        // The arguments go in the order bottom, right, handle, color, which is not the order they
        // were read. Only the low 16 bits of the second field are passed as the last argument: for
        // example, 0x00120008 gives 8.
        ObjectDataReader reader = new ObjectDataReader(streamIdx, header.getSize(), header.getBottom(), header.getRight(), header.getHandle(), header.getColor(), (int) (header.getTop() & 0xffffL));
        DibImage extraProperties = reader.readObjectIfPresent(binaryReader);
        header.setBrush(extraProperties);
        recordWrapper[0] = header;
        return true;
    }
}
