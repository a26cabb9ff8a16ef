/*
 * Keeps an optional marker painter child sized and centred on this shape node, and draws the
 * node's content and line. When the state changes, the node takes the new size and then passes a
 * copy to the marker, scaled unless the painter has a fixed size. When the position changes, the
 * marker's offsets are recomputed and the marker is marked dirty. Subclasses supply visibility,
 * the line format and content drawing. activate draws that content under a transform built from
 * the parent group's bounds.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.globalization.MathHelper;

abstract class AbstractMarkerSeriesRenderer extends ShapeNode {
    /**
     * Set only by createMarker, which also adds the painter as a child; it stays null when the
     * node is not effectively visible or the marker symbol code is 4, and each method that uses it
     * checks for null first.
     */
    private MarkerPainter markerPainter;

    protected abstract boolean isEffectivelyVisible();

    @Override
    protected void onStateChanged(SizeF2 newState) {
        // The node takes the new width and height unchanged; beginApply then forwards the state to
        // the marker, scaled if needed, and reads only its argument.
        this.setWidth(newState.getWidth());
        this.setHeight(newState.getHeight());
        this.beginApply(newState);
    }

    protected final void beginApply(SizeF2 arg) {
        if (this.markerPainter != null) {
            float x = arg.getWidth();
            float y = arg.getHeight();
            // Unless the painter reports a fixed size, both dimensions go through MathHelper.scale
            // with the painter's marker size; a fixed-size painter gets the node's dimensions as
            // they are.
            if (!this.markerPainter.hasFixedSize()) {
                x = MathHelper.scale(x, this.markerPainter.getMarkerSize());
                y = MathHelper.scale(y, this.markerPainter.getMarkerSize());
            }

            this.markerPainter.applyState(new SizeF2(x, y));
        }

    }

    @Override
    protected void onPositionChanged(SizeF2 newPosition) {
        if (this.markerPainter != null) {
            // Centres the marker inside the node, e.g. node width 20 and marker width 8 give an X
            // offset of (20 - 8) / 2 = 6; the painter is marked dirty only after both offsets
            // change.
            this.markerPainter.setOffsetX((this.getWidth30() - this.markerPainter.getWidth30()) / 2.0F);
            this.markerPainter.setOffsetY((this.getHeight18() - this.markerPainter.getHeight18()) / 2.0F);
            this.markerPainter.markDirty();
        }

    }

    @Override
    protected void onSizeChanged(SizeF2 newSize) {
    }

    protected abstract void drawContent(GraphicsPath2 path);

    protected final RectangleF2 getEffectiveDepth() {
        // Returns the node's absolute position and size as a rectangle.
        return new RectangleF2(this.getAbsoluteX(), this.getAbsoluteY(), this.getWidth30(), this.getHeight18());
    }

    @Override
    protected void activate() {
        // The transform comes from the parent group's absolute bounds, not this node's, so a
        // parent group must exist when activate runs.
        RectangleF2 markerBounds = new RectangleF2(
                this.getParentGroup().getAbsoluteX(),
                this.getParentGroup().getAbsoluteY(),
                this.getParentGroup().getWidth30(),
                this.getParentGroup().getHeight18()
        );
        PathTransformState state = new PathTransformState(this.getParentGroup().getGraphics());
        state.setTransform(markerBounds.copyRect());

        // restore sits in finally so the parent graphics state is reset even if drawContent
        // throws.
        try {
            this.drawContent(new GraphicsPath2());
        } finally {
            state.restore();
        }

    }

    protected abstract LineFormat getDescendantsSorted();

    public abstract int clearFlags();

    protected final float getScaledHeight() {
        // Four fifths of the height, e.g. a height of 20 gives 16.
        return this.getHeight18() * 4.0F / 5.0F;
    }

    protected final void drawLine(LineFormat ifmt, ChartLayout ctx, Color2 c, float formatScaleRate) {
        // The pen width factor is 0.75 when this node is a ShapeLineStyle and 1.0 otherwise; the
        // width is then capped at formatScaleRate, so a pen 3 wide with a cap of 2 draws at 2.
        LineStyle2 outPen = ShapeLineRenderer.createLinePen(c.toDrawingColor(), ifmt, ctx, TypeHelper.isInstance2(this, ShapeLineStyle.class) ? 0.75F : 1.0F);
        if (outPen.getWidth() > formatScaleRate) {
            outPen.setWidth((double) formatScaleRate);
        }

        // A horizontal segment across the node's full width at its centre Y.
        PointF2 startPoint = new PointF2(this.getAbsoluteX(), this.getCenter().getY());
        PointF2 endPoint = new PointF2(this.getAbsoluteX() + this.getWidth30(), this.getCenter().getY());
        GraphicsPath2 path = new GraphicsPath2();
        path.addLine(startPoint.copy(), endPoint.copy());
        // The fill brush is built with this line path as an argument, and drawPath gets no shape
        // fill.
        outPen.fillData = ShapeLineRenderer.createLineFillBrush(c.toDrawingColor(), (LineFillFormat)ifmt.getFillFormat(), ctx, 1.0F, path);
        ctx.getRenderParams().drawPath(path, outPen, (ShapeFill)null);
    }

    protected final void createMarker(IMarker marker, ItemInfo2 is) {
        // A painter is created and attached only when the node is effectively visible and the
        // symbol code is not 4; otherwise the field keeps its previous value.
        if (this.isEffectivelyVisible() && marker.getSymbol() != 4) {
            MarkerPainter mainPainter = new MarkerPainter(marker, is);
            this.addChild(mainPainter);
            this.markerPainter = mainPainter;
        }

    }

    protected final boolean hasDashStyle() {
        byte ls = this.getDescendantsSorted().getDashStyle();
        // False for dash style codes -1 and 0, true for any other.
        return ls != -1 && ls != 0;
    }

    protected static boolean isNoLineFill(ItemInfo2 is) {
        // True when the series type is outside the line family and the listed codes, or when the
        // series line's fill type is 0; a matching type with any other fill type gives false.
        boolean isRightType = ChartTypeCharacterizer.isChartTypeLine(is.getSeries().getType()) || is.getSeries().getType() == 54 || is.getSeries().getType() == 55 || is.getSeries().getType() == 56 || is.getSeries().getType() == 57 || is.getSeries().getType() == 70 || is.getSeries().getType() == 71;
        return !isRightType || is.getSeries().getFormat().getLine().getFillFormat().getFillType() == 0;
    }
}
