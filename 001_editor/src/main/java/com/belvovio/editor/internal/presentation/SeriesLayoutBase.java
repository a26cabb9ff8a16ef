/*
 * Lays out and draws the tick labels of a category-style axis whose slots are sized per visible
 * series. layoutLabels builds the labels and measures them, and that measurement changes the
 * renderer's tick label spacing and label rotation, retrying recursively until the labels fit or
 * are truncated. arrangeLabels then places every spacing-th label and the stacked multi-level
 * category groups, and drawLayout draws separator lines from the same geometry. The truncated
 * flag, the grouped label lists and the renderer's spacing and rotation are shared across these
 * steps. arrangeLabels and drawLayout read the labels, groups and height that layoutLabels leaves
 * behind.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

/**
 * Relies on the labels list, seriesList and defaultSize inherited from CategoryAxisLayout; several
 * methods below reverse or rebuild that shared labels list in place.
 */
class SeriesLayoutBase extends CategoryAxisLayout {
    /**
     * Set to true by either truncation path when label text was cut. layoutLabels clears it at the
     * start and reads it afterwards to shrink the left margin by one "..." height.
     */
    private boolean truncated;
    /**
     * When true, arrangeLabels staggers labels in two rows: even indices are pushed down by their
     * own height and odd ones sit at the padding.
     */
    protected boolean alternateRows = false;
    /**
     * Holds getHeight() as it was after measurement and skipped-label hiding, before the margins
     * and content size are applied.
     */
    float baseHeight = 0;

    SeriesLayoutBase(AxisRenderer2 renderer) {
        super(renderer);
    }

    @Override
    protected void layoutLabels(SizeF availableSpace) {
        // Children and the truncation flag are cleared so that a repeated layout does not keep
        // labels or state from the previous pass; unrenderable space leaves the layout empty.
        removeAllChildren();
        truncated = false;
        if (!isRenderable(availableSpace))
            return;
        // Margin and width are zeroed while labels are built and prepared, and the real available
        // width is set only afterwards, just before measurement.
        setLeftMargin(0);
        setAvailableWidth(0);
        buildLabels(availableSpace);
        prepareLabels();
        // With a data table on the chart and axis type 0, the layout is hidden, yet measurement
        // below still runs.
        if (isDataTableShown() && getAxisRenderer().getAxisType() == 0)
            setVisible(false);
        setAvailableWidth(availableSpace.getWidth());
        // Reads the first series, so at least one series must exist; category levels are built
        // only when that series type is not a category type.
        if (!ChartTypeCharacterizer.isCategoryType(seriesList.get_Item(0).getSeriesFormat().getType()))
            createCategoryLabels(availableSpace);
        // Measuring may change the renderer's tick label spacing and rotation and may truncate
        // labels, so the size is taken before hideSkippedLabels runs.
        SizeF2 size = measureLabels(availableSpace).copy();
        hideSkippedLabels();
        baseHeight = getHeight();
        // Left margin = height + label height + padding, less one "..." height when truncated;
        // e.g. height 10, label 20, padding 4, "..." 6 gives 34, or 28 when truncated.
        setLeftMargin(
                (getHeight() + (truncated ? (size.getHeight() + getLabelPadding() - measureText("...").getHeight()) : (size.getHeight() + getLabelPadding()))));
        setContentSize(size.copy());
        computeMargins(availableSpace);
    }

    /**
     * Builds one list per category level, with one label per node, whose pointIndex is the node's
     * leaf count so that it spans that many categories. Returns early with no levels or a hidden
     * axis model.
     */
    private void createCategoryLabels(SizeF size) {
        if (getAxisRenderer().getChartContext().getCategoryLevels() == null)
            return;
        if (getAxisRenderer().getAxis().getAxisModel().isHidden())
            return;
        // Old groups are cleared so that repeated layouts do not stack duplicate levels.
        getGroupedLabels().clear();
        for (int i = 0; i < getAxisRenderer().getChartContext().getCategoryLevels().length; i++) {
            List<ChartDataLabel> list = new List<ChartDataLabel>();
            getGroupedLabels().addItem(list);
            float height = 0;
            for (int j = 0; j < getAxisRenderer().getChartContext().getCategoryLevels()[i].size(); j++) {
                // Text size 0 is set before measuring; applyTextSize later stores the measured
                // extent.
                ChartDataLabel label = new ChartDataLabel(
                        ((CategoryNode) getAxisRenderer().getChartContext().getCategoryLevels()[i].get_Item(j)).getValue(), this);
                label.setTextSize(0);
                label.setPointIndex(AxisLabelLayout2.countLeafItems(
                        (CategoryNode) getAxisRenderer().getChartContext().getCategoryLevels()[i].get_Item(j)));
                addChild(label);
                list.addItem(label);
                // The width offered is at least the span of the node's leaves, e.g. category width
                // 30 and 3 leaves gives 90; the y of the result is the label height.
                PointF3 labelExtent = label.beginApply(
                        new SizeF(
                                MathHelper.max(label.applyPosition(size).getHeight(), getCategoryWidth() * label.getPointIndex()), size.getHeight())).copy();
                if (labelExtent.y > height)
                    height = labelExtent.y;
                label.applyTextSize(new SizeF(labelExtent.x, labelExtent.y));
            }
            // Reversal keeps each level's list in the same left-to-right order that the reversed
            // labels use.
            if (getAxisRenderer().getAxis().isPlotOrderReversed())
                list.reverse();
            // Set from the current height and this level's tallest label plus padding, so each
            // level replaces the previous value.
            setLeftMargin(getHeight() + height + getLabelPadding());
        }
    }

    /**
     * Between categories each label owns a slot, so the width is split by the count; otherwise
     * labels sit on ticks at both ends and the width is split by count-1. With width 300 and 4
     * labels that gives 75 or 100.
     */
    final float getCategoryWidth() {
        return getAxisRenderer().isBetweenCategories() ? (getWidth() / labels.size()) : getWidth() / (labels.size() - 1);
    }

    @Override
    protected void arrangeLabels(SizeF availableSpace) {
        // Only every tickLabelSpacing-th label is positioned; the spacing must be at least 1 for
        // the loop to advance.
        int i = 0;
        // The shared labels list is reversed in place, and the start index becomes spacing-1; with
        // spacing 3 and 10 labels the indices visited are 2, 5 and 8.
        if (getAxisRenderer().getAxis().isPlotOrderReversed()
                || seriesList.get_Item(0).getSeriesFormat().getType() == 80) {
            i = getAxisRenderer().getTickLabelSpacing() - 1;
            labels.reverse();
        }
        while (i < labels.size()) {
            ChartDataLabel label = labels.get_Item(i);
            // Between categories this is the slot centre (width 25, i=2 gives 62.5); otherwise it
            // is the tick position (50).
            float left = getAxisRenderer().isBetweenCategories() ? (getCategoryWidth() * i + getCategoryWidth() / 2) : getCategoryWidth() * i;
            // Unrotated or right-angle labels: alignment 2 centres on left plus half a slot,
            // alignment 1 starts half a slot before left, and any other alignment centres the
            // label on left.
            if (getAxisRenderer().getLabelRotation() == 0 || getAxisRenderer().getLabelRotation() % 90 == 0) {
                switch (getAxisRenderer().getAxis().getAxisModel().getLabelAlignment()) {
                    case 2:
                        label.setOffsetX(left + getCategoryWidth() / 2 - label.getWidth30() / 2);
                        break;
                    case 1:
                        label.setOffsetX(left - getCategoryWidth() / 2);
                        break;
                    default:
                        label.setOffsetX(left - label.getWidth30() / 2);
                        break;
                }
            } else {
                if (getAxisRenderer().getLabelRotation() < 0) {
                    if (getOwnerLayout().getAxisRenderer().getAxis().isPlotOrderReversed())
                        label.setOffsetX(left - label.getWidth30() + getLabelOffset());
                    else
                        label.setOffsetX(left - getLabelOffset());
                } else {
                    if (getOwnerLayout().getAxisRenderer().getAxis().isPlotOrderReversed())
                        label.setOffsetX(left - getLabelOffset());
                    else
                        label.setOffsetX(left - label.getWidth30() + getLabelOffset());
                }
                switch (getAxisRenderer().getAxis().getAxisModel().getLabelAlignment()) {
                    case 2:
                        label.setOffsetX(label.getOffsetX() + getCategoryWidth() / 2 - label.getWidth30() / 2);
                        break;
                    case 1:
                        label.setOffsetX(label.getOffsetX() - getCategoryWidth() / 2 + label.getWidth30() / 2);
                        break;
                    default:
                        break;
                }
            }
            // Labels with effective depth at a rotation that is a multiple of 90, zero included,
            // lose one "..." height from their padding.
            float lp = measureText("...").getHeight();
            float padding = label.getEffectiveDepth() && getAxisRenderer().getLabelRotation() % 90 == 0 ? getLabelPadding() - lp
                    : getLabelPadding();
            if (alternateRows) {
                if (i % 2 == 0)
                    label.setOffsetY(padding + label.getHeight18());
                else
                    label.setOffsetY(padding);
            } else {
                // At tick label position 3 labels hang from the far edge: y = height - padding -
                // label height.
                label.setOffsetY(getTickLabelPosition() == 3 ? getHeight() - padding - label.getHeight18() : padding);
            }
            i += getAxisRenderer().getTickLabelSpacing();
        }
        // Group labels are placed after the plain ones, and every child is then marked dirty so
        // that the new offsets are redrawn.
        layoutCategoryGroups();
        ShapeNode[] shapeNodeArray = getChildren();
        for (ShapeNode shapeNode : shapeNodeArray) {
            shapeNode.markDirty();
        }
    }

    /**
     * Stacks the category levels outward from the axis. Each level takes its tallest label's
     * height plus padding, starting from 0 at position 3 and otherwise from the full height
     * downward.
     */
    private void layoutCategoryGroups() {
        if (getGroupedLabels().size() == 0)
            return;
        float tickWidth = getCategoryWidth();
        float y = getTickLabelPosition() == 3 ? 0 : getHeight();
        Iterator iterator = getGroupedLabels().iterator();
        try {
            while (iterator.hasNext()) {
                List categoryLabels = (List) iterator.next();
                float x = 0;
                float height = 0;
                // The height is found first so that all labels of one level share a row.
                for (int i = 0; i < categoryLabels.size(); i++) {
                    height = MathHelper.max(((ChartDataLabel) categoryLabels.get_Item(i)).getHeight18(), height);
                }
                // Spans are laid out end to end. With a tick width of 20 and pointIndex values 2
                // and 3, the spans are 0–40 centred at 20 and 40–100 centred at 70.
                for (int k = 0; k < categoryLabels.size(); k++) {
                    ChartDataLabel categoryLabel = (ChartDataLabel) categoryLabels.get_Item(k);
                    float width = tickWidth * categoryLabel.getPointIndex();
                    float left = x + width / 2;
                    x += width;
                    categoryLabel.setOffsetX(left - categoryLabel.getWidth30() / 2);
                    categoryLabel.setOffsetY(getTickLabelPosition() == 3 ? y : y - height);
                }
                y = getTickLabelPosition() == 3 ? y + height + getLabelPadding() : y - height - getLabelPadding();
            }
        } finally {
            // The iterator is disposed only if it implements IDisposable, on both normal and
            // exceptional exit.
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Returns a zero size when the axis is invisible or its tick label position is 3. Rotated axes
     * first pick a spacing and a rotation and then measure with truncation; others pick a spacing
     * and measure series slots.
     */
    protected SizeF2 measureLabels(SizeF availableSpace) {
        if (getAxisRenderer().getAxis().isVisible() && getAxisRenderer().getAxis().getTickLabelPosition() != 3) {
            if (getAxisRenderer().isRotated()) {
                adjustTickSpacing(availableSpace);
                adjustRotation(availableSpace);
                return measureRotated(availableSpace);
            } else {
                adjustTickSpacing(availableSpace);
                return measureSeriesLabels(availableSpace);
            }
        }

        return new SizeF2(0, 0);
    }

    private void adjustTickSpacing(SizeF availableSpace) {
        // Runs only with auto spacing and less than one unit of width per visible series. With
        // zero series the quotient is infinite or NaN, so the step is skipped.
        int seriesCount = countVisibleSeries();
        if (getAxisRenderer().isAutoTickLabelSpacing() && getWidth() / (float) seriesCount < 1) {
            // Measure a single character to find how many labels fit on the axis
            ChartDataLabel label = addLabel("x");
            float singleWidth = label.beginApply(availableSpace).x;
            // Spacing grows by 10 until each shown label has room for one character. With width
            // 50, 1000 series and a character width of 6, the spacing goes from 1 to 121, since
            // 50/(1000/121) ≈ 6.05.
            while (getWidth() / ((double) seriesCount / getAxisRenderer().getTickLabelSpacing()) < singleWidth) {
                getAxisRenderer().setTickLabelSpacing(getAxisRenderer().getTickLabelSpacing() + 10);
            }

            // The probe label exists only for this measurement.
            removeLabel(label);
        }
    }

    private boolean isDataTableShown() {
        return getAxisRenderer().getChartContext().getChart().hasDataTable();
    }

    @Override
    protected void reset() {
        clearState();
    }

    /**
     * Gives the slot for one visible series, using the whole width when none is visible, with the
     * height reduced by the padding; 400×100 with 5 series and padding 4 gives 80×96.
     */
    @Override
    protected SizeF transformPoint(SizeF availableSize) {
        int seriesCount = countVisibleSeries();
        float width = seriesCount == 0 ? availableSize.getWidth() : availableSize.getWidth() / (float) seriesCount;
        float height = availableSize.getHeight() - getLabelPadding();
        return new SizeF(width, height);
    }

    /**
     * Recursive; each retry changes the renderer's tick label spacing and measures again from the
     * start, so it ends only when a branch returns without changing the spacing.
     */
    protected final SizeF2 measureSeriesLabels(SizeF availableSpace) {
        SizeF sizeF2 = transformPoint(availableSpace);
        SizeF size = new SizeF(
                getAxisRenderer().getChartContext().getAvailableWidth(),
                getAxisRenderer().getChartContext().getAvailableHeight());
        if (getAxisRenderer().isLabelsVisible()) {
            SizeF2 fullSize = measureLabel(size).copy();
            // Only when the label is both taller and wider than the slot. The spacing then becomes
            // ceil(labels / (width / slot width)); e.g. 20 labels, width 400 and slot 80 give a
            // scale of 5 and a spacing of 4.
            if (fullSize.getHeight() > sizeF2.getHeight() && fullSize.getWidth() > sizeF2.getWidth()) {
                // Increase the tick label spacing and measure again
                float scale = getWidth() / sizeF2.getWidth();
                getAxisRenderer()
                        .setTickLabelSpacing(TypeHelper.toInt(MathHelper.ceiling((double) (labels.size() / scale)), 14));
                return measureSeriesLabels(availableSpace);
            }
        } else {
            if (getAxisRenderer().getLabelRotation() == 0) {
                SizeF2 fullSize = new SizeF2();
                // When the spacing covers every label, a result taller than the available space
                // falls back to measuring against defaultSize.
                if (getAxisRenderer().getTickLabelSpacing() >= labels.size()) {
                    measureLabel(sizeF2).copyTo(fullSize);
                    if (fullSize.getHeight() > availableSpace.getHeight())
                        return measureLabel(defaultSize);
                }
                float maxExtent = getMaxExtent(size);
                if (maxExtent > sizeF2.getWidth()) {
                    if (getAxisRenderer().isAutoTickLabelSpacing()) {
                        // Spacing = ceil(labels / floor(width / maxExtent)); e.g. width 400, max
                        // extent 90 and 20 labels give 4 per axis and a spacing of 5.
                        double measurePercentage = MathHelper.floor(getWidth() / maxExtent);

                        getAxisRenderer().setTickLabelSpacing(TypeHelper.toInt(MathHelper.ceiling(labels.size() / measurePercentage), 14));
                        return measureSeriesLabels(availableSpace);
                    } else
                        return measureLabel(size);
                }
                // A slot result taller than the available space is redone against defaultSize.
                computeSlotSize(availableSpace, sizeF2, maxExtent).copyTo(fullSize);
                if (fullSize.getHeight() > availableSpace.getHeight())
                    computeSlotSize(defaultSize, defaultSize, maxExtent).copyTo(fullSize);
                return fullSize;
            } else {
                if (getAxisRenderer().getLabelRotation() % 90 != 0) {
                    SizeF2 fullSize = measureLabel(size).copy();
                    if (getAxisRenderer().getTickLabelSpacing() >= labels.size())
                        return fullSize;
                    // For oblique labels the spacing rises by one per retry while auto spacing is
                    // on, the label is wider than the slot and exceedsAxis reports false.
                    if (getAxisRenderer().isAutoTickLabelSpacing() && fullSize.getWidth() > sizeF2.getWidth()
                            && !exceedsAxis(sizeF2.getWidth(), getAxisRenderer().getLabelRotation())) {
                        getAxisRenderer().setTickLabelSpacing(getAxisRenderer().getTickLabelSpacing() + 1);
                        return measureSeriesLabels(availableSpace);
                    }

                    return fullSize;
                } else {
                    if (getAxisRenderer().getTickLabelSpacing() >= labels.size())
                        return measureLabel(sizeF2);
                    SizeF2 fullSize = measureLabel(sizeF2).copy();
                    // For right-angle rotations the spacing is derived from the widest label. If
                    // the combined width is too large but the widest label fits, control falls
                    // through to the truncation step.
                    if (fullSize.getWidth() > sizeF2.getWidth()) {
                        if (getMaxLabelWidth() > sizeF2.getWidth()) {
                            float scale = getWidth() / getMaxLabelWidth();
                            getAxisRenderer().setTickLabelSpacing(
                                    TypeHelper.toInt(MathHelper.ceiling((double) (labels.size() / scale)), 14));
                            return measureSeriesLabels(availableSpace);
                        }
                    } else {
                        return fullSize;
                    }
                }
            }
        }

        // The final step, also reached when the visible-labels branch does not retry: rotated
        // labels taller than the slot are truncated one by one and then measured at full chart
        // size.
        float labelHeight = measureLabel(size).getHeight();
        if (getAxisRenderer().getLabelRotation() != 0 && labelHeight > sizeF2.getHeight()) {
            Iterator iterator = labels.iterator();
            try {
                while (iterator.hasNext()) {
                    truncateLabel((ChartDataLabel) iterator.next(), sizeF2);
                }
            } finally {
                if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
            truncated = true;
            return measureLabel(size);
        } else {
            return measureLabel(sizeF2);
        }
    }

    private boolean truncateLabels(SizeF availableSpace, SizeF2 fullSize) {
        // Applies only to rotated labels whose measured height exceeds the space; a NaN height
        // counts as fitting. A true result tells the caller to measure again.
        if (getAxisRenderer().getLabelRotation() == 0 || !(fullSize.getHeight() > availableSpace.getHeight()))
            return false;
        Iterator iterator = labels.iterator();
        try {
            while (iterator.hasNext()) {
                truncateLabel((ChartDataLabel) iterator.next(), availableSpace);
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        truncated = true;
        return true;
    }

    /**
     * Prefers 0, then 45, then 90 degrees. 45 needs no grouped labels and a passing exceedsAxis
     * check; 90 needs manual spacing or a widest label narrower than the slot. Otherwise the
     * spacing rises by one and it tries again.
     */
    private void adjustRotation(SizeF availableSpace) {
        SizeF size = transformPoint(
                new SizeF(availableSpace.getWidth() + 1, availableSpace.getHeight()));
        int tickWithoutRotation = 0;
        int tickWith45Rotation = 0;
        int tickWith90Rotation = 0;
        // The rotation is reset first so that fitsWithin measures the labels unrotated.
        getAxisRenderer().setLabelRotation(0);
        tickWithoutRotation = fitsWithin(size) ? 1 : 0;
        tickWith45Rotation = getGroupedLabels().size() == 0 && exceedsAxis(size.getWidth(), 45) ? 1 : 0;
        tickWith90Rotation = !getAxisRenderer().isAutoTickLabelSpacing() || getMaxLabelWidth() < size.getWidth() ? 1 : 0;
        if (tickWithoutRotation != 0) {
            getAxisRenderer().setLabelRotation(0);
        } else if (tickWith45Rotation != 0) {
            getAxisRenderer().setLabelRotation(45);
        } else if (tickWith90Rotation != 0) {
            getAxisRenderer().setLabelRotation(90);
        } else {
            getAxisRenderer().setTickLabelSpacing(getAxisRenderer().getTickLabelSpacing() + 1);
            adjustRotation(availableSpace);
        }
    }

    /**
     * Unrotated labels use the slot rule with the max extent at defaultSize. Oblique labels are
     * measured at defaultSize, right-angle ones in the slot, and a truncation triggers one more
     * pass against defaultSize.
     */
    private SizeF2 measureRotated(SizeF availableSpace) {
        SizeF sizeF2 = transformPoint(availableSpace);
        SizeF2 fullSize = new SizeF2();
        if (getAxisRenderer().getLabelRotation() == 0)
            return computeSlotSize(availableSpace, sizeF2, getMaxExtent(defaultSize));
        if (getAxisRenderer().getLabelRotation() % 90 != 0)
            measureLabel(defaultSize).copyTo(fullSize);
        else
            measureLabel(sizeF2).copyTo(fullSize);
        if (truncateLabels(sizeF2, fullSize.copy()))
            return measureRotated(defaultSize);
        return fullSize;
    }

    /**
     * The slot is the available width per label (600/12 = 50). That slot is used only when the
     * widest label fits in it and the spacing is at most 1; otherwise the size s is used.
     */
    protected final SizeF2 computeSlotSize(SizeF available, SizeF s, float maxExtent) {
        float highSlot = available.getWidth() / labels.size();
        if (!(maxExtent > highSlot) && getAxisRenderer().getTickLabelSpacing() <= 1)
            return measureLabel(new SizeF(highSlot, s.getHeight()));

        return measureLabel(s);
    }

    /**
     * Measures the full text at chart size with a temporary child that is released afterwards; the
     * label stays untouched if its height already fits. Otherwise the text is cut and an ellipsis
     * appended until it fits or one character is left.
     */
    protected final void truncateLabel(ChartDataLabel label, SizeF maxSize) {
        SizeF aS = new SizeF(
                getAxisRenderer().getChartContext().getAvailableWidth(),
                getAxisRenderer().getChartContext().getAvailableHeight());
        String t = label.getText();
        ChartDataLabel truncLabel = new ChartDataLabel(t, this);
        addChild(truncLabel);
        PointF3 g = truncLabel.beginApply(aS).copy();
        releaseLabel(truncLabel);
        if (g.y <= maxSize.getHeight())
            return;
        // Cut the text at the last space or hyphen (or by one character) until it fits
        while (g.y > maxSize.getHeight() && t.length() > 1) {
            // The text is cut at whichever separator comes later. For "Total Net-Revenue" the
            // hyphen at 9 beats the space at 5, giving "Total Net", then "Total", then "Tota" one
            // character at a time.
            if (StringHelper.split(t, ' ', '-').length > 1)
                if (StringHelper.lastIndexOf(t, ' ') > StringHelper.lastIndexOf(t, '-'))
                    t = StringHelper.substring(t, 0, StringHelper.lastIndexOf(t, ' '));
                else
                    t = StringHelper.substring(t, 0, StringHelper.lastIndexOf(t, '-'));
            else
                t = StringHelper.substring(t, 0, t.length() - 1);
            truncLabel = new ChartDataLabel(StringHelper.concatValues(new Object[]{t, '\u2026'}), this);
            addChild(truncLabel);
            truncLabel.beginApply(aS).copyTo(g);
            releaseLabel(truncLabel);
        }
        // The label keeps its original text in the shown code; the shortened text with its
        // ellipsis goes to isValidFormat.
        label.setLinked(true);
        label.isValidFormat(StringHelper.concatValues(new Object[]{t, '\u2026'}));
    }

    @Override
    public SizeF2 getContentSize() {
        // Recomputed on every call through computeContentSize.
        return computeContentSize();
    }

    @Override
    float toPosition(double value) {
        float position = 0;
        if (getAxisRenderer().getAxis().isPlotOrderReversed())
            position = (float) (((getLevelCount() - value) / (getLevelCount() - 1)) * getWidth());
        else
            position = (float) (((value - 1) / (getLevelCount() - 1)) * getWidth());
        return position;
    }

    /**
     * Projects the width through cos(angle) and returns true when that projection reaches the
     * widest label, with 10% slack for an auto-located plot area. Width 100 at 45° gives 70.7; a
     * label of 75 passes only with the slack (67.5).
     */
    private boolean exceedsAxis(float width, int angle) {
        // 0.017453292519943295 converts degrees to radians
        double hypotenuse = width * MathHelper.cos((float) (MathHelper.abs(angle) * 0.017453292519943295));
        if (TypeHelper.typeOf(getAxisRenderer().getChartContext().getChart().getPlotArea(),
                ChartPlotArea.class).isLocationAutocalculated())
            return hypotenuse >= getMaxLabelWidth() * 0.9f;
        else
            return hypotenuse >= getMaxLabelWidth();
    }

    @Override
    protected void computeMargins(SizeF availableSize) {
        leftMargin = 0;
        rightMargin = 0;
        if (!isVisible5())
            return;
        ChartDataLabel firstVisible = null;
        ChartDataLabel lastVisible = null;
        float first = Float.NaN;
        float last = Float.NaN;
        float singleWidth = getCategoryWidth();
        for (int i = 0; i < labels.size(); i++) {
            if (!labels.get_Item(i).isVisible5() || StringHelper.isNullOrEmpty(labels.get_Item(i).getText()))
                continue;
            firstVisible = labels.get_Item(i);
            // Edge positions are the half-slot inset between categories and otherwise the axis
            // ends.
            first = getAxisRenderer().isBetweenCategories() ? singleWidth / 2 : 0;
            break;
        }
        for (int i = labels.size() - 1; i >= 0; i--) {
            if (!labels.get_Item(i).isVisible5() || StringHelper.isNullOrEmpty(labels.get_Item(i).getText()))
                continue;
            lastVisible = labels.get_Item(i);
            last = getAxisRenderer().isBetweenCategories() ? availableSize.getWidth() - singleWidth / 2 : availableSize.getWidth();
            break;
        }
        if (firstVisible == null || lastVisible == null)
            return;
        float leftPosition = 0;
        float rightPosition = 0;
        // Unrotated labels overhang by half their width; e.g. first at 0 with a width of 40 gives
        // -20 and a left margin of 20.
        if (getAxisRenderer().getLabelRotation() == 0) {
            leftPosition = first - firstVisible.getWidth30() / 2;
            rightPosition = last + lastVisible.getWidth30() / 2;
        } else {
            if (getAxisRenderer().getLabelRotation() % 90 != 0) {
                float fontSize = getAxisRenderer().getScaledTextStyle().getFontSize();
                // Scales the font size by the fraction of a right angle, e.g. 45° with a 12pt font
                // gives 6.
                float rotationOffset = MathHelper.abs((getAxisRenderer().getLabelRotation() / 90f) * fontSize);
                if (getAxisRenderer().getLabelRotation() > 0) {
                    leftPosition = first + getLabelOffset() - firstVisible.getWidth30() + rotationOffset;
                    rightPosition = last + getLabelOffset() + rotationOffset;
                } else {
                    leftPosition = first + getLabelOffset() * -1 - rotationOffset;
                    rightPosition = last - getLabelOffset() + lastVisible.getWidth30() - rotationOffset;
                }
            }
        }

        if (leftPosition < 0)
            leftMargin = leftPosition * -1;
        if (rightPosition > availableSize.getWidth())
            rightMargin = rightPosition - availableSize.getWidth();
    }

    @Override
    protected void drawLayout() {
        // Separator lines are drawn only with grouped labels, inside a transform set to the layout
        // bounds, and the state is restored even if drawing throws.
        super.drawLayout();
        RectangleF2 scaledBounds = new RectangleF2(getBounds().getX(), getBounds().getY(), getBounds().getWidth(),
                getBounds().getHeight());
        PathTransformState state = new PathTransformState(getAxisRenderer().getChartContext());
        state.setTransform(scaledBounds.copyRect());
        try {
            if (getGroupedLabels().size() > 0) {
                float maxHeight = 0;
                Iterator iterator = labels.iterator();
                try {
                    while (iterator.hasNext()) {
                        ChartDataLabel labelVal = (ChartDataLabel) iterator.next();
                        if (labelVal.isVisible5()) {
                            maxHeight = MathHelper.max(maxHeight, labelVal.getHeight18());
                        }
                    }
                } finally {
                    if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                        ((IDisposable) iterator).dispose();
                    }
                }

                // Unless the major tick mark is 2, labels.size()+1 boundary lines run from the
                // axis edge across padding plus the tallest visible label.
                if (getAxisRenderer().getAxis().getMajorTickMark() != 2) {
                    for (int i = 0; i <= labels.size(); i++) {
                        if (getTickLabelPosition() == 3)
                            getAxisRenderer().drawAxisLine(getX() + (i * getCategoryWidth()), getY() + getHeight(),
                                    getX() + (i * getCategoryWidth()), getY() + getHeight() - getLabelPadding() - maxHeight);
                        else
                            getAxisRenderer().drawAxisLine(getX() + (i * getCategoryWidth()), getY(),
                                    getX() + (i * getCategoryWidth()), getY() + getLabelPadding() + maxHeight);
                    }
                }
                // The level rows use the same start and step as layoutCategoryGroups, and the two
                // must stay in step to keep lines between the labels.
                float y = getTickLabelPosition() == 3 ? 0 : getHeight();
                getAxisRenderer().drawAxisLine(getX(), getY(), getX(), getY() + getHeight());
                Iterator groupIterator = getGroupedLabels().iterator();
                try {
                    while (groupIterator.hasNext()) {
                        List categoryLabels = (List) groupIterator.next();
                        float x = 0;
                        float height = 0;
                        for (int i = 0; i < categoryLabels.size(); i++) {
                            height = MathHelper.max(((ChartDataLabel) categoryLabels.get_Item(i)).getHeight18(), height);
                        }
                        // A line marks the right end of each span, so the level's left edge is
                        // covered only by the full-height line drawn before this loop.
                        for (int k = 0; k < categoryLabels.size(); k++) {
                            ChartDataLabel categoryLabel = (ChartDataLabel) categoryLabels.get_Item(k);
                            float width = getCategoryWidth() * categoryLabel.getPointIndex();
                            x += width;
                            getAxisRenderer().drawAxisLine(getX() + x,
                                    getTickLabelPosition() == 3 ? (getY() + y) : (getY() + getHeight() - y),
                                    getX() + x, getTickLabelPosition() == 3 ? (getY() + getHeight() - y) : (getY() + y));
                        }
                        y = getTickLabelPosition() == 3 ? y + height + getLabelPadding() : y - height - getLabelPadding();
                    }
                } finally {
                    if (TypeHelper.isInstance(groupIterator, IDisposable.class)) {
                        ((IDisposable) groupIterator).dispose();
                    }
                }
            }

        } finally {
            state.restore();
        }
    }


}
