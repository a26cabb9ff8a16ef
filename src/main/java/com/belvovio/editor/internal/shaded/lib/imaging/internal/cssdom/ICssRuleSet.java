package com.belvovio.editor.internal.shaded.lib.imaging.internal.cssdom;

import com.belvovio.editor.internal.markup.html.engine.internal.cssom.CssDeclarations;

/**
 * A rule set (type 1): its selector list and its declaration body.
 */
public interface ICssRuleSet extends ICssNode {
    /**
     * The selectors' text, joined with ", ".
     */
    String getRulesText();

    CssDeclarations getBody();
}
