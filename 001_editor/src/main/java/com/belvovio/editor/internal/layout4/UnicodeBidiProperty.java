/*
 * Defines the unicode-bidi property, with normal as its default and normal, embed and
 * bidi-override as its accepted values.
 */
package com.belvovio.editor.internal.layout4;

final class UnicodeBidiProperty extends ChoiceFieldBase
{
    UnicodeBidiProperty()
    {
        super("unicode-bidi", false, CssValue.NORMAL, PropertyMatchers.ofOperands(CssValue.NORMAL, CssValue.EMBED, CssValue.BIDI_OVERRIDE));
    }
}
