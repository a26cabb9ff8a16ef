/*
 * Handles a pen record by looking up the object whose id is the pen's height value in the device
 * context, then reading the pen's brush handle. Nothing is drawn or written.
 */
package com.belvovio.editor.internal.graphics.ops;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.pathops.ShapeOperationBase;
import com.belvovio.editor.internal.metafile.records9.PenRecord;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;

public class ReleaseOperator extends ShapeOperationBase
{
    public ReleaseOperator(HandlerVisitor visitor)
    {
        super(visitor);
    }
    
    @Override
    protected void applyOperation(PenRecord penData, DeviceContext opContext)
    {
        opContext.getObjectById(penData.getHeight());
        penData.getBrush().getBrushHandle();
    }
}
