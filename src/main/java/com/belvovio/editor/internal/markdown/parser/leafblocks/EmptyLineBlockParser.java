/*
 * Turns a line that is empty or only whitespace into a one-line empty-line block. canParse only
 * inspects the current line reader. parse calls context.close(0), pushes an empty-line node from
 * the syntax factory, appends the rest of the line to it and closes it at once. It then moves the
 * reader to the end of the line source and disposes the line reader when done.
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
import com.belvovio.editor.internal.c.a.pd.internal.text.SourceText;
import com.belvovio.editor.internal.c.a.pd.internal.text.SourceTextReader;
import com.belvovio.editor.internal.c.a.pd.internal.text.SourceTextReaderExtensions;

/**
 * Counterpart of ParagraphBlockParser: its canParse accepts exactly the lines that one rejects.
 */
@ApiType
@DocReference(value = "T:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.LeafBlocks.EmptyLineBlockParser")
public class EmptyLineBlockParser extends MarkdownBlockParser {
    @Override // com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.MarkdownBlockParser
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.LeafBlocks.EmptyLineBlockParser.CanParse(IBlockParsingContext)")
    public boolean canParse(IBlockParsingContext context) {
        SourceTextReader lineReader = context.getReader().getLineReader();
        return SourceTextReaderExtensions.isWhiteSpaceOrEmpty(lineReader);
    }

    @Override // com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.MarkdownBlockParser
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.LeafBlocks.EmptyLineBlockParser.Parse(IBlockParsingContext)")
    public LineParsingInstruction parse(IBlockParsingContext context) {
        SourceTextReader lineReader = context.getReader().getLineReader();
        try {
            SourceText source = lineReader.getSource();
            // Runs before the push, with closing reason 0, the one value
            // ParagraphBlockParser.canClose accepts without deferring to its base class.
            context.close(0);
            BlockDescriptor emptyLine = context.push(context.getSyntaxFactory().emptyLine());
            // The descriptor is closed right after its single append, so the block holds only this
            // line's text.
            emptyLine.appendInline(source.getText(lineReader.getPosition())).close();
            // the whole line has been consumed
            lineReader.reset(source.getLength());
            return LineParsingInstruction.continuation;
        } finally {
            // The line reader is disposed on every exit from parse, including when push or
            // appendInline throws.
            if (lineReader != null) {
                lineReader.dispose();
            }
        }
    }
}
