/*
 * Defines the "stroke-linejoin" choice field, defaulting to miter and accepting miter, round or
 * bevel.
 */
package com.belvovio.editor.internal.layout4;

final class StrokeLineJoinAttribute extends ChoiceFieldBase {
    StrokeLineJoinAttribute() {
        super("stroke-linejoin", true, CssValue.MITER, PropertyMatchers.ofOperands(CssValue.MITER, CssValue.ROUND, CssValue.BEVEL));
    }
}
