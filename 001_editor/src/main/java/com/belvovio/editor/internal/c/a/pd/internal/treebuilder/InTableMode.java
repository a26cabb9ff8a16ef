/*
 * Closes an open caption element and returns the builder to IN_TABLE, passing any other token on
 * to IN_BODY. An end caption tag closes the caption and is consumed. A start tag for a table part,
 * or an end table tag, closes the caption and is then reprocessed. End tags for body, html and
 * table parts are reported and dropped.
 */
package com.belvovio.editor.internal.c.a.pd.internal.treebuilder;

import static com.belvovio.editor.internal.dotnet.System.RuntimeTypes.referenceEquals;

import com.belvovio.editor.internal.c.a.pd.internal.html.TagName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants.HtmlTagNames;
import com.belvovio.editor.internal.html.parser.tree.HtmlTreeBuilder;
import com.belvovio.editor.internal.html.parser.tree.Token;

public class InTableMode extends InsertionMode {

    @Override
    public boolean processToken(Token t, HtmlTreeBuilder tb) {
        // token types: 0 start tag, 1 end tag
        TagName name = null;
        if (t.getType() == 0 || t.getType() == 1) {
            name = ((Token.TagToken)t).getTagName();
        }

        if (t.getType() == 1 && referenceEquals(HtmlTagNames.CAPTION, name)) {
            // If no caption is in scope, the end tag is reported and dropped. Otherwise implied
            // end tags are closed first, and an extra report is made when the current element is
            // still not a caption. Then everything through the caption is popped and the active
            // formatting entries are cleared.
            if (!tb.isInScopeOfTag(name)) {
                tb.reportUnexpectedState(this);
                return false;
            }
            tb.closeImpliedEndTags();
            if (!referenceEquals(tb.getCurrentElement()._Tag, HtmlTagNames.CAPTION))
                tb.reportUnexpectedState(this);
            tb.popThroughAnyOf(new TagName[]{HtmlTagNames.CAPTION});
            tb.clearActiveFormatting();
            // After the caption closes, the state becomes IN_TABLE and the end tag is
            // consumed without being reprocessed.
            tb.setState(IN_TABLE);
            return true;
        }
        if (t.getType() == 0 && (referenceEquals(HtmlTagNames.CAPTION, name) ||
        		referenceEquals(HtmlTagNames.COL, name) ||
        		referenceEquals(HtmlTagNames.COLGROUP, name) ||
        		referenceEquals(HtmlTagNames.TBODY, name) ||
        		referenceEquals(HtmlTagNames.TD, name) ||
        		referenceEquals(HtmlTagNames.TFOOT, name) ||
        		referenceEquals(HtmlTagNames.TH, name) ||
        		referenceEquals(HtmlTagNames.THEAD, name) ||
        		referenceEquals(HtmlTagNames.TR, name))
        		|| t.getType() == 1 && referenceEquals(HtmlTagNames.TABLE, name)) {
            tb.reportUnexpectedState(this);
            // When no caption is in scope, the token is reported a second time and dropped with
            // false. Example: a td start tag with a caption open pops through the caption, clears
            // formatting, sets IN_TABLE and then goes back through tb.processToken.
            if (!tb.isInScopeOfTag(HtmlTagNames.CAPTION)) {
                tb.reportUnexpectedState(this);
                return false;
            }
            tb.popThroughAnyOf(new TagName[]{HtmlTagNames.CAPTION});
            tb.clearActiveFormatting();
            tb.setState(IN_TABLE);
            // Here the token is reprocessed after the switch to IN_TABLE, unlike the end
            // caption path.
            return tb.processToken(t);
        }
        // These end tags are reported and ignored with false, and nothing is popped.
        if (t.getType() == 1 && (referenceEquals(HtmlTagNames.BODY, name)
        		|| referenceEquals(HtmlTagNames.COL, name)
        		|| referenceEquals(HtmlTagNames.COLGROUP, name)
        		|| referenceEquals(HtmlTagNames.HTML, name)
        		|| referenceEquals(HtmlTagNames.TBODY, name)
        		|| referenceEquals(HtmlTagNames.TD, name)
        		|| referenceEquals(HtmlTagNames.TFOOT, name)
        		|| referenceEquals(HtmlTagNames.TH, name)
        		|| referenceEquals(HtmlTagNames.THEAD, name)
        		|| referenceEquals(HtmlTagNames.TR, name))) {
            tb.reportUnexpectedState(this);
            return false;
        }
        return this.processDefault(t, tb);
    }

    @Override
    public boolean processDefault(Token t, HtmlTreeBuilder tb) {
        // Any other token is handled by IN_BODY, and this mode stays current.
        return IN_BODY.processToken(t, tb);
    }
}
