/*
 * Accepts an empty record and only writes a warning through the debug writer; it draws nothing and
 * changes no device state.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords;

import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.records5.EmptyRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.render4.RecordHandler;

/**
 * Handles the realize palette record; only a warning is written.
 * Derives from RecordHandler.
 */
public class RealizePaletteHandler extends RecordHandler {

    @Override
    public void handle(RecordBase record, RenderContext2 context, DeviceContext device) {
        // The cast still checks the record type: any other record type raises ClassCastException
        // before the warning is written.
        EmptyRecord realizePaletteRecord = (EmptyRecord) record;
        Debug2.write("Warning: implement WmfRealizePalette");
    }
}
