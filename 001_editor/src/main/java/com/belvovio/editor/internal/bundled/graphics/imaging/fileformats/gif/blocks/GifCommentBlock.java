package com.belvovio.editor.internal.bundled.graphics.imaging.fileformats.gif.blocks;

import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.GifBlock;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.gif.codec.GifCodecFactory;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Represents the GIF comment block.
 */
public class GifCommentBlock extends GifBlock {
    /// <summary>
    /// Gets comment label value.
    /// </summary>
    public final static byte EXTENSION_LABEL = (byte) 0xfe;

    /// <summary>
    /// Gets block header size in bytes.
    /// </summary>
    public final static int BLOCK_HEADER_SIZE = 2;

    /**
     * The default is a single space, not an empty string, because setComment rejects empty text.
     */
    private String comment = " ";

    /**
     * Initializes a new instance of the <see cref="GifCommentBlock"/> class.
     */
    public GifCommentBlock() {
        super();
    }

    /**
     * Initializes a new instance of the <see cref="GifCommentBlock"/> class.
     *
     * @param comment The comment text.
     */
    public GifCommentBlock(String comment) {
        this.comment = comment;
    }

    /**
     * Gets the comment's text.
     *
     * @return The text.
     */
    public String getComment() {
        return this.comment;
    }

    /// <summary>
    /// Sets the comment's text.
    /// </summary>
    /// <value>The text.</value>
    public void setComment(String value) {
        // Null and empty text are rejected. The block is marked changed only when the new text
        // differs from the current one.
        if (value == null) {
            throw new ArgumentNullException("value");
        }

        if (value.length() == 0) {
            throw new ArgumentOutOfRangeException("value", "Comment must contain at least one symbol.");
        }

        if (!StringHelper.areEqual(value, comment)) {
            this.comment = value;
            setChanged(true);
        }
    }

    @Override
    public void save(Stream stream) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }

        // 0x21 is the GIF extension introducer and must come before the comment label. Together
        // they make up BLOCK_HEADER_SIZE of 2 bytes.
        stream.writeByte((byte) 0x21);
        stream.writeByte(EXTENSION_LABEL);
        // The text is encoded with the shared text encoding, and the bytes are then passed to
        // codec 0 for writing.
        byte[] buffer = TextEncodings.getTextEncoding().getBytes(comment);
        GifCodecFactory.createCodec(0).write(buffer, stream);
    }
}
