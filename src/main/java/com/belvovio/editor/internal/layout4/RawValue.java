package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

/**
 * A CSS value kept as written (value type 1): text that is not an identifier, such as a family
 * name with spaces, which CssValue.parseIdentifier does not reject. It is written back verbatim.
 */
class RawValue extends CssValue
{
    private String text;

    RawValue(String text)
    {
        super(1, text);
        this.text = text;
    }

    @Override
    final void appendCss(StringBuilder builder)
    {
        MapUtil.appendString(builder, text);
    }

    /**
     * The text as written.
     */
    @Override
    final String getValue()
    {
        return text;
    }
}
