/*
 * Adapts a RowConsumer to the RawRowSink interface, passing each raw write on to it.
 */
package com.belvovio.editor.internal.c.a.s.internal.jpeg2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.s.internal.processing.RawRowSink;
import com.belvovio.editor.internal.c.a.s.internal.processing.RowConsumer;

class RenderForwarder implements RawRowSink
{
    private final RowConsumer target;

    RenderForwarder(RowConsumer target)
    {
        this.target = target;
    }

    @Override
    public void writeBytes(Rectangle2 region, byte[] buffer, Point2 offset, Point2 stride)
    {
        this.target.pushRows(region.copy(), null, offset, stride);
    }
}
