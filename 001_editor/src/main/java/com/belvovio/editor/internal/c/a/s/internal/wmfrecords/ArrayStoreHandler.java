/*
 * Copies colors between the device context's palette and the palette that an object-reference
 * record points to, but only when both hold the same number of entries.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords;

import com.belvovio.editor.internal.bmp2.ColorPalette2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.records5.ObjectRefRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.render4.RecordHandler;

public class ArrayStoreHandler extends RecordHandler {

    @Override
    public void handle(RecordBase record, RenderContext2 context, DeviceContext deviceContext) {
        ObjectRefRecord storeArrayRecord = (ObjectRefRecord) record;
        ColorPalette2 palette = storeArrayRecord.getTarget();
        // The record's entry count is masked to its low 16 bits before the comparison. If the
        // device context has no palette, or the counts differ, neither palette changes.
        if (deviceContext.getPalette() != null && deviceContext.getPalette().getCount() == (palette.getEntryCount() & 65535)) {
            for (int i = 0; i < (palette.getEntryCount() & 65535); ++i) {
                // At each index i, the record's entry first takes the device palette's source
                // color at i. The device palette's target slot i then receives that entry's
                // resulting color value.
                palette.getEntries()[i].getColorRef().setColorRef(deviceContext.getPalette().getSourceEntries()[i]);
                deviceContext.getPalette().getTargetEntries()[i] = palette.getEntries()[i].getColorValue();
            }
        }
    }


}
