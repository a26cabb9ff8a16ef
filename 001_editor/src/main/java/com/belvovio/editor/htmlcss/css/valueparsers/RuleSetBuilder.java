package com.belvovio.editor.htmlcss.css.valueparsers;

import com.belvovio.editor.htmlcss.css.atrules.MediaRule;
import com.belvovio.editor.htmlcss.css.component.AtRule;
import com.belvovio.editor.htmlcss.css.component.CssRuleParser;
import com.belvovio.editor.htmlcss.css.media.MediaQueryList;

/**
 * Builds a new MediaRule from a Media At-Rule.
 */
public class RuleSetBuilder {
    /**
     * Parses Media At-Rule.
     *
     * @param atRule Source token
     * @return Newly created rule
     */
    public static MediaRule build(AtRule atRule) {
        // The rule is filled in two steps: first the query list parsed from the prelude, then the
        // nested rules parsed from the block into the same rule.
        MediaRule result = new MediaRule();
        MediaQueryList mqlist = MediaQueryList.parse(atRule.getPrelude());
        result.setMediaQueries(mqlist);
        CssRuleParser.parseRulesInto(atRule.getBlock(), result, null);
        return result;
    }
}
