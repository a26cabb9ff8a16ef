/*
 * Creates an EntryArray from the device palette's source and target entries and the record's
 * index, and adds it to the device context's objects.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.s.internal.color2.EntryArray;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.records5.IntRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.render4.RecordHandler;

public class WidthHandler extends RecordHandler {
    @Override
    public void handle(RecordBase record, RenderContext2 context, DeviceContext deviceContext) {
        int paletteIndex = ((IntRecord) record).getValue();
        // With no palette nothing is added. The index is masked to its low 16 bits, so -1 becomes
        // 65535.
        if (deviceContext.getPalette() != null) {
            deviceContext.addObject(new EntryArray(deviceContext.getPalette().getSourceEntries(), deviceContext.getPalette().getTargetEntries(), 65535 & paletteIndex));
        }
    }
}
