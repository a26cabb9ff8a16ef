package com.belvovio.editor.internal.c.a.pd.internal.insertionmodes;

import com.belvovio.editor.internal.c.a.pd.internal.html.HtmlTag;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;
import com.belvovio.editor.internal.c.a.pd.internal.parser.Token;
import com.belvovio.editor.internal.c.a.pd.internal.parser.TreeBuilder;
import com.belvovio.editor.internal.html.dom.ElementTags;

/**
 * Handles tokens while a tbody, thead or tfoot section is current. Table-structure tags are
 * handled here, and everything else uses the in-table rules.
 */
@ApiType
@DocReference("T:Aspose.Html.LS.Parser.InsertionModes.InTableBodyInsertionModeState")
class InTableBodyInsertionMode extends InsertionMode {

    @Override
    @ApiMethod
    @ApiMember
    @DocReference("M:Aspose.Html.LS.Parser.InsertionModes.InTableBodyInsertionModeState.AnythingElse(Token,HTMLDOMBuilder)")
    public boolean anythingElse(Token t, TreeBuilder tb) {
        // The mode is left unchanged here, and IN_TABLE decides what happens to the token and
        // which mode follows.
        return IN_TABLE.process(t, tb);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference("M:Aspose.Html.LS.Parser.InsertionModes.InTableBodyInsertionModeState.Process(Token,HTMLDOMBuilder)")
    public boolean process(Token t, TreeBuilder tb)
    {
        switch (t.getType()) {
            case 0: // StartTag
                Token.StartTagToken startTag = (Token.StartTagToken) t;
                HtmlTag name = ((Token.StartTagToken) t).getTag();
                    // A row start opens a tr in the section and switches to row mode, so the cells
                    // that follow nest inside that row.
                    if (Equality.equal(ElementTags.TR, name)) {
                        tb.clearStackBackToTableBodyContext();
                        tb.insertElement(startTag);
                        tb.setMode(IN_ROW);
                    } else {
                        // A cell with no row is reported. Row context is set up and row mode
                        // entered, then the same cell token is reprocessed there.
                        if (Equality.equal(ElementTags.TH, name) || Equality.equal(ElementTags.TD, name)) {
                            tb.parseError(this);
                            tb.clearStackBackToTableBodyContext();
                            tb.closeElement(ElementTags.TR.getTagName());
                            tb.setMode(IN_ROW);
                            return tb.reprocess(startTag);
                        }
                        // These start tags end the current section. Without a section in table
                        // scope there is nothing to end, so the token is reported and false
                        // returned with no tree change.
                        if ((Equality.equal(ElementTags.CAPTION, name) || Equality.equal(ElementTags.COL, name) || Equality.equal(ElementTags.COLGROUP, name) || Equality.equal(ElementTags.TBODY, name) || Equality.equal(ElementTags.TFOOT, name) || Equality.equal(ElementTags.THEAD, name))) {
                            if (!tb.hasTableBodyInTableScope()) {
                                tb.parseError(this);
                                return false;
                            } else {
                                // The stack is cleared to the section context before switching, so
                                // IN_TABLE sees the token with the section on top.
                                tb.clearStackBackToTableBodyContext();
                                tb.setMode(IN_TABLE);
                                return tb.reprocess(startTag);
                            }
                        } else {
                            return anythingElse(startTag, tb);
                        }
                    }
                // Only the tr path reaches this point; every other start tag path returns earlier.
                break;
            case 1: // EndTag
                Token.EndTagToken endTag = (Token.EndTagToken) t;
                HtmlTag endTagName = endTag.getTag();
                    // A section end tag acts only if that exact element is in table scope. After
                    // clearing back to the section context, popCurrentNode removes the node then
                    // on top.
                    if (Equality.equal(ElementTags.TBODY, endTagName) || Equality.equal(ElementTags.TFOOT, endTagName) || Equality.equal(ElementTags.THEAD, endTagName)) {
                        if (!tb.hasElementInTableScope(endTagName)) {
                            tb.parseError(this);
                            return false;
                        } else {
                            tb.clearStackBackToTableBodyContext();
                            tb.popCurrentNode();
                            tb.setMode(IN_TABLE);
                        }
                    } else {
                        // The table end tag is reprocessed in IN_TABLE so the table itself is
                        // closed by those rules.
                        if (Equality.equal(ElementTags.TABLE, endTagName)) {
                            if (!tb.hasTableBodyInTableScope()) {
                                tb.parseError(this);
                                return false;
                            } else {
                                tb.clearStackBackToTableBodyContext();
                                tb.setMode(IN_TABLE);
                                return tb.reprocess(endTag);
                            }
                        } else {
                            // These end tags are reported and dropped in this mode.
                            if ((Equality.equal(ElementTags.BODY, endTagName) || Equality.equal(ElementTags.CAPTION, endTagName) || Equality.equal(ElementTags.COL, endTagName) || Equality.equal(ElementTags.COLGROUP, endTagName) || Equality.equal(ElementTags.HTML, endTagName) || Equality.equal(ElementTags.TD, endTagName) || Equality.equal(ElementTags.TH, endTagName) || Equality.equal(ElementTags.TR, endTagName))) {
                                tb.parseError(this);
                                return false;
                            } else {
                                return anythingElse(endTag, tb);
                            }
                        }
                    }
                break;
            // Characters, comments, doctype and EOF all follow the in-table rules.
            default:
                return anythingElse(t, tb);
        }
        return true;
    }
}
