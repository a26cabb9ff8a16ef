package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filterdecoders;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry3.BitmapUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Image2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.pd.internal.imaging.internal.charreader.CharReader;
import com.belvovio.editor.internal.io.streams.MemoryStream2;

/**
 * Represents decoder of DCT encoded image data.
 */
public class DctDecoder extends TextRun {
    public DctDecoder() {
    }

    /**
     * Tries to decode all the remaining text provided by the reader returned
     * by {@link #getReader()} into numeric bytes and store
     * them in <paramref name="data" />.  If a legal number of bytes is decoded, this method
     * should return <c>true</c> and set <paramref name="data" /> to the decoded bytes.  If a
     * legal number of bytes can't be parsed this method should return <c>false</c> and <paramref name="data" /> should
     * be set to <c>null</c>.
     *
     * @param data The decoded bytes (set to <c>null</c> if unable to parse).
     * @return If a legal number of bytes is parsed return <c>true</c> if not return <c>false</c>.
     */
    @Override
    public boolean decode(byte[][] data) {
        // Only the two messages accepted by isFatalError count as undecodable data and give false.
        // Any other runtime exception reaches the caller.
        try {
            Bitmap2 image = decodeImage();
            data[0] = BitmapUtils.getRawPixelBytes(image);

            return true;
        } catch (RuntimeException e) {
            if (isFatalError(e)) {
                throw e;
            }

            data[0] = null;

            return false;
        }
    }

    /**
     * The reader's characters are copied into an in-memory stream, which is then opened as an
     * image. The writer and the stream are disposed in that order even if opening throws.
     */
    private Bitmap2 decodeImage() {
        MemoryStream2 memoryStream = new MemoryStream2();
        try {
            BinaryWriter writer = new BinaryWriter(memoryStream);
            try {
                copyStream(getReader(), writer);
                return (Bitmap2) Image2.load(memoryStream);
            } finally {
                writer.dispose();
            }
        } finally {
            memoryStream.dispose();
        }
    }

    private static void copyStream(CharReader reader, BinaryWriter writer) {
        char[] ch = new char[1];
        while (reader.readChar(ch)) {
            // Each char is cut to its low 8 bits, so the reader must supply one byte value per
            // char.
            writer.writeByte((byte) ch[0]);
        }
        // Flushing pushes any buffered bytes into the memory stream before openStream reads it.
        writer.flush();
    }

    /**
     * Matches the exact message text only. A reworded or null message is treated as fatal and
     * rethrown.
     */
    private static boolean isFatalError(RuntimeException error) {
        return !("A generic error occurred in GDI+.".equals(error.getMessage()) || "Parameter is not valid.".equals(error.getMessage()));
    }
}
