package com.belvovio.editor.internal.c.a.pd.internal.treebuilder;

import com.belvovio.editor.internal.c.a.pd.internal.html.TagName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants.HtmlTagNames;
import com.belvovio.editor.internal.html.parser.tree.HtmlTreeBuilder;
import com.belvovio.editor.internal.html.parser.tree.Token;

/**
 * In head noscript: only the metadata elements the head allows; anything else closes the
 * noscript element.
 */
public class InHeadNoscriptMode extends InsertionMode {
    @Override
    public boolean processToken(Token t, HtmlTreeBuilder tb) {
        if (t.getType() == 4) {
            tb.reportUnexpectedState(this);
            return false;
        }
        if (isStartTag(t, HtmlTagNames.HTML)) {
            return IN_BODY.processToken(t, tb);
        }
        if (isEndTag(t, HtmlTagNames.NOSCRIPT)) {
            tb.popOpenElement();
            tb.setState(IN_HEAD);
            return true;
        }
        if (isWhitespace(t) || t.getType() == 3 || isStartTag(t, HtmlTagNames.BASEFONT, HtmlTagNames.BGSOUND,
            HtmlTagNames.LINK, HtmlTagNames.META, HtmlTagNames.NOFRAMES, HtmlTagNames.STYLE)) {
            return IN_HEAD.processToken(t, tb);
        }
        if (isStartTag(t, HtmlTagNames.HEAD, HtmlTagNames.NOSCRIPT)
            || t.getType() == 1 && !isEndTag(t, HtmlTagNames.BR)) {
            tb.reportUnexpectedState(this);
            return false;
        }
        return processDefault(t, tb);
    }

    @Override
    public boolean processDefault(Token t, HtmlTreeBuilder tb) {
        tb.reportUnexpectedState(this);
        tb.popOpenElement();
        tb.setState(IN_HEAD);
        return tb.processToken(t);
    }
}
