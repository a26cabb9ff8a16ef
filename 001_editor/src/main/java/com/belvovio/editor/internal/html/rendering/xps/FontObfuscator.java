package com.belvovio.editor.internal.html.rendering.xps;

import com.belvovio.editor.internal.c.a.pd.internal.helpers.HexUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.PathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.pd.internal.opc2.PackagePart;
import com.belvovio.editor.internal.c.a.pd.internal.truetype.FontEntry;

/**
 * Handles font embedding.
 */
public class FontObfuscator {
    /**
     * Creates a font part out of the given font entry.
     *
     * @param font        The font data.
     * @param partName    The part name.
     * @param shouldEmbed The embedding flag.
     * @return The font package part.
     */
    public static PackagePart createFontPart(FontEntry font, String partName, boolean shouldEmbed) {
        // The stream is disposed in the finally block even if writing fails.
        MemoryStream2 stream = new MemoryStream2();

        byte[] buffer;
        try {
            font.writeTo(stream, true, !shouldEmbed);

            // Convert our stream to a byte array
            buffer = HexUtil.toArray(stream);
        } finally {
            if (stream != null) {
                stream.dispose();
            }
        }

        // Embed font data into a package part
        return createObfuscatedPart(buffer, partName);
    }

    /**
     * partName must end in a GUID file name, as produced by resolveFontUri, since that name
     * supplies the key.
     */
    private static PackagePart createObfuscatedPart(byte[] buffer, String partName) {
        // Obfuscate the contents of a font file
        byte[] data = xorWithKey(buffer, partName);

        // Create a package part
        PackagePart part = new PackagePart(partName, "application/vnd.ms-package.obfuscated-opentype");

        // Write font contents to a font part
        part.getStream().write(data, 0, data.length);

        return part;
    }

    /**
     * Changes the array in place and returns it. The array needs at least 32 bytes, or an
     * ArrayIndexOutOfBoundsException is thrown.
     */
    private static byte[] xorWithKey(byte[] bytes, String partName) {
        // Get the obfuscation key as a byte array
        byte[] key = getKeyBytes(partName);

        // Obfuscate the first 32 bytes of a font data
        for (int i = 0; i < 32; i++) {
            // The key is read from its end. With a 16-byte key, byte 0 uses key[15], byte 15 uses
            // key[0], and byte 16 wraps back to key[15].
            int keyIndex = key.length - i % key.length - 1;
            bytes[i] = (byte) ((bytes[i] & 0xff) ^ (key[keyIndex] & 0xff));
        }

        return bytes;
    }

    /**
     * Returns uuid key bytes
     *
     * @param partName The part name
     * @return Returns key bytes
     */
    private static byte[] getKeyBytes(String partName) {
        // Get the file name (without extension)
        String fileName = PathUtil.getFileNameWithoutExtension(partName);

        // Interpret an uuid as binary data
        return HexUtil.toBytes(new Guid2(fileName));
    }
}
