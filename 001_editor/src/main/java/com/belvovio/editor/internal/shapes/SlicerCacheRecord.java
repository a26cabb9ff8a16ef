/*
 * Serializes a slicer cache into record 2077 of 13 bytes: bytes 4 to 7 and 8 to 11 hold two
 * integer fields, bytes 0 to 3 stay zero, and byte 12 packs flags.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.SlicerCache;
import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

class SlicerCacheRecord extends BaseRecord {
    SlicerCacheRecord(SlicerCache cache) {
        recordId = 2077;
        data = new byte[13];

        System.arraycopy(ByteConverter2.getBytes(cache.l), 0, data, 4, 4);

        System.arraycopy(ByteConverter2.getBytes(cache.k), 0, data, 8, 4);

        // An o of 0 sets bit 1 and an o of 1 sets bit 2; any other value sets neither.
        if (cache.o == 0)
            data[12] |= 1;
        else if (cache.o == 1)
            data[12] |= 2;

        if (cache.getCrossFilterType() == 2)
            data[12] |= 8;
        else if (cache.getCrossFilterType() == 1)
            data[12] |= 4;

        if (cache.p)
            data[12] |= 16;
    }
}
