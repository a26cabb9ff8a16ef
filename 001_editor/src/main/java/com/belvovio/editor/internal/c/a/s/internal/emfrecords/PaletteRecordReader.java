/*
 * Decodes a record into a PaletteRecord in stream order. A rectangle from RectangleRecordReader
 * becomes the clip rectangle, then an unsigned 32-bit flags value is read, then a structure read
 * by ChunkReader and cast to EmfRegion becomes the color palette. Every reader consumes its bytes
 * from the shared BinaryReader2, so reordering the calls would shift each later field. The method
 * replaces recordWrapper[0] and returns true.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.emf.records3.ChunkReader;
import com.belvovio.editor.internal.c.a.s.internal.font3.EmfRegion;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.PaletteRecord;
import com.belvovio.editor.internal.c.a.s.internal.records2.RectangleRecordReader;
import com.belvovio.editor.internal.bmp2.Rectangle2;

public class PaletteRecordReader
{


    public PaletteRecordReader()
    {
    }

    public static boolean read(EmfRecord2[] recordWrapper, SeekableStream seekableStream)
    {
        BinaryReader2 binaryReader = new BinaryReader2(seekableStream);
        PaletteRecord emfSetPaletteEntriesRecord = new PaletteRecord(recordWrapper[0]);
        Rectangle2 rectangle = (Rectangle2)new RectangleRecordReader().read(binaryReader);
        emfSetPaletteEntriesRecord.setClipRect(rectangle);
        emfSetPaletteEntriesRecord.setFlags(binaryReader.readUInt32());
        EmfRegion emfRegion = (EmfRegion)new ChunkReader().read(binaryReader);
        emfSetPaletteEntriesRecord.setColorPalette(emfRegion);
        recordWrapper[0] = emfSetPaletteEntriesRecord;
        return true;
    }
}
