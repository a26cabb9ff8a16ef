/*
 * Serialises a set of CSS values as a comma-separated list. appendItems writes each item's CSS
 * form in order and puts ", " before every item after the first, so three families come out as "a,
 * b, c".
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

final class CssFontFamilyValue extends ItemSet
{
    CssFontFamilyValue(CssValue value)
    {
        super(value);
    }

    CssFontFamilyValue(CssSource source)
    {
        super(source);
    }

    @Override
    protected final void appendItems(StringBuilder buf)
    {
        for (int i = 0; i < getCount(); i++)
        {
            if (i != 0)
            {
                MapUtil.append(buf, ", ");
            }

            get(i).appendCss(buf);
        }
    }
}
