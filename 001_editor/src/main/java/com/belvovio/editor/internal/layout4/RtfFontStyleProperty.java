/*
 * Defines the font-style property with NORMAL as its default, accepting only NORMAL, ITALIC and
 * OBLIQUE as operands.
 */
package com.belvovio.editor.internal.layout4;

final class RtfFontStyleProperty extends ChoiceFieldBase
{
    RtfFontStyleProperty()
    {
        super("font-style", true, CssValue.NORMAL, PropertyMatchers.ofOperands(
            CssValue.NORMAL,
            CssValue.ITALIC,
            CssValue.OBLIQUE));
    }
}
