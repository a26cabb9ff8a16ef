/*
 * Builds an eleven-point polygon with a full-width band along one edge that narrows in two steps
 * to a point at the centre of the opposite edge, and draws the shape's text inside that band.
 * createRegion turns up to four adjustment values into four lengths, derives the corner points
 * from them and stores the band as the text rectangle in the bounds field. drawContent then hands
 * that rectangle to the inherited text drawing, so createRegion must run first for the text to
 * land in the band.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

class RibbonShape extends ShapeTransformer {
    private GeometryPath path = null;
    /**
     * Text rectangle: the constructor sets it to the whole shape, and each createRegion call
     * replaces it with the full-width band.
     */
    private RectF bounds = new RectF();

    RibbonShape(DrawingCanvas graphics, float startX, float startY, ShapeOptions shape) {
        super(graphics, startX, startY, shape);
        // Until createRegion runs, the text rectangle covers the whole shape, placed at the start
        // point.
        this.bounds = new RectF(startX, startY, shape.getBounds().getWidth(), shape.getBounds().getHeight());
    }

    @Override
    GeometryPath createRegion(RectF bounds) {
        // startX and startY are added to every point, so the polygon is in absolute canvas
        // coordinates rather than relative to the shape.
        float startX = this.startX;
        float startY = this.startY;
        float w = this.shape.getBounds().getWidth();
        float h = this.shape.getBounds().getHeight();
        float ribbon2Ratio = 0.0F;
        float ribbon2Ratio2 = 0.0F;
        float x1Ratio = 0.0F;
        float x1Ratio2 = 0.0F;
        float x2Ratio = 0.0F;
        float x2Ratio2 = 0.0F;
        float x3Ratio = 0.0F;
        float x3Ratio2 = 0.0F;
        // Only adj1 to adj4 feed the geometry: adj1 and adj3 are vertical lengths scaled by h, and
        // adj2 and adj4 are horizontal lengths scaled by w.
        float adj1Ratio = 0.0F;
        float adj2Ratio = 0.0F;
        float adj3Ratio = 0.0F;
        float adj4Ratio = 0.0F;
        // Adjustment values are given in a 21600-unit coordinate space; missing ones fall back to defaults
        switch(this.shape.geometry.adjustments.size()) {
            // With one adjustment of a type outside 327 to 330, no branch matches and all four
            // lengths stay at zero.
            case 1:
                if (((ShapeAdjustment) this.shape.geometry.adjustments.get(0)).getType() == 327) {
                    // Each converted value is divided by 21600, so a converted 10800 yields half
                    // of h.
                    adj1Ratio = h * (AdjustValueConverter.convert(Integer.valueOf(((ShapeAdjustment) this.shape.geometry.adjustments.get(0)).getValue())) / 21600.0F);
                    adj2Ratio = w * 5233.0F / 21600.0F;
                    adj3Ratio = h * 18106.0F / 21600.0F;
                    adj4Ratio = w * 7905.0F / 21600.0F;
                } else if (((ShapeAdjustment) this.shape.geometry.adjustments.get(0)).getType() == 328) {
                    adj1Ratio = h * 14294.0F / 21600.0F;
                    adj2Ratio = w * AdjustValueConverter.convert(Integer.valueOf(((ShapeAdjustment) this.shape.geometry.adjustments.get(0)).getValue())) / 21600.0F;
                    adj3Ratio = h * 18106.0F / 21600.0F;
                    adj4Ratio = w * 7905.0F / 21600.0F;
                } else if (((ShapeAdjustment) this.shape.geometry.adjustments.get(0)).getType() == 329) {
                    adj1Ratio = h * 14294.0F / 21600.0F;
                    adj2Ratio = w * 5233.0F / 21600.0F;
                    adj3Ratio = h * AdjustValueConverter.convert(Integer.valueOf(((ShapeAdjustment) this.shape.geometry.adjustments.get(0)).getValue())) / 21600.0F;
                    adj4Ratio = w * 7905.0F / 21600.0F;
                } else if (((ShapeAdjustment) this.shape.geometry.adjustments.get(0)).getType() == 330) {
                    adj1Ratio = h * 14294.0F / 21600.0F;
                    adj2Ratio = w * 5233.0F / 21600.0F;
                    adj3Ratio = h * 18106.0F / 21600.0F;
                    adj4Ratio = w * AdjustValueConverter.convert(Integer.valueOf(((ShapeAdjustment) this.shape.geometry.adjustments.get(0)).getValue())) / 21600.0F;
                }
                break;
            // Two adjustments are recognised only in ascending type order. A pair such as 329 then
            // 327, or a repeated type, matches no branch and leaves all four lengths at zero.
            case 2:
                if (((ShapeAdjustment) this.shape.geometry.adjustments.get(0)).getType() == 327 && ((ShapeAdjustment) this.shape.geometry.adjustments.get(1)).getType() == 328) {
                    adj1Ratio = h * (AdjustValueConverter.convert(Integer.valueOf(((ShapeAdjustment) this.shape.geometry.adjustments.get(0)).getValue())) / 21600.0F);
                    adj2Ratio = w * AdjustValueConverter.convert(Integer.valueOf(((ShapeAdjustment) this.shape.geometry.adjustments.get(1)).getValue())) / 21600.0F;
                    adj3Ratio = h * 18106.0F / 21600.0F;
                    adj4Ratio = w * 7905.0F / 21600.0F;
                } else if (((ShapeAdjustment) this.shape.geometry.adjustments.get(0)).getType() == 327 && ((ShapeAdjustment) this.shape.geometry.adjustments.get(1)).getType() == 329) {
                    adj1Ratio = h * (AdjustValueConverter.convert(Integer.valueOf(((ShapeAdjustment) this.shape.geometry.adjustments.get(0)).getValue())) / 21600.0F);
                    adj2Ratio = w * 5233.0F / 21600.0F;
                    adj3Ratio = h * AdjustValueConverter.convert(Integer.valueOf(((ShapeAdjustment) this.shape.geometry.adjustments.get(1)).getValue())) / 21600.0F;
                    adj4Ratio = w * 7905.0F / 21600.0F;
                } else if (((ShapeAdjustment) this.shape.geometry.adjustments.get(0)).getType() == 327 && ((ShapeAdjustment) this.shape.geometry.adjustments.get(1)).getType() == 330) {
                    adj1Ratio = h * (AdjustValueConverter.convert(Integer.valueOf(((ShapeAdjustment) this.shape.geometry.adjustments.get(0)).getValue())) / 21600.0F);
                    adj2Ratio = w * 5233.0F / 21600.0F;
                    adj3Ratio = h * 18106.0F / 21600.0F;
                    adj4Ratio = w * AdjustValueConverter.convert(Integer.valueOf(((ShapeAdjustment) this.shape.geometry.adjustments.get(1)).getValue())) / 21600.0F;
                } else if (((ShapeAdjustment) this.shape.geometry.adjustments.get(0)).getType() == 328 && ((ShapeAdjustment) this.shape.geometry.adjustments.get(1)).getType() == 329) {
                    adj1Ratio = h * 14294.0F / 21600.0F;
                    adj2Ratio = w * AdjustValueConverter.convert(Integer.valueOf(((ShapeAdjustment) this.shape.geometry.adjustments.get(0)).getValue())) / 21600.0F;
                    adj3Ratio = h * AdjustValueConverter.convert(Integer.valueOf(((ShapeAdjustment) this.shape.geometry.adjustments.get(1)).getValue())) / 21600.0F;
                    adj4Ratio = w * 7905.0F / 21600.0F;
                } else if (((ShapeAdjustment) this.shape.geometry.adjustments.get(0)).getType() == 328 && ((ShapeAdjustment) this.shape.geometry.adjustments.get(1)).getType() == 330) {
                    adj1Ratio = h * 14294.0F / 21600.0F;
                    adj2Ratio = w * AdjustValueConverter.convert(Integer.valueOf(((ShapeAdjustment) this.shape.geometry.adjustments.get(0)).getValue())) / 21600.0F;
                    adj3Ratio = h * 18106.0F / 21600.0F;
                    adj4Ratio = w * AdjustValueConverter.convert(Integer.valueOf(((ShapeAdjustment) this.shape.geometry.adjustments.get(1)).getValue())) / 21600.0F;
                } else if (((ShapeAdjustment) this.shape.geometry.adjustments.get(0)).getType() == 329 && ((ShapeAdjustment) this.shape.geometry.adjustments.get(1)).getType() == 330) {
                    adj1Ratio = h * 14294.0F / 21600.0F;
                    adj2Ratio = w * 5233.0F / 21600.0F;
                    adj3Ratio = h * AdjustValueConverter.convert(Integer.valueOf(((ShapeAdjustment) this.shape.geometry.adjustments.get(0)).getValue())) / 21600.0F;
                    adj4Ratio = w * AdjustValueConverter.convert(Integer.valueOf(((ShapeAdjustment) this.shape.geometry.adjustments.get(1)).getValue())) / 21600.0F;
                }
                break;
            // Only the four ascending triples are recognised; any other sequence of three types
            // leaves every length at zero.
            case 3:
                if (((ShapeAdjustment) this.shape.geometry.adjustments.get(0)).getType() == 327 && ((ShapeAdjustment) this.shape.geometry.adjustments.get(1)).getType() == 328 && ((ShapeAdjustment) this.shape.geometry.adjustments.get(2)).getType() == 329) {
                    adj1Ratio = h * (AdjustValueConverter.convert(Integer.valueOf(((ShapeAdjustment) this.shape.geometry.adjustments.get(0)).getValue())) / 21600.0F);
                    adj2Ratio = w * AdjustValueConverter.convert(Integer.valueOf(((ShapeAdjustment) this.shape.geometry.adjustments.get(1)).getValue())) / 21600.0F;
                    adj3Ratio = h * AdjustValueConverter.convert(Integer.valueOf(((ShapeAdjustment) this.shape.geometry.adjustments.get(2)).getValue())) / 21600.0F;
                    adj4Ratio = w * 7905.0F / 21600.0F;
                } else if (((ShapeAdjustment) this.shape.geometry.adjustments.get(0)).getType() == 327 && ((ShapeAdjustment) this.shape.geometry.adjustments.get(1)).getType() == 328 && ((ShapeAdjustment) this.shape.geometry.adjustments.get(2)).getType() == 330) {
                    adj1Ratio = h * (AdjustValueConverter.convert(Integer.valueOf(((ShapeAdjustment) this.shape.geometry.adjustments.get(0)).getValue())) / 21600.0F);
                    adj2Ratio = w * AdjustValueConverter.convert(Integer.valueOf(((ShapeAdjustment) this.shape.geometry.adjustments.get(1)).getValue())) / 21600.0F;
                    adj3Ratio = h * 18106.0F / 21600.0F;
                    adj4Ratio = w * AdjustValueConverter.convert(Integer.valueOf(((ShapeAdjustment) this.shape.geometry.adjustments.get(2)).getValue())) / 21600.0F;
                } else if (((ShapeAdjustment) this.shape.geometry.adjustments.get(0)).getType() == 327 && ((ShapeAdjustment) this.shape.geometry.adjustments.get(1)).getType() == 329 && ((ShapeAdjustment) this.shape.geometry.adjustments.get(2)).getType() == 330) {
                    adj1Ratio = h * (AdjustValueConverter.convert(Integer.valueOf(((ShapeAdjustment) this.shape.geometry.adjustments.get(0)).getValue())) / 21600.0F);
                    adj2Ratio = w * 5233.0F / 21600.0F;
                    adj3Ratio = h * AdjustValueConverter.convert(Integer.valueOf(((ShapeAdjustment) this.shape.geometry.adjustments.get(1)).getValue())) / 21600.0F;
                    adj4Ratio = w * AdjustValueConverter.convert(Integer.valueOf(((ShapeAdjustment) this.shape.geometry.adjustments.get(2)).getValue())) / 21600.0F;
                } else if (((ShapeAdjustment) this.shape.geometry.adjustments.get(0)).getType() == 328 && ((ShapeAdjustment) this.shape.geometry.adjustments.get(1)).getType() == 329 && ((ShapeAdjustment) this.shape.geometry.adjustments.get(2)).getType() == 330) {
                    adj1Ratio = h * 14294.0F / 21600.0F;
                    adj2Ratio = w * AdjustValueConverter.convert(Integer.valueOf(((ShapeAdjustment) this.shape.geometry.adjustments.get(0)).getValue())) / 21600.0F;
                    adj3Ratio = h * AdjustValueConverter.convert(Integer.valueOf(((ShapeAdjustment) this.shape.geometry.adjustments.get(1)).getValue())) / 21600.0F;
                    adj4Ratio = w * AdjustValueConverter.convert(Integer.valueOf(((ShapeAdjustment) this.shape.geometry.adjustments.get(2)).getValue())) / 21600.0F;
                }
                break;
            // With four adjustments the types are not checked, and the values are taken by
            // position as adj1 to adj4.
            case 4:
                adj1Ratio = h * (AdjustValueConverter.convert(Integer.valueOf(((ShapeAdjustment) this.shape.geometry.adjustments.get(0)).getValue())) / 21600.0F);
                adj2Ratio = w * AdjustValueConverter.convert(Integer.valueOf(((ShapeAdjustment) this.shape.geometry.adjustments.get(1)).getValue())) / 21600.0F;
                adj3Ratio = h * AdjustValueConverter.convert(Integer.valueOf(((ShapeAdjustment) this.shape.geometry.adjustments.get(2)).getValue())) / 21600.0F;
                adj4Ratio = w * AdjustValueConverter.convert(Integer.valueOf(((ShapeAdjustment) this.shape.geometry.adjustments.get(3)).getValue())) / 21600.0F;
                break;
            // No adjustments, or more than four, use all four defaults. For example, w = h = 216
            // gives adj1 = 142.94, adj2 = 52.33, adj3 = 181.06 and adj4 = 79.05.
            default:
                adj1Ratio = h * 14294.0F / 21600.0F;
                adj2Ratio = w * 5233.0F / 21600.0F;
                adj3Ratio = h * 18106.0F / 21600.0F;
                adj4Ratio = w * 7905.0F / 21600.0F;
        }

        // These reduce to x4 = adj4, x3 = adj2, y2 = adj3 and y1 = adj1. x4 is the side inset of
        // the narrow band, x3 the side inset of the wider step, y1 the depth of the full band and
        // y2 where the narrow band ends.
        float x2 = (float)w - 2.0F * adj4Ratio;
        float x1 = (float)(w / 2) - adj2Ratio;
        float y3 = (float)h - adj3Ratio;
        float y1 = adj1Ratio;
        float y2 = (float)h - y3;
        float x3 = (float)(w / 2) - x1;
        float x4 = (float)(w / 2) - x2 / 2.0F;
        // The points are traced in order and closed by addPolygon; only types 1 to 4 fill them.
        PointF2[] points = new PointF2[11];
        GeometryPath path = new GeometryPath();
        switch(this.shape.type) {
            // Types 1 and 4 put the full-width band at the top down to y1, then a narrow band from
            // x4 to w - x4 down to y2, which steps out to x3 and closes at the bottom centre. With
            // the defaults at 216 by 216 the walk is (0,0), (0,142.94), (79.05,142.94),
            // (79.05,181.06), (52.33,181.06), (108,216), then back up the mirrored side.
            case 1:
            case 4:
                points[0] = new PointF2(startX, startY);
                points[1] = new PointF2(startX, startY + y1);
                points[2] = new PointF2(startX + x4, startY + y1);
                points[3] = new PointF2(startX + x4, startY + y2);
                points[4] = new PointF2(startX + x3, startY + y2);
                points[5] = new PointF2(startX + (float)(w / 2), startY + (float)h);
                points[6] = new PointF2(startX + (float)w - x3, startY + y2);
                points[7] = new PointF2(startX + (float)w - x4, startY + y2);
                points[8] = new PointF2(startX + (float)w - x4, startY + y1);
                points[9] = new PointF2(startX + (float)w, startY + y1);
                points[10] = new PointF2(startX + (float)w, startY);
                break;
            // Types 2 and 3 mirror this vertically: the full-width band spans h - y1 to h at the
            // bottom, the narrow band rises to y3 = h - adj3, and the point sits at the top
            // centre.
            case 2:
            case 3:
                points[0] = new PointF2(startX, startY + (float)h - y1);
                points[1] = new PointF2(startX + x4, startY + (float)h - y1);
                points[2] = new PointF2(startX + x4, startY + y3);
                points[3] = new PointF2(startX + x3, startY + y3);
                points[4] = new PointF2(startX + (float)(w / 2), startY);
                points[5] = new PointF2(startX + (float)w - x3, startY + y3);
                points[6] = new PointF2(startX + (float)w - x4, startY + y3);
                points[7] = new PointF2(startX + (float)w - x4, startY + (float)h - y1);
                points[8] = new PointF2(startX + (float)w, startY + (float)h - y1);
                points[9] = new PointF2(startX + (float)w, startY + (float)h);
                points[10] = new PointF2(startX, startY + (float)h);
        }

        // The text rectangle is the full-width band: it starts at the first point and is w wide
        // and y1 tall. That first point is the top-left corner for types 1 and 4 and (startX,
        // startY + h - y1) for types 2 and 3.
        this.bounds = new RectF(points[0].getX(), points[0].getY(), (float)w, y1);
        path.addPolygon(points);
        return path;
    }

    @Override
    void drawContent() throws Exception {
        // Uses the band stored by the last createRegion call, or the whole shape rectangle if none
        // has run.
        super.drawText(this.bounds);
    }
}
