/*
 * Defines the vertical-align property, with BASELINE as its default. It accepts the listed
 * keywords or values matched by two other matchers, and writes a vertical alignment code into a
 * cell format based on the first parsed value.
 */
package com.belvovio.editor.internal.layout4;

final class VerticalAlignmentProperty extends ChoiceFieldBase {
    VerticalAlignmentProperty() {
        super("vertical-align", false, CssValue.BASELINE, PropertyMatchers.anyOf(PropertyMatchers.ofOperands(CssValue.BASELINE, CssValue.SUB, CssValue.SUPER, CssValue.TOP, CssValue.TEXT_TOP, CssValue.MIDDLE, CssValue.BOTTOM, CssValue.TEXT_BOTTOM), PropertyMatchers.typeFiveMatcher, PropertyMatchers.typeFourMatcher));
    }

    @Override
    final void visitCellFormat(ItemSet set, CellFormat format) {
        int alignment;
        set.getCount();
        CssValue token = set.first();
        // Keyword values map to codes: top is 0, center is 1, baseline and bottom are 2, and any
        // other keyword, such as middle, is 1. Value types 4 and 5, and all other types, leave the
        // format unchanged.
        switch (token.getValueType()) {
            case 0:
                if (token.isEqualTo(CssValue.BASELINE)) {
                    alignment = 2;
                } else if (token.isEqualTo(CssValue.TOP)) {
                    alignment = 0;
                } else if (token.isEqualTo(CssValue.CENTER)) {
                    alignment = 1;
                } else if (token.isEqualTo(CssValue.BOTTOM)) {
                    alignment = 2;
                } else {
                    alignment = 1;
                }
                format.setVerticalAlignment(alignment);
                return;
            case 4:
            case 5:
                return;
            default:
                return;
        }
    }
}
