/*
 * Holds CharacterInfo items taken from a range of a source list and adds an ascending flag, which
 * the one-argument constructor always sets to false.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;

final class ChartSeriesList extends ChartItemCollection<CharacterInfo> {
    private boolean ascending;

    ChartSeriesList(ArrayList<CharacterInfo> source, int fromIndex, int toIndex, boolean option, boolean ascending) {
        super(source, fromIndex, toIndex, option);
        this.ascending = ascending;
    }

    ChartSeriesList(boolean asc) {
        super(asc);
        this.ascending = false;
    }

    final boolean isAscending() {
        return this.ascending;
    }
}
