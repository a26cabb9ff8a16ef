package com.belvovio.editor.internal.c.a.pd.internal.insertionmodes;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.parser.Token;
import com.belvovio.editor.internal.c.a.pd.internal.parser.TreeBuilder;
import com.belvovio.editor.internal.html.dom.ElementTags;

/**
 * Mode after the document has closed. Comments, doctype, whitespace, the html start tag and EOF
 * are accepted without leaving it. Anything else is an error that resumes body parsing.
 */
@ApiType
@DocReference("T:Aspose.Html.LS.Parser.InsertionModes.AfterAfterBodyInsertionModeState")
class AfterAfterBodyInsertionMode extends InsertionMode {

    @Override
    @ApiMethod
    @ApiMember
    @DocReference("M:Aspose.Html.LS.Parser.InsertionModes.AfterAfterBodyInsertionModeState.AnythingElse(Token,HTMLDOMBuilder)")
    public boolean anythingElse(Token t, TreeBuilder tb) {
        // The mode is switched before reprocessing, so stray content after the end still lands
        // under the in-body rules.
        tb.parseError(this);
        tb.setMode(IN_BODY);
        return tb.reprocess(t);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference("M:Aspose.Html.LS.Parser.InsertionModes.AfterAfterBodyInsertionModeState.Process(Token,HTMLDOMBuilder)")
    public boolean process(Token t, TreeBuilder tb)
    {
        // Comments here attach to the document node itself.
        if (t.getType() == 3)
        {
            //Comment 
            tb.insertComment((Token.CommentToken)t, tb.document());
        }
        else
        {
            // Doctype, whitespace character or <html> start tag
            if (t.getType() == 4 || t.getType() == 2 && ((Token.CharacterToken)t).isWhitespace() || t.getType() == 0 && ((Token.NamedToken)t).isTag(ElementTags.HTML))
            {
                // Handled by the in-body rules without changing mode. Non-whitespace text instead
                // goes to anythingElse.
                return IN_BODY.process(t, tb);
            }
            else
            {
                // EOF stops parsing and true is returned.
                if (t.getType() == 6)
                {
                    //End Of File 
                    tb.stopParsing();
                }
                else
                {
                    return anythingElse(t, tb);
                }

            }

        }

        return true;
    }

}
