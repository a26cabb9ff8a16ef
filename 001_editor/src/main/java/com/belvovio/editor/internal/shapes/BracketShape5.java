/*
 * Builds a closed outline with rounded top corners, a hook, a left stem and an arrowhead on the
 * right side, sized by fixed fractions of the bounding rectangle. For some variants the drawing is
 * mirrored. The constructor pushes a graphics state and a mirroring transform chosen by
 * ShapeContext2.variant. createRegion then builds the path in unmirrored coordinates, so the same
 * path is used for every variant.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

class BracketShape5 extends ShapeTransformer {
    BracketShape5(Canvas canvas, float offsetX, float offsetY, Shape2 shape2) {
        super(canvas, offsetX, offsetY, shape2);

        // Mirror the drawing depending on the variant.
        switch (ShapeContext2.variant) {
            case 2:
                // Read in m11, m12, m21, m22, dx, dy order, this maps (x, y) to (x, height - y), a
                // vertical flip.
                Matrix2 horizontal = new Matrix2(1.0f, 0.0f, 0.0f, -1.0f, 0.0f, ShapeContext2.getSize().getHeight());
                graphics.save();
                graphics.transform(horizontal);
                break;
            case 3:
                // Negates both axes and shifts by the full size, mapping (x, y) to (width - x,
                // height - y).
                Matrix2 horizontal1 = new Matrix2(-1.0f, 0.0f, 0.0f, -1.0f, ShapeContext2.getSize().getWidth(), ShapeContext2.getSize().getHeight());
                graphics.save();
                graphics.transform(horizontal1);
                break;
            case 4:
                // Maps (x, y) to (width - x, y), a left-right flip.
                Matrix2 horizontal2 = new Matrix2(-1.0f, 0.0f, 0.0f, 1.0f, ShapeContext2.getSize().getWidth(), 0.0f);
                graphics.save();
                graphics.transform(horizontal2);
                break;
            default:
                // By default, do nothing.
        }
    }

    @Override
    GeometryPath createRegion(RectF rect) {
        float left = rect.getX();
        float top = rect.getY();
        float width = rect.getWidth();
        float height = rect.getHeight();

        float eRad = 0;
        float mx3 = 0;
        float ady = 0;
        float cx0 = 0;
        float cy0 = 0;
        float sinLSwid = 0;
        float cosLCut = 0;

        // Proportions of the outline relative to the bounds.
        float bls = width * 0.28f;
        // For a 100 by 200 rectangle, bls and bls1 are 28, blh is 52, blh1 is 56, chl1 is 40, chh1
        // is 72 and chl0 is 132.
        float blh = height * 0.26f;
        float bls1 = width * 0.28f;
        float blh1 = height * 0.28f;
        float chl1 = width * 0.4f;
        float chh1 = height * 0.36f;
        float chl0 = height * 0.66f;

        // bls1 is zero only when width is zero; then the stem width comes from the default size
        // divided by four, and the arrowhead notch height drops to zero.
        if (bls1 == 0) {
            bls = ShapeContext2.getDefaults().getSize() / 4.0f;
            blh1 = 0;
        }

        GeometryPath path = new GeometryPath();

        // With the 100 by 200 example, lrx2 = 28 - 14 = 14, lrx = left + 46, rxGeom = 12 and lry1
        // = 20, which are the radii of the inner arcs.
        float lrx2 = bls1 - bls / 2;
        float lrx = left + (width - chl1 - lrx2);
        float rxGeom = chl1 - bls;
        float lry1 = chh1 - blh;

        // Outer edge: quarter arcs for the top-left and top-right corners, joined by a straight
        // top edge.
        path.addArc(left, top, chl1 * 2, chh1 * 2, 180, 90);
        path.addLine(left + chl1, top, lrx, top);
        path.addArc(lrx - chl1, top, 2 * chl1, 2 * chh1, 270, 90);

        // The right side runs down to chl0 - blh1 (76 in the example). The arrowhead then goes out
        // to the right edge, to its point at (width - bls1, chl0), back to width - 2 * bls1, and
        // inward by lrx2.
        path.addLine(left + (width - lrx2), top + chh1, left + (width - lrx2), top + (chl0 - blh1));
        path.addLine(left + (width - lrx2), top + (chl0 - blh1), left + width, top + (chl0 - blh1));
        path.addLine(left + width, top + (chl0 - blh1), left + (width - bls1), top + chl0);
        path.addLine(left + (width - bls1), top + chl0, left + width - 2 * bls1, top + (chl0 - blh1));
        path.addLine(left + width - 2 * bls1, top + (chl0 - blh1), left + (width - 2 * bls1) + lrx2, top + (chl0 - blh1));
        // Inner edge: two arcs with the smaller radii rxGeom and lry1 trace the hook back toward
        // the left stem.
        path.addArc(lrx - rxGeom, top + blh, 2 * rxGeom, 2 * lry1, 0, -90);
        path.addArc(left + bls, top + blh, 2 * rxGeom, 2 * lry1, 270, -90);

        // The left stem at x = left + bls runs down to the bottom edge and back up the left side;
        // close then joins its top to the start of the first arc.
        path.addLine(left + bls, top + chl1, left + bls, top + height);
        path.addLine(left + bls, top + height, left, top + height);
        path.addLine(left, top + height, left, top + chl1);

        path.close();
        return path;
    }
}
