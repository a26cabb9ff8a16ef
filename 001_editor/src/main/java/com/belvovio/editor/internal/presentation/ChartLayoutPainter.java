/*
 * Lays out the display-unit caption of a chart axis as rotatable text. The constructor takes the
 * axis layout from the owning renderer and may fix its selected unit. onStateChanged sizes the
 * text box from the chart's dimensions, and the font, color and rotation overrides all read from
 * that same layout object.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.EditorFont;

class ChartLayoutPainter extends TextBase {
    private AxisRenderer2 owner;
    private DisplayUnitFormatter layoutInfo;

    ChartLayoutPainter(AxisRenderer2 axisRenderer) {
        this.layoutInfo = axisRenderer.getAxisLayout();
        this.owner = axisRenderer;
        // Rotation is forced only for axis positions 1 and 2, and only while the layout is still
        // dirty. A layout that is already settled keeps its stored unit.
        boolean rotateText = this.owner.getAxis().getPosition() == 1 || this.owner.getAxis().getPosition() == 2;
        if (this.layoutInfo.isDirty() && rotateText) {
            // getRotation returns the selected unit, so in this case the caption is drawn at 90.
            this.layoutInfo.setSelectedUnit(90);
        }

    }

    @Override
    protected void onStateChanged(TextEvent textData) {
        ChartLayout chartWrapper = this.owner.getChartContext();
        PointF3 size = new PointF3(chartWrapper.getWidth(), chartWrapper.getHeight());
        // The text box uses 85% of the chart width and 60% of its height. For example, a 400 by
        // 300 chart gives a 340 by 180 box.
        PointF3 originalSize = new PointF3(size.x * 0.85F, size.y * 0.6F);
        this.setShape(this.addText(this.layoutInfo.getDisplayUnitName(), originalSize.x, originalSize.y).getContainer().getShape());
    }

    @Override
    protected void onPositionChanged(TextEvent textData) {
    }

    @Override
    protected void onSizeChanged(TextEvent textData) {
    }

    @Override
    protected EditorFont getFont() {
        return this.layoutInfo.getTextFormat2();
    }

    @Override
    protected Color2 getTextStyle() {
        return this.layoutInfo.buildChartFormat();
    }

    @Override
    protected float getRotation() {
        return this.layoutInfo.getSelectedUnit();
    }

    @Override
    protected void setShape(AutoShape autoShape) {
    }

    final int getPosition() {
        return this.owner.getAxis().getPosition();
    }
}
