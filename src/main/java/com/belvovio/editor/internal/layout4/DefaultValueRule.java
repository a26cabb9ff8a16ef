/*
 * Wraps a single value; the shared DEFAULT_INSTANCE holds CssValue.NONE, other instances wrap a
 * CssSource.
 */
package com.belvovio.editor.internal.layout4;

final class DefaultValueRule extends ItemSet
{
    static DefaultValueRule DEFAULT_INSTANCE = new DefaultValueRule(CssValue.NONE);

    private DefaultValueRule(final CssValue value)
    {
        super(value);
    }

    DefaultValueRule(final CssSource value)
    {
        super(value);
    }
}
