/*
 * Lays out a bar chart item's bars and data labels inside a category axis frame. The constructor
 * creates one bar child for each data point of the item. It also creates one label child for each
 * non-missing point whose data label is shown. onStateChanged sizes the bars in proportion to the
 * widest bar and sizes the labels from their content. onPositionChanged centers the bars
 * horizontally, puts one bar in each category slot and places each label over its own element; the
 * frame and the series gap width set the bar thickness.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

class BarLayout extends ItemAction {
    /**
     * Holds a bar for every point, in point order and including missing values, so a bar's index
     * here is its category slot in onPositionChanged.
     */
    private List<MarginsCopier> seriesList = new List<MarginsCopier>();
    private CategoryAxisLayout2 frame;
    private ItemInfo2 chart;
    /**
     * Only DataLabelLayout3 instances are added, which is what lets onPositionChanged cast entries
     * back to that type; it can hold fewer entries than seriesList.
     */
    private List<ParagraphCursor> labelList = new List<ParagraphCursor>();

    public BarLayout(ItemInfo2 item, LayoutContext context) {
        // The context is cast to the category axis layout, so any other context type fails here
        // with ClassCastException.
        frame = (CategoryAxisLayout2) context;
        chart = item;

        Iterator iterator = item.getPoints().iterator();
        try {
            while (iterator.hasNext()) {
                ChartDataPointView dataPoint = (ChartDataPointView) iterator.next();
                MarginsCopier child = new MarginsCopier(dataPoint);
                seriesList.addItem(child);
                addChild(child);

                if (!dataPoint.isMissingValue()) {
                    if (dataPoint.getDataLabel() != null && dataPoint.getDataLabel().isShown()) {
                        DataLabelLayout3 label = new DataLabelLayout3(child);
                        labelList.addItem(label);
                        addChild(label);
                    }
                }
            }
        } finally {
            // The iterator is disposed in finally only when TypeHelper reports it disposable, so
            // disposal also happens if a point cast or child creation throws.
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    @Override
    protected void onStateChanged(LayoutSize event) {
        // Starting at zero means only positive widths can become the maximum.
        double maxValue = 0.0;

        Iterator maxIterator = seriesList.iterator();
        try {
            while (maxIterator.hasNext()) {
                MarginsCopier child = (MarginsCopier) maxIterator.next();
                if (child.getSize().getWidth() > maxValue) {
                    maxValue = child.getSize().getWidth();
                }
            }
        } finally {
            if (TypeHelper.isDisposableIterator(maxIterator, IDisposable.class)) {
                ((IDisposable) maxIterator).dispose();
            }
        }

        Iterator layoutIterator = seriesList.iterator();
        try {
            while (layoutIterator.hasNext()) {
                MarginsCopier child = (MarginsCopier) layoutIterator.next();

                if (child.getSize().getWidth() <= 0) {
                    child.setVisible(false);
                    child.setSize(new LayoutSize(0, 0));
                }

                // Each bar's width is scaled so the widest bar fills the event width; widths 30
                // and 60 with an event width of 200 give 100 and 200.
                float width = (float) (child.getSize().getWidth() / maxValue * event.getWidth());
                // Thickness is the category width minus half the gap share: a category width of 40
                // and a gap width of 150 give a ratio of 1.5 and 40 - 40 * 1.5 / 2 = 10.
                float height = frame.getCategoryWidth() - frame.getCategoryWidth() * getGapRatio() / 2;
                child.setSize(new LayoutSize(width, height));
            }
        } finally {
            if (TypeHelper.isDisposableIterator(layoutIterator, IDisposable.class)) {
                ((IDisposable) layoutIterator).dispose();
            }
        }

        Iterator labelIterator = labelList.iterator();
        try {
            while (labelIterator.hasNext()) {
                ParagraphCursor label = (ParagraphCursor) labelIterator.next();
                // Labels are sized from their own content, independent of the bar scaling above.
                label.setSize(label.computeSize());
            }
        } finally {
            if (TypeHelper.isDisposableIterator(labelIterator, IDisposable.class)) {
                ((IDisposable) labelIterator).dispose();
            }
        }
    }

    @Override
    protected void onPositionChanged(LayoutSize event) {
        for (int index = 0; index < seriesList.size(); index++) {
            // Centers the bar horizontally within the event width.
            seriesList.get_Item(index).setOffsetX(event.getWidth() / 2 - seriesList.get_Item(index).getWidth30() / 2);
            // Puts the bar in the middle of its category slot: index 2, category width 40 and bar
            // height 10 give 80 + 20 - 5 = 95.
            seriesList.get_Item(index).setOffsetY(index * frame.getCategoryWidth() + frame.getCategoryWidth() / 2 - seriesList.get_Item(index).getHeight18() / 2);
            seriesList.get_Item(index).markDirty();
        }

        Iterator labelIterator = labelList.iterator();
        try {
            while (labelIterator.hasNext()) {
                DataLabelLayout3 label1 = (DataLabelLayout3) labelIterator.next();
                label1.setOffsetX(event.getWidth() / 2 - label1.getWidth30() / 2);
                // Centers the label vertically on the element returned by clearFlags(), using that
                // element's offset and height.
                label1.setOffsetY(label1.clearFlags().getOffsetY() + label1.clearFlags().getHeight18() / 2 - label1.getHeight18() / 2);

                // A label wider than that element is hidden, but it is still marked dirty below.
                if (label1.getWidth30() > label1.clearFlags().getWidth30()) {
                    label1.setLabelVisible(false);
                }

                label1.markDirty();
            }
        } finally {
            if (TypeHelper.isDisposableIterator(labelIterator, IDisposable.class)) {
                ((IDisposable) labelIterator).dispose();
            }
        }
    }

    private float getGapRatio() {
        // Gap width is a percentage, so 150 becomes 1.5.
        return chart.getSeries().getGapWidth() / 100.0f;
    }
}
