/*
 * Sets the device context's palette handle when the record's value indexes a ColorPalette2 in the
 * object table. For any other object, the context keeps its previous handle.
 */
package com.belvovio.editor.internal.c.a.s.internal.objecthandlers;

import com.belvovio.editor.internal.c.a.s.internal.color2.CopyableObject;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.font3.ColorPalette2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.RenderStepBase;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.OffsetRecord2;

public class ReleaseIxHandler extends RenderStepBase {
    @Override
    public void applyEffect(EmfRecord2 record, DeviceContext dc) {
        OffsetRecord2 offsetRecord = (OffsetRecord2) record;
        CopyableObject object = dc.getObjectTable().getObject(offsetRecord.getValue());
        if (TypeHelper.isInstance2(object, ColorPalette2.class)) {
            // The context stores the raw index from the record, not the palette object found
            // there.
            dc.setPaletteHandle(offsetRecord.getValue());
        }
    }
}
