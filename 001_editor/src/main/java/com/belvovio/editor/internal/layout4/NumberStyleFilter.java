/*
 * Filters list levels by number style: a level with no style set matches and receives the
 * configured style on apply, while a level with a style matches only if that style equals the
 * configured one.
 */
package com.belvovio.editor.internal.layout4;

final class NumberStyleFilter implements ElementFilter
{
    private int numberStyle;

    NumberStyleFilter(int numberStyle)
    {
        this.numberStyle = numberStyle;
    }

    @Override
    public final boolean matches(ListLevelWrapper wrapper)
    {
        if (wrapper.isStyleSet() && numberStyle != wrapper.getNumberStyle())
        {
            return false;
        }
        return true;
    }

    @Override
    public final void apply(ListLevelWrapper wrapper)
    {
        if (!wrapper.isStyleSet())
        {
            wrapper.setNumberStyle(numberStyle);
        }
    }
}
