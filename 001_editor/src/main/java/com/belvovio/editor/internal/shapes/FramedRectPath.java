/*
 * Builds an eleven-point polygon for a block with an arrow on one side, pointing right for
 * direction 1 or 2 and left for 3 or 4, and keeps the rectangle its text is drawn in.
 * createGeometry turns up to four adjustments into two x and two y positions on a 21600-unit grid,
 * scales them to the extent, derives the body, stem and arrowhead edges and updates bounds.
 * drawContent then draws text into whatever bounds holds, so createGeometry has to run first for
 * the text to fit the body.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.office.model.shapes.rendering.drawing.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.graphics.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

/// <summary>
/// Callout shape with an arrow pointing left or right
/// </summary>
class FramedRectPath extends ShapeTransformer {
    /**
     * Text rectangle: the extent at construction, replaced by shapeRect on each createGeometry
     * call, and narrowed to the body for directions 1 and 2.
     */
    private RectF bounds = new RectF();

    FramedRectPath(DrawingCanvas graphics, float x, float y, ShapeOptions shape) {
        super(graphics, x, y, shape);
        // Starts as the extent at (x, y), so drawContent has a rectangle even before any path is
        // built.
        this.bounds = new RectF(x, y, shape.getExtent().getWidth(), shape.getExtent().getHeight());
    }

    @Override
    GeometryPath createGeometry(RectF shapeRect) {
        // Copied first, so directions 3, 4 and any others leave shapeRect as the text rectangle.
        this.bounds = new RectF(shapeRect.getX(), shapeRect.getY(), shapeRect.getWidth(), shapeRect.getHeight());

        // The polygon uses startX, startY and the shape extent, not shapeRect.
        float x = this.startX;
        float y = this.startY;
        float w = shape.getExtent().getWidth();
        float h = shape.getExtent().getHeight();
      
        float x1Offset = 0;
        float y1Offset = 0;
        float x2Offset = 0;
        float y2Offset = 0;
        float x3Offset = 0;
        float y3Offset = 0;
        float x4Offset = 0;
        float y4Offset = 0;
        // xr3 and xr6 are x positions as 21600ths of w, and yr3 and yr6 are y positions as
        // 21600ths of h.
        float xr3 = 0;
        float yr3 = 0;
        float xr6 = 0;
        float yr6 = 0;
        // Id 327 overrides xr3, 328 yr3, 329 xr6 and 330 yr6, while the rest keep 14294, 5233,
        // 18106 and 7905. For one to three values the ids must form a listed combination in
        // ascending order, and if none matches all four positions stay 0; zero or more than four
        // values fall to the defaults.
        switch (shape.adjustments.values.size()) {
            case 1:
                // Each value is divided by 21600, so 10800 on a width of 200 places xr3 at 100.
                if (((AdjustProperty) shape.adjustments.values.get(0)).getId() == 327) {
                    xr3 = w * (AdjustValueConverter.toNumber(((AdjustProperty) shape.adjustments.values.get(0)).getValue()) / 21600.0F);
                    yr3 = h * 5233 / 21600.0F;
                    xr6 = w * 18106 / 21600.0F;
                    yr6 = h * 7905 / 21600.0F;
                } else if (((AdjustProperty) shape.adjustments.values.get(0)).getId() == 328) {
                    xr3 = w * 14294 / 21600.0F;
                    yr3 = h * AdjustValueConverter.toNumber(((AdjustProperty) shape.adjustments.values.get(0)).getValue()) / 21600.0F;
                    xr6 = w * 18106 / 21600.0F;
                    yr6 = h * 7905 / 21600.0F;
                } else if (((AdjustProperty) shape.adjustments.values.get(0)).getId() == 329) {
                    xr3 = w * 14294 / 21600.0F;
                    yr3 = h * 5233 / 21600.0F;
                    xr6 = w * AdjustValueConverter.toNumber(((AdjustProperty) shape.adjustments.values.get(0)).getValue()) / 21600.0F;
                    yr6 = h * 7905 / 21600.0F;
                } else if (((AdjustProperty) shape.adjustments.values.get(0)).getId() == 330) {
                    xr3 = w * 14294 / 21600.0F;
                    yr3 = h * 5233 / 21600.0F;
                    xr6 = w * 18106 / 21600.0F;
                    yr6 = h * AdjustValueConverter.toNumber(((AdjustProperty) shape.adjustments.values.get(0)).getValue()) / 21600.0F;
                }
                break;
            // Ids are matched as a pair, so a reversed pair such as 328 then 327 matches nothing.
            case 2:
                if (((AdjustProperty) shape.adjustments.values.get(0)).getId() == 327 && ((AdjustProperty) shape.adjustments.values.get(1)).getId() == 328) {
                    xr3 = w * (AdjustValueConverter.toNumber(((AdjustProperty) shape.adjustments.values.get(0)).getValue()) / 21600.0F);
                    yr3 = h * AdjustValueConverter.toNumber(((AdjustProperty) shape.adjustments.values.get(1)).getValue()) / 21600.0F;
                    xr6 = w * 18106 / 21600.0F;
                    yr6 = h * 7905 / 21600.0F;
                } else if (((AdjustProperty) shape.adjustments.values.get(0)).getId() == 327 && ((AdjustProperty) shape.adjustments.values.get(1)).getId() == 329) {
                    xr3 = w * (AdjustValueConverter.toNumber(((AdjustProperty) shape.adjustments.values.get(0)).getValue()) / 21600.0F);
                    yr3 = h * 5233 / 21600.0F;
                    xr6 = w * AdjustValueConverter.toNumber(((AdjustProperty) shape.adjustments.values.get(1)).getValue()) / 21600.0F;
                    yr6 = h * 7905 / 21600.0F;
                } else if (((AdjustProperty) shape.adjustments.values.get(0)).getId() == 327 && ((AdjustProperty) shape.adjustments.values.get(1)).getId() == 330) {
                    xr3 = w * (AdjustValueConverter.toNumber(((AdjustProperty) shape.adjustments.values.get(0)).getValue()) / 21600.0F);
                    yr3 = h * 5233 / 21600.0F;
                    xr6 = w * 18106 / 21600.0F;
                    yr6 = h * AdjustValueConverter.toNumber(((AdjustProperty) shape.adjustments.values.get(1)).getValue()) / 21600.0F;
                } else if (((AdjustProperty) shape.adjustments.values.get(0)).getId() == 328 && ((AdjustProperty) shape.adjustments.values.get(1)).getId() == 329) {
                    xr3 = w * 14294 / 21600.0F;
                    yr3 = h * AdjustValueConverter.toNumber(((AdjustProperty) shape.adjustments.values.get(0)).getValue()) / 21600.0F;
                    xr6 = w * AdjustValueConverter.toNumber(((AdjustProperty) shape.adjustments.values.get(1)).getValue()) / 21600.0F;
                    yr6 = h * 7905 / 21600.0F;
                } else if (((AdjustProperty) shape.adjustments.values.get(0)).getId() == 328 && ((AdjustProperty) shape.adjustments.values.get(1)).getId() == 330) {
                    xr3 = w * 14294 / 21600.0F;
                    yr3 = h * AdjustValueConverter.toNumber(((AdjustProperty) shape.adjustments.values.get(0)).getValue()) / 21600.0F;
                    xr6 = w * 18106 / 21600.0F;
                    yr6 = h * AdjustValueConverter.toNumber(((AdjustProperty) shape.adjustments.values.get(1)).getValue()) / 21600.0F;
                } else if (((AdjustProperty) shape.adjustments.values.get(0)).getId() == 329 && ((AdjustProperty) shape.adjustments.values.get(1)).getId() == 330) {
                    xr3 = w * 14294 / 21600.0F;
                    yr3 = h * 5233 / 21600.0F;
                    xr6 = w * AdjustValueConverter.toNumber(((AdjustProperty) shape.adjustments.values.get(0)).getValue()) / 21600.0F;
                    yr6 = h * AdjustValueConverter.toNumber(((AdjustProperty) shape.adjustments.values.get(1)).getValue()) / 21600.0F;
                }
                break;
            case 3:
                if (((AdjustProperty) shape.adjustments.values.get(0)).getId() == 327 && ((AdjustProperty) shape.adjustments.values.get(1)).getId() == 328 && ((AdjustProperty) shape.adjustments.values.get(2)).getId() == 329) {
                    xr3 = w * (AdjustValueConverter.toNumber(((AdjustProperty) shape.adjustments.values.get(0)).getValue()) / 21600.0F);
                    yr3 = h * AdjustValueConverter.toNumber(((AdjustProperty) shape.adjustments.values.get(1)).getValue()) / 21600.0F;
                    xr6 = w * AdjustValueConverter.toNumber(((AdjustProperty) shape.adjustments.values.get(2)).getValue()) / 21600.0F;
                    yr6 = h * 7905 / 21600.0F;
                } else if (((AdjustProperty) shape.adjustments.values.get(0)).getId() == 327 && ((AdjustProperty) shape.adjustments.values.get(1)).getId() == 328 && ((AdjustProperty) shape.adjustments.values.get(2)).getId() == 330) {
                    xr3 = w * (AdjustValueConverter.toNumber(((AdjustProperty) shape.adjustments.values.get(0)).getValue()) / 21600.0F);
                    yr3 = h * AdjustValueConverter.toNumber(((AdjustProperty) shape.adjustments.values.get(1)).getValue()) / 21600.0F;
                    xr6 = w * 18106 / 21600.0F;
                    yr6 = h * AdjustValueConverter.toNumber(((AdjustProperty) shape.adjustments.values.get(2)).getValue()) / 21600.0F;
                } else if (((AdjustProperty) shape.adjustments.values.get(0)).getId() == 327 && ((AdjustProperty) shape.adjustments.values.get(1)).getId() == 329 && ((AdjustProperty) shape.adjustments.values.get(2)).getId() == 330) {
                    xr3 = w * (AdjustValueConverter.toNumber(((AdjustProperty) shape.adjustments.values.get(0)).getValue()) / 21600.0F);
                    yr3 = h * 5233 / 21600.0F;
                    xr6 = w * AdjustValueConverter.toNumber(((AdjustProperty) shape.adjustments.values.get(1)).getValue()) / 21600.0F;
                    yr6 = h * AdjustValueConverter.toNumber(((AdjustProperty) shape.adjustments.values.get(2)).getValue()) / 21600.0F;
                } else if (((AdjustProperty) shape.adjustments.values.get(0)).getId() == 328 && ((AdjustProperty) shape.adjustments.values.get(1)).getId() == 329 && ((AdjustProperty) shape.adjustments.values.get(2)).getId() == 330) {
                    xr3 = w * 14294 / 21600.0F;
                    yr3 = h * AdjustValueConverter.toNumber(((AdjustProperty) shape.adjustments.values.get(0)).getValue()) / 21600.0F;
                    xr6 = w * AdjustValueConverter.toNumber(((AdjustProperty) shape.adjustments.values.get(1)).getValue()) / 21600.0F;
                    yr6 = h * AdjustValueConverter.toNumber(((AdjustProperty) shape.adjustments.values.get(2)).getValue()) / 21600.0F;
                }
                break;
            // Ids are not checked here; the four values are read in order as xr3, yr3, xr6 and
            // yr6.
            case 4:
                xr3 = w * (AdjustValueConverter.toNumber(((AdjustProperty) shape.adjustments.values.get(0)).getValue()) / 21600.0F);
                yr3 = h * AdjustValueConverter.toNumber(((AdjustProperty) shape.adjustments.values.get(1)).getValue()) / 21600.0F;
                xr6 = w * AdjustValueConverter.toNumber(((AdjustProperty) shape.adjustments.values.get(2)).getValue()) / 21600.0F;
                yr6 = h * AdjustValueConverter.toNumber(((AdjustProperty) shape.adjustments.values.get(3)).getValue()) / 21600.0F;
                break;
            // With w = h = 216 the defaults give xr3 142.94, yr3 52.33, xr6 181.06 and yr6 79.05.
            default:
                xr3 = w * 14294 / 21600.0F;
                yr3 = h * 5233 / 21600.0F;
                xr6 = w * 18106 / 21600.0F;
                yr6 = h * 7905 / 21600.0F;
                break;
        }

        // These reduce to outerXEnd = xr6, outerYEnd = yr3, innerYStart = yr6 and innerXEnd = w -
        // xr6; with the 216 defaults that is 181.06, 52.33, 79.05 and 34.94.
        float innerYEnd = h - 2 * yr6;
        float outerYStart = h / 2 - yr3;
        float innerXEnd = w - xr6;

        float outerXStart = xr3;
        float outerXEnd = w - innerXEnd;
        float outerYEnd = h / 2 - outerYStart;
        float innerYStart = h / 2 - innerYEnd / 2;

        GeometryPath graphicsPath = new GeometryPath();
        PointF2[] pts = new PointF2[11];

        // Direction values other than 1 to 4 add no points and return an empty path, with bounds
        // left as shapeRect.
        switch (this.shape.direction) {
            case 1:
            case 2:
                // Right-pointing: the body runs from x to xr3, the stem from xr3 to xr6 between
                // yr6 and h - yr6, the head base sits at xr6 spanning yr3 to h - yr3, and the tip
                // is at (w, h/2); with the 216 defaults the stem spans y 79.05 to 136.95 and the
                // head 52.33 to 163.67.
                pts[0] = new PointF2(x, y);
                pts[1] = new PointF2(x + outerXStart, y);
                pts[2] = new PointF2(x + outerXStart, y + innerYStart);
                pts[3] = new PointF2(x + outerXEnd, y + innerYStart);
                pts[4] = new PointF2(x + outerXEnd, y + outerYEnd);
                pts[5] = new PointF2(x + w, y + h / 2);
                pts[6] = new PointF2(x + outerXEnd, y + h - outerYEnd);
                pts[7] = new PointF2(x + outerXEnd, y + h - innerYStart);
                pts[8] = new PointF2(x + outerXStart, y + h - innerYStart);
                pts[9] = new PointF2(x + outerXStart, y + h);
                pts[10] = new PointF2(x, y + h);
                graphicsPath.addPolygon(pts);

                // The text rectangle becomes the body alone: from pts[0], xr3 wide and h tall.
                bounds = new RectF(pts[0], new SizeF2(pts[1].getX() - pts[0].getX(), h));

                break;
            case 3:
            case 4:
                // Left-pointing mirror: the body runs from w - xr3 to w, the stem from w - xr6 to
                // w - xr3, and the tip is at (0, h/2); with the 216 defaults the body starts at
                // 73.06 and the head base is at 34.94.
                pts[0] = new PointF2(x + w - outerXStart, y);
                pts[1] = new PointF2(x + w, y);
                pts[2] = new PointF2(x + w, y + h);
                pts[3] = new PointF2(x + w - outerXStart, y + h);
                pts[4] = new PointF2(x + w - outerXStart, y + h - innerYStart);
                pts[5] = new PointF2(x + innerXEnd, y + h - innerYStart);
                pts[6] = new PointF2(x + innerXEnd, y + h - outerYEnd);
                pts[7] = new PointF2(x, y + h / 2);
                pts[8] = new PointF2(x + innerXEnd, y + outerYEnd);
                pts[9] = new PointF2(x + innerXEnd, y + innerYStart);
                pts[10] = new PointF2(x + w - outerXStart, y + innerYStart);

                // bounds is not narrowed here, so text is laid out over the whole shapeRect.
                graphicsPath.addPolygon(pts);

                break;
        }

        return graphicsPath;
    }

    /**
     * Draws into bounds as last set: the extent rect before any createGeometry call, and
     * afterwards the body or shapeRect, depending on direction.
     */
    @Override
    void drawContent() throws Exception {
        super.drawText(this.bounds);
    }
}
