/*
 * Replaces the device object table with the type entries of the path carried by a path record,
 * converted to an object array; nothing is drawn, and any other record type fails the cast with
 * ClassCastException.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.records5.PathRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.render4.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.render4.RecordHandler;

/**
 * Handles setting the font.
 * Derives from RecordHandler.
 */
public class SetFontHandler extends RecordHandler {

    @Override
    public void handle(RecordBase record, RenderContext2 context, DeviceContext device) {
        final PathRecord setFontRecord = (PathRecord) record;
        device.setObjectTable(setFontRecord.getPath().getTypes().toObjectArray());
    }
}
