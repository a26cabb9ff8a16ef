package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Delimited text characters record.
 */
public class TextRecord2 extends Record {
    private String text;

    /**
     * Initializes a new instance of the TextRecord2 class.
     */
    public TextRecord2() {
        // The text stays null until setText or readData sets it.
        getHeader().setRecordType(4026);
    }

    /**
     * Initializes a new instance of the TextRecord2 class.
     *
     * @param value    The value.
     * @param instance The instance.
     */
    public TextRecord2(String value, short instance) {
        // Null is rejected here. setText has no such check.
        if (value == null) {
            throw new ArgumentNullException();
        }

        getHeader().setRecordType(4026);
        text = value;
        getHeader().setInstance(instance);
    }

    /**
     * Reads current record from the input stream.
     *
     * @param reader The binary stream reader.
     */
    @Override
    protected void readData(BinaryReader2 reader) {
        // Starting from an empty string, a null decode result leaves "" rather than the earlier
        // text.
        text = "";
        // Exactly the header length is read.
        char[] chars = TextEncoding.getUnicode().getChars(reader.readBytes(getHeader().getLength()));
        if (chars != null) {
            text = StringHelper.fromChars(chars);
        }
    }

    /**
     * Writes current record to the output stream.
     *
     * @param writer The binary stream writer.
     */
    @Override
    public void writeData(BinaryWriter writer) {
        writer.writeBytes(TextEncoding.getUnicode().getBytes(StringHelper.toChars(text)));
    }

    /**
     * Returns the size of the record stored in the memory.
     *
     * @return The record size.
     */
    @Override
    public int getRecordSize() {
        // Two bytes are counted per character. This must stay equal to what writeData emits for
        // the text.
        return text.length() * 2;
    }

    /**
     * Gets the text.
     *
     * @return The text.
     */
    public final String getText() {
        return text;
    }

    public final void setText(String value) {
        text = value;
    }
}
