package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class UnicodeString extends TypedRecord {
    /**
     * The internal text decoded from the raw data.
     */
    private String value;

    /**
     * Initializes a new instance of the <see cref="UnicodeString"/> class.
     */
    public UnicodeString() {
        setType(3);
    }

    /**
     * Initializes a new instance of the <see cref="UnicodeString"/> class.
     *
     * @param value Supplied string value.
     */
    public UnicodeString(String value) {
        setType(3);

        char[] chars = StringHelper.toCharArray(value);
        byte[] bytes = new byte[(value.length() * TypeHelper.sizeOfType(4)) + 2];

        for (int si = 0, di = 0; si < chars.length; si++, di += 2) {
            bytes[di] = (byte) chars[si];
        }

        bytes[bytes.length - 2] = 0; // null terminator.
        bytes[bytes.length - 1] = 0;

        setData(bytes);
        bytes = null;
    }

    /**
     * Gets the text represented by this record.
     */
    public final String getValue() {
        if (value == null) {
            decode();
        }

        return value;
    }

    /**
     * Decodes string of characters stored in text record data.
     */
    @Override
    protected void decode() {
        TextEncoding encoder = TextEncoding.getUnicode();
        char[] chars = encoder.getChars(getData());
        if (chars != null) {
            value = StringHelper.trimEnd(StringHelper.fromChars(chars), new char[]{('\0')});
        }
    }
}
