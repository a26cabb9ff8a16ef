/*
 * Holds the text of a GIF comment extension and writes it as the introducer, the label 0xFE, and
 * then the ASCII bytes of the text passed to GifStreamUtil.writeSubBlocks. The setter rejects null
 * and empty text and marks the block changed only when the text actually differs.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.gif.blocks;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.gif.GifBlock;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.gif.blocks.GifStreamUtil;
import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Represents gif comment extension block.
 */
public class GifCommentBlock extends GifBlock
{
    /*
     * Represents an extension label in the gif header.
     */
    public static final byte EXTENSION_LABEL = (byte)0xFE; // 254

    /**
     * Two bytes: the introducer and the label.
     */
    public static final int BLOCK_HEADER_SIZE = 2;
    /**
     * The default is a single space, so a new block already meets the setter's rule of at least
     * one symbol.
     */
    private String comment = " ";

    public GifCommentBlock()
    {
    }

    public GifCommentBlock(String comment)
    {
        // This assigns the text directly, skipping the setter's null and empty checks, and leaves
        // the changed flag as it was.
        this.comment = comment;
    }

    /**
     * Gets the comment.
     *
     * @return the comment.
     */
    public String getComment()
    {
        return this.comment;
    }

    /**
     * Sets the comment.
     *
     * @param value the comment.
     */
    public void setComment(String value)
    {
        if (value == null)
        {
            throw new ArgumentNullException("value");
        }

        if (value.length() == 0)
        {
            throw new ArgumentOutOfRangeException("value", "Comment should contain at least one symbol.");
        }

        // Setting text equal to the current comment leaves the changed flag untouched.
        if (!StringUtils.areEqual(value, this.comment))
        {
            this.comment = value;
            this.setChanged(true);
        }
    }

    /**
     * Saves the block into specified stream.
     *
     */
    @Override
    public void writeTo(Stream stream)
    {
        if (stream == null)
        {
            throw new ArgumentNullException("stream");
        }

        stream.writeByte((byte)EXTENSION_INTRODUCER);
        stream.writeByte((byte)EXTENSION_LABEL);
        // The text is encoded as ASCII before being split into sub-blocks.
        byte[] temp = Encoding.getASCII().getBytes(this.comment);
        GifStreamUtil.writeSubBlocks(temp, stream);
    }
}
