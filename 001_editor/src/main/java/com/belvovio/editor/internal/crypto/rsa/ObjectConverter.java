/*
 * Wraps a device into a Slot holder and unpacks an integer or a byte array from such a holder,
 * accepting it only when its version field equals a value mixed from its hash code and fixed
 * constants. readInt chains toHolder and decodeInt, while decodeBytes works on any holder passed
 * in; a rejected or non-Slot holder gives 0 or null.
 */
package com.belvovio.editor.internal.crypto.rsa;

import com.belvovio.editor.internal.c.a.pd.internal.licensing3.DeviceBase;
import com.belvovio.editor.internal.c.a.pd.internal.licensing3.DeviceUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class ObjectConverter {

    public static Object toHolder(DeviceBase device) {
        // A null device yields a null holder, which decodeInt turns into 0.
        Slot ret = null;
        if (device != null) {
            ret = DeviceUtil.toSlot(device);
        }
        return ret;
    }

    public static int readInt(DeviceBase device) {
        Object holder = toHolder(device);
        return decodeInt(holder);
    }

    public static int decodeInt(Object value) {
        int result = 0;
        Slot instance = TypeHelper.as(value, Slot.class);
        if (instance != null) {
            int[] arr = {12672, 9753, 3823, 13641225, 9009800, 191398324, 13};
            // Java's ^ binds looser than the arithmetic operators, so the hash is XORed with three
            // separate arithmetic terms; on mismatch the result stays 0.
            if ((instance.hashCode() ^ arr[0] * arr[1] + arr[2] ^ arr[3] - arr[4] ^ arr[5] / arr[6]) == instance.version) {
                result = (Integer) instance.key;
            }
        }
        return result;
    }

    public static ByteHolder decodeBytes(Object value) {
        ByteHolder result = null;
        Slot instance = TypeHelper.as(value, Slot.class);
        if (instance != null) {
            int[] arr = {865156873, 7, 7852, 12478, 4611095, 83131, 177, 8761};
            if ((instance.hashCode() ^ arr[0] / arr[1] ^ arr[2] + arr[3] + arr[4] ^ arr[5] * arr[6] + arr[7]) == instance.version) {
                Object[] contents = TypeHelper.as(instance.value, Object[].class);
                int keyInt = (Integer) instance.key;
                // Bytes are returned only for key 1 with a non-empty array whose first element is
                // a byte[]; in every other case the result is null.
                if (contents != null && contents.length > 0) {
                    if (keyInt == 1 && TypeHelper.is(contents[0], byte[].class)) {
                        byte[] bytes = TypeHelper.cast(contents[0], byte[].class);
                        result = new ByteHolder();
                        result.bytes = bytes;
                    }
                }
            }
        }
        return result;
    }
}
