package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;

/**
 * One element's scope while styles are resolved: the element's resolved style (level 0), the
 * styles of its pseudo-elements (levels 1 to 4, set as they are built) and the rules that matched
 * the element.
 */
final class StyleFrame
{
    /**
     * The scope outside any element: every level is the empty style and no rule matched.
     */
    static final StyleFrame EMPTY = new StyleFrame(StyleProperties4.empty, FormulaMatches.EMPTY);

    private final StyleProperties4[] styles = new StyleProperties4[5];
    private final FormulaMatches matches;

    StyleFrame(StyleProperties4 style, FormulaMatches matches)
    {
        this.styles[0] = style;
        this.matches = matches;
    }

    /**
     * The style of the level; the empty style for a level left unset.
     */
    final StyleProperties4 getStyle(int level)
    {
        StyleProperties4 style = this.styles[level];
        return style != null ? style : StyleProperties4.empty;
    }

    final void setStyle(int level, StyleProperties4 style)
    {
        this.styles[level] = style;
    }

    /**
     * The element's own resolved style (level 0).
     */
    final StyleProperties4 getResolvedStyle()
    {
        return getStyle(0);
    }

    /**
     * The selectors of the rules that matched the element itself (level 0).
     */
    final ArrayList<CssSelector> getItems()
    {
        ArrayList<CssSelector> items = new ArrayList<CssSelector>();
        for (FormulaBinding binding : this.matches.getBindings(0))
        {
            for (CssSelector item : binding.getItems())
            {
                items.add(item);
            }
        }
        return items;
    }
}
