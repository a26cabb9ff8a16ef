/*
 * Works out rectangles that bound a shape together with the offset points given by its adjustment
 * values, for outline and text placement. Each method reads size, position, flip, rotation, line
 * width and the optional adjustment list from a ShapeStyle2. When adjustments are present, each
 * value is divided by 100000 and multiplied by the shape's width or height; otherwise fixed
 * fractions of width or height are used. Two methods transform these points by flip and rotation
 * and return a one-element list holding their bounding box. The other four grow the shape's box by
 * how far the points overhang it on each axis. The methods share no state and can be called in any
 * order.
 */
package com.belvovio.editor.internal.imaging.core.shapes;

import com.belvovio.editor.internal.imaging.core.shapes.graphics.common.NumberConverter;
import com.belvovio.editor.internal.imaging.core.shapes.graphics.common.collections.ListHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.bytestreams.util.PathBounds;

import java.util.ArrayList;

// Helpers that work out outlines and text rectangles for a shape from its style and geometry.
final class ImageFactory
{
    static String endLine = "ENDLINE";

    /**
     * Builds the outline box in the shape's local frame, where (0,0) is its top-left corner, and
     * shifts the result to the page afterwards. Unlike the other methods, it does not add line
     * width.
     */
    static ArrayList getTransformedOutline(ShapeStyle2 shapeStyle)
    {
        float widthAdjust = 0.0f;
        float heightAdjust = 0.0f;
        float widthAdjust2 = 0.0f;
        float heightAdjust2 = 0.0f;
        
        // Adjustment values 0 and 2 are scaled by height and 1 and 3 by width. Because the points
        // are built as (heightAdjust, widthAdjust), the values scaled by width become x and those
        // scaled by height become y.
        if (shapeStyle.getAdjustments() != null)
        {
            widthAdjust = (NumberConverter.toFloat(shapeStyle.getAdjustments().values.get(0))) / 100000f * shapeStyle.getHeight();
            heightAdjust = (NumberConverter.toFloat(shapeStyle.getAdjustments().values.get(1))) / 100000f * shapeStyle.getWidth();

            widthAdjust2 = (NumberConverter.toFloat(shapeStyle.getAdjustments().values.get(2))) / 100000f * shapeStyle.getHeight();
            heightAdjust2 = (NumberConverter.toFloat(shapeStyle.getAdjustments().values.get(3))) / 100000f * shapeStyle.getWidth();
        }
        else
        {
            // With a width of 120 and a height of 80, the defaults give widthAdjust 15,
            // heightAdjust about -10, widthAdjust2 90 and heightAdjust2 about -46. The extra
            // points are therefore (-10, 15) and (-46, 90).
            widthAdjust = 0.1875f * shapeStyle.getHeight();
            heightAdjust = -0.08333f * shapeStyle.getWidth();

            widthAdjust2 = 1.125f * shapeStyle.getHeight();
            heightAdjust2 = -0.38333f * shapeStyle.getWidth();
        }

        //centered rotation:

        PointF2 topLeft = new PointF2(0f, 0f);
        // bottomRight holds half the width and height, which is the local center. It is the pivot
        // for rotation, and twice its value is the shift that keeps a flip in place.
        PointF2 bottomRight = new PointF2(shapeStyle.getWidth() / 2f, shapeStyle.getHeight() / 2f);
        //points to transform
        PointF2[] diff = new PointF2[]
        {
            topLeft,
			new PointF2(topLeft.getX() + shapeStyle.getWidth(), topLeft.getY() + shapeStyle.getHeight()),
			new PointF2(heightAdjust, widthAdjust),
			new PointF2(heightAdjust2, widthAdjust2),
		};

        // When flipped, x becomes -x + width, which mirrors across the vertical center line: for
        // width 120, x 0 maps to 120 and x 120 maps to 0. The vertical flip mirrors y the same way
        // using the height.
        Matrix2 m1 = new Matrix2(
                shapeStyle.isFlipHorizontal() ? -1f : 1f,
                0f,
                0f,
                shapeStyle.isFlipVertical() ? -1f : 1f,
                shapeStyle.isFlipHorizontal() ? bottomRight.getX() * 2 : 0f,
                shapeStyle.isFlipVertical() ? bottomRight.getY() * 2 : 0f);

        // The XOR is true only when exactly one flip is set. A single mirror reverses the sense of
        // turning, so the angle is negated in that case; two flips leave it unchanged.
        m1.rotateAt(((shapeStyle.isFlipHorizontal() ^ shapeStyle.isFlipVertical())) ? -shapeStyle.getRotation() : shapeStyle.getRotation(), bottomRight);

        //apply the rotation
        m1.transformPoints(diff);

        // The four transformed points form a polygon. Its bounds are taken with an identity
        // matrix, so no further transform is applied.
        GeometryPath diffPath = new GeometryPath();
        diffPath.addPolygon(diff);
        //compute the bounding box
        RectF body = diffPath.getBounds(new Matrix2());
        //shift to the shape's position
        body.setX(body.getX() + shapeStyle.getLeft() - topLeft.getX());
        // topLeft is (0,0), so subtracting it changes nothing. For the unrotated default example,
        // x runs from -46 to 120 and y from 0 to 90, giving X = left - 46 and a size of 166 by 90.
        body.setY(body.getY() + shapeStyle.getTop() - topLeft.getY());

        // Callers receive a list holding exactly one RectF.
        ArrayList geometry = new ArrayList();
        ListHelper.add(geometry, body);

        return geometry;
    }

    /**
     * Same idea as getTransformedOutline, but it works directly in page coordinates. Three
     * adjustment points plus the two shape corners are flipped, rotated, and then bounded.
     */
    static ArrayList getAdjustedTextPath(ShapeStyle2 shapeStyle)
    {
        float widthAdjust = 0.0f;
        float heightAdjust = 0.0f;
        float widthAdjust2 = 0.0f;
        float heightAdjust2 = 0.0f;
        float widthAdjust3 = 0.0f;
        float heightAdjust3 = 0.0f;

        if (shapeStyle.getAdjustments() != null)
        {
            // Odd indices 5, 1 and 3 give x offsets scaled by width; even indices 4, 0 and 2 give
            // y offsets scaled by height. The indices are read in this order so that each pair
            // forms one point.
            widthAdjust = (NumberConverter.toFloat(shapeStyle.getAdjustments().values.get(5))) / 100000f * shapeStyle.getWidth();
            heightAdjust = (NumberConverter.toFloat(shapeStyle.getAdjustments().values.get(4))) / 100000f * shapeStyle.getHeight();

            widthAdjust2 = (NumberConverter.toFloat(shapeStyle.getAdjustments().values.get(1))) / 100000f * shapeStyle.getWidth();
            heightAdjust2 = (NumberConverter.toFloat(shapeStyle.getAdjustments().values.get(0))) / 100000f * shapeStyle.getHeight();

            widthAdjust3 = (NumberConverter.toFloat(shapeStyle.getAdjustments().values.get(3))) / 100000f * shapeStyle.getWidth();
            heightAdjust3 = (NumberConverter.toFloat(shapeStyle.getAdjustments().values.get(2))) / 100000f * shapeStyle.getHeight();
        }
        else
        {
            // With a width of 120 and a height of 80, the default points relative to left/top are
            // (-56, 90), (-10, 15) and (-20, 15).
            widthAdjust = -0.46667f * shapeStyle.getWidth();
            heightAdjust = 1.125f * shapeStyle.getHeight();

            widthAdjust2 = -0.08333f * shapeStyle.getWidth();
            heightAdjust2 = 0.1875f * shapeStyle.getHeight();

            widthAdjust3 = -0.16667f * shapeStyle.getWidth();
            heightAdjust3 = 0.1875f * shapeStyle.getHeight();
        }

        // The center is in page coordinates here, so the flip shift 2*c_x mirrors about the
        // shape's page center. The rotation pivot is that center rounded by MathUtils.round.
        float c_x = shapeStyle.getLeft() + shapeStyle.getWidth() / 2f;
        float c_y = shapeStyle.getTop() + shapeStyle.getHeight() / 2f;
        boolean hf = shapeStyle.isFlipHorizontal();
        boolean vf = shapeStyle.isFlipVertical();
        //compute the effect of flipping transform for this shape
        Matrix2 transform = new Matrix2(
                hf ? -1f : 1f,
                0f,
                0f,
                vf ? -1f : 1f,
                hf ? c_x * 2 : 0f, //shift for flip
                vf ? c_y * 2 : 0f);

        //apply the effect of combined flip
        transform.rotateAt(((hf ^ vf)) ? -shapeStyle.getRotation() : shapeStyle.getRotation(), new PointF2(MathUtils.round(c_x), MathUtils.round(c_y)));
		
		// Including the two corners in pts makes the box cover the shape body even when every
		// adjustment point lies outside it. For the default example, x spans -56 to 120 and y
		// spans 0 to 90 before rotation.
		PointF2[] pts = new PointF2[5];
        pts[0] = new PointF2(shapeStyle.getLeft() + widthAdjust, shapeStyle.getTop() + heightAdjust);
		pts[1] = new PointF2(shapeStyle.getLeft() + widthAdjust2, shapeStyle.getTop() + heightAdjust2);
		pts[2] = new PointF2(shapeStyle.getLeft() + widthAdjust3, shapeStyle.getTop() + heightAdjust3);
		pts[3] = new PointF2(shapeStyle.getLeft(), shapeStyle.getTop());
		pts[4] = new PointF2(shapeStyle.getLeft() + shapeStyle.getWidth(), shapeStyle.getTop() + shapeStyle.getHeight());
		
		//apply the rotation
        transform.transformPoints(pts);

        GeometryPath path = new GeometryPath();
        // The points form an open polyline. Their bounds are the same as they would be for a
        // closed polygon.
        path.addLines(pts);
        //compute the bounding box
        RectF shapeBox = PathBounds.getBounds(path);
		// Half the line width is added on every side. A 2-wide line grows the default box from x
		// -56..120 to -57..121.
		shapeBox.inflate(shapeStyle.getLineStyle().getWidth() / 2f, shapeStyle.getLineStyle().getWidth() / 2f);

		ArrayList geometry = new ArrayList();
        ListHelper.add(geometry, shapeBox);

        return geometry;
    }

    /**
     * Grows the shape box to cover four adjustment points without moving its left/top corner; no
     * flip or rotation is applied.
     */
    static RectF computeExpandedTextRect(ShapeStyle2 shapeStyle)
    {
        float widthAdjust = 0.0f;
        float heightAdjust = 0.0f;
        float widthAdjust2 = 0.0f;
        float heightAdjust2 = 0.0f;
        float widthAdjust3 = 0.0f;
        float heightAdjust3 = 0.0f;
        float widthAdjust4 = 0.0f;
        float heightAdjust4 = 0.0f;

        if (shapeStyle.getAdjustments() != null)
        {
            // The index pairs (1,0), (3,2), (5,4) and (7,6) each give one point: x is scaled by
            // width and y by height.
            widthAdjust = (NumberConverter.toFloat(shapeStyle.getAdjustments().values.get(1))) / 100000f * shapeStyle.getWidth();
            heightAdjust = (NumberConverter.toFloat(shapeStyle.getAdjustments().values.get(0))) / 100000f * shapeStyle.getHeight();

            widthAdjust2 = (NumberConverter.toFloat(shapeStyle.getAdjustments().values.get(3))) / 100000f * shapeStyle.getWidth();
            heightAdjust2 = (NumberConverter.toFloat(shapeStyle.getAdjustments().values.get(2))) / 100000f * shapeStyle.getHeight();

            widthAdjust3 = (NumberConverter.toFloat(shapeStyle.getAdjustments().values.get(5))) / 100000f * shapeStyle.getWidth();
            heightAdjust3 = (NumberConverter.toFloat(shapeStyle.getAdjustments().values.get(4))) / 100000f * shapeStyle.getHeight();

            widthAdjust4 = (NumberConverter.toFloat(shapeStyle.getAdjustments().values.get(7))) / 100000f * shapeStyle.getWidth();
            heightAdjust4 = (NumberConverter.toFloat(shapeStyle.getAdjustments().values.get(6))) / 100000f * shapeStyle.getHeight();
        }
        else
        {
            // With a width of 120 and a height of 80, the default x offsets are -10, -20, -20 and
            // -10, and the y offsets are 15, 15, 80 and about 90.37.
            widthAdjust = -0.08333f * shapeStyle.getWidth();
            heightAdjust = 0.1875f * shapeStyle.getHeight();

            widthAdjust2 = -0.16667f * shapeStyle.getWidth();
            heightAdjust2 = 0.1875f * shapeStyle.getHeight();

            widthAdjust3 = -0.16667f * shapeStyle.getWidth();
            heightAdjust3 = 1f * shapeStyle.getHeight();

            widthAdjust4 = -0.08333f * shapeStyle.getWidth();
            heightAdjust4 = 1.12963f * shapeStyle.getHeight();
        }

        //list all points and measure vertical and horizontal overlaps

        float xx = widthAdjust3 > (widthAdjust > widthAdjust2 ? widthAdjust2 : widthAdjust) ?
                (widthAdjust > widthAdjust2 ? widthAdjust2 : widthAdjust) :
                widthAdjust3;

        // The nested ternaries leave xx as the smallest of the four x offsets. Mx below becomes
        // the largest the same way.
        xx = widthAdjust4 > xx ? xx : widthAdjust4;

        float Mx = widthAdjust3 < (widthAdjust < widthAdjust2 ? widthAdjust2 : widthAdjust) ?
                (widthAdjust < widthAdjust2 ? widthAdjust2 : widthAdjust) :
                widthAdjust3;

        Mx = widthAdjust4 < Mx ? Mx : widthAdjust4;

        float offset_X = 0;

        // offset_X adds the overhang past the left edge to the overhang past the right edge. In
        // the default example, xx is -20 and Mx is -10, so offset_X is 20.
        if (xx < 0)
        {
            offset_X += -xx;
        }

        if (Mx > shapeStyle.getWidth())
        {
			offset_X += Mx - shapeStyle.getWidth();
        }


        float yy = heightAdjust3 > (heightAdjust > heightAdjust2 ? heightAdjust2 : heightAdjust) ?
                (heightAdjust > heightAdjust2 ? heightAdjust2 : heightAdjust) :
                heightAdjust3;

        yy = heightAdjust4 > yy ? yy : heightAdjust4;

        float My = heightAdjust3 < (heightAdjust < heightAdjust2 ? heightAdjust2 : heightAdjust) ?
                (heightAdjust < heightAdjust2 ? heightAdjust2 : heightAdjust) :
                heightAdjust3;

        My = heightAdjust4 < My ? My : heightAdjust4;
		
		float offset_Y = 0;
		
		// In the default example, yy is 15, so there is no overhang above. My is about 90.37,
		// which exceeds 80, so offset_Y is about 10.37.
		if (yy < 0)
        {
            offset_Y += -yy;
        }

        if (My > shapeStyle.getHeight())
        {
			offset_Y += My - shapeStyle.getHeight();
        }
		
		// The rectangle starts at the shape's left and top, and both overhangs are added to its
		// width and height. The default example gives a 140 by about 90.37 box.
		RectF body = new RectF(shapeStyle.getLeft(), shapeStyle.getTop(), offset_X + shapeStyle.getWidth(),  offset_Y  + shapeStyle.getHeight());
		
		body.inflate(shapeStyle.getLineStyle().getWidth() / 2f, shapeStyle.getLineStyle().getWidth() / 2f);

		return body;
    }

    /**
     * Same measurements as computeExpandedTextRect, but when points overhang to the left or top,
     * the box's origin moves to cover them.
     */
    static RectF computePositionedTextRect(ShapeStyle2 shapeStyle)
    {
        float widthAdjust = 0.0f;
        float heightAdjust = 0.0f;
        float widthAdjust2 = 0.0f;
        float heightAdjust2 = 0.0f;
        float widthAdjust3 = 0.0f;
        float heightAdjust3 = 0.0f;
        float widthAdjust4 = 0.0f;
        float heightAdjust4 = 0.0f;

        // body starts as a default RectF. Its X and Y are assigned only inside the
        // negative-overhang branches below.
        RectF body = new RectF();

        if (shapeStyle.getAdjustments() != null)
        {
            widthAdjust = (NumberConverter.toFloat(shapeStyle.getAdjustments().values.get(1))) / 100000f * shapeStyle.getWidth();
            heightAdjust = (NumberConverter.toFloat(shapeStyle.getAdjustments().values.get(0))) / 100000f * shapeStyle.getHeight();

            widthAdjust2 = (NumberConverter.toFloat(shapeStyle.getAdjustments().values.get(3))) / 100000f * shapeStyle.getWidth();
            heightAdjust2 = (NumberConverter.toFloat(shapeStyle.getAdjustments().values.get(2))) / 100000f * shapeStyle.getHeight();

            widthAdjust3 = (NumberConverter.toFloat(shapeStyle.getAdjustments().values.get(5))) / 100000f * shapeStyle.getWidth();
            heightAdjust3 = (NumberConverter.toFloat(shapeStyle.getAdjustments().values.get(4))) / 100000f * shapeStyle.getHeight();

            widthAdjust4 = (NumberConverter.toFloat(shapeStyle.getAdjustments().values.get(7))) / 100000f * shapeStyle.getWidth();
            heightAdjust4 = (NumberConverter.toFloat(shapeStyle.getAdjustments().values.get(6))) / 100000f * shapeStyle.getHeight();
        }
        else
        {
            widthAdjust = -0.08333f * shapeStyle.getWidth();
            heightAdjust = 0.1875f * shapeStyle.getHeight();

            widthAdjust2 = -0.16667f * shapeStyle.getWidth();
            heightAdjust2 = 0.1875f * shapeStyle.getHeight();

            widthAdjust3 = -0.16667f * shapeStyle.getWidth();
            heightAdjust3 = 1f * shapeStyle.getHeight();

            widthAdjust4 = -0.08333f * shapeStyle.getWidth();
            heightAdjust4 = 1.12963f * shapeStyle.getHeight();
        }

        //list all points and measure vertical and horizontal overlaps

        float xx = widthAdjust3 > (widthAdjust > widthAdjust2 ? widthAdjust2 : widthAdjust) ?
                (widthAdjust > widthAdjust2 ? widthAdjust2 : widthAdjust) :
                widthAdjust3;

        xx = widthAdjust4 > xx ? xx : widthAdjust4;

        float Mx = widthAdjust3 < (widthAdjust < widthAdjust2 ? widthAdjust2 : widthAdjust) ?
                (widthAdjust < widthAdjust2 ? widthAdjust2 : widthAdjust) :
                widthAdjust3;

        Mx = widthAdjust4 < Mx ? Mx : widthAdjust4;

        float offset_X = 0;

        if (xx < 0)
        {
            offset_X += -xx;

            // The left edge moves to the leftmost point. In the default example that is left - 20,
            // with width 140.
            body.setX(xx + shapeStyle.getLeft());
        }

        if (Mx > shapeStyle.getWidth())
        {
			offset_X += Mx - shapeStyle.getWidth();
        }

        body.setWidth(offset_X + shapeStyle.getWidth());

        float yy = heightAdjust3 > (heightAdjust > heightAdjust2 ? heightAdjust2 : heightAdjust) ?
                (heightAdjust > heightAdjust2 ? heightAdjust2 : heightAdjust) :
                heightAdjust3;

        yy = heightAdjust4 > yy ? yy : heightAdjust4;

        float My = heightAdjust3 < (heightAdjust < heightAdjust2 ? heightAdjust2 : heightAdjust) ?
                (heightAdjust < heightAdjust2 ? heightAdjust2 : heightAdjust) :
                heightAdjust3;

        My = heightAdjust4 < My ? My : heightAdjust4;

		float offset_Y = 0;

        if (yy < 0)
        {
            offset_Y += -yy;

            // The top edge moves only when a point lies above the shape. With the default y
            // offsets, which are all positive, Y is not assigned here.
            body.setY(yy + shapeStyle.getTop());
        }

		if (My > shapeStyle.getHeight())
		{
			offset_Y += My - shapeStyle.getHeight();
		}

        body.setHeight(offset_Y + shapeStyle.getHeight());

        body.inflate(shapeStyle.getLineStyle().getWidth() / 2f, shapeStyle.getLineStyle().getWidth() / 2f);

        return body;
    }

    /**
     * Uses the same four adjustment values and defaults as getTransformedOutline, taking two x
     * offsets and two y offsets, but keeps left/top fixed and ignores flip and rotation.
     */
    static RectF computeHorizontalTextRect(ShapeStyle2 shapeStyle)
    {
        float widthAdjust = 0.0f;
		float heightAdjust = 0.0f;
		float widthAdjust2 = 0.0f;
		float heightAdjust2 = 0.0f;


        if (shapeStyle.getAdjustments() != null)
        {
            // Values 1 and 3 are x offsets scaled by width, and values 0 and 2 are y offsets
            // scaled by height, matching the point layout in getTransformedOutline.
            widthAdjust = (NumberConverter.toFloat(shapeStyle.getAdjustments().values.get(1))) / 100000f * shapeStyle.getWidth();
            heightAdjust = (NumberConverter.toFloat(shapeStyle.getAdjustments().values.get(3))) / 100000f * shapeStyle.getWidth();

            widthAdjust2 = (NumberConverter.toFloat(shapeStyle.getAdjustments().values.get(0))) / 100000f * shapeStyle.getHeight();
            heightAdjust2 = (NumberConverter.toFloat(shapeStyle.getAdjustments().values.get(2))) / 100000f * shapeStyle.getHeight();
        }
        else
        {
            widthAdjust = -0.08333f * shapeStyle.getWidth();
            heightAdjust = -0.38333f * shapeStyle.getWidth();

            widthAdjust2 = 0.1875f * shapeStyle.getHeight();
            heightAdjust2 = 1.125f * shapeStyle.getHeight();
        }
		
		//horizontal adjustment
		float xx = widthAdjust > heightAdjust ? heightAdjust :  widthAdjust;
		float Mx = widthAdjust < heightAdjust ? heightAdjust :  widthAdjust;
		
		// For a width of 120 and a height of 80, the defaults give x offsets -10 and -46, so
		// offset_X is 46. The y offsets 15 and 90 give offset_Y 10, so the size is 166 by 90
		// before line width is added.
		float offset_X = 0;
		
		if (xx < 0)
        {
            offset_X += -xx;
        }

        if (Mx > shapeStyle.getWidth())
        {
			offset_X += Mx - shapeStyle.getWidth();
        }
		
		//vertical adjustment
		float yy = widthAdjust2 > heightAdjust2 ? heightAdjust2 :  widthAdjust2;
		float My = widthAdjust2 < heightAdjust2 ? heightAdjust2 :  widthAdjust2;
		
		float offset_Y = 0;
		
		if (yy < 0)
        {
            offset_Y += -yy;
        }

        if (My > shapeStyle.getHeight())
        {
			offset_Y += My - shapeStyle.getHeight();
        }
        //build a rectangle enlarged by the overlaps
		RectF body = new RectF(shapeStyle.getLeft(), shapeStyle.getTop(), offset_X  + shapeStyle.getWidth(), offset_Y + shapeStyle.getHeight());
		
		// Half the line width is added on each side, as in the other text rectangles.
		body.inflate(shapeStyle.getLineStyle().getWidth() / 2f, shapeStyle.getLineStyle().getWidth() / 2f);

		return body;
    }

    /**
     * Uses the same adjustment indices and defaults as getAdjustedTextPath, with three points and
     * no flip or rotation. The shape box is grown by their overhang while keeping left/top.
     */
    static RectF computeVerticalTextRect(ShapeStyle2 shapeStyle)
    {
        float widthAdjust = 0.0f;
        float heightAdjust = 0.0f;
        float widthAdjust2 = 0.0f;
        float heightAdjust2 = 0.0f;
        float widthAdjust3 = 0.0f;
        float heightAdjust3 = 0.0f;

        if (shapeStyle.getAdjustments() != null)
        {
            // Each pair of indices (5,4), (1,0) and (3,2) forms one point: x is scaled by width
            // and y by height.
            widthAdjust = (NumberConverter.toFloat(shapeStyle.getAdjustments().values.get(5))) / 100000f * shapeStyle.getWidth();
            heightAdjust = (NumberConverter.toFloat(shapeStyle.getAdjustments().values.get(4))) / 100000f * shapeStyle.getHeight();

            widthAdjust2 = (NumberConverter.toFloat(shapeStyle.getAdjustments().values.get(1))) / 100000f * shapeStyle.getWidth();
            heightAdjust2 = (NumberConverter.toFloat(shapeStyle.getAdjustments().values.get(0))) / 100000f * shapeStyle.getHeight();

            widthAdjust3 = (NumberConverter.toFloat(shapeStyle.getAdjustments().values.get(3))) / 100000f * shapeStyle.getWidth();
            heightAdjust3 = (NumberConverter.toFloat(shapeStyle.getAdjustments().values.get(2))) / 100000f * shapeStyle.getHeight();
        }
        else
        {
            widthAdjust = -0.46667f * shapeStyle.getWidth();
            heightAdjust = 1.125f * shapeStyle.getHeight();

            widthAdjust2 = -0.08333f * shapeStyle.getWidth();
            heightAdjust2 = 0.1875f * shapeStyle.getHeight();

            widthAdjust3 = -0.16667f * shapeStyle.getWidth();
            heightAdjust3 = 0.1875f * shapeStyle.getHeight();
        }
		
		//horizontal adjustment
		float xx = widthAdjust > widthAdjust2 ? widthAdjust2 :  widthAdjust;
		// xx ends as the smallest of the three x offsets, and Mx below as the largest.
		xx = widthAdjust3 > xx ? xx :  widthAdjust3;
		float Mx = widthAdjust < widthAdjust2 ? widthAdjust2 :  widthAdjust;
		Mx = widthAdjust3 < Mx ? Mx : widthAdjust3;
		
		// With a width of 120 and a height of 80, the x offsets -56, -10 and -20 give offset_X 56.
		// The y offsets 90, 15 and 15 give offset_Y 10, so the size is 176 by 90.
		float offset_X = 0;
		
		if (xx < 0)
        {
            offset_X += -xx;
        }

        if (Mx > shapeStyle.getWidth())
        {
			offset_X += Mx - shapeStyle.getWidth();
        }
		
		//vertical adjustment
		float yy = heightAdjust > heightAdjust2 ? heightAdjust2 :  heightAdjust;
		yy = heightAdjust3 > yy ? yy :  heightAdjust3;
		float My = heightAdjust < heightAdjust2 ? heightAdjust2 :  heightAdjust;
		My = heightAdjust3 < My ? My : heightAdjust3;
		
		float offset_Y = 0;
		
		if (yy < 0)
        {
            offset_Y += -yy;
        }

        if (My > shapeStyle.getHeight())
        {
			offset_Y += My - shapeStyle.getHeight();
        }
        //build a rectangle enlarged by the overlaps
		RectF body = new RectF(shapeStyle.getLeft(), shapeStyle.getTop(), offset_X  + shapeStyle.getWidth(), offset_Y + shapeStyle.getHeight());

		// Half the line width is added on every side, so the box also covers the drawn stroke.
		body.inflate(shapeStyle.getLineStyle().getWidth() / 2f, shapeStyle.getLineStyle().getWidth() / 2f);

		return body;
    }
}
