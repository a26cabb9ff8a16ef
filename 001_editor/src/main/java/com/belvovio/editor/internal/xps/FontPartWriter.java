/*
 * Turns a font subset into a package part by writing the subset to memory first. When the path
 * ends in ".ttf" or ".ttc" the bytes are stored as a plain OpenType part. Any other path stores
 * them under the second content type, after XOR-masking the first 32 bytes with a key built from
 * the path's file name.
 */
package com.belvovio.editor.internal.xps;

import com.belvovio.editor.internal.c.a.pd.internal.font.FontSubset;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.PathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.pd.internal.opc.Part;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.textio.ConversionUtils2;

class FontPartWriter {
    static Part createFontPart(FontSubset font, String path, boolean fixedMax) {
        byte[] content;
        MemoryStream2 buffer = new MemoryStream2();
        try {
            // The buffer is disposed in the finally block even when writing fails; the third
            // argument is the negation of fixedMax.
            font.writeTo(buffer, true, !fixedMax);
            content = ConversionUtils2.toByteArray(buffer);
        } finally {
            if (buffer != null) {
                buffer.dispose();
            }
        }
        return createPart(content, path);
    }

    private static Part createPart(byte[] content, String path) {
        String extension = PathUtil.getExtension(path);
        // The comparison is case-sensitive, so ".TTF" takes the masked branch.
        if (".ttf".equals(extension) || ".ttc".equals(extension)) {
            Part part = new Part(path, "application/vnd.ms-opentype");
            part.getStream().write(content, 0, content.length);
            return part;
        }
        byte[] obfuscated = obfuscate(content, path);
        Part part = new Part(path, "application/vnd.ms-package.obfuscated-opentype");
        part.getStream().write(obfuscated, 0, obfuscated.length);
        return part;
    }

    // XORs the first 32 bytes with the key derived from the part's file name.
    private static byte[] obfuscate(byte[] content, String path) {
        byte[] key = getObfuscationKey(path);
        for (int i = 0; i < 32; ++i) {
            // Walks the key backwards: with a 16-byte key, bytes 0 and 16 use key[15] and bytes 15
            // and 31 use key[0]; content needs at least 32 bytes and is changed in place.
            int keyByte = key.length - i % key.length - 1;
            content[i] = (byte) (TypeHelper.lowBits(content[i], 6) ^ TypeHelper.lowBits(key[keyByte], 6));
        }
        return content;
    }

    private static byte[] getObfuscationKey(String path) {
        String fileName = PathUtil.getFileNameWithoutExtension(path);
        // The file name without its extension must be a GUID string that Guid2 can parse.
        return ConversionUtils2.toBytes(new Guid2(fileName));
    }
}
