package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks.loaderdescriptor;

import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.fileformats.png.PngStream;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks.PngChunk;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks.TextChunk;
import java.io.ByteArrayOutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * Loader of the compressed text chunk (zTXt): a keyword, a zero byte, the compression method (0,
 * zlib) and the compressed text. It yields the same text chunk as the plain text loader.
 */
class CompressedTextLoaderDescriptor extends PngChunkLoaderDescriptor {
    public int getType() {
        return 2052348020;
    }

    protected PngChunk readChunkData(PngStream pngStream) {
        byte[] data = new byte[Math.max(0, this.length)];
        int count = 0;
        while (count < data.length) {
            int read = pngStream.read(data, count, data.length - count);
            if (read <= 0) {
                break;
            }
            count += read;
        }

        int nullCharacterIndex = 0;
        while (nullCharacterIndex < count && data[nullCharacterIndex] != 0) {
            nullCharacterIndex++;
        }

        TextChunk chunk = new TextChunk();
        chunk.setKeyword(Encoding.getUTF8().getString(data, 0, nullCharacterIndex));

        // The compressed text starts after the zero separator and the method byte.
        int dataStart = nullCharacterIndex + 2;
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        if (dataStart < count) {
            Inflater inflater = new Inflater();
            try {
                inflater.setInput(data, dataStart, count - dataStart);
                byte[] block = new byte[4096];
                while (!inflater.finished()) {
                    int inflated = inflater.inflate(block);
                    if (inflated == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                        break;
                    }
                    text.write(block, 0, inflated);
                }
            } catch (DataFormatException e) {
                // Damaged text keeps what was inflated before the damage.
            } finally {
                inflater.end();
            }
        }
        byte[] decoded = text.toByteArray();
        chunk.setData(Encoding.getUTF8().getString(decoded, 0, decoded.length));
        return chunk;
    }
}
