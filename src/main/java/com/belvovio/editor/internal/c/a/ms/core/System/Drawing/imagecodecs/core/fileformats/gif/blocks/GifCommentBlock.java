package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.blocks;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.GifBlock;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.GifHelper;

/**
 * Comment block
 */
public class GifCommentBlock extends GifBlock {

    /**
     * Extension label
     */
    public static final byte EXTENSION_LABEL = (byte) 0xFE;

    /**
     * Block header size
     */
    public static final int BLOCK_HEADER_SIZE = 2;

    /**
     * The default is a single space because setComment rejects an empty comment.
     */
    private String comment = " ";

    /**
     * Creates new instance of <see cref="GifCommentBlock"/> class.
     */
    public GifCommentBlock() {
    }

    /**
     * Creates new instance of <see cref="GifCommentBlock"/> class.
     *
     * @param comment Comment
     */
    public GifCommentBlock(String comment) {
        // This assigns directly. It neither applies setComment's null and empty checks nor marks
        // the block changed.
        this.comment = comment;
    }

    /**
     * Gets comment
     *
     * @return Comment
     */
    public String getComment() {
        return comment;
    }

    /**
     * Sets comment
     *
     * @param value Comment
     */
    public void setComment(String value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }

        // warning: comment cannot have zero length
        if (value.length() == 0) {
            throw new ArgumentOutOfRangeException("value", "Comment should contain at least one symbol.");
        }

        // The changed flag is set only when the text really differs.
        if (!StringExtensions.equals(value, comment)) {
            comment = value;
            setChanged(true);
        }
    }

    /**
     * Saves block to specified stream
     *
     * @param stream Stream to save to
     */
    @Override
    public void save(Stream stream) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }

        // write extension introducer
        stream.writeByte((byte) 0x21);
        // write extension label
        stream.writeByte(EXTENSION_LABEL);
        // write packaged comment
        GifHelper.writePackagedData(Encoding.getASCII().getBytes(comment), stream);
    }
}
