/*
 * Abstract base for inline parsers. A subclass says, for a given context, whether it can parse
 * there, and if so parses and returns an InlineParsingInstruction.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;

@PreservedMember
@AbstractMarker
@ApiMember
@DocReference(matched = true, matchKind = "origin", overloadRef = "", placeholderRef = "", nameRef = "", signatureRef = "", reference = "T:Aspose.Html.Toolkit.Markdown.Syntax.Parser.MarkdownInlineSyntaxParser")
public abstract class MarkdownInlineSyntaxParser {

    /**
     * canParse is the check to run before parse, in the way getSupportedParsers uses canParse on
     * block parsers to pick candidates. Both methods take the same IInlineParsingContext, so what
     * canParse inspects is what parse sees, unless the context changes in between.
     */
    @PreservedMember
    @AbstractMarker
    @ApiMember
    @DocReference(matched = true, matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", overloadRef = "", placeholderRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.MarkdownInlineSyntaxParser.CanParse(#1)", nameRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.MarkdownInlineSyntaxParser.CanParse", signatureRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.MarkdownInlineSyntaxParser.CanParse(IInlineParsingContext)", reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.MarkdownInlineSyntaxParser.CanParse(IInlineParsingContext)")
    public abstract boolean canParse(IInlineParsingContext context);

    /**
     * Besides the returned instruction, an implementation can add results through the context's
     * two push overloads, the only way IInlineParsingContext offers to add anything.
     */
    @PreservedMember
    @AbstractMarker
    @ApiMember
    @DocReference(matched = true, matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", overloadRef = "", placeholderRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.MarkdownInlineSyntaxParser.Parse(#1)", nameRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.MarkdownInlineSyntaxParser.Parse", signatureRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.MarkdownInlineSyntaxParser.Parse(IInlineParsingContext)", reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.MarkdownInlineSyntaxParser.Parse(IInlineParsingContext)")
    public abstract InlineParsingInstruction parse(IInlineParsingContext context);

}
