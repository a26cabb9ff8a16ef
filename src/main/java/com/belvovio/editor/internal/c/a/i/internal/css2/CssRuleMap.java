/*
 * Reads CSS rule blocks into a map from selector to declarations, and returns the declarations
 * whose class selectors match a class attribute. parseRules fills the map that getStylesFor reads,
 * so it must run first. Repeated calls add to the same map.
 */
package com.belvovio.editor.internal.c.a.i.internal.css2;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;

public class CssRuleMap {
    private Dictionary<String, String> rules = new Dictionary<>();

    public void parseRules(String content) {
        final String[] ruleBlocks = StringHelper.split(content, '}');
        for (String rule : ruleBlocks) {
            final String[] parts = StringHelper.split(rule, '{');
            // The first block for a trimmed selector wins and later ones are dropped. A piece with
            // no '{', such as the text after the last '}', adds nothing.
            if (parts.length > 1 && !rules.containsKey(StringHelper.trim(parts[0])))
                rules.addItem(StringHelper.trim(parts[0]), StringHelper.trim(parts[1]));
        }
    }

    public String getStylesFor(String attributeValue) {
        final String[] classNames = StringHelper.split(attributeValue, ' ');
        final StringBuilder stringBuilder = new StringBuilder();
        for (KeyValuePair<String, String> pair : rules) {
            final String key = pair.getKey();
            final String[] keySelectors = StringHelper.split(key, ',');
            // Only keys starting with a dot are tried, so ".a, p" matches class a but "p, .a"
            // never does. Example: rule ".a, .b" with "color:red" and attribute "b c" gives
            // "color:red;".
            if (StringHelper.startsWith(key, ".")) {
                for (String className : classNames) {
                    final String dotNotation = StringHelper.format(".{0}", new Object[]{StringHelper.trim(className)});
                    for (String selector : keySelectors) {
                        if (StringHelper.trim(StringHelper.replace(selector, ",", ""))
                                .equals(dotNotation))
                            stringBuilder.append(pair.getValue()).append(";");
                    }
                }
            }
        }
        return stringBuilder.toString();
    }
}
