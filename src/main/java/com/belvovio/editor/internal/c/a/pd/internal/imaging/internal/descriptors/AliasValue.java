/*
 * Holds an optional string under a ClassId key and writes it as a type code, a length and a
 * Pascal-style string. getDataLength and writeData are the size and output overrides of
 * KeyedResource, and both go through getValueLength, so the reported size and the written length
 * field both follow setValue.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.ClassId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.KeyedResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.StreamStringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

public final class AliasValue extends KeyedResource {
    public static final int TYPE_CODE = 1634494835;
    /**
     * May be null, and getValueLength then reports zero.
     */
    private String value;

    public AliasValue(ClassId key) {
        super(key);
    }

    @Override
    public int getSignature() {
        return 1634494835;
    }

    public int getValueLength() {
        int length = 0;
        if (this.value != null) {
            // Counts the bytes of the string in US-ASCII, so a three-character string such as
            // "abc" gives 3.
            length = TextEncoding.getEncoding("us-ascii").getByteCount(this.value);
        }
        return length;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public int getDataLength() {
        return getTotalLength() + 4 + getValueLength();
    }

    @Override
    protected void writeData(StreamContainer2 stream) {
        stream.write(ByteConverter2.toBytes(1634494835));
        stream.write(ByteConverter2.toBytes(getValueLength()));
        StreamStringUtils.writePascalString(stream, this.value);
    }
}
