/*
 * Reads and writes a 16-byte format entry of four int32 fields: signature, version, data size and
 * data offset, in the same order both ways.
 */
package com.belvovio.editor.internal.c.a.i.internal.emfrecords;

import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfFormat;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public final class FormatSerializer {
    private FormatSerializer() {
    }

    public static EmfFormat readFormat(BinaryReader2 reader) {
        EmfFormat format = new EmfFormat();

        format.setSignature(reader.readInt32());
        format.setVersion(reader.readInt32());
        // The size and offset are stored as read; nothing here follows the offset or reads the
        // data it points to.
        format.setSizeData(reader.readInt32());
        format.setOffData(reader.readInt32());

        return format;
    }

    public static void writeFormat(BinaryWriter writer, EmfFormat format) {
        writer.writeInt32(format.getSignature());
        writer.writeInt32(format.getVersion());
        writer.writeInt32(format.getSizeData());
        writer.writeInt32(format.getOffData());
    }
}
