package com.belvovio.editor.internal.c.a.s.internal.paint2;

import com.belvovio.editor.internal.c.a.s.internal.geometry2.GeometryPathSink;
import com.belvovio.editor.internal.c.a.s.internal.geometry3.MarginData;
import com.belvovio.editor.internal.geometry3.PathSink;
import com.belvovio.editor.internal.c.a.s.internal.geometry5.Geometry.EndKind;

/**
 * End variants negate the offsets, turning the head 180 degrees about the line point.
 */
public class ArrowLineEnd implements LineEnd {
    @Override
    public void drawAtEnd(PathSink pathSink, MarginData data, EndKind kind)
    {
        // Reverse the direction of the line end.
        this.drawArrow(pathSink, data.startPoint.getX(), data.startPoint.getY(), -data.bounds.left, -data.bounds.top, -data.bounds.right, -data.bounds.bottom);
    }

    @Override
	public void drawAtStart(PathSink pathSink, MarginData data, EndKind kind)
    {
        this.drawArrow(pathSink, data.startPoint.getX(), data.startPoint.getY(), data.bounds.left, data.bounds.top, data.bounds.right, data.bounds.bottom);
    }

    @Override
	public void drawAtEnd(GeometryPathSink pathSink, MarginData data, EndKind kind) {
        // Reverse the direction of the line end.
        this.drawArrow(pathSink, data.startPoint.getX(), data.startPoint.getY(), -data.bounds.left, -data.bounds.top, true);
    }

    @Override
	public void drawAtStart(GeometryPathSink pathSink, MarginData data, EndKind kind) {
        this.drawArrow(pathSink, data.startPoint.getX(), data.startPoint.getY(), data.bounds.left, data.bounds.top, false);
    }

    /**
     * Draws a closed triangle around the given point.
     * @param pathSink The path to draw into.
     * @param cornerX The x-coordinate of the original point.
     * @param cornerY The y-coordinate of the original point.
     * @param lineDirectionX The x-offset of the first vertex from the point.
     * @param lineDirectionY The y-offset of the first vertex from the point.
     * @param outerDirectionX The x-offset of the last vertex from the point.
     * @param outerDirectionY The y-offset of the last vertex from the point.
     */
    private void drawArrow(PathSink pathSink, float cornerX, float cornerY, float lineDirectionX, float lineDirectionY, float outerDirectionX, float outerDirectionY)
    {
        pathSink.moveTo(cornerX + lineDirectionX, cornerY + lineDirectionY);
        // The middle vertex is the first offset turned a quarter turn, so (x,y) becomes (-y,x).
        // With lineDirection (2,0), the vertices begin (cx+2,cy) then (cx,cy+2).
        pathSink.lineTo(cornerX - lineDirectionY, cornerY + lineDirectionX);
        pathSink.lineTo(cornerX + outerDirectionX, cornerY + outerDirectionY);
        pathSink.closePath();
    }

    /**
     * Emits only the quarter-turned vertex and never uses x2 or y2. At the start, moveTo opens a
     * new figure; at the end, lineTo joins the current one.
     */
    private void drawArrow(GeometryPathSink pathSink, float cornerX, float cornerY, float lineDirectionX, float lineDirectionY, boolean isEnd)
    {
        if (isEnd)
        {
            pathSink.lineTo5(cornerX - lineDirectionY, cornerY + lineDirectionX);
        }
        else
        {
            pathSink.moveTo2(cornerX - lineDirectionY, cornerY + lineDirectionX);
        }
    }
}
