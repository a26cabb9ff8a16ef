package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.pdf.model.ByteArrayHolder;

/**
 * The payload of a bitmap object of type 1 (compressed): the bytes of an embedded image file,
 * kept and written back as they are.
 */
public final class PixelDataCodec {

    private PixelDataCodec() {
    }

    public static ByteArrayHolder readPixelData(byte[] data) {
        ByteArrayHolder holder = new ByteArrayHolder();
        holder.setBytes(data);
        return holder;
    }

    public static void writePixelData(ByteArrayHolder data, BinaryWriter writer) {
        byte[] bytes = data.getBytes();
        writer.writeBytes(bytes, 0, bytes.length);
    }
}
