/*
 * Accepts close-figure transform records and does nothing with them. writeFigure has an empty
 * body, so neither the record nor the context is touched.
 */
package com.belvovio.editor.internal.graphics.ops;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.pathops.CloseFigureHandler;
import com.belvovio.editor.internal.metafile.records9.TransformRecord;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;

public class NoopOperator extends CloseFigureHandler
{
    public NoopOperator(HandlerVisitor visitor)
    {
        super(visitor);
    }

    @Override
    protected void writeFigure(TransformRecord record, DeviceContext opContext)
    {
    }
}
