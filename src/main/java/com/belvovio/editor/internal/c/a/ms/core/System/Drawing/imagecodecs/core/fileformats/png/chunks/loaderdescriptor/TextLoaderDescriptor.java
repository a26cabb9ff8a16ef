/*
 * Decodes a text chunk by reading its whole body, splitting it at the first zero byte, and
 * decoding both parts as UTF-8. The part before the zero becomes the keyword and the part after it
 * becomes the text. A negative length is rejected before any bytes are read.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks.loaderdescriptor;

import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.shared.lib.ms.core.System.Drawing.imagecodecs.core.exceptions.imageformats.PngImageException;
import com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.fileformats.png.PngStream;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks.PngChunk;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks.TextChunk;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

import java.io.ByteArrayOutputStream;

class TextLoaderDescriptor extends PngChunkLoaderDescriptor {
    /**
     * Upper bound on each read call in readBytes.
     */
    private static final int ReadBlockSize = 8192;
    public int getType() {
        // "tEXt"
        return 1950701684;
    }

    protected PngChunk readChunkData(PngStream pngStream) {
        TextChunk chunk = new TextChunk();

        if (this.length < 0) {
            throw new PngImageException("Corrupt chunk.");
        }

        // get data bytes
        byte[] data = readBytes(pngStream, this.length);

        // get keyword
        int nullCharacterIndex = 0;
        // Stops at the first zero byte, or at data.length if none is found. For the 11 bytes
        // "Title", 0, "Hello", the index stops at 5.
        while (nullCharacterIndex < data.length &&
                Operators.castToInt32(Byte.valueOf(data[nullCharacterIndex]), 6) !=
                        0) {
            nullCharacterIndex++;
        }

        chunk.setKeyword(Encoding.getUTF8().getString(data, 0, nullCharacterIndex));
        // Continuing the example, the text starts at 5 + 1 = 6 and has 11 − 5 − 1 = 5 bytes,
        // giving "Hello".
        chunk.setData(Encoding.getUTF8().getString(data, nullCharacterIndex + 1,data.length - nullCharacterIndex - 1));

        return chunk;
    }

    /**
     * Reads in blocks of at most 8192 bytes and stops when a read returns zero or less, so the
     * array can be shorter than count.
     */
    private static byte[] readBytes(PngStream pngStream, int count) {
        byte[] block = new byte[Math.min(count, ReadBlockSize)];
        ByteArrayOutputStream output = new ByteArrayOutputStream(block.length);
        int remaining = count;
        while (remaining > 0) {
            int read = pngStream.read(block, 0, Math.min(remaining, block.length));
            if (read <= 0) {
                break;
            }
            output.write(block, 0, read);
            remaining -= read;
        }
        return output.toByteArray();
    }
}
