/*
 * Draws a fixed-outline shape together with its text. draw reads the first adjustment value
 * (default 1800), builds a ShapeGeometry2 from the static point, flag, guide and handle tables,
 * fills in white when the fill is default, and renders the outline. It then calls drawContent
 * inside the same saved graphics state. drawContent shrinks the text bounds by the scaled
 * adjustment and the line weight, trims one side by a font-size margin that depends on the
 * alignment, and draws the text.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.common.AdjustValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.PathPoint;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.shapes.runtime.common.graphics.state.GraphicsState;
import com.belvovio.editor.internal.c.a.c.Color;

/**
 * 文本路径形状：在画布上绘制形状及其文本
 */
class TextPathShape extends BaseGeometry {

    /** 几何点定义 */
    static final PathPoint[] guidePoints = new PathPoint[]
            {
                new PathPoint(-2147483644, 0),
                new PathPoint(-2147483648, -2147483647),
                new PathPoint(-2147483648, -2147483642),
                new PathPoint(0, 10800),
                new PathPoint(-2147483648, -2147483641),
                new PathPoint(-2147483648, -2147483646),
                new PathPoint(-2147483644, 21600),
                new PathPoint(-2147483640, 21600),
                new PathPoint(-2147483645, -2147483646),
                new PathPoint(-2147483645, -2147483641),
                new PathPoint(21600, 10800),
                new PathPoint(-2147483645, -2147483642),
                new PathPoint(-2147483645, -2147483647),
                new PathPoint(-2147483640, 0),
                new PathPoint(-2147483644, 0),
                new PathPoint(-2147483644, 0),
                new PathPoint(-2147483648, -2147483647),
                new PathPoint(-2147483648, -2147483642),
                new PathPoint(0, 10800),
                new PathPoint(-2147483648, -2147483641),
                new PathPoint(-2147483648, -2147483646),
                new PathPoint(-2147483644, 21600),
                new PathPoint(-2147483640, 21600),
                new PathPoint(-2147483645, -2147483646),
                new PathPoint(-2147483645, -2147483641),
                new PathPoint(21600, 10800),
                new PathPoint(-2147483645, -2147483642),
                new PathPoint(-2147483645, -2147483647),
                new PathPoint(-2147483640, 0)
            };

    /** 几何标志 */
    static final int[] guideFlags = new int[]
            {
                42753,
                1,
                43009,
                42753,
                1,
                43009,
                1,
                42753,
                1,
                43009,
                42753,
                1,
                43009,
                1,
                24576,
                32784,
                42753,
                1,
                43009,
                42753,
                1,
                43009,
                32768,
                42753,
                1,
                43009,
                42753,
                1,
                43009,
                32768
    };

    /** 文本矩形点定义 */
    static final PathPoint[] textRectPoints = new PathPoint[]
            {
                new PathPoint(10800, 0),
                new PathPoint(0, 10800),
                new PathPoint(10800, 21600),
                new PathPoint(21600, 10800)
            };

    /** 形状控制点 */
    static final ChartGuide[] handles = new ChartGuide[]
            {
                new ChartGuide(24576, 320, 327, 0),
                new ChartGuide(24576, 321, 327, 0),
                new ChartGuide(40960, 323, 0, 327),
                new ChartGuide(40960, 322, 0, 327),
                new ChartGuide(8193, 1024, 2, 1),
                new ChartGuide(8193, 327, 2, 1),
                new ChartGuide(32768, 10800, 0, 327),
                new ChartGuide(32768, 21600, 0, 1030),
                new ChartGuide(40960, 322, 0, 1029),
                new ChartGuide(8193, 327, 1, 3),
                new ChartGuide(24576, 1033, 327, 0),
                new ChartGuide(24576, 320, 1034, 0),
                new ChartGuide(24576, 321, 1033, 0),
                new ChartGuide(40960, 322, 0, 1034),
                new ChartGuide(40960, 323, 0, 1033)
            };

    /** 形状调整值 */
    private int[] textWidth = new int[]
            {
                1800
            };

    /** 点集定义 */
    static final ChartPointPair[] handleSets = new ChartPointPair[]
            {
                new ChartPointPair(new PathPoint(-2147483637, -2147483636), new PathPoint(-2147483635, -2147483634))
            };

    /**
     * 构造函数：初始化文本路径形状
     * @param paint 绘图接口
     * @param linePeak 线条峰值
     * @param sweepPeak 扫描峰值
     * @param shape 形状对象
     */
    TextPathShape(DrawingCanvas paint, float linePeak, float sweepPeak, ShapeOptions shape) {
        super(paint, linePeak, sweepPeak, shape);
    }

    /**
     * 绘制形状：绘制文本路径形状主体
     */
    @Override
    void draw() throws Exception {
        // Position and size are truncated to int before the bounds and the renderer are built.
        int x = (int) this.shape.getX();
        int y = (int) this.shape.getY();
        int width = (int) this.shape.getWidth();
        int height = (int) this.shape.getHeight();
        RectF bounds = new RectF(x, y, width, height);
        // The state saved here is restored only after drawContent returns, so the text is drawn
        // under the same render hint.
        GraphicsState state = this.graphics.save();
        this.graphics.setRenderHint(4, true);
        int textWidth = 0;
        // The field is replaced on every draw, so it always holds the adjustment used for the most
        // recent geometry.
        if (this.shape.adjustments.values.size() > 0) {
            int adjustValue = AdjustValueConverter.toInt(((ShapeAdjustment) this.shape.adjustments.values.get(0)).getValue());
            this.textWidth = new int[]
                    {
                        adjustValue
                    };
        } else {
            this.textWidth = new int[]
                    {
                        1800
                    };
        }
        // Only textWidth changes between calls; every other table passed here is a shared static
        // array.
        ShapeGeometry2 geometry = new ShapeGeometry2(guidePoints, guideFlags, handles, this.textWidth, handleSets, 21600, 21600, Integer.MIN_VALUE, Integer.MIN_VALUE, textRectPoints);
        // The default fill is turned to white on the shape itself before the renderer reads the
        // fill colour, so the change stays on the shape after drawing.
        if (this.shape.getFill().isDefault()) {
            this.shape.getFill().setFillColor(Color.getWhite());
        }
        ShapeRenderer2 shapeRenderer = new ShapeRenderer2(186, x, y, width, height, this.shape.getLine().getLineColor(), this.shape.getLine().getLineWeight(), this.shape.getFill().getFillColor(), geometry);
        shapeRenderer.setRotation(this.shape.getRotation());
        shapeRenderer.draw(this.graphics, this.shape, bounds);
        // Text drawing runs while the saved state is still active and before restore.
        this.drawContent();
        this.graphics.restore(state);
    }

    /**
     * 绘制内容：绘制文本路径形状内容
     */
    @Override
    void drawContent() throws Exception {
        float opacity = 0;
        // The graphics object is reset before the text bounds are worked out.
        this.graphics.reset();
        RectF bounds = this.shape.getTextBounds();
        float width = this.shape.getTextBounds().getWidth();
        float height = this.shape.getTextBounds().getHeight();
        // With no adjustment present, 1736 is used here, while draw falls back to 1800.
        float wordArtSize = (this.shape.adjustments.values.size() > 0) ? AdjustValueConverter.toFloat(Integer.valueOf(((ShapeAdjustment) this.shape.adjustments.values.get(0)).getValue())) : 1736;
        // The adjustment is scaled against the shorter side over 21600. For example, 1800 with a
        // 300 by 216 box gives 1800 * 216 / 21600 = 18.
        float textWidthPx = (wordArtSize * ((width > height) ? height : width)) / 21600.0F;
        if (!this.shape.getLine().isHidden()) {
            // Negative amounts are passed to inflate. With textWidthPx 18 and line weight 1, the
            // horizontal amount is -(18 + 16) / 2 = -17 and the vertical amount is -8. A hidden
            // line leaves the bounds unchanged.
            bounds.inflate(-(textWidthPx + (this.shape.getLine().getLineWeight() * 16)) / 2, -(this.shape.getLine().getLineWeight() * 16) / 2);
        }
        // The font-size margin is removed from the left for alignment codes 7 or 9, and from the
        // width for 0 or 8, but only when that side's own margin truncates to 0.
        float margin = ShapeRenderer5.toQuarterValue(this.shape.getFont().getSize());
        if ((this.shape.getTextAlignment() == 7) || (this.shape.getTextAlignment() == 9)) {
            if (((int) this.shape.getMargins().getLeft()) == 0) {
                bounds.setX(bounds.getX() + margin);
            }
        } else if ((this.shape.getTextAlignment() == 0) || (this.shape.getTextAlignment() == 8)) {
            if (((int) this.shape.getMargins().getRight()) == 0) {
                bounds.setWidth(bounds.getWidth() - margin);
            }
        }
        // Text that is exactly a single newline ends here, after the bounds were computed but
        // before anything is drawn.
        if (this.shape.getText().equals("\n")) {
            return;
        }
        ShapeRenderer5.drawShapeText(this.graphics, this.shape, bounds, this.shape.getText(), this.shape.getTextColor(), this.shape.getFont(), this.shape.getTextStyle(), this.shape.getTextAlignment(), this.shape.getWrapMode());
    }
}
