/*
 * Text range record whose constructor sets gapB to 2 and sets both count and flags from
 * 4294967295, the largest unsigned 32-bit value. The timestamp accessors read and write the
 * inherited gapC.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class LongValueRecord2 extends TextRangeRecord {
    public LongValueRecord2() {
        this.setGapB(2);
        this.count = TypeHelper.toInt(Long.valueOf(4294967295L), 10);
        this.flags = TypeHelper.toInt(Long.valueOf(4294967295L), 10);
    }

    public long getTimestamp() {
        return this.gapC;
    }

    public void setTimestamp(long value) {
        this.gapC = value;
    }
}
