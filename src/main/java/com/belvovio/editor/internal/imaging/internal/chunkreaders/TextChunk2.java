/*
 * Turns a text chunk's body into a chunk object: readData pulls getLength() bytes in blocks, then
 * parse splits them at the first zero byte. The base read method has already taken length and
 * type, and moves the stream past the body afterwards.
 */
package com.belvovio.editor.internal.imaging.internal.chunkreaders;

import com.belvovio.editor.internal.c.a.i.internal.png2.PngDataStream;
import com.belvovio.editor.internal.presentation.text.TextEncodings;

import java.io.ByteArrayOutputStream;

/**
 * The chunk of textual data.
 */
class TextChunk2 extends Chunk {
    /**
     * Gets Chunk type.
     *
     * @return Chunk type value.
     */
    @Override
    public int getType() {
        return 1950701684;
    }

    @Override
    protected com.belvovio.editor.internal.bundled.imaging.engine.internal.png.Chunk parse(PngDataStream reader) {
        com.belvovio.editor.internal.bundled.imaging.engine.internal.png.TextChunk2 chunk = new com.belvovio.editor.internal.bundled.imaging.engine.internal.png.TextChunk2();
        byte[] data = readData(reader, getLength());

        // find the null separator between the two text parts
        int i = 0;
        // i stops at the first zero byte, or at data.length when there is none.
        for (; i < data.length && data[i] != 0; i++) {
            continue;
        }

        TextEncodings encoding = TextEncodings.getDefault();
        chunk.setText(encoding.getString(data, 0, i));
        // The part after the separator starts at i + 1, so the zero byte itself is skipped.
        chunk.setKeyword(encoding.getString(data, i + 1, data.length - i - 1));

        return chunk;
    }

    private static byte[] readData(PngDataStream reader, int length) {
        int blockSize = Math.min(length, 8192);
        ByteArrayOutputStream out = new ByteArrayOutputStream(blockSize);
        byte[] block = new byte[blockSize];
        int remaining = length;
        // A read of zero or less ends the loop early, so the array can be shorter than length; a
        // length of 0 gives an empty array.
        while (remaining > 0) {
            int read = reader.readInto(block, 0, Math.min(remaining, block.length));
            if (read <= 0) {
                break;
            }
            out.write(block, 0, read);
            remaining -= read;
        }
        return out.toByteArray();
    }
}
