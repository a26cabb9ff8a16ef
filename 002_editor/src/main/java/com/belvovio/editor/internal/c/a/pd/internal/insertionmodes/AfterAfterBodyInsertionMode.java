/*
 * Handles tokens for a mode that accepts very little content. Comments attach to the document
 * itself. Doctypes, whitespace and html start tags use the in-body rules while this mode stays
 * current. End of file stops parsing. Any other token is reported, switches the builder back to
 * in-body and is reprocessed there.
 */
package com.belvovio.editor.internal.c.a.pd.internal.insertionmodes;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;
import com.belvovio.editor.internal.c.a.pd.internal.html.HtmlTag;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.html.parser.tree.Token;
import com.belvovio.editor.internal.html.parser.tree.HtmlTreeBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.treebuilder.InsertionMode;
import com.belvovio.editor.internal.html.dom.ElementTags;

@ApiType
@DocReference("T:Aspose.Html.LS.Parser.InsertionModes.AfterAfterBodyInsertionModeState")
public class AfterAfterBodyInsertionMode extends InsertionMode {

    @Override
    @ApiMethod
    @ApiMember
    @DocReference("M:Aspose.Html.LS.Parser.InsertionModes.AfterAfterBodyInsertionModeState.AnythingElse(Token,HTMLDOMBuilder)")
    public boolean processDefault(Token t, HtmlTreeBuilder tb) {
        // Reached for anything outside the cases in processToken, for example the text "x" here.
        // The error is reported, and the mode is set before calling tb.processToken so the token
        // is handled again as in-body content. The result of that second pass is returned.
        tb.reportUnexpectedState(this);
        tb.setState(IN_BODY);
        return tb.processToken(t);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference("M:Aspose.Html.LS.Parser.InsertionModes.AfterAfterBodyInsertionModeState.Process(Token,HTMLDOMBuilder)")
    public boolean processToken(Token t, HtmlTreeBuilder tb)
    {
        // Comments are appended to the active document, not to the current node.
        if (t.getType() == 3)
        {
            //Comment 
            tb.appendComment((Token.CommentToken)t, tb.getActiveDocument());
        }
        else
        {
            // Doctype, whitespace character or <html> start tag
            if (t.getType() == 4 || t.getType() == 2 && ((Token.CharacterToken)t).isWhitespace() || t.getType() == 0 && Equality.areEqual(ElementTags.HTML, HtmlTag.fromName(((Token.TagToken)t).getName())))
            {
                // Handled by the in-body rules without changing mode. Non-whitespace text instead
                // goes to processDefault.
                return IN_BODY.processToken(t, tb);
            }
            else
            {
                // End of file ends parsing and then falls through to return true.
                if (t.getType() == 6)
                {
                    //End Of File 
                    tb.stopParsing();
                }
                else
                {
                    return processDefault(t, tb);
                }

            }

        }

        return true;
    }

}
