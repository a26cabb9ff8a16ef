/*
 * Keeps a map from selector text to declaration text, filled by parse; getStyleFor joins the
 * declarations whose class selectors match the given class names into one string.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import java.util.HashMap;

class CssRuleMap
{
    /**
     * Raw map from trimmed selector to trimmed declarations; being a HashMap, getStyleFor appends
     * matches in no fixed order.
     */
    HashMap rules = new HashMap();

    void parse(String style)
    {
        String[] rules = StringHelper.split(style, new char[] { });
        for (String rule : rules)
        {
            String[] parts = StringHelper.split(rule, new char[] { });
            // Pieces with no second part are skipped.
            if (parts.length > 1)
            {
                // Only the first declaration seen for a selector is kept; later duplicates are
                // dropped.
                if (!this.rules.containsKey(parts[0].trim()))
                {
                    this.rules.put(parts[0].trim(), parts[1].trim());
                }
            }
        }
    }

    String getStyleFor(String className)
    {
        String[] classNames = StringHelper.split(className, ' ');
        String result = "";
        for (Object key : this.rules.keySet())
        {
            String style = TypeHelper.as(key, String.class);
            String[] styles = StringHelper.split(style, ',');

            // Only keys whose text starts with a dot are tried, so a list such as "p, .x" is never
            // matched.
            if (style.startsWith("."))
            {
                for (String name : classNames)
                {
                    String key1 = StringHelper.format(".{0}", new Object[] { name.trim() });
                    for (String select : styles)
                    {
                        if (StringHelper.matches(StringHelper.replace(select, ",", "").trim(), key1))
                        {
                            // Each match appends again, so a class listed twice adds its
                            // declarations twice; with no match the result stays "".
                            result += (String)rules.get(key) + ";";
                        }
                    }
                }
            }
        }

        return result;
    }
}
