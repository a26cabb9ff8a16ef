package com.belvovio.editor.internal.c.a.s.internal.outlines;

import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.e.internal.drawing.PathData;
import com.belvovio.editor.internal.c.a.s.internal.hittest.PixelHitTest;

/**
 An interface to be implemented by types that represent a graphical object that can be hit - tested.
 */
public interface HitTestable
{
    /**
     Test whether an absolute point lies within the object.

     @param x The x-coordinate of the point being tested.
     @param y The y-coordinate of the point being tested.
     @return Returns the <see cref="PixelHitTest"/> for the pixel if it is part of this object
     or <see langword="null"/> otherwise.
     */
    PixelHitTest hitTest(float x, float y);

    /**
     Set up the hit-testable object.

     @param data The <see cref="PathData"/> describing the outline of the object.
     @param center The center point of the object.
     @param apex A point on the exterior of the object.
     @param filled A value indicating whether the interior is filled.
     @param stroked A value indicating whether the interior is stroked.
     @param colors The colors for each point of the path.
     */
        public abstract void setup(PathData data, PointF2 center, PointF2 apex, boolean filled, boolean stroked,
                                   Color2[] colors);
}
