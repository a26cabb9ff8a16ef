/*
 * Defines the base that each block-level Markdown parser extends. Subclasses must decide, from an
 * IBlockParsingContext, whether they can parse at the current position and what
 * LineParsingInstruction parsing yields. The other members are overridable hooks that act on a
 * BlockDescriptor. By default, continuing a block reports none, opening a block closes a paragraph
 * found on top of the context, and closing is allowed only for reason code 1. Closing also
 * attaches the inner content to the block's node, and inline processing runs InlineProcessing over
 * the block's collected lines.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiExposed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.linq.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.text.SourceText;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.BlockSyntaxNode3;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.MarkdownSyntaxNode;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.MarkdownSyntaxTree;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.ParagraphNode;

@PreservedMember
@AbstractMarker
@ApiMember
@DocReference(enabled = true, source = "origin", summary = "", remarks = "", returns = "", example = "", reference = "T:Aspose.Html.Toolkit.Markdown.Syntax.Parser.MarkdownBlockParser")
public abstract class MarkdownBlockParser {
    /**
     * Subclasses answer whether their kind of block can be parsed from the given context; unlike
     * the hooks below, this receives no BlockDescriptor.
     */
    @PreservedMember
    @AbstractMarker
    @ApiMember
    @DocReference(enabled = true, source = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", summary = "", remarks = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.MarkdownBlockParser.CanParse(#1)", returns = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.MarkdownBlockParser.CanParse", example = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.MarkdownBlockParser.CanParse(IBlockParsingContext)", reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.MarkdownBlockParser.CanParse(IBlockParsingContext)")
    public abstract boolean canParse(IBlockParsingContext context);

    /**
     * Subclasses parse from the context and report the outcome as a LineParsingInstruction.
     */
    @PreservedMember
    @AbstractMarker
    @ApiMember
    @DocReference(enabled = true, source = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", summary = "", remarks = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.MarkdownBlockParser.Parse(#1)", returns = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.MarkdownBlockParser.Parse", example = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.MarkdownBlockParser.Parse(IBlockParsingContext)", reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.MarkdownBlockParser.Parse(IBlockParsingContext)")
    public abstract LineParsingInstruction parse(IBlockParsingContext context);

    /**
     * The default ignores both arguments and always returns LineParsingInstruction.none, the
     * code-0 instance, whenever a parser that does not override it is asked to continue a block.
     */
    @PreservedMember
    @ApiMember
    @ApiExposed
    @DocReference(enabled = true, source = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", summary = "", remarks = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.MarkdownBlockParser.Continue(#2)", returns = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.MarkdownBlockParser.Continue", example = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.MarkdownBlockParser.Continue(BlockSyntaxDescriptor,IBlockParsingContext)", reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.MarkdownBlockParser.Continue(BlockSyntaxDescriptor,IBlockParsingContext)")
    public LineParsingInstruction continueBlock(BlockDescriptor block, IBlockParsingContext context) {
        return LineParsingInstruction.none;
    }

    /**
     * When the block on top of the context, as returned by peak, is a ParagraphNode, that
     * paragraph's descriptor is closed before the new block is opened.
     */
    @PreservedMember
    @ApiMember
    @ApiExposed
    @DocReference(enabled = true, source = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", summary = "", remarks = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.MarkdownBlockParser.OnOpen(#2)", returns = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.MarkdownBlockParser.OnOpen", example = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.MarkdownBlockParser.OnOpen(BlockSyntaxDescriptor,IBlockParsingContext)", reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.MarkdownBlockParser.OnOpen(BlockSyntaxDescriptor,IBlockParsingContext)")
    public void onOpen(BlockDescriptor block, IBlockParsingContext context) {
        // peak may return null; in that case, or when the top block is of another type, nothing is
        // closed.
        BlockDescriptor topDescriptor = context.peak();
        if (topDescriptor != null && TypeHelper.isInstanceOf(topDescriptor.getBlock(), ParagraphNode.class)) {
            topDescriptor.close();
        }
    }

    /**
     * The default allows closing only when reason equals 1 and returns false for every other code,
     * so a subclass that must close for other reasons has to override this.
     */
    @PreservedMember
    @ApiMember
    @ApiExposed
    @DocReference(enabled = true, source = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", summary = "", remarks = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.MarkdownBlockParser.CanClose(#3)", returns = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.MarkdownBlockParser.CanClose", example = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.MarkdownBlockParser.CanClose(BlockSyntaxDescriptor,BlockClosingReason,IBlockParsingContext)", reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.MarkdownBlockParser.CanClose(BlockSyntaxDescriptor,BlockClosingReason,IBlockParsingContext)")
    public boolean canClose(BlockDescriptor block, int reason, IBlockParsingContext context) {
        return reason == 1;
    }

    @PreservedMember
    @ApiMember
    @ApiExposed
    @DocReference(enabled = true, source = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", summary = "", remarks = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.MarkdownBlockParser.OnClose(#3)", returns = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.MarkdownBlockParser.OnClose", example = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.MarkdownBlockParser.OnClose(BlockSyntaxDescriptor,MarkdownSyntaxNode,IBlockParsingContext)", reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.MarkdownBlockParser.OnClose(BlockSyntaxDescriptor,MarkdownSyntaxNode,IBlockParsingContext)")
    public void onClose(BlockDescriptor block, MarkdownSyntaxNode innerContent, IBlockParsingContext context) {
        // Tries BlockSyntaxNode3 first and then MarkdownSyntaxTree, and the first cast that gives
        // a non-null result attaches the content to block.getBlock(). If innerContent is null or
        // matches neither type, nothing is attached and no error is raised.
        BlockSyntaxNode3 blockSyntaxNode = TypeHelper.cast(innerContent, BlockSyntaxNode3.class);
        if (blockSyntaxNode != null) {
            blockSyntaxNode.attach(block.getBlock());
        } else {
            MarkdownSyntaxTree markdownTree = TypeHelper.cast(innerContent, MarkdownSyntaxTree.class);
            if (markdownTree != null) {
                markdownTree.attach(block.getBlock());
            }
        }
    }

    @PreservedMember
    @ApiMember
    @ApiExposed
    @DocReference(enabled = true, source = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", summary = "", remarks = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.MarkdownBlockParser.OnProcessInline(#2)", returns = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.MarkdownBlockParser.OnProcessInline", example = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.MarkdownBlockParser.OnProcessInline(BlockSyntaxDescriptor,IBlockParsingContext)", reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.MarkdownBlockParser.OnProcessInline(BlockSyntaxDescriptor,IBlockParsingContext)")
    public void onProcessInline(BlockDescriptor block, IBlockParsingContext context) {
        // A block with no collected lines returns early, so InlineProcessing is never called for
        // empty content.
        List lines = block.getContent();
        if (lines.size() == 0) {
            return;
        }
        // The list goes through Enumerable.ofType with SourceText, SourceText.of turns the result
        // into one SourceText, and InlineProcessing.process works on that text with the context
        // into the block's node.
        InlineProcessing.process(context, SourceText.of(Enumerable.ofType(SourceText.class, lines)), block.getBlock());
    }
}
