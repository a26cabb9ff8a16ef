package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gifblocks;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gif2.ImageStreamHelper;
import com.belvovio.editor.internal.io.streams.Stream2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gif2.GifBlock2;

/**
 * Represents the Comment Extension GIF block.
 */
public class GifCommentExtension extends GifBlock2 {

    public static final byte COMMENT_LABEL = (byte) 0xFE;
    public static final int COMMENT_FLAG = 2;

    /**
     * Defaults to one space because setComment rejects an empty comment.
     */
    private String comment = " ";

    /**
     * Initializes a new instance of the GifCommentExtension class.
     */
    public GifCommentExtension() {
    }

    /**
     * Initializes a new instance of the GifCommentExtension class.
     *
     * @param comment The comment text.
     */
    public GifCommentExtension(String comment) {
        // Unlike setComment, this accepts null or empty text and leaves the modified flag unset.
        this.comment = comment;
    }

    /**
     * Gets the comment text.
     *
     * @return The comment text.
     */
    public String getComment() {
        return comment;
    }

    /**
     * Sets the comment text.
     *
     * @param value The comment text.
     */
    public void setComment(String value) {
        if (value == null) {
            throw new ArgumentNullException("value");

        }
        if (value.length() == 0) {
            throw new ArgumentOutOfRangeException("value", "Comment should contain at least one symbol.");
        }

        // Setting an equal comment leaves the modified flag unchanged.
        if (!StringUtils.equals(value, comment)) {
            this.comment = value;
            markModified(true);
        }
    }

    /**
     * Writes the block content to a specified stream.
     *
     * @param stream The stream object.
     */
    @Override
    public void writeTo(Stream2 stream) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }

        // Extension introducer
        stream.writeByte((byte) 33);
        stream.writeByte(COMMENT_LABEL);
        // A comment extension has no fixed-size header, so the encoded text follows the label
        // directly.
        ImageStreamHelper.writeBlockData(TextEncoding.getDefault().getBytes(comment), stream);
    }
}
