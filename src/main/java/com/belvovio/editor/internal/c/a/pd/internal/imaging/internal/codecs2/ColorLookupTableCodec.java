package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.pdf.model.ByteArrayQuad;

/**
 * Reads the payload of an EMF+ color lookup table effect: four tables of 256 bytes, for blue,
 * green, red and alpha in that order.
 */
public final class ColorLookupTableCodec {
    private static final int TABLE_SIZE = 256;

    public static ByteArrayQuad read(BinaryReader2 br) {
        ByteArrayQuad tables = new ByteArrayQuad();
        tables.setBuffer0(br.readByteArray(TABLE_SIZE));
        tables.setBuffer1(br.readByteArray(TABLE_SIZE));
        tables.setBuffer2(br.readByteArray(TABLE_SIZE));
        tables.setBuffer3(br.readByteArray(TABLE_SIZE));
        return tables;
    }

    private ColorLookupTableCodec() {
    }
}
