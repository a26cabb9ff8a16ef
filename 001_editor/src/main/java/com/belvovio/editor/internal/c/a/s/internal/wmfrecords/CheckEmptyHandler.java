/*
 * Reads a long value from the record and marks the device as clipped when the low 32 bits of that
 * value are zero, and as not clipped otherwise; nothing is drawn.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.records5.LongRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.render4.RecordHandler;

/**
 * Handler checks is record empty or not
 * Derives from RecordHandler.
 */
public class CheckEmptyHandler extends RecordHandler {
    @Override
    public void handle(RecordBase record, RenderContext2 context, DeviceContext device) {
        LongRecord testRegionRecord = (LongRecord) record;
        long value = testRegionRecord.getValue();
        // Only the low 32 bits count, e.g. 0x100000000 masks to 0 and sets clipped to true, while
        // 0x1 sets it to false.
        device.setClipped((value & 0x00000000FFFFFFFFL) == 0);
    }
}
