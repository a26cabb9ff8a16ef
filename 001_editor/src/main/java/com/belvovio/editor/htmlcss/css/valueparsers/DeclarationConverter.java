package com.belvovio.editor.htmlcss.css.valueparsers;

import com.belvovio.editor.htmlcss.css.atrules.SupportsRule;
import com.belvovio.editor.htmlcss.css.media.FeatureQuery;
import com.belvovio.editor.htmlcss.css.component.AtRule;
import com.belvovio.editor.htmlcss.css.component.CssRuleParser;

// <summary>
// Converts an at-rule with a condition in its prelude into a rule, filled with the rules of its block.
// </summary>
public class DeclarationConverter
{
    /**
     * Returns null when the prelude is not a valid feature query; the block is then never parsed
     * and no rule is produced.
     */
    public static SupportsRule resolve(AtRule atRule)
    {
        FeatureQuery featureQuery = FeatureQuery.fromComponents(atRule.getPrelude());
        if (featureQuery == null) {
            return null;
        }
        SupportsRule supportsRule = new SupportsRule(featureQuery);
        // The block's rules become children of the new rule before it is returned.
        CssRuleParser.parseRulesInto(atRule.getBlock(), supportsRule, null);
        return supportsRule;
    }
}
