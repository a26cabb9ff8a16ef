/*
 * Splits a text chunk into a keyword and a text string. The whole payload is read into a buffer,
 * the first zero byte marks the split, and both halves are decoded with the default TextEncoding.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pngchunks;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.png2.BigEndianStream;
import com.belvovio.editor.internal.bundled.imaging.engine.internal.png.Chunk;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;

class TextChunk2
        extends PngChunk2
{
    /**
     * Gets the chunk type.
     */
    @Override
    public int getChunkType()
    {
        return 0x74455874;
    }

    /**
     * Parses the data.
     *
     * @param stream The stream.
     * @param length The length of the chunk.
     * @return Text chunk data.
     */
    @Override
    protected Chunk parseData(BigEndianStream stream, int length)
    {
        com.belvovio.editor.internal.bundled.imaging.engine.internal.png.TextChunk2 textData = new com.belvovio.editor.internal.bundled.imaging.engine.internal.png.TextChunk2();

        byte[] textBuffer = new byte[length];
        stream.read(textBuffer, 0, textBuffer.length);

        // zeroIndex stops at the first zero byte, or at length when the payload contains none.
        int zeroIndex = 0;
        for (; zeroIndex < textBuffer.length; zeroIndex++)
        {
            if ((textBuffer[zeroIndex] & 0xff) == 0)
            {
                break;
            }
        }

        // An empty payload yields an empty keyword and empty text without decoding anything.
        if (length == 0)
        {
            textData.setKeyword(StringUtils.EMPTY);
            textData.setText(StringUtils.EMPTY);
        }
        else
        {
            textData.setKeyword(TextEncoding.getDefault().decode(textBuffer, 0, zeroIndex));
            // The separator byte itself is skipped. For the 4-byte payload A, 0, B, C, zeroIndex
            // is 1, so the keyword is byte 0 and the text is bytes 2 to 3.
            textData.setText(TextEncoding.getDefault().decode(textBuffer, zeroIndex + 1, textBuffer.length - zeroIndex - 1));
        }

        return textData;
    }
}
