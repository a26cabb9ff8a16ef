/*
 * Recognizes a hard line break written as two or more spaces or tabs directly before a line
 * ending. canParse looks ahead for that pattern and leaves the reader where it found it. parse
 * then consumes the whitespace and the line ending. It pushes a hardBreak node that holds the
 * whitespace as a token and the line ending as the break span. parse does not recheck how many
 * whitespace characters there are.
 */
package com.belvovio.editor.internal.c.a.pd.internal.inlines;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.IInlineParsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.InlineParsingInstruction;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.MarkdownInlineSyntaxParser;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.text.SourceTextReader;
import com.belvovio.editor.internal.c.a.pd.internal.text.SourceTextReaderExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.text.TextSpan;

/**
 * Represents parser for hard line breaks made of two or more trailing spaces or tabs.
 */
@ApiType
@DocReference(value = "T:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.Inlines.HardBreakSetexSyntaxParser")
public class HardBreakSetexSyntaxParser extends MarkdownInlineSyntaxParser {

    /**
     * {@inheritDoc}
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.Inlines.HardBreakSetexSyntaxParser.CanParse(IInlineParsingContext)")
    public boolean canParse(IInlineParsingContext context) {
        SourceTextReader reader = context.getReader();
        boolean rc = false;
        int start = reader.getPosition();

        char p = reader.peek();

        // Example: after "text", the input "  \n" gives a whitespace span of length 2 followed by
        // '\n', so rc becomes true; a single space, or spaces followed by other text, leaves rc
        // false.
        if('\t' == p || ' ' == p) {
            TextSpan h = SourceTextReaderExtensions.consumeUntil(reader, new AsyncFunc1<Character, Boolean>() {
                @Override
                public Boolean invoke(Character ch) {
                    return ('\t' == ch) || (' ' == ch);
                }
            }).copy();

            if(h.getLength() >= 2) {
                p = reader.peek();
                if('\n' == p || '\r' == p) {
                    rc = true;
                }
            }
        }

        // canParse must not move the reader, so any whitespace it consumed is given back.
        if(reader.getPosition() != start) {
            reader.reset(start);
        }

        return rc;

    }

    /**
     * {@inheritDoc}
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.Inlines.HardBreakSetexSyntaxParser.Parse(IInlineParsingContext)")
    public InlineParsingInstruction parse(IInlineParsingContext context) {
        // Keeps its default value when the current character is not a space or tab; otherwise the
        // consumed run is copied into it.
        TextSpan whitespace = (TextSpan) TypeHelper.createDefault(TextSpan.class);
        SourceTextReader reader = context.getReader();

        char p = reader.peek();

        if('\t' == p || ' ' == p) {
            SourceTextReaderExtensions.consumeUntil(reader, new AsyncFunc1<Character, Boolean>() {
                @Override
                public Boolean invoke(Character ch) {
                    return ('\t' == ch) || (' ' == ch);
                }
            }).copyTo(whitespace);
        }

        // Consumes the first line-ending character.
        p = reader.next();

        /* For a CR LF sequence both characters are consumed */

        if('\r' == p && '\n' == reader.peek()) {
            reader.advance();
        }

        int end = reader.getPosition();

        // The break span starts where the whitespace ends and runs to the reader position, giving
        // 1 character for '\n' or '\r' and 2 for CR LF.
        TextSpan break_ = new TextSpan(whitespace.getEnd(), end - whitespace.getEnd());

        context.push(context.getSyntaxFactory().hardBreak(
                context.getSyntaxFactory().token(context.getSource(), whitespace.copy()),
                context.getSource(),
                break_.copy()));

        return InlineParsingInstruction.HANDLED;
    }
}
