/*
 * Defines the font-weight property by handing its base class a matcher over thirteen allowed
 * operands: the keywords normal, bold, bolder and lighter, plus the numeric weights 100 to 900 in
 * steps of 100.
 */
package com.belvovio.editor.internal.layout4;

/**
 * Represents the font-weight property.
 */
final class FontWeightProperty extends ChoiceFieldBase {

    FontWeightProperty() {
        super("font-weight", true, CssValue.NORMAL, PropertyMatchers.ofOperands(
                CssValue.NORMAL,
                CssValue.BOLD,
                CssValue.BOLDER,
                CssValue.LIGHTER,
                new DecimalValue(100.0),
                new DecimalValue(200.0),
                new DecimalValue(300.0),
                new DecimalValue(400.0),
                new DecimalValue(500.0),
                new DecimalValue(600.0),
                new DecimalValue(700.0),
                new DecimalValue(800.0),
                new DecimalValue(900.0)
        ));
    }

}
