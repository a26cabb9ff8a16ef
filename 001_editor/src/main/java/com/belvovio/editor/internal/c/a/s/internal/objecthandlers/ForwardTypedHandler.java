/*
 * Releases the object named by a WMF value record only when the table holds a MetafileHeader or
 * MetafileHeaderV2 at that index. Any other object stays in the table.
 */
package com.belvovio.editor.internal.c.a.s.internal.objecthandlers;

import com.belvovio.editor.internal.bmp2.MetafileHeader;
import com.belvovio.editor.internal.bmp2.MetafileHeaderV2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.RenderStepBase;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.WmfValueRecord;

public class ForwardTypedHandler extends RenderStepBase {
    @Override
    public void applyEffect(EmfRecord2 record, DeviceContext dc) {
        WmfValueRecord rec = (WmfValueRecord) record;
        if ((MetafileHeader) TypeHelper.asType(dc.getObjectTable().getObject(rec.getValue()), MetafileHeader.class) != null) {
            dc.getObjectTable().releaseObject(rec.getValue(), dc);
        } else if ((MetafileHeaderV2) TypeHelper.asType(dc.getObjectTable().getObject(rec.getValue()), MetafileHeaderV2.class) != null) {
            dc.getObjectTable().releaseObject(rec.getValue(), dc);
        }
    }
}
