/*
 * Builds a byte array by appending values to one ByteArrayWriter. writeTyped and writeTypedArray
 * choose the conversion from a numeric type code, while write chooses it from each value's runtime
 * class. toArray returns what has been appended so far. Every write method returns this, so calls
 * can be chained, and bytes appear in call order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tga2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.ByteArrayWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public final class ByteWriter {
    /**
     * Shared by all write methods and never reset here, so toArray after further writes still
     * includes the earlier bytes.
     */
    ByteArrayWriter buffer = new ByteArrayWriter();

    //Write with type specification
    public ByteWriter writeTyped(Object data, int forType) {
        // Codes 8 and 9 unbox data to int, and 10 and 11 unbox it to long; the even code goes
        // through BitConverter2.getBytes and the odd one through getBytesRaw. Any other code
        // throws before anything is appended.
        switch (forType) {
            case 8:
                buffer.write(BitConverter2.getBytes(TypeHelper.unboxTo(data, int.class)));
                return this;
            case 9:
                buffer.write(BitConverter2.getBytesRaw(TypeHelper.unboxTo(data, int.class)));
                return this;
            case 10:
                buffer.write(BitConverter2.getBytes(TypeHelper.unboxTo(data, long.class)));
                return this;
            case 11:
                buffer.write(BitConverter2.getBytesRaw(TypeHelper.unboxTo(data, long.class)));
                return this;
            default:
                throw new UnsupportedOperationException("Unsupported type: " + forType);
        }

    }

    //Write with type specification
    public ByteWriter writeTypedArray(int forType, Object... data) {
        // Same code mapping as writeTyped, applied to each element in order; an unsupported code
        // throws before any element is written, and an empty data array appends nothing.
        switch (forType) {
            case 8:
                for (Object value : data) {
                    buffer.write(BitConverter2.getBytes(TypeHelper.unboxTo(value, int.class)));
                }
                return this;
            case 9:
                for (Object value : data) {
                    buffer.write(BitConverter2.getBytesRaw(TypeHelper.unboxTo(value, int.class)));
                }
                return this;
            case 10:
                for (Object value : data) {
                    buffer.write(BitConverter2.getBytes(TypeHelper.unboxTo(value, long.class)));
                }
                return this;
            case 11:
                for (Object value : data) {
                    buffer.write(BitConverter2.getBytesRaw(TypeHelper.unboxTo(value, long.class)));
                }
                return this;
            default:
                throw new UnsupportedOperationException("Unsupported type: " + forType);
        }
    }

    //Write values according to their runtime type
    public ByteWriter write(Object... data) {
        // A null array, as from write((Object[]) null), appends nothing.
        if (data == null) {
            return this;
        }

        for (Object obj : data) {
            // Null elements are skipped, and an element of a type not matched below adds no bytes
            // either: write((byte) 1, null, "x") appends one byte.
            if (obj == null) {
                continue;
            }
            // A Byte goes in as one byte and a byte[] as it is; Short uses getBytes while Integer
            // and Long use getBytesRaw.
            if (TypeHelper.isInstanceOf(obj, Byte.class)) {
                buffer.writeByte(TypeHelper.unboxTo(obj, byte.class));
            } else if (TypeHelper.isInstanceOf(obj, byte[].class)) {
                buffer.write(TypeHelper.castTo(obj, byte[].class));
            } else if (TypeHelper.isInstanceOf(obj, Short.class)) {
                buffer.write(BitConverter2.getBytes(TypeHelper.unboxTo(obj, short.class)));
            } else if (TypeHelper.isInstanceOf(obj, Integer.class)) {
                buffer.write(BitConverter2.getBytesRaw(TypeHelper.unboxTo(obj, int.class)));
            } else if (TypeHelper.isInstanceOf(obj, Long.class)) {
                buffer.write(BitConverter2.getBytesRaw(TypeHelper.unboxTo(obj, long.class)));
            } else if (TypeHelper.isInstanceOf(obj, Long.class)) {
                buffer.write(BitConverter2.getBytesRaw64(TypeHelper.unboxTo(obj, long.class)));
            }
        }

        return this;
    }

    //Get the byte array
    public byte[] toArray() {
        // Returns the bytes appended by all write calls so far.
        return buffer.toArray();
    }
}
