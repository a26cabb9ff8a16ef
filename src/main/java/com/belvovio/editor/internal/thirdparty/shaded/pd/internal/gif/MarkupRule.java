package com.belvovio.editor.internal.thirdparty.shaded.pd.internal.gif;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.imageio.AbstractImageSaver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.indexed.StreamBytesHelper;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * The GIF comment extension (label 0xFE) that GifCommentLoader reads: the comment text.
 */
public class MarkupRule extends AbstractImageSaver {

    /**
     * The extension label.
     */
    public static final byte EXTENSION_LABEL = (byte) 0xFE;

    private final String comment;

    public MarkupRule(String comment) {
        this.comment = comment;
    }

    public String getComment() {
        return comment;
    }

    /**
     * Writes introducer 0x21, label 0xFE, then the comment bytes (the encoding the loader reads them
     * with) as data sub-blocks ending with the 0 terminator.
     */
    @Override
    public void saveTo(Stream2 stream) {
        stream.writeByte(MARKER);
        stream.writeByte(EXTENSION_LABEL);
        StreamBytesHelper.writeBytes(TextEncoding.getDefault().getBytes(comment), stream);
    }
}
