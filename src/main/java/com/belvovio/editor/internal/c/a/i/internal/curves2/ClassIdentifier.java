/*
 * Holds an identifier as raw bytes, built from a byte array, an ASCII string, or an int or long,
 * and writes it as a 4-byte prefix followed by the bytes. useFixedLength decides whether that
 * prefix is zero or the real byte count. The string constructor and the single-array constructor
 * turn it on only for 4-byte ids. getClassName gives the text key that the resource dictionaries
 * use for lookups.
 */
package com.belvovio.editor.internal.c.a.i.internal.curves2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;

public class ClassIdentifier {
    private static final String CLASS_ID_NAME = "classID";
    private final byte[] classId;
    /**
     * Starts true, and the int and long constructors leave it true.
     */
    private boolean useFixedLength = true;

    public ClassIdentifier(byte[] classId) {
        if (classId == null) {
            throw new ArgumentNullException(CLASS_ID_NAME);
        }

        this.classId = classId;
        // For example, "Grn " is 4 bytes and gets a zero prefix, while "useTint" is 7 bytes and
        // gets a prefix of 7.
        useFixedLength = this.classId.length == 4;
    }

    public ClassIdentifier(byte[] classId, boolean useFixedLength) {
        if (classId == null) {
            throw new ArgumentNullException(CLASS_ID_NAME);
        }

        this.classId = classId;
        this.useFixedLength = useFixedLength;
    }

    public ClassIdentifier(String name, boolean useFixedLength) {
        // Delegates to the string constructor, then overrides the flag it computed.
        this(name);
        this.useFixedLength = useFixedLength;
    }

    public ClassIdentifier(int value) {
        this.classId = ByteConverter2.int32ToBytes(value);
    }

    public ClassIdentifier(long value) {
        this.classId = ByteConverter2.int64ToBytes(value);
    }

    public ClassIdentifier(String classId) {
        if (classId == null) {
            throw new ArgumentNullException(CLASS_ID_NAME);
        }
        // An empty name is rejected, so the byte array always has at least one byte.
        if (classId.length() == 0) {
            throw new ArgumentOutOfRangeException(CLASS_ID_NAME, "Must have at least one symbol.");
        }

        this.classId = TextEncoding.getEncoding("us-ascii").getBytes(classId);
        useFixedLength = this.classId.length == 4;
    }

    public byte[] getBytes() {
        // Returns the internal array itself, so changing it changes this identifier.
        return classId;
    }

    public String getClassName() {
        // The name ends at the first zero byte
        int length = classId.length;
        // For example, "Rd  " has no zero byte and keeps all four characters, while an id of one
        // zero byte yields a name of length 0.
        for (int i = 0; i < classId.length; i++) {
            if ((classId[i] & 0xff) == 0) {
                length = i;
                break;
            }
        }

        return TextEncoding.getEncoding("us-ascii").getString(classId, 0, length);
    }

    public int getSize() {
        // The 4-byte prefix plus the bytes; for example, "null" gives 8, the size the resource
        // length calculations count for it.
        return 4 + classId.length;
    }

    public void writeTo(StreamContainer stream) {
        // Fixed-length ids are written with a zero length prefix
        if (useFixedLength) {
            stream.write(new byte[4]);
        } else {
            stream.write(ByteConverter2.int32ToBytes(classId.length));
        }
        stream.write(classId);
    }

    public static ClassIdentifier nullClassId() {
        // One zero byte, so the id is not fixed-length and is written with a prefix of 1.
        return new ClassIdentifier("\0");
    }
}
