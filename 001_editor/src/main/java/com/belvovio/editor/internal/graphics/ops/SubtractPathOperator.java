/*
 * Draws one straight line from the device context's window origin to the given end point. The line
 * is written as a frame on the context's surface.
 */
package com.belvovio.editor.internal.graphics.ops;

import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ContainerElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.FrameElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.c.a.s.internal.pathops.LineHandler;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.HandlerVisitor;
import com.belvovio.editor.internal.c.a.s.internal.pdfwriting.ContentObjectWriter;

public class SubtractPathOperator extends LineHandler
{
    public SubtractPathOperator(HandlerVisitor visitor)
    {
        super(visitor);
    }
    
    @Override
    protected void writeLine(Vector2 endPoint, DeviceContext opContext)
    {
        // Both ends pass through Vector2.of and toPointF. The start is therefore the window origin
        // as the context holds it, and no matrix is applied in this method.
        FrameElement frame = FrameElement.fromLine(Vector2.of(opContext.getWindowOrigin()).toPointF(), Vector2.of(endPoint).toPointF());
        ContentObjectWriter.writeObject((ContainerElement) opContext.getSurface(), frame, opContext);
    }
}
