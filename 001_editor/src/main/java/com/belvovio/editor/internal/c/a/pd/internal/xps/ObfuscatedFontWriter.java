package com.belvovio.editor.internal.c.a.pd.internal.xps;

import com.belvovio.editor.internal.c.a.pd.internal.font.FontSubset;
import com.belvovio.editor.internal.c.a.pd.internal.opc.Part;
import com.belvovio.editor.internal.c.a.pd.internal.textio.ConversionUtils2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.PathUtil;

public class ObfuscatedFontWriter {
    public static Part createFontPart(FontSubset subset, String uri, boolean trial) {
        byte[] fontData;
        MemoryStream2 mstream = new MemoryStream2();
        try {
            subset.writeTo(mstream, true, !trial);
            fontData = ConversionUtils2.toByteArray(mstream);
        } finally {
            if (mstream != null) {
                // Disposed in finally so the buffer is released even if writeTo throws.
                mstream.dispose();
            }
        }

        return buildFontPart(fontData, uri);
    }

    private static Part buildFontPart(byte[] fontData, String uri) {
        byte[] obfuscatedFont = obfuscateFontData(fontData, uri);

        Part part = new Part(uri, "application/vnd.ms-package.obfuscated-opentype");
        part.getStream().write(obfuscatedFont, 0, obfuscatedFont.length);
        return part;
    }

    private static byte[] obfuscateFontData(byte[] bytes, String uri) {
        byte[] guid = guidKeyBytes(uri);
        // Changes the array in place and needs at least 32 bytes. The key is read from its last
        // byte backwards: with a 16-byte key, i=0 uses key[15], i=15 uses key[0], and i=16 wraps
        // back to key[15]. XOR undoes itself, so running the same loop again restores the bytes.
        for (int i = 0; i < 32; i++) {
            int keyIndex = guid.length - (i % guid.length) - 1;
            bytes[i] ^= guid[keyIndex];
        }

        return bytes;
    }

    private static byte[] guidKeyBytes(String uri) {
        String guid = PathUtil.getFileNameWithoutExtension(uri);
        return ConversionUtils2.guidToBytes(new Guid2(guid));
    }
}
