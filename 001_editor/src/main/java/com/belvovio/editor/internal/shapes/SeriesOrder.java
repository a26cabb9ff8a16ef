/*
 * Orders series wrappers by group index first and series index second, reading both from the
 * wrapped Series on each comparison.
 */
package com.belvovio.editor.internal.shapes;

class SeriesOrder implements Comparable {

    SeriesOrder(Series series) {
        this.series = series;
    }

    Series getSeries() {
        return this.series;
    }

    int getIndex() {
        return this.series.getSeriesIndex();
    }

    int getGroup() {
        return this.series.getGroupIndex();
    }

    @Override
    public int compareTo(Object o) {

        // A null argument sorts after this one. For (group 1, index 5) against (group 2, index 0),
        // the group decides and the result is -1.
        if (o == null) {
            return -1;
        }

        SeriesOrder order = (SeriesOrder) o;
        if ((this.getGroup() == order.getGroup()) && (this.getIndex() == order.getIndex())) {
            return 0;
        } else if (this.getGroup() > order.getGroup()) {
            return 1;
        } else if (this.getGroup() < order.getGroup()) {
            return -1;
        } else if (this.getIndex() > order.getIndex()) {
            return 1;
        }

        return -1;
    }

    private Series series;
}
