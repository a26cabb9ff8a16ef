/*
 * Handles tokens for a select element open inside a table. Table-structure tags (caption, table,
 * tbody, tfoot, thead, tr, td, th) close the select and are replayed in whatever mode the stack
 * now implies. Every other token goes to the in-select rules, and this mode stays current.
 */
package com.belvovio.editor.internal.c.a.pd.internal.insertionmodes;

import com.belvovio.editor.internal.c.a.pd.internal.html.TagName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants.HtmlTagNames;
import com.belvovio.editor.internal.c.a.pd.internal.html.HtmlTag;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;
import com.belvovio.editor.internal.html.parser.tree.Token;
import com.belvovio.editor.internal.html.parser.tree.HtmlTreeBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.treebuilder.InsertionMode;
import com.belvovio.editor.internal.html.dom.ElementTags;

@ApiType
@DocReference("T:Aspose.Html.LS.Parser.InsertionModes.InSelectInTableInsertionModeState")
public class InSelectInTableInsertionMode extends InsertionMode {

    @Override
    @ApiMethod
    @ApiMember
    @DocReference("M:Aspose.Html.LS.Parser.InsertionModes.InSelectInTableInsertionModeState.AnythingElse(Token,HTMLDOMBuilder)")
    public boolean processDefault(Token t, HtmlTreeBuilder tb) {
        // Delegates without switching mode, so the next token still arrives here first.
        return IN_SELECT.processToken(t, tb);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference("M:Aspose.Html.LS.Parser.InsertionModes.InSelectInTableInsertionModeState.Process(Token,HTMLDOMBuilder)")
    public boolean processToken(Token t, HtmlTreeBuilder tb)
    {
        if (t.getType() == 0) // StartTag
        {
            HtmlTag tag = HtmlTag.fromName(((Token.TagToken)t).getName());
            // A table-structure start tag is always treated as closing the select, with no scope
            // check, unlike the end-tag branch below.
            if (Equality.equal(ElementTags.CAPTION, tag) || Equality.equal(ElementTags.TABLE, tag) || Equality.equal(ElementTags.TBODY, tag) || Equality.equal(ElementTags.TFOOT, tag) || Equality.equal(ElementTags.THEAD, tag) || Equality.equal(ElementTags.TR, tag) || Equality.equal(ElementTags.TD, tag) || Equality.equal(ElementTags.TH, tag))
            {
                tb.reportUnexpectedState(this);
                // Popping through select removes it and everything above it. resetInsertionMode
                // then picks the mode from the new stack before the token is reprocessed through
                // the builder.
                tb.popThroughAnyOf(HtmlTagNames.SELECT);
                tb.resetInsertionMode(false);
                return tb.processToken(t);
            }
        }
        else if (t.getType() == 1) // EndTag
        {
            HtmlTag tag = HtmlTag.fromName(((Token.TagToken)t).getName());
            if (Equality.equal(ElementTags.CAPTION, tag) || Equality.equal(ElementTags.TABLE, tag) || Equality.equal(ElementTags.TBODY, tag) || Equality.equal(ElementTags.TFOOT, tag) || Equality.equal(ElementTags.THEAD, tag) || Equality.equal(ElementTags.TR, tag) || Equality.equal(ElementTags.TD, tag) || Equality.equal(ElementTags.TH, tag))
            {
                // The error is reported even when the end tag is then acted on.
                tb.reportUnexpectedState(this);
                // If, say, </tr> has no tr in scope, the tag is dropped with false and the select
                // stays open.
                if (!tb.isInScopeOfTag(TagName.of(((Token.TagToken)t).getName())))
                {
                    return false;
                }
                tb.popThroughAnyOf(HtmlTagNames.SELECT);
                tb.resetInsertionMode(false);
                return tb.processToken(t);
            }
        }
        return processDefault(t, tb);
    }
}
