/*
 * Declares what a block parser is given while it works: the source text, a reader over it, a line
 * parsing instruction, a syntax factory, and operations on a set of open blocks. push takes a
 * BlockSyntaxNode2 and returns a BlockDescriptor, the type that delete and close take, so a caller
 * keeps that descriptor to act on the block again. The block and inline parser lists are exposed
 * as well. getSupportedParsers casts a context of this type to Enumerable and iterates it as block
 * parsers, so any implementation passed there must also be such a sequence.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.BlockSyntaxNode2;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.MarkdownSyntaxFactory;
import com.belvovio.editor.internal.c.a.pd.internal.text.SourceText;
import com.belvovio.editor.internal.c.a.pd.internal.text.SourceTextReader;

@PreservedMember
@ApiMember
@DocReference(matched = true, matchKind = "origin", overloadRef = "", placeholderRef = "", nameRef = "", signatureRef = "", reference = "T:Aspose.Html.Toolkit.Markdown.Syntax.Parser.IBlockParsingContext")
public interface IBlockParsingContext {
    /**
     * Returns the same SourceText type as IInlineParsingContext.getSource, so code that needs only
     * the text can take it from either context.
     */
    @PreservedMember
    @ApiOverride
    @DocReference(matched = true, matchKind = "origin", overloadRef = "", placeholderRef = "", nameRef = "", signatureRef = "", reference = "P:Aspose.Html.Toolkit.Markdown.Syntax.Parser.IBlockParsingContext.Source")
    SourceText getSource();

    /**
     * The reader is exposed separately from the source text; both contexts return the same
     * SourceTextReader type.
     */
    @PreservedMember
    @ApiOverride
    @DocReference(matched = true, matchKind = "origin", overloadRef = "", placeholderRef = "", nameRef = "", signatureRef = "", reference = "P:Aspose.Html.Toolkit.Markdown.Syntax.Parser.IBlockParsingContext.Reader")
    SourceTextReader getReader();

    /**
     * Returns a LineParsingInstruction, a different type from the InlineParsingInstruction that
     * MarkdownInlineSyntaxParser.parse returns.
     */
    @PreservedMember
    @ApiOverride
    @DocReference(matched = true, matchKind = "origin", overloadRef = "", placeholderRef = "", nameRef = "", signatureRef = "", reference = "P:Aspose.Html.Toolkit.Markdown.Syntax.Parser.IBlockParsingContext.Instruction")
    LineParsingInstruction getInstruction();

    /**
     * IInlineParsingContext exposes the same factory type, so node construction uses one API in
     * both kinds of parsing.
     */
    @PreservedMember
    @ApiOverride
    @DocReference(matched = true, matchKind = "origin", overloadRef = "", placeholderRef = "", nameRef = "", signatureRef = "", reference = "P:Aspose.Html.Toolkit.Markdown.Syntax.Parser.IBlockParsingContext.SyntaxFactory")
    MarkdownSyntaxFactory getSyntaxFactory();

    /**
     * The returned BlockDescriptor is what delete and the two-argument close accept. A caller that
     * may later need to remove or close this block must keep it.
     */
    @PreservedMember
    @DocReference(matched = true, matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", overloadRef = "", placeholderRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.IBlockParsingContext.Push(#1)", nameRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.IBlockParsingContext.Push", signatureRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.IBlockParsingContext.Push(BlockSyntaxNode)", reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.IBlockParsingContext.Push(BlockSyntaxNode)")
    BlockDescriptor push(BlockSyntaxNode2 node);

    /**
     * Typed as Enumerable rather than as a list, so callers can iterate it but this interface
     * offers no indexing or count.
     */
    @PreservedMember
    @DocReference(matched = true, matchKind = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", overloadRef = "", placeholderRef = "", nameRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.IBlockParsingContext.GetOpenBlocks", signatureRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.IBlockParsingContext.GetOpenBlocks", reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.IBlockParsingContext.GetOpenBlocks()")
    Enumerable<BlockDescriptor> getOpenBlocks();

    /**
     * Takes no argument and returns a single BlockDescriptor, the same type push returns.
     */
    @PreservedMember
    @DocReference(matched = true, matchKind = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", overloadRef = "", placeholderRef = "", nameRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.IBlockParsingContext.Peak", signatureRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.IBlockParsingContext.Peak", reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.IBlockParsingContext.Peak()")
    BlockDescriptor peak();

    /**
     * Accepts the descriptor type that push, getOpenBlocks and peak produce.
     */
    @PreservedMember
    @DocReference(matched = true, matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", overloadRef = "", placeholderRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.IBlockParsingContext.Delete(#1)", nameRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.IBlockParsingContext.Delete", signatureRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.IBlockParsingContext.Delete(BlockSyntaxDescriptor)", reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.IBlockParsingContext.Delete(BlockSyntaxDescriptor)")
    void delete(BlockDescriptor block);

    /**
     * The reason is a plain int, not a typed value, so any int compiles here. Pass only the codes
     * the implementation handles.
     */
    @PreservedMember
    @DocReference(matched = true, matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", overloadRef = "", placeholderRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.IBlockParsingContext.Close(#2)", nameRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.IBlockParsingContext.Close", signatureRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.IBlockParsingContext.Close(BlockSyntaxDescriptor,BlockClosingReason)", reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.IBlockParsingContext.Close(BlockSyntaxDescriptor,BlockClosingReason)")
    void close(BlockDescriptor block, int reason);

    /**
     * This overload names no block, so the implementation decides which block or blocks it acts
     * on. The reason is an int, as in the two-argument form.
     */
    @PreservedMember
    @DocReference(matched = true, matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", overloadRef = "", placeholderRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.IBlockParsingContext.Close(#1)", nameRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.IBlockParsingContext.Close", signatureRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.IBlockParsingContext.Close(BlockClosingReason)", reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.IBlockParsingContext.Close(BlockClosingReason)")
    void close(int reason);

    /**
     * Returns the element type that getSupportedParsers filters. That method does not call this
     * one; it iterates the context itself.
     */
    @PreservedMember
    @DocReference(matched = true, matchKind = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", overloadRef = "", placeholderRef = "", nameRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.IBlockParsingContext.GetBlockSyntaxParsers", signatureRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.IBlockParsingContext.GetBlockSyntaxParsers", reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.IBlockParsingContext.GetBlockSyntaxParsers()")
    Enumerable<MarkdownBlockParser> getBlockSyntaxParsers();

    /**
     * Inline parsers are also reachable from the block context. Their canParse and parse take an
     * IInlineParsingContext, not this interface.
     */
    @PreservedMember
    @DocReference(matched = true, matchKind = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", overloadRef = "", placeholderRef = "", nameRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.IBlockParsingContext.GetInlineSyntaxParsers", signatureRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.IBlockParsingContext.GetInlineSyntaxParsers", reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.IBlockParsingContext.GetInlineSyntaxParsers()")
    Enumerable<MarkdownInlineSyntaxParser> getInlineSyntaxParsers();
}
