/*
 * Carries a DrawingContext, a ChartModel2 and a RectF together as one value; all three are set
 * once in the constructor and afterwards only read through the getters, since no method here
 * reassigns them.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.graphics.RectF;

final class ImportContext2 {

    public ImportContext2(DrawingContext source, ChartModel2 settings, RectF strings) {
        this.source = source;
        this.settings = settings;
        this.strings = strings;
    }
    private DrawingContext source;
    final DrawingContext getSource() {
        return this.source;
    }

    private ChartModel2 settings;
    final ChartModel2 getSettings() {
        return this.settings;
    }

    private RectF strings;
    final RectF getStrings() {
        return this.strings;
    }
}
