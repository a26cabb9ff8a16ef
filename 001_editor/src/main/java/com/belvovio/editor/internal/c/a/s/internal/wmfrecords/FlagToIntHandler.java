/*
 * Translates a style record's color value into the device context's stretch mode, which is the
 * only state this handler changes.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.records5.StyleRecord;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.render4.RecordHandler;

public class FlagToIntHandler extends RecordHandler {

    @Override
    public void handle(RecordBase record, RenderContext2 context, DeviceContext deviceContext) {
        // Throws ClassCastException when given any record that is not a StyleRecord.
        StyleRecord stretchModeRecord = (StyleRecord) record;
        // For example, a color value of 2 sets mode 1, while 0 or 3 sets mode 0.
        deviceContext.setStretchMode(stretchModeRecord.getColor() == 2 ? 1 : 0);
    }

}
