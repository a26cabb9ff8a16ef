/*
 * Resizes a palette held in the device context's object table. The record's left field names the
 * object and its top field gives the new entry count.
 */
package com.belvovio.editor.internal.c.a.s.internal.objecthandlers;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.font3.ColorPalette2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.RenderStepBase;
import com.belvovio.editor.internal.metafile.records9.EmfExtentRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;

public class ArrayFillHandler extends RenderStepBase {
    @Override
    public void applyEffect(EmfRecord2 record, DeviceContext dc) {
        EmfExtentRecord extentRecord = (EmfExtentRecord) record;
        int objectIndex = (int) extentRecord.getLeft();
        ColorPalette2 colorPalette = TypeHelper.asType(dc.getObjectTable().getObject(objectIndex), ColorPalette2.class);
        if (colorPalette != null) {
            // Existing entry values are copied up to the shorter of the two lengths, and extra
            // slots keep Java's zero default. With top 5 and three entries, the values become e0,
            // e1, e2, 0, 0.
            int[] values = new int[(int) extentRecord.getTop()];
            for (int i = 0; i < (int) extentRecord.getTop(); i++) {
                if (i < colorPalette.getEntries().length) {
                    values[i] = colorPalette.getEntries()[i].getValue();
                }
            }
            colorPalette.setValues(values);
            // Only the low 16 bits of top become the entry count, while the values array above
            // used the full top.
            colorPalette.setNumEntries((int) (extentRecord.getTop() & 0xFFFFL));
        }
    }

    public ArrayFillHandler() {
    }

}
