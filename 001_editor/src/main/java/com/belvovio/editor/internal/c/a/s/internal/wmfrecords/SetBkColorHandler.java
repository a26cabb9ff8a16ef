/*
 * Takes the brush object from a brush record and stores it as the device pen; later handlers that
 * check device.getPen, such as the arc, polygon and line handlers here, draw with that object.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.records5.BrushRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.render4.RecordHandler;

/**
 * Sets the background color
 */
public class SetBkColorHandler extends RecordHandler {
    @Override
    public void handle(RecordBase record, RenderContext2 context, DeviceContext device) {
        final BrushRecord setBkColorRecord = (BrushRecord) record;
        device.setPen(setBkColorRecord.getBrush());
    }
}
