/*
 * Holds a GIF record made of one type byte and a raw payload. writeTo emits the byte 33, the type
 * byte, and then either the payload split into sub-blocks by GifBlockIO or a single 0 byte when
 * there is no payload. The setters mark the record modified only when they detect a change.
 */
package com.belvovio.editor.internal.c.a.pd.internal.gif2;

import com.belvovio.editor.internal.c.a.pd.internal.gif3.GifBlockIO;
import com.belvovio.editor.internal.c.a.pd.internal.gif3.Record;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;

public class BinaryDataRecord extends Record {
    private byte type;
    private byte[] data;

    public byte getType() {
        return this.type;
    }

    public void setType(final byte value) {
        // A change is detected by comparing the TypeHelper.toInt values of the old and new byte;
        // when they are equal neither the field nor the modified flag changes.
        if (TypeHelper.toInt((byte) this.type, 6) != TypeHelper.toInt((byte) value, 6)) {
            this.type = value;
            this.setModified(true);
        }
    }

    public byte[] getData() {
        return this.data;
    }

    public void setData(final byte[] value) {
        // Compares array references: passing the same array after changing its contents sets no
        // flag, while an equal but distinct array does.
        if (this.data != value) {
            this.data = value;
            this.setModified(true);
        }
    }

    public BinaryDataRecord() {
        super();
    }

    /**
     * Assigns fields directly instead of through the setters, so construction does not set the
     * modified flag.
     */
    public BinaryDataRecord(final byte type, final byte[] data) {
        super();
        this.type = type;
        this.data = data;
    }

    @Override
    public void writeTo(final Stream stream) {
        if (stream == null) {
            throw new ArgumentNullException2("stream");
        }
        stream.writeByte((byte) 33);
        stream.writeByte(this.type);
        // A null payload is written as the single byte 0 instead of sub-blocks.
        if (this.data != null) {
            GifBlockIO.writeSubBlocks(this.data, stream);
        } else {
            stream.writeByte((byte) 0);
        }
    }
}
