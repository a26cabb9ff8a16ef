package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.common.AdjustValueConverter;
import com.belvovio.editor.internal.common.ObjectCasts;
import com.belvovio.editor.internal.graphics.Bounds;
import com.belvovio.editor.internal.graphics.Border2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.graphics.RenderHints;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.graphics.SizeF2;
import com.belvovio.editor.internal.graphics.SolidBrush2;
import com.belvovio.editor.internal.graphics.drawing.GraphicsState;
import java.util.ArrayList;
import com.belvovio.editor.internal.c.a.c.Color;

/**
 * Static helpers that draw rotated text, axis labels and tick marks, and size series labels. Every
 * drawing method that changes the canvas transform saves the canvas state first and restores it
 * after drawing.
 */
final class ScaleHelper {
    private static double spacingFactor = 0.98;
    private static double epsilon = 1e-10;
    private static float smallOffset = 0.01f;
    private static float LABEL_SCALE = 1.9f;
    private static float labelPadding = 2.2f;


    /**
     * Only 0 and ±90 degrees have their own branches. Every other angle, including 180, uses the
     * measured-size branch.
     */
    public static void drawRotatedText(DrawingCanvas canvas, RectF bounds, String text,
                                       int angle, Border2 font, Color color,
                                       int hAlign, int vAlign) {
        RenderHints hints = new RenderHints(RenderHints.defaultHints());
        hints.setHorizontalAlignment(TextLayout2.mapAlignment(hAlign));
        hints.setVerticalAlignment(TextLayout2.mapAlignment(vAlign));
        Object cacheState = null;
        // The absolute value lets -90 share the 90 case, while rotate(-angle) keeps the sign. So
        // 90 and -90 turn the text in opposite directions.
        switch (Math.abs(angle)) {
        case 0:
            canvas.drawString(text, font, new SolidBrush2(color), bounds, hints);
            break;
        case 90:
        {
            GraphicsState state = canvas.saveState();
            // Rotation happens about the centre of the bounds, so the rectangle is rebuilt around
            // the origin.
            canvas.translate(bounds.getX() + bounds.getWidth() / 2,
                    bounds.getY() + bounds.getHeight() / 2);
            canvas.rotate(-angle);
            // Width and height are swapped so the quarter-turned box covers the same screen area
            // as the original. For example, 40x100 becomes 100x40.
            bounds = new RectF(-bounds.getHeight() / 2, -bounds.getWidth() / 2,
                    bounds.getHeight(), bounds.getWidth());
            hints.setMode(3);
            canvas.drawString(text, font, new SolidBrush2(color), bounds, hints);
            canvas.restoreState(state);
        }
        break;
        default:
        {
            GraphicsState state = canvas.saveState();
            // The diagonal is the longest straight run inside the bounds, and it caps the
            // measuring width. A 30x40 box gives a width of 50.
            double diag = Math.sqrt(Math.pow(bounds.getWidth(), 2)
                    + Math.pow(bounds.getHeight(), 2));
            hints.setFlags(4096);
            SizeF2 size = canvas.measureString(text, font, (int)diag, hints);
            canvas.translate(bounds.getX() + bounds.getWidth() / 2,
                    bounds.getY() + bounds.getHeight() / 2);
            canvas.rotate(-angle);
            // The text is centred on the rotation point using its measured size, not the original
            // bounds.
            bounds = new RectF(-size.getWidth() / 2, -size.getHeight() / 2,
                    size.getWidth(), size.getHeight());
            canvas.drawString(text, font, new SolidBrush2(color), bounds, hints);
            canvas.restoreState(state);
        }
        break;
        }
    }


    static void drawAxisLabel(DrawingCanvas g, String text, PointF2 anchor,
                              SizeF2 maxSize, int rotation, Border2 font,
                              Color color, int position) throws Exception {
        GraphicsState state = g.saveState();
        SolidBrush2 brush = new SolidBrush2(color);
        RenderHints hints = new RenderHints(RenderHints.defaultHints());
        hints.setMode(3);
        // The size comes from fresh default hints, so it does not depend on the alignment or mode
        // set on the drawing hints.
        SizeF2 size = g.measureStringAt(text, font, anchor, new RenderHints(RenderHints.defaultHints()));
        double alpha = Math.abs(rotation) / 180.0 * Math.PI;
        // This is the horizontal extent of the rotated label. For a width of 100, a height of 20
        // and a rotation of 30 degrees: 100*0.866 + 20*0.5 = 96.6.
        float diag = (float)(size.getWidth() * Math.cos(alpha) + size.getHeight() * Math.sin(alpha));
        float labelWidth = 0.0f;
        RectF rect;
        if (diag <= maxSize.getWidth()) {
            labelWidth = size.getWidth();
        } else {
            // This solves the same expression for the width that fits maxSize. With a maximum of
            // 80 in the example above: (80 - 10) / 0.866 ≈ 80.8.
            labelWidth = (float)((maxSize.getWidth() - size.getHeight() * Math.sin(alpha))
                    / Math.cos(alpha));
        }
        // These offsets are 80% of the label height, projected and halved. With a height of 20 at
        // 30 degrees, topOffset is 4 and leftOffset is about 6.93. topAdjustment is 10% of the
        // height, which is 2.
        float topOffset = (float)(size.getHeight() * 0.8 * Math.sin(alpha)) / 2;
        float leftOffset = (float)(size.getHeight() * 0.8 * Math.cos(alpha)) / 2;
        float topAdjustment = size.getHeight() * 0.1f;
        g.translate(anchor.getX(), anchor.getY());
        g.rotate(-rotation);
        rect = RectF.empty();
        // Positions 0 and 3 pick the side from the sign of the rotation, but with opposite signs.
        // Position 1 always extends left and is right-aligned. Any other value extends right and
        // is left-aligned.
        if (position == 0) {
            //horizontal
            if (rotation > 0) {
                rect = new RectF(-labelWidth, 0, labelWidth, size.getHeight());
                hints.setHorizontalAlignment(2);
                g.translate(-topAdjustment, leftOffset);
            } else {
                rect = new RectF(0, 0, labelWidth, size.getHeight());
                hints.setHorizontalAlignment(0);
                g.translate(topAdjustment, leftOffset);
            }
            //move half height of label to top, so text is on center of label
            rect.setTop(rect.getTop() - size.getHeight() / 2);
        } else if (position == 3) {
            if (rotation < 0) {
                rect = new RectF(-labelWidth, 0, labelWidth, size.getHeight());
                hints.setHorizontalAlignment(2);
                g.translate(-topAdjustment, -leftOffset);
            } else {
                rect = new RectF(0, 0, labelWidth, size.getHeight());
                hints.setHorizontalAlignment(0);
                g.translate(topAdjustment, -leftOffset);
            }
            //move half height of label to top, so text is on center of label
            rect.setTop(rect.getTop() - size.getHeight() / 2);
        } else if (position == 1) {
            rect = new RectF(-labelWidth, -size.getHeight() / 2, labelWidth, size.getHeight());
            hints.setHorizontalAlignment(2);
            g.translate(-topOffset, 0);
        } else {
            rect = new RectF(0, -size.getHeight() / 2, labelWidth, size.getHeight());
            hints.setHorizontalAlignment(0);
            g.translate(topOffset, 0);
        }
        {
            // The box is padded by 3 units in height and 1 in width beyond the measured size
            // before drawing.
            rect.setHeight(rect.getHeight() + 3f);
            rect.setWidth(rect.getWidth() + 1f);
            g.drawString(text, font, brush, rect, hints);
            g.restoreState(state);
        }
    }


    static void drawAxisLabelWithOptions(DrawingCanvas g, String text, PointF2 anchor,
                                         SizeF2 maxSize, int rotation, Border2 font,
                                         Color color, int position, TextStyle2 textStyle) throws Exception {
        GraphicsState state = g.saveState();
        SolidBrush2 brush = new SolidBrush2(color);
        RenderHints hints = new RenderHints(RenderHints.defaultHints());
        hints.setMode(3);
        SizeF2 size = g.measureStringAt(text, font, anchor, new RenderHints(RenderHints.defaultHints()));
        double alpha = Math.abs(rotation) / 180.0 * Math.PI;
        float diag = (float)(size.getWidth() * Math.cos(alpha) + size.getHeight() * Math.sin(alpha));
        float labelWidth = 0;
        if (diag <= maxSize.getWidth()) {
            labelWidth = size.getWidth();
        } else {
            labelWidth = (float)((maxSize.getWidth() - size.getHeight() * Math.sin(alpha))
                    / Math.cos(alpha));
        }
        labelWidth = size.getWidth();
        // Unlike drawAxisLabel, this offset has no 0.8 factor. A height of 20 at 30 degrees gives
        // 5.
        float topOffset = (float)(size.getHeight() * Math.sin(alpha)) / 2;
        g.translate(anchor.getX(), anchor.getY());
        g.rotate(-rotation);
        RectF rect = RectF.empty();
        if (position == 0) {
            //horizontal
            if (rotation > 0) {
                rect = new RectF(-labelWidth, 0, labelWidth, size.getHeight());
                hints.setHorizontalAlignment(2);
                g.translate(-topOffset, 0);
            } else {
                rect = new RectF(0, 0, labelWidth, size.getHeight());
                hints.setHorizontalAlignment(0);
                g.translate(topOffset, 0);
            }
            //move half height of label to top, so text is on center of label
            rect.setTop(rect.getTop() - size.getHeight() / 2);
        } else if (position == 3) {
            if (rotation < 0) {
                rect = new RectF(-labelWidth, 0, labelWidth, size.getHeight());
                hints.setHorizontalAlignment(2);
                g.translate(-topOffset, 0);
            } else {
                rect = new RectF(0, 0, labelWidth, size.getHeight());
                hints.setHorizontalAlignment(0);
                g.translate(topOffset, 0);
            }
            //move half height of label to top, so text is on center of label
            rect.setTop(rect.getTop() - size.getHeight() / 2);
        } else if (position == 1) {
            rect = new RectF(-labelWidth, -size.getHeight() / 2, labelWidth, size.getHeight());
            hints.setHorizontalAlignment(2);
            g.translate(-topOffset, 0);
        } else {
            rect = new RectF(0, -size.getHeight() / 2, labelWidth, size.getHeight());
            hints.setHorizontalAlignment(0);
            g.translate(topOffset, 0);
        }
        {
            rect.setHeight(rect.getHeight() + 3f);
            rect.setWidth(rect.getWidth() + 5f);
            boolean cachable = true;
            {
                cachable = MathUtils.isBlank(text);
                ArrayList parts = MathUtils.splitText(text, textStyle.getFontStyle(),
                        textStyle.getTextOptions(), false);
                int horizontalAlignment = 1;
                int verticalAlignment = 1;
                TextRunCollection textRuns = new TextRunCollection();
                MathUtils.applyStyle(parts, textRuns, textStyle.getFont(), color, new FontEffects());
                Offset offset = new Offset();
                offset.setHorizontal(TextLayout2.mapAlignment(horizontalAlignment));
                offset.setVertical(TextLayout2.mapAlignment(verticalAlignment));
                TextFlowLayout gs = new TextFlowLayout(rect, offset, textRuns, textStyle.getFont(), cachable);
                gs.textOptions = ObjectCasts.cast(textStyle.getTextOptions(), TextOptions.class);
                // This needs the style's axis, its chart and the chart settings to be present.
                gs.warningCallback = textStyle.getAxis().getChart().getSettings().getWarningCallback();
                gs.render(g, textStyle.getAxis().getChart().isDirty());
                g.restoreState(state);
            }
        }
    }


    static void prepareAxisLayout(ChartRenderer chart) throws Exception {
        if (chart.getSecondaryArea().isHidden()) {
            return;
        }
        boolean centered;
        // The top axis counts as centred when its range is empty, that is, when its minimum equals
        // its maximum.
        centered = chart.getAxisTop().getMinimum() == chart.getAxisTop().getMaximum();
        // Tick types are changed only for a negative margin. A zero or positive margin leaves both
        // axes as they are.
        if (chart.getMargin() < 0) {
            if (centered) {
                chart.getAxisX().setTickType(3);
                chart.getAxisRight().setTickType(3);
                chart.getAxisX().setEnabled(false);
                chart.getAxisRight().setEnabled(false);
            } else if (chart.getAxisX().getTickType() == 1
                    || !chart.getAxisTop().isInverted()) {
                chart.getAxisX().setTickType(3);
                chart.getAxisRight().setTickType(3);
            }
        }
    }


    static Size2 measureSeriesLabels(DrawingCanvas canvas, AxisModel axis,
                                     Bounds drawingRect) throws Exception {
        ArrayList items = axis.items;
        // An empty item list returns here. This also keeps the division by count below from seeing
        // zero.
        if (axis.getType() == 3 || items.size() == 0
                || axis.getChart().getMargin() < 0) {
            return new Size2(0, 0);
        }
        TextStyle2 textStyle = axis.getTextStyle();
        // Measuring a single character gives the size of one line of label text.
        Size2 maxLabelSize = TextLayout2.measureText(axis.getChart().getCanvas(), "a",
                textStyle.getRotation(), textStyle.getFont(), drawingRect.getSize(),
                1, 1, textStyle.getWrapWidth(),
                axis.getChart().isDirty());
        // For example, a measured width of 10 with a scale of 100 stores 10 * 100 / 250 = 4.
        axis.getTextStyle().setScaledWidth((float)maxLabelSize.getWidth()
                * axis.getTextStyle().getScale() / 250);
        SizeF2 labelSize = new SizeF2(0.0f, 0.0f);
        ChartRenderer chart = axis.getChart();
        int count = items.size();
        PointF2[] labelPoint = LabelLayout.getEdgePoints(chart);
        float tickSpacing = 0;
        // Edge points at equal Y mean the axis runs horizontally. Each label then gets an equal
        // share of the axis length, for example 400 / 8 = 50.
        if (labelPoint[0].getY() == labelPoint[1].getY()) {
            labelSize.setWidth(Math.abs((labelPoint[1].getX() - labelPoint[0].getX()) / (float)count));
            // With a zero margin, each slot is at least 40 wide.
            if (chart.getMargin() == 0 && labelSize.getWidth() < 40f) {
                labelSize.setWidth(40f);
            }
            labelSize.setHeight(drawingRect.getHeight() * 0.5f);
        } else {
            tickSpacing = Math.abs(labelPoint[1].getY() - labelPoint[0].getY()) / (float)items.size();
            labelSize.setWidth(drawingRect.getWidth() * 0.5f);
            // The available height grows with the start index. A start index of 0 gives a height
            // of 0, which the loop below raises.
            labelSize.setHeight(tickSpacing * axis.getStartIndex());
            if (axis.isAutoSpacing()) {
                // skip labels until one fits into the available height
                while (labelSize.getHeight() < maxLabelSize.getHeight() * 0.85f
                        && axis.getLayout().getMode() == 0
                        && axis.getStartIndex() < items.size()) {
                    // This changes the axis's start index itself, so the skip persists after
                    // measuring. The loop stops at items.size().
                    axis.setStartIndex(axis.getStartIndex() + 1);
                    labelSize.setHeight(tickSpacing * axis.getStartIndex());
                }
            }
        }
        Size2 tempSize = null;
        int labelWidth = 0;
        int labelHeight = 0;
        // For unstacked text at ±90 degrees, the width and height limits trade places.
        if (!textStyle.isStacked() && (Math.abs(textStyle.getRotation()) == 90)) {
            float swap = labelSize.getWidth();
            labelSize.setWidth(labelSize.getHeight());
            labelSize.setHeight(swap);
        }
        for (int i = 0; i < items.size(); ++i) {
            String text = "";
            tempSize = TextLayout2.measureText(canvas, formatValue(axis, axis.items.get(i)),
                    textStyle.getRotation(), textStyle.getFont(), labelSize, 1,
                    1, textStyle.getWrapWidth(), axis.getChart().isDirty());
            if (tempSize.getWidth() > labelWidth) {
                labelWidth = tempSize.getWidth();
            }
            if (tempSize.getHeight() > labelHeight) {
                labelHeight = tempSize.getHeight();
            }
        }
        // drawAxisContent reads these fields to place and size each label, so measuring must run
        // first.
        axis.labelWidth = labelWidth;
        axis.labelHeight = labelHeight;
        return new Size2(labelWidth, labelHeight);
    }


    static void drawAxisContent(DrawingCanvas g, AxisModel axis) throws Exception {
        if (axis.getChart().getSecondaryArea().isHidden()) {
            return;
        }
        ChartRenderer chart = axis.getChart();
        // Layout must run before the primary tick metrics are read.
        chart.layout();
        TextMetrics labelSize = chart.getPrimaryTicks();
        PointF2 startAxis = LabelLayout.pickAnchorPoint(chart.getAxisX(), false);
        axis.getLineFormat().drawLine(startAxis.getX(), startAxis.getY(), startAxis.getX(),
                startAxis.getY() - labelSize.getHeight());
        PointF2 textAnchor = LabelLayout.getLabelAnchor(chart);
        TextStyle2 textStyle = axis.getTextStyle();
        // This requires at least one series. A missing first category is handled below.
        CategoryItem category = chart.getSeriesCollection().getSeries(0).getCategories().getItem(0);
        String labelText = category != null ? category.getText() : "";
        boolean showMarkers = category != null ? category.isVisible() : true;
        boolean useCategories = textStyle.isShowCategories() && category != null;
        float labelWidth = 0.0f;
        int horizontalAlignment = 8;
        float labelx;
        // An anchor right of the plot's left edge puts the labels on the right side, after the
        // tick and gap. Otherwise they sit left of the anchor, offset by the stored label width.
        if (textAnchor.getX() > chart.getPrimaryTicks().getLeft()) {
            horizontalAlignment = 7;
            labelx = textAnchor.getX() + axis.getTickLength() + axis.getLabelGap();
        } else {
            labelx = textAnchor.getX() - axis.labelWidth - axis.getTickLength() - axis.getLabelGap();
        }
        ArrayList labels = axis.items;
        // In log scale the bounds and step are compared in log space, to match the item values.
        double maxval = axis.isLogScale() ? axis.toLog(axis.getMax()) : axis.getMax();
        double minval = axis.isLogScale() ? axis.toLog(axis.getMin()) : axis.getMin();
        double major = axis.isLogScale() ? axis.toLog(axis.getSpacing()) : axis.getSpacing();
        for (int i = 0; i < axis.items.size(); ++i) {
            // Items must be Double, or the cast throws.
            double result = (((Double)axis.items.get(i)).doubleValue());
            double label = axis.isLogScale() ? axis.fromLog(result) : result;
            // only values whose distance to a neighbour equals the major step get a label
            boolean matchesMajor;
            // Index 2 onward compares with the previous value, and indexes 0 and 1 compare with
            // the next. A value gets a label when its distance matches the major step within a
            // relative 1e-10. With a step of 10, the pair 20 and 30 gives |10 - 10| / 10 = 0. The
            // last item of a one-item list always matches.
            if (i - 1 > 0) {
                matchesMajor = !(Math.abs(MathUtils.difference
                        (major, Math.abs(MathUtils.difference(AdjustValueConverter.toDouble(labels.get(i)),
                                AdjustValueConverter.toDouble(labels.get(i - 1))))))
                        / major
                        > epsilon);
            } else {
                matchesMajor = i + 1 >= labels.size() || !(Math.abs(MathUtils.difference
                        (major, Math.abs(MathUtils.difference(AdjustValueConverter.toDouble(labels.get(i)),
                                AdjustValueConverter.toDouble(labels.get(i + 1))))))
                        / major
                        > epsilon);
            }
            if (matchesMajor) {
                float y = 0;
                // This is the fraction of the range, scaled to the tick height. With a range of 0
                // to 100, a value of 25 and a height of 200, the offset is 50.
                float offset = (float)((result - minval) /
                        (maxval - minval) * chart.getPrimaryTicks().getHeight());
                if (!axis.isReversed()) {
                    // Screen y grows downward, so a normal axis subtracts from its bottom and a
                    // reversed one adds from its top.
                    y = startAxis.getY() - offset;
                } else {
                    y = textAnchor.getY() - labelSize.getHeight() + offset;
                }
                if (axis.getType() != 3) {
                    if (axis.isPercent()) {
                        labelText = "0%";
                    } else {
                        // In linear scale the value is multiplied by 10^precision. With a
                        // precision of 2, 1.5 becomes 150.
                        label = axis.isLogScale() ? label : label * Math.pow(10,
                                axis.getNumberFormat().getPrecision());
                    }
                    String categoryText = "";
                    Color fontColor = textStyle.getColor();
                    String itemText;
                    Color itemColor;
                    if (useCategories) {
                        itemText = LabelFormatter.format(chart.getLocale(), label, labelText,
                                showMarkers, chart.getFormatFlags());
                        itemColor = LabelFormatter.resolveColor(label, labelText, fontColor, axis);
                    } else {
                        itemText = formatValue(axis, label);
                        itemColor = LabelFormatter.resolveColor(label, textStyle.getFontFamily(), fontColor, axis);
                    }
                    drawTextWithOptions(g,
                            Bounds.fromRect(new RectF(labelx, y - axis.labelHeight / 2f,
                                    axis.labelWidth, axis.labelHeight)),
                            itemText,
                            textStyle.getRotation(),
                            ObjectCasts.cast(textStyle.getTextOptions(), TextOptions.class),
                            textStyle.getFont(),
                            itemColor, horizontalAlignment,
                            1,
                            RenderHints.defaultHints(),
                            chart.isDirty());
                }
                // Ticks are drawn even for type 3 axes, whose labels are skipped above.
                drawTickLines(g, axis, startAxis.getX(), y);
            }
        }
        drawGridLines(g, axis, startAxis.getX(), startAxis.getY() - labelSize.getHeight(),
                startAxis.getY());
    }


    private static void drawTickLines(DrawingCanvas g, AxisModel axis, float startx,
                                      float starty) {
        boolean drawOutside;
        boolean drawInside;
        // Mark type 2, or an invisible axis line, draws nothing.
        if (axis.getMajorTickMark() == 2
                || !axis.getLineFormat().isVisible()) {
            return;
        }
        ChartRenderer chart = axis.getChart();
        TextMetrics labelSize = chart.getPrimaryTicks();
        drawOutside = false;
        drawInside = false;
        switch (axis.getMajorTickMark()) {
        case 0:
            drawOutside = true;
            drawInside = drawOutside;
            break;
        case 1:
            drawOutside = true;
            // Types 1 and 3 draw one side only. For an axis right of the plot's left edge the side
            // flips. Other mark values draw nothing.
            if (startx > chart.getPrimaryTicks().getLeft()) {
                drawInside = drawOutside;
                drawOutside = false;
            }
            break;
        case 3:
            drawInside = true;
            if (startx > chart.getPrimaryTicks().getLeft()) {
                drawInside = false;
                drawOutside = true;
            }
            break;
        default:
            break;
        }
        if (drawOutside) {
            // The outside tick runs toward +x, and the inside tick toward -x.
            axis.getLineFormat().drawLine(startx, starty, startx + axis.getTickLength(), starty);
        }
        if (drawInside) {
            axis.getLineFormat().drawLine(startx - axis.getTickLength(), starty, startx, starty);
        }
    }


    private static void drawGridLines(DrawingCanvas g, AxisModel axis, float startx,
                                      float starty, float startValue) {
        boolean drawOutside;
        boolean drawInside;
        if (axis.getMinorTickMark() == 2
                || !axis.getLineFormat().isVisible()) {
            return;
        }
        float y = 0;
        ChartRenderer chart = axis.getChart();
        TextMetrics labelSize = chart.getPrimaryTicks();
        drawOutside = false;
        drawInside = false;
        switch (axis.getMinorTickMark()) {
        case 0:
            drawOutside = true;
            drawInside = drawOutside;
            break;
        case 1:
            drawOutside = true;
            if (startx > chart.getPrimaryTicks().getLeft()) {
                drawInside = drawOutside;
                drawOutside = false;
            }
            break;
        case 3:
            drawInside = true;
            if (startx > chart.getPrimaryTicks().getLeft()) {
                drawInside = false;
                drawOutside = true;
            }
            break;
        default:
            break;
        }
        // This is the pixel step between minor marks. A span of 0.5 over a range of 10 across 200
        // pixels gives 0.05 * 200 = 10.
        float scale = (float)(axis.getPixelSpan() / (axis.getMax() - axis.getMin())
                * (startValue - starty));
        // A normal axis starts at the bottom and steps upward with a negative step. A reversed
        // axis starts at the top and steps down.
        if (!axis.isReversed()) {
            y = startValue;
            scale = -scale;
        } else {
            y = starty;
        }
        // At least one mark is always drawn. The loop stops once y leaves [starty, startValue], so
        // the step must be nonzero.
        do {
            if (drawOutside) {
                axis.getLineFormat().drawLine(startx, y, startx + axis.getMinorStep(), y);
            }
            if (drawInside) {
                axis.getLineFormat().drawLine(startx - axis.getMinorStep(), y, startx, y);
            }
            y += scale;
        } while (starty <= y && y <= startValue);
    }
}
