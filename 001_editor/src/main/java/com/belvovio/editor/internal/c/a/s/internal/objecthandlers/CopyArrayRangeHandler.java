/*
 * Copies color values from an indexed-entries record into a run of slots in an existing palette's
 * values array, then stores the array back on the palette.
 */
package com.belvovio.editor.internal.c.a.s.internal.objecthandlers;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.font3.ColorPalette2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.RenderStepBase;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.IndexedEntriesRecord;

public class CopyArrayRangeHandler extends RenderStepBase {

    @Override
    public void applyEffect(EmfRecord2 record, DeviceContext dc) {
        IndexedEntriesRecord indexedEntriesRecord = (IndexedEntriesRecord) record;
        // The record's length field is the object-table index, offset9 is the number of entries to
        // copy, and capacity is the first target slot.
        ColorPalette2 object = TypeHelper.asType(dc.getObjectTable().getObject(indexedEntriesRecord.getLength()), ColorPalette2.class);
        if (object != null) {
            int[] values = object.getValues();
            for (int i = 0; i < (int) indexedEntriesRecord.getOffset9(); i++) {
                // Addition binds before &, so this is capacity plus i, kept as an unsigned 32-bit
                // value.
                long index = (indexedEntriesRecord.getCapacity() & 0xFFFFFFFFL) + i & 0xFFFFFFFFL;
                // A slot is written only while i fits both entry arrays and the target index fits
                // values. With capacity 2, a count of 3 and four values, slots 2 and 3 are set and
                // the third entry is skipped.
                if (i < object.getEntries().length
                        && i < indexedEntriesRecord.getEntries().length
                        && index < values.length) {
                    values[(int) index] = indexedEntriesRecord
                            .getEntries()[i].getValue();
                }
            }
            object.setValues(values);
        }
    }

    public CopyArrayRangeHandler() {
    }

}
