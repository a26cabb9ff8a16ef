package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xps;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2.GlyphMapper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.PathUtils;
import com.belvovio.editor.internal.imaging.internal.packaging.OpcPart;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.AttributeFilter;
import com.belvovio.editor.internal.io.streams.MemoryStream2;

/**
 * Obfuscate a font
 */
public final class ObfuscatedFontWriter {
    /**
     * Creates an obfuscated font part from a given font
     * 
     * @param glyphMapper The glyphs to obfuscate and encode
     * @param fontFileName Name of the file to obfuscate
     * @return The created part
     */
    public static OpcPart createFontPart(GlyphMapper glyphMapper, String fontFileName) {
        byte[] data;
        MemoryStream2 stream = new MemoryStream2();
        try {
            glyphMapper.writeTo(stream, true, false);
            data = AttributeFilter.toByteArray(stream);
        } finally {
            stream.dispose();
        }
        return createObfuscatedPart(data, fontFileName);
    }

    /**
     * Creates an obfuscated font part from a given font
     * 
     * @param data The glyphs to obfuscate and encode
     * @param fontFileName Name of the file to obfuscate
     * @return The created part
     */
    private static OpcPart createObfuscatedPart(byte[] data, String fontFileName) {
        byte[] toBeWritten = obfuscateFontData(data, fontFileName);
        OpcPart part = new OpcPart(fontFileName, "application/vnd.ms-package.obfuscated-opentype");
        part.getStream().write(toBeWritten, 0, toBeWritten.length);
        return part;
    }

    private static byte[] obfuscateFontData(byte[] data, String fontFileName) {
        byte[] key = getObfuscationKey(fontFileName);

        // Reverse the GUID bytes and xor them with the beginning of the
        // font.
        for (int i = 0; i < 32; i++) {
            // Key bytes are taken from last to first and then repeat. With a 16-byte key, i=0 uses
            // key[15], i=15 uses key[0] and i=16 uses key[15] again.
            int keyIndex = key.length - (i % key.length) - 1;
            data[i] = (byte) (data[i] ^ key[keyIndex]);
        }
        return data;
    }

    private static byte[] getObfuscationKey(String fontFileName) {
        String normalizedName = PathUtils.normalizeName(fontFileName);
        return AttributeFilter.guidToBytes(new Guid2(normalizedName));
    }

    private ObfuscatedFontWriter() {
    }
}
