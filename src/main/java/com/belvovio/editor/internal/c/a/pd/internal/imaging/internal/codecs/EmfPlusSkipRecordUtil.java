/*
 * Moves the reader past a record of a given size, keeping only a spool id, and only when the size
 * is above 8.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs;

import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.EmfSpoolFontRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;

public final class EmfPlusSkipRecordUtil {

    /**
     * flags and format become identifier and size; the record is stored in arr[0] and the result
     * is always true.
     */
    public static boolean skipRecord(ObjectBase[] arr, BinaryReader2 reader, int flags, int format) {
        EmfSpoolFontRecord dst = new EmfSpoolFontRecord(arr[0]);
        dst.setIdentifier(flags);
        dst.setSize(format);
        // seek origin 1: relative to the current position
        if (dst.getSize() > 8) {
            // For example, size 20 reads the four-byte id and then skips 12 bytes, 16 in all; size
            // 8 reads no id and skips 4.
            dst.setSpoolId(reader.readInt32());
            reader.getStream().seek(dst.getSize() - 8L, 1);
        } else {
            reader.getStream().seek(dst.getSize() - 4L, 1);
        }
        arr[0] = dst;
        return true;
    }

    private EmfPlusSkipRecordUtil() {
    }
}
