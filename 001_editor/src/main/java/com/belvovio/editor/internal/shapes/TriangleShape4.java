/*
 * Draws a right triangle filling the host shape's box by building a fixed three-vertex geometry
 * and handing it, with the host's line and fill settings, flips and rotation, to an AutoShape2.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.layout19.PathPoint;
import com.belvovio.editor.internal.graphics.RectF;

import java.util.ArrayList;

class TriangleShape4	extends ShapeTransformer
{
    /**
     * The corners are top-left, top-right and bottom-right in a 0 to 21600 grid, the same range
     * passed as the two 21600 arguments below.
     */
    static final PathPoint[]	vertices =
        {
            new PathPoint(0,0),
            new PathPoint( 21600, 0 ), new PathPoint( 21600, 21600 )
        };

    static final int[] pathFlags =
        new int[] { 2, 0x8000 };

    static final PathPoint[] emptyVertices = new PathPoint[0];

    TriangleShape4( DrawingCanvas shapeGroup, float x, float y, ShapeOptions option )
    {
        super( shapeGroup, x, y, option );
    }

    @Override
    void draw( ) throws Exception
    {

        int posX = (int)0;
        int posY = (int)0;
        // Width and height are cast to int, dropping fractions, and drawing starts at the local
        // origin 0, 0 rather than at the shape's own position.
        int width = (int)shape.getWidth();
        int height = (int)shape.getHeight();
        RectF	dd = new RectF(posX, posY, width, height );
        ArrayList fillList = shape.fills.items;
        ShapeGeometry2	geometry
            = new ShapeGeometry2(
                 vertices, pathFlags, null,null,null,

                21600, 21600, 0x80000000, 0x80000000
                , emptyVertices );
        AutoShape2	shape22 =
            new AutoShape2(
                33,
                posX, posY, width, height,
                shape.getLineFormat().getColor(),
                shape.getLineFormat().getWeight(),
                shape.getFillFormat().getColor(), geometry );
        shape22.setFlipY( shape.getFlipY() );
        shape22.setFlipX( shape.getFlipX() );
        shape22.setRotation( shape.getRotation() );
        shape22.draw( graphics, shape, dd );
    }
}
