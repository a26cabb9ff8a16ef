/*
 * Filters and fills list-level number formats: matches rejects only an element whose set format
 * differs from the stored one, and apply writes the stored format solely into an element that has
 * none.
 */
package com.belvovio.editor.internal.layout4;

final class NumberFormatFilter implements ElementFilter {
    private String numberFormat;

    NumberFormatFilter(String numberFormat) {
        this.numberFormat = numberFormat;
    }

    @Override
    public final boolean matches(ListLevelWrapper elem) {
        if (elem.isNumberFormatSet() && !com.belvovio.editor.internal.support.internal.StringFormatter.areEqual(this.numberFormat,
                elem.getNumberFormat())) {
            return false;
        }

        return true;
    }

    @Override
    public final void apply(ListLevelWrapper elem) {
        if (!elem.isNumberFormatSet()) {
            elem.setNumberFormat(numberFormat);
        }
    }
}
