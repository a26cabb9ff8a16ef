/*
 * Builds paragraph blocks from lines that are not blank. parse pushes a new paragraph node and
 * appends the line's remaining text, continueBlock appends each further line given to it, and both
 * always ask to continue. onOpen first closes an indented code block returned by context.peak().
 * canClose always agrees for reason 0, which EmptyLineBlockParser passes when it meets a blank
 * line.
 */
package com.belvovio.editor.internal.markdown.parser.leafblocks;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.BlockDescriptor;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.LineParsingInstruction;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.IBlockParsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.MarkdownBlockParser;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.IndentedCodeBlockSyntaxNode;
import com.belvovio.editor.internal.c.a.pd.internal.text.SourceText;
import com.belvovio.editor.internal.c.a.pd.internal.text.SourceTextReader;
import com.belvovio.editor.internal.c.a.pd.internal.text.SourceTextReaderExtensions;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

@ApiType
@DocReference(value = "T:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.LeafBlocks.ParagraphBlockParser")
public class ParagraphBlockParser extends MarkdownBlockParser {
    @Override // com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.MarkdownBlockParser
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.LeafBlocks.ParagraphBlockParser.CanParse(IBlockParsingContext)")
    public boolean canParse(IBlockParsingContext context) {
        SourceTextReader lineReader = context.getReader().getLineReader();
        return !SourceTextReaderExtensions.isWhiteSpaceOrEmpty(lineReader);
    }

    @Override // com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.MarkdownBlockParser
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.LeafBlocks.ParagraphBlockParser.Parse(IBlockParsingContext)")
    public LineParsingInstruction parse(IBlockParsingContext context) {
        SourceTextReader lineReader = context.getReader().getLineReader();
        // Only the text from the reader's current position on is taken; anything before it on the
        // line is left out.
        SourceText lineText = lineReader.getSource().getText(lineReader.getPosition());
        // The returned descriptor owns the paragraph node; the line is appended to it, not to the
        // context.
        BlockDescriptor paragraph = context.push(context.getSyntaxFactory().paragraph(false));
        paragraph.appendInline(lineText);
        // The paragraph stays open after its first line, unlike the empty-line block, which is
        // closed inside its own parse.
        return LineParsingInstruction.continuation;
    }

    @Override // com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.MarkdownBlockParser
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.LeafBlocks.ParagraphBlockParser.Continue(BlockSyntaxDescriptor,IBlockParsingContext)")
    public LineParsingInstruction continueBlock(BlockDescriptor descriptor, IBlockParsingContext context) {
        SourceTextReader lineReader = context.getReader().getLineReader();
        descriptor.appendInline(lineReader.getSource().getText(lineReader.getPosition()));
        return LineParsingInstruction.continuation;
    }

    @Override // com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.MarkdownBlockParser
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.LeafBlocks.ParagraphBlockParser.OnOpen(BlockSyntaxDescriptor,IBlockParsingContext)")
    public void onOpen(BlockDescriptor descriptor, IBlockParsingContext context) {
        // peak may return null when no block is open, hence the check before the type test.
        BlockDescriptor openBlock = context.peak();
        // a paragraph ends an open indented code block
        if (openBlock != null && TypeHelper.isInstance(openBlock.getBlock(), IndentedCodeBlockSyntaxNode.class)) {
            openBlock.close();
        }
        // The base handling runs only after any open indented code block has been closed.
        super.onOpen(descriptor, context);
    }

    @Override // com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.MarkdownBlockParser
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.LeafBlocks.ParagraphBlockParser.CanClose(BlockSyntaxDescriptor,BlockClosingReason,IBlockParsingContext)")
    public boolean canClose(BlockDescriptor descriptor, int reason, IBlockParsingContext context) {
        if (reason == 0) {
            return true;
        }
        return super.canClose(descriptor, reason, context);
    }
}
