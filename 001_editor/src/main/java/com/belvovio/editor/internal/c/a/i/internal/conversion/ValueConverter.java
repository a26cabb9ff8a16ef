/*
 * Turns a boxed value into the bytes it is stored as, and reports that byte count ahead of time.
 * Both public methods test the type in the same order (String, byte array, Short, Long, Integer)
 * and throw NotSupportedException for anything else, so a type added to one method must be added
 * to the other to keep size and bytes in step; toBytes alone also accepts an int array.
 */
package com.belvovio.editor.internal.c.a.i.internal.conversion;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.core.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public final class ValueConverter {
    /**
     * Both methods use this one encoding, so the count from sizeOf and the array from toBytes come
     * from the same string encoding.
     */
    private static final TextEncodings encoding = TextEncodings.getEncoding();

    private ValueConverter() {
    }

    /**
     * Null throws ArgumentNullException; for a string the result is its encoded byte count, not
     * its character count.
     */
    public static int sizeOf(Object value) {
        if(value == null) {
            throw new ArgumentNullException("value");
        }

        String s = TypeHelper.tryCast(value, String.class);
        if(s != null) {
            return encoding.getByteCount(s);
        }

        byte[] bytes = TypeHelper.tryCast(value, byte[].class);
        if(bytes != null) {
            return bytes.length;
        }

        if (TypeHelper.isType(value, Short.class)) {
            return 2;
        }

        // A Long counts as 4 bytes, matching toBytes, which writes it as an unsigned 32-bit value.
        if (TypeHelper.isType(value, Long.class)) {
            return 4;
        }

        if (TypeHelper.isType(value, Integer.class)) {
            return 4;
        }

        throw new NotSupportedException(StringHelper.format("Value type {0} is not supported",
                new Object[]{ReferenceHelper.getType(value).getName()}));
    }

    public static byte[] toBytes(Object value) {
        if(value == null) {
            throw new ArgumentNullException("value");
        }

        String s = TypeHelper.tryCast(value, String.class);
        if(s != null) {
            return encoding.getBytes(s);
        }

        byte[] bytes = TypeHelper.tryCast(value, byte[].class);
        if(bytes != null) {
            return bytes;
        }

        // Each int is packed into 16 bits, so the result holds two bytes per element: an array of
        // 3 ints yields 6 bytes.
        int[] dataInt32s = TypeHelper.tryCast(value, int[].class);
        if(dataInt32s != null) {
            byte[] result = new byte[dataInt32s.length * 2];
            com.belvovio.editor.internal.shaded.graphics.imaging.internal.buffers.packing.ArrayPacker.packInt16(dataInt32s, result);
            return result;
        }

        if (TypeHelper.isType(value, Short.class)) {
            return ByteConverter2.getBytesFromUInt16(TypeHelper.unbox(value, Short.TYPE));
        }

        if (TypeHelper.isType(value, Long.class)) {
            return ByteConverter2.getBytesFromUInt32(TypeHelper.unbox(value, Long.TYPE));
        }

        if (TypeHelper.isType(value, Integer.class)) {
            return ByteConverter2.getBytesFromInt32(TypeHelper.unbox(value, Integer.TYPE));
        }

        throw new NotSupportedException(StringHelper.format("Value type {0} is not supported",
                new Object[]{ReferenceHelper.getType(value).getName()}));
    }
}
