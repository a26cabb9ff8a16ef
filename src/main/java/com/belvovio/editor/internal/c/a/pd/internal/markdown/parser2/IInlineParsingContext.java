/*
 * Declares what an inline parser is given: the source text, a reader, a syntax factory, the node
 * that owns the inline content, and two ways to push results. MarkdownInlineSyntaxParser.canParse
 * and parse both receive this interface. Unlike the block context, push here returns nothing, and
 * there are no close, delete or lookup operations. Through this interface an inline parser can
 * only add to the context.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.InlineSyntaxNode;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.MarkdownSyntaxFactory;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.MarkdownSyntaxNode;
import com.belvovio.editor.internal.c.a.pd.internal.text.SourceText;
import com.belvovio.editor.internal.c.a.pd.internal.text.SourceTextReader;

@PreservedMember
@ApiMember
@DocReference(matched = true, matchKind = "origin", overloadRef = "", placeholderRef = "", nameRef = "", signatureRef = "", reference = "T:Aspose.Html.Toolkit.Markdown.Syntax.Parser.IInlineParsingContext")
public interface IInlineParsingContext {
    @PreservedMember
    @ApiOverride
    @DocReference(matched = true, matchKind = "origin", overloadRef = "", placeholderRef = "", nameRef = "", signatureRef = "", reference = "P:Aspose.Html.Toolkit.Markdown.Syntax.Parser.IInlineParsingContext.Source")
    SourceText getSource();

    @PreservedMember
    @ApiOverride
    @DocReference(matched = true, matchKind = "origin", overloadRef = "", placeholderRef = "", nameRef = "", signatureRef = "", reference = "P:Aspose.Html.Toolkit.Markdown.Syntax.Parser.IInlineParsingContext.Reader")
    SourceTextReader getReader();

    @PreservedMember
    @ApiOverride
    @DocReference(matched = true, matchKind = "origin", overloadRef = "", placeholderRef = "", nameRef = "", signatureRef = "", reference = "P:Aspose.Html.Toolkit.Markdown.Syntax.Parser.IInlineParsingContext.SyntaxFactory")
    MarkdownSyntaxFactory getSyntaxFactory();

    /**
     * The owner is typed as MarkdownSyntaxNode, the general node type, not as an inline or block
     * node.
     */
    @PreservedMember
    @ApiOverride
    @DocReference(matched = true, matchKind = "origin", overloadRef = "", placeholderRef = "", nameRef = "", signatureRef = "", reference = "P:Aspose.Html.Toolkit.Markdown.Syntax.Parser.IInlineParsingContext.Owner")
    MarkdownSyntaxNode getOwner();

    /**
     * Both push overloads return void, so the caller gets no handle back, unlike
     * IBlockParsingContext.push, which returns a BlockDescriptor.
     */
    @PreservedMember
    @DocReference(matched = true, matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", overloadRef = "", placeholderRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.IInlineParsingContext.Push(#1)", nameRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.IInlineParsingContext.Push", signatureRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.IInlineParsingContext.Push(InlineSyntaxNode)", reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.IInlineParsingContext.Push(InlineSyntaxNode)")
    void push(InlineSyntaxNode node);

    /**
     * Java picks between the two push overloads by the argument's declared type at compile time,
     * not by its runtime class. Declare a delimiter run as DelimiterRun where it is pushed, so
     * that it reaches this overload.
     */
    @PreservedMember
    @DocReference(matched = true, matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", overloadRef = "", placeholderRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.IInlineParsingContext.Push(#1)", nameRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.IInlineParsingContext.Push", signatureRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.IInlineParsingContext.Push(DelimiterRun)", reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.IInlineParsingContext.Push(DelimiterRun)")
    void push(DelimiterRun node);
}
