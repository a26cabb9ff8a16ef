/*
 * Turns tag values into raw bytes and reports how many bytes each value takes. Both methods test
 * the value in the same order (String, byte array, Short, Long, Integer) and reject null as well
 * as any other type. getValueLength feeds the writer's group length sum, while toBytes produces
 * the bytes actually written. A type added to one method must therefore be added to the other with
 * a matching size.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dicom2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

final class DicomValueEncoder {
    /**
     * Strings are counted and encoded with this one encoding, so the reported byte count matches
     * the bytes written.
     */
    private static final TextEncoding encoding = TextEncoding.getDefault();

    private DicomValueEncoder() {
    }

    public static int getValueLength(Object value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }

        String stringValue = TypeHelper.as(value, String.class);
        if (stringValue != null) {
            return encoding.getByteCount(stringValue);
        }

        byte[] bytes = TypeHelper.as(value, byte[].class);
        if (bytes != null) {
            return bytes.length;
        }

        if (TypeHelper.isInstance(value, Short.class)) {
            return 2 /* sizeof(short) */;
        }

        // A Long stands for an unsigned 32-bit value (the writer masks the group length into one),
        // so its length is reported as four bytes.
        if (TypeHelper.isInstance(value, Long.class)) {
            return 4 /* sizeof(uint) */;
        }

        if (TypeHelper.isInstance(value, Integer.class)) {
            return 4 /* sizeof(int) */;
        }

        // Unsupported types are rejected with the runtime type's full name in the message.
        throw new NotSupportedException(StringUtils.format("Value type {0} is not supported", new Object[]{TypeResolver.getTypeOf(value).getFullName()}));
    }

    public static byte[] toBytes(Object value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }

        String stringValue = TypeHelper.as(value, String.class);
        if (stringValue != null) {
            return encoding.getBytes(stringValue);
        }

        byte[] byteArray = TypeHelper.as(value, byte[].class);
        if (byteArray != null) {
            // The caller's array is returned as is, so it is the same array that gets written.
            return byteArray;
        }

        if (TypeHelper.isInstance(value, Short.class)) {
            // The short is widened to int before conversion.
            return BitConverter2.getBytes((int) TypeHelper.castTo(value, short.class).shortValue());
        }

        if (TypeHelper.isInstance(value, Long.class)) {
            return BitConverter2.getBytes(TypeHelper.castTo(value, long.class).longValue());
        }

        if (TypeHelper.isInstance(value, Integer.class)) {
            return BitConverter2.getBytesRaw(TypeHelper.castTo(value, int.class).intValue());
        }

        throw new NotSupportedException(StringUtils.format("Value type {0} is not supported", new Object[]{TypeResolver.getTypeOf(value).getFullName()}));
    }
}
