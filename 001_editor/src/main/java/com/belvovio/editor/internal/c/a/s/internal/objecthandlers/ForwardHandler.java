/*
 * Releases the object named by the record's handle from the device context's object table, passing
 * the context along, without checking the object's type first.
 */
package com.belvovio.editor.internal.c.a.s.internal.objecthandlers;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.RenderStepBase;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.ObjectHandleRecord2;

public class ForwardHandler extends RenderStepBase {
    @Override
    public void applyEffect(EmfRecord2 record, DeviceContext dc) {
        ObjectHandleRecord2 objectHandleRecord = (ObjectHandleRecord2) record;
        dc.getObjectTable().releaseObject(objectHandleRecord.getObjectHandle(), dc);
    }

    public ForwardHandler() {
    }

}
