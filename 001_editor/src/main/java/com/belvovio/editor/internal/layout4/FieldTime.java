/*
 * Evaluates to a date result built from the owning document's tracked date, formatted by default
 * with NumberFormatter's default date format.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.NumberFormatter;

public class FieldTime extends Field {
    @Override
    final FieldTask createResult() {
        return new FieldInstruction2(this, new DateFieldResult(getStart().getOwnerDocument().getTrackDate()));
    }

    @Override
    final String getDefaultFormat() {
        return NumberFormatter.getDefaultDateFormat();
    }
}
