/*
 * Turns a backslash followed by an ASCII punctuation character into a single escaped-character
 * node. canParse only peeks at the next two characters and does not move the reader. parse runs
 * the same two checks while consuming the characters. If either check fails, parse rewinds the
 * reader to where it started and returns NONE, so the input position is unchanged.
 */
package com.belvovio.editor.internal.c.a.pd.internal.inlines;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.text.CharUtils;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.IInlineParsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.InlineParsingInstruction;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.MarkdownInlineSyntaxParser;
import com.belvovio.editor.internal.c.a.pd.internal.text.SourceTextReader;
import com.belvovio.editor.internal.c.a.pd.internal.text.TextSpan;

/**
 * Backslash escaping parser.
 */
@ApiType
@DocReference(value = "T:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.Inlines.BackslashEscapeSyntaxParser")
public class BackslashEscapeParser extends MarkdownInlineSyntaxParser {
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.Inlines.BackslashEscapeSyntaxParser.CanParse(IInlineParsingContext)")
    @Override
    public boolean canParse(IInlineParsingContext context) {
        final SourceTextReader reader = context.getReader();
        // peek() reads the current character without advancing, and peek(1) reads the one after
        // it.
        if (reader.peek() != '\\') {
            return false;
        }
        return CharUtils.isAsciiPunctuation(reader.peek(1));
    }

    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.Inlines.BackslashEscapeSyntaxParser.Parse(IInlineParsingContext)")
    @Override
    public InlineParsingInstruction parse(IInlineParsingContext context) {
        final SourceTextReader reader = context.getReader();
        // The starting position is saved so that none() can undo whatever next() has consumed.
        final int start = reader.getPosition();

        if (reader.next() != '\\') {
            return none(reader, start);
        }

        // This second next() consumes the candidate character, so a failure here rewinds both
        // characters.
        if (!CharUtils.isAsciiPunctuation(reader.next())) {
            return none(reader, start);
        }

        // The span always covers exactly two characters. For example, a "\*" at position 10 gives
        // start 10 and end 12.
        final TextSpan escapeSpan = TextSpan.createFromStartEnd(start, reader.getPosition()).copy();
        context.push(context.getSyntaxFactory().escapedCharacter(context.getSource(), escapeSpan.copy()));
        return InlineParsingInstruction.HANDLED;
    }

    @ApiField
    @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.Inlines.BackslashEscapeSyntaxParser.None(SourceTextReader,int)")
    private InlineParsingInstruction none(SourceTextReader reader, int position) {
        reader.reset(position);
        return InlineParsingInstruction.NONE;
    }
}
