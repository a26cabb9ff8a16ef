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
 * Content of a template. The first structural start tag picks the mode for the template's content
 * by replacing the top entry of the template-mode stack.
 */
@ApiType
@DocReference("T:Aspose.Html.LS.Parser.InsertionModes.InTemplateInsertionModeState")
class InTemplateInsertionMode extends InsertionMode {

    @Override
    @ApiMethod
    @ApiMember
    @DocReference("M:Aspose.Html.LS.Parser.InsertionModes.InTemplateInsertionModeState.AnyOtherStartTag(Token,HTMLDOMBuilder)")
    public boolean anyOtherStartTag(Token t, TreeBuilder tb) {
        // Pop then push replaces the top of the template-mode stack. setMode keeps the active mode
        // equal to that top before the token is reprocessed.
        tb.templateModes().pop();
        tb.templateModes().push(IN_BODY);
        tb.setMode(IN_BODY);
        return tb.reprocess(t);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference("M:Aspose.Html.LS.Parser.InsertionModes.InTemplateInsertionModeState.Process(Token,HTMLDOMBuilder)")
    public boolean process(Token t, TreeBuilder tb)
    {
        switch (t.getType())
        {
            // Character, comment and doctype tokens use the in-body rules. Their result is ignored
            // and true returned.
            case 2: // Character
            case 4: // Doctype
            case 3: // Comment
                IN_BODY.process(t, tb);
                break;
            case 6: // EOF
                // At EOF with no open template, parsing stops and false is returned.
                if (!tb.openElements().containsTag(ElementTags.TEMPLATE))
                {
                    tb.stopParsing();
                    return false;
                }
                else
                {
                    // An open template at EOF is unwound. The stack is cleared to the template,
                    // formatting entries are dropped and its mode is popped, then EOF is
                    // reprocessed against what remains.
                    tb.parseError(this);
                    tb.clearStackBackTo(new HtmlTag[]{ElementTags.TEMPLATE});
                    tb.clearActiveFormattingElements();
                    tb.templateModes().pop();
                    tb.setFramesetOk(false);
                    return tb.reprocess(t);
                }

            case 0: // StartTag
                Token.StartTagToken startTag = (Token.StartTagToken)t;
                HtmlTag name = ((Token.StartTagToken)t).getTag();
                // Head-type elements keep the in-head rules even inside a template.
                if (Equality.equal(ElementTags.BASE, name) || Equality.equal(ElementTags.BASEFONT, name) || Equality.equal(ElementTags.BGSOUND, name) || Equality.equal(ElementTags.LINK, name) || Equality.equal(ElementTags.META, name) || Equality.equal(ElementTags.NOFRAMES, name) || Equality.equal(ElementTags.SCRIPT, name) || Equality.equal(ElementTags.STYLE, name) || Equality.equal(ElementTags.TEMPLATE, name) || Equality.equal(ElementTags.TITLE, name))
                {
                    return IN_HEAD.process(t, tb);
                }
                else
                {
                    // Section-level tags make the template content parse as a table.
                    if (Equality.equal(ElementTags.CAPTION, name) || Equality.equal(ElementTags.COLGROUP, name) || Equality.equal(ElementTags.TBODY, name) || Equality.equal(ElementTags.TFOOT, name) || Equality.equal(ElementTags.THEAD, name))
                    {
                        tb.templateModes().pop();
                        tb.templateModes().push(IN_TABLE);
                        tb.setMode(IN_TABLE);
                        return tb.reprocess(t);
                    }
                    else
                    {
                        // A col needs column-group context.
                        if (Equality.equal(name, ElementTags.COL))
                        {
                            tb.templateModes().pop();
                            tb.templateModes().push(IN_COLUMN_GROUP);
                            tb.setMode(IN_COLUMN_GROUP);
                            return tb.reprocess(t);
                        }
                        else
                        {
                            // A bare tr is parsed as if inside a table section.
                            if (Equality.equal(ElementTags.TR, name))
                            {
                                tb.templateModes().pop();
                                tb.templateModes().push(IN_TABLE_BODY);
                                tb.setMode(IN_TABLE_BODY);
                                return tb.reprocess(t);
                            }
                            else
                            {
                                // Cells are parsed as if inside a row.
                                if (Equality.equal(ElementTags.TD, name) || Equality.equal(ElementTags.TH, name))
                                {
                                    tb.templateModes().pop();
                                    tb.templateModes().push(IN_ROW);
                                    tb.setMode(IN_ROW);
                                    return tb.reprocess(t);
                                }
                                else
                                {
                                    return anyOtherStartTag(startTag, tb);
                                }

                            }

                        }

                    }

                }


            // Every start tag branch returns, so control never falls into this case. Only the
            // template end tag is accepted; any other end tag is reported and dropped.
            case 1: // EndTag
                HtmlTag etag = ((Token.EndTagToken)t).getTag();
                if (Equality.equal(ElementTags.TEMPLATE, etag))
                {
                    return IN_HEAD.process(t, tb);
                }
                else
                {
                    tb.parseError(this);
                    return false;
                }

        }

        return true;
    }

}
