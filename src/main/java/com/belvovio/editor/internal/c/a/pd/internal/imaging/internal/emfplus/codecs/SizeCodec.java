/*
 * Reads and writes a SizeRecord as two 32-bit integers, width then height. read and write keep the
 * same order, so a written size reads back unchanged.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.datarecords.SizeRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;

public final class SizeCodec {

    private SizeCodec() {
    }

    public static SizeRecord read(BinaryReader2 reader) {

        SizeRecord size = new SizeRecord();
        size.setWidth(reader.readInt32());
        size.setHeight(reader.readInt32());
        return size;
    }

    public static void write(BinaryWriter writer, SizeRecord size) {

        writer.writeInt32(size.getWidth());
        writer.writeInt32(size.getHeight());
    }
}
