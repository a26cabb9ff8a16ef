/*
 * Reads the count value of a count record and stores it as the device map mode; nothing is drawn,
 * and no other device state is changed by this handler. Any other record type fails the cast with
 * ClassCastException.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.records5.CountRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.render4.RecordHandler;

/**
 * Handles setting the brush color.
 * Derives from RecordHandler.
 */
public class SetBrushColorHandler extends RecordHandler {
    @Override
    public void handle(RecordBase record, RenderContext2 context, DeviceContext device) {
        final CountRecord setBrushColorRecord = (CountRecord) record;
        device.setMapMode(setBrushColorRecord.getCount());
    }
}
