/*
 * Builds and draws a seven-vertex outline made of a horizontal band (the body) joined to a
 * triangle (the head) that spans the full height, with the head on the right for preset types 1
 * and 2 and on the left for types 3 and 4. Two adjust values, read as fractions of 100000, set the
 * body thickness and the head length; when fewer than two are present, both default to 50000.
 * renderShape asks the static buildOutlinePath for the outline up to twice, once to fill and once
 * to stroke. resolveTextBounds repeats the same vertex maths to place text inside the body.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.common.core.shapes.drawing.geometry.AdjustValueConverter;
import com.belvovio.editor.internal.graphics.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.common.core.shapes.drawing.geometry.graphics.path.GraphicsState;
import com.belvovio.editor.internal.common.core.shapes.pdf.content.Canvas2D;

/**
 * Renderer for that outline; the constructor only passes its arguments on to BaseShape, and
 * shapeX, shapeY, shape and graphics used below are inherited.
 */
class ShapeGeometry3 extends BaseShape {

    ShapeGeometry3(Canvas container, final float containerWidth, final float containerHeight, final ShapeStyle2 elem) throws Exception {
        super(container, containerWidth, containerHeight, elem);
    }

    /**
     * Rebuilds the outline from shapeX, shapeY and the shape's size rather than from
     * originalBounds. For preset type 1 it rewrites originalBounds in place to the body, extended
     * out to where the head's upper slope crosses the body's top edge. Other types return
     * originalBounds unchanged. A shape with no body and a degenerate head returns RectF.empty().
     */
    @Override
    RectF resolveTextBounds(RectF originalBounds) {
        float slopeX = 1.0f;
        float slopeY = 1.0f;
        RectF sourceBounds = new RectF(this.shapeX, this.shapeY, this.shape.getBounds().getWidth(), this.shape.getBounds().getHeight());
        PointF2[] vertices = new PointF2[7];
        float ratio = sourceBounds.getWidth() / sourceBounds.getHeight();
        float halfHeight;
        float slope;
        if (this.shape.getPresetValueTable() != null) {
            if (this.shape.getPresetValueTable().getValues().size() > 1) {
                // halfHeight holds the whole body thickness, taken from the first adjust value:
                // height 100 with 50000 gives 50, so the body spans y 25 to 75.
                halfHeight = (sourceBounds.getHeight() * AdjustValueConverter.convert(this.shape.getPresetValueTable().getValues().get(0))) / 100000.0F;
                // slope is 1 for a shape taller than wide and the width-to-height ratio otherwise,
                // so the head length always comes out as a fraction of the shorter side.
                slope = (sourceBounds.getWidth() < sourceBounds.getHeight()) ? 1 : ratio;
                // slopeX is the x offset of the head base: for 200 x 100 with adjust 50000, slope
                // is 2 and slopeX = 200 * (1 - 50000 / 200000) = 150, which leaves a 50-unit head.
                slopeX = sourceBounds.getWidth() * (1f - (AdjustValueConverter.convert(this.shape.getPresetValueTable().getValues().get(1)) / (100000.0F * slope)));
            } else {
                // A single adjust value is ignored here, and the same defaults apply as when the
                // table is missing.
                halfHeight = sourceBounds.getHeight() * 0.5F;
                slope = (sourceBounds.getWidth() < sourceBounds.getHeight()) ? 1 : ratio;
                slopeX = sourceBounds.getWidth() * (1f - (50000.0F / (100000.0F * slope)));
            }
        } else {
            halfHeight = sourceBounds.getHeight() * 0.5F;
            slope = (sourceBounds.getWidth() < sourceBounds.getHeight()) ? 1 : ratio;
            slopeX = sourceBounds.getWidth() * (1 - (50000.0F / (100000.0F * slope)));
        }
        // No body and a head of zero length leave no area for text.
        if ((halfHeight <= 0) && (slopeX == sourceBounds.getWidth())) {
            return RectF.empty();
        }
        // No body and a head covering the whole width (slopeX at or below zero) also leave no text
        // area.
        if ((halfHeight <= 0) && (slopeX <= 0)) {
            return RectF.empty();
        }
        switch (this.shape.presetType) {
            case 1: {
                // Vertex order: body top-left, body top at the head base, head top, tip at
                // mid-height, head bottom, body bottom at the head base, body bottom-left.
                vertices[0] = new PointF2(sourceBounds.getX(), ((sourceBounds.getHeight() - halfHeight) / 2.0F) + sourceBounds.getY());
                vertices[1] = new PointF2(slopeX + sourceBounds.getX(), ((sourceBounds.getHeight() - halfHeight) / 2.0F) + sourceBounds.getY());
                vertices[2] = new PointF2(slopeX + sourceBounds.getX(), sourceBounds.getY());
                vertices[3] = new PointF2(sourceBounds.getWidth() + sourceBounds.getX(), (sourceBounds.getHeight() / 2.0F) + sourceBounds.getY());
                vertices[4] = new PointF2(slopeX + sourceBounds.getX(), sourceBounds.getHeight() + sourceBounds.getY());
                vertices[5] = new PointF2(slopeX + sourceBounds.getX(), sourceBounds.getHeight() - ((sourceBounds.getHeight() - halfHeight) / 2.0F) + sourceBounds.getY());
                vertices[6] = new PointF2(sourceBounds.getX(), sourceBounds.getHeight() - ((sourceBounds.getHeight() - halfHeight) / 2.0F) + sourceBounds.getY());
                // horizontal extent of the head slope at the height of the body's top edge
                float overhang = (vertices[1].getY() - vertices[2].getY()) * (vertices[3].getX() - vertices[1].getX()) / (vertices[3].getY() - vertices[2].getY());
                originalBounds.setX(vertices[0].getX());
                originalBounds.setY(vertices[0].getY());
                // For 200 x 100 at the origin with both adjust values at 50000, vertices 1, 2 and
                // 3 are (150,25), (150,0) and (200,50). The overhang is 25 * 50 / 50 = 25, so the
                // box is 175 wide and 75 - 25 = 50 high.
                originalBounds.setWidth(vertices[1].getX() - vertices[0].getX() + overhang);
                originalBounds.setHeight(vertices[6].getY() - vertices[0].getY());
                break;
            }
            case 2:
                vertices[0] = new PointF2(sourceBounds.getX(), ((sourceBounds.getHeight() - halfHeight) / 2.0F) + sourceBounds.getY());
                vertices[1] = new PointF2(slopeX + sourceBounds.getX(), ((sourceBounds.getHeight() - halfHeight) / 2.0F) + sourceBounds.getY());
                vertices[2] = new PointF2(slopeX + sourceBounds.getX(), sourceBounds.getY());
                vertices[3] = new PointF2(sourceBounds.getWidth() + sourceBounds.getX(), (sourceBounds.getHeight() / 2.0F) + sourceBounds.getY());
                vertices[4] = new PointF2(slopeX + sourceBounds.getX(), sourceBounds.getHeight() + sourceBounds.getY());
                vertices[5] = new PointF2(slopeX + sourceBounds.getX(), sourceBounds.getHeight() - ((sourceBounds.getHeight() - halfHeight) / 2.0F) + sourceBounds.getY());
                vertices[6] = new PointF2(sourceBounds.getX(), sourceBounds.getHeight() - ((sourceBounds.getHeight() - halfHeight) / 2.0F) + sourceBounds.getY());

                break;
            case 3:
            case 4: {
                vertices[0] = new PointF2(sourceBounds.getX(), (sourceBounds.getHeight() / 2.0F) + sourceBounds.getY());
                vertices[1] = new PointF2(sourceBounds.getWidth() - slopeX + sourceBounds.getX(), sourceBounds.getY());
                vertices[2] = new PointF2(sourceBounds.getWidth() - slopeX + sourceBounds.getX(), ((sourceBounds.getHeight() - halfHeight) / 2.0F) + sourceBounds.getY());
                vertices[3] = new PointF2(sourceBounds.getWidth() + sourceBounds.getX(), ((sourceBounds.getHeight() - halfHeight) / 2.0F) + sourceBounds.getY());
                vertices[4] = new PointF2(sourceBounds.getWidth() + sourceBounds.getX(), ((sourceBounds.getHeight() - halfHeight) / 2.0F) + halfHeight + sourceBounds.getY());
                vertices[5] = new PointF2(sourceBounds.getWidth() - slopeX + sourceBounds.getX(), sourceBounds.getHeight() - ((sourceBounds.getHeight() - halfHeight) / 2.0F) + sourceBounds.getY());
                vertices[6] = new PointF2(sourceBounds.getWidth() - slopeX + sourceBounds.getX(), sourceBounds.getHeight() + sourceBounds.getY());
                break;
            }
            default:
                break;
        }

        return originalBounds;
    }

    /**
     * Returns a closed seven-edge path for the body and head in bounds coordinates, mapped through
     * the shape's transform matrix when one is set. Two cases return early, before close() and the
     * transform. No body with no head gives null when isFillen is true, and three stroke segments
     * otherwise. A head as long as the whole width gives a triangle.
     */
    static GeometryPath buildOutlinePath(final ShapeStyle2 result, final RectF bounds, boolean isFillen) {
        float sx = 1.0F;
        float sy = 1.0F;
        PointF2[] pts = new PointF2[7];
        GeometryPath outlinePath = new GeometryPath();
        float halfHeight = 0;
        float fillWidth = 0;
        float v = bounds.getWidth() / bounds.getHeight();
        if (result.getPresetValueTable() != null) {
            if (result.getPresetValueTable().getValues().size() > 1) {
                halfHeight = (bounds.getHeight() * AdjustValueConverter.convert(result.getPresetValueTable().getValues().get(0))) / 100000f;
                sx = (bounds.getWidth() < bounds.getHeight()) ? 1f : v;
                // fillWidth is the x offset of the head base from the left edge, the same value
                // slopeX takes in resolveTextBounds, so the fill, the stroke and the text box
                // agree.
                fillWidth = bounds.getWidth() * (1f - (AdjustValueConverter.convert(result.getPresetValueTable().getValues().get(1)) / (100000.0F * sx)));
            } else {
                halfHeight = (bounds.getHeight() * 0.5F);
                sx = (bounds.getWidth() < bounds.getHeight()) ? 1f : v;
                fillWidth = bounds.getWidth() * (1f - (50000.0F / (100000.0F * sx)));
            }
        } else {
            halfHeight = (bounds.getHeight() * 0.5F);
            sx = (bounds.getWidth() < bounds.getHeight()) ? 1f : v;
            fillWidth = bounds.getWidth() * (1f - (50000.0F / (100000.0F * sx)));
        }
        // With no body and a zero-length head there is nothing to fill. The stroke still draws a
        // line from the left middle to the right middle, the right edge from top to bottom, and
        // again from the right middle to the bottom.
        if ((halfHeight <= 0) && (fillWidth == bounds.getWidth())) {
            if (isFillen) {
                return null;
            }
            pts[0] = new PointF2(bounds.getX(), (bounds.getHeight() / 2.0F) + bounds.getY());
            pts[1] = new PointF2(bounds.getWidth() + bounds.getX(), bounds.getY());
            pts[2] = new PointF2(bounds.getWidth() + bounds.getX(), (bounds.getHeight() / 2.0F) + bounds.getY());
            pts[3] = new PointF2(bounds.getWidth() + bounds.getX(), bounds.getHeight() + bounds.getY());
            outlinePath.add(pts[0], pts[2]);
            outlinePath.add(pts[1], pts[3]);
            outlinePath.add(pts[2], pts[3]);
            return outlinePath;
        } else if (fillWidth <= 0) {
            pts[0] = new PointF2(bounds.getX(), bounds.getY());
            pts[1] = new PointF2(bounds.getWidth() + bounds.getX(), (bounds.getHeight() / 2.0F) + bounds.getY());
            pts[2] = new PointF2(bounds.getX(), bounds.getHeight() + bounds.getY());
            outlinePath.add(pts[0], pts[1]);
            outlinePath.add(pts[1], pts[2]);
            outlinePath.add(pts[2], pts[0]);
            return outlinePath;
        }
        switch (result.presetType) {
            case 1:
            case 2:
                // Head on the right: the body runs from the left edge to fillWidth, centred
                // vertically, and the tip sits on the right edge at mid-height.
                pts[0] = new PointF2(bounds.getX(), ((bounds.getHeight() - halfHeight) / 2.0F) + bounds.getY());
                pts[1] = new PointF2(fillWidth + bounds.getX(), ((bounds.getHeight() - halfHeight) / 2.0F) + bounds.getY());
                pts[2] = new PointF2(fillWidth + bounds.getX(), bounds.getY());
                pts[3] = new PointF2(bounds.getWidth() + bounds.getX(), (bounds.getHeight() / 2.0F) + bounds.getY());
                pts[4] = new PointF2(fillWidth + bounds.getX(), bounds.getHeight() + bounds.getY());
                pts[5] = new PointF2(fillWidth + bounds.getX(), bounds.getHeight() - ((bounds.getHeight() - halfHeight) / 2.0F) + bounds.getY());
                pts[6] = new PointF2(bounds.getX(), bounds.getHeight() - ((bounds.getHeight() - halfHeight) / 2.0F) + bounds.getY());
                break;
            case 3:
            case 4:
                // Head on the left: the tip is on the left edge at mid-height, the head base is at
                // x = width - fillWidth, and the body runs from there to the right edge.
                pts[0] = new PointF2(bounds.getX(), (bounds.getHeight() / 2.0F) + bounds.getY());
                pts[1] = new PointF2(bounds.getWidth() - fillWidth + bounds.getX(), bounds.getY());
                pts[2] = new PointF2(bounds.getWidth() - fillWidth + bounds.getX(), ((bounds.getHeight() - halfHeight) / 2.0F) + bounds.getY());
                pts[3] = new PointF2(bounds.getWidth() + bounds.getX(), ((bounds.getHeight() - halfHeight) / 2.0F) + bounds.getY());
                pts[4] = new PointF2(bounds.getWidth() + bounds.getX(), ((bounds.getHeight() - halfHeight) / 2.0F) + halfHeight + bounds.getY());
                pts[5] = new PointF2(bounds.getWidth() - fillWidth + bounds.getX(), bounds.getHeight() - ((bounds.getHeight() - halfHeight) / 2.0F) + bounds.getY());
                pts[6] = new PointF2(bounds.getWidth() - fillWidth + bounds.getX(), bounds.getHeight() + bounds.getY());
                break;
            default:
                break;
        }
        // The edges join the seven vertices in order and close back to the first, so fill and
        // stroke trace the same polygon.
        outlinePath.add(pts[0], pts[1]);
        outlinePath.add(pts[1], pts[2]);
        outlinePath.add(pts[2], pts[3]);
        outlinePath.add(pts[3], pts[4]);
        outlinePath.add(pts[4], pts[5]);
        outlinePath.add(pts[5], pts[6]);
        outlinePath.add(pts[6], pts[0]);
        outlinePath.close();
        // The matrix maps the finished path, so every vertex above is computed in untransformed
        // coordinates.
        if (result.transform != null && result.transform.matrix != null)
            outlinePath.applyTransform(result.transform.matrix);
        return outlinePath;
    }

    /**
     * Fills, then strokes, then adds a hyperlink and calls finishRender, all between saveState and
     * restoreState on the same graphics object.
     */
    @Override
    void renderShape() throws Exception {
        RectF sourceBounds = new RectF(this.shapeX, this.shapeY, this.shape.getBounds().getWidth(), this.shape.getBounds().getHeight());
        GraphicsState oldState = graphics.saveState();
        graphics.setRenderHint(4, true);
        if (!this.shape.getFill().isEmpty()) {
            GeometryPath fillPath = buildOutlinePath(this.shape, sourceBounds, true);
            if (fillPath != null) {
                boolean useTran = false;
                // The tint adjustment applies only to a non-auto colour whose foreground type is
                // 0; other fills are used as they are.
                if (!this.shape.getFill().isEmpty() && this.shape.getFill().getForeground().getType() == 0 && !this.shape.getFill().getForeground().getColor().isAuto()) {
                    useTran = true;
                }
                // The tint is saved because the lines below change the fill's colour object in
                // place. It is put back once the brush exists, so later uses of this fill see the
                // original tint.
                float tint = this.shape.getFill().getForeground().getColor().getTint();
                // For a transformed shape, the brush is built with the tint lowered by the stroke
                // offset; for example, tint 0.8 with offset 0.2 gives 0.6.
                if (this.transformed && useTran)
                    this.shape.getFill().getForeground().getColor().setTint(this.shape.getFill().getForeground().getColor().getTint() - this.shape.getStrokeOffset());
                Brush2 fillBr = ImageFactory.createFill(this.shape.getFill(), fillPath);
                graphics.fillPath(fillBr, fillPath);
                if (this.transformed && useTran)
                    this.shape.getFill().getForeground().getColor().setTint(tint);
            }
        }
        if (!this.shape.getOutline().isEmpty()) {
            // With false, buildOutlinePath never returns null, so the stroke also covers the
            // degenerate outline that the fill skips.
            GeometryPath outlinePath = buildOutlinePath(this.shape, sourceBounds, false);
            Canvas2D pen = ImageFactory.createLineCanvas(this.shape.getOutline());
            graphics.drawPath(pen, outlinePath);
        }

        Hyperlink link = this.shape.element.getHyperlink();
        // A link is added only when the element has one with an address and the shape allows
        // links; its area is the shape's bounds, not the outline.
        if (link != null && link.getAddress() != null && this.shape.hyperlinkEnabled) {
            this.graphics.addHyperlink(this.shape.getBounds(), link.getAddress());
        }

        finishRender();

        graphics.restoreState(oldState);
    }


    /**
     * Returns a quadrilateral inside originalBounds: a top and a bottom point at right - split_a,
     * plus the left and right mid-points. split_a defaults to half the shorter side; with adjust
     * values present, it is the shorter side times the value at index 1. For 200 x 100 at the
     * origin, the default gives (150,0), (0,50), (150,100) and (200,50).
     */
    static PointF2[] computeVertices(RectF originalBounds, Geometry shapeGeometry) {
        float left = originalBounds.getX();
        float top = originalBounds.getY();
        float right = originalBounds.getX() + originalBounds.getWidth();
        float bottom = originalBounds.getY() + originalBounds.getHeight();

        float middleX = left + originalBounds.getWidth() / 2.0f;
        float middleY = top + originalBounds.getHeight() / 2.0f;

        float width = originalBounds.getWidth();
        float height = originalBounds.getHeight();
        float split_a = Math.min(width, height) * 0.5F;

        if (shapeGeometry != null && shapeGeometry.getShapeAdjustValues().getCount() > 0) {
            split_a = Math.min(width, height) * (float) shapeGeometry.getShapeAdjustValues().get(1).getValue();
        }

        PointF2[] points = new PointF2[4];
        points[0] = new PointF2(right - split_a, top);
        points[1] = new PointF2(left, middleY);
        points[2] = new PointF2(right - split_a, bottom);
        points[3] = new PointF2(right, middleY);
        return points;
    }


    /**
     * With no text parts, vertical overflow 0 and an anchor mode other than 1, the box keeps its
     * place, and only a negative width or height is raised to 0.001 (zero stays zero). Otherwise a
     * new box of newHeight is returned, centred on the old one.
     */
    @Override
    RectF fitHeight(RectF bounds, final int newHeight) {
        if ((shape.getTextParts().size() == 0) && (shape.element.getTextVerticalOverflow() == 0) && (shape.getAnchorMode() != 1))
        {
            if (bounds.getWidth() < 0) {
                bounds.setWidth(0.001f);
            }
            if (bounds.getHeight() < 0) {
                bounds.setHeight(0.001f);
            }
        } else {
            // keep the box vertically centred on its old position
            float y = (newHeight - bounds.getHeight()) / 2.0f;
            // For height 40 and newHeight 60, y is 10, so the top moves up by 10 and the bottom
            // down by 10.
            bounds = new RectF(bounds.getX(), bounds.getY() - y, bounds.getWidth(), newHeight);
        }

        return bounds;
    }


}
