/*
 * Places a text label beside an optional scaler shape on an axis, and reports the label's size.
 * create turns the text into lines, lays them out as a block in the given style, and takes its
 * offset from the parent style's ascent. layoutAt then moves the scaler and the text content with
 * their transforms and gathers both into a new segment builder. It also packs the total width and
 * covered height into position. getSegments and getPosition give results only after layoutAt has
 * run; until then segments is null and position is 0.
 */
package com.belvovio.editor.internal.c.a.w;

import com.belvovio.editor.internal.layout4.LineSegmentBuilder;
import com.belvovio.editor.internal.support.internal.Matrix3;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.UnitConverter;

final class AxisLabelLayout
{
    private float axisLength, offset;
    private ShapeScaler scaler;
    private BlockLayout layout;
    private LineSegmentBuilder segments;
    private long position;
    private ChartModel2 model;

    private AxisLabelLayout(BlockLayout layout, ShapeScaler scaler, float axisLength, float offset, ChartModel2 model)
    {
        position = 0;

        this.layout = layout;
        this.scaler = scaler;
        this.axisLength = axisLength;
        this.offset = offset;
        this.model = model;
    }

    final void layoutAt(float x, float y, float space, float extraOffset, DrawingContext context)
    {
        float px = 0, py = 0, ay = 0;
        segments = new LineSegmentBuilder();

        boolean hasScaler = (scaler != null);
        // The text's vertical place is the axis length less the ascent offset and the caller's
        // extra offset.
        py = axisLength - offset - extraOffset;
        ay = axisLength;
        // Grow the height in whole axis lengths until it covers the laid-out block.
        if (layout.getBounds().getHeight() > axisLength)
        {
            // Example: axisLength 100 and block height 250 give ay 100, then 200, then 300, where
            // 309 is no longer below 250. The 1.03 factor lets a block up to about 3% taller than
            // a multiple stay at that multiple; height 205 stops at 200.
            if (NumberUtil.isValidScale(this.layout.getScale()))
                while ((ay * 1.03) < layout.getBounds().getHeight())
                    ay += axisLength;
        }
        if (hasScaler)
        {
            // The size is set first because the scaler's width and height are read below.
            scaler.setSize(x, y);
            if (scaler.getShape().getTransform() == null)
                scaler.getShape().setTransform(new Matrix3());
            px += space;
            // This aligns the scaler's bottom with axisLength less extraOffset, at the same
            // baseline adjustment as the text.
            float scalerY = (axisLength - scaler.getHeight()) - extraOffset;
            scaler.getShape().getTransform().translate(px, scalerY, 1);
        }

        // This is the label's x when there is no scaler, or when the scaler's width matches
        // neither width tested below. Example: axisLength 100000 gives 28670 - 12700 = 15970.
        float labelX = axisLength * 0.2867f - 12700.0f;
        if (hasScaler)
        {
            if (NumberUtil.areClose(scaler.getWidth(), 323850.0f))
                labelX = context.getMetrics().size * 0.7f;
            else if (NumberUtil.areClose(scaler.getWidth(), 242570.0f))
                labelX = context.getMetrics().size * 0.45f;
        }
        // With a scaler, the gap chosen above is added after the scaler's left space and width, so
        // the text starts to its right.
        labelX += (hasScaler ? px + scaler.getWidth() : 0);
        layout.getContent().getTransform().translate(labelX, py, 0);
        segments.setMetrics(layout.getContent());

        // Add the scaler's shape too.
        if (hasScaler)
            segments.setMetrics(scaler.getShape());
        // The packed width runs from the origin to the text's right edge; the height is the whole
        // number of axis lengths from the loop above.
        position = UnitConverter.pack(layout.getBounds().getWidth() + labelX, ay);
    }

    static AxisLabelLayout create(String text, InheritedStyle style, ShapeScaler scaler, float axisLength, DrawingContext context) throws Exception
    {
        return create(text, style, scaler, axisLength, context, null);
    }
    /**
     * The model takes no part in layout; it is only stored for getModel.
     */
    static AxisLabelLayout create(String text, InheritedStyle style, ShapeScaler scaler, float axisLength, DrawingContext context, ChartModel2 model) throws Exception
    {
        TextElement element = ChartRenderHelper.parseLinesToText(text);

        BlockLayout layout = BlockLayout.layoutDefault(element, style, context, false);

        // Offset taken from the ascent of the parent style.
        float offset = ChartRenderHelper.measureAscent(style.getParent(), context);
        return new AxisLabelLayout(layout, scaler, axisLength, offset, model);
    }

    final LineSegmentBuilder getSegments()
    {
        return segments;
    }

    final long getPosition()
    {
        return position;
    }

    final ChartModel2 getModel()
    {
        return model;
    }
}
