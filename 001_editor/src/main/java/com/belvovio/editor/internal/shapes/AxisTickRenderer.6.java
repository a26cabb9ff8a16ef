package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.common.AdjustValueConverter;
import com.belvovio.editor.internal.graphics.Bounds;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.graphics.SizeF2;
import java.util.ArrayList;
import java.util.List;

/**
 * Static helper. It measures axis labels and writes the results back into the axis: step, angle,
 * label offset, sizes, totals and end offsets.
 */
final class AxisTickRenderer
{
    private static int defaultLabelMargin = 34;

    private static double epsilon = 1.0E-10D;

    private static float LABEL_THRESHOLD = 0.01F;

    // Lay out the text labels around an axis and measure how much space they need.
    static Size2 layoutLabels(DrawingCanvas c, Axis axis, Bounds rect, int seriesCount, boolean isXAxis, ChartSeries chartSeries) throws Exception
    {
        // Hidden axes, kind 3 and empty rects return a zero size, and the axis is left unchanged.
        if (!axis.isVisible() || (axis.getKind() == 3) || MathUtils.isEmpty(rect))
        {
            return new Size2(0, 0);
        }
        boolean dateMode = false;
        // Type 2 turns off auto scale and resets the step to 1 before any layout.
        if (axis.getType() == 2)
        {
            dateMode = true;
            axis.setAutoScale(false);
            axis.setLabelStep(1);
        }
        // Copy so that normalizing numeric labels replaces entries in the copy only, not in
        // axis.labels.
        @SuppressWarnings("unchecked") ArrayList<Object> labelList = (ArrayList<Object>) axis.labels.clone();
        if (axis.isNumeric())
        {
            for (int i = 0; i < labelList.size(); i++)
            {
                Object label = labelList.get(i);
                double number = AdjustValueConverter.toDouble(label);
                labelList.set(i, MathUtils.normalize(number));
            }
        }

        SeriesInfo seriesInfo = axis.getSeriesInfo();
        ArrayList<TreeItem> labels = null;
        ArrayList<TreeItem>[] groups = null;
        boolean stacked = false;
        if (axis.getOrientation() == 0)
        {
            labels = seriesInfo.getLayout().getRowLabels();
            groups = seriesInfo.getLayout().getRowGroups();
            stacked = seriesInfo.getLayout().stacked;
        }
        else
        {
            labels = seriesInfo.getLayout().getColumnLabels();
            groups = seriesInfo.getLayout().getColumnGroups();
            stacked = seriesInfo.getLayout().stackedColumns;
        }
        boolean isLabelGrouped = false;
        // Grouping needs groups, labels and a non-zero line count. labels is used without a null
        // check.
        if ((groups != null) && (groups.length > 0) && (labels.size() > 0) && (axis.lineCount != 0))
        {
            isLabelGrouped = true;
        }
        LabelOptions options = axis.getLabelOptions();
        float zoom = ConnectorRouteUtils.computeZoom(seriesInfo, isXAxis);
        // The series must have at least one item; its name and link flag feed auto-scaled
        // captions.
        String caption = chartSeries.getItems().get(0).getName();
        boolean isCaptionVisible = chartSeries.getItems().get(0).isLinked();
        boolean useSeriesCaption = false;
        // For types 60 and 12, visible options alone enable caption formatting. Other types also
        // need labels.
        if ((chartSeries.getChartType() != 60) && (chartSeries.getChartType() != 12))
        {
            if ((options.isVisible()) && (labels.size() > 0))
            {
                useSeriesCaption = true;
            }
            if ((groups != null) && (groups.length > 0) && (labels.size() > 0))
            {
                useSeriesCaption = true;
            }
        }
        else if (options.isVisible())
        {
            useSeriesCaption = true;
        }
        SizeF2 lineSize = new SizeF2(0.0F, 0.0F);
        int slotCount;
        // Labels on the ticks split the axis into n-1 gaps, e.g. 5 values give 4 slots. A single
        // value is raised to 1 slot so the later divisions by slotCount stay finite.
        if (!dateMode)
        {
            if ((!axis.isBetween()) && (!seriesInfo.isSpaced()))
            {
                slotCount = seriesCount - 1;
                if (slotCount == 0)
                {
                    slotCount = 1;
                }
            }
            else
            {
                // Labels between ticks, or a spaced series, take one full slot each.
                slotCount = seriesCount;
            }
        }
        else
        {
            // In date mode every label gets its own slot.
            slotCount = labelList.size();
        }
        int labelInterval = computeLabelInterval(axis);
        // Step by which the label step grows or shrinks while auto-skipping
        int offset = 1;
        if (!chartSeries.isAutoScaled())
        {
            if (isXAxis)
            {
                if ((float) rect.getHeight() / slotCount < 1.0F)
                {
                    float tmp = (float) rect.getHeight() / slotCount * 10.0F;
                    offset *= 10;
                    if (tmp < 1.0F)
                    {
                        offset *= 10;
                    }
                }
            }
            else if ((float) rect.getWidth() / slotCount < 1.0F)
            {
                float tmp = (float) rect.getWidth() / slotCount * 10.0F;
                offset *= 10;
                if (tmp < 1.0F)
                {
                    offset *= 10;
                }
            }
        }
        int maxLabelWidth = 0;
        int maxLabelHeight = 0;
        int leadingHalf = 0;
        int trailingHalf = 0;
        // Each continue re-measures after changing the step, angle or position. The loop ends only
        // at the break at 596.
        if (options.isStaggered())
        {
            // Fraction of the perpendicular extent offered to labels. Each shrink takes a fifth
            // off.
            float position = 0.55F;
            int lastWidth = 0;
            int lastHeight = 0;
            float lastSpan = 0.0F;
            boolean autoLabel = false;
            // A single letter's size is the reference for fit checks and the label offset.
            Size2 labelTestSize = TextLayout3.measureText(c, "a", options.getFont());
            int counter = 0;
            // Per-label caches filled on the first pass (counter 0) and read on later passes.
            // Index i is the label's position in labelList.
            float[][] arrayMaxLabelSize = new float[labelList.size()][2];
            Size2[] arrayLabelSizes = new Size2[labelList.size()];
            String[] arrayLabels = new String[labelList.size()];
            while (true)
            {
                maxLabelWidth = 0;
                maxLabelHeight = 0;
                leadingHalf = 0;
                trailingHalf = 0;
                float availableSpace;
                if (chartSeries.isAutoScaled())
                {
                    // Auto-scaled labels sit on ticks, so n labels span n-1 intervals, with at
                    // least 1. The overhang of a digit is added on top. Example: height 200 and 5
                    // labels give 50 px plus the rounded-up overhang.
                    int intervals = labelList.size() - 1;
                    if (intervals <= 0)
                    {
                        intervals = 1;
                    }
                    SizeF2 overhang = TextLayout3.measureOverhang(c, "3", options.getFont());
                    if (isXAxis)
                    {
                        lineSize.setHeight((float) rect.getHeight() / intervals);
                        lineSize.setWidth(rect.getWidth() * position);
                        lineSize.setHeight(lineSize.getHeight() + MathUtils.roundUp((double) overhang.getHeight()));
                        availableSpace = lineSize.getHeight();
                    }
                    else
                    {
                        lineSize.setWidth((float) rect.getWidth() / intervals);
                        lineSize.setHeight(rect.getHeight() * position);
                        lineSize.setWidth(lineSize.getWidth() + MathUtils.roundUp((double) overhang.getWidth()));
                        availableSpace = lineSize.getWidth();
                    }
                }
                else if (isXAxis)
                {
                    // Span of one drawn label is the slot size times the step. Example: 400 px, 8
                    // slots and step 2 give 100 px.
                    lineSize.setHeight((float) rect.getHeight() / slotCount * axis.getLabelStep());
                    lineSize.setWidth(rect.getWidth() * position);
                    if (axis.isAutoSkip())
                    {
                        if ((Math.abs(options.getAngle()) == 0) && (axis.getLabelStep() < slotCount))
                        {
                            // One letter does not fit in the span, so the step grows and the pass
                            // restarts. The condition stops at slotCount.
                            if (lineSize.getHeight() < labelTestSize.getHeight())
                            {
                                axis.setLabelStep(axis.getLabelStep() + offset);
                                continue;
                            }
                        }
                        else if ((Math.abs(options.getAngle()) == 90) && (lineSize.getHeight() < labelTestSize.getWidth()) &&
                            (axis.getLabelStep() < slotCount))
                        {
                            axis.setLabelStep(axis.getLabelStep() + offset);
                            continue;
                        }
                    }
                    availableSpace = lineSize.getHeight();
                }
                else
                {
                    // A fixed label interval larger than the step sets the span instead.
                    if (labelInterval > axis.getLabelStep())
                    {
                        lineSize.setWidth((float) rect.getWidth() / slotCount * labelInterval);
                    }
                    else
                    {
                        lineSize.setWidth((float) rect.getWidth() / slotCount * axis.getLabelStep());
                    }
                    lineSize.setHeight(rect.getHeight() * position);
                    if (axis.isAutoSkip())
                    {
                        if (Math.abs(options.getAngle()) == 0)
                        {
                            // The span grows with the step, so this repeats until one letter fits.
                            if (lineSize.getWidth() < labelTestSize.getWidth())
                            {
                                axis.setLabelStep(axis.getLabelStep() + offset);
                                continue;
                            }
                        }
                        else if ((Math.abs(options.getAngle()) == 90) && (lineSize.getWidth() < labelTestSize.getHeight()))
                        {
                            axis.setLabelStep(axis.getLabelStep() + offset);
                            continue;
                        }
                    }
                    availableSpace = lineSize.getWidth();
                }
                float deviation = 0.0F;
                // At 45 degrees each label gets its own span. The span runs from the label's slot
                // centre to the far edge of the rect and is never less than the position fraction.
                // Example: height 200, slot 40, i=0 gives 200-0-20 = 180. At i=4, 200-160-20 = 20
                // is raised to 200*0.55 = 110.
                if (options.getAngle() == 45)
                {
                    if (chartSeries.isAutoScaled())
                    {
                        int intervals = labelList.size() - 1;
                        if (intervals <= 0)
                        {
                            intervals = 1;
                        }
                        if (isXAxis)
                        {
                            deviation = (float) rect.getHeight() / intervals;
                        }
                        else
                        {
                            deviation = (float) rect.getWidth() / intervals;
                        }
                    }
                    else if (isXAxis)
                    {
                        deviation = (float) rect.getHeight() / slotCount;
                    }
                    else
                    {
                        deviation = (float) rect.getWidth() / slotCount;
                    }
                }
                float simulatedTextWidth = 0.0F;
                float simulatedTextHeight = 0.0F;
                for (int i = 0; i < labelList.size(); i++)
                {
                    if (options.getAngle() == 45)
                    {
                        // Index counted from the other end of the list. The angle sign and axis
                        // reversal decide which end a label's span is measured from.
                        int mirrored = labelList.size() - 1 - i;
                        if (isXAxis)
                        {
                            if (axis.isReversed())
                            {
                                if (options.getAngle() > 0)
                                {
                                    lineSize.setWidth(rect.getWidth() * position);
                                    lineSize.setHeight(rect.getHeight() - i * deviation - deviation / 2.0F);
                                }
                                else
                                {
                                    lineSize.setWidth(rect.getWidth() * position);
                                    lineSize.setHeight(rect.getHeight() - mirrored * deviation - deviation / 2.0F);
                                }
                            }
                            else if (options.getAngle() > 0)
                            {
                                lineSize.setWidth(rect.getWidth() * position);
                                lineSize.setHeight(rect.getHeight() - mirrored * deviation - deviation / 2.0F);
                            }
                            else
                            {
                                lineSize.setWidth(rect.getWidth() * position);
                                lineSize.setHeight(rect.getHeight() - i * deviation - deviation / 2.0F);
                            }
                        }
                        else if (axis.isReversed())
                        {
                            if (options.getAngle() > 0)
                            {
                                lineSize.setWidth(rect.getWidth() - i * deviation - deviation / 2.0F);
                                lineSize.setHeight(rect.getHeight() * position);
                            }
                            else
                            {
                                lineSize.setWidth(rect.getWidth() - mirrored * deviation - deviation / 2.0F);
                                lineSize.setHeight(rect.getHeight() * position);
                            }
                        }
                        else if (options.getAngle() > 0)
                        {
                            lineSize.setWidth(rect.getWidth() - mirrored * deviation - deviation / 2.0F);
                            lineSize.setHeight(rect.getHeight() * position);
                        }
                        else
                        {
                            lineSize.setWidth(rect.getWidth() - i * deviation - deviation / 2.0F);
                            lineSize.setHeight(rect.getHeight() * position);
                        }
                        if (lineSize.getWidth() < rect.getWidth() * position)
                        {
                            lineSize.setWidth(rect.getWidth() * position);
                        }
                        if (lineSize.getHeight() < rect.getHeight() * position)
                        {
                            lineSize.setHeight(rect.getHeight() * position);
                        }
                    }
                    // The label offset is set once, from the first label of the first pass.
                    // Example: letter width 7, scale 1 and zoom 2 give 3.5, rounded up to 4.
                    if ((i == 0) && (counter <= 0))
                    {
                        axis.getLabelOptions().setOffset(
                            MathUtils.roundUp((double) (labelTestSize.getWidth() * axis.getLabelOptions().getScale() / zoom)));
                    }

                    String text2;
                    // Texts cached on an earlier pass are reused. Formatting depends only on the
                    // label, not on the step, angle or position changed between passes.
                    if ((counter > 0) && (arrayLabels[i] != null))
                    {
                        text2 = arrayLabels[i];
                    }
                    else
                    {
                        if (dateMode)
                        {
                            if ((useSeriesCaption) && (stacked))
                            {
                                text2 = formatAxisLabel(axis, labelList.get(i));
                                for (TreeItem treeItem2 : labels)
                                {
                                    int index = 0;
                                    int[] arrayPos = new int[] {0};
                                    // The first tree item whose range matches replaces the default
                                    // text. Later matches are ignored.
                                    if (RangeChecker.matches(treeItem2.getRange(), seriesInfo.getBounds(), arrayPos)
                                        && (index == AdjustValueConverter.toInt(labelList.get(i))))
                                    {
                                        String text = treeItem2.getText();
                                        boolean isTextVisible = treeItem2.isVisible();
                                        text2 = LabelFormatter2.format(axis.getSeriesInfo().getFormat(), labelList.get(i), text,
                                            isTextVisible, seriesInfo.getBounds());
                                        break;
                                    }
                                }
                            }
                            else
                            {
                                text2 = formatAxisLabel(axis, labelList.get(i));
                            }
                        }
                        else if (useSeriesCaption)
                        {
                            // Labels past the end of the label list get empty, invisible text
                            // instead of failing.
                            String text = i < labels.size() ? labels.get(i).getText() : "";
                            boolean isTextVisible = i < labels.size() ? labels.get(i).isVisible() : false;
                            // Auto-scaled values that are not raw are shifted by the decimal count
                            // and formatted with the first series item's caption. Example: 1.25
                            // with 2 decimals is formatted as 125.0.
                            if ((chartSeries.isAutoScaled()) && (!axis.raw))
                            {
                                text2 = LabelFormatter2.format(axis.getSeriesInfo().getFormat(),
                                    Double.valueOf(AdjustValueConverter.toDouble(labelList.get(i))
                                        * Math.pow(10.0D, axis.getNumberFormat().getDecimals())),
                                    caption, isCaptionVisible, seriesInfo.getBounds());
                            }
                            else
                            {
                                text2 = LabelFormatter2.format(axis.getSeriesInfo().getFormat(), labelList.get(i), text,
                                    isTextVisible, seriesInfo.getBounds());
                            }
                        }
                        else
                        {
                            text2 = formatAxisLabel(axis, labelList.get(i));
                        }
                        arrayLabels[i] = text2;
                    }
                    float maxLineWidth;
                    float maxLineHeight;
                    // Plain line sizes do not depend on lineSize, so they are measured once and
                    // cached.
                    if (counter <= 0)
                    {
                        maxLineWidth = TextLayout3.maxLineWidth(c, text2, options.getFont());
                        maxLineHeight = TextLayout3.measureTextBounds(c, text2, options.getFont()).getWidth();
                        arrayMaxLabelSize[i][0] = maxLineWidth;
                        arrayMaxLabelSize[i][1] = maxLineHeight;
                    }
                    else
                    {
                        maxLineWidth = arrayMaxLabelSize[i][0];
                        maxLineHeight = arrayMaxLabelSize[i][1];
                    }
                    if (maxLineWidth > simulatedTextWidth)
                    {
                        simulatedTextWidth = maxLineWidth;
                    }
                    if (maxLineHeight > simulatedTextHeight)
                    {
                        simulatedTextHeight = maxLineHeight;
                    }
                    if ((isLabelGrouped) && (options.getAngle() == 0) && (!isXAxis))
                    {
                        lineSize.setWidth(lineSize.getWidth() + 1.0F);
                    }

                    Size2 labelFullSize = new Size2(0, 0);
                    // Only unstacked, unrotated labels without custom text use the plain size,
                    // which is cached. Every other case is measured rotated inside lineSize, which
                    // can change between passes, so it is measured again each time.
                    if ((!stacked) && (options.getAngle() == 0) && ("".equals(axis.getLabelOptions().getText())))
                    {
                        if (counter <= 0)
                        {
                            labelFullSize = TextLayout3.measureText(c, text2, options.getFont());
                            arrayLabelSizes[i] = labelFullSize;
                        }
                        else
                        {
                            labelFullSize = arrayLabelSizes[i];
                        }
                    }
                    else
                    {
                        labelFullSize = TextLayout3.measureRotated(c, text2, options.getAngle(), options.getFont(),
                            lineSize, 1, 1, seriesInfo.getPadding());
                    }
                    if (labelFullSize.getWidth() > maxLabelWidth)
                    {
                        maxLabelWidth = labelFullSize.getWidth();
                    }
                    if (labelFullSize.getHeight() > maxLabelHeight)
                    {
                        maxLabelHeight = labelFullSize.getHeight();
                    }
                    // Half the first label's size along the axis direction. It becomes the start
                    // offset when axis values are drawn (see 1453).
                    if (i == 0)
                    {
                        if (isXAxis)
                        {
                            leadingHalf = labelFullSize.getHeight() / 2;
                        }
                        else
                        {
                            leadingHalf = labelFullSize.getWidth() / 2;
                        }
                    }
                    // Half the last label's size along the axis. It becomes the end offset.
                    if (i == labelList.size() - 1)
                    {
                        if (isXAxis)
                        {
                            trailingHalf = labelFullSize.getHeight() / 2;
                        }
                        else
                        {
                            trailingHalf = labelFullSize.getWidth() / 2;
                        }
                    }
                    // Grouped y-axis labels at angle 0 measure only the first label. The decrement
                    // here cancels the increment at 467, so counter stays 0. Every later pass
                    // therefore measures again and never reads the caches, which hold only entry
                    // 0.
                    if ((isLabelGrouped) && (i == 0) && (options.getAngle() == 0) && (!isXAxis))
                    {
                        counter--;
                        break;
                    }
                }

                counter++;
                // Written on every pass, so the axis keeps the sizes from the final pass.
                axis.height = maxLabelHeight;
                axis.width = maxLabelWidth;

                // Stacked text wider than its span is rotated rather than skipped. Angle 0 goes to
                // 45 once the measured height passes 1.5 letter heights. Angle 45 goes to 90 when
                // the projected height overflows. The angle only ever grows, so this causes at
                // most two extra passes.
                if ((stacked) && (availableSpace < simulatedTextWidth))
                {
                    if (isXAxis)
                    {
                        if ((options.getAngle() == 0) && (maxLabelHeight > labelTestSize.getHeight() * 1.5F))
                        {
                            options.setAngle(45);
                            continue;
                        }
                        if (options.getAngle() == 45)
                        {
                            // At 45 degrees, cos and sin are both about 0.707. Text 60 high with a
                            // 12 px letter projects to 60*0.707 + 12*0.707 ≈ 50.9. That figure is
                            // compared with the widest label.
                            double angle = Math.abs(options.getAngle()) / 180.0D * 3.141592653589793D;
                            if (simulatedTextHeight * Math.cos(angle) + labelTestSize.getHeight() * Math.sin(angle) > maxLabelWidth)
                            {
                                options.setAngle(90);
                                continue;
                            }
                        }
                    }
                    else
                    {
                        if ((options.getAngle() == 0) && (maxLabelHeight > labelTestSize.getHeight() * 1.5F))
                        {
                            options.setAngle(45);
                            continue;
                        }
                        if (options.getAngle() == 45)
                        {
                            double angle = Math.abs(options.getAngle()) / 180.0D * 3.141592653589793D;
                            if (isLabelGrouped)
                            {
                                if (simulatedTextHeight * Math.cos(angle) + labelTestSize.getHeight() * Math.sin(angle) > maxLabelWidth)
                                {
                                    options.setAngle(90);
                                    continue;
                                }
                            }
                            else
                            {
                                // An ungrouped y-axis turns to 90 degrees in two cases. The first
                                // is when the projected text passes 30% of the rect height while
                                // the span still holds 2.5 letter heights. The second is when two
                                // slanted letter heights plus 3 exceed the span, e.g. 12*0.707*2 +
                                // 3 ≈ 20 px.
                                if ((simulatedTextHeight * Math.cos(angle) + labelTestSize.getHeight() * Math.sin(angle) >
                                    rect.getHeight() * 0.3F) && (availableSpace > 2.5D * labelTestSize.getHeight()))
                                {
                                    options.setAngle(90);
                                    continue;
                                }
                                if (labelTestSize.getHeight() * Math.cos(angle) * 2.0D + 3.0D > availableSpace)
                                {
                                    options.setAngle(90);
                                    continue;
                                }
                            }
                        }
                    }
                }
                else if (isXAxis)
                {
                    // Labels leave plenty of room: pull them closer to the axis and measure again
                    if ((lineSize.getHeight() / maxLabelHeight > 2.5D) && (position > 0.2D) &&
                        (lineSize.getWidth() * 4.0F / 5.0F > simulatedTextWidth))
                    {
                        position = position * 4.0F / 5.0F;
                        continue;
                    }
                }
                else if ((lineSize.getWidth() / maxLabelWidth > 2.0F) && (position > 0.3D))
                {
                    // The y-axis stops once position is at or below 0.3, so after 0.55, 0.44,
                    // 0.352 and 0.2816.
                    position = position * 4.0F / 5.0F;
                    continue;
                }

                // Auto-skip grows the step by offset while the widest label overruns the span
                // minus a 5 px margin. lastWidth, lastHeight and lastSpan stop the growth once a
                // bigger step no longer changes any measurement. Once labels fit and the step is
                // above 1, the step drops back by one offset (never below 1). autoLabel is then
                // set, so the last pass runs at that smaller step and this block is skipped after
                // it.
                if ((axis.isAutoSkip()) && (!autoLabel))
                {
                    if (isXAxis)
                    {
                        if (((maxLabelWidth != lastWidth) || (maxLabelHeight != lastHeight) || (lastSpan != lineSize.getHeight())) &&
                            (maxLabelHeight > lineSize.getHeight() - 5.0F) && (axis.getLabelStep() < slotCount))
                        {
                            lastWidth = maxLabelWidth;
                            lastHeight = maxLabelHeight;
                            lastSpan = lineSize.getHeight();
                            axis.setLabelStep(axis.getLabelStep() + offset);
                            continue;
                        }

                        if (axis.getLabelStep() > 1)
                        {
                            axis.setLabelStep(axis.getLabelStep() - offset);
                            if (axis.getLabelStep() < 1)
                            {
                                axis.setLabelStep(1);
                            }
                            autoLabel = true;
                            continue;
                        }
                    }
                    else
                    {
                        if (((maxLabelWidth != lastWidth) || (maxLabelHeight != lastHeight) || (lastSpan != lineSize.getWidth())) &&
                            (maxLabelWidth > lineSize.getWidth() - 5.0F) && (axis.getLabelStep() < slotCount))
                        {
                            lastWidth = maxLabelWidth;
                            lastHeight = maxLabelHeight;
                            lastSpan = lineSize.getWidth();
                            axis.setLabelStep(axis.getLabelStep() + offset);
                            continue;
                        }

                        if (axis.getLabelStep() > 1)
                        {
                            axis.setLabelStep(axis.getLabelStep() - offset);
                            if (axis.getLabelStep() < 1)
                            {
                                axis.setLabelStep(1);
                            }
                            autoLabel = true;
                            continue;
                        }
                    }
                }
                // On a reversed axis the first label sits at the far end, so the halves trade
                // places.
                if (axis.isReversed())
                {
                    int swap = leadingHalf;
                    leadingHalf = trailingHalf;
                    trailingHalf = swap;
                }
                break;
            }
        }
        else if ((options.getAngle() == 0) || (options.getAngle() == 90) || (options.getAngle() == -90))
        {
            float position = 0.5F;
            int lastWidth = 0;
            int lastHeight = 0;
            boolean autoLabel = false;
            Size2 labelTestSize = TextLayout3.measureText(c, "a", options.getFont());
            int counter = 0;
            // Text cache indexed by label position. Entries skipped at one step stay null and are
            // formatted when a smaller step reaches them.
            String[] groupedLabelTextBox = new String[labelList.size()];
            float maxChartScaleFactor = 0.0F;

            // Pre-pass at the incoming step. It finds the widest single line, which becomes the
            // minimum y span at angle 0 once skipping is settled (see 741). Later step changes do
            // not redo it.
            for (int i = 0; i < labelList.size(); i += axis.getLabelStep())
            {
                String text2;
                if (dateMode)
                {
                    if ((useSeriesCaption) && (stacked))
                    {
                        text2 = formatAxisLabel(axis, labelList.get(i));
                        for (TreeItem treeItem2 : labels)
                        {
                            int index = 0;
                            int[] arrayPos = new int[] {0};
                            if (RangeChecker.matches(treeItem2.getRange(), seriesInfo.getBounds(), arrayPos)
                                && (index == AdjustValueConverter.toInt(labelList.get(i))))
                            {
                                String text = treeItem2.getText();
                                boolean isTextVisible = treeItem2.isVisible();
                                text2 = LabelFormatter2.format(axis.getSeriesInfo().getFormat(), labelList.get(i), text, isTextVisible,
                                    seriesInfo.getBounds());
                                break;
                            }
                        }
                    }
                    else
                    {
                        text2 = formatAxisLabel(axis, labelList.get(i));
                    }
                }
                else if (useSeriesCaption)
                {
                    String text = i < labels.size() ? labels.get(i).getText() : "";
                    boolean isTextVisible = i < labels.size() ? labels.get(i).isVisible() : false;
                    if ((chartSeries.isAutoScaled()) && (!axis.raw))
                    {
                        text2 = LabelFormatter2.format(axis.getSeriesInfo().getFormat(),
                            Double.valueOf(AdjustValueConverter.toDouble(labelList.get(i))
                                * Math.pow(10.0D, axis.getNumberFormat().getDecimals())),
                            caption, isCaptionVisible, seriesInfo.getBounds());
                    }
                    else
                    {
                        text2 = LabelFormatter2.format(axis.getSeriesInfo().getFormat(), labelList.get(i), text, isTextVisible,
                            seriesInfo.getBounds());
                    }
                }
                else
                {
                    text2 = formatAxisLabel(axis, labelList.get(i));
                }
                float maxLineWidth = TextLayout3.maxLineWidth(c, text2, options.getFont());
                if (maxLineWidth > maxChartScaleFactor)
                {
                    maxChartScaleFactor = maxLineWidth;
                }
            }
            while (true)
            {
                maxLabelWidth = 0;
                maxLabelHeight = 0;
                leadingHalf = 0;
                trailingHalf = 0;
                if (chartSeries.isAutoScaled())
                {
                    int intervals = labelList.size() - 1;
                    if (intervals <= 0)
                    {
                        intervals = 1;
                    }
                    SizeF2 overhang = TextLayout3.measureOverhang(c, "3", options.getFont());
                    if (isXAxis)
                    {
                        lineSize.setHeight((float) rect.getHeight() / intervals);
                        lineSize.setWidth(rect.getWidth() * position);
                        lineSize.setHeight(lineSize.getHeight() + MathUtils.roundUp((double) overhang.getHeight()));
                    }
                    else
                    {
                        lineSize.setWidth((float) rect.getWidth() / intervals);
                        lineSize.setHeight(rect.getHeight() * position);
                        lineSize.setWidth(lineSize.getWidth() + MathUtils.roundUp((double) overhang.getWidth()));
                    }
                }
                else if (isXAxis)
                {
                    lineSize.setHeight((float) rect.getHeight() / slotCount * axis.getLabelStep());
                    lineSize.setWidth(rect.getWidth() * position);
                    if (axis.isAutoSkip())
                    {
                        if ((Math.abs(options.getAngle()) == 0) && (axis.getLabelStep() < slotCount))
                        {
                            if (lineSize.getHeight() < labelTestSize.getHeight())
                            {
                                axis.setLabelStep(axis.getLabelStep() + offset);
                                continue;
                            }
                        }
                        else if ((Math.abs(options.getAngle()) == 90) && (lineSize.getHeight() < labelTestSize.getWidth()) &&
                            (axis.getLabelStep() < slotCount))
                        {
                            axis.setLabelStep(axis.getLabelStep() + offset);
                            continue;
                        }
                    }
                }
                else
                {
                    if (labelInterval > axis.getLabelStep())
                    {
                        lineSize.setWidth((float) rect.getWidth() / slotCount * labelInterval);
                    }
                    else
                    {
                        lineSize.setWidth((float) rect.getWidth() / slotCount * axis.getLabelStep());
                    }
                    lineSize.setHeight(rect.getHeight() * position);
                    if (axis.isAutoSkip())
                    {
                        if (Math.abs(options.getAngle()) == 0)
                        {
                            if (lineSize.getWidth() < labelTestSize.getWidth())
                            {
                                axis.setLabelStep(axis.getLabelStep() + 1);
                                continue;
                            }
                        }
                        else if ((Math.abs(options.getAngle()) == 90) && (lineSize.getWidth() < labelTestSize.getHeight()))
                        {
                            axis.setLabelStep(axis.getLabelStep() + offset);
                            continue;
                        }
                    }
                    // Horizontal y labels never get a span narrower than the widest line once
                    // auto-skip is off or finished. This keeps text from wrapping further.
                    if ((Math.abs(options.getAngle()) == 0) && ((!axis.isAutoSkip()) || ((axis.isAutoSkip()) &&
                        (autoLabel))) && (lineSize.getWidth() < maxChartScaleFactor))
                    {
                        lineSize.setWidth(maxChartScaleFactor);
                    }
                }
                for (int i = 0; i < labelList.size(); i += axis.getLabelStep())
                {
                    if ((i == 0) && (counter <= 0))
                    {
                        // Same offset as in the staggered branch but rounded down, e.g. 3.5 gives
                        // 3.
                        axis.getLabelOptions().setOffset(
                            MathUtils.roundDown((double) (labelTestSize.getWidth() * axis.getLabelOptions().getScale() / zoom)));
                    }
                    String text2;
                    if ((counter > 0) && (groupedLabelTextBox[i] != null))
                    {
                        text2 = groupedLabelTextBox[i];
                    }
                    else
                    {
                        if (dateMode)
                        {
                            if ((useSeriesCaption) && (stacked))
                            {
                                text2 = formatAxisLabel(axis, labelList.get(i));
                                for (TreeItem treeItem2 : labels)
                                {
                                    int index = 0;
                                    int[] arrayPos = new int[] {0};
                                    if (RangeChecker.matches(treeItem2.getRange(), seriesInfo.getBounds(), arrayPos)
                                        && (index == AdjustValueConverter.toInt(labelList.get(i))))
                                    {
                                        String text = treeItem2.getText();
                                        boolean isTextVisible = treeItem2.isVisible();
                                        text2 = LabelFormatter2.format(axis.getSeriesInfo().getFormat(), labelList.get(i), text,
                                            isTextVisible, seriesInfo.getBounds());
                                        break;
                                    }
                                }
                            }
                            else
                            {
                                text2 = formatAxisLabel(axis, labelList.get(i));
                            }
                        }
                        else if (useSeriesCaption)
                        {
                            String text = i < labels.size() ? labels.get(i).getText() : "";
                            boolean isTextVisible = i < labels.size() ? labels.get(i).isVisible() : false;
                            if ((chartSeries.isAutoScaled()) && (!axis.raw))
                            {
                                text2 = LabelFormatter2.format(axis.getSeriesInfo().getFormat(),
                                    Double.valueOf(AdjustValueConverter.toDouble(labelList.get(i))
                                        * Math.pow(10.0D, axis.getNumberFormat().getDecimals())),
                                    caption, isCaptionVisible, seriesInfo.getBounds());
                            }
                            else
                            {
                                text2 = LabelFormatter2.format(axis.getSeriesInfo().getFormat(), labelList.get(i), text,
                                    isTextVisible, seriesInfo.getBounds());
                            }
                        }
                        else
                        {
                            text2 = formatAxisLabel(axis, labelList.get(i));
                        }
                        groupedLabelTextBox[i] = text2;
                    }
                    Size2 labelFullSize = TextLayout3.measureRotated(c, text2, options.getAngle(), options.getFont(),
                        lineSize, 1, 1, seriesInfo.getPadding());

                    // A label spanning a few lines may fit better when wrapped to the available space
                    if (options.getAngle() == 0)
                    {
                        // The height-to-font-size ratio estimates the line count. Example: font 10
                        // and height 24 give 2.4, about two lines, so a multiline measure is
                        // tried. It is kept only if it fits the span and is not narrower than the
                        // current size.
                        float lineRatio = (float) labelFullSize.getHeight() / options.getFont().getSize();
                        if ((lineRatio > 1.5F) && (lineRatio < 3.0F))
                        {
                            SizeF2 checkParam = MultilineTextMeasurer.measure(c, text2, options.getFont());
                            if ((checkParam.getWidth() < lineSize.getWidth()) && (checkParam.getWidth() >= labelFullSize.getWidth()))
                            {
                                labelFullSize.setWidth(MathUtils.roundUp((double) checkParam.getWidth()));
                                labelFullSize.setHeight(MathUtils.roundUp((double) checkParam.getHeight()));
                            }
                        }
                    }
                    else
                    {
                        // Rotated text runs along the axis. Width is the thickness here, and the
                        // multiline result goes in with width and height swapped.
                        float lineRatio = (float) labelFullSize.getWidth() / options.getFont().getSize();
                        if ((lineRatio > 1.4F) && (lineRatio < 3.0F))
                        {
                            SizeF2 checkParam = MultilineTextMeasurer.measure(c, text2, options.getFont());
                            if ((checkParam.getWidth() < lineSize.getHeight()) && (checkParam.getWidth() >= labelFullSize.getWidth()))
                            {
                                labelFullSize.setHeight(MathUtils.roundUp((double) checkParam.getWidth()));
                                labelFullSize.setWidth(MathUtils.roundUp((double) checkParam.getHeight()));
                            }
                        }
                    }
                    if (labelFullSize.getWidth() > maxLabelWidth)
                    {
                        maxLabelWidth = labelFullSize.getWidth();
                    }
                    if (labelFullSize.getHeight() > maxLabelHeight)
                    {
                        maxLabelHeight = labelFullSize.getHeight();
                    }
                    if (i == 0)
                    {
                        if (isXAxis)
                        {
                            leadingHalf = labelFullSize.getHeight() / 2;
                        }
                        else
                        {
                            leadingHalf = labelFullSize.getWidth() / 2;
                        }
                    }
                    if (i == labelList.size() - 1)
                    {
                        if (isXAxis)
                        {
                            trailingHalf = labelFullSize.getHeight() / 2;
                        }
                        else
                        {
                            trailingHalf = labelFullSize.getWidth() / 2;
                        }
                    }
                }
                counter++;
                axis.height = maxLabelHeight;
                axis.width = maxLabelWidth;
                // Date labels keep their position fraction.
                if (!dateMode)
                {
                    if (isXAxis)
                    {
                        if ((lineSize.getHeight() / maxLabelHeight > 2.5D) && (position > 0.3D))
                        {
                            position = position * 4.0F / 5.0F;
                            continue;
                        }
                    }
                    else if ((lineSize.getWidth() / maxLabelWidth > 2.0F) && (position > 0.3D))
                    {
                        position = position * 4.0F / 5.0F;
                        continue;
                    }
                }
                // Without auto-skip, or after the final stepped-back pass, the current sizes are
                // final.
                if ((!axis.isAutoSkip()) || (autoLabel))
                {
                    break;
                }
                if (isXAxis)
                {
                    if (((maxLabelWidth != lastWidth) || (maxLabelHeight != lastHeight)) &&
                        (maxLabelHeight > lineSize.getHeight() - 5.0F) && (axis.getLabelStep() < slotCount))
                    {
                        lastWidth = maxLabelWidth;
                        lastHeight = maxLabelHeight;
                        lineSize.getHeight();
                        axis.setLabelStep(axis.getLabelStep() + offset);
                        continue;
                    }

                    if (axis.getLabelStep() > 1)
                    {
                        axis.setLabelStep(axis.getLabelStep() - offset);
                        if (axis.getLabelStep() < 1)
                        {
                            axis.setLabelStep(1);
                        }
                        autoLabel = true;
                        continue;
                    }
                }
                else
                {
                    if (((maxLabelWidth != lastWidth) || (maxLabelHeight != lastHeight)) &&
                        (maxLabelWidth > lineSize.getWidth() - 5.0F) && (axis.getLabelStep() < slotCount))
                    {
                        lastWidth = maxLabelWidth;
                        lastHeight = maxLabelHeight;
                        lineSize.getWidth();
                        axis.setLabelStep(axis.getLabelStep() + offset);
                        continue;
                    }

                    if (axis.getLabelStep() > 1)
                    {
                        axis.setLabelStep(axis.getLabelStep() - offset);
                        if (axis.getLabelStep() < 1)
                        {
                            axis.setLabelStep(1);
                        }
                        autoLabel = true;
                        continue;
                    }
                }
                break;
            }
            if (axis.isReversed())
            {
                int swap = leadingHalf;
                leadingHalf = trailingHalf;
                trailingHalf = swap;
            }
        }
        else if (options.getAngle() != 255)
        {
            float position = 0.5F;
            Size2 labelTestSize = TextLayout3.measureText(c, "a", options.getFont());
            float spacing;
            // Auto-scaled spacing is fixed. Otherwise the step grows while the spacing is under
            // one letter height and stays below slotCount.
            while (true)
            {
                if (chartSeries.isAutoScaled())
                {
                    int intervals = labelList.size() - 1;
                    if (intervals <= 0)
                    {
                        intervals = 1;
                    }
                    SizeF2 overhang = TextLayout3.measureOverhang(c, "3", options.getFont());
                    if (isXAxis)
                    {
                        spacing = (float) rect.getHeight() / intervals + overhang.getHeight();
                    }
                    else
                    {
                        spacing = (float) rect.getWidth() / intervals + overhang.getWidth();
                    }
                    break;
                }
                if (isXAxis)
                {
                    spacing = (float) rect.getHeight() / slotCount * axis.getLabelStep();
                }
                else
                {
                    spacing = (float) rect.getWidth() / slotCount * axis.getLabelStep();
                }
                if ((!axis.isAutoSkip()) || (axis.getLabelStep() >= slotCount) || !(spacing < labelTestSize.getHeight()))
                {
                    break;
                }
                axis.setLabelStep(axis.getLabelStep() + offset);
            }
            // Every label is measured whatever the step, so the maxima cover all of them.
            for (int i = 0; i < labelList.size(); i++)
            {
                int mirrored = labelList.size() - 1 - i;
                if (isXAxis)
                {
                    if (axis.isReversed())
                    {
                        if (options.getAngle() > 0)
                        {
                            lineSize.setWidth(rect.getWidth() * position);
                            lineSize.setHeight(rect.getHeight() - i * spacing - spacing / 2.0F);
                        }
                        else
                        {
                            lineSize.setWidth(rect.getWidth() * position);
                            lineSize.setHeight(rect.getHeight() - mirrored * spacing - spacing / 2.0F);
                        }
                    }
                    else if (options.getAngle() > 0)
                    {
                        lineSize.setWidth(rect.getWidth() * position);
                        lineSize.setHeight(rect.getHeight() - mirrored * spacing - spacing / 2.0F);
                    }
                    else
                    {
                        lineSize.setWidth(rect.getWidth() * position);
                        lineSize.setHeight(rect.getHeight() - i * spacing - spacing / 2.0F);
                    }
                }
                else if (axis.isReversed())
                {
                    if (options.getAngle() > 0)
                    {
                        lineSize.setWidth(rect.getWidth() - i * spacing - spacing / 2.0F);
                        lineSize.setHeight(rect.getHeight() * position);
                    }
                    else
                    {
                        lineSize.setWidth(rect.getWidth() - mirrored * spacing - spacing / 2.0F);
                        lineSize.setHeight(rect.getHeight() * position);
                    }
                }
                else if (options.getAngle() > 0)
                {
                    lineSize.setWidth(rect.getWidth() - mirrored * spacing - spacing / 2.0F);
                    lineSize.setHeight(rect.getHeight() * position);
                }
                else
                {
                    lineSize.setWidth(rect.getWidth() - i * spacing - spacing / 2.0F);
                    lineSize.setHeight(rect.getHeight() * position);
                }
                // Spans are never below the position fraction of the rect, even for labels near
                // the far end.
                if (lineSize.getWidth() < rect.getWidth() * position)
                {
                    lineSize.setWidth(rect.getWidth() * position);
                }
                if (lineSize.getHeight() < rect.getHeight() * position)
                {
                    lineSize.setHeight(rect.getHeight() * position);
                }
                if (i == 0)
                {
                    axis.getLabelOptions().setOffset(
                        MathUtils.roundUp((double) (labelTestSize.getWidth() * axis.getLabelOptions().getScale() / zoom)));
                }
                String text2;
                if (dateMode)
                {
                    if ((useSeriesCaption) && (stacked))
                    {
                        text2 = formatAxisLabel(axis, labelList.get(i));
                        for (TreeItem treeItem2 : labels)
                        {
                            int index = 0;
                            int[] arrayPos = new int[] {0};
                            if (RangeChecker.matches(treeItem2.getRange(), seriesInfo.getBounds(), arrayPos)
                                && (index == AdjustValueConverter.toInt(labelList.get(i))))
                            {
                                String text = treeItem2.getText();
                                boolean isTextVisible = treeItem2.isVisible();
                                text2 = LabelFormatter2.format(axis.getSeriesInfo().getFormat(), labelList.get(i), text,
                                    isTextVisible, seriesInfo.getBounds());
                                break;
                            }
                        }
                    }
                    else
                    {
                        text2 = formatAxisLabel(axis, labelList.get(i));
                    }
                }
                else if (useSeriesCaption)
                {
                    String text = i < labels.size() ? labels.get(i).getText() : "";
                    boolean isTextVisible = i < labels.size() ? labels.get(i).isVisible() : false;
                    if ((chartSeries.isAutoScaled()) && (!axis.raw))
                    {
                        text2 = LabelFormatter2.format(axis.getSeriesInfo().getFormat(),
                            Double.valueOf(AdjustValueConverter.toDouble(labelList.get(i))
                                * Math.pow(10.0D, axis.getNumberFormat().getDecimals())),
                            caption, isCaptionVisible, seriesInfo.getBounds());
                    }
                    else
                    {
                        text2 = LabelFormatter2.format(axis.getSeriesInfo().getFormat(), labelList.get(i), text,
                            isTextVisible, seriesInfo.getBounds());
                    }
                }
                else
                {
                    text2 = formatAxisLabel(axis, labelList.get(i));
                }
                Size2 labelFullSize = TextLayout3.measureRotated(c, text2, options.getAngle(), options.getFont(),
                    lineSize, 1, 1, seriesInfo.getPadding());
                if (labelFullSize.getWidth() > maxLabelWidth)
                {
                    maxLabelWidth = labelFullSize.getWidth();
                }
                if (labelFullSize.getHeight() > maxLabelHeight)
                {
                    maxLabelHeight = labelFullSize.getHeight();
                }
                // Running maximum, not the current label's size. It is taken along the axis:
                // height for x, width for y.
                int extent = maxLabelWidth;
                if (isXAxis)
                {
                    extent = maxLabelHeight;
                }
                // How far a slanted label sticks out past the ends of the axis
                switch (axis.getLabelPosition())
                {
                    case 0:
                    {
                        if (axis.isReversed())
                        {
                            if (options.getAngle() > 0)
                            {
                                // Distance from the axis end to this label's centre. What the
                                // label extends beyond it widens the matching end offset. Example:
                                // spacing 40 and i=0 give centre 20. An extent of 50 overflows by
                                // 30.
                                float center = mirrored * spacing + spacing / 2.0F;
                                if (extent > center)
                                {
                                    float overflow = extent - center;
                                    if (overflow > leadingHalf)
                                    {
                                        leadingHalf = (int) overflow;
                                    }
                                }
                                break;
                            }
                            float center = i * spacing + spacing / 2.0F;
                            if (extent > center)
                            {
                                float overflow = extent - center;
                                if (overflow > trailingHalf)
                                {
                                    trailingHalf = (int) overflow;
                                }
                            }
                            break;
                        }
                        // For positions 0 and 1, a positive angle pushes labels past the start
                        // end. For positions 2 and 3 a negative angle does so. Other positions add
                        // no end offsets.
                        if (options.getAngle() > 0)
                        {
                            float center = i * spacing + spacing / 2.0F;
                            if (extent > center)
                            {
                                float overflow = extent - center;
                                if (overflow > leadingHalf)
                                {
                                    leadingHalf = (int) overflow;
                                }
                            }
                            break;
                        }
                        float center = mirrored * spacing + spacing / 2.0F;
                        if (extent > center)
                        {
                            float overflow = extent - center;
                            if (overflow > trailingHalf)
                            {
                                trailingHalf = (int) overflow;
                            }
                        }
                        break;
                    }
                    case 1:
                    {
                        if (axis.isReversed())
                        {
                            if (options.getAngle() > 0)
                            {
                                float center = mirrored * spacing + spacing / 2.0F;
                                if (extent > center)
                                {
                                    float overflow = extent - center;
                                    if (overflow > leadingHalf)
                                    {
                                        leadingHalf = (int) overflow;
                                    }
                                }
                                break;
                            }
                            float center = i * spacing + spacing / 2.0F;
                            if (extent > center)
                            {
                                float overflow = extent - center;
                                if (overflow > trailingHalf)
                                {
                                    trailingHalf = (int) overflow;
                                }
                            }
                            break;
                        }
                        if (options.getAngle() > 0)
                        {
                            float center = i * spacing + spacing / 2.0F;
                            if (extent > center)
                            {
                                float overflow = extent - center;
                                if (overflow > leadingHalf)
                                {
                                    leadingHalf = (int) overflow;
                                }
                            }
                            break;
                        }
                        float center = mirrored * spacing + spacing / 2.0F;
                        if (extent > center)
                        {
                            float overflow = extent - center;
                            if (overflow > trailingHalf)
                            {
                                trailingHalf = (int) overflow;
                            }
                        }
                        break;
                    }
                    case 2:
                    {
                        if (axis.isReversed())
                        {
                            if (options.getAngle() < 0)
                            {
                                float center = mirrored * spacing + spacing / 2.0F;
                                if (extent > center)
                                {
                                    float overflow = extent - center;
                                    if (overflow > leadingHalf)
                                    {
                                        leadingHalf = (int) overflow;
                                    }
                                }
                                break;
                            }
                            float center = i * spacing + spacing / 2.0F;
                            if (extent > center)
                            {
                                float overflow = extent - center;
                                if (overflow > trailingHalf)
                                {
                                    trailingHalf = (int) overflow;
                                }
                            }
                            break;
                        }
                        if (options.getAngle() < 0)
                        {
                            float center = i * spacing + spacing / 2.0F;
                            if (extent > center)
                            {
                                float overflow = extent - center;
                                if (overflow > leadingHalf)
                                {
                                    leadingHalf = (int) overflow;
                                }
                            }
                            break;
                        }
                        float center = mirrored * spacing + spacing / 2.0F;
                        if (extent > center)
                        {
                            float overflow = extent - center;
                            if (overflow > trailingHalf)
                            {
                                trailingHalf = (int) overflow;
                            }
                        }
                        break;
                    }
                    case 3:
                    {
                        if (axis.isReversed())
                        {
                            if (options.getAngle() < 0)
                            {
                                float center = mirrored * spacing + spacing / 2.0F;
                                if (extent > center)
                                {
                                    float overflow = extent - center;
                                    if (overflow > leadingHalf)
                                    {
                                        leadingHalf = (int) overflow;
                                    }
                                }
                                break;
                            }
                            float center = i * spacing + spacing / 2.0F;
                            if (extent > center)
                            {
                                float overflow = extent - center;
                                if (overflow > trailingHalf)
                                {
                                    trailingHalf = (int) overflow;
                                }
                            }
                            break;
                        }
                        if (options.getAngle() < 0)
                        {
                            float center = i * spacing + spacing / 2.0F;
                            if (extent > center)
                            {
                                float overflow = extent - center;
                                if (overflow > leadingHalf)
                                {
                                    leadingHalf = (int) overflow;
                                }
                            }
                            break;
                        }
                        float center = mirrored * spacing + spacing / 2.0F;
                        if (extent > center)
                        {
                            float overflow = extent - center;
                            if (overflow > trailingHalf)
                            {
                                trailingHalf = (int) overflow;
                            }
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
            // Set once after all labels, unlike the iterative branches.
            axis.width = maxLabelWidth;
            axis.height = maxLabelHeight;
        }
        else
        {
            // Vertically stacked letters: size from the longest label
            Size2 labelTestSize = TextLayout3.measureText(c, "H", options.getFont());
            // Longest by character count, not by measured width.
            String longest = "";
            for (int i = 0; i < labelList.size(); i += axis.getLabelStep())
            {
                if (i == 0)
                {
                    // Rounded down, like the other unrotated layouts.
                    axis.getLabelOptions().setOffset(
                        MathUtils.roundDown((double) (labelTestSize.getWidth() * axis.getLabelOptions().getScale() / zoom)));
                }
                String text2;
                if (dateMode)
                {
                    if ((useSeriesCaption) && (stacked))
                    {
                        text2 = formatAxisLabel(axis, labelList.get(i));
                        for (TreeItem treeItem2 : labels)
                        {
                            int index = 0;
                            int[] arrayPos = new int[] {0};
                            if (RangeChecker.matches(treeItem2.getRange(), seriesInfo.getBounds(), arrayPos)
                                && (index == AdjustValueConverter.toInt(labelList.get(i))))
                            {
                                String text = treeItem2.getText();
                                boolean isTextVisible = treeItem2.isVisible();
                                text2 = LabelFormatter2.format(axis.getSeriesInfo().getFormat(), labelList.get(i), text, isTextVisible,
                                    seriesInfo.getBounds());
                                break;
                            }
                        }
                    }
                    else
                    {
                        text2 = formatAxisLabel(axis, labelList.get(i));
                    }
                }
                else if (useSeriesCaption)
                {
                    String text = i < labels.size() ? labels.get(i).getText() : "";
                    boolean isTextVisible = i < labels.size() ? labels.get(i).isVisible() : false;
                    if ((chartSeries.isAutoScaled()) && (!axis.raw))
                    {
                        text2 = LabelFormatter2.format(axis.getSeriesInfo().getFormat(),
                            Double.valueOf(AdjustValueConverter.toDouble(labelList.get(i))
                                * Math.pow(10.0D, axis.getNumberFormat().getDecimals())),
                            caption, isCaptionVisible, seriesInfo.getBounds());
                    }
                    else
                    {
                        text2 = LabelFormatter2.format(axis.getSeriesInfo().getFormat(), labelList.get(i), text,
                            isTextVisible, seriesInfo.getBounds());
                    }
                }
                else
                {
                    text2 = formatAxisLabel(axis, labelList.get(i));
                }
                if (text2.length() > longest.length())
                {
                    longest = text2;
                }
            }
            maxLabelWidth = labelTestSize.getWidth();
            // Each character gets one letter height, capped at half the rect. Example: 8 chars at
            // 14 px give 112, cut to 90 when the rect is 180 high. The cap uses integer division.
            maxLabelHeight = longest.length() * labelTestSize.getHeight();
            if (maxLabelHeight > rect.getHeight() / 2)
            {
                maxLabelHeight = rect.getHeight() / 2;
            }
            axis.height = maxLabelHeight;
            axis.width = maxLabelWidth;
        }
        // Group rows always use step 1, whatever auto-skip chose. Each group level adds its size
        // across the axis. X-axis groups are measured at 90 degrees.
        if ((groups != null) && (groups.length > 0) && (labels.size() > 0))
        {
            axis.setLabelStep(1);
            int groupAngle = 0;
            if (isXAxis)
            {
                groupAngle = 90;
            }
            for (int i = 0; i < groups.length; i++)
            {
                List<TreeItem> labelGroup = groups[i];
                if (isXAxis)
                {
                    // Span per group label: the axis extent divided by the labels in that group.
                    lineSize.setHeight((float) rect.getHeight() / labelGroup.size());
                    lineSize.setWidth(rect.getWidth() * 0.5F);
                }
                else
                {
                    lineSize.setWidth((float) rect.getWidth() / labelGroup.size());
                    lineSize.setHeight(rect.getHeight() * 0.5F);
                }
                Size2 groupSizes = measureLabels(c, labelGroup, groupAngle, options, lineSize);
                if (isXAxis)
                {
                    maxLabelWidth += groupSizes.getWidth();
                }
                else
                {
                    maxLabelHeight += groupSizes.getHeight();
                }
            }
        }
        // Totals include group rows. axis.width and axis.height hold the plain labels only.
        axis.totalWidth = maxLabelWidth;
        axis.totalHeight = maxLabelHeight;
        // Rendered labels offset both ends by half the total size. Axis values use the first and
        // last label halves. Otherwise the offsets are left as they were.
        if (shouldRenderLabels(axis, chartSeries))
        {
            if (isXAxis)
            {
                axis.labelOffsetStart = maxLabelHeight / 2.0F;
            }
            else
            {
                axis.labelOffsetStart = maxLabelWidth / 2.0F;
            }
            axis.labelOffsetEnd = axis.labelOffsetStart;
        }
        else if (shouldRenderAxisValues(axis, chartSeries))
        {
            axis.labelOffsetStart = leadingHalf;
            axis.labelOffsetEnd = trailingHalf;
        }
        return new Size2(maxLabelWidth, maxLabelHeight);
    }
}
