package com.belvovio.editor.internal.c.a.i.internal.render2;

import com.belvovio.editor.internal.c.a.i.internal.fonts2.CharGlyphMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.vendor.office.engine.internal.packaging.PackagePart;
import com.belvovio.editor.internal.vendor.office.engine.internal.paths.PathHelper;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.binary.StreamUtil2;

public final class FontObfuscator {
    public static PackagePart createObfuscatedFont(CharGlyphMap map, String partName) {
        MemoryStream stream = new MemoryStream();
        byte[] allBytes;
        try {
            map.saveWithOptions(stream, true, false);
            allBytes = StreamUtil2.readAllBytes(stream);
        } finally {
            // Disposing in finally releases the stream even when saving or reading throws.
            stream.dispose();
        }
        return createFontPart(allBytes, partName);
    }

    private static PackagePart createFontPart(byte[] fontBytes, String partName) {
        // The XOR is applied to fontBytes in place, and that same array is returned.
        byte[] data = applyObfuscationKey(fontBytes, partName);
        PackagePart part = new PackagePart(partName, "application/vnd.ms-package.obfuscated-opentype");
        part.getStream().write(data, 0, data.length);
        return part;
    }

    private static byte[] applyObfuscationKey(byte[] bytes, String partName) {
        byte[] key = guidToKey(partName);
        // XOR the first 32 bytes with the key bytes taken in reverse order
        for (int i = 0; i < 32; i++) {
            // The key is read backwards and wraps around. With a 16-byte key, i=0 uses key[15],
            // i=15 uses key[0] and i=16 uses key[15] again.
            int k = (key.length - (i % key.length)) - 1;
            bytes[i] = (byte) (bytes[i] ^ key[k]);
        }
        return bytes;
    }

    private static byte[] guidToKey(String partName) {
        // The part name's file name, without folders or extension, must be GUID text so that Guid2
        // can parse it.
        String guid = PathHelper.getFileNameWithoutExtension(partName);
        return StreamUtil2.toBytes(new Guid2(guid));
    }

    /**
     * The class holds only static helpers, so it cannot be instantiated.
     */
    private FontObfuscator() {
    }
}
