package com.belvovio.editor.internal.layout4;

/**
 * Choice attribute for "fill-rule" that defaults to nonzero and accepts only evenodd or nonzero.
 */
final class FillRuleAttribute extends ChoiceFieldBase {
    FillRuleAttribute() {
        super("fill-rule", true, CssValue.NONZERO, PropertyMatchers.ofOperands(new CssValue[]{CssValue.EVENODD, CssValue.NONZERO}));
    }
}
