package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pngchunks;

import com.belvovio.editor.internal.bundled.imaging.engine.internal.png.Chunk;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.png2.BigEndianStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import java.io.ByteArrayOutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * Loader for the compressed text chunk (zTXt): a keyword, a zero byte, the compression method (0,
 * zlib) and the zlib-compressed text. It yields the same text chunk as the plain text loader.
 */
class CompressedTextChunk
        extends PngChunk2
{
    /**
     * Gets the chunk type.
     */
    @Override
    public int getChunkType()
    {
        return 0x7a545874;
    }

    /**
     * Parses the data.
     *
     * @param stream The stream.
     * @param length The length of the chunk.
     * @return Text chunk, or null when the text cannot be inflated.
     */
    @Override
    protected Chunk parseData(BigEndianStream stream, int length)
    {
        byte[] buffer = new byte[length];
        stream.read(buffer, 0, buffer.length);

        int zeroIndex = 0;
        for (; zeroIndex < buffer.length; zeroIndex++)
        {
            if (buffer[zeroIndex] == 0)
            {
                break;
            }
        }

        com.belvovio.editor.internal.bundled.imaging.engine.internal.png.TextChunk2 textChunk =
                new com.belvovio.editor.internal.bundled.imaging.engine.internal.png.TextChunk2();
        textChunk.setKeyword(TextEncoding.getDefault().decode(buffer, 0, zeroIndex));

        // The compressed text starts after the zero separator and the method byte.
        int dataStart = zeroIndex + 2;
        if (dataStart >= buffer.length)
        {
            textChunk.setText(StringUtils.EMPTY);
            return textChunk;
        }

        Inflater inflater = new Inflater();
        try
        {
            inflater.setInput(buffer, dataStart, buffer.length - dataStart);
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] block = new byte[4096];
            while (!inflater.finished())
            {
                int count = inflater.inflate(block);
                if (count == 0 && (inflater.needsInput() || inflater.needsDictionary()))
                {
                    break;
                }
                text.write(block, 0, count);
            }
            byte[] decoded = text.toByteArray();
            textChunk.setText(TextEncoding.getDefault().decode(decoded, 0, decoded.length));
        }
        catch (DataFormatException e)
        {
            // Damaged compressed text is dropped like any other unreadable ancillary chunk.
            return null;
        }
        finally
        {
            inflater.end();
        }

        return textChunk;
    }
}
