package com.belvovio.editor.internal.c.a.pd.internal.shapes2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PathSegment;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;

/**
 * This class models rectangular shapes.

 */
@Attribute2
public class RectangleShape2 extends RectanglePath {
    /**
     * The corners keep the new PointF2 instances from QuadBase's field initializers.
     */
    public RectangleShape2(){
    }
    /**
     * Initializes a new instance of the {@link RectangleShape2} class with the specified rectangle

     * @param rectangle the rectangle
     */
    public RectangleShape2(RectangleF2 rectangle)
    {
        // A null rectangle throws NullPointerException here. The corners are set from its Clone
        // further down the chain.
        super(rectangle.Clone());
    }
    /**
     * Gets collection of path segments

     *
     * @return the segments
     */
    @Override
    public PathSegment[] getSegments()
    {
        throw new NotImplementedException();
    }
}
