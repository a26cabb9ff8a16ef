package com.belvovio.editor.internal.c.a.pd.internal.insertionmodes;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.HtmlTag;
import com.belvovio.editor.internal.html.dom.ElementTags;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;
import com.belvovio.editor.internal.c.a.pd.internal.parser.Token;
import com.belvovio.editor.internal.c.a.pd.internal.parser.TreeBuilder;

@ApiType
@DocReference(externalId="T:Aspose.Html.LS.Parser.InsertionModes.InHeadNoscriptInsertionModeState")
class InHeadNoscriptInsertionMode extends InsertionMode
{
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(externalId="M:Aspose.Html.LS.Parser.InsertionModes.InHeadNoscriptInsertionModeState.AnythingElse(Token,HTMLDOMBuilder)")
    public boolean anythingElse(final Token in, final TreeBuilder tb)
    {
        // Anything unexpected closes the noscript and is reprocessed in head mode. For example,
        // text inside a head noscript ends up after it.
        tb.parseError(this);
        tb.popCurrentNode();
        tb.transitionTo(InsertionMode.IN_HEAD);
        return tb.reprocess(in);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(externalId="M:Aspose.Html.LS.Parser.InsertionModes.InHeadNoscriptInsertionModeState.Process(Token,HTMLDOMBuilder)")
    public boolean process(final Token t, final TreeBuilder tb)
    {
        // token types: 0 start tag, 1 end tag, 2 character, 3 comment, 4 doctype
        HtmlTag name = null;
        // The tag name is read only for start and end tags. Every comparison below checks the
        // token type first, so a null name is never compared.
        if (t.getType() == 0 || t.getType() == 1)
        {
            name = ((Token.StartTagToken) t).getTag();
        }
        if (t.getType() == 4)
        {
            tb.parseError(this);
        }
        else if (t.getType() == 0 && Equality.areEqual(ElementTags.HTML, name))
        {
            return InsertionMode.IN_BODY.process(t, tb);
        }
        else if (t.getType() == 1 && Equality.areEqual(ElementTags.NOSCRIPT, name))
        {
            // </noscript> closes the noscript element and returns to in head.
            tb.popCurrentNode();
            tb.transitionTo(InsertionMode.IN_HEAD);
        }
        else if ((t.getType() != 2 || !((Token.CharacterToken) t).isWhitespace()) && t.getType() != 3 && (t.getType() != 0 || !Equality.areEqual(ElementTags.BASEFONT, name) && !Equality.areEqual(ElementTags.BGSOUND, name) && !Equality.areEqual(ElementTags.LINK, name) && !Equality.areEqual(ElementTags.META, name) && !Equality.areEqual(ElementTags.NOFRAMES, name) && !Equality.areEqual(ElementTags.STYLE, name)))
        {
            // </br> is the only end tag that closes noscript and is reprocessed. Every other end
            // tag, and a nested head or noscript start tag, is reported and dropped.
            if (t.getType() == 1 && Equality.areEqual(ElementTags.BR, name))
            {
                return this.anythingElse(t, tb);
            }
            if ((t.getType() != 0 || !Equality.areEqual(ElementTags.HEAD, name) && !Equality.areEqual(ElementTags.NOSCRIPT, name)) && t.getType() != 1)
            {
                return this.anythingElse(t, tb);
            }
            tb.parseError(this);
            return false;
        }
        else
        {
            return InsertionMode.IN_HEAD.process(t, tb);
        }
        return true;
    }
}
