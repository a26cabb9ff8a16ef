/*
 * Declares the caption-side choice field, with top as its default and top or bottom as its allowed
 * operands.
 */
package com.belvovio.editor.internal.layout4;

final class CaptionSideProperty extends ChoiceFieldBase {
    CaptionSideProperty() {
        super("caption-side", true, CssValue.TOP, PropertyMatchers.ofOperands(CssValue.TOP, CssValue.BOTTOM));
    }
}
