/*
 * Draws an axis border as lines on the owner's axis model: one horizontal or vertical line, or,
 * when the first series is a radar chart, a closed polygon with one vertex per axis label.
 * onStateChanged sizes the item first, and activate then draws from that size and the item's
 * absolute position. The reversed flag only chooses addReversedLine over addLine.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;

//# class paints an axis border: a straight line, or a polygon around a radar chart

class RadarBorderPainter extends ItemAction {
    private LayoutContext owner;
    private boolean reversed = false;
    private float width;

    public RadarBorderPainter(LayoutContext container, boolean asReverseBorder, float borderWidth) {
        this.owner = container;
        this.reversed = asReverseBorder;
        width = borderWidth;
    }

    public final float getBorderWidth() {
        return width;
    }

    @Override
    public int getDepthHint() {
        return 2;
    }

    @Override
    protected void onStateChanged(TextEvent e) {
        // A category-like axis gets a full-width line of height 1; any other axis gets a vertical
        // line of width 1.
        if (!isRadarChart()) {
            if (owner.isCategoryLike()) {
                setWidth(e.getWidth());
                setHeight(1f);
            } else {
                // vertical border
                setWidth(1f);
                setHeight(e.getHeight());
            }
        } else {
            // for radar chart
            setWidth(getBorderWidth() * 2f);
            setHeight(getBorderWidth() * 2f);
        }
    }

    @Override
    protected void onSizeChanged(TextEvent e) {
    }

    @Override
    protected void activate() {
        if (!isRadarChart()) {
            drawStraightBorder();
        } else {
            drawRadarBorder();
        }
    }


    private void drawRadarBorder() {
        // step in radian
        double step = (2 * java.lang.Math.PI) / owner.getParentAxis().labelItems.size();

        double centerX = getWidth() / 2f;
        double centerY = getHeight() / 2f;

        // Vertices start at the top (pi/2) and go clockwise as the angle drops by step each pass,
        // with y subtracted because screen y grows downward; e.g. 4 labels give step pi/2 and
        // vertices top, right, bottom, left.
        double ra = java.lang.Math.PI / 2;
        double r = getWidth() / 2f;

        PointF2 prevPoint = PointF2.empty.copy();
        for (int i = 0; i < owner.getParentAxis().labelItems.size(); i++) {
            double lineStartX = centerX + r * MathUtils.cos(ra);
            double lineStartY = centerY - +r * MathUtils.sin(ra);

            PointF2 spt = new PointF2((float) lineStartX, (float) lineStartY);

            // The previous point is seeded with the last vertex (angle pi/2 + step), so the first
            // segment closes the polygon.
            if (i == 0) {
                double lineEndXNext = centerX + r * MathUtils.cos(ra + step);
                double lineEndYNext = centerY - +r * MathUtils.sin(ra + step);
                prevPoint = new PointF2((float) lineEndXNext, (float) lineEndYNext);
            }

            // A segment within 1 unit on both axes is skipped and prevPoint is not advanced, so
            // near-duplicate vertices merge into the next segment.
            if (MathUtils.abs(spt.getX() - prevPoint.getX()) > 1f ||
                MathUtils.abs(spt.getY() - prevPoint.getY()) > 1f) {
                if (reversed) {
                    owner.getAxisModel()
                        .addReversedLine(getAbsoluteX() + (float) lineStartX,
                            getAbsoluteY() + (float) lineStartY,
                            getAbsoluteX() + prevPoint.getX(), getAbsoluteY() + prevPoint.getY());
                } else {
                    owner.getAxisModel()
                        .addLine(getAbsoluteX() + (float) lineStartX,
                            getAbsoluteY() + (float) lineStartY,
                            getAbsoluteX() + prevPoint.getX(), getAbsoluteY() + prevPoint.getY());
                }

                spt.copyTo(prevPoint);
            }

            ra = ra - step;
        }
    }

    private void drawStraightBorder() {
        if (owner.isCategoryLike()) {
            if (reversed) {
                owner.getAxisModel().addReversedLine(getAbsoluteX(), getAbsoluteY(),
                    getAbsoluteX() + getWidth(), getAbsoluteY());
            } else {
                owner.getAxisModel().addLine(getAbsoluteX(), getAbsoluteY(),
                    getAbsoluteX() + getWidth(), getAbsoluteY());
            }
        } else {
            // vertical
            if (reversed) {
                owner.getAxisModel().addReversedLine(getAbsoluteX(), getAbsoluteY(),
                    getAbsoluteX(), getAbsoluteY() + getHeight());
            } else {
                owner.getAxisModel().addLine(getAbsoluteX(), getAbsoluteY(),
                    getAbsoluteX(), getAbsoluteY() + getHeight());
            }
        }
    }

    //# true when the first series is a radar chart
    private boolean isRadarChart() {

        // Only the type of series 0 decides the drawing mode and the sizing for the whole border.
        return ChartTypeCharacterizer
            .isChartTypeRadar(owner.seriesList.get_Item(0).getSeries().getType());
    }
}
