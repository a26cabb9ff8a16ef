/*
 * Parses a GIF comment extension. After checking the introducer 0x21 and the label 0xfe, it reads
 * the data sub-blocks and decodes them as ASCII into a CommentExtension. matches makes the same
 * two-byte check without throwing and returns false on a mismatch or a short read.
 */
package com.belvovio.editor.internal.gif.readers;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.shaded.lib.imaging.internal.color.ColorMap2;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.i.internal.exceptions.enums.DataLoadException;
import com.belvovio.editor.internal.c.a.i.internal.gif2.GifBlockUtils;
import com.belvovio.editor.internal.shaded.lib.imaging.internal.gif2.ScanLine;
import com.belvovio.editor.internal.c.a.i.internal.gifblocks2.CommentExtension;
import com.belvovio.editor.internal.c.a.i.internal.resample.OffsetStream;

/**
 * Reader for the comment extension block.
 */
public class CommentReader extends BlockReader
{
    /**
     * Returns a value indicating whether stream matches to expected format.
     * <param name="streamContainer">Stream to check.</param>
     * True if is matches.
     */
    @Override
    public boolean matches(OffsetStream streamContainer)
    {
        if (streamContainer == null)
        {
            throw new ArgumentNullException("streamContainer");
        }

        // Reading the two bytes advances the stream; a short read leaves result false.
        byte[] buffer = new byte[2];

        boolean result = false;
        if (streamContainer.readBytes(buffer) == buffer.length)
        {
            result = buffer[0] == 0x21 && buffer[1] == (byte)0xfe;
        }

        return result;
    }

    /**
     * Reads block entry.
     * <param name="streamContainer">Stream containing blocks data.</param>
     * <param name="colorMap">This value is ignored.</param>
     * Block read.
     */
    @Override
    public ScanLine read(OffsetStream streamContainer, ColorMap2 colorMap)
    {
        // The comment header is only these two bytes; there is no size field before the
        // sub-blocks.
        byte[] buffer = GifBlockUtils.readBytes(streamContainer, 2);

        if (buffer[0] != 0x21)
        {
            throw new DataLoadException("Extension introducer is unexpected for gif comment block.");
        }

        if (buffer[1] != (byte) 0xfe)
        {
            throw new DataLoadException("Extension label is unexpected for gif comment block.");
        }

        byte[] data = GifBlockUtils.readSubBlocks(streamContainer);
        // The whole sub-block payload is decoded as ASCII text in one piece.
        String comment = TextEncodings.getASCII().getString(data, 0, data.length);
        return new CommentExtension(comment);
    }
}
