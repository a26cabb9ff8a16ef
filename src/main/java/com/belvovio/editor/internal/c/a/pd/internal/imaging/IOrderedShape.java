package com.belvovio.editor.internal.c.a.pd.internal.imaging;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;

/**
    Generic shape interface that has start and end points.
*/
public interface IOrderedShape {
    /**
        Gets the start point.
        @return Start point.
    */
    PointF getStartPoint();

    /**
        Gets the end point.
        @return End point.
    */
    PointF getEndPoint();

    /**
        Determines whether this instance is closed.
        @return true if this instance is closed; otherwise, false.
    */
    boolean isClosed();

    /**
        Sets whether this instance is closed.
        @param value true if this instance is closed; otherwise, false.
    */
    void setClosed(boolean value);

    /**
        Reverses shape.
    */
    void reverse();
}
