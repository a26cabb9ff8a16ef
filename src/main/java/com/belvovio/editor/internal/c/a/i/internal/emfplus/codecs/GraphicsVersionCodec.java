/*
 * Packs and unpacks a graphics version held in one 32-bit value: the top 20 bits hold the metafile
 * signature and the low 12 bits the graphics version.
 */
package com.belvovio.editor.internal.c.a.i.internal.emfplus.codecs;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusGraphicsVersion;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public final class GraphicsVersionCodec {

    public static EmfPlusGraphicsVersion read(BinaryReader2 reader) {
        EmfPlusGraphicsVersion graphicsVersion = new EmfPlusGraphicsVersion();
        int value = reader.readInt(); // UINT32
        // The long mask widens the value first, so the shift gives a non-negative 20-bit number
        // even when the sign bit is set; for example, 0x12345678 gives signature 0x12345 and
        // version 0x678.
        graphicsVersion.setMetafileSignature((int) ((value & 0xFFFFF000L) >> 12));
        graphicsVersion.setGraphicsVersion(value & 0xFFF);
        return graphicsVersion;
    }

    public static void write(EmfPlusGraphicsVersion graphicsVersion, BinaryWriter writer) {
        int value = ((graphicsVersion.getMetafileSignature() & 0xFFFFF) << 12) | (graphicsVersion.getGraphicsVersion() & 0xFFF);
        writer.writeInt(value);
    }

    private GraphicsVersionCodec() {
    }
}
