/*
 * Scans the pieces of a Markdown link straight from a SourceTextReader: label text up to an
 * unescaped ']', a destination either in angle brackets or bare with balanced parentheses, and an
 * optional quoted or parenthesised title. Titles and bracketed destinations get opening and
 * closing tokens from the syntax factory. Their inner text, or a bare destination's text, goes to
 * InlineParsingHelper.insertContent through whichever block or inline context is passed as an
 * Object. Surrounding whitespace is kept as leading or trailing trivia. Only the title parser
 * rewinds the reader on failure; the label and destination scanners leave it where scanning
 * stopped.
 */
package com.belvovio.editor.internal.markdown.parser.leafblocks;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.text.CharUtils;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Arrays2;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.IBlockParsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.IInlineParsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.InlineParsingHelper;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.ResultValue;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.ResultValue2;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.LinkDestinationSyntaxNode;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.LinkTitleSyntaxNode;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.MarkdownSyntaxFactory;
import com.belvovio.editor.internal.c.a.pd.internal.text.SourceText;
import com.belvovio.editor.internal.c.a.pd.internal.text.SourceTextReader;
import com.belvovio.editor.internal.c.a.pd.internal.text.SourceTextReaderExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.text.TextSpan;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import java.util.Arrays;

/**
 * Holds only static methods and no state, so calls share nothing beyond the reader passed in.
 */
@ApiType
@ApiStatic
@DocReference(value = "T:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.LeafBlocks.LinkParsingUtils")
public class LinkParsingUtils {

    /**
     * Scans from the current position for the text of a link label and returns its span, leaving
     * the reader on the closing ']'. Failure gives an empty span at the start and comes from an
     * unescaped '[', a blank line, or end of input. For "ab\]c]" starting at position 5, the
     * escaped bracket is skipped and the result is the span (5, 5).
     */
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.LeafBlocks.LinkParsingUtils.ConsumeLabelText(SourceTextReader)")
    public static TextSpan ConsumeLabelText(SourceTextReader reader) {
        // Start of the label; every failure span is anchored here even though the reader has moved
        // on.
        int position = reader.getPosition();
        // Set by a line break and cleared by any other visible character; tab, space and char 11
        // leave it unchanged, so a line holding only those still counts as blank.
        boolean afterLineBreak = false;
        while (true) {
            char peek = reader.peek();
            // A 0 from peek is treated as end of input, which ends the loop with the failure span
            // below.
            if (peek == 0) {
                break;
            }
            switch (peek) {
                case '\t':
                case 11:
                case ' ':
                    break;
                case '\n':
                    // a blank line ends the label without a match
                    if (!afterLineBreak) {
                        afterLineBreak = true;
                        break;
                    } else {
                        return TextSpan.createEmpty(position);
                    }
                // A CR followed by LF is stepped over as one break, so "\r\n\r\n" is seen as two
                // breaks and fails the label.
                case '\r':
                    if (afterLineBreak) {
                        return TextSpan.createEmpty(position);
                    }
                    if (reader.peek(1) == '\n') {
                        reader.advance();
                    }
                    afterLineBreak = true;
                    break;
                // An unescaped opening bracket is not allowed inside a label.
                case '[':
                    return TextSpan.createEmpty(position);
                case '\\':
                    // skip the escaped character
                    afterLineBreak = false;
                    // This advance plus the one at the loop bottom step over the backslash and the
                    // character after it, so \] or \[ never ends or fails the label.
                    reader.advance();
                    break;
                case ']':
                    // The span runs from the start position up to, not including, the ']', which
                    // is left unconsumed.
                    return new TextSpan(position, reader.getPosition() - position);
                default:
                    afterLineBreak = false;
                    break;
            }
            reader.advance();
        }
        return TextSpan.createEmpty(position);
    }

    /**
     * Skips whitespace other than line breaks, then reads a destination in angle-bracket form when
     * the next character is '<' and in bare form otherwise. A whitespace character at that point,
     * such as a line break, gives null with the skipped whitespace still consumed. The skipped
     * span becomes leading trivia only when a node was built and the span is non-empty.
     */
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.LeafBlocks.LinkParsingUtils.ParseLinkDestination(SourceTextReader,MarkdownSyntaxFactory,object)")
    public static LinkDestinationSyntaxNode ParseLinkDestination(SourceTextReader sourceTextReader, MarkdownSyntaxFactory markdownSyntaxFactory, Object parsingContext) {
        TextSpan leadingSpan = ConsumeWhitespaceExcludingLineBreak(sourceTextReader).copy();
        char peek = sourceTextReader.peek();
        if (CharUtils.isWhiteSpace(peek)) {
            return null;
        }
        LinkDestinationSyntaxNode destination = peek == '<' ? ConsumeMarkedLinkDestination(sourceTextReader, markdownSyntaxFactory, parsingContext) : ConsumeNoMarkedLinkDestination(sourceTextReader, markdownSyntaxFactory, parsingContext);
        if (destination != null && !leadingSpan.isEmpty()) {
            destination.getLeadingTrivia().add(markdownSyntaxFactory.trivia(sourceTextReader.getSource(), leadingSpan.copy()));
        }
        return destination;
    }

    /**
     * Reads an optional link title after a destination and reports one of three outcomes. It
     * returns a title node, an empty result with the reader rewound when no title starts here or
     * it never closes, or an error with the reader rewound when a blank line occurs inside it.
     * Just before ')' it returns a title node without tokens, leaving the reader on ')' after any
     * skipped whitespace.
     */
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.LeafBlocks.LinkParsingUtils.ParseLinkTitle(SourceTextReader,object)")
    public static ResultValue<LinkTitleSyntaxNode> ParseLinkTitle(SourceTextReader reader, Object parsingContext) {
        char closingChar;
        int position = reader.getPosition();
        SourceText source = reader.getSource();
        // The factory comes from a block context when tryCast finds one, and otherwise from
        // casting parsingContext to an inline context.
        IBlockParsingContext blockContext = TypeHelper.tryCast(parsingContext, IBlockParsingContext.class);
        MarkdownSyntaxFactory syntaxFactory = blockContext != null ? blockContext.getSyntaxFactory() : ((IInlineParsingContext) parsingContext).getSyntaxFactory();
        TextSpan leadingSpan = ConsumeWhitespaceExcludingLineBreak(reader).copy();
        // The opening character picks the closing one: a quote closes with the same quote, '('
        // closes with ')'.
        switch (reader.peek()) {
            case ')':
                // no title before the closing parenthesis
                return ResultValue2.setValue(syntaxFactory.linkTitle());
            case '\"':
                closingChar = '\"';
                break;
            case '\'':
                closingChar = '\'';
                break;
            case '(':
                closingChar = ')';
                break;
            default:
                // Any other character means no title here; Null rewinds to position, so the
                // skipped whitespace is given back too.
                return Null(reader, position);
        }
        // The opener is consumed before scanning, so the loop never mistakes an opening quote for
        // the closing one.
        TextSpan openingSpan = SourceTextReaderExtensions.consume(reader).copy();
        boolean afterLineBreak = false;
        boolean done = false;
        while (!done) {
            char peek = reader.peek();
            switch (peek) {
                // Reaching end of input stops the scan; the check after the loop then turns it
                // into an empty result.
                case 0:
                    done = true;
                    break;
                case '\n':
                    // a blank line inside the title is an error
                    if (!afterLineBreak) {
                        afterLineBreak = true;
                        break;
                    } else {
                        // Error also rewinds but returns ResultValue2.error() rather than an empty
                        // value.
                        return Error(reader, position);
                    }
                case '\r':
                    if (afterLineBreak) {
                        return Error(reader, position);
                    }
                    if (reader.peek(1) == '\n') {
                        reader.advance();
                    }
                    afterLineBreak = true;
                    break;
                case '\\':
                    // An escape skips the next character, so \" inside a double-quoted title does
                    // not end it; a backslash at end of input is left alone.
                    if (reader.peek(1) != 0) {
                        reader.advance();
                        break;
                    } else {
                        break;
                    }
                default:
                    // Other characters, including a nested '(' in a parenthesised title, are plain
                    // text; only closingChar stops the scan, and it stays unconsumed here.
                    if (peek == closingChar) {
                        done = true;
                    }
                    afterLineBreak = false;
                    break;
            }
            if (done) {
                break;
            }
            reader.advance();
        }
        if (reader.peek() != closingChar) {
            return Null(reader, position);
        }
        // Content runs from the end of the opener to the closer; for "ab" in double quotes
        // starting at 10, the opener is (10, 1), the loop stops at 13 and the content span is (11,
        // 2).
        TextSpan textSpan = new TextSpan(openingSpan.getEnd(), reader.getPosition() - openingSpan.getEnd());
        TextSpan closingSpan = SourceTextReaderExtensions.consume(reader).copy();
        LinkTitleSyntaxNode linkTitle = syntaxFactory.linkTitle(syntaxFactory.token(source, openingSpan.copy()), syntaxFactory.token(source, closingSpan.copy()));
        SourceText slice = source.getText(textSpan.copy());
        LinkTitleSyntaxNode linkTitleSyntaxNode = linkTitle;
        // The inner text is inserted, tagged with linkContentTag, through whichever of the two
        // context types parsingContext turns out to be.
        IBlockParsingContext attachBlockContext = TypeHelper.tryCast(parsingContext, IBlockParsingContext.class);
        if (attachBlockContext != null) {
            InlineParsingHelper.insertContent(attachBlockContext, Arrays.asList(InlineParsingHelper.linkContentTag), slice, linkTitleSyntaxNode);
        } else {
            IInlineParsingContext inlineContext = TypeHelper.tryCast(parsingContext, IInlineParsingContext.class);
            if (inlineContext != null) {
                InlineParsingHelper.insertContent(inlineContext, Arrays.asList(InlineParsingHelper.linkContentTag), slice, linkTitleSyntaxNode);
            }
        }
        if (!leadingSpan.isEmpty()) {
            linkTitle.getLeadingTrivia().add(syntaxFactory.trivia(source, leadingSpan.copy()));
        }
        // Trailing whitespace up to and including one line break is consumed and kept as trailing
        // trivia, so the reader ends at the next line or the next non-blank character.
        TextSpan trailingSpan = ConsumeWhitespaceIncludingLineBreak(reader).copy();
        if (!trailingSpan.isEmpty()) {
            linkTitle.getTrailingTrivia().add(syntaxFactory.trivia(source, trailingSpan.copy()));
        }
        return ResultValue2.setValue(linkTitle);
    }

    /**
     * Rewinds to the given position and returns the empty result that means no title was found.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.LeafBlocks.LinkParsingUtils.Null(SourceTextReader,int)")
    private static ResultValue<LinkTitleSyntaxNode> Null(SourceTextReader sourceTextReader, int position) {
        sourceTextReader.reset(position);
        return ResultValue2.empty();
    }

    /**
     * Rewinds like Null but returns the error result used for a blank line inside a title.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.LeafBlocks.LinkParsingUtils.Error(SourceTextReader,int)")
    private static ResultValue<LinkTitleSyntaxNode> Error(SourceTextReader sourceTextReader, int position) {
        sourceTextReader.reset(position);
        return ResultValue2.error();
    }

    /**
     * Consumes whitespace and at most one line break, stopping right after that break, at the
     * first non-whitespace character or at end of input, and returns the consumed span. For
     * "\r\nX" the span has length 2 and the reader stops on X; a following blank line is not
     * consumed.
     */
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.LeafBlocks.LinkParsingUtils.ConsumeWhitespaceIncludingLineBreak(SourceTextReader)")
    public static TextSpan ConsumeWhitespaceIncludingLineBreak(SourceTextReader reader) {
        int position = reader.getPosition();
        boolean done = false;
        while (!done) {
            char peek = reader.peek();
            switch (peek) {
                case 0:
                    done = true;
                    break;
                case '\n':
                    reader.advance();
                    done = true;
                    break;
                case '\r':
                    if (reader.peek(1) == '\n') {
                        reader.advance();
                    }
                    reader.advance();
                    done = true;
                    break;
                default:
                    // Whitespace other than line breaks falls out of the switch with done still
                    // false and is advanced over at the bottom.
                    if (!CharUtils.isWhiteSpace(peek)) {
                        done = true;
                        break;
                    }
            }
            if (!done) {
                reader.advance();
            }
        }
        return new TextSpan(position, reader.getPosition() - position);
    }

    /**
     * Same scan as ConsumeWhitespaceIncludingLineBreak, but it stops before '\r' or '\n', so the
     * reader never leaves the current line.
     */
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.LeafBlocks.LinkParsingUtils.ConsumeWhitespaceExcludingLineBreak(SourceTextReader)")
    public static TextSpan ConsumeWhitespaceExcludingLineBreak(SourceTextReader reader) {
        int position = reader.getPosition();
        boolean done = false;
        while (!done) {
            char peek = reader.peek();
            switch (peek) {
                case 0:
                case '\n':
                case '\r':
                    done = true;
                    break;
                default:
                    if (!CharUtils.isWhiteSpace(peek)) {
                        done = true;
                        break;
                    }
            }
            if (!done) {
                reader.advance();
            }
        }
        return new TextSpan(position, reader.getPosition() - position);
    }

    /**
     * Reads a destination wrapped in '<' and '>' on a single line into a node whose tokens are the
     * two brackets and whose content is the text between them. Returns null, without rewinding the
     * reader, when a line break, a second unescaped '<' or end of input comes before '>'. For "<a
     * b>" the content is "a b", so spaces are allowed in this form.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.LeafBlocks.LinkParsingUtils.ConsumeMarkedLinkDestination(SourceTextReader,MarkdownSyntaxFactory,object)")
    private static LinkDestinationSyntaxNode ConsumeMarkedLinkDestination(SourceTextReader sourceTextReader, MarkdownSyntaxFactory markdownSyntaxFactory, Object parsingContext) {
        char peek;
        SourceText source = sourceTextReader.getSource();
        // The '<' is consumed first, so content starts at the next position.
        TextSpan openingSpan = SourceTextReaderExtensions.consume(sourceTextReader).copy();
        int position = sourceTextReader.getPosition();
        boolean closed = false;
        boolean done = false;
        while ((peek = sourceTextReader.peek()) != 0) {
            switch (peek) {
                case '\n':
                case '\r':
                    // a destination in angle brackets may not span lines
                    return null;
                case '<':
                    done = true;
                    break;
                case '>':
                    closed = true;
                    done = true;
                    break;
                // A backslash advances past the next character when peek(2) is not end of input,
                // so an escaped bracket followed by more text is not treated as a delimiter.
                case '\\':
                    if (sourceTextReader.peek(2) != 0) {
                        sourceTextReader.advance();
                    }
                    break;
                default:
                    break;
            }
            if (done) {
                break;
            }
            sourceTextReader.advance();
        }
        if (!closed) {
            return null;
        }
        // The reader still sits on '>', so the span ends just before it.
        TextSpan textSpan = new TextSpan(position, sourceTextReader.getPosition() - position);
        if (sourceTextReader.peek() != '>') {
            return null;
        }
        TextSpan closingSpan = SourceTextReaderExtensions.consume(sourceTextReader).copy();
        LinkDestinationSyntaxNode linkDestination = markdownSyntaxFactory.linkDestination(markdownSyntaxFactory.token(source, openingSpan.copy()), markdownSyntaxFactory.token(source, closingSpan.copy()));
        SourceText slice = source.getText(textSpan.copy());
        LinkDestinationSyntaxNode linkDestinationSyntaxNode = linkDestination;
        IBlockParsingContext blockContext = TypeHelper.tryCast(parsingContext, IBlockParsingContext.class);
        if (blockContext != null) {
            InlineParsingHelper.insertContent(blockContext, Arrays.asList(InlineParsingHelper.linkContentTag), slice, linkDestinationSyntaxNode);
        } else {
            IInlineParsingContext inlineContext = TypeHelper.tryCast(parsingContext, IInlineParsingContext.class);
            if (inlineContext != null) {
                InlineParsingHelper.insertContent(inlineContext, Arrays.asList(InlineParsingHelper.linkContentTag), slice, linkDestinationSyntaxNode);
            }
        }
        return linkDestination;
    }

    /**
     * Reads a bare destination up to a space, tab, control character, end of input or a ')' that
     * closes no '(' opened within it; that ')' is left unconsumed. Returns null when a '(' stays
     * open, and a node with no content when nothing was read. For "a(b)c)" depth goes 1, 0, then
     * -1 at the last ')', giving the content "a(b)c".
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.LeafBlocks.LinkParsingUtils.ConsumeNoMarkedLinkDestination(SourceTextReader,MarkdownSyntaxFactory,object)")
    private static LinkDestinationSyntaxNode ConsumeNoMarkedLinkDestination(SourceTextReader sourceTextReader, MarkdownSyntaxFactory markdownSyntaxFactory, Object parsingContext) {
        SourceText source = sourceTextReader.getSource();
        int position = sourceTextReader.getPosition();
        boolean done = false;
        // nesting depth of unescaped parentheses
        int depth = 0;
        while (!done) {
            char peek = sourceTextReader.peek();
            switch (peek) {
                case 0:
                case '\t':
                case ' ':
                    done = true;
                    break;
                // A backslash advances past the next character when peek(2) is not end of input,
                // so an escaped parenthesis then does not change the depth.
                case '\\':
                    if (sourceTextReader.peek(2) != 0) {
                        sourceTextReader.advance();
                        break;
                    } else {
                        break;
                    }
                default:
                    if (!CharUtils.isControl(peek)) {
                        switch (peek) {
                            case '(':
                                depth++;
                                break;
                            case ')':
                                depth--;
                                // Only the first unmatched ')' stops the scan, and it stays
                                // unconsumed for the caller.
                                if (depth == -1) {
                                    done = true;
                                    break;
                                } else {
                                    break;
                                }
                        }
                    } else {
                        done = true;
                        break;
                    }
                    break;
            }
            if (!done) {
                sourceTextReader.advance();
            }
        }
        // An unclosed '(' fails the destination, though the reader has already moved past it.
        if (depth > 0) {
            return null;
        }
        TextSpan textSpan = new TextSpan(position, sourceTextReader.getPosition() - position);
        // An empty bare destination, for example when ')' follows directly, is still returned as a
        // node but gets no inserted content.
        if (textSpan.isEmpty()) {
            return markdownSyntaxFactory.linkDestination();
        }
        LinkDestinationSyntaxNode linkDestination = markdownSyntaxFactory.linkDestination();
        SourceText slice = source.getText(textSpan.copy());
        LinkDestinationSyntaxNode linkDestinationSyntaxNode = linkDestination;
        IBlockParsingContext blockContext = TypeHelper.tryCast(parsingContext, IBlockParsingContext.class);
        if (blockContext != null) {
            InlineParsingHelper.insertContent(blockContext, Arrays.asList(InlineParsingHelper.linkContentTag), slice, linkDestinationSyntaxNode);
        } else {
            IInlineParsingContext inlineContext = TypeHelper.tryCast(parsingContext, IInlineParsingContext.class);
            if (inlineContext != null) {
                InlineParsingHelper.insertContent(inlineContext, Arrays.asList(InlineParsingHelper.linkContentTag), slice, linkDestinationSyntaxNode);
            }
        }
        return linkDestination;
    }
}
