package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.base.util.AdjustValueConverter;
import com.belvovio.editor.internal.shapes.base.util.FloatUtil;
import com.belvovio.editor.internal.shapes.base.util.ObjectCasts;
import com.belvovio.editor.internal.graphics.Bounds;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import java.util.ArrayList;
import com.belvovio.editor.internal.c.a.c.Color;

// Draws the labels and the tick marks of chart axes.
final class ScaleHelper {


    private static double spacingFactor = 0.98;
    private static double epsilon = 1e-10;
    private static float tolerance = 0.01f;
    /**
     * Threshold for rate = |dl/dw| in drawGridLines. Above it a second major mark on a shallow
     * axis points down; at or below it the mark may point sideways. Example: dl 10 and dw 5 give
     * 2, so the mark points down.
     */
    private static float LABEL_SCALE = 1.9F;
    private static float labelPadding = 2.2f;

    /**
     * Draws the axis line, the labels of the axis items and then the tick marks.
     *
     * @param parentCanvas Target canvas.
     * @param scale        Axis scale.
     * @throws Exception
     */
    private static void drawAxisLabels2(Canvas parentCanvas, AxisScale scale)
            throws Exception
    {
        ChartRenderer chart = scale.getChart();
        chart.getPrimaryTicks();

        PointF2[] points = LabelLayout.getCornerPoints(chart);

        int ofs;
        // distance of the crossing point from the start of the crossing axis
        double uTrans = (chart.getAxisTop().isReversed()) ?
                chart.getAxisTop().getMax() - chart.getAxisTop().getCurrent() :
                (chart.getAxisTop().getCurrent() - chart.getAxisTop().getMin());
        // The share of the crossing axis range that lies before the crossing point, times the
        // primary tick count, truncated toward zero. Example: min 0, max 100, current 25 and count
        // 8 give 2. The reversed case uses max - current = 75, giving 6. If max equals min, the
        // double division is infinite or NaN, and the int cast turns NaN into 0 and infinity into
        // Integer.MAX_VALUE or MIN_VALUE.
        ofs = (int)(uTrans / (chart.getAxisTop().getMax() - chart.getAxisTop().getMin()) * chart.getPrimaryTicks().getCount());

        // A non-zero ofs draws an extra axis line ofs units toward smaller y. When margin is
        // non-negative, the line at the original place is drawn as well below.
        if (ofs != 0)
        {

            scale
                    .getPainter()
                    .drawLine(

                            points[0].getX(),
                            points[0].getY() - ofs,

                            points[1].getX(),
                            points[1].getY() - ofs
                    );
        }

        if (chart.getMargin() >= 0)
        {
            scale
                    .getPainter()
                    .drawLine(

                            points[0].getX(),
                            points[0].getY(),

                            points[1].getX(),
                            points[1].getY()
                    );

        }

        // Only position 2 moves the label base line along with the shifted line. The points are
        // changed in place, so all label placement below uses the shifted y.
        if (scale.getPosition() == 2)
        {
            points[0].setY(points[0].getY() - ofs);
            points[1].setY(points[1].getY() - ofs);
        }

        chart.getSeriesCollection();
        TextStyle2 labels = scale.getTextStyle();
        ArrayList ss = chart.getSeriesCollection().getSeries();
        double angle;

        // interpolation step
        float si;
        float sj;

        float offset = scale.getTextStyle().getOffset();

        // Unless the position is 3 or the chart is hidden, labels are pushed out by tick length
        // plus tick width so they clear the marks. Example: offset 2, length 5 and width 1 give 8.
        if (scale.getPosition() != 3)
        {
            if (!scale.getChart().isHidden())
            {
                offset += scale.getTickLength() + scale.getTickWidth();
            }
        }

        // A vertical axis gets π/2 directly, avoiding division by zero. Otherwise abs keeps the
        // angle in [0, π/2]; ends (0,100) and (100,0) give π/4.
        if (points[1].getX() == points[0].getX())
            angle = Math.PI / 2;
        else
            angle =
                    Math.atan
                            (
                                    Math.abs
                                            (
                                                    (points[0].getY() - points[1].getY())
                                                            /
                                                            (points[1].getX() - points[0].getX())
                                            )
                            );

        double angleDegrees = 180 * angle / Math.PI;

        int max = (int) scale.getMax();
        int min = (int) scale.getMin();
        int displayUnits = scale.getFactor();

        // In clamped layout the labels fill items.size() slots between marks. Otherwise they are
        // centred on marks with size() - 1 gaps between them. Example: width 300 and 4 items give
        // 75-wide slots, or marks 100 apart.
        boolean isClampedFlip = scale.isCrossed() || chart.isHidden();

        // number of intervals along the axis
        int dy;
        // dy is the number of intervals. Clamped layout adds one. Non-clamped layout maps 0 to 1
        // so sj stays finite.
        if (isClampedFlip)
        {
            dy = dateDifference(displayUnits, max, min, scale.getChart().isReversed()) + 1;
        }
        else
        {
            dy = dateDifference(displayUnits, max, min, scale.getChart().isReversed());
            if (dy == 0) dy = 1;
        }

        si = (points[1].getX() - points[0].getX()) / dy;
        sj = (points[1].getY() - points[0].getY()) / dy;

        ArrayList items = scale.items;
        // Per-item x distance. In non-clamped layout the divisor is size() - 1, so at least two
        // items are needed for a finite step.
        float step = (isClampedFlip)
                ? ((points[1].getX() - points[0].getX()) / items.size())
                : ((points[1].getX() - points[0].getX()) / (items.size() - 1));

        for (int i = 0; i < (items.size()); i++)
        {
            // Slot i takes its item from the end on a reversed scale, so the first slot shows the
            // last item.
            int destIndex = i;
            if (scale.isReversed())
                destIndex = (items.size() - 1 - i);

            float originY = sj * dateDifference(displayUnits, AdjustValueConverter.convert(scale.items.get(i)), min, scale.getChart().isReversed());

            String labelText = "";
            Color labelColor = labels.getColor();

            if (destIndex < scale.items.size())
            {
                labelText = formatValue(scale, scale.items.get(destIndex));

                labelColor = LabelFormatter.getLabelColor
                        (
                                scale.items.get(destIndex),
                                labels.getNumberFormat(),
                                labelColor,
                                scale
                        );

                // Formula mode takes both text and color from the first series' text and flag,
                // replacing the values set just above. Elements of the series list are cast to
                // FormulaValueNode, and any other type throws ClassCastException.
                if (labels.isUseFormula() && ss.size() > 0)
                {
                    String seriesText = "";
                    int seriesIndex = 0;
                    String dataLabelFormat = ((FormulaValueNode) ss.get(0)).getText();
                    boolean zeroIsLast = ((FormulaValueNode) ss.get(0)).isFlagged();

                    labelText = LabelFormatter.format
                            (
                                    chart.isBusy(),
                                    scale.items.get(destIndex),
                                    dataLabelFormat,
                                    zeroIsLast,
                                    chart.isReversed()
                            );

                    labelColor = LabelFormatter.getLabelColor
                            (
                                    scale.items.get(destIndex),
                                    dataLabelFormat,
                                    labelColor,
                                    scale
                            );
                }
            }

            // Position 3 draws no labels. The marks are still drawn at the end.
            if (scale.getPosition() != 3)
            {
                // If neither margin branch below applies (negative margin with no crossing offset,
                // or a position other than 2), the bounds stay all zero and are still passed to
                // drawRotatedText.
                RectF textBounds = new RectF(0, 0, 0, 0);

                if (isClampedFlip)
                {
                    // A non-negative margin places labels at larger y than the axis, pushed out by
                    // offset. The negative-margin branch places them at smaller y, beside the
                    // shifted line.
                    if (chart.getMargin() >= 0)
                    {
                        // Exact float equality of the two y values selects the horizontal case.
                        if (points[0].getY() == points[1].getY())
                        {

                            // Slot i spans x0 + i*step to x0 + (i+1)*step. When step is negative,
                            // the (i+1) end is the left edge, so width abs(step) stays positive.
                            // Example: x0 300, step -75 and i 0 give left 225, covering 225 to
                            // 300.
                            textBounds.setLeft
                                    (
                                            (step < 0)
                                                    ? points[0].getX() + (i + 1) * step
                                                    : points[0].getX() + i * step
                                    );

                            textBounds.setTop(points[0].getY() + offset);
                            textBounds.setWidth(Math.abs(step));
                            textBounds.setHeight(scale.itemHeight);
                        }
                        else
                        {
                            if (angle <= Math.PI / 4)
                            {
                                textBounds.setLeft
                                        (
                                                (step < 0)
                                                        ? points[0].getX() + (i + 1) * step
                                                        : points[0].getX() + i * step
                                        );

                                // The top is the larger-y end of slot i for either sign of sj, so
                                // the label sits past the slot in y.
                                textBounds.setTop
                                        (
                                                (sj > 0)
                                                        ? points[0].getY() + (i + 1) * sj
                                                        : points[0].getY() + i * sj
                                        );

                                textBounds.setWidth(scale.itemWidth);
                                textBounds.setHeight(scale.itemHeight);
                            }
                            else
                            {
                                textBounds.setLeft
                                        (
                                                (sj > 0)
                                                        ? points[0].getX() + i * step
                                                        : points[0].getX() + (i + 1) * step
                                        );

                                // On steep axes the label goes beside the slot, with offset scaled
                                // by sin(angle). When step*sj <= 0 it lies at larger x. Otherwise
                                // it ends offset before the slot, with its full width on the
                                // smaller-x side.
                                textBounds.setLeft
                                        (
                                                (step * sj <= 0)

                                                        ? textBounds.getLeft() + offset * (float) Math.sin(angle)
                                                        : textBounds.getLeft() - offset * (float) Math.sin(angle) - scale.itemWidth
                                        );

                                textBounds.setTop
                                        (
                                                (sj > 0)
                                                        ? points[0].getY() + i * sj
                                                        : points[0].getY() + (i + 1) * sj
                                        );

                                // Starts from the smaller-y end and centres the label in the slot
                                // height on a vertical axis. Example: |sj| 40, itemHeight 16 and
                                // angle π/2 add 12, so the label covers 12 to 28 of a 0 to 40
                                // slot.
                                textBounds.setTop
                                        (
                                                textBounds.getTop() +
                                                        (Math.abs(sj) - scale.itemHeight) *
                                                                (float) Math.sin(angle) / 2
                                        );

                                textBounds.setWidth(scale.itemWidth);
                                textBounds.setHeight(scale.itemHeight);
                            }

                        }
                    }
                    else if (chart.getMargin() < 0 && uTrans != 0.0 && scale.getPosition() == 2)
                    {
                        if (points[0].getY() == points[1].getY())
                        {
                            textBounds.setLeft
                                    (
                                            (step > 0)
                                                    ? points[0].getX() + i * step
                                                    : points[0].getX() + (i + 1) * step
                                    );

                            textBounds.setTop(points[0].getY() - scale.itemHeight - offset);
                            textBounds.setWidth(scale.itemWidth);
                            textBounds.setHeight(scale.itemHeight);
                        }
                        else
                        {
                            if (angle <= Math.PI / 4)
                            {
                                textBounds.setLeft
                                        (
                                                (step < 0)
                                                        ? points[0].getX() + (i + 1) * step
                                                        : points[0].getX() + i * step
                                        );

                                // The mirror of the placement above: the top is the smaller-y end
                                // of the slot, and the next step lifts the label a full item
                                // height above it.
                                textBounds.setTop
                                        (
                                                (sj < 0)
                                                        ? points[0].getY() + (i + 1) * sj
                                                        : points[0].getY() + i * sj
                                        );

                                textBounds.setTop
                                        (
                                                textBounds.getTop() - scale.itemHeight
                                        );

                                textBounds.setWidth(scale.itemWidth);
                                textBounds.setHeight(scale.itemHeight);
                            }
                            else
                            {
                                textBounds.setLeft
                                        (
                                                (sj < 0)
                                                        ? points[0].getX() + i * step
                                                        : points[0].getX() + (i + 1) * step
                                        );

                                // The side choice mirrors the non-negative margin case, with the
                                // sides swapped and a strict test.
                                textBounds.setLeft
                                        (
                                                (step * sj < 0)
                                                        ? textBounds.getLeft() - offset * (float) Math.sin(angle) - scale.itemWidth
                                                        : textBounds.getLeft() + offset * (float) Math.sin(angle)
                                        );

                                textBounds.setTop
                                        (
                                                (sj < 0)
                                                        ? points[0].getY() + i * sj
                                                        : points[0].getY() + (i + 1) * sj
                                        );

                                // Starts from the larger-y end. Together with the next step it
                                // lands at the same centre as the non-negative case: 40 - 12 - 16
                                // = 12.
                                textBounds.setTop
                                        (
                                                textBounds.getTop() -
                                                        (Math.abs(sj) - scale.itemHeight) *
                                                                (float) Math.sin(angle) / 2
                                        );

                                textBounds.setTop
                                        (
                                                textBounds.getTop() - scale.itemHeight
                                        );

                                textBounds.setWidth(scale.itemWidth);
                                textBounds.setHeight(scale.itemHeight);
                            }
                        }
                    }
                }
                else
                {
                    if (chart.getMargin() >= 0)
                    {
                        if (points[0].getY() == points[1].getY())
                        {
                            // In non-clamped layout the box is one step wide and centred on mark i
                            // for either sign of step. Example: x0 0, step 100 and i 1 give left
                            // 50, so the box spans 50 to 150 around 100.
                            textBounds.setLeft
                                    (
                                            (step < 0)
                                                    ? points[0].getX() + i * step + step / 2
                                                    : points[0].getX() + i * step - step / 2
                                    );

                            textBounds.setTop(points[0].getY() + offset);
                            textBounds.setWidth(Math.abs(step));
                            textBounds.setHeight(scale.itemHeight);
                        }
                        else
                        {
                            if (angle <= Math.PI / 4)
                            {
                                textBounds.setLeft
                                        (
                                                points[0].getX() + i * step
                                                        - Math.abs(step) / 2
                                        );

                                textBounds.setTop(points[0].getY() + i * sj + offset);
                                textBounds.setWidth(Math.abs(step));
                                textBounds.setHeight(scale.itemHeight);
                            }
                            else
                            {
                                textBounds.setLeft
                                        (
                                                points[0].getX() + i * step
                                        );

                                textBounds.setLeft
                                        (
                                                (step * sj <= 0)
                                                        ? textBounds.getLeft() + offset * (float) Math.sin(angle)
                                                        : textBounds.getLeft() - offset * (float) Math.sin(angle) - scale.itemWidth
                                        );

                                // Centres the label vertically on the mark.
                                textBounds.setTop
                                        (
                                                points[0].getY() + i * sj - scale.itemHeight / 2
                                        );

                                textBounds.setWidth(scale.itemWidth);
                                textBounds.setHeight(scale.itemHeight);
                            }
                        }
                    }
                    else if (chart.getMargin() < 0 && uTrans != 0.0 && scale.getPosition() == 2)
                    {
                        if (points[0].getY() == points[1].getY())
                        {
                            // The same centring as the non-negative margin case, with the step
                            // test written the other way.
                            textBounds.setLeft
                                    (
                                            (step > 0)
                                                    ? points[0].getX() + i * step - step / 2
                                                    : points[0].getX() + i * step + step / 2
                                    );

                            textBounds.setTop(points[0].getY() - scale.itemHeight - offset);
                            textBounds.setWidth(Math.abs(step));
                            textBounds.setHeight(scale.itemHeight);
                        }
                        else
                        {
                            if (angle <= Math.PI / 4)
                            {
                                textBounds.setLeft
                                        (
                                                points[0].getX() + i * step
                                                        - Math.abs(step) / 2
                                        );
                                textBounds.setTop
                                        (
                                                points[0].getY() + i * sj
                                        );

                                // Raises the label above the mark by its own height plus offset.
                                textBounds.setTop
                                        (
                                                textBounds.getTop() - (scale.itemHeight + offset)
                                        );

                                textBounds.setWidth(Math.abs(step));
                                textBounds.setHeight(scale.itemHeight);
                            }
                            else
                            {
                                textBounds.setLeft
                                        (
                                                points[0].getX() + i * step
                                        );

                                textBounds.setLeft
                                        (
                                                (step * sj < 0)
                                                        ? textBounds.getLeft() - offset * (float) Math.sin(angle) - scale.itemWidth
                                                        : textBounds.getLeft() + offset * (float) Math.sin(angle)
                                        );

                                textBounds.setTop
                                        (
                                                points[0].getY() + i * sj - scale.itemHeight / 2
                                        );

                                textBounds.setWidth(scale.itemWidth);
                                textBounds.setHeight(scale.itemHeight);
                            }
                        }
                    }
                }

                drawRotatedText
                    (
                            parentCanvas,
                            Bounds.fromRect(textBounds),
                            labelText,
                            labels.getFontSize(),
                            ObjectCasts.cast(labels.getTextOptions(), TextOptions.class),
                            labels.getFont(),
                            labelColor,
                            1,
                            1,
                            chart.isDirty()
                    );
            }
        }

        // Marks are drawn after the labels and get the ofs computed above. Only the label points
        // were shifted here.
        drawAxisTicks(parentCanvas, scale, ofs);
    }

    // Draws the major and minor tick marks along the axis. When ofs is positive the
    // marks are drawn a second time with the axis moved up by ofs.
    private static void drawGridLines(Canvas parentCanvas, AxisScale scale, int ofs, int tickCount, int axisType, boolean allowSideTicks)
    {
        ChartRenderer chart = scale.getChart();
        chart.getPrimaryTicks();

        // Type 2 sets neither flag in the switches below, so with both types at 2 nothing would be
        // drawn.
        if (
                (scale.getMajorTickType() == 2)
                        &&
                        (scale.getMinorTickType() == 2)
                )
            return;
        // Marks are drawn only when the painter reports isEmpty(). Otherwise the method returns
        // here.
        if
                (
                !scale
                        .getPainter()
                        .isEmpty()
                )
            return;
        float x, y;

        boolean isClampedFlip = scale.isCrossed() || scale.getChart().isHidden();

        PointF2[] points;
        // Kind 4 takes the edge points and always uses clamped counting, whatever the crossed and
        // hidden flags say.
        if (scale.getKind() == 4)
        {
            points = LabelLayout.getEdgePoints(chart);
            isClampedFlip = true;
        }
        else
        {
            points = LabelLayout.getCornerPoints(chart);
        }

        float dl, dw;
        double angle;

        if (points[1].getX() == points[0].getX())
            angle = Math.PI / 2;
        else
            angle =
                    Math.atan
                            (
                                    Math.abs
                                            (

                                                    (points[0].getY() - points[1].getY())
                                                            /
                                                            (points[1].getX() - points[0].getX())
                                            )
                            );

        // n is the number of intervals between p1 and p2. Example: tickCount 5 gives 5 intervals
        // in clamped mode, and otherwise 4 intervals between 5 marks. Zero becomes 1 so dl and dw
        // stay finite.
        int n;

        if (isClampedFlip)
        {
            n = tickCount;
        }
        else
        {
            n = tickCount - 1;
            if (n == 0) n = 1;
        }

        // With a negative margin the marks are drawn only at the shifted place. The points move up
        // by ofs once and ofs is cleared, so the do loop makes one pass. Otherwise a positive ofs
        // causes a second pass at the end. This changes the PointF2 objects held in the points
        // array in place.
        if (chart.getMargin() < 0 && ofs > 0)
        {
            points[0].setY(points[0].getY() - ofs);
            points[1].setY(points[1].getY() - ofs);
            ofs = 0;
        }

        do
        {
            // The angle lies in [0, π/2]. Up to 45 degrees the axis is treated as horizontal:
            // marks are vertical and walked by x. Steeper axes get horizontal marks walked by y.
            if (angle <= Math.PI / 4)
            {
                boolean drawMajor;
                boolean drawSubMajor;

                drawMajor = false;
                drawSubMajor = false;

                // Type 0 draws both sides. Type 1 draws the smaller-y side when margin is
                // non-negative and the other side otherwise. Type 3 is the reverse. Type 2 and
                // other values draw none.
                switch (scale.getMajorTickType())
                {
                    case 0:
                        drawMajor = true;
                        drawSubMajor = true;
                        break;
                    case 1:
                        if (chart.getMargin() >= 0) drawMajor = true;
                        else drawSubMajor = true;
                        break;
                    case 3:
                        if (chart.getMargin() >= 0) drawSubMajor = true;
                        else drawMajor = true;
                        break;
                    default:
                        break;
                }

                PointF2 p1, p2;

                // A reversed scale walks from points[1] back to points[0], so dl and dw change
                // sign.
                if (!scale.isReversed())
                {
                    p1 = points[0];
                    p2 = points[1];
                }
                else
                {
                    p1 = points[1];
                    p2 = points[0];
                }

                dl = (p2.getX() - p1.getX()) / n;
                dw = (p2.getY() - p1.getY()) / n;

                // Computed before the zero check. When dw is 0, float division gives infinity,
                // which is above LABEL_SCALE, so a horizontal axis always gets a downward second
                // mark. Both being zero gives NaN, but the method returns on the next line before
                // rate is read.
                float rate = Math.abs(dl / dw);

                // If both ends are the same point, x and y would never advance and the loops below
                // would not end. Returning here also skips the second pass for ofs.
                if (dl == 0 && dw == 0) return;

                // Walks the major marks by x from p1 towards p2, getStep() intervals at a time.
                // The range test works for either direction. The quantized equality with either
                // end keeps a last mark that float accumulation pushed just past p2. Example: p1.x
                // 0, p2.x 400, n 4 and step 1 give marks at 0, 100, 200, 300 and 400. A getStep()
                // of zero never moves x, so this loop needs a non-zero step.
                for
                        (
                        x = p1.getX(), y = p1.getY();

                        p1.getX() <= x && x <= p2.getX()
                                ||
                                p1.getX() >= x && x >= p2.getX()

                                ||
                                FloatUtil.quantize(x)
                                        ==
                                        FloatUtil.quantize(p1.getX())

                                ||
                                FloatUtil.quantize(x)
                                        ==
                                        FloatUtil.quantize(p2.getX());

                        x += (scale.getStep() * dl),
                                y += (scale.getStep() * dw)
                        )
                {
                    if (drawMajor)
                    {
                        scale
                                .getPainter()
                                .drawLine(
                                        x, y - scale.getTickLength(),
                                        x, y);
                    }

                    if (drawSubMajor)
                    {
                        // For axisType 1 the second mark may point sideways instead of down,
                        // depending on rate. allowSideTicks is read only when dl > 0.
                        if (axisType == 1)
                        {
                            if (dl > 0)
                            {
                                if (!(rate > LABEL_SCALE) && allowSideTicks)
                                {
                                    scale
                                            .getPainter()
                                            .drawLine(
                                                    x, y
                                                    , x + scale.getTickLength(), y
                                            );
                                }
                                else
                                {
                                    scale
                                            .getPainter()
                                            .drawLine(
                                                    x, y
                                                    , x, y + scale.getTickLength()
                                            );
                                }

                            }
                            else
                            {
                                if (rate > LABEL_SCALE)
                                {
                                    scale
                                            .getPainter()
                                            .drawLine(x, y
                                                    , x, y + scale.getTickLength()
                                            );
                                }
                                else
                                {
                                    scale
                                            .getPainter()
                                            .drawLine(
                                                    x, y
                                                    , x - scale.getTickLength(), y
                                            );
                                }
                            }
                        }
                        else
                        {
                            scale
                                    .getPainter()
                                    .drawLine(
                                            x, y
                                            , x, y + scale.getTickLength()
                                    );
                        }
                    }
                }

                boolean drawMinor = false;
                boolean drawSubMinor = false;

                switch (scale.getMinorTickType())
                {
                    case 0:
                        drawMinor = true;
                        drawSubMinor = true;
                        break;
                    case 1:
                        if (chart.getMargin() >= 0) drawMinor = true;
                        else drawSubMinor = true;
                        break;
                    case 3:
                        if (chart.getMargin() >= 0) drawSubMinor = true;
                        else drawMinor = true;
                        break;
                    default:
                        break;
                }

                // Minor marks start half an interval in, between the majors. Example: p1.x 0, dl
                // 100 and step 1 give 50, 150, 250 and 350; 450 fails the range test.
                x = (p1.getX() + scale.getStep() * dl / 2);
                y = (p1.getY() + scale.getStep() * dw / 2);

                while
                        (

                                p1.getX() <= x && x <= p2.getX()
                                        ||
                                        p1.getX() >= x && x >= p2.getX()

                                        ||
                                        FloatUtil.quantize(x)
                                                ==
                                                FloatUtil.quantize(p1.getX())

                                        ||
                                        FloatUtil.quantize(x)
                                                ==
                                                FloatUtil.quantize(p2.getX())

                        )
                {
                    if (drawMinor)
                    {
                        scale
                                .getPainter()
                                .drawLine(
                                        x, y - scale.getTickWidth(),
                                        x, y);
                    }

                    if (drawSubMinor)
                    {
                        scale
                                .getPainter()
                                .drawLine(
                                        x, y,
                                        x, y + scale.getTickWidth()
                                );
                    }

                    // without major marks a minor mark is also drawn halfway to the next one
                    if (scale.getMajorTickType() == 2)
                    {
                        x += scale.getStep() * dl / 2;
                        y += scale.getStep() * dw / 2;

                        // The extra half-step mark is bounded by y here, while the enclosing loop
                        // tests x. On a horizontal axis p1.y equals p2.y, so the test passes while
                        // y stays there.
                        if
                                (
                                        p1.getY() <= y && y <= p2.getY()
                                                ||
                                                p1.getY() >= y && y >= p2.getY()
                                                ||
                                                FloatUtil.quantize(y)
                                                        ==
                                                        FloatUtil.quantize(p1.getY())
                                                ||
                                                FloatUtil.quantize(y)
                                                        ==
                                                        FloatUtil.quantize(p2.getY())
                                )
                        {
                            if (drawMinor)
                            {
                                scale
                                        .getPainter()
                                        .drawLine(
                                                x, y - scale.getTickWidth(),
                                                x, y);
                            }

                            if (drawSubMinor)
                            {
                                scale
                                        .getPainter()
                                        .drawLine(
                                                x, y,
                                                x, y + scale.getTickWidth()
                                        );
                            }
                        }

                        // Undoes the half step so the advance below keeps the minor marks on their
                        // grid. Example: x goes 50, then 100 for the extra mark, then back to 50,
                        // then on to 150.
                        x -= (scale.getStep() * dl / 2);
                        y -= (scale.getStep() * dw / 2);
                    }

                    x += scale.getStep() * dl;
                    y += scale.getStep() * dw;
                }
            }
            else
            {
                boolean drawMajor;
                boolean drawSubMajor;

                drawMajor = false;
                drawSubMajor = false;

                switch (scale.getMajorTickType())
                {
                    case 0:
                        drawMajor = true;
                        drawSubMajor = true;
                        break;
                    case 1:
                        // Steep axes choose sides by getLabelGap instead of margin. For type 1, a
                        // gap in [90, 225) or at least 270 puts the mark on the smaller-x side;
                        // any other gap puts it on the larger-x side. Type 3 swaps them. Example:
                        // 180 gives smaller x, 240 gives larger x.
                        if (chart.getLabelGap() >= 90 && (chart.getLabelGap() < 225 || chart.getLabelGap() >= 270))
                            drawSubMajor = true;
                        else drawMajor = true;
                        break;
                    case 3:
                        if (chart.getLabelGap() >= 90 && (chart.getLabelGap() < 225 || chart.getLabelGap() >= 270))
                            drawMajor = true;
                        else drawSubMajor = true;
                        break;
                    default:
                        break;
                }

                PointF2 p1, p2;

                if (!scale.isReversed())
                {
                    p1 = points[0];
                    p2 = points[1];
                }
                else
                {
                    p1 = points[1];
                    p2 = points[0];
                }

                dl = (p2.getX() - p1.getX()) / n;
                dw = (p2.getY() - p1.getY()) / n;

                // Same guard as on the shallow path: coinciding ends would keep y from advancing.
                if (dl == 0 && dw == 0) return;

                x = p1.getX();
                y = p1.getY();

                // Walks the major marks by y, with the same end tolerance as the x walk.
                while
                        (

                                p1.getY() <= y && y <= p2.getY()
                                        ||
                                        p1.getY() >= y && y >= p2.getY()

                                        ||
                                        FloatUtil.quantize(y)
                                                ==
                                                FloatUtil.quantize(p1.getY())

                                        ||
                                        FloatUtil.quantize(y)
                                                ==
                                                FloatUtil.quantize(p2.getY())
                        )
                {

                    if (drawMajor)
                    {
                        scale
                                .getPainter()
                                .drawLine
                                        (
                                                x, y,
                                                x + scale.getTickLength(), y);
                    }

                    if (drawSubMajor)
                    {
                        scale
                                .getPainter()
                                .drawLine
                                        (
                                                x - scale.getTickLength(), y,
                                                x, y
                                        );
                    }

                    x += scale.getStep() * dl;
                    y += scale.getStep() * dw;
                }

                boolean drawMinor = false;
                boolean drawSubMinor = false;

                switch (scale.getMinorTickType())
                {
                    case 0:
                        drawMinor = true;
                        drawSubMinor = true;
                        break;
                    case 1:
                        if (chart.getLabelGap() >= 90 && (chart.getLabelGap() < 225 || chart.getLabelGap() >= 270))
                            drawSubMinor = true;
                        else drawMinor = true;
                        break;
                    case 3:
                        if (chart.getLabelGap() >= 90 && (chart.getLabelGap() < 225 || chart.getLabelGap() >= 270))
                            drawMinor = true;
                        else drawSubMinor = true;
                        break;
                    default:
                        break;
                }

                // Minor marks on steep axes also start half an interval from p1.
                x = p1.getX() + scale.getStep() * dl / 2;
                y = p1.getY() + scale.getStep() * dw / 2;

                while
                        (

                                p1.getY() <= y && y <= p2.getY()
                                        ||
                                        p1.getY() >= y && y >= p2.getY()

                                        ||
                                        FloatUtil.quantize(y)
                                                ==
                                                FloatUtil.quantize(p1.getY())

                                        ||
                                        FloatUtil.quantize(y)
                                                ==
                                                FloatUtil.quantize(p2.getY())
                        )
                {
                    if (drawMinor)
                    {
                        scale
                                .getPainter()
                                .drawLine(
                                        x, y,
                                        x + scale.getTickWidth(), y
                                );
                    }

                    if (drawSubMinor)
                    {
                        scale
                                .getPainter()
                                .drawLine(
                                        x - scale.getTickWidth(), y,
                                        x, y
                                );
                    }

                    // without major marks a minor mark is also drawn halfway to the next one
                    if (scale.getMajorTickType() == 2)
                    {
                        x += scale.getStep() * dl / 2;
                        y += scale.getStep() * dw / 2;

                        if
                                (
                                        p1.getY() <= y && y <= p2.getY()
                                                ||
                                                p1.getY() >= y && y >= p2.getY()
                                                ||
                                                FloatUtil.quantize(y)
                                                        ==
                                                        FloatUtil.quantize(p1.getY())
                                                ||
                                                FloatUtil.quantize(y)
                                                        ==
                                                        FloatUtil.quantize(p2.getY())
                                )
                        {

                            if (drawMinor)
                            {
                                scale
                                        .getPainter()
                                        .drawLine(
                                                x, y,
                                                x + scale.getTickWidth(), y
                                        );
                            }

                            if (drawSubMinor)
                            {
                                scale
                                        .getPainter()
                                        .drawLine(
                                                x - scale.getTickWidth(), y,
                                                x, y
                                        );
                            }
                        }

                        x -= scale.getStep() * dl / 2;
                        y -= scale.getStep() * dw / 2;
                    }

                    x += scale.getStep() * dl;
                    y += scale.getStep() * dw;
                }
            }

            // Clearing ofs ends the do loop after the second pass. Example: ofs 3 draws the marks
            // at y and again at y - 3. The points stay shifted when the method returns.
            if (ofs > 0)
            {
                // draw once more with the axis moved up by ofs
                points[0].setY(points[0].getY() - ofs);
                points[1].setY(points[1].getY() - ofs);
                ofs = 0;
            }
            else
            {
                break;
            }

        } while (true);
    }
}
