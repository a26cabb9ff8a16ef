/*
 * Orders ChartSeries by primary index, then secondary index, both ascending, returning 0 only when
 * both match. Each argument must be a ChartSeries or its cast throws.
 */
package com.belvovio.editor.internal.shapes;

import java.util.Comparator;

class PositionComparator implements Comparator
{
    @Override
    public int compare(Object object1, Object object2) {
        ChartSeries series1 = (ChartSeries) object1;
        ChartSeries series2 = (ChartSeries) object2;

        // A lower primary index falls through the equality check to -1.
        if (series1.getPrimaryIndex() > series2.getPrimaryIndex()) {
            return 1;
        }
        else {
            if (series1.getPrimaryIndex() == series2.getPrimaryIndex()) {
                if (series1.getSecondaryIndex() < series2.getSecondaryIndex()) {
                    return -1;
                }
                else if (series1.getSecondaryIndex() > series2.getSecondaryIndex()) {
                    return 1;
                }
                else {
                    return 0;
                }
            }

            return -1;
        }
    }
}
