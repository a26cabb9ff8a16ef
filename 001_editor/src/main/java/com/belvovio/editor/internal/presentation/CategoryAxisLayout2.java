/*
 * Lays out and draws a category axis whose labels are stacked along the axis height. Chart types
 * that are not single-level also get one extra column of grouped labels for each category level.
 * measure resets the layout and builds the labels, then shrinks label text or widens tick-label
 * spacing until the labels fit, and adds the level columns. arrange then places every visible
 * label along the height and positions the grouped columns, and render draws separator lines
 * between groups. The grouped-label lists, labelItems and the height and width set in measure are
 * shared state that arrange and render read, so measure must run first.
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

class CategoryAxisLayout2 extends CategoryAxisLayout {
    CategoryAxisLayout2(AxisRenderer2 axis) {
        super(axis);
    }

    @Override
    protected void measure(TextEvent availableSize) {
        // With automatic spacing, measuring starts again from every label shown (spacing 1);
        // measureLabels may raise it again as it fits the labels.
        if (getAxis().isAutoTickLabelSpacing()) {
            getAxis().setTickLabelSpacing(1);
        }

        resetLayout();
        // A height of 1 or less leaves the layout in its reset state with no labels built.
        if (availableSize.getHeight() <= 1) {
            return;
        }

        setHeight(availableSize.getHeight());
        buildLabels(availableSize);
        prepareLabels();
        // measureLabels can change both the spacing and the label text, so hideSkippedLabels runs
        // after it and acts on the final spacing.
        SizeF2 labelSize = measureLabels(availableSize).copy();
        hideSkippedLabels();
        // The base width is the label width plus one padding; layoutSeries later adds a padding
        // plus a column width for each level.
        setWidth(labelSize.getWidth() + getPadding());
        setLabelSize(labelSize.copy());
        updateOffsets(availableSize);
        // Only the first series' chart type decides whether level columns are built, so seriesList
        // must hold at least one entry here.
        if (!ChartTypeCharacterizer.isSingleLevelType(seriesList.get_Item(0).getSeries().getType())) {
            layoutSeries(availableSize);
        }
    }

    private void layoutSeries(TextEvent availableSize) {
        getGroupedLabels().clear();
        // Without category levels the grouped list stays empty, which makes arrangeStacked and
        // render return early.
        if (getAxis().getChartContext().getCategoryLevels() == null) {
            return;
        }

        for (int i = 0; i < getAxis().getChartContext().getCategoryLevels().length; i++) {
            List col = new List();
            getGroupedLabels().addItem(col);
            float colWidth = 0;
            // A level's height is split evenly among its nodes; for example, height 300 with 3
            // nodes lets each label measure against 100.
            TextEvent colAvailSize = new TextEvent(availableSize.getWidth(), availableSize.getHeight() / getAxis().getChartContext().getCategoryLevels()[i].size());
            for (int j = 0; j < getAxis().getChartContext().getCategoryLevels()[i].size(); j++) {
                TemplateNameField tl = new TemplateNameField(((CategoryTreeNode) getAxis().getChartContext().getCategoryLevels()[i].get_Item(j)).getValue(), this);
                tl.setTextSize(90);
                // The point index holds the number of leaf categories under the node;
                // arrangeStacked and render multiply the per-category height by it.
                tl.setPointIndex(AxisLabelLayout2.countLeafItems(((CategoryTreeNode) getAxis().getChartContext().getCategoryLevels()[i].get_Item(j))));
                addChild((ItemAction) tl);
                col.addItem(tl);
                PointF3 labelSize = tl.beginApply(colAvailSize).copy();
                // The widest label in a level sets that column's width, which is added to the
                // layout width below.
                if (tl.beginApply(colAvailSize).x > colWidth) {
                    colWidth = labelSize.x;
                }

                tl.setDesiredSize(new TextEvent(labelSize.x, labelSize.y));
            }

            // The column is reversed unless the axis plot order is reversed; arrangeStacked and
            // render place entries in list order starting from the top.
            if (!getAxis().getChartAxis().isPlotOrderReversed()) {
                col.reverse();
            }

            setWidth(getWidth() + getPadding() + colWidth);
        }
    }

    @Override
    protected void arrange(TextEvent availableSize) {
        // Half the font height offsets labels whose rotation is not a multiple of 90.
        float labelHalfHeight = getAxis().getTextFormat().getFontHeight() / 2;
        int i = 0;
        // For reversed plot order or chart type 80, the list is reversed and the walk starts at
        // spacing minus one. With spacing 3, reversed items 2, 5, 8 and so on are placed.
        if (getAxis().getChartAxis().isPlotOrderReversed() || seriesList.get_Item(0).getSeries().getType() == 80) {
            i = getAxis().getTickLabelSpacing() - 1;
            labelItems.reverse();
        }

        // Only every spacing-th label gets a position in this pass.
        for (; i < labelItems.size(); i += getAxis().getTickLabelSpacing()) {
            TemplateNameField tl = labelItems.get_Item(i);
            float labelCenter = 0;
            // Between categories, a label is centred in its band: a category width of 20 at index
            // 2 gives 50. Otherwise the label sits on the tick at 40.
            if (getAxis().isBetweenCategories()) {
                labelCenter = getCategoryWidth() * i + getCategoryWidth() / 2;
            } else {
                labelCenter = getCategoryWidth() * i;
            }

            float labelPos = labelCenter;
            // Rotations that are multiples of 90, including 0, centre on the label's own height.
            // Other positive angles add half the font height, and negative angles also add the
            // label height.
            if ((getAxis().getLabelRotation() == 0) || (getAxis().getLabelRotation() % 90 == 0)) {
                labelPos = labelCenter + tl.getHeight() / 2;
            } else {
                // ignore 90, 270 increments
                if (getAxis().getLabelRotation() > 0) {
                    labelPos = labelCenter + labelHalfHeight;
                } else {
                    labelPos = labelCenter - labelHalfHeight + tl.getHeight();
                }
            }

            // Positions are counted up from the bottom of the axis, so index 0 ends at the bottom.
            tl.setPosition(getHeight() - labelPos);
            // Label position 1 aligns labels to the right edge less padding; any other value
            // starts them one padding from the left.
            tl.setTopBorder(getLabelPosition() == 1 ? getWidth() - getPadding() - tl.getWidth() : getPadding());
        }

        // Grouped columns are placed after the single labels, and then every child updates its
        // layout from the final positions.
        arrangeStacked();
        ItemAction[] gls = getChildren();
        for (ItemAction aGls : gls) {
            aGls.updateLayout();
        }
    }

    private void arrangeStacked() {
        if (getGroupedLabels().size() == 0) {
            return;
        }

        // The per-category height divides by the count of all label items. For example, height 300
        // with 10 labels gives 30, so a node spanning 3 leaves gets 90.
        float labelWidth = getHeight() / labelItems.size();
        // With label position 1, columns grow rightwards from 0; otherwise they grow leftwards
        // from the full width.
        float pos = getLabelPosition() == 1 ? 0 : getWidth();
        Iterator iterator = getGroupedLabels().iterator();
        try {
            while (iterator.hasNext()) {
                List gl = (List) iterator.next();
                float labelStart = 0;
                float maxColWidth = 0;
                for (int j = 0; j < gl.size(); j++) {
                    maxColWidth = MathHelper.max(((TemplateNameField) gl.get_Item(j)).getWidth(), maxColWidth);
                }

                for (int j = 0; j < gl.size(); j++) {
                    TemplateNameField tl = (TemplateNameField) gl.get_Item(j);
                    // Each label is centred in its span. With spans 2 and 3 and a per-category
                    // height of 30, the first is centred at 30; the second starts at 60 and is
                    // centred at 105.
                    float labelWidthMulti = labelWidth * tl.getPointIndex();
                    float centerOffset = labelStart + labelWidthMulti / 2;
                    labelStart += labelWidthMulti;
                    tl.setPosition(centerOffset - tl.getHeight() / 2);
                    tl.setTopBorder(getLabelPosition() == 1 ? pos + maxColWidth - tl.getWidth() : pos - tl.getWidth());
                }

                // The next column moves past this one's widest label plus a padding, in the same
                // direction as the starting edge.
                pos = getLabelPosition() == 1 ? pos + maxColWidth + getPadding() : pos - maxColWidth - getPadding();
            }
        } finally {
            if (TypeHelper.isInstanceOfType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    protected final SizeF2 measureLabels(TextEvent availableSize) {
        // A hidden axis or tick-label position 3 takes no space at all.
        if (!getAxis().getChartAxis().isVisible() || (getAxis().getChartAxis().getTickLabelPosition() == 3)) {
            return new SizeF2(0, 0);
        }

        // availSize is the box for a single label produced by transformPoint; the full size is
        // used only for the early returns below.
        TextEvent availSize = transformPoint(availableSize);
        SizeF2 calcSize = applySize(availSize).copy();
        if (!getAxis().isAutoTickLabelSpacing()) {
            return applySize(availableSize);
        }

        if (getAxis().getLabelRotation() != 0) {
            return applySize(availableSize);
        }

        // The labels count as fitting unless the measured height exceeds the per-label height by
        // more than 2.
        if (!(calcSize.getHeight() - 2 > availSize.getHeight())) {
            return calcSize;
        }

        // If any label text was shortened, measuring starts over; the recursion ends once no text
        // changes and the spacing stops growing.
        if (updateLabelText(availSize)) {
            return measureLabels(availableSize);
        }

        // While countPages reports more than one page, the spacing grows by one per pass and the
        // labels are measured again.
        if (countPages() > 1) {
            getAxis().setTickLabelSpacing(getAxis().getTickLabelSpacing() + 1);
            return measureLabels(availableSize);
        }

        return calcSize;
    }

    private boolean updateLabelText(TextEvent availSize) {
        boolean ret = false;
        Iterator iterator = labelItems.iterator();
        try {
            while (iterator.hasNext()) {
                TemplateNameField tl = (TemplateNameField) iterator.next();
                String label = tl.getTextFrame().getTextLayout().textFitter.fitText(availSize.getWidth(), availSize.getHeight(), true);
                // A label is replaced only when the fitted text compares as less than its current
                // text; a true result makes measureLabels measure again.
                if (StringHelper.compare(label, tl.getText()) == -1) {
                    tl.setText(label);
                    ret = true;
                    tl.setLinked(true);
                }
            }
        } finally {
            if (TypeHelper.isInstanceOfType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        return ret;
    }

    @Override
    protected TextEvent transformPoint(TextEvent event) {
        int seriesCount = countVisibleSeries();
        // With an automatically located plot area, labels may use 51 percent of the width less
        // padding: width 200 and padding 5 give 97. A manually located plot area uses the full
        // width less padding.
        float width = event.getWidth() * 0.51f - getPadding();
        float height = event.getHeight();
        if (!TypeHelper.asType(getAxis().getChartContext().getChart().getPlotArea(), ChartPlotArea.class).isLocationAutocalculated()) {
            width = event.getWidth() - getPadding();
        }

        if (seriesCount > 0) {
            // The height is shared among the visible series; with zero visible series each label
            // keeps the full height.
            height = event.getHeight() / seriesCount;
        }

        return new TextEvent(width, height);
    }

    @Override
    protected void layoutChildren() {
        layoutChildrenDefault();
    }

    @Override
    protected void updateOffsets(TextEvent availableSize) {
        // This axis uses no start or end offsets, whatever the available size.
        startOffset = 0;
        endOffset = 0;
    }

    /**
     * Between categories, the height is split into n bands; on tick marks it is split into n minus
     * 1 gaps. For example, height 300 with 4 labels gives 75 or 100.
     */
    final float getCategoryWidth() {
        return getAxis().isBetweenCategories() ? getHeight() / labelItems.size() :
                getHeight() / (labelItems.size() - 1);
    }

    @Override
    float valueToCoordinate(double value) {
        float ret = 0;
        int minValueIdx = 1;
        if (!getAxis().getChartAxis().isPlotOrderReversed()) {
            // Values map linearly between 1 and the level count. For example, with 5 levels and
            // height 400, value 2 maps to 300 normally and to 100 when plot order is reversed.
            ret = (float) ((getLevelCount() - value) / (getLevelCount() - minValueIdx) * getHeight());
        } else {
            ret = (float) ((value - minValueIdx) / (getLevelCount() - minValueIdx) * getHeight());
        }

        return ret;
    }

    @Override
    public SizeF2 getDesiredSize() {
        // The desired size is the size set during measure.
        return getSize();
    }

    @Override
    protected void render() {
        super.render();
        RectangleF2 innerBounds = new RectangleF2(getContainer().getLeft(), getContainer().getTop(),
                getContainer().getWidth(), getContainer().getHeight());
        PathTransformState scope = new PathTransformState(getAxis().getChartContext());
        // The transform set here is restored in the finally block, including on the early return
        // when no groups exist.
        scope.setTransform(innerBounds.copyRect());
        try {
            if (getGroupedLabels().size() == 0) {
                return;
            }

            float labelWidth = getHeight() / labelItems.size();
            float pos = getLabelPosition() == 1 ? 0 : getWidth();
            // A line is drawn along the top edge across the full width before any group
            // separators.
            getAxis().drawAxisLine(getLeft(), getTop(), getLeft() + getWidth(), getTop());
            Iterator iterator = getGroupedLabels().iterator();
            try {
                while (iterator.hasNext()) {
                    List gl = (List) iterator.next();
                    float labelStart = getTop();
                    float maxColWidth = 0;
                    for (int j = 0; j < gl.size(); j++) {
                        TemplateNameField t = (TemplateNameField) gl.get_Item(j);
                        maxColWidth = MathHelper.max(t.getWidth(), maxColWidth);
                    }

                    for (int j = 0; j < gl.size(); j++) {
                        TemplateNameField t = (TemplateNameField) gl.get_Item(j);
                        float labelWidthMulti = labelWidth * t.getPointIndex();
                        labelStart += labelWidthMulti;
                        // A separator is drawn after each label at the running sum of spans from
                        // the top, across the column's side of the axis.
                        getAxis().drawAxisLine(getLabelPosition() == 1 ? getLeft() + pos : getLeft(), labelStart,
                                getLabelPosition() == 1 ? getLeft() + getWidth() : getLeft() + pos, labelStart);
                    }

                    pos = getLabelPosition() == 1 ? pos + maxColWidth + getPadding() : pos - maxColWidth - getPadding();
                }
            } finally {
                if (TypeHelper.isInstanceOfType(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        } finally {
            scope.restore();
        }
    }
}
