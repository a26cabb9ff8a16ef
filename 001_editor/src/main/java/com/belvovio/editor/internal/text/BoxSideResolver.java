/*
 * Picks the item of a one-to-four item box shorthand that applies to one side, by matching the
 * side's name against top, right, bottom or left, then passes it through the shorthand's fallback
 * resolution.
 */
package com.belvovio.editor.internal.text;

import com.belvovio.editor.internal.c.a.pd.internal.css2.CssProperty;
import com.belvovio.editor.internal.c.a.pd.internal.css2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.css2.ShorthandResolver;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 * Resolves per-side values (top, right, bottom, left) of box shorthands.
 */
public class BoxSideResolver extends ShorthandResolver {
    @Override
    protected CssValue resolveSideValue(int side, CssValue value, CssProperty shorthand,
            StyleContext context) {
        String sideName = sideNames.get(side);
        int n = value.getItems().size();
        CssValue resolvedValue = null;
        if (StringUtil.indexOf(sideName, "-top") >= 0) {
            resolvedValue = getItem(value, 0);
        } else if (StringUtil.indexOf(sideName, "-right") >= 0) {
            resolvedValue = getItem(value, (n > 1) ? 1 : 0);
        } else if (StringUtil.indexOf(sideName, "-bottom") >= 0) {
            resolvedValue = getItem(value, (n > 2) ? 2 : 0);
        } else if (StringUtil.indexOf(sideName, "-left") >= 0) {
            // Left takes the fourth item, else the second, else the first: for 1px 2px left gets
            // 2px, and with three items it still takes the second.
            resolvedValue = getItem(value, (n > 3) ? 3 : (n > 1) ? 1 : 0);
        }
        if (resolvedValue != null) {
            resolvedValue = shorthand.resolveFallback(context, resolvedValue, null);
        }
        return resolvedValue;
    }

}
