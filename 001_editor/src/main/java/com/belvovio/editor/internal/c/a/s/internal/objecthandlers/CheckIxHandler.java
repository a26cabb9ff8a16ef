/*
 * Looks up the object named by a long-rectangle record's left field and tests whether it is a
 * ColorPalette2. Neither the palette nor the device context is changed in either case.
 */
package com.belvovio.editor.internal.c.a.s.internal.objecthandlers;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.font3.ColorPalette2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.RenderStepBase;
import com.belvovio.editor.internal.metafile.records9.EmfLongRectRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;

public class CheckIxHandler extends RenderStepBase {
    @Override
    public void applyEffect(EmfRecord2 record, DeviceContext dc) {
        EmfLongRectRecord longRectRecord = (EmfLongRectRecord) record;
        // The left field, narrowed to int, serves as the object-table index.
        int objectIndex = (int) longRectRecord.getLeft();
        ColorPalette2 colorPalette = TypeHelper.asType(dc.getObjectTable().getObject(objectIndex), ColorPalette2.class);
        if (colorPalette != null) {
            // nothing is applied for a palette here
        }
    }

    public CheckIxHandler() {
    }

}
