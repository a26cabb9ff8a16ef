/*
 * Pairs a byte payload and its boxed length with a stored checksum. decodeChecked computes a value
 * from a key table and the entry's hashCode. Only when that value equals the stored checksum does
 * it hand back the payload through output[0] and the length as its return value.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class ChecksumEntry {

    Object length;
    Object data;
    long checksum;

    /**
     * output[0] is cleared first, so on a null entry or a mismatch the caller gets null there and
     * 0 as the result.
     */
    static int decodeChecked(ChecksumEntry checksumEntry, byte[][] output) {
        int i = 0;
        output[0] = null;
        if (checksumEntry != null) {
            long[] keys = {};
            long expected = checksumEntry.checksum;
            // the data is only taken when the stored checksum matches
            long actual = (keys[0] + keys[1]) ^ (((keys[2] + keys[3]) ^ ((keys[4] + keys[5]) ^ (keys[6] + keys[7]))) ^ (long) checksumEntry.hashCode());
            if (actual == expected) {
                output[0] = TypeHelper.cast(checksumEntry.data, byte[].class);
                // length is unboxed through an Integer cast, so it must hold an Integer.
                i = (Integer) checksumEntry.length;
            }
        }
        return i;
    }
}
