/*
 * Extracts the leading letter, with its surrounding punctuation, from the current text node and
 * records it in the format state. A text node with no such letter matches only under a parent
 * named before or after.
 */
package com.belvovio.editor.internal.c.a.pd.internal.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.Text;
import com.belvovio.editor.internal.c.a.pd.internal.matching.FoNodeBase;
import com.belvovio.editor.internal.c.a.pd.internal.traversal.TraversalContext;
import com.belvovio.editor.internal.c.a.pd.internal.regex.Match;
import com.belvovio.editor.internal.c.a.pd.internal.regex.RegexUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class FirstLetterTextMatcher extends FoNodeBase {
    /**
     * Matches optional leading whitespace and punctuation from the Pe, Pf, Pi, Po and Ps classes,
     * then one character the negated class allows, then trailing punctuation. For «A.» rest the
     * match is «A.».
     */
    private static final RegexUtil punctuationPattern = new RegexUtil(
            "^\\s*(\\p{Pe}|\\p{Pf}|\\p{Pi}|\\p{Po}|\\p{Ps})*[^(\\p{Pe}|\\p{Pf}|\\p{Pi}|\\p{Po}|\\p{Ps}|\\s)]{1}(\\p{Pe}|\\p{Pf}|\\p{Pi}|\\p{Po}|\\p{Ps})*",
            0);

    private static String extractFirstLetter(String s) {
        Match m = punctuationPattern.match(s);
        if (m.isSuccess()) {
            return m.getValue();
        }
        return StringUtil.EMPTY;
    }

    @Override
    public boolean matches(TraversalContext context) {
        String firstLetter = extractFirstLetter(((Text) context.getCurrentNode2()).getTextContent());
        // A found letter is added to the format state text, yet the method still returns false.
        if (!StringUtil.isNullOrEmpty(firstLetter)) {
            context.getFormatState().addText(firstLetter);
        } else if ("before".equals(context.getParent().getName()) || "after".equals(context.getParent().getName())) {
            return true;
        }
        return false;
    }

}
