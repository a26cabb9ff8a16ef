/*
 * Treats the record as an EmfScaledTextRecord and passes its graphics mode and text to the
 * inherited drawText with the device context.
 */
package com.belvovio.editor.internal.graphics.ops;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.metafile.records9.EmfScaledTextRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;

public class ShadingOperator extends BaseRenderer
{
    public ShadingOperator(HandlerVisitor visitor)
    {
        super(visitor);
    }
    
    @Override
    public void choose(EmfRecord2 record, DeviceContext context)
    {
        // The cast throws ClassCastException if any other record type reaches this handler.
        EmfScaledTextRecord textRecord = (EmfScaledTextRecord) record;
        drawText(textRecord.getGraphicsMode(), textRecord.getText(), context);
    }
}
