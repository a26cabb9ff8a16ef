/*
 * Reads and writes pen data as flags, unit and width, followed by the optional fields that the
 * flags select through EmfPlusPenOptionalDataCodec.
 */
package com.belvovio.editor.internal.c.a.i.internal.emfplus.codecs;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusPenData;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

/**
 * PenData Objects serialization logic
 */
public final class EmfPlusPenDataCodec {

    private EmfPlusPenDataCodec() {
    }

    public static EmfPlusPenData readPenData(BinaryReader2 reader) {
        EmfPlusPenData obj = new EmfPlusPenData();
        // Flags must be read first, because they decide which optional fields are read from the
        // rest of the stream.
        obj.setPenDataFlags(reader.readInt32());
        obj.setPenUnit(reader.readInt32());
        obj.setPenWidth(reader.readFloat());
        obj.setOptionalData(EmfPlusPenOptionalDataCodec.readOptionalData(obj.getPenDataFlags(), reader));
        return obj;
    }

    public static void writePenData(
        EmfPlusPenData obj,
        BinaryWriter writer) {
        writer.writeInt32(obj.getPenDataFlags());
        writer.writeInt32(obj.getPenUnit());
        writer.writeFloat(obj.getPenWidth());
        // The same flags value written above is handed to the optional-data writer, so the emitted
        // fields follow the flags a reader will see.
        EmfPlusPenOptionalDataCodec.writeOptionalData(obj
                .getOptionalData(), obj.getPenDataFlags(), writer);
    }
}
