/*
 * Builds a 24-point polygon inside a rectangle from three adjustment lengths and records the text
 * rectangle that updateBounds later draws into. createGeometry scales the adjustments by the
 * shorter side, places the points, then intersects one slanted edge with a horizontal line to size
 * the text area. The bounds field links the two overrides: until createGeometry first runs, it
 * holds the rectangle set in the constructor.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

class CloudShape2	extends BaseShape
{
    private RectF bounds = new RectF();
    CloudShape2( DrawingCanvas canvas, float x, float y, ShapeStyle option )
        throws Exception
    {
        super( canvas, x, y, option );
        bounds = new RectF( x, y, option.getBounds().getWidth(), option.getBounds().getHeight() );
    }
    @Override
    GeometryPath createGeometry( RectF rc )
    {
        float left = rc.getX();
        float top = rc.getY();
        float width = rc.getWidth();
        float height = rc.getHeight();

        float num8 = 0f;
        float num9 = 0f;
        float num10 = 0f;
        float num11 = 0f;
        // Adjustments are fractions of the shorter side in units of 1/100000, so a converted value
        // of 22500 gives the same 0.225 as the default branch.
        float num16 = Math.min( width, height );
        if ( ( this.shape.getAdjustments() != null ) && ( this.shape.getAdjustments().values.size() > 0 ) )
        {
            num8 = (com.belvovio.editor.internal.shapes.compat.system.AdjustValueConverter.convert(this.shape.getAdjustments().values.get(0)) / 100000f) * num16;
            num9 = num16 * com.belvovio.editor.internal.shapes.compat.system.AdjustValueConverter.convert(this.shape.getAdjustments().values.get(1)) / 100000f;
            num10 = num16 * com.belvovio.editor.internal.shapes.compat.system.AdjustValueConverter.convert(this.shape.getAdjustments().values.get(2)) / 100000f;

        }
        else
        {
            num8 = 0.225f * num16;
            num9 = 0.225f * num16;
            num10 = 0.225f * num16;
        }
        // For a 100 by 80 rectangle with defaults, num16 = 80, num8 = num9 = num10 = 18, num11 =
        // 32, num13 = 9 and num14 = 41, so points 0 and 2 sit 18 units either side of the centre x
        // = 50.
        num11 = width / 2f - num9;
        float num13 = num9 - num8 / 2f;
        float num14 = width / 2f - num8 / 2f;
        // Points run clockwise: 1, 7, 13 and 19 are the top, right, bottom and left tips, and each
        // tip is flanked by two points set num10 in from that edge.
        PointF[] points = new PointF[ 24 ];
        points[ 0 ]		= new PointF( left + num11, top + num10 );
        points[ 1 ]		= new PointF( left + width / 2f, top );
        points[ 2 ]		= new PointF( left + width - num11, top + num10 );
        points[ 3 ]		= new PointF( left + width - num14, top + num10 );
        points[ 4 ]		= new PointF( left + width - num14, top + height / 2f - num8 / 2f );
        points[ 5 ]		= new PointF( left + width - num10, top + height / 2f - num8 / 2f );
        points[ 6 ]		= new PointF( left + width - num10, ( top + height / 2f - num8 / 2f ) - num13 );
        points[ 7 ]		= new PointF( left + width, top + height / 2f );
        points[ 8 ]		= new PointF( left + width - num10, ( ( top + height / 2f ) + num8 / 2f ) + num13 );
        points[ 9 ]		= new PointF( left + width - num10, top + height / 2f + num8 / 2f );
        points[ 10 ]	= new PointF( left + width - num14, top + height / 2f + num8 / 2f );
        points[ 11 ]	= new PointF( left + width - num14, top + height - num10 );
        points[ 12 ]	= new PointF( left + width - num11, top + height - num10 );
        points[ 13 ]	= new PointF( left + width / 2f, top + height );
        points[ 14 ]	= new PointF( left + num11, top + height - num10 );
        points[ 15 ]	= new PointF( ( left + num11 ) + num13, top + height - num10 );
        points[ 16 ]	= new PointF( ( left + num11 ) + num13, top + height / 2f + num8 / 2f );
        points[ 17 ]	= new PointF( left + num10, top + height / 2f + num8 / 2f );
        points[ 18 ]	= new PointF( left + num10, ( ( top + height / 2f ) + num8 / 2f ) + num13 );
        points[ 19 ]	= new PointF( left, top + height / 2f );
        points[ 20 ]	= new PointF( left + num10, ( top + height / 2f - num8 / 2f ) - num13 );
        points[ 21 ]	= new PointF( left + num10, top + height / 2f - num8 / 2f );
        points[ 22 ]	= new PointF( ( left + num11 ) + num13, top + height / 2f - num8 / 2f );
        points[ 23 ]	= new PointF( ( left + num11 ) + num13, top + num10 );
        // Text area: the line through points 19 and 20 is intersected at the height of point 21.
        float num15 = ( points[ 19 ].getY() - points[ 20 ].getY() ) / ( points[ 19 ].getX() - points[ 20 ].getX() );
        float num17 = ( ( ( points[ 19 ].getX() * points[ 20 ].getY() ) - ( points[ 20 ].getX() * points[ 19 ].getY() ) ) / ( points[ 19 ].getX() - points[ 20 ].getX() ) );
        // num15 and num17 are the slope and y-intercept of that line, and num18 is its x at point
        // 21's height; in the 100 by 80 example p19 = (0, 40) and p20 = (18, 22), giving slope -1,
        // intercept 40, num18 = 9 and num19 = 18 - 9 = 9.
        float num18 = ( points[ 21 ].getY() - num17 ) / num15;
        float num19 = points[ 21 ].getX() - num18;
        // The width adds num19 on both sides of the span from point 21 to point 5, giving the
        // rectangle (9, 31, 82, 18) in the example; the height is num8.
        this.bounds = new RectF( num18, points[ 21 ].getY(), points[ 5 ].getX() - points[ 21 ].getX() + num19 * 2f, num8 );
        GeometryPath path = new GeometryPath();
        path.addPolygon( points );
        return path;
    }

    @Override
    void updateBounds( ) throws Exception
    {
        // Uses whatever rectangle the latest createGeometry call stored.
        super.drawText( this.bounds );
    }
}
