/*
 * Base for the node rules. It holds the element a rule belongs to, set once by the constructor,
 * and supplies default enter and exit handler lists that subclasses override.
 */
package com.belvovio.editor.internal.c.a.pd.internal.nodeRules;

import com.belvovio.editor.internal.c.a.pd.internal.parsing4.ParseContext;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IAction;
import com.belvovio.editor.internal.markdown.parser.CompositeProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.parser.MarkupRule;
import com.belvovio.editor.internal.markdown.parser.TagHandler;

public class RuleBase {
    /**
     * Matches any token and its action does nothing; ChildTextRule, DelimitedRange and
     * ParentMarkerRule use it as their only exit rule.
     */
    protected static final TagHandler noOpRule = new CompositeProcessor(MarkupRule.anyToken, new IAction<ParseContext>() {
        @Override
        public void invoke(ParseContext context) {
        }
    });
    private Element element;

    public RuleBase(Element node) {
        this.setElement(node);
    }

    public final Element getElement() {
        return this.element;
    }

    private void setElement(Element value) {
        this.element = value;
    }

    /**
     * By default enter rules are null while exit rules are an empty array, so callers must handle
     * both forms.
     */
    public TagHandler[] getEnterRules() {
        return null;
    }

    public TagHandler[] getExitRules() {
        return new TagHandler[0];
    }
}
