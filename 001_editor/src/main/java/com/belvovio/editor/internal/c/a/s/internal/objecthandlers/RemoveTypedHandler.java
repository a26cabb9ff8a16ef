/*
 * Sets the device context's color-space handle when the record's value indexes a MetafileHeader or
 * MetafileHeaderV2 in the object table. Other objects leave the context unchanged.
 */
package com.belvovio.editor.internal.c.a.s.internal.objecthandlers;

import com.belvovio.editor.internal.bmp2.MetafileHeader;
import com.belvovio.editor.internal.bmp2.MetafileHeaderV2;
import com.belvovio.editor.internal.c.a.s.internal.color2.CopyableObject;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.RenderStepBase;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.ValueRecord;

public class RemoveTypedHandler extends RenderStepBase {
    @Override
    public void applyEffect(EmfRecord2 record, DeviceContext dc) {
        ValueRecord valueRecord = (ValueRecord) record;
        CopyableObject object = dc.getObjectTable().getObject(valueRecord.getValue());

        if (TypeHelper.isInstance2(object, MetafileHeader.class)
                || TypeHelper.isInstance2(object, MetafileHeaderV2.class)) {
            // The context keeps the index taken from the record rather than the object found at
            // it.
            dc.setColorSpaceHandle(valueRecord.getValue());
        }
    }

    public RemoveTypedHandler() {
    }

}
