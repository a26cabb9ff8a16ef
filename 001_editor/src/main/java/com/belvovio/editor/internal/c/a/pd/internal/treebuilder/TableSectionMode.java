/*
 * Sorts tags met inside a table section into three outcomes: close the section, close the current
 * cell and replay the token, or reject the token. A tbody or tfoot end tag that is in scope closes
 * implied end tags, pops through the matching element, clears active formatting and switches the
 * builder to IN_ROW. In-scope table-structure end tags, and the listed start tags when
 * isCellInTableScope passes, first call closeCell and then go back through builder.processToken.
 * Whichever mode is current after closeCell then handles them. Everything not matched, including
 * characters and comments, is passed to IN_BODY without a state change.
 */
package com.belvovio.editor.internal.c.a.pd.internal.treebuilder;

import static com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants.BODY;
import static com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants.CAPTION;
import static com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants.HtmlTagNames.COL;
import static com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants.HtmlTagNames.COLGROUP;
import static com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants.HTML;
import static com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants.TABLE;
import static com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants.TBODY;
import static com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants.TD;
import static com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants.TFOOT;
import static com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants.TH;
import static com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants.THEAD;
import static com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants.TR;

import com.belvovio.editor.internal.c.a.pd.internal.html.TagName;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.html.parser.tree.HtmlTreeBuilder;
import com.belvovio.editor.internal.html.parser.tree.Token;

/**
 * Handles table section content. Anything not matched below goes to IN_BODY while this mode stays
 * current.
 */
public class TableSectionMode extends InsertionMode {
    @Override
    public boolean processToken(Token token, HtmlTreeBuilder builder) {
        // token types: 0 start tag, 1 end tag
        if (token.type() == 1) {
            TagName name = ((Token.EndTagToken) token).tagName();
            if (RuntimeTypes.referenceEquals(TBODY, name) || RuntimeTypes.referenceEquals(TFOOT, name)) {
                // The scope check comes before any pop, so a tbody or tfoot end tag with no
                // matching element in scope is reported and dropped, and nothing is popped here.
                if (!builder.isInScopeOfTag(name)) {
                    builder.reportUnexpectedState(this);
                    return false;
                } else {
                    builder.closeImpliedEndTags();
                    // A current element that differs from the end tag's name after implied end
                    // tags close is reported, but the pop below still goes ahead.
                    if (!RuntimeTypes.referenceEquals(builder.getCurrentElement()._Tag, name)) {
                        builder.reportUnexpectedState(this);
                    }

                    // Passing a one-element array limits the pop to the element named by this end
                    // tag, either tbody or tfoot.
                    builder.popThroughAnyOf(new TagName[]{name});
                    // Active formatting is cleared only after the section's elements have been
                    // popped.
                    builder.clearActiveFormatting();
                    // Once the section has been handled, later tokens go to IN_ROW.
                    builder.setState(IN_ROW);
                    return true;
                }
            } else if (RuntimeTypes.referenceEquals(BODY, name)
                    || RuntimeTypes.referenceEquals(CAPTION, name)
                    || RuntimeTypes.referenceEquals(COL, name)
                    || RuntimeTypes.referenceEquals(COLGROUP, name)
                    || RuntimeTypes.referenceEquals(HTML, name)) {
                // These end tags are reported and ignored whether or not such an element is open.
                builder.reportUnexpectedState(this);
                return false;
            } else if (RuntimeTypes.referenceEquals(TD, name)
                    || RuntimeTypes.referenceEquals(TH, name)
                    || RuntimeTypes.referenceEquals(THEAD, name)
                    || RuntimeTypes.referenceEquals(TABLE, name)
                    || RuntimeTypes.referenceEquals(TR, name)) {
                // For example, a tr end tag with no tr in scope is reported and returns false, and
                // the cell stays open.
                if (!builder.isInScopeOfTag(name)) {
                    builder.reportUnexpectedState(this);
                    return false;
                } else {
                    // The end tag is replayed through the builder rather than handled here, so the
                    // mode that is current after closeCell processes it and its result is
                    // returned.
                    builder.closeCell();
                    return builder.processToken(token);
                }
            }
        } else if (token.type() == 0) {
            TagName name = ((Token.TagToken) token).tagName();
            if (RuntimeTypes.referenceEquals(CAPTION, name)
                    || RuntimeTypes.referenceEquals(COL, name)
                    || RuntimeTypes.referenceEquals(COLGROUP, name)
                    || RuntimeTypes.referenceEquals(TH, name)
                    || RuntimeTypes.referenceEquals(TBODY, name)
                    || RuntimeTypes.referenceEquals(THEAD, name)
                    || RuntimeTypes.referenceEquals(TFOOT, name)
                    || RuntimeTypes.referenceEquals(TABLE, name)
                    || RuntimeTypes.referenceEquals(TR, name)) {
                // These start tags are honoured only when the isCellInTableScope check passes.
                // Otherwise they are reported and dropped without closing anything.
                if (!builder.isCellInTableScope()) {
                    builder.reportUnexpectedState(this);
                    return false;
                }

                // As with the end tags, the cell is closed before the start tag is replayed, so a
                // tr start tag inside an open cell closes that cell first.
                builder.closeCell();
                return builder.processToken(token);
            }
        }

        // End tags not listed above, start tags outside the list and all other token types reach
        // IN_BODY through this call.
        return processDefault(token, builder);
    }

    /**
     * IN_BODY's result is returned unchanged, so a false from IN_BODY reaches the caller of this
     * mode.
     */
    @Override
    public boolean processDefault(Token token, HtmlTreeBuilder builder) {
        // The builder state is not changed, so this mode stays in effect after IN_BODY handles
        // the token.
        return IN_BODY.processToken(token, builder);
    }
}
