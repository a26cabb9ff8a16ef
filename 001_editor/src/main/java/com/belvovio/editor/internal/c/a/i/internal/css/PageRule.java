/*
 * Models a CSS @page rule made of an optional page selector list and a declaration block, and
 * prints them as rule text.
 */
package com.belvovio.editor.internal.c.a.i.internal.css;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.markup.html.engine.internal.cssom.CssDeclarations;
import com.belvovio.editor.internal.shaded.lib.imaging.internal.cssdom.ICssNode;
import com.belvovio.editor.internal.markup.html.engine.internal.cssom.PageRuleView;

public class PageRule extends CssNode implements PageRuleView {
    private final CssRuleList selector;
    private final Declarations declarations;

    public PageRule(CssStyleContext context, ICssNode parent) {
        super(context, parent, (short) 6);
        this.selector = new CssRuleList(this);
        this.declarations = new Declarations(this);
    }

    @Override
    public String getText() {
        // The declarations are inserted through their string form, with no spaces added inside the
        // braces.
        return StringHelper.format("{0} {{{1}}}", new Object[]{this.getSelectorText(),
                this.getDeclarations()});
    }

    @Override
    public void setText(String value) {
        throw new NotImplementedException();
    }

    @Override
    public String getSelectorText() {
        // An empty selector list gives just "@page". Otherwise the list's string form follows
        // after one space.
        if (this.selector.getCount() == 0) {
            return "@page";
        }
        return StringHelper.format("{0} {1}", new Object[]{"@page", this.selector});
    }

    @Override
    public void setSelectorText(String text) {
        throw new NotImplementedException();
    }

    public CssRuleList getPageSelector() {
        return this.selector;
    }

    @Override
    public CssDeclarations getDeclarations() {
        return this.declarations;
    }

}
