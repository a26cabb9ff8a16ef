/*
 * Holds a PostScript string as an ArraySegment of boxed Byte values. The String constructor
 * encodes text with the default TextEncoding, while copyFromString uses ASCII. Raw byte arrays are
 * boxed with ByteArrayUtil before they are wrapped or copied. view returns a second PsString over
 * the same segment object, so setByte through either one is seen by both. asString decodes the
 * bytes back to text, stopping at the first zero byte.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript;

import com.belvovio.editor.internal.vendor.ported.engine.internal.objects.PsObject;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.interpreter.ArraySegment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays.ByteArrayUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;

public class PsString extends PsObject {
    private ArraySegment<Byte> bytes;

    public PsString(PsString psString, int offset, int length) {
        this(new ArraySegment<Byte>(Byte.class, psString.bytes, offset, length));
    }

    /**
     * All bytes start at zero, so asString on a fresh PsString(4) returns an empty string.
     */
    public PsString(int length) {
        this(new byte[length]);
    }

    public PsString(String text) {
        this(TextEncoding.getDefault().getBytes(text));
    }

    private PsString(ArraySegment<Byte> bytes) {
        this.bytes = bytes;
    }

    private PsString(byte[] bytes) {
        this(new ArraySegment<Byte>(Byte.class, ByteArrayUtil.toByteObjects(bytes), 0, bytes.length));
    }

    public final ArraySegment<Byte> getBytes() {
        return bytes;
    }

    public final void setBytes(ArraySegment<Byte> bytes) {
        this.bytes = bytes;
    }

    public final int length() {
        return bytes.getLength();
    }

    public final byte getByte(int index) {
        return bytes.get(index);
    }

    public final void setByte(int index, byte value) {
        bytes.set(index, value);
    }

    // Decodes the bytes up to the first zero byte, or all of them if there is none.
    public final String asString() {
        // Example: bytes 72, 105, 0, 33 give zeroIndex 2, so two bytes are decoded. With no zero
        // byte all length() bytes are decoded. An empty segment gives -1 and then a length of 0,
        // which the second empty check handles.
        int zeroIndex = indexOfZero();

        if (zeroIndex == 0) {
            return StringUtils.EMPTY;
        }

        int stringLength = zeroIndex == -1 ? this.length() : zeroIndex;
        return
            stringLength == 0 ?
                StringUtils.EMPTY
                : TextEncoding.getDefault().getString(ByteArrayUtil.toPrimitive(this.bytes.getArray()),
                                                      this.bytes.getOffset(),
                                                      stringLength);
    }

    public final void setAscii(String text) {
        if (text == null) {
            throw new ArgumentNullException("text");
        }

        this.bytes.reverse();

        for (int i = 0; i < text.length(); i++) {
            // Each char is cast to byte, keeping only its low eight bits.
            bytes.set(i, (byte) text.charAt(i));
        }
    }

    public final void copyFromBytes(byte[] bytes, int offsetInArraySegment, int count) {
        if (bytes == null) {
            throw new ArgumentNullException("destination");
        }

        this.bytes.copyFromArray(ByteArrayUtil.toByteObjects(bytes), offsetInArraySegment, count);
    }

    public final void copyFrom(PsString source, int sourceIndex, int count) {
        if (source == null) {
            throw new ArgumentNullException("source");
        }

        this.bytes.copyFrom(source.bytes, sourceIndex, count);
    }

    public final void copyFromString(String text, int offsetInArraySegment, int count) {
        if (text == null) {
            throw new ArgumentNullException("source");
        }

        this.bytes.copyFromArray(ByteArrayUtil.toByteObjects(TextEncoding.getAscii().getBytes(text)),
                                 offsetInArraySegment,
                                 count);
    }

    public final PsString view() {
        return new PsString(this.bytes);
    }

    // Position of the first zero byte within the segment, or -1 if there is none.
    private int indexOfZero() {
        for (int i = 0; i < this.length(); i++) {
            // Reads the backing array directly at offset plus i, so the index returned is relative
            // to the segment start rather than to the array.
            if ((this.bytes.getArray()[this.bytes.getOffset() + i] & 0xFF) == 0) {
                return i;
            }
        }

        return -1;
    }
}
