/*
 * Mutable holder for a converted path. It keeps the Path2, optional start, end, control and last
 * points, and fill and stroke Canvas values, each set through a plain setter without checks.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.path;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Canvas;

public class PathState
{
    private Path2 path;
    private Canvas fillPaint;
    private Canvas strokePaint;

    private PointF2 startPoint;
    /**
     * PathConverter leaves endPoint and lastPoint null for curved input, so readers must allow
     * null.
     */
    private PointF2 endPoint;
    private PointF2 controlPoint;
    private PointF2 lastPoint;



    /**
     * Returns the stored reference, so changes made through it alter this state's path.
     */
    public Path2 getPath()
    {
    	return path;
    }

    public void setPath(Path2 path)
    {
    	this.path = path;
    }



    public PointF2 getStartPoint()
    {
    	return startPoint;
    }

    public void setStartPoint(PointF2 startPoint)
    {
    	this.startPoint = startPoint;
    }



    public PointF2 getEndPoint()
    {
    	return endPoint;
    }

    public void setEndPoint(PointF2 endPoint)
    {
    	this.endPoint = endPoint;
    }

    public PointF2 getControlPoint()
    {
    	return controlPoint;
    }

    public void setControlPoint(PointF2 controlPoint)
    {
    	this.controlPoint = controlPoint;
    }

    public PointF2 getLastPoint()
    {
    	return lastPoint;
    }

    public void setLastPoint(PointF2 lastPoint)
    {
    	this.lastPoint = lastPoint;
    }



    public Canvas getFillPaint()
    {
    	return fillPaint;
    }

    public void setFillPaint(Canvas fillPaint)
    {
    	this.fillPaint = fillPaint;
    }

    public Canvas getStrokePaint()
    {
    	return strokePaint;
    }

    public void setStrokePaint(Canvas strokePaint)
    {
    	this.strokePaint = strokePaint;
    }
}
