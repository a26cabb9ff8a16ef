/*
 * Builds and edits a geometry path made of segments: moveTo, lineTo, cubicBezierTo,
 * quadraticBezierTo and arcTo add to it, and closeFigure closes the current figure. getPathData
 * returns the segments as an array, removeAt deletes one, and fill mode and stroke flag are stored
 * with the path.
 */
package com.belvovio.editor.internal.presentation;

import java.awt.geom.Point2D;

public interface IGeometryPath
{
    IPathSegment[] getPathData();
    
    void removeAt(final int index);
    
    void lineTo(final Point2D.Float point);
    
    void lineTo(final float x, final float y);
    
    /**
     * Overloads with a trailing index take a segment position; that index is a long here but an
     * int in removeAt.
     */
    void lineTo(final Point2D.Float point, final long index);
    
    void lineTo(final float x, final float y, final long index);
    
    void cubicBezierTo(final Point2D.Float p1, final Point2D.Float p2, final Point2D.Float p3);
    
    void cubicBezierTo(final float x1, final float y1, final float x2, final float y2, final float x3, final float y3);
    
    void cubicBezierTo(final Point2D.Float p1, final Point2D.Float p2, final Point2D.Float p3, final long index);
    
    void cubicBezierTo(final float x1, final float y1, final float x2, final float y2, final float x3, final float y3, final long index);
    
    void quadraticBezierTo(final Point2D.Float p1, final Point2D.Float p2);
    
    void quadraticBezierTo(final float x1, final float y1, final float x2, final float y2);
    
    void quadraticBezierTo(final Point2D.Float p1, final Point2D.Float p2, final long index);
    
    void quadraticBezierTo(final float x1, final float y1, final float x2, final float y2, final long index);
    
    void closeFigure();
    
    void moveTo(final Point2D.Float p);
    
    void moveTo(final float x, final float y);
    
    void arcTo(final float swingAngle, final float startAngle, final float sweepAngle, final float widthRadius);
    
    byte getFillMode();
    
    void setFillMode(final byte value);
    
    boolean getStroke();
    
    void setStroke(final boolean value);
}
