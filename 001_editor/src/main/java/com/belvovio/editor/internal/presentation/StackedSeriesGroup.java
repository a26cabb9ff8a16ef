/*
 * Creates one BubbleLabelLayout per input series, registers it, and then runs the inherited
 * getDescendantsSorted. clearFlags returns the largest bubble size among points that have values,
 * starting from 0.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.globalization.MathHelper;

/// <summary>
/// Series group that also computes the largest bubble size of its points.
/// </summary>
class StackedSeriesGroup extends ChartSeriesGroup {
    StackedSeriesGroup(ItemInfo2[] series, LayoutContext textContext, LayoutContext styleService) {
        super(textContext, styleService);

        for (ItemInfo2 series2 : series) {
            BubbleLabelLayout seriesLayout = new BubbleLabelLayout(this, series2);
            this.series.addItem(seriesLayout);
            addSeriesElements(seriesLayout);
        }

        // Runs only after every series has been added.
        getDescendantsSorted();
    }

    @Override
    final double clearFlags() {
        // Inverted series compare absolute values. Example: sizes -8 and 5 give 8 when inverted
        // and 5 otherwise; all-negative sizes without inversion give 0.
        double max = 0;
        for (int i = 0; i < this.series.size(); i++) {
            ChartSeriesBase seriesLayout = this.series.get_Item(i);
            boolean upsideDown = seriesLayout.getSeriesModel().getOptions().isInverted();
            for (int j = 0; j < seriesLayout.points.size(); j++) {
                if (!seriesLayout.points.get_Item(j).getPoint().isMissingValue()) {
                    double value = seriesLayout.points.get_Item(j).getPoint().getBubbleSize();
                    if (upsideDown) {
                        value = MathHelper.abs(value);
                    }

                    if (max < value) {
                        max = value;
                    }
                }
            }
        }

        return max;
    }
}
