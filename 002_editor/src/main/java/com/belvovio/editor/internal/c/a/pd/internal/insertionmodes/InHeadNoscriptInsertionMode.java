/*
 * Handles each token while the parser is inside a noscript element in the document head.
 * Whitespace text, comments and start tags for basefont, bgsound, link, meta, noframes and style
 * are passed to the in head rules. An html start tag is passed to the in body rules, and an end
 * noscript tag pops the element and returns to in head. Other tokens are either dropped as parse
 * errors or sent through processDefault, which closes the noscript and replays the token in head.
 */
package com.belvovio.editor.internal.c.a.pd.internal.insertionmodes;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.HtmlTag;
import com.belvovio.editor.internal.html.dom.ElementTags;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;
import com.belvovio.editor.internal.html.parser.tree.Token;
import com.belvovio.editor.internal.html.parser.tree.HtmlTreeBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.treebuilder.InsertionMode;

@ApiType
@DocReference(externalId="T:Aspose.Html.LS.Parser.InsertionModes.InHeadNoscriptInsertionModeState")
public class InHeadNoscriptInsertionMode extends InsertionMode
{
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(externalId="M:Aspose.Html.LS.Parser.InsertionModes.InHeadNoscriptInsertionModeState.AnythingElse(Token,HTMLDOMBuilder)")
    public boolean processDefault(final Token in, final HtmlTreeBuilder tb)
    {
        // Reports the error, pops the current open element and switches to in head, then replays
        // the same token through the tree builder. For text "x" the element is closed first and
        // "x" is then handled by the in head rules.
        tb.reportUnexpectedState(this);
        tb.popOpenElement();
        tb.setState(InsertionMode.IN_HEAD);
        return tb.processToken(in);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(externalId="M:Aspose.Html.LS.Parser.InsertionModes.InHeadNoscriptInsertionModeState.Process(Token,HTMLDOMBuilder)")
    public boolean processToken(final Token t, final HtmlTreeBuilder tb)
    {
        // token types: 0 start tag, 1 end tag, 2 character, 3 comment, 4 doctype
        HtmlTag name = null;
        // name stays null for every other token type, and each comparison below is guarded by a
        // type check so the name is read only for tags.
        if (t.getType() == 0 || t.getType() == 1)
        {
            name = HtmlTag.fromName(((Token.StartTagToken) t).getName());
        }
        // A doctype is reported and then ignored; control falls through to the final return true.
        if (t.getType() == 4)
        {
            tb.reportUnexpectedState(this);
        }
        else if (t.getType() == 0 && Equality.areEqual(ElementTags.HTML, name))
        {
            return InsertionMode.IN_BODY.processToken(t, tb);
        }
        else if (t.getType() == 1 && Equality.areEqual(ElementTags.NOSCRIPT, name))
        {
            tb.popOpenElement();
            tb.setState(InsertionMode.IN_HEAD);
        }
        else if ((t.getType() != 2 || !((Token.CharacterToken) t).isWhitespace()) && t.getType() != 3 && (t.getType() != 0 || !Equality.areEqual(ElementTags.BASEFONT, name) && !Equality.areEqual(ElementTags.BGSOUND, name) && !Equality.areEqual(ElementTags.LINK, name) && !Equality.areEqual(ElementTags.META, name) && !Equality.areEqual(ElementTags.NOFRAMES, name) && !Equality.areEqual(ElementTags.STYLE, name)))
        {
            // Reached by non-whitespace text, end of file, end tags other than noscript and start
            // tags not listed above; an end br closes the element and is replayed.
            if (t.getType() == 1 && Equality.areEqual(ElementTags.BR, name))
            {
                return this.processDefault(t, tb);
            }
            // Start head or noscript tags and any other end tag are reported and dropped with
            // false, while text, end of file and unlisted start tags go through processDefault.
            if ((t.getType() != 0 || !Equality.areEqual(ElementTags.HEAD, name) && !Equality.areEqual(ElementTags.NOSCRIPT, name)) && t.getType() != 1)
            {
                return this.processDefault(t, tb);
            }
            tb.reportUnexpectedState(this);
            return false;
        }
        else
        {
            return InsertionMode.IN_HEAD.processToken(t, tb);
        }
        return true;
    }
}
