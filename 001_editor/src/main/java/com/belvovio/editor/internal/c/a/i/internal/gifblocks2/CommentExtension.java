package com.belvovio.editor.internal.c.a.i.internal.gifblocks2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.gif2.GifBlock;
import com.belvovio.editor.internal.c.a.i.internal.gif2.GifBlockUtils;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Comment extension. The comment extension contains textual comments about the graphic data. Comment extensions do not
 * affect the processing of the graphic data.
 */
public class CommentExtension extends GifBlock {
    public static final byte COMMENT_LABEL = (byte) 0xfe;
    public static final int RESERVED_SIZE = 2;
    /**
     * The default is a single space, so a new comment is never empty. This matches the rule in
     * setText.
     */
    private String text = " ";

    /**
     * Initializes new empty comment extension.
     */
    public CommentExtension() {
    }

    /**
     * Initializes new comment block.
     *
     * @param text Text of the comment.
     */
    public CommentExtension(String text) {
        this.text = text;
    }

    /**
     * Gets comment text.
     *
     * @return Comment text.
     */
    public String getText() {
        return this.text;
    }

    /**
     * Sets comment text.
     *
     * @param value Comment text.
     */
    public void setText(String value) {
        if (value == null)
            throw new ArgumentNullException("value");
        if (value.length() == 0)
            throw new ArgumentOutOfRangeException("value", "Comment should contain at least one symbol.");

        // The block is marked dirty only when the text actually changes.
        if (!StringHelper.equalValues(value, this.text)) {
            this.text = value;
            setDirty(true);
        }
    }

    @Override
    public void writeTo(Stream stream) {
        if (stream == null)
            throw new ArgumentNullException("stream");

        // Block start label and comment extension label.
        stream.writeByte((byte) 33);
        // Unlike the application extension, no block-size byte follows the label. The text goes
        // straight into sub-blocks.
        stream.writeByte(COMMENT_LABEL);

        // Write comment data.
        GifBlockUtils.writeSubBlocks(TextEncodings.getInstance().encode(text), stream);
    }
}
