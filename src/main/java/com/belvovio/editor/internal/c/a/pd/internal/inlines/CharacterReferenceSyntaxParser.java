/*
 * Recognizes a character reference that begins at '&' and ends at the first ';'. After "&#x" or
 * "&#X" the text is numeric with up to 6 characters, and after "&#" it is numeric with up to 7.
 * Otherwise the text is a name looked up in EntityNames. canParse only checks for the '&'. parse
 * decodes the text to a string, pushes a characterReference node spanning from '&' through ';' and
 * returns HANDLED. Any failure rewinds the reader to the '&' and returns NONE.
 */
package com.belvovio.editor.internal.c.a.pd.internal.inlines;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.IInlineParsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.InlineParsingInstruction;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.MarkdownInlineSyntaxParser;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.html.EntityNames;
import com.belvovio.editor.internal.c.a.pd.internal.text.SourceTextReader;
import com.belvovio.editor.internal.c.a.pd.internal.text.SourceTextReaderExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.text.TextSpan;

/**
 * Represents parser for character references.
 */
@ApiType
@DocReference(value = "T:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.Inlines.CharacterReferenceSyntaxParser")
public class CharacterReferenceSyntaxParser extends MarkdownInlineSyntaxParser {
    /**
     * Largest valid code point; anything above it yields U+FFFD
     */
    @ConstantField
    @ApiField
    @DocReference(value = "F:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.Inlines.CharacterReferenceSyntaxParser.maxValue")
    private static final int maxValue = 1114111;

    /**
     * {@inheritDoc}
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.Inlines.CharacterReferenceSyntaxParser.CanParse(IInlineParsingContext)")
    public boolean canParse(IInlineParsingContext context) {
        // Only the leading '&' is checked here; whether a complete reference follows is decided by
        // parse, which rewinds on failure.
        return '&' == context.getReader().peek();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.Inlines.CharacterReferenceSyntaxParser.Parse(IInlineParsingContext)")
    public InlineParsingInstruction parse(IInlineParsingContext context) {
        SourceTextReader reader = context.getReader();
        // Position of the '&', used both as the rewind point on every failure path and as the
        // start of the pushed node's span.
        final int[] start = {reader.getPosition()};

        // Stays null unless one of the branches decodes a value; null at the end means no
        // reference was recognized.
        String unescaped = null;

        reader.advance();

        if ('#' == context.getReader().peek()) {
            reader.advance();
            final char ch = context.getReader().peek();
            // After "&#", an 'x' or 'X' selects the branch whose digits are parsed with the flags
            // 515. Any other character goes to the decimal branch, which treats it as the first
            // digit.
            if ('x' == ch || 'X' == ch) {
                reader.advance();

                TextSpan value = SourceTextReaderExtensions.consumeUntil(reader, new AsyncFunc1<Character, Boolean>() {
                    @Override
                    public Boolean invoke(Character ch) {
                        return ch != ';';
                    }
                }).copy();

                // Reads the character that stopped the scan; only ';' leads on to decoding, while
                // anything else falls through with unescaped null to the final reset.
                char p = reader.next();
                if (';' == p) {

                    // Between 1 and 6 characters are allowed here; for example "&#x;" has length 0
                    // and is rejected at once.
                    if (value.getLength() < 1 || value.getLength() > 6) {
                        reader.reset(start[0]);
                        return InlineParsingInstruction.NONE;
                    }

                    int[] chars = {0};
                    // If tryParse fails, unescaped stays null and the reader is rewound at the end
                    // of the method.
                    if (Int32Helper.tryParse(reader.getSource().toString(value.copy()), 515, null, chars)) {
                        // Zero and values above maxValue become U+FFFD, so "&#x0;" decodes to
                        // U+FFFD rather than a NUL character.
                        if (0 == chars[0] || chars[0] > maxValue) {
                            chars[0] = 0xFFFD;
                        }

                        unescaped = CharHelper.fromCodePoint(chars[0]);
                    }
                }
            } else {
                TextSpan value = SourceTextReaderExtensions.consumeUntil(reader, new AsyncFunc1<Character, Boolean>() {
                    @Override
                    public Boolean invoke(Character ch) {
                        return ch != ';';
                    }
                }).copy();

                char p = reader.next();
                if (';' == p) {

                    // The decimal form allows up to 7 characters: "&#12345678;" has 8 and is
                    // rejected, while "&#9999999;" passes here and is then mapped to U+FFFD by the
                    // maxValue check.
                    if (value.getLength() < 1 || value.getLength() > 7) {
                        reader.reset(start[0]);
                        return InlineParsingInstruction.NONE;
                    }

                    /* Character reference is numeric */

                    int[] chars = {0};
                    if (Int32Helper.tryParse(reader.getSource().toString(value.copy()), chars)) {
                        if (0 == chars[0] || chars[0] > maxValue) {
                            chars[0] = 0xFFFD;
                        }

                        unescaped = CharHelper.fromCodePoint(chars[0]);
                    }

                }
            }
        } else {
            // The name is everything after '&' up to the first ';', for example "amp" for "&amp;".
            TextSpan value = SourceTextReaderExtensions.consumeUntil(reader, new AsyncFunc1<Character, Boolean>() {
                @Override
                public Boolean invoke(Character ch) {
                    return ch != ';';
                }
            }).copy();

            char p = reader.next();
            if (';' == p) {

                /* Character reference is a named entity */

                char[][] entity = {null};

                // Only names known to EntityNames yield a value; an unknown name leaves unescaped
                // null.
                if (EntityNames.tryGet(reader.getSource().toString(value.copy()), entity)) {
                    unescaped = Strings.fromChars(entity[0]);
                }

            }
        }

        // The reader now sits just past the ';', so the span covers '&' through ';', for example 5
        // characters for "&amp;".
        if (unescaped != null) {
            context.push(context.getSyntaxFactory().characterReference(
                    context.getSource(),
                    new TextSpan(start[0], reader.getPosition() - start[0]),
                    unescaped));

            return InlineParsingInstruction.HANDLED;
        }

        // Rewinding to the '&' makes a failed attempt consume nothing.
        reader.reset(start[0]);

        return InlineParsingInstruction.NONE;

    }

}
