/*
 * Reads and writes texture brush data: the brush-data flags and wrap mode, then optional data
 * whose content the flags control.
 */
package com.belvovio.editor.internal.c.a.i.internal.emfplus.codecs;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusTextureBrushData;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.internal.context.Counter2;

public final class TextureBrushCodec {

    /**
     * length is the byte size of the whole brush data. The two ints take 8 bytes, so a length of
     * 100 leaves 92 for the optional data.
     */
    public static EmfPlusTextureBrushData readTextureBrush(int length, BinaryReader2 reader) {
        EmfPlusTextureBrushData textureBrushData = new EmfPlusTextureBrushData();
        textureBrushData.setBrushDataFlags(reader.readInt32());
        textureBrushData.setWrapMode(reader.readInt32());
        textureBrushData.setOptionalData(TextureBrushOptionalDataCodec.readTextureBrushOptionalData(textureBrushData.getBrushDataFlags(), length - 8, reader));
        return textureBrushData;
    }

    /**
     * Field order mirrors the read, and objectCache is passed through for writing the image
     * object.
     */
    public static void writeTextureBrush(EmfPlusTextureBrushData textureBrush, BinaryWriter writer, Counter2 objectCache) {
        writer.writeInt32(textureBrush.getBrushDataFlags());
        writer.writeInt32(textureBrush.getWrapMode());
        TextureBrushOptionalDataCodec.writeTextureBrushOptionalData(textureBrush.getOptionalData(), textureBrush.getBrushDataFlags(), writer, objectCache);
    }

    private TextureBrushCodec() {
    }
}
