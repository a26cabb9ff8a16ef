/*
 * Passes a record's object handle to the object table. It picks markChildren or markReference by
 * whether the handle is a defined StockObject value.
 */
package com.belvovio.editor.internal.c.a.s.internal.objecthandlers;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.gdi2.StockObject;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.RenderStepBase;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.HandleObject;
import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

public class DispatchLongHandler extends RenderStepBase {
    @Override
    public void applyEffect(EmfRecord2 record, DeviceContext dc) {
        HandleObject rec = (HandleObject) record;
        long num = rec.getHandle();
        // The int cast sign-extends back to long and the mask keeps the low 32 bits unsigned, so a
        // handle whose low word is zero does nothing.
        if (((int) num & 0xFFFFFFFFL) != 0L) {
            if (EnumHelper.isDefined(TypeHelper.getTypeInfo(StockObject.class), num)) {
                dc.getObjectTable().markChildren((int) num & 0xFFFFFFFFL, dc);
            } else {
                dc.getObjectTable().markReference(num, dc);
            }
        }
    }

    public DispatchLongHandler() {
    }

}
