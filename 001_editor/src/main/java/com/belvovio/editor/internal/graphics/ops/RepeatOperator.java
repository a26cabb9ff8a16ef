/*
 * Treats the record as a PathGradientBrushRecord and calls the inherited drawText once for each of
 * its points, up to a count taken from the flags. Every call passes the record's handle and one
 * point.
 */
package com.belvovio.editor.internal.graphics.ops;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.PathGradientBrushRecord;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;

public class RepeatOperator extends BaseRenderer
{
    public RepeatOperator(HandlerVisitor visitor)
    {
        super(visitor);
    }
    
    @Override
    public void choose(EmfRecord2 record, DeviceContext opContext)
    {
        // The cast throws ClassCastException for any other record type.
        PathGradientBrushRecord gradientBrush = (PathGradientBrushRecord) record;
        // the count is an unsigned 32-bit value
        long count = gradientBrush.getFlags() & 0xFFFFFFFFL;
        // The loop runs to the smaller of the unsigned count and the point array's length. For
        // example, flags of -1 mask to 4294967295, so three points give three calls; a count of 2
        // with five points gives two calls.
        for (int i = 0; i < count && i < gradientBrush.getPoints().length; i++)
        {
            drawText(gradientBrush.getHandle(), gradientBrush.getPoints()[i], opContext);
        }
    }
}
