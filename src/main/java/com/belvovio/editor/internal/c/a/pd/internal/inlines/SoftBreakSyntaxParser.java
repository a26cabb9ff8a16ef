/*
 * Turns a line break inside inline text into a soft-break node. canParse accepts '\n' or '\r' at
 * the reader. parse consumes one break, treating "\r\n" as a single break, and pushes a node
 * spanning the consumed characters.
 */
package com.belvovio.editor.internal.c.a.pd.internal.inlines;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.text.SourceTextReader;
import com.belvovio.editor.internal.c.a.pd.internal.text.TextSpan;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.IInlineParsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.InlineParsingInstruction;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.MarkdownInlineSyntaxParser;

@ApiType
@DocReference(value = "T:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.Inlines.SoftBreakSyntaxParser")
public class SoftBreakSyntaxParser extends MarkdownInlineSyntaxParser {

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.Inlines.SoftBreakSyntaxParser.CanParse(IInlineParsingContext)")
    public boolean canParse(IInlineParsingContext context) {
        context.getReader().getLineReader(false);
        char ch = context.getReader().peek();
        return ch == '\n' || ch == '\r';
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.Inlines.SoftBreakSyntaxParser.Parse(IInlineParsingContext)")
    public InlineParsingInstruction parse(IInlineParsingContext context) {
        // parse relies on canParse having seen a break. For any other character, next() still
        // consumes it and a node with a default TextSpan is pushed.
        SourceTextReader reader = context.getReader();
        int start = reader.getPosition();
        TextSpan span = new TextSpan();

        switch (reader.next()) {
            case '\n':
                int end = reader.getPosition();
                // Example: '\n' at position 7 leaves the reader at 8, giving span (7, 1).
                span = new TextSpan(start, end - start);
                break;
            case '\r':
                // A "\r\n" pair counts as one line break.
                if ('\n' == reader.peek()) {
                    reader.advance();
                }

                // Example: "\r\n" starting at 10 leaves the reader at 12 and gives span (10, 2); a
                // lone '\r' gives (10, 1).
                end = reader.getPosition();
                span = new TextSpan(start, end - start);
                break;
        }

        // The node records the source and the span covering the break, and HANDLED tells the
        // caller those characters were consumed.
        context.push(context.getSyntaxFactory().softBreak(context.getSource(), span.copy()));

        return InlineParsingInstruction.HANDLED;
    }
}
