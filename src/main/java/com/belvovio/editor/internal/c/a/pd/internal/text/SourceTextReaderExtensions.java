package com.belvovio.editor.internal.c.a.pd.internal.text;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;

/**
 * Provides extension methods for the {@link SourceTextReader} class.
 */
@ApiType
@ApiStatic
@DocReference(value = "T:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceTextReaderExtensions")
public class SourceTextReaderExtensions {
    /**
     * Checks if the rest of the text is empty or contains only white space characters.
     *
     * @param reader The source text reader.
     * @return true if the rest of the text is empty or contains only white space; otherwise, false.
     */
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceTextReaderExtensions.IsWhiteSpaceOrEmpty(SourceTextReader)")
    public static boolean isWhiteSpaceOrEmpty(SourceTextReader reader) {
        // The position is restored on both paths, so the caller's reader never moves. The scan
        // also stops at a NUL character, which counts as the end.
        int startPos = reader.getPosition();
        char ch;
        while ((ch = reader.next()) != '\0') {
            if (!CharUtils.isWhiteSpace(ch)) {
                reader.reset(startPos);
                return false;
            }
        }

        reader.reset(startPos);
        return true;
    }

    /**
     * Moves the reader position to the end of the current line if the current position is neither at the start nor at the end of the line.
     *
     * @param reader  The source text reader.
     * @param relocate If true, moves the position even if it is at the start or at the end of the line.
     */
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceTextReaderExtensions.GoToEndOfLine(SourceTextReader,bool)")
    public static void goToEndOfLine(SourceTextReader reader, boolean relocate) {
        // The no-argument overload enables auto-sync, so moving this line reader also moves the
        // given reader; that is the only way the caller's position changes here.
        SourceTextReader localReader = reader.getLineReader();
        try {
            // Without relocate, a position at the line start or already at its end is left alone.
            // For example, on a 10-character line positions 0 and 10 stay put, while 4 moves to
            // 10.
            if (relocate || (localReader.getPosition() != 0 && localReader.getPosition() != localReader.getSource().getLength())) {
                // Resetting to the line length puts the base reader at the line start plus that
                // length.
                localReader.reset(localReader.getSource().getLength());
            }
        } finally {
            if (localReader != null) {
                localReader.dispose();
            }
        }
    }

    /**
     * Moves the reader position to the end of the current line if the current position is neither at the start nor at the end of the line.
     *
     * @param reader The source text reader.
     */
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceTextReaderExtensions.GoToEndOfLine(SourceTextReader,bool)")
    public static void goToEndOfLine(SourceTextReader reader) {
        goToEndOfLine(reader, false);
    }

    /**
     * Checks if a specified string matches the text at the current position of the reader.
     *
     * @param reader        The source text reader.
     * @param str           The string to match.
     * @param offset        The offset from the current position to start the match.
     * @param caseSensitive If true, characters must match exactly; otherwise their case is ignored.
     * @return true if the string matches the text; otherwise, false.
     */
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceTextReaderExtensions.Match(SourceTextReader,string,int,bool)")
    public static boolean match(SourceTextReader reader, String str, int offset, boolean caseSensitive) {
        // Matching starts offset characters from the current position; a match never moves the
        // reader.
        int pos = reader.getPosition() + offset;
        SourceText source = reader.getSource();
        if (source.getLength() - pos + 1 < str.length()) {
            return false;
        }

        for (int i = 0; i < str.length(); i++, pos++) {
            if (caseSensitive) {
                if (str.charAt(i) != source.charAt(pos)) {
                    return false;
                }
            } else {
                // Both characters are lowered before they are compared.
                if (CharHelper.toLower(str.charAt(i)) != CharHelper.toLower(source.charAt(pos))) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Checks if a specified string matches the text at the current position of the reader, ignoring case.
     *
     * @param reader The source text reader.
     * @param str    The string to match.
     * @param offset The offset from the current position to start the match.
     * @return true if the string matches the text; otherwise, false.
     */
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceTextReaderExtensions.Match(SourceTextReader,string,int)")
    public static boolean match(SourceTextReader reader, String str, int offset) {
        return match(reader, str, offset, false);
    }

    /**
     * Checks if a specified string matches the text at the current position of the reader, ignoring case.
     *
     * @param reader The source text reader.
     * @param str    The string to match.
     * @return true if the string matches the text; otherwise, false.
     */
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceTextReaderExtensions.Match(SourceTextReader,string)")
    public static boolean match(SourceTextReader reader, String str) {
        return match(reader, str, 0, false);
    }

    /**
     * Consumes characters from the source text reader if they are in the specified character span.
     *
     * @param reader   The source text reader.
     * @param charSpan The character span to consider.
     * @return The text span representing the consumed characters.
     */
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceTextReaderExtensions.ConsumeIfAny(SourceTextReader,char[])")
    public static TextSpan consumeIfAny(SourceTextReader reader, char... charSpan) {
        // The span is in the reader's own coordinates, so for a line reader it is relative to the
        // line. Consumption stops at the first character not in charSpan or at the end. An empty
        // charSpan gives length 0, and with {' ', '*'} on the text "  *x" the span is (0, 3).
        int startIndex = reader.getPosition();

        char curChar;
        int length = charSpan.length;
        do {
            boolean stop = true;
            curChar = reader.peek();
            if (curChar != '\0') {
                for (int i = 0; i < length; i++) {
                    if (curChar == charSpan[i]) {
                        stop = false;
                        reader.advance();
                        break;
                    }
                }
            }
            if (stop) {
                break;
            }
        } while (true);

        int len = reader.getPosition() - startIndex;
        return new TextSpan(startIndex, len);
    }

    /**
     * Consumes characters from the source text reader until a character in the specified character span is encountered.
     *
     * @param reader   The source text reader.
     * @param charSpan The character span to consider.
     * @return The text span representing the consumed characters.
     */
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceTextReaderExtensions.ConsumeUntil(SourceTextReader,char[])")
    public static TextSpan consumeUntil(SourceTextReader reader, char... charSpan) {

        // The first character found in charSpan is not consumed; the reader stops in front of it.
        // With an empty charSpan everything up to the end is consumed.
        int startIndex = reader.getPosition();

        char curChar;
        int length = charSpan.length;
        do {
            boolean found = false;
            curChar = reader.peek();

            if (curChar != '\0') {
                for (int i = 0; i < length; i++) {
                    if (curChar == charSpan[i]) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    reader.advance();
                    continue;
                }
            }
            break;
        } while (true);

        int len = reader.getPosition() - startIndex;
        return new TextSpan(startIndex, len);
    }

    /**
     * Consumes characters from the source text reader as long as the condition holds for the next character.
     *
     * @param reader    The source text reader.
     * @param condition The condition tested against each next character.
     * @return The text span representing the consumed characters.
     */
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceTextReaderExtensions.ConsumeUntil(SourceTextReader,Func<char, bool>)")
    public static TextSpan consumeUntil(SourceTextReader reader, AsyncFunc1<Character, Boolean> condition) {
        int startIndex = reader.getPosition();

        for (; ; ) {
            char curChar = reader.peek();
            // NUL is never passed to the condition; reaching the end closes the span.
            if (curChar == '\0' || !condition.invoke(Character.valueOf(curChar)).booleanValue()) {
                int len = reader.getPosition() - startIndex;
                return new TextSpan(startIndex, len);
            }
            reader.advance();
        }
    }

    /**
     * Consumes a single character from the source text reader.
     *
     * @param reader The source text reader.
     * @return The text span representing the consumed character.
     */
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceTextReaderExtensions.Consume(SourceTextReader)")
    public static TextSpan consume(SourceTextReader reader) {
        int startIndex = reader.getPosition();
        // At the end next does not move, which gives a span of length 0; otherwise the length is
        // 1.
        reader.next();
        int len = reader.getPosition() - startIndex;
        return new TextSpan(startIndex, len);
    }

    /**
     * Consumes a specified number of characters from the source text reader.
     *
     * @param reader The source text reader.
     * @param count  The number of characters to consume.
     * @return The text span representing the consumed characters.
     */
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Text.SourceTextReaderExtensions.Consume(SourceTextReader,int)")
    public static TextSpan consume(SourceTextReader reader, int count) {
        int startIndex = reader.getPosition();
        // Stops early at the end, so the span may be shorter than count; a zero or negative count
        // consumes nothing.
        while (count > 0) {
            char c = reader.next();
            if (c == '\0') {
                break;
            }
            count--;
        }
        int len = reader.getPosition() - startIndex;
        return new TextSpan(startIndex, len);
    }
}
