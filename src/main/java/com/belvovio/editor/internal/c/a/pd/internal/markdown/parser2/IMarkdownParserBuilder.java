/*
 * Lets setup code register block parsers, inline parsers and extensions by class. Each method
 * returns the builder, so calls chain, and MarkdownSyntaxExtension.setup receives one of these
 * builders.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;

@PreservedMember
@ApiMember
@DocReference(matched = true, matchKind = "origin", overloadRef = "", placeholderRef = "", nameRef = "", signatureRef = "", reference = "T:Aspose.Html.Toolkit.Markdown.Syntax.Parser.IMarkdownParserBuilder")
public interface IMarkdownParserBuilder {

    /**
     * The bound on T means only a MarkdownBlockParser subclass compiles here; the other two
     * methods bound T by their own base types. A chain reads
     * builder.useBlockParser(A.class).useInlineParser(B.class).
     */
    @DocReference(reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.IMarkdownParserBuilder.UseBlockParser()")
    <T extends MarkdownBlockParser> IMarkdownParserBuilder useBlockParser(Class<T> type);

    @DocReference(reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.IMarkdownParserBuilder.UseInlineParser()")
    <T extends MarkdownInlineSyntaxParser> IMarkdownParserBuilder useInlineParser(Class<T> type);

    @DocReference(reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.IMarkdownParserBuilder.UseExtension()")
    <T extends MarkdownSyntaxExtension> IMarkdownParserBuilder useExtension(Class<T> type);
}
