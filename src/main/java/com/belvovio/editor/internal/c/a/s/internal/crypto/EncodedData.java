package com.belvovio.editor.internal.c.a.s.internal.crypto;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.ms.System.ByteHelper;
import com.belvovio.editor.internal.encoding.TextBuilder2;

/**
 * ASN.1 encoded data: an object identifier and the raw DER bytes (the base of X.509 extensions and
 * distinguished names).
 */
public class EncodedData {
    private String oid;
    private byte[] data;

    protected EncodedData() {
    }

    public EncodedData(String oid, byte[] data) {
        this.oid = oid;
        setData(data);
    }

    public String getOid() {
        return oid;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        data = value.clone();
    }

    /**
     * Takes the object identifier and the raw bytes of another instance.
     */
    public void copyFrom(EncodedData encodedData) {
        if (encodedData == null) {
            throw new ArgumentNullException("encodedData");
        }
        oid = encodedData.oid;
        data = encodedData.data == null ? null : encodedData.data.clone();
    }

    /**
     * The raw bytes as two-digit hexadecimal values separated by spaces; the line layout does not
     * change it.
     */
    public String toString(boolean multiLine) {
        if (data == null || data.length == 0) {
            return "";
        }
        TextBuilder2 sb = new TextBuilder2();
        for (int i = 0; i < data.length; i++) {
            if (i > 0) {
                sb.append(" ");
            }
            sb.append(ByteHelper.format(data[i], "x2"));
        }
        return sb.toString();
    }
}
