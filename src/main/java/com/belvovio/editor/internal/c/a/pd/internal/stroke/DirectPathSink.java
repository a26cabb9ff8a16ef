/*
 * Sends appended moves, lines and curves straight to the target instead of buffering them, so only
 * end-list items are held in segments. drawStart is disabled. close writes the buffered end items
 * of the current segment in reverse and then closes the target.
 */
package com.belvovio.editor.internal.c.a.pd.internal.stroke;

import com.belvovio.editor.internal.c.a.pd.internal.path.PathTarget;

public class DirectPathSink extends AbstractPathSink {

    public DirectPathSink(float lineWidth, PathTarget target,
            int startJoin, int endJoin, int joinStyle) {
        super(lineWidth, target, startJoin, endJoin, joinStyle);
    }
    
    /**
     * Direct appends
     */
    
    @Override
    public void appendMove(float x, float y) {
        target.moveTo(x, y);
    }
    
    @Override
    public void appendLine(float x, float y) {
        target.lineTo(x, y);
    }
    
    @Override
    public void appendCubic(float c1x, float c1y, float c2x, float c2y, float x, float y) {
        // The first control point is not passed on, because the target's cubicTo takes four
        // values.
        target.cubicTo(c2x, c2y, x, y);
    }
    
    @Override
    public void appendCurve(float p1x, float p1y, float p2x, float p2y, float p3x, float p3y, float x, float y) {
        target.curveTo(p2x, p2y, p3x, p3y, x, y);
    }
    
    @Override
    protected void drawStart(StrokeOutline segment) {
        // do nothing     
    }

    @Override
    public void close() {
        if (!segments.isEmpty()) {
            drawEnd(currentSegment());
            // Clearing drops every segment, including any before the current one, so close leaves
            // the buffer empty.
            segments.clear();
        }
        target.close();
    }
}
