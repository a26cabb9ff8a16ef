/*
 * Builds the outline path of an L-shaped figure inside a rectangle offset by currentX and
 * currentY, with two arm thicknesses taken from the preset geometry's adjust values or defaulting
 * to half the shorter side. presetType picks which corner the two arms meet in. computeVertices
 * separately derives four points on the edges of a bounds rectangle from its own adjust values.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.common.NumberConverter;
import com.belvovio.editor.internal.graphics.FloatPoint;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

/// <summary>
/// Draws an L-shaped corner outline in one of four orientations.
/// </summary>
class CornerShape extends BaseShape { 

    /// <summary>
    /// CornerShape constructor
    /// </summary>
    CornerShape(Canvas it, float y, float x, ShapeStyle style) throws Exception {
		// Arguments are passed through unchanged; note that y precedes x.
		super(it, y, x, style);
    }

    /// <summary>
    /// Create Geometry to draw shape
    /// </summary>
    /// <param name="rect">Rectangle to draw in.</param>
    /// <returns>GeometryPath.</returns>
    @Override
	GeometryPath createGeometry(RectF rect) {
    	// adjValue1 offsets y coordinates and so sets the horizontal arm's height; adjValue2
    	// offsets x coordinates and so sets the vertical arm's width.
    	float adjValue1 = 0;
    	float adjValue2 = 0;
        GeometryPath geographPath = new GeometryPath();
        FloatPoint[] points = new FloatPoint[6];
        // With no preset geometry, or one without adjust values, both thicknesses are half the
        // shorter side; a 200x100 rect gives 50 and 50.
        if (shapeContext.getPresetGeometry() != null) {
            if (shapeContext.getPresetGeometry().values.size() > 0) {
                // Each value is scaled against the shorter side and divided by 100000. If
                // toFraction yields 25000, a 200x100 rect gives 100*25000/100000 = 25. Index 1 is
                // read whenever the list is non-empty.
                adjValue1 = Math.min(rect.getWidth(), rect.getHeight()) * NumberConverter.toFraction(shapeContext.getPresetGeometry().values.get(0)) / 100000.0f;
                adjValue2 = Math.min(rect.getWidth(), rect.getHeight()) * NumberConverter.toFraction(shapeContext.getPresetGeometry().values.get(1)) / 100000.0f;
            } else {
                // Use half of the shorter side
                adjValue1 = Math.min(rect.getWidth(), rect.getHeight()) * 0.5f;
                adjValue2 = Math.min(rect.getWidth(), rect.getHeight()) * 0.5f;
            }
        } else {
            // Use half of the shorter side
            adjValue1 = Math.min(rect.getWidth(), rect.getHeight()) * 0.5f;
            adjValue2 = Math.min(rect.getWidth(), rect.getHeight()) * 0.5f;
        }
        // If both adjust values are 0, draw only the two outer lines
        if (adjValue1 <= 0 && adjValue2 <= 0) {
            // Only when both thicknesses are non-positive is the result an open two-segment path
            // down the left edge and along the bottom. If just one is zero, the switch still runs.
            points[0] = new FloatPoint(currentX, currentY);
            points[1] = new FloatPoint(currentX, rect.getHeight() + currentY);
            points[2] = new FloatPoint(rect.getWidth() + currentX, rect.getHeight() + currentY);
            
            geographPath.addLine(points[0], points[1]);
            geographPath.addLine(points[1], points[2]);
            
            return geographPath;
        }
        switch (shapeContext.presetType) {
            // The arms run down the left side and along the bottom, meeting bottom-left. For a
            // 200x100 rect at the origin with both values 50, the points are (0,0), (50,0),
            // (50,50), (200,50), (200,100), (0,100).
            case 1:
                points[0] = new FloatPoint(currentX, currentY);
                points[1] = new FloatPoint(adjValue2 + currentX, currentY);
                points[2] = new FloatPoint(adjValue2 + currentX, rect.getHeight() - adjValue1 + currentY);
                points[3] = new FloatPoint(rect.getWidth() + currentX, rect.getHeight() - adjValue1 + currentY);
                points[4] = new FloatPoint(rect.getWidth() + currentX, rect.getHeight() + currentY);
                points[5] = new FloatPoint(currentX, rect.getHeight() + currentY);
                break;
            // The arms run along the top and down the left side, meeting top-left; the notch
            // starts at (adjValue2, adjValue1).
            case 2:
                points[0] = new FloatPoint(currentX, currentY);
                points[1] = new FloatPoint(rect.getWidth() + currentX, currentY);
                points[2] = new FloatPoint(rect.getWidth() + currentX, adjValue1 + currentY);
                points[3] = new FloatPoint(adjValue2 + currentX, adjValue1 + currentY);
                points[4] = new FloatPoint(adjValue2 + currentX, rect.getHeight() + currentY);
                points[5] = new FloatPoint(currentX, rect.getHeight() + currentY);
                break;
            // The arms run along the top and down the right side, meeting top-right; the vertical
            // arm's inner edge is at width minus adjValue2.
            case 3:
                points[0] = new FloatPoint(currentX, currentY);
                points[1] = new FloatPoint(rect.getWidth() + currentX, currentY);
                points[2] = new FloatPoint(rect.getWidth() + currentX, rect.getHeight() + currentY);
                points[3] = new FloatPoint(rect.getWidth() - adjValue2 + currentX, rect.getHeight() + currentY);
                points[4] = new FloatPoint(rect.getWidth() - adjValue2 + currentX, adjValue1 + currentY);
                points[5] = new FloatPoint(currentX, adjValue1 + currentY);
                break;
            // The arms run down the right side and along the bottom, meeting bottom-right; the
            // path starts on the top edge at width minus adjValue2.
            case 4:
                points[0] = new FloatPoint(rect.getWidth() - adjValue2 + currentX, currentY);
                points[1] = new FloatPoint(rect.getWidth() + currentX, currentY);
                points[2] = new FloatPoint(rect.getWidth() + currentX, rect.getHeight() + currentY);
                points[3] = new FloatPoint(currentX, rect.getHeight() + currentY);
                points[4] = new FloatPoint(currentX, rect.getHeight() - adjValue1 + currentY);
                points[5] = new FloatPoint(rect.getWidth() - adjValue2 + currentX, rect.getHeight() - adjValue1 + currentY);
                break;
        }

        geographPath.addLine(points[0], points[1]);
        geographPath.addLine(points[1], points[2]);
        geographPath.addLine(points[2], points[3]);
        geographPath.addLine(points[3], points[4]);
        geographPath.addLine(points[5], points[0]);
        geographPath.close();

        return geographPath;
    }

    /**
     * Returns points for the specified shape <code>geom</code> within specified <code>bounds</code>.
     *
     * @param bounds
     *            Shape bounds
     * @param geom
     *            Shape geometry
     * @return Collection of points.
     */
    static FloatPoint[] computeVertices(RectF bounds, Geometry geom) {
        // The four points are: on the right edge r1/2 above the bottom, the bottom midpoint, the
        // left midpoint, and on the top edge r2/2 right of the left edge. For bounds (0,0,200,100)
        // with no adjust values, r1 = r2 = 50, giving (200,75), (100,100), (0,50), (25,0).
        float left = bounds.getX();
        float top = bounds.getY();
        float right = bounds.getX() + bounds.getWidth();
        float bottom = bounds.getY() + bounds.getHeight();
        float halfway = left + bounds.getWidth() / 2;
        float middle = top + bounds.getHeight() / 2;

        float w = bounds.getWidth();
        float h = bounds.getHeight();

        float r1 = Math.min(w, h) / 2;
        float r2 = r1;

        if (geom != null && geom.getShapeAdjustValues().getCount() > 0) {
            // Here an adjust value multiplies the shorter side directly, with no 100000 divisor; a
            // value of 0.25 on 200x100 gives r1 = 25.
            r1 = (float) (Math.min(w, h) * geom.getShapeAdjustValues().get(0).getValue());
            r2 = (float) (Math.min(w, h) * geom.getShapeAdjustValues().get(1).getValue());
        }

        FloatPoint[] pnts = new FloatPoint[4];

        pnts[0] = new FloatPoint(right, bottom - r1 / 2);
        pnts[1] = new FloatPoint(halfway, bottom);
        pnts[2] = new FloatPoint(left, middle);
        pnts[3] = new FloatPoint(left + r2 / 2, top);

        return pnts;
    }
}
