/*
 * Stores CSS rules as selector text mapped to declaration text and returns the declarations that
 * match a space-separated class list. parse may be called several times and adds to the same
 * table, which findStyles then reads.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arcs;

import com.belvovio.editor.internal.c.a.pd.internal.collections3.DictionaryEntry2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

import java.util.Iterator;

public class CssStyleSheet {
    private Dictionary2<String, String> rules;

    public CssStyleSheet() {
        rules = new Dictionary2<String, String>();
    }

    /**
     * Text is split at '}' and each piece at '{', so "a{fill:red} .b{x:1}" yields the rules "a"
     * and ".b". Pieces without '{', such as trailing text, are skipped. A selector already present
     * keeps its first declarations, even across later parse calls.
     */
    public void parse(final String styleStr) {
        for (String block :
                StringUtils.split(styleStr, '}')) {
            String[] pair = StringUtils.split(block, '{');
            if (pair.length > 1) {
                if (!rules.containsKey(StringUtils.trim(pair[0]))) {
                    rules.addItem(StringUtils.trim(pair[0]), StringUtils.trim(pair[1]));
                }
            }
        }
    }


    public String findStyles(String classList) {
        String[] classNames = StringUtils.split(classList, ' ');
        StringBuilder resultStyle = new StringBuilder();

        Iterator iterator = rules.iterator();
        while (iterator.hasNext()) {
            DictionaryEntry2 ruleDe = (DictionaryEntry2) iterator.next();
            String selector = (String) ruleDe.getKey();
            String[] selectorGroup = StringUtils.split(selector, ',');

            // only class selectors are matched, each part of a selector list on its own
            if (StringUtils.contains(selector, ".")) {
                for (String item : classNames) {
                    String className = StringUtils.format(".{0}", new Object[]{StringUtils.trim(item)});

                    for (String curSelector : selectorGroup) {
                        String trimmedStr = StringUtils.trim(StringUtils.replace(curSelector, ",", "")); //remove ","
                        if (trimmedStr.equals(className)) {
                            resultStyle.append((String) ruleDe.getValue()).append(";");
                        }
                    }
                }
            }
        }

        return resultStyle.toString();
    }
}
