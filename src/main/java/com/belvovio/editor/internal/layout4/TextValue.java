/*
 * CSS string value that keeps the original text for output and getValue, and a normalized form for
 * equality and hashing.
 */
package com.belvovio.editor.internal.layout4;

/**
 * Equality and hashing use the normalized text, so texts that differ only in what normalize (lower case)
 * changes count as equal.
 */
class TextValue extends CssValue
{
    private String text;
    private String normalizedText;

    TextValue(String text)
    {
        super(0, text);
        com.belvovio.editor.internal.support.internal.StringUtils.isNotEmpty(text);
        this.text = text;
        normalizedText = com.belvovio.editor.internal.support.internal.StringFormatter.normalize(text);
    }

    @Override
    final void appendCss(StringBuilder builder)
    {
        // The original text, not the normalized form, is quoted into the CSS.
        com.belvovio.editor.internal.support.internal.MapUtil.appendString(builder, com.belvovio.editor.internal.support.internal.MapUtil.quote(text));
    }

    @Override
    protected final boolean valueEquals(CssValue value)
    {
        // The cast requires the other value to be a TextValue.
        return com.belvovio.editor.internal.support.internal.StringFormatter.areEqual(normalizedText, ((TextValue)value).normalizedText);
    }

    @Override
    public int hashCode()
    {
        // Built from the same normalized text that valueEquals compares, so equal values hash
        // alike; the factor 397 and the value type are mixed in.
        return (normalizedText.hashCode() * 397) ^ getValueType();
    }

    final String getValue()
    {
        return text;
    }
}
