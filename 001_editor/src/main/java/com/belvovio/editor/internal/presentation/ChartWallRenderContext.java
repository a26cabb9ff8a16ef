/*
 * Holds the geometry of one chart wall (outer box, depth, offsets and an inner rectangle) for a
 * chart layout, and draws that wall. Bar width and depth offset come from the gap settings of the
 * first series' group. The fill color is chosen from the chart style. drawBorder fills the inner
 * rectangle through the layout's renderer, extruded by the wall depth.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;

class ChartWallRenderContext {
    protected ChartLayout chart;
    protected IChartWall wall;
    private float left;
    private float top;
    private float width;
    private float height;
    private float depth;
    private float offsetX;
    private float offsetY;
    private float offsetZ;
    private float innerLeft;
    private float innerTop;
    private float innerRight;
    private float innerBottom;

    public ChartWallRenderContext(ChartLayout chart, IChartWall wall) {
        this.chart = chart;
        this.wall = wall;
    }

    final float getLeft() {
        return this.left;
    }

    final void setLeft(float value) {
        this.left = value;
    }

    final float getTop() {
        return this.top;
    }

    final void setTop(float value) {
        this.top = value;
    }

    final float getWidth() {
        return this.width;
    }

    final void setWidth(float value) {
        this.width = value;
    }

    final float getHeight() {
        return this.height;
    }

    final void setHeight(float value) {
        this.height = value;
    }

    final float getDepth() {
        return this.depth;
    }

    final void setDepth(float value) {
        this.depth = value;
    }

    final float getMidX() {
        return getLeft() + (getWidth() / 2f);
    }

    public final float getOffsetX() {
        return this.offsetX;
    }

    public final void setOffsetX(float value) {
        this.offsetX = value;
    }

    public final float getOffsetZ() {
        return this.offsetZ;
    }

    public final void setOffsetZ(float value) {
        this.offsetZ = value;
    }

    public final float getOffsetY() {
        return this.offsetY;
    }

    public final void setOffsetY(float value) {
        this.offsetY = value;
    }

    public final float getInnerLeft() {
        return this.innerLeft;
    }

    public final void setInnerLeft(float value) {
        this.innerLeft = value;
    }

    public final float getInnerTop() {
        return this.innerTop;
    }

    public final void setInnerTop(float value) {
        this.innerTop = value;
    }

    public final float getInnerRight() {
        return this.innerRight;
    }

    public final void setInnerRight(float value) {
        this.innerRight = value;
    }

    public final float getInnerBottom() {
        return this.innerBottom;
    }

    public final void setInnerBottom(float value) {
        this.innerBottom = value;
    }

    /**
     * Gap width is read as an unsigned 16-bit percent from the first series' group, so the chart
     * needs at least one series. Example: width 300, 3 categories, 2 series and gap 150 give
     * catWidth 100 and a bar width of 100 / 3.5 ≈ 28.57. Zero categories gives an infinite or NaN
     * width from float division.
     */
    final float computeBarWidth(boolean isCategoryAxis, int categories, int seriesCount) {
        float gapWidth = (chart.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapWidth() & 0xFFFF) / 100f;
        float catWidth = 0f;
        if (isCategoryAxis) {
            catWidth = (getHeight() / categories);
        } else {
            catWidth = (getWidth() / categories);
        }
        return (catWidth / ((float) seriesCount + gapWidth));
    }

    /**
     * Gap depth is an unsigned 16-bit percent; depth 150 with gap depth 50 gives 150 / 1.5 = 100.
     */
    final float computeDepthOffset() {
        float gapDepth = (chart.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapDepth() & 0xFFFF) / 100f;
        return (getDepth() / (1f + gapDepth));
    }

    /**
     * Fills and outlines the path with the wall's line, fill and effect format, then draws the
     * line effects over it using the same interior color.
     */
    final void drawWall(GraphicsPath2 path) {
        Color2 interiorColor = Color2.ArgbConstants;
        // Only the floor wall takes wall color 0 as its interior color; other walls keep the
        // ArgbConstants color.
        if (this.wall == this.chart.getChart().getFloor()) {
            interiorColor = this.chart.getChart().getWallColor((byte) 0);
        }
        ShapeLineRenderer.drawShapeWithBuffer(interiorColor.toColor(),
                Color2.ArgbConstants.toColor(),
                this.chart, path,
                (LineFormat) this.wall.getFormat().getLine(),
                (FillFormat) this.wall.getFormat().getFill(),
                this.wall.getFormat().getEffect(),
                1f);

        ShapeLineRenderer.drawLineEffects(interiorColor.toColor(),
                this.chart, path,
                (LineFormat) this.wall.getFormat().getLine(),
                this.wall.getFormat().getEffect());
    }

    final void drawWallFill(GraphicsPath2 path, float depth) {
        Color2 defaultColor = getWallFill();
        ShapeLineRenderer.drawFillWithEffect(defaultColor.toColor(),
                this.chart, path,
                (FillFormat) this.wall.getFormat().getFill(),
                depth,
                this.wall.getFormat().getEffect());
    }

    /**
     * The style plus one selects the color. Up to 32 uses ArgbConstants; 33–34 uses wall color 0
     * at brightness 0.5; 35–40 uses wall color (value − 34) at brightness 0.2; anything above uses
     * wall color 0 at brightness 0.95. Each adjusted color is forced to alpha 255. Example: style
     * 36 gives 37, so wall color 3 is used.
     */
    protected final Color2 getWallFill() {
        Color2 result;
        int wallStyle = chart.getChart().getStyle() + 1;
        result = Color2.ArgbConstants.toColor();
        if (wallStyle <= 32) {
            Color2.ArgbConstants.copyTo(result);
        } else if (wallStyle <= 34) {
            this.chart.getChart().getWallColor((byte) 0).copyTo(result);
            ShapeLineRenderer.adjustBrightness(result.toColor(), 0.5).copyTo(result);
            Color2.withAlpha(255, result.toColor()).copyTo(result);
        } else if (wallStyle <= 40) {
            this.chart.getChart().getWallColor((byte) (wallStyle - 34)).copyTo(result);
            ShapeLineRenderer.adjustBrightness(result.toColor(), 0.2).copyTo(result);
            Color2.withAlpha(255, result.toColor()).copyTo(result);
        } else {
            this.chart.getChart().getWallColor((byte) 0).copyTo(result);
            ShapeLineRenderer.adjustBrightness(result.toColor(), 0.95).copyTo(result);
            Color2.withAlpha(255, result.toColor()).copyTo(result);
        }
        return result;
    }

    void drawBorder() {
        if (this.wall == null) {
            return;
        }
        FillFormat format = (FillFormat) this.wall.getFormat().getFill();
        GraphicsPath2 path = new GraphicsPath2();
        path.addRectanglePath(new RectangleF2(getInnerLeft(), getInnerTop(), getInnerRight() - getInnerLeft(), getInnerBottom() - getInnerTop()));
        ShapeFill fill = ShapeLineRenderer.createFillBrush(getWallFill().toColor(), format, this.chart, 1f, path);
        // Fill kind 0 means there is nothing to draw, so the method stops before any bounds or
        // renderer work.
        if ((fill.getFillKind() == 0)) {
            return;
        }
        // The wall is drawn extruded backwards by its depth.
        float depth = -getDepth();
        float offsetX = 0f;
        RectangleF2 bounds = getBounds().copyRect();
        // Without right-angle axes, the shift comes from the series wall, and the layout's bounds
        // replace the wall's own. Example: a depth offset of 100 at 100% depth with gap depth 50
        // gives xdepth 100 and offsetX −150.
        if (!chart.getChart().getRotation3D().getRightAngleAxes()) {
            float xdepth = this.chart.getSeriesWall().computeDepthOffset() * ((this.chart.getChart().getRotation3D().getDepthPercents() & 0xFFFF) / 100f);
            offsetX = -(xdepth + (xdepth * ((this.chart.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapDepth() & 0xFFFF) / 100f)));
            this.chart.getBounds().copyTo(bounds);
        }
        ShapeRenderer7 renderer = this.chart.getRenderer();
        if ((fill.getFillKind() != 0) && (fill.getFillKind() != -1)) {
            // The renderer is enabled only for nonzero depth, and it is disabled after rendering,
            // so it is left off for later drawing.
            if (depth != 0f) {
                renderer.setEnabled(true);
            }
            renderer.renderText(bounds.copyRect(), fill, null, path, depth, offsetX);
            renderer.setEnabled(false);
        }
    }

    void drawBorder3D() {
        if (this.wall == null) {
            return;
        }
        throw new NotImplementedException("ChartWallRenderContext.DrawBorder3D");
    }

    /**
     * The rectangle starts height below the stored top: top 200 and height 50 give y 150.
     */
    final RectangleF2 getBounds() {
        return new RectangleF2(getLeft(), getTop() - getHeight(), getWidth(), getHeight());
    }
}
