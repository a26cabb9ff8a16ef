/*
 * Reads the clip-left value of a clip record and stores it as the device polygon fill mode;
 * nothing is drawn, no other state changes, and other record types fail the cast.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.records5.ClipRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.render4.RecordHandler;

/**
 * Handles text align operations.
 * Derives from RecordHandler.
 */
public class SetTextAlignHandler extends RecordHandler {
    /** Handles text align operations */
    @Override
    public void handle(RecordBase record, RenderContext2 context, DeviceContext device) {
        ClipRecord setTextAlignRecord = (ClipRecord) record;
        int textAlignment = setTextAlignRecord.getClipLeft();
        device.setPolyFillMode(textAlignment);
    }
}
