package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pngchunks;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.png2.BigEndianStream;
import com.belvovio.editor.internal.bundled.imaging.engine.internal.png.Chunk;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.helpers2.EncodedStreamHelper;
import com.belvovio.editor.internal.io.streams.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;

public class XmpChunk
        extends PngChunk2
{
    /**
     * The string containing the xmp keyword.
     */
    private final static String xmpKeyword = "XML:com.adobe.xmp";

    /**
     * Gets the chunk type.
     */
    @Override
    public int getChunkType()
    {
        return 0x69545874;
    }

    /**
     * Parses the data.
     *
     * @param stream The stream.
     * @param length The length of the chunk.
     * @return XMP chunk data, or null when the keyword does not match.
     */
    @Override
    protected Chunk parseData(BigEndianStream stream, int length)
    {
        EncodedStreamHelper streamHelper = new EncodedStreamHelper(TextEncoding.getDefault());

        byte chunkBuffer[] = new byte[length];
        stream.read(chunkBuffer, 0, chunkBuffer.length);

        MemoryStream2 memoryStream = new MemoryStream2(chunkBuffer);
        try
        {
            // Only a chunk whose leading bytes equal the keyword yields data. For any other chunk
            // of this type parseData returns null, and readChunk returns that null as its result.
            String keyword = streamHelper.readString(memoryStream, xmpKeyword.length());
            if (!xmpKeyword.equals(keyword))
            {
                return null;
            }

            com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.chunks.XmpChunk info = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.chunks.XmpChunk();

            // After the keyword comes a 5-byte header: a separator, the compression flag, the
            // compression method and two skipped bytes.
            EncodedStreamHelper.readByte(memoryStream); // skip the byte after the keyword.

            info.setCompressionFlag(EncodedStreamHelper.readByte(memoryStream));
            info.setCompressionMethod(EncodedStreamHelper.readByte(memoryStream));

            // Skip two bytes.
            EncodedStreamHelper.readByte(memoryStream);
            EncodedStreamHelper.readByte(memoryStream);

            // Read whole packet.
            String text = streamHelper.readString(memoryStream, chunkBuffer.length - xmpKeyword.length() - 5);
            // The packet length is the body length minus the 17-byte keyword minus 5. For example,
            // a 100-byte body leaves 78 bytes of text.
            info.setText(text);

            return info;
        }
        finally
        {
            // The memory stream is disposed on every exit, including the null return for a keyword
            // that does not match.
            memoryStream.dispose();
        }
    }
}
