/*
 * Holds a GIF comment record with a text body. writeTo emits the byte 33, the TYPE_CODE byte and
 * then the text encoded with the default TextEncoding, split into sub-blocks by GifBlockIO.
 * setText rejects null and empty text and marks the record modified only when the text actually
 * changes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.gif2;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.gif3.GifBlockIO;
import com.belvovio.editor.internal.c.a.pd.internal.gif3.Record;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;

public class CommentRecord extends Record {
    /**
     * The same value writeTo emits right after the leading 33.
     */
    public static final byte TYPE_CODE = -2;
    /**
     * Equals the number of bytes writeTo emits before the text sub-blocks.
     */
    public static final int PREFIX_LENGTH = 2;
    private String text;

    public String getText() {
        return this.text;
    }

    /**
     * Null throws ArgumentNullException2, empty throws ArgumentOutOfRangeException2, and text
     * equal to the current value under StringUtil.stringsEqual leaves the modified flag untouched.
     */
    public void setText(final String value) {
        if (value == null) {
            throw new ArgumentNullException2("value");
        }
        if (value.length() == 0) {
            throw new ArgumentOutOfRangeException2("value", "Comment should contain at least one symbol.");
        }
        if (!StringUtil.stringsEqual(value, this.text)) {
            this.text = value;
            this.setModified(true);
        }
    }

    public CommentRecord() {
        super();
        // A single space gives a new record non-empty text, as setText requires.
        this.text = " ";
    }

    public CommentRecord(final String text) {
        super();
        this.text = " ";
        // Assigned directly, so the null and empty checks of setText do not run here and the
        // record is not marked modified.
        this.text = text;
    }

    @Override
    public void writeTo(final Stream stream) {
        if (stream == null) {
            throw new ArgumentNullException2("stream");
        }
        stream.writeByte((byte) 33);
        stream.writeByte((byte) (-2));
        GifBlockIO.writeSubBlocks(TextEncoding.getDefault().encode(this.text), stream);
    }
}
