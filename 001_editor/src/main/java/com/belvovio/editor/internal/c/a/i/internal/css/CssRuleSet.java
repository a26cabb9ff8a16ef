/*
 * CSS rule set node that pairs a selector list with a declaration block. Both are created in the
 * constructor with this node as their owner, and the node's text is rebuilt from them on each
 * read.
 */
package com.belvovio.editor.internal.c.a.i.internal.css;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.markup.html.engine.internal.cssom.CssDeclarations;
import com.belvovio.editor.internal.shaded.lib.imaging.internal.cssdom.ICssNode;
import com.belvovio.editor.internal.shaded.lib.imaging.internal.cssdom.ICssRuleSet;

public class CssRuleSet extends CssNode implements ICssRuleSet {
    private final CssRuleList rules;
    public CssRuleList getRules() { return rules; }
    private final DeclarationBlock body;
    @Override
    public String getText() {
        // Doubled braces are literal braces in the format, so selectors "h1, p" with a body
        // rendering as "color: red" give "h1, p { color: red }".
        return StringHelper.format("{0} {{ {1} }}", new Object[]{getRulesText(), getBody()});
    }
    @Override
    public void setText(String value) {
        // Setting text only merges declarations into the body; the selector list is left
        // unchanged.
        this.body.mergeCssText(value);
    }
    @Override
    public String getRulesText() {
        return this.rules.toString();
    }
    @Override
    public CssDeclarations getBody() {
        return this.body;
    }
    public CssRuleSet(CssStyleContext context, ICssNode parent) {
        super(context, parent, (short) RULE_SET);
        this.rules = new CssRuleList(this);
        this.body = new Declarations(this);
    }
}
