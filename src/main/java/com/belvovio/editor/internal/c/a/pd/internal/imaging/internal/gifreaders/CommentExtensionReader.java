package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gifreaders;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gif2.ImageStreamHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gif2.StreamWriter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gifblocks.GifCommentExtension;
import com.belvovio.editor.internal.imaging.internal.jpeg.ImageException2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PaletteSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Section2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;

/**
 * Reads comment GIF extension block.
 */
public class CommentExtensionReader extends GifBlockReader
{
    /**
     * Checks if at the current position this streamContainer contains comment extension block.
     * streamContainer's content will not be changed.
     *
     * @param streamContainer Stream container.
     * @return Returns boolean value, <c>true</c> if at the current position this streamContainer contains comment extension block; otherwise <c>false</c>.
     */
    @Override
    public boolean canRead(Section2 streamContainer)
    {
        if (streamContainer == null)
        {
            throw new ArgumentNullException("streamContainer");
        }

        boolean result = false;

        byte[] buffer = new byte[2];
        if (streamContainer.readInto(buffer) == buffer.length)
        {
            // 0xFE is the comment label; fewer than two available bytes gives false rather than an
            // exception.
            result = (buffer[0] == 0x21 && buffer[1] == (byte) 0xFE);
        }

        return result;
    }

    /**
     * Reads comment extension block.
     *
     * @param streamContainer The streamContainer container with image data.
     * @param globalPalette   The global streamContainer palette.
     * @return Returns comment extension block.
     */
    @Override
    public StreamWriter2 read(Section2 streamContainer, PaletteSource globalPalette)
    {
        // A comment extension has no fixed-size header after the label, so only two bytes are read
        // before the sub-blocks.
        byte[] buffer = ImageStreamHelper.readBytes(streamContainer, 2);
        if (buffer[0] != 0x21)
        {
            throw new ImageException2("Extension introducer is unexpected for gif comment block.");
        }

        if (buffer[1] != (byte) 0xFE)
        {
            throw new ImageException2("Extension label is unexpected for gif comment block.");
        }

        byte[] commentBlocks = ImageStreamHelper.readBlocks(streamContainer);
        // All bytes returned by readBlocks are decoded in one call with the default text encoding,
        // so the resulting text depends on that encoding.
        String comment = TextEncoding.getDefault().getString(commentBlocks, 0, commentBlocks.length);

        return new GifCommentExtension(comment);
    }
}
