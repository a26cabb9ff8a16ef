package com.belvovio.editor.internal.c.a.i.internal.emfrecords;

import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfUniversalFontId;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

/**
 * A reader/writer of an {@link EmfUniversalFontId} object.
 */
public final class UniversalFontIdCodec {

    private UniversalFontIdCodec() {
    }

    /**
     * Reads from a byte stream a universal font ID.
     *
     * @param reader An
     *     {@link com.belvovio.editor.internal.c.a.i.internal.binaryio.BinaryReader2 EMF-aware binary reader}.
     *
     * @return A read {@link EmfUniversalFontId} object.
     */
    public static EmfUniversalFontId readUniversalFontId(BinaryReader2 reader) {
        EmfUniversalFontId fontId = new EmfUniversalFontId();
        fontId.setChecksum(reader.readInt32());
        fontId.setIndex(reader.readInt32());
        return fontId;
    }

    /**
     * Writes to a byte stream a universal font ID.
     *
     * @param writer An
     *     {@link com.belvovio.editor.internal.c.a.i.internal.binaryio.BinaryWriter EMF-aware binary writer}.
     * @param fontId A written {@link EmfUniversalFontId} object.
     */
    public static void writeUniversalFontId(BinaryWriter writer, EmfUniversalFontId fontId) {
        writer.writeInt32(fontId.getChecksum());
        writer.writeInt32(fontId.getIndex());
    }
}
