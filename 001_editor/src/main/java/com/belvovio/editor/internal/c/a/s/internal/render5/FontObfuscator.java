package com.belvovio.editor.internal.c.a.s.internal.render5;

import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.NameDecoder;
import com.belvovio.editor.internal.c.a.s.internal.metrics.ArgumentGuard;
import com.belvovio.editor.internal.c.a.s.internal.opc.Part;
import com.belvovio.editor.internal.opentype.FontTableProvider;
import com.belvovio.editor.internal.opentype.TtfFont;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;

public class FontObfuscator {
    public static Part createObfuscatedPackage(FontTableProvider table, String str) {
        MemoryStream2 memoryStream = new MemoryStream2();
        byte[] buffer;
        try {
            // The cast needs table to be a TtfFont. With no stream source, the font is written
            // into the memory stream. Otherwise the bytes come from the data stream of the first
            // name-table record entry, and the finally block disposes the memory stream in both
            // cases.
            if (((TtfFont) table).getStreamSource() == null) {
                table.writeTo(memoryStream);
                buffer = ArgumentGuard.toBytes(memoryStream);
            } else {
                buffer = ArgumentGuard.toBytes(table.getNameTable().getRecords().getEntries()[0].getData().getStream());
            }
        } finally {
            if (memoryStream != null) {
                memoryStream.dispose();
            }
        }
        return wrapPackage(buffer, str);
    }

    private static Part wrapPackage(byte[] bs, String str) {
        // str serves as both the part name and the key source.
        bs = applyKeyMask(bs, str);
        Part part = new Part(str, "application/vnd.ms-package.obfuscated-opentype");
        part.getStream().write(bs, 0, bs.length);
        return part;
    }

    // XORs the first 32 bytes with the key bytes taken in reverse order.
    private static byte[] applyKeyMask(byte[] bs, String str) {
        byte[] deriveKey = deriveKey(str);
        // The array must hold at least 32 bytes and the key must not be empty. With a 16-byte key,
        // i=0 uses key[15], i=15 uses key[0] and i=16 uses key[15].
        for (int i = 0; i < 32; i++) {
            int length = ((i % 32) % deriveKey.length);
            length = (deriveKey.length - length) - 1;
            int i2 = 255;
            bs[i] = (byte) ((bs[i] & i2) ^ (deriveKey[length] & i2));
        }
        return bs;
    }

    private static byte[] deriveKey(String str) {
        return ArgumentGuard.toBytes(new Guid2(NameDecoder.decode(str)));
    }
}
