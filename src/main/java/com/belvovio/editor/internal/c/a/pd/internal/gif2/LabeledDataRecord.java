/*
 * Holds a labeled GIF record with an 8-byte name, 3 flag bytes and a payload. writeTo emits 33,
 * MARKER_BYTE and SUBTYPE_BYTE, then the name, the flags and the payload as sub-blocks. Name and
 * flags are fixed-size arrays that their setters overwrite in place, truncating long input and
 * zero-filling short input. The full constructor runs every setter and then clears the modified
 * flag, so a newly built record counts as unchanged.
 */
package com.belvovio.editor.internal.c.a.pd.internal.gif2;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.gif3.GifBlockIO;
import com.belvovio.editor.internal.c.a.pd.internal.gif3.Record;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;

public class LabeledDataRecord extends Record {
    public static final byte MARKER_BYTE = -1;
    public static final byte SUBTYPE_BYTE = 11;
    /**
     * 3 fixed bytes plus the 8-byte name plus the 3 flag bytes written before the payload: 3 + 8 +
     * 3 = 14.
     */
    public static final int HEADER_SIZE = 14;
    public static final int NAME_LENGTH = 8;
    public static final int FLAGS_LENGTH = 3;
    /**
     * Allocated once and never replaced; getFlags returns this live array, so writes through it
     * change the record without setting the modified flag.
     */
    private final byte[] flags;
    private final byte[] name;
    private byte[] data;

    public byte[] getFlags() {
        return this.flags;
    }

    /**
     * Null zeroes all three bytes; a longer array keeps only its first three; a shorter one is
     * copied and the rest zeroed, so {1, 2} gives {1, 2, 0}. The flag is set even when nothing
     * changes.
     */
    public void setFlags(final byte[] value) {
        if (value == null) {
            ArrayHelper2.clear(ArrayHelper2.boxing(this.flags), 0, 3);
        } else {
            ArrayHelper2.copy(ArrayHelper2.boxing(value), 0, ArrayHelper2.boxing(this.flags), 0, MathUtil.min(value.length, 3));
            if (value.length < 3) {
                ArrayHelper2.clear(ArrayHelper2.boxing(this.flags), value.length, 3 - value.length);
            }
        }
        this.setModified(true);
    }

    public String getName() {
        // Decodes all 8 bytes and trims trailing occurrences of the character TypeHelper.toChar(0,
        // 9) returns.
        return StringUtil.trimEnd(TextEncoding.getDefault().decode(this.name, 0, 8), new char[]{TypeHelper.toChar(0, 9)});
    }

    public void setName(final String value) {
        if (value == null) {
            ArrayHelper2.clear(ArrayHelper2.boxing(this.name), 0, 8);
        } else {
            // A 10-byte encoding keeps only its first 8 bytes; a 5-byte one is followed by 3 zero
            // bytes; null zeroes the whole name.
            final byte[] bytes = TextEncoding.getDefault().encode(value);
            ArrayHelper2.copy(ArrayHelper2.boxing(bytes), 0, ArrayHelper2.boxing(this.name), 0, MathUtil.min(bytes.length, 8));
            if (bytes.length < 8) {
                ArrayHelper2.clear(ArrayHelper2.boxing(this.name), bytes.length, 8 - bytes.length);
            }
        }
        this.setModified(true);
    }

    public byte[] getData() {
        return this.data;
    }

    public void setData(final byte[] value) {
        if (this.data != value) {
            this.data = value;
            this.setModified(true);
        }
    }

    public LabeledDataRecord() {
        super();
        this.flags = new byte[3];
        this.name = new byte[8];
    }

    public LabeledDataRecord(final String setName, final byte[] setFlags, final byte[] setData) {
        super();
        this.flags = new byte[3];
        this.name = new byte[8];
        this.setName(setName);
        this.setFlags(setFlags);
        this.setData(setData);
        // The setters above each set the flag, so it is reset here to start unmodified.
        this.setModified(false);
    }

    @Override
    public void writeTo(final Stream stream) {
        if (stream == null) {
            throw new ArgumentNullException2("stream");
        }
        stream.writeByte((byte) 33);
        stream.writeByte((byte) (-1));
        stream.writeByte((byte) 11);
        stream.write(this.name, 0, 8);
        stream.write(this.flags, 0, 3);
        GifBlockIO.writeSubBlocks(this.data, stream);
    }
}
