/*
 * Handles tokens directly inside a template element, where the mode to use depends on the first
 * significant tag. It keeps a stack of template modes on the builder. On a table-related or other
 * unclaimed start tag, it replaces the top entry with the mode that tag belongs to, switches the
 * builder to it and replays the token. Text, comments and doctypes use the in-body rules, and
 * head-level tags use the in-head rules. End of file unwinds any open template.
 */
package com.belvovio.editor.internal.c.a.pd.internal.insertionmodes;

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
@DocReference("T:Aspose.Html.LS.Parser.InsertionModes.InTemplateInsertionModeState")
public class InTemplateInsertionMode extends InsertionMode {

    @Override
    @ApiMethod
    @ApiMember
    @DocReference("M:Aspose.Html.LS.Parser.InsertionModes.InTemplateInsertionModeState.AnyOtherStartTag(Token,HTMLDOMBuilder)")
    public boolean processInBody(Token t, HtmlTreeBuilder tb) {
        // Pop then push swaps the top template mode for in-body, so later tokens inside this
        // template stay in body mode. The same swap is repeated for each table-related tag below.
        tb.getTemplateModes().pop();
        tb.getTemplateModes().push(IN_BODY);
        tb.setState(IN_BODY);
        // Reached for any start tag not matched in processToken, such as <div>, which is then
        // replayed through the builder in the new mode.
        return tb.processToken(t);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference("M:Aspose.Html.LS.Parser.InsertionModes.InTemplateInsertionModeState.Process(Token,HTMLDOMBuilder)")
    public boolean processToken(Token t, HtmlTreeBuilder tb)
    {
        switch (t.getType())
        {
            case 2: // Character
            case 4: // Doctype
            case 3: // Comment
                // The in-body result is discarded. This mode stays current and the method returns
                // true.
                IN_BODY.processToken(t, tb);
                break;
            case 6: // EOF
                // With no open template element, end of file stops parsing and returns false.
                if (!tb.hasOpenElementWithTag(HtmlTagNames.TEMPLATE))
                {
                    tb.stopParsing();
                    return false;
                }
                else
                {
                    tb.reportUnexpectedState(this);
                    // Otherwise the innermost template is closed: elements through it are popped,
                    // active formatting entries are cleared, its template mode is popped and the
                    // mode is reset. The same EOF is then fed back through the builder to handle
                    // what remains.
                    tb.popThroughAnyOf(HtmlTagNames.TEMPLATE);
                    tb.clearActiveFormatting();
                    tb.getTemplateModes().pop();
                    tb.resetInsertionMode(false);
                    return tb.processToken(t);
                }

            case 0: // StartTag
                Token.StartTagToken startTag = (Token.StartTagToken)t;
                HtmlTag name = HtmlTag.fromName(((Token.StartTagToken)t).getName());
                if (Equality.equal(ElementTags.BASE, name) || Equality.equal(ElementTags.BASEFONT, name) || Equality.equal(ElementTags.BGSOUND, name) || Equality.equal(ElementTags.LINK, name) || Equality.equal(ElementTags.META, name) || Equality.equal(ElementTags.NOFRAMES, name) || Equality.equal(ElementTags.SCRIPT, name) || Equality.equal(ElementTags.STYLE, name) || Equality.equal(ElementTags.TEMPLATE, name) || Equality.equal(ElementTags.TITLE, name))
                {
                    // Head-level tags, including a nested template start tag, use the in-head
                    // rules without touching the template mode stack.
                    return IN_HEAD.processToken(t, tb);
                }
                else
                {
                    if (Equality.equal(ElementTags.CAPTION, name) || Equality.equal(ElementTags.COLGROUP, name) || Equality.equal(ElementTags.TBODY, name) || Equality.equal(ElementTags.TFOOT, name) || Equality.equal(ElementTags.THEAD, name))
                    {
                        // Caption and section tags make the template content behave like a table.
                        tb.getTemplateModes().pop();
                        tb.getTemplateModes().push(IN_TABLE);
                        tb.setState(IN_TABLE);
                        return tb.processToken(t);
                    }
                    else
                    {
                        if (Equality.equal(name, ElementTags.COL))
                        {
                            tb.getTemplateModes().pop();
                            tb.getTemplateModes().push(IN_COLUMN_GROUP);
                            tb.setState(IN_COLUMN_GROUP);
                            return tb.processToken(t);
                        }
                        else
                        {
                            if (Equality.equal(ElementTags.TR, name))
                            {
                                // Example: <template><tr> replaces the top template mode with the
                                // table-body mode, sets it current and replays the tr. That mode
                                // then inserts the tr after clearing to the section context and
                                // switches to the row mode.
                                tb.getTemplateModes().pop();
                                tb.getTemplateModes().push(IN_TABLE_BODY);
                                tb.setState(IN_TABLE_BODY);
                                return tb.processToken(t);
                            }
                            else
                            {
                                if (Equality.equal(ElementTags.TD, name) || Equality.equal(ElementTags.TH, name))
                                {
                                    tb.getTemplateModes().pop();
                                    tb.getTemplateModes().push(IN_ROW);
                                    tb.setState(IN_ROW);
                                    return tb.processToken(t);
                                }
                                else
                                {
                                    return processInBody(startTag, tb);
                                }

                            }

                        }

                    }

                }


            case 1: // EndTag
                HtmlTag etag = HtmlTag.fromName(((Token.EndTagToken)t).getName());
                // Only </template> is handled, via the in-head rules. Any other end tag directly
                // in template content is reported and dropped with false.
                if (Equality.equal(ElementTags.TEMPLATE, etag))
                {
                    return IN_HEAD.processToken(t, tb);
                }
                else
                {
                    tb.reportUnexpectedState(this);
                    return false;
                }

        }

        return true;
    }

}
