/*
 * Recognizes raw HTML in Markdown text and turns it into HTML fragment syntax nodes, either as
 * blocks that can span several lines or as inline spans. getBlockParser and getInlineParser look
 * past the indentation and pick one nested parser for the construct found there. canParseBlock and
 * canParseInline give a quicker yes or no answer. A block parser's parse pushes a block proxy
 * around a new fragment, and its continueBlock appends each later line to that fragment until its
 * end condition closes the descriptor. Inline parsers push an inline proxy on success, or reset
 * the reader and return NONE. parseOpenTag and parseClosingTag are the shared tag scanners.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown.parser.impl;

import com.belvovio.editor.internal.c.a.pd.internal.textutils.CharUtils;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.BlockDescriptor;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.IBlockParsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.IInlineParsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.InlineParsingInstruction;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.LineParsingInstruction;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.BlockProxy;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.HtmlFragmentSyntax;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.MarkdownSyntaxFactory;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax.TextExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.text.SourceText;
import com.belvovio.editor.internal.c.a.pd.internal.text.SourceTextReader;
import com.belvovio.editor.internal.c.a.pd.internal.text.SourceTextReaderExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.text.TextSpan;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/// <summary>
/// HTML parser. Represents base class for all HTML parsers.
/// </summary>
@AbstractMarker
@ApiType
@DocReference(value = "T:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.HTMLParser")
public abstract class HtmlParser {
    /**
     * Upper-case names that mark type 6 block tags. isBlockType6Tag finds names by their position
     * in this table, so entries must stay upper case, and the index range tested there must cover
     * every entry whenever entries are added or removed. Example: "DIV" is found and "SPAN" is
     * not.
     */
    private static final StringSwitchMap blockTagNames = new StringSwitchMap("ADDRESS", "ARTICLE", "ASIDE", "BASE", "BASEFONT", "BLOCKQUOTE",
            "BODY", "CAPTION", "CENTER", "COL", "COLGROUP", "DD", "DETAILS", "DIALOG", "DIR", "DIV", "", "", "FIELDSET", "FIGCAPTION",
            "FIGURE", "FOOTER", "FORM", "FRAME", "FRAMESET", "", "", "", "", "", "", "HEAD", "HEADER", "", "HTML", "IFRAME", "LEGEND",
            "", "LINK", "MAIN", "MENU", "MENUITEM", "NAV", "NOFRAMES", "", "OPTGROUP", "OPTION", "", "PARAM", "SECTION", "SOURCE", "SUMMARY",
            "TABLE", "TBODY", "", "TFOOT", "", "THEAD", "TITLE", "", "TRACK", "");

    /**
     * Chooses the block parser for the current line, or returns null when no HTML block starts
     * here. It only looks ahead and does not validate the whole tag, so the returned parser's
     * parse may still reject the line. The checks run in this order: indentation limit, '<', the
     * special openers after "<?" or "<!", the raw-text names, the type 6 table, and type 7 for any
     * other named tag.
     */
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.HTMLParser.GetParser(IBlockParsingContext)")
    public static BlockParser getBlockParser(IBlockParsingContext context) {
        SourceTextReader reader = context.getReader().getLineReader(false);
        try {
            SourceText source = reader.getSource();

            TextSpan indentSpan = SourceTextReaderExtensions.consumeIfAny(reader, new char[]{}).copy();

            if (TextExtensions.getWhitespaceCount(reader.getSource().getText(indentSpan.copy())) > 3)// Greater than 3 indents are actually an indented code block.
                return null;

            // Require opening '<'
            if (reader.peek(0) != '<')
                return null;

            // HTML block type 1 - script, style, textarea - no closing tag required.
            // HTML block type 2 - comments.
            // HTML block type 3 - processing instructions.
            // HTML block type 4 - declarations.
            // HTML block type 5 - cdata sections.
            switch (reader.peek(1)) {
                // "<?" opens a processing instruction, and BlockType3 handles it whatever follows.
                // Nothing has been advanced yet, so the match starts at the '<'.
                case '?':
                    if (SourceTextReaderExtensions.match(reader, "<?"))
                        return new BlockType3();
                    else
                        return null;

                // Order matters only for "<!--", which is tried before the letter test.
                // "<![CDATA[" can never reach the letter branch because '[' is not a letter.
                // peek(2) is the character after "<!", so "<!DOCTYPE" gives BlockType4 and "<!1"
                // gives null.
                case '!':
                    if (SourceTextReaderExtensions.match(reader, "<!--"))
                        return new BlockType2();
                    else if (SourceTextReaderExtensions.match(reader, "<!") && CharHelper.isLetter(reader.peek(2)))
                        return new BlockType4();
                    else if (SourceTextReaderExtensions.match(reader, "<![CDATA["))
                        return new BlockType5();
                    else
                        return null;
            }

            // Any character after '<' other than '?' or '!' falls out of the switch to here.
            // Stepping over '<' makes the next peek() read the character after it.
            reader.advance();

            // A '/' right after '<' marks a closing tag and is skipped. The name scan then starts
            // at the same relative place for "<div" and "</div".
            boolean isClosingTag = reader.peek() == '/';
            if (isClosingTag) {
                reader.advance();
            }

            // Tag name.
            TextSpan tagNameSpan = SourceTextReaderExtensions.consumeUntil(reader, new AsyncFunc1<Character, Boolean>() {
                public String getMethodName() {
                    return "System.Char.IsLetter(char)";
                }

                @Override
                public Boolean invoke(Character character) {
                    return CharHelper.isLetter(character.charValue());
                }
            }).copy();

            // An empty name, as in "< div" or "</>", means no tag starts here.
            if (tagNameSpan.isEmpty())
                return null;

            // Upper-casing makes the name checks below case-insensitive: "<Script>" yields
            // "SCRIPT" and selects BlockType1.
            String tagName = Strings.toUpper(source.toString(tagNameSpan.copy()));

            // Only opening tags can start a raw-text block. "</script>" skips this test, and
            // because SCRIPT is not in the type 6 table it ends up as ClosingTagBlockType7.
            if (!isClosingTag)
                if ("".equals(tagName) || "SCRIPT".equals(tagName) || "STYLE".equals(tagName) || "TEXTAREA".equals(tagName))
                    return new BlockType1();

            // Example: "<table>" gives OpeningTagBlockType6 and "</TBODY>" gives
            // ClosingTagBlockType6; the slash flag read earlier decides which.
            if (isBlockType6Tag(tagName)) {
                if (isClosingTag)
                    return new ClosingTagBlockType6();
                else
                    return new OpeningTagBlockType6();
            }

            // Any other named tag, such as "<span" or "</em", becomes a type 7 candidate. Its
            // parse later requires a complete, valid tag alone on the line.
            if (isClosingTag)
                return new ClosingTagBlockType7();

            return new OpeningTagBlockType7();
        } finally {
            // Runs on every exit, including the early null returns, so the line reader obtained
            // above is always disposed.
            if (reader != null) {
                reader.dispose();
            }
        }
    }

    /**
     * Chooses the inline parser for the current position, or returns null. It shares the block
     * front end: the indentation limit, the '<', then the "<?" and "<!" forms. It does not look
     * the tag name up in any table. Every named tag maps to InlineOpenTag or InlineCloseTag, whose
     * parse then validates the whole tag.
     */
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.HTMLParser.GetParser(IInlineParsingContext)")
    public static InlineParser getInlineParser(IInlineParsingContext context) {
        SourceTextReader reader = context.getReader().getLineReader(false);
        try {
            reader.getSource();

            reader.getPosition();

            TextSpan indentSpan = SourceTextReaderExtensions.consumeIfAny(reader, new char[]{}).copy();

            if (TextExtensions.getWhitespaceCount(reader.getSource().getText(indentSpan.copy())) > 3)// Greater than 3 indents are actually an indented code block.
                return null;

            // Require opening '<'
            if (reader.peek(0) != '<')
                return null;

            // HTML block type 1 - script, style, textarea - no closing tag required.
            // HTML block type 2 - comments.
            // HTML block type 3 - processing instructions.
            // HTML block type 4 - declarations.
            // HTML block type 5 - cdata sections.
            switch (reader.peek(1)) {
                // "<?" gives InlineProcessingInstruction, which searches for "?>" only when its
                // parse runs.
                case '?':
                    if (SourceTextReaderExtensions.match(reader, "<?"))
                        return new InlineProcessingInstruction();
                    else
                        return null;

                // Same order as the block case: comment first, then "<!" plus a letter, then
                // CDATA. Anything else after "<!", such as "<!1", returns null.
                case '!':
                    if (SourceTextReaderExtensions.match(reader, "<!--"))
                        return new InlineComment();
                    else if (SourceTextReaderExtensions.match(reader, "<!") && CharHelper.isLetter(reader.peek(2)))
                        return new InlineDeclaration();
                    else if (SourceTextReaderExtensions.match(reader, "<![CDATA["))
                        return new InlineCdataSection();
                    else
                        return null;
            }

            // Skip '<' so the slash and name checks read the characters after it.
            reader.advance();

            // Closing tag.
            boolean isClosingTag = reader.peek() == '/';
            if (isClosingTag) {
                reader.advance();
            }

            // Tag name.
            TextSpan tagNameSpan = SourceTextReaderExtensions.consumeUntil(reader, new AsyncFunc1<Character, Boolean>() {
                public String getMethodName() {
                    return "System.Char.IsLetter(char)";
                }

                @Override
                public Boolean invoke(Character character) {
                    return CharHelper.isLetter(character.charValue());
                }
            }).copy();

            if (tagNameSpan.isEmpty())
                return null;

            // "</em" gives InlineCloseTag and "<em" gives InlineOpenTag. Nothing after the name is
            // checked here.
            if (isClosingTag)
                return new InlineCloseTag();

            return new InlineOpenTag();
        } finally {
            if (reader != null) {
                reader.dispose();
            }
        }
    }

    /**
     * Quick test of whether an inline HTML construct could start here. Unlike getInlineParser, it
     * applies no indentation limit and accepts "<?" or "<!" followed by anything. So true does not
     * promise that getInlineParser returns a parser: "<!1" passes here but yields null there.
     */
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.HTMLParser.CanParse(IInlineParsingContext)")
    public static boolean canParseInline(IInlineParsingContext context) {
        SourceTextReader reader = context.getReader().getLineReader(false);
        try {
            // Require opening '<'
            if (reader.next() != '<')
                return false;

            // HTML block type 1 - script, style, textarea - no closing tag required.
            // HTML block type 2 - comments.
            // HTML block type 3 - processing instructions.
            // HTML block type 4 - declarations.
            // HTML block type 5 - cdata sections.
            if (SourceTextReaderExtensions.match(reader, "?") || SourceTextReaderExtensions.match(reader, "!"))
                return true;

            // next() has already consumed '<', so the "?" and "!" matches above test the character
            // right after it. When neither matched, this peek sees that same character.
            if (reader.peek() == '/')
                reader.advance();

            // Tag name.
            TextSpan tagNameSpan = SourceTextReaderExtensions.consumeUntil(reader, new AsyncFunc1<Character, Boolean>() {
                public String getMethodName() {
                    return "System.Char.IsLetter(char)";
                }

                @Override
                public Boolean invoke(Character character) {
                    return CharHelper.isLetter(character.charValue());
                }
            }).copy();
            // An empty name, as in "<>" or "< a", gives false.
            if (tagNameSpan.isEmpty())
                return false;

            return true;
        } finally {
            if (reader != null) {
                reader.dispose();
            }
        }
    }

    /**
     * Block counterpart of canParseInline. It measures leading text with consumeUntil and an
     * in-line whitespace predicate instead of consumeIfAny, then applies the same limit of three.
     * Like the inline check, it is looser than getBlockParser. "<!1" returns true here while
     * getBlockParser returns null, and a tag name is never checked against the table.
     */
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.HTMLParser.CanParse(IBlockParsingContext)")
    public static boolean canParseBlock(IBlockParsingContext context) {
        SourceTextReader reader = context.getReader().getLineReader(false);
        try {
            TextSpan indentSpan = SourceTextReaderExtensions.consumeUntil(reader, new AsyncFunc1<Character, Boolean>() {
                public String getMethodName() {
                    return "Aspose.Html.Common.TextUtils.CharUtils.IsUnicodeWhitespaceCharacterWithInLine(char)";
                }

                @Override
                public Boolean invoke(Character character) {
                    return CharUtils.isUnicodeWhitespaceCharacterWithInLine(character.charValue());
                }
            }).copy();

            if (TextExtensions.getWhitespaceCount(reader.getSource().getText(indentSpan.copy())) > 3)// Greater than 3 indents are actually an indented code block.
                return false;

            // Require opening '<'
            if (reader.next() != '<')
                return false;

            // HTML block type 1 - script, style, textarea - no closing tag required.
            // HTML block type 2 - comments.
            // HTML block type 3 - processing instructions.
            // HTML block type 4 - declarations.
            // HTML block type 5 - cdata sections.
            if (SourceTextReaderExtensions.match(reader, "?") || SourceTextReaderExtensions.match(reader, "!"))
                return true;

            // A '/' after '<' is skipped so that "</p>" and "<p>" reach the same name scan.
            if (reader.peek() == '/')
                reader.advance();

            // Tag name.
            TextSpan tagNameSpan = SourceTextReaderExtensions.consumeUntil(reader, new AsyncFunc1<Character, Boolean>() {
                public String getMethodName() {
                    return "System.Char.IsLetter(char)";
                }

                @Override
                public Boolean invoke(Character character) {
                    return CharHelper.isLetter(character.charValue());
                }
            }).copy();
            if (tagNameSpan.isEmpty())
                return false;

            return true;
        } finally {
            if (reader != null) {
                reader.dispose();
            }
        }
    }

    /**
     * Tells whether a tag name, in any letter case, belongs to the type 6 table. It upper-cases
     * again, so direct callers need not. Any index from 0 to 61, which covers all 62 entries of
     * the table, returns true, and any other result returns false. Example: "div" becomes "DIV",
     * is found, and returns true; "span" returns false.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.HTMLParser.IsType6(string)")
    private static boolean isBlockType6Tag(String tagName) {
        switch (blockTagNames.indexOf(Strings.toUpper(tagName))) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
            case 45:
            case 46:
            case 47:
            case 48:
            case 49:
            case 50:
            case 51:
            case 52:
            case 53:
            case 54:
            case 55:
            case 56:
            case 57:
            case 58:
            case 59:
            case 60:
            case 61:
                return true;
            default:
                return false;
        }
    }

    /**
     * Scans one opening tag with a small state machine, starting with the reader on its '<'. On
     * success it returns the span from that '<' through the closing '>' and leaves the reader just
     * after '>'. On an invalid character, or when next() yields '\0' first, it returns an empty
     * span and leaves the reader where scanning stopped, so callers must reset it. Trace of <a
     * href="x">: a to InTagName, space to WaitForAttributeName, h to InAttributeName, = to
     * WaitForAttributeValue, " to InQuotedAttributeValue, x, " to InQuotedAttributeValueEnding, >
     * returns the span.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.HTMLParser.ParseOpenTag(SourceTextReader)")
    private static TextSpan parseOpenTag(SourceTextReader reader) {
        // p marks the '<', so the returned span includes it.
        int p = reader.getPosition();

        // These final locals are compile-time constants, which lets them serve as case labels.
        // Only their distinctness matters.
        final int WaitForTagName = 1;
        final int InTagName = 2;
        final int WaitForAttributeName__SlashStartsEnding = 3;
        final int InAttributeName = 4;
        final int ContinueAttributeName = 6;
        final int WaitForAttributeValue__SlashStartsEnding = 7;
        final int InUnquotedAttributeValue = 8;
        final int InQuotedAttributeValue = 9;
        final int InQuotedAttributeValueEnding = 10;
        final int InTagEnding = 11;
        // The '<' is skipped without a check; callers reach this scanner only after seeing it.
        reader.advance();
        // Remembers which quote began a quoted value, so the other kind may appear inside. In
        // title='say "hi"' the double quotes do not end the value.
        char openingQuote = 0;
        int state = WaitForTagName;

        char c;
        // Each next() moves past the character it returns. So when '>' is handled, getPosition()
        // is already one past it and the span includes '>'.
        while ((c = reader.next()) != '\0') {
            switch (state) {
                // The first character after '<' must be a letter; "< a>" and "<1>" both fail here.
                case WaitForTagName:
                    switch (c) {
                        case ' ':
                        case '\t':
                        case '\r':
                        case '\n':
                            // Tag name is missing.
                            return TextSpan.createEmpty();

                        default:
                            if (CharHelper.isLetter(c)) {
                                state = InTagName;
                            } else {
                                // Invalid character.
                                return TextSpan.createEmpty();
                            }
                            break;
                    }
                    break;

                // Tag names take letters, digits and '-', so "<my-tag>" is accepted. Whitespace
                // moves on to attributes, and '/' moves to the self-closing ending.
                case InTagName:
                    switch (c) {
                        case ' ':
                        case '\t':
                        case '\r':
                        case '\n':
                            state = WaitForAttributeName__SlashStartsEnding;
                            break;

                        case '/':
                            state = InTagEnding;
                            break;

                        case '-':
                            break;

                        case '>':
                            return TextSpan.createFromStartEnd(p, reader.getPosition());

                        default:
                            if (!CharHelper.isLetterOrDigit(c)) {
                                // Invalid character.
                                return TextSpan.createEmpty();
                            }
                            break;
                    }
                    break;

                // Between attributes, a name may begin with a letter, '_' or ':'. A stray
                // character such as '@' fails the whole tag.
                case WaitForAttributeName__SlashStartsEnding:
                    switch (c) {
                        case '_':
                        case ':':
                            state = InAttributeName;
                            break;

                        case ' ':
                        case '\t':
                        case '\r':
                        case '\n':
                            break;

                        case '=':
                            state = WaitForAttributeValue__SlashStartsEnding;
                            break;

                        case '/':
                            state = InTagEnding;
                            break;

                        case '>':
                            return TextSpan.createFromStartEnd(p, reader.getPosition());

                        default:
                            if (CharHelper.isLetter(c)) {
                                state = InAttributeName;
                            } else {
                                // Invalid character.
                                return TextSpan.createEmpty();
                            }
                            break;
                    }
                    break;

                // Inside an attribute name '-', '.', ':' and '_' are also allowed, as in
                // "xml:lang" or "data-id". Whitespace after the name goes to
                // ContinueAttributeName, which still lets an '=' follow after spaces, as in "a =
                // b".
                case InAttributeName:
                    switch (c) {
                        case '-':
                        case '.':
                        case ':':
                        case '_':
                            break;

                        case ' ':
                        case '\t':
                        case '\r':
                        case '\n':
                            state = ContinueAttributeName;
                            break;

                        case '=':
                            state = WaitForAttributeValue__SlashStartsEnding;
                            break;

                        case '/':
                            state = InTagEnding;
                            break;

                        case '>':
                            return TextSpan.createFromStartEnd(p, reader.getPosition());

                        default:
                            if (!CharHelper.isLetterOrDigit(c)) {
                                // Invalid character.
                                return TextSpan.createEmpty();
                            }
                            break;
                    }
                    break;

                // The same choices as when waiting for an attribute name. A letter, '_' or ':'
                // starts a new attribute with no value, as in "<input disabled checked>".
                case ContinueAttributeName:
                    switch (c) {
                        case '_':
                        case ':':
                            state = InAttributeName;
                            break;

                        case ' ':
                        case '\t':
                        case '\r':
                        case '\n':
                            break;

                        case '=':
                            state = WaitForAttributeValue__SlashStartsEnding;
                            break;

                        case '/':
                            state = InTagEnding;
                            break;

                        case '>':
                            return TextSpan.createFromStartEnd(p, reader.getPosition());

                        default:
                            if (CharHelper.isLetter(c)) {
                                state = InAttributeName;
                            } else {
                                // Invalid character.
                                return TextSpan.createEmpty();
                            }
                            break;
                    }
                    break;

                // Whitespace before the value is skipped. A '=' or '>' where the value should be
                // fails the tag, as in "<a b=>".
                case WaitForAttributeValue__SlashStartsEnding:
                    switch (c) {
                        case ' ':
                        case '\t':
                        case '\r':
                        case '\n':
                            break;

                        case '=':
                        case '>':
                            // Wrong value
                            return TextSpan.createEmpty();

                        case '"':
                        case '\'':
                            state = InQuotedAttributeValue;
                            openingQuote = c;
                            break;

                        case '/':
                            state = InTagEnding;
                            break;

                        default:
                            state = InUnquotedAttributeValue;
                            break;
                    }
                    break;

                // An unquoted value ends at whitespace, '/' or '>'. Any of < = ` " ' inside it
                // fails the tag, e.g. "<a b=x'y>".
                case InUnquotedAttributeValue:
                    switch (c) {
                        case '<':
                        case '=':
                        case '`':
                        case '"':
                        case '\'':
                            // Invalid character.
                            return TextSpan.createEmpty();

                        case ' ':
                        case '\t':
                        case '\r':
                        case '\n':
                            state = WaitForAttributeName__SlashStartsEnding;
                            break;

                        case '/':
                            state = InTagEnding;
                            break;

                        case '>':
                            return TextSpan.createFromStartEnd(p, reader.getPosition());

                        default:
                            break;
                    }
                    break;

                // Inside quotes every character except the opening quote is taken, including '>'
                // and line breaks. So in title="a>b" the first '>' does not end the tag.
                case InQuotedAttributeValue:
                    switch (c) {
                        default:
                            if (c == openingQuote)
                                state = InQuotedAttributeValueEnding;
                            break;
                    }
                    break;

                // After the closing quote only whitespace, '/' or '>' may follow. "<a b="x"c>"
                // fails because c touches the quote.
                case InQuotedAttributeValueEnding:
                    switch (c) {
                        case ' ':
                        case '\t':
                        case '\r':
                        case '\n':
                            state = WaitForAttributeName__SlashStartsEnding;
                            break;

                        case '/':
                            state = InTagEnding;
                            break;

                        case '>':
                            return TextSpan.createFromStartEnd(p, reader.getPosition());

                        default:
                            // Invalid character.
                            return TextSpan.createEmpty();
                    }
                    break;

                // After '/' the very next character must be '>': "<br/>" succeeds while "<br/ >"
                // fails.
                case InTagEnding:
                    switch (c) {
                        case '>':
                            return TextSpan.createFromStartEnd(p, reader.getPosition());

                        default:
                            return TextSpan.createEmpty();
                    }
            }
        }

        // Reached when next() yields '\0' before the tag is complete.
        return TextSpan.createEmpty();
    }

    /**
     * Scans one closing tag, starting with the reader on "</". Whitespace is allowed before the
     * name and between the name and '>'. Names may contain letters, digits and '-'. Success
     * returns the span from '<' through '>' with the reader after it. Failure returns an empty
     * span with the reader left mid-tag, so callers reset it. Trace of "</div >": d to InTagName,
     * i, v, space to TagEnding, then > returns a span of all seven characters.
     */
    @ApiField
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.HTMLParser.ParseClosingTag(SourceTextReader)")
    private static TextSpan parseClosingTag(SourceTextReader reader) {
        int p = reader.getPosition();

        reader.getSource();

        final int WaitForTagName = 1;
        final int InTagName = 2;
        final int TagEnding = 3;

        // Skips both '<' and '/'; callers choose this scanner only after seeing the slash.
        reader.advance(2);
        int state = WaitForTagName;

        char c;
        while ((c = reader.next()) != '\0') {
            switch (state) {
                case WaitForTagName:
                    switch (c) {
                        case ' ':
                        case '\t':
                        case '\r':
                        case '\n':
                            break;

                        default:
                            if (CharHelper.isLetter(c)) {
                                state = InTagName;
                            } else {
                                // Invalid character.
                                return TextSpan.createEmpty();
                            }
                            break;
                    }
                    break;

                case InTagName:
                    switch (c) {
                        case ' ':
                        case '\t':
                        case '\r':
                        case '\n':
                            state = TagEnding;
                            break;

                        case '>':
                            return TextSpan.createFromStartEnd(p, reader.getPosition());

                        default:
                            // '-' is accepted only after the first letter, since WaitForTagName
                            // takes letters alone.
                            if (!CharHelper.isLetterOrDigit(c) && (c != '-'))
                                return TextSpan.createEmpty();
                            break;
                    }
                    break;

                // After the name only more whitespace and then '>' may follow. Attributes fail, as
                // in "</a x>".
                case TagEnding:
                    switch (c) {
                        case ' ':
                        case '\t':
                        case '\r':
                        case '\n':
                            break;

                        case '>':
                            return TextSpan.createFromStartEnd(p, reader.getPosition());

                        default:
                            return TextSpan.createEmpty();
                    }
                    break;
            }
        }

        return TextSpan.createEmpty();
    }

    /**
     * Inline parser for a closing tag such as "</em>". parse either consumes the whole tag, pushes
     * an inline proxy around a fragment whose single text child covers the tag, and returns
     * HANDLED, or it restores the reader to its start and returns NONE.
     */
    @ApiField
    @DocReference(value = "T:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.HTMLParser.InlineCloseTag")
    private static class InlineCloseTag extends InlineParser {
        @Override
        @ApiMethod
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.HTMLParser.InlineCloseTag.Parse(IInlineParsingContext)")
        public InlineParsingInstruction parse(IInlineParsingContext context) {
            SourceTextReader reader = context.getReader();
            int p = reader.getPosition();

            TextSpan tagSpan = parseClosingTag(reader).copy();
            if (tagSpan.isEmpty()) {
                // parseClosingTag may stop mid-tag. This reset is what leaves the reader unmoved
                // for the next parser to try.
                reader.reset(p);
                return InlineParsingInstruction.NONE;
            }

            MarkdownSyntaxFactory svc = context.getSyntaxFactory();
            HtmlFragmentSyntax html = svc.htmlFragment();

            // The fragment's content is exactly the scanned span, from '<' to '>' inclusive, and
            // the reader is already past it.
            html.appendChild(svc.text(reader.getSource(), tagSpan.copy()));

            context.push(svc.inlineProxy(html));
            return InlineParsingInstruction.HANDLED;
        }
    }

    /**
     * Inline parser for an opening tag. It keeps the same contract as InlineCloseTag but validates
     * with parseOpenTag, so attributes and the "/>" ending are accepted: <img src="a.png"/>
     * becomes one fragment.
     */
    @ApiField
    @DocReference(value = "T:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.HTMLParser.InlineOpenTag")
    private static class InlineOpenTag extends InlineParser {
        @Override
        @ApiMethod
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.HTMLParser.InlineOpenTag.Parse(IInlineParsingContext)")
        public InlineParsingInstruction parse(IInlineParsingContext context) {
            SourceTextReader reader = context.getReader();
            int p = reader.getPosition();

            TextSpan tagSpan = parseOpenTag(reader).copy();
            if (tagSpan.isEmpty()) {
                reader.reset(p);
                return InlineParsingInstruction.NONE;
            }

            MarkdownSyntaxFactory svc = context.getSyntaxFactory();
            HtmlFragmentSyntax html = svc.htmlFragment();

            html.appendChild(svc.text(reader.getSource(), tagSpan.copy()));

            context.push(svc.inlineProxy(html));
            return InlineParsingInstruction.HANDLED;
        }
    }

    /**
     * Inline processing instruction, from "<?" to the first "?>". If next() yields '\0' before any
     * "?>", the reader goes back and NONE is returned.
     */
    @ApiField
    @DocReference(value = "T:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.HTMLParser.InlineProcessingInstruction")
    private static class InlineProcessingInstruction extends InlineParser {
        @Override
        @ApiMethod
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.HTMLParser.InlineProcessingInstruction.Parse(IInlineParsingContext)")
        public InlineParsingInstruction parse(IInlineParsingContext context) {
            SourceTextReader reader = context.getReader();
            SourceText source = reader.getSource();
            MarkdownSyntaxFactory svc = context.getSyntaxFactory();
            int p = reader.getPosition();

            // Skips "<?" before the scan for the end marker.
            reader.advance(2);
            SourceTextReaderExtensions.consumeUntil(reader, new AsyncFunc1<Character, Boolean>() {
                public String getMethodName() {
                    return "System.Char.IsLetter(char)";
                }

                @Override
                public Boolean invoke(Character character) {
                    return CharHelper.isLetter(character.charValue());
                }
            });

            char c;
            while ((c = reader.next()) != '\0') {
                // On '?' the reader already sits on the following character, so peek() tests for
                // '>' and advance() steps over it. That makes the span end right after "?>": "<?x
                // a?>" gives a span of seven characters.
                if (c == '?' && reader.peek() == '>') {
                    reader.advance();
                    HtmlFragmentSyntax html = svc.htmlFragment();

                    html.appendChild(svc.text(source, TextSpan.createFromStartEnd(p, reader.getPosition()).copy().copy()));

                    context.push(svc.inlineProxy(html));
                    return InlineParsingInstruction.HANDLED;
                }
            }

            return rewind(reader, p);
        }

        /**
         * Shared failure path. It restores position p and reports NONE, so the caller can try
         * another parser from the same spot.
         */
        @ApiField
        @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.HTMLParser.InlineProcessingInstruction.None(SourceTextReader,int)")
        private InlineParsingInstruction rewind(SourceTextReader reader, int p) {
            reader.reset(p);
            return InlineParsingInstruction.NONE;
        }
    }

    /**
     * Inline CDATA section, from "<![CDATA[" to the first "]]>". Without one, the reader is
     * rewound and NONE is returned.
     */
    @ApiField
    @DocReference(value = "T:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.HTMLParser.InlineCdataSection")
    private static class InlineCdataSection extends InlineParser {
        @Override
        @ApiMethod
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.HTMLParser.InlineCdataSection.Parse(IInlineParsingContext)")
        public InlineParsingInstruction parse(IInlineParsingContext context) {
            SourceTextReader reader = context.getReader();
            SourceText source = reader.getSource();
            MarkdownSyntaxFactory svc = context.getSyntaxFactory();
            int p = reader.getPosition();

            // Nine characters is the length of "<![CDATA[".
            reader.advance(9);
            SourceTextReaderExtensions.consumeUntil(reader, new AsyncFunc1<Character, Boolean>() {
                public String getMethodName() {
                    return "System.Char.IsLetter(char)";
                }

                @Override
                public Boolean invoke(Character character) {
                    return CharHelper.isLetter(character.charValue());
                }
            });

            char c;
            while ((c = reader.next()) != '\0') {
                // After next() returns the first ']', match checks that the next two characters
                // are "]>". advance(2) then moves past them, so the span ends after "]]>".
                if (c == ']' && SourceTextReaderExtensions.match(reader, "]>")) {
                    reader.advance(2);
                    HtmlFragmentSyntax html = svc.htmlFragment();

                    html.appendChild(svc.text(source, TextSpan.createFromStartEnd(p, reader.getPosition()).copy().copy()));

                    context.push(svc.inlineProxy(html));
                    return InlineParsingInstruction.HANDLED;
                }
            }

            return rewind(reader, p);
        }

        @ApiField
        @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.HTMLParser.InlineCdataSection.None(SourceTextReader,int)")
        private InlineParsingInstruction rewind(SourceTextReader reader, int p) {
            reader.reset(p);
            return InlineParsingInstruction.NONE;
        }
    }

    /**
     * Inline declaration such as "<!DOCTYPE html>", taken from "<!" through the first '>'.
     */
    @ApiField
    @DocReference(value = "T:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.HTMLParser.InlineDeclaration")
    private static class InlineDeclaration extends InlineParser {
        @Override
        @ApiMethod
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.HTMLParser.InlineDeclaration.Parse(IInlineParsingContext)")
        public InlineParsingInstruction parse(IInlineParsingContext context) {
            SourceTextReader reader = context.getReader();
            SourceText source = reader.getSource();
            MarkdownSyntaxFactory svc = context.getSyntaxFactory();
            int p = reader.getPosition();

            // Skips "<!"; getInlineParser chose this parser only because a letter follows it.
            reader.advance(2);
            SourceTextReaderExtensions.consumeUntil(reader, new AsyncFunc1<Character, Boolean>() {
                public String getMethodName() {
                    return "System.Char.IsLetter(char)";
                }

                @Override
                public Boolean invoke(Character character) {
                    return CharHelper.isLetter(character.charValue());
                }
            });

            char c;
            while ((c = reader.next()) != '\0') {
                // next() has already stepped over '>', so the span end taken from getPosition()
                // includes it.
                if (c == '>') {
                    HtmlFragmentSyntax html = svc.htmlFragment();

                    html.appendChild(svc.text(source, TextSpan.createFromStartEnd(p, reader.getPosition()).copy().copy()));

                    context.push(svc.inlineProxy(html));
                    return InlineParsingInstruction.HANDLED;
                }
            }

            return rewind(reader, p);
        }

        @ApiField
        @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.HTMLParser.InlineDeclaration.None(SourceTextReader,int)")
        private InlineParsingInstruction rewind(SourceTextReader reader, int p) {
            reader.reset(p);
            return InlineParsingInstruction.NONE;
        }
    }

    /**
     * Inline HTML comment, from "<!--" to the first "-->". Two shapes are refused: a body that
     * starts with ">" or "->", and any "--" inside the body that is not part of "-->".
     */
    @ApiField
    @DocReference(value = "T:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.HTMLParser.InlineComment")
    private static class InlineComment extends InlineParser {
        @Override
        @ApiMethod
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.HTMLParser.InlineComment.Parse(IInlineParsingContext)")
        public InlineParsingInstruction parse(IInlineParsingContext context) {
            SourceTextReader reader = context.getReader();
            SourceText source = reader.getSource();
            MarkdownSyntaxFactory svc = context.getSyntaxFactory();
            int p = reader.getPosition();

            // Skips "<!--". The checks below test what follows it, so "<!-->" and "<!--->" are
            // rejected.
            reader.advance(4);
            if (SourceTextReaderExtensions.match(reader, ">") || SourceTextReaderExtensions.match(reader, "->"))
                return rewind(reader, p);

            char c;
            while ((c = reader.next()) != '\0') {
                // When '-' is followed by "->", the comment ends, and advance(2) steps over "->"
                // so the span includes all of "-->". Otherwise a second '-' right after means "--"
                // inside the body, so "<!-- a -- b -->" fails at its first "--".
                if (c == '-') {
                    if (SourceTextReaderExtensions.match(reader, "->")) {
                        reader.advance(2);
                        HtmlFragmentSyntax html = svc.htmlFragment();

                        html.appendChild(svc.text(source, TextSpan.createFromStartEnd(p, reader.getPosition()).copy().copy()));

                        context.push(svc.inlineProxy(html));
                        return InlineParsingInstruction.HANDLED;
                    } else if (reader.peek() == '-')
                        return rewind(reader, p);
                }
            }

            return rewind(reader, p);
        }

        @ApiField
        @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.HTMLParser.InlineComment.None(SourceTextReader,int)")
        private InlineParsingInstruction rewind(SourceTextReader reader, int p) {
            reader.reset(p);
            return InlineParsingInstruction.NONE;
        }
    }

    /**
     * Block parser for a type 7 closing tag that stands alone on a line, e.g. "</span>". parse
     * rejects the line unless a valid closing tag is followed only by whitespace. continueBlock
     * then adds lines until a blank one.
     */
    @ApiField
    @DocReference(value = "T:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.HTMLParser.ClosingTagBlockType7")
    private static class ClosingTagBlockType7 extends BlockParser {
        @Override
        @ApiMethod
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.HTMLParser.ClosingTagBlockType7.Parse(IBlockParsingContext)")
        public LineParsingInstruction parse(IBlockParsingContext context) {
            SourceTextReader reader = context.getReader().getLineReader();
            SourceText source = reader.getSource();
            // p is taken before the indentation is consumed, so rewind restores the line exactly
            // as it was.
            int p = reader.getPosition();
            MarkdownSyntaxFactory svc = context.getSyntaxFactory();

            // The indentation is kept apart so it can be attached as leading trivia rather than as
            // fragment text.
            TextSpan indentSpan = SourceTextReaderExtensions.consumeIfAny(reader, new char[]{}).copy();
            TextSpan tagSpan = parseClosingTag(reader).copy();
            if (tagSpan.isEmpty())
                return rewind(reader, p);

            // Type 7 allows nothing but whitespace after the tag: "</span>" passes and "</span>
            // more" is rejected.
            if (!SourceTextReaderExtensions.isWhiteSpaceOrEmpty(reader)) {
                return rewind(reader, p);
            }

            HtmlFragmentSyntax html = svc.htmlFragment();

            // The text starts at the tag's '<', so the indentation appears only in the trivia
            // below.
            html.appendChild(svc.text(source.getText(tagSpan.getStart())));
            if (!indentSpan.isEmpty()) {
                html.getLeadingTrivia().add(svc.trivia(source, indentSpan.copy()));
            }

            context.push(svc.blockProxy(html));
            // nextLine reports that the line is used up. The block stays open for continueBlock.
            return LineParsingInstruction.nextLine;
        }

        @ApiField
        @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.HTMLParser.ClosingTagBlockType7.None(SourceTextReader,int)")
        private LineParsingInstruction rewind(SourceTextReader reader, int p) {
            reader.reset(p);
            return LineParsingInstruction.none;
        }

        @Override
        @ApiMethod
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.HTMLParser.ClosingTagBlockType7.Continue(BlockSyntaxDescriptor,IBlockParsingContext)")
        public LineParsingInstruction continueBlock(BlockDescriptor blockDescriptor, IBlockParsingContext context) {
            // A blank or whitespace-only line ends the block. The descriptor is closed,
            // continuation is returned, and that line is not added to the fragment.
            SourceTextReader reader = context.getReader().getLineReader();
            if (SourceTextReaderExtensions.isWhiteSpaceOrEmpty(reader)) {

                blockDescriptor.close();
                return LineParsingInstruction.continuation;
            }

            SourceText source = reader.getSource();
            MarkdownSyntaxFactory svc = context.getSyntaxFactory();
            int p = reader.getPosition();

            // The cast assumes the descriptor holds the block proxy pushed by parse, wrapping an
            // HtmlFragmentSyntax. Any other block here would throw ClassCastException.
            HtmlFragmentSyntax fragment = (HtmlFragmentSyntax) ((((BlockProxy) blockDescriptor.getBlock())).getTarget());
            // Any non-blank line is added whole from the reader's position, whatever HTML or
            // Markdown it holds.
            fragment.appendChild(svc.text(source.getText(p)));
            return LineParsingInstruction.nextLine;
        }

        @Override
        @ApiMethod
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.HTMLParser.ClosingTagBlockType7.GetParserType()")
        public int getParserType() {
            // Matches the number in the class name; the opening and closing type 7 parsers share
            // it.
            return 7;
        }
    }

    /**
     * Block parser for a type 7 opening tag alone on its line, such as <span class="x">. It
     * mirrors ClosingTagBlockType7 but validates with parseOpenTag, so attributes and a "/>"
     * ending are accepted. Text after the tag on the same line rejects it.
     */
    @ApiField
    @DocReference(value = "T:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.HTMLParser.OpeningTagBlockType7")
    private static class OpeningTagBlockType7 extends BlockParser {
        @Override
        @ApiMethod
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.HTMLParser.OpeningTagBlockType7.Parse(IBlockParsingContext)")
        public LineParsingInstruction parse(IBlockParsingContext context) {
            SourceTextReader reader = context.getReader().getLineReader();
            SourceText source = reader.getSource();
            int p = reader.getPosition();
            MarkdownSyntaxFactory svc = context.getSyntaxFactory();

            TextSpan indentSpan = SourceTextReaderExtensions.consumeIfAny(reader, new char[]{}).copy();
            TextSpan tagSpan = parseOpenTag(reader).copy();
            if (tagSpan.isEmpty())
                return rewind(reader, p);

            // "<em>" alone passes, while "<em>word" is rejected because text follows the tag.
            if (!SourceTextReaderExtensions.isWhiteSpaceOrEmpty(reader))
                return rewind(reader, p);

            HtmlFragmentSyntax html = svc.htmlFragment();

            html.appendChild(svc.text(source.getText(tagSpan.getStart())));
            if (!indentSpan.isEmpty()) {
                html.getLeadingTrivia().add(svc.trivia(source, indentSpan.copy()));
            }

            context.push(svc.blockProxy(html));
            return LineParsingInstruction.nextLine;
        }

        @ApiField
        @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.HTMLParser.OpeningTagBlockType7.None(SourceTextReader,int)")
        private LineParsingInstruction rewind(SourceTextReader reader, int p) {
            reader.reset(p);
            return LineParsingInstruction.none;
        }

        @Override
        @ApiMethod
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.HTMLParser.OpeningTagBlockType7.Continue(BlockSyntaxDescriptor,IBlockParsingContext)")
        public LineParsingInstruction continueBlock(BlockDescriptor blockDescriptor, IBlockParsingContext context) {
            // Lines keep joining the fragment until the first blank line, which closes the block
            // without being added.
            SourceTextReader reader = context.getReader().getLineReader();
            if (SourceTextReaderExtensions.isWhiteSpaceOrEmpty(reader)) {
                blockDescriptor.close();
                return LineParsingInstruction.continuation;
            }

            SourceText source = reader.getSource();
            MarkdownSyntaxFactory svc = context.getSyntaxFactory();
            int p = reader.getPosition();

            HtmlFragmentSyntax fragment = (HtmlFragmentSyntax) ((((BlockProxy) blockDescriptor.getBlock())).getTarget());
            fragment.appendChild(svc.text(source.getText(p)));
            return LineParsingInstruction.nextLine;
        }

        @Override
        @ApiMethod
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.HTMLParser.OpeningTagBlockType7.GetParserType()")
        public int getParserType() {
            return 7;
        }
    }

    /**
     * Block parser for a closing tag from the type 6 table, e.g. "</div>". It checks only the name
     * and the character right after it, so anything later on the line becomes part of the block.
     */
    @ApiField
    @DocReference(value = "T:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.HTMLParser.ClosingTagBlockType6")
    private static class ClosingTagBlockType6 extends BlockParser {
        @Override
        @ApiMethod
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.HTMLParser.ClosingTagBlockType6.Parse(IBlockParsingContext)")
        public LineParsingInstruction parse(IBlockParsingContext context) {
            SourceTextReader reader = context.getReader().getLineReader();
            SourceText source = reader.getSource();
            int p = reader.getPosition();
            MarkdownSyntaxFactory svc = context.getSyntaxFactory();

            TextSpan indentSpan = SourceTextReaderExtensions.consumeIfAny(reader, new char[]{}).copy();
            // p2 marks the '<' after the indentation; the fragment text starts there.
            int p2 = reader.getPosition();

            // Skips "</" before the name.
            reader.advance(2);
            SourceTextReaderExtensions.consumeUntil(reader, new AsyncFunc1<Character, Boolean>() {
                public String getMethodName() {
                    return "System.Char.IsLetter(char)";
                }

                @Override
                public Boolean invoke(Character character) {
                    return CharHelper.isLetter(character.charValue());
                }
            });

            // The name must be followed by whitespace, a line break or '>'. "</div>" and "</div x"
            // pass, while "</div/" is rejected.
            char c = reader.peek();
            if (' ' != c && '\t' != c && '\n' != c && '\r' != c && '>' != c) {
                return rewind(reader, p);
            }

            HtmlFragmentSyntax html = svc.htmlFragment();

            // Unlike type 7, the rest of the line is not checked: "</div> text" is accepted and
            // kept whole.
            html.appendChild(svc.text(source.getText(p2)));
            if (!indentSpan.isEmpty()) {
                html.getLeadingTrivia().add(svc.trivia(source, indentSpan.copy()));
            }

            context.push(svc.blockProxy(html));
            return LineParsingInstruction.nextLine;
        }

        @ApiField
        @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.HTMLParser.ClosingTagBlockType6.None(SourceTextReader,int)")
        private LineParsingInstruction rewind(SourceTextReader reader, int p) {
            reader.reset(p);
            return LineParsingInstruction.none;
        }

        @Override
        @ApiMethod
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.HTMLParser.ClosingTagBlockType6.Continue(BlockSyntaxDescriptor,IBlockParsingContext)")
        public LineParsingInstruction continueBlock(BlockDescriptor blockDescriptor, IBlockParsingContext context) {
            SourceTextReader reader = context.getReader().getLineReader();
            // A blank line closes a type 6 block; any other line is appended as it is.
            if (SourceTextReaderExtensions.isWhiteSpaceOrEmpty(reader)) {
                blockDescriptor.close();
                return LineParsingInstruction.continuation;
            }

            SourceText source = reader.getSource();
            MarkdownSyntaxFactory svc = context.getSyntaxFactory();
            int p = reader.getPosition();

            HtmlFragmentSyntax fragment = (HtmlFragmentSyntax) ((((BlockProxy) blockDescriptor.getBlock())).getTarget());
            fragment.appendChild(svc.text(source.getText(p)));
            return LineParsingInstruction.nextLine;
        }

        @Override
        @ApiMethod
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.HTMLParser.ClosingTagBlockType6.GetParserType()")
        public int getParserType() {
            // Matches the number in the class name; both type 6 parsers return it.
            return 6;
        }
    }

    /**
     * Block parser for an opening tag from the type 6 table, such as <div class="note">. Only '<',
     * the name and the character after it are checked. Attributes are not validated, so "<div
     * class=>" still opens a block.
     */
    @ApiField
    @DocReference(value = "T:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.HTMLParser.OpeningTagBlockType6")
    private static class OpeningTagBlockType6 extends BlockParser {
        @Override
        @ApiMethod
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.HTMLParser.OpeningTagBlockType6.Parse(IBlockParsingContext)")
        public LineParsingInstruction parse(IBlockParsingContext context) {
            SourceTextReader reader = context.getReader().getLineReader();
            SourceText source = reader.getSource();
            int p = reader.getPosition();
            MarkdownSyntaxFactory svc = context.getSyntaxFactory();

            TextSpan indentSpan = SourceTextReaderExtensions.consumeIfAny(reader, new char[]{}).copy();

            int p2 = reader.getPosition();
            // Only '<' is skipped here; the closing variant skips two characters for "</".
            reader.advance(1);

            SourceTextReaderExtensions.consumeUntil(reader, new AsyncFunc1<Character, Boolean>() {
                public String getMethodName() {
                    return "System.Char.IsLetter(char)";
                }

                @Override
                public Boolean invoke(Character character) {
                    return CharHelper.isLetter(character.charValue());
                }
            });

            // "<div>" and "<div id=a>" pass, while "<div/>" is rejected because '/' follows the
            // name.
            char c = reader.peek();
            if (' ' != c && '\t' != c && '\n' != c && '\r' != c && '>' != c) {
                return rewind(reader, p);
            }

            HtmlFragmentSyntax html = svc.htmlFragment();

            html.appendChild(svc.text(source.getText(p2)));
            if (!indentSpan.isEmpty()) {
                html.getLeadingTrivia().add(svc.trivia(source, indentSpan.copy()));
            }

            context.push(svc.blockProxy(html));
            return LineParsingInstruction.nextLine;
        }

        @ApiField
        @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.HTMLParser.OpeningTagBlockType6.None(SourceTextReader,int)")
        private LineParsingInstruction rewind(SourceTextReader reader, int p) {
            reader.reset(p);
            return LineParsingInstruction.none;
        }

        @Override
        @ApiMethod
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.HTMLParser.OpeningTagBlockType6.Continue(BlockSyntaxDescriptor,IBlockParsingContext)")
        public LineParsingInstruction continueBlock(BlockDescriptor blockDescriptor, IBlockParsingContext context) {
            SourceTextReader reader = context.getReader().getLineReader();
            // The same ending rule as the other tag blocks: the first blank line closes the block.
            if (SourceTextReaderExtensions.isWhiteSpaceOrEmpty(reader)) {
                blockDescriptor.close();
                return LineParsingInstruction.continuation;
            }

            SourceText source = reader.getSource();
            MarkdownSyntaxFactory svc = context.getSyntaxFactory();
            int p = reader.getPosition();

            HtmlFragmentSyntax fragment = (HtmlFragmentSyntax) ((((BlockProxy) blockDescriptor.getBlock())).getTarget());
            fragment.appendChild(svc.text(source.getText(p)));
            return LineParsingInstruction.nextLine;
        }

        @Override
        @ApiMethod
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.HTMLParser.OpeningTagBlockType6.GetParserType()")
        public int getParserType() {
            return 6;
        }
    }

    /**
     * Block parser for a CDATA section. Once chosen, it never rejects the line. parse always
     * pushes a fragment and closes it at once when "]]>" appears on the first line. continueBlock
     * appends each further line until one contains "]]>".
     */
    @ApiField
    @DocReference(value = "T:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.HTMLParser.BlockType5")
    private static class BlockType5 extends BlockParser {
        @Override
        @ApiMethod
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.HTMLParser.BlockType5.Parse(IBlockParsingContext)")
        public LineParsingInstruction parse(IBlockParsingContext context) {
            SourceTextReader reader = context.getReader().getLineReader();
            SourceText source = reader.getSource();
            reader.getPosition();
            MarkdownSyntaxFactory svc = context.getSyntaxFactory();

            TextSpan indentSpan = SourceTextReaderExtensions.consumeIfAny(reader, new char[]{}).copy();
            int p2 = reader.getPosition();
            // Skips the nine characters of "<![CDATA[" so the search starts in the content.
            reader.advance(9);

            boolean canCloseBlock = false;

            char c;
            while ((c = reader.next()) != '\0') {
                // Example: "<![CDATA[x]]>" closes on this line, while "<![CDATA[x" leaves the
                // block open.
                if (c == ']' && SourceTextReaderExtensions.match(reader, "]>")) {
                    canCloseBlock = true;
                    break;
                }
            }

            HtmlFragmentSyntax html = svc.htmlFragment();

            // The whole line from the '<' is kept, including anything after "]]>".
            html.appendChild(svc.text(source.getText(p2)));
            if (!indentSpan.isEmpty())
                html.getLeadingTrivia().add(svc.trivia(source, indentSpan.copy()));

            // Closing the descriptor right after the push ends the block with its first line.
            BlockDescriptor blockDescriptor = context.push(svc.blockProxy(html));
            if (canCloseBlock)
                blockDescriptor.close();

            return LineParsingInstruction.nextLine;
        }

        @Override
        @ApiMethod
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.HTMLParser.BlockType5.Continue(BlockSyntaxDescriptor,IBlockParsingContext)")
        public LineParsingInstruction continueBlock(BlockDescriptor blockDescriptor, IBlockParsingContext context) {
            SourceTextReader reader = context.getReader().getLineReader();
            SourceText source = reader.getSource();
            MarkdownSyntaxFactory svc = context.getSyntaxFactory();
            int p = reader.getPosition();
            boolean canCloseBlock = false;

            char c;
            // A blank line does not end this block. Every line is appended, and only one
            // containing "]]>" closes it.
            while ((c = reader.next()) != '\0') {
                if (c == ']' && SourceTextReaderExtensions.match(reader, "]>")) {
                    canCloseBlock = true;
                    break;
                }
            }

            HtmlFragmentSyntax fragment = (HtmlFragmentSyntax) ((((BlockProxy) blockDescriptor.getBlock())).getTarget());
            fragment.appendChild(svc.text(source.getText(p)));
            if (canCloseBlock)
                blockDescriptor.close();

            return LineParsingInstruction.nextLine;
        }

        @Override
        @ApiMethod
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.HTMLParser.BlockType5.GetParserType()")
        public int getParserType() {
            // Matches the number in the class name.
            return 5;
        }
    }

    /**
     * Block parser for a declaration such as "<!DOCTYPE html>". It opens on "<!" plus a letter and
     * ends on the first line containing '>', which may be the opening line.
     */
    @ApiField
    @DocReference(value = "T:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.HTMLParser.BlockType4")
    private static class BlockType4 extends BlockParser {
        @Override
        @ApiMethod
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.HTMLParser.BlockType4.Parse(IBlockParsingContext)")
        public LineParsingInstruction parse(IBlockParsingContext context) {
            SourceTextReader reader = context.getReader().getLineReader();
            SourceText source = reader.getSource();
            reader.getPosition();
            MarkdownSyntaxFactory svc = context.getSyntaxFactory();

            TextSpan indentSpan = SourceTextReaderExtensions.consumeIfAny(reader, new char[]{}).copy();
            int p2 = reader.getPosition();
            // Skips "<!"; the letter scan runs before the search for '>'.
            reader.advance(2);
            SourceTextReaderExtensions.consumeUntil(reader, new AsyncFunc1<Character, Boolean>() {
                public String getMethodName() {
                    return "System.Char.IsLetter(char)";
                }

                @Override
                public Boolean invoke(Character character) {
                    return CharHelper.isLetter(character.charValue());
                }
            });

            boolean canCloseBlock = false;

            char c;
            // Example: "<!DOCTYPE html>" closes at once, while a line holding only "<!DOCTYPE"
            // keeps the block open until a later '>'.
            while ((c = reader.next()) != '\0') {
                if (c == '>') {
                    canCloseBlock = true;
                    break;
                }
            }

            HtmlFragmentSyntax html = svc.htmlFragment();

            html.appendChild(svc.text(source.getText(p2)));
            if (!indentSpan.isEmpty()) {
                html.getLeadingTrivia().add(svc.trivia(source, indentSpan.copy()));
            }

            BlockDescriptor blockDescriptor = context.push(svc.blockProxy(html));
            if (canCloseBlock) {
                blockDescriptor.close();
            }
            return LineParsingInstruction.nextLine;
        }

        @Override
        @ApiMethod
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.HTMLParser.BlockType4.Continue(BlockSyntaxDescriptor,IBlockParsingContext)")
        public LineParsingInstruction continueBlock(BlockDescriptor blockDescriptor, IBlockParsingContext context) {
            SourceTextReader reader = context.getReader().getLineReader();
            SourceText source = reader.getSource();
            MarkdownSyntaxFactory svc = context.getSyntaxFactory();
            int p = reader.getPosition();
            boolean canCloseBlock = false;

            char c;
            // Each further line is appended, including the one holding '>', before the block is
            // closed.
            while ((c = reader.next()) != '\0') {
                if (c == '>') {
                    canCloseBlock = true;
                    break;
                }
            }

            HtmlFragmentSyntax fragment = (HtmlFragmentSyntax) ((((BlockProxy) blockDescriptor.getBlock())).getTarget());
            fragment.appendChild(svc.text(source.getText(p)));
            if (canCloseBlock)
                blockDescriptor.close();

            return LineParsingInstruction.nextLine;
        }

        @Override
        @ApiMethod
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.HTMLParser.BlockType4.GetParserType()")
        public int getParserType() {
            // Matches the number in the class name.
            return 4;
        }
    }

    /**
     * Block parser for a processing instruction. It opens on "<?" and ends on the first line
     * containing "?>".
     */
    @ApiField
    @DocReference(value = "T:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.HTMLParser.BlockType3")
    private static class BlockType3 extends BlockParser {
        @Override
        @ApiMethod
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.HTMLParser.BlockType3.Parse(IBlockParsingContext)")
        public LineParsingInstruction parse(IBlockParsingContext context) {
            SourceTextReader reader = context.getReader().getLineReader();
            SourceText source = reader.getSource();
            reader.getPosition();
            MarkdownSyntaxFactory svc = context.getSyntaxFactory();

            TextSpan indentSpan = SourceTextReaderExtensions.consumeIfAny(reader, new char[]{}).copy();
            int p2 = reader.getPosition();
            // Skipping "<?" keeps its '?' from being read as the start of "?>", so "<?>" does not
            // close on its first line.
            reader.advance(2);

            boolean canCloseBlock = false;

            char c;
            while ((c = reader.next()) != '\0') {
                // next() has consumed '?', so peek() looks at the character after it. "<?php echo
                // 1; ?>" closes at once.
                if (c == '?' && reader.peek() == '>') {
                    canCloseBlock = true;
                    break;
                }
            }

            HtmlFragmentSyntax html = svc.htmlFragment();

            html.appendChild(svc.text(source.getText(p2)));
            if (!indentSpan.isEmpty()) {
                html.getLeadingTrivia().add(svc.trivia(source, indentSpan.copy()));
            }

            BlockDescriptor blockDescriptor = context.push(svc.blockProxy(html));
            if (canCloseBlock) {
                blockDescriptor.close();
            }
            return LineParsingInstruction.nextLine;
        }

        @Override
        @ApiMethod
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.HTMLParser.BlockType3.Continue(BlockSyntaxDescriptor,IBlockParsingContext)")
        public LineParsingInstruction continueBlock(BlockDescriptor blockDescriptor, IBlockParsingContext context) {
            SourceTextReader reader = context.getReader().getLineReader();
            SourceText source = reader.getSource();
            MarkdownSyntaxFactory svc = context.getSyntaxFactory();
            int p = reader.getPosition();
            boolean canCloseBlock = false;

            char c;
            // Each continuation line is appended whole, and the block closes after the first line
            // holding "?>".
            while ((c = reader.next()) != '\0') {
                if (c == '?' && reader.peek() == '>') {
                    canCloseBlock = true;
                    break;
                }
            }

            HtmlFragmentSyntax fragment = (HtmlFragmentSyntax) ((((BlockProxy) blockDescriptor.getBlock())).getTarget());
            fragment.appendChild(svc.text(source.getText(p)));
            if (canCloseBlock) {
                blockDescriptor.close();
            }
            return LineParsingInstruction.nextLine;
        }

        @Override
        @ApiMethod
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.HTMLParser.BlockType3.GetParserType()")
        public int getParserType() {
            // Matches the number in the class name.
            return 3;
        }
    }

    /**
     * Block parser for an HTML comment. It opens on "<!--" and ends on the first line containing
     * "-->". Unlike InlineComment, it does not refuse "--" inside the body.
     */
    @ApiField
    @DocReference(value = "T:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.HTMLParser.BlockType2")
    private static class BlockType2 extends BlockParser {
        @Override
        @ApiMethod
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.HTMLParser.BlockType2.Parse(IBlockParsingContext)")
        public LineParsingInstruction parse(IBlockParsingContext context) {
            SourceTextReader reader = context.getReader().getLineReader();
            SourceText source = reader.getSource();
            reader.getPosition();
            MarkdownSyntaxFactory svc = context.getSyntaxFactory();

            TextSpan indentSpan = SourceTextReaderExtensions.consumeIfAny(reader, new char[]{}).copy();
            int p2 = reader.getPosition();
            // Skipping "<!--" keeps its own dashes from being read as the start of "-->".
            reader.advance(4);

            boolean canCloseBlock = false;

            char c;
            while ((c = reader.next()) != '\0') {
                // After next() returns '-', match checks for "->" right after it. "<!-- a -->"
                // closes on its first line.
                if (c == '-' && SourceTextReaderExtensions.match(reader, "->")) {
                    canCloseBlock = true;
                    break;
                }
            }

            HtmlFragmentSyntax html = svc.htmlFragment();

            html.appendChild(svc.text(source.getText(p2)));
            if (!indentSpan.isEmpty()) {
                html.getLeadingTrivia().add(svc.trivia(source, indentSpan.copy()));
            }

            BlockDescriptor blockDescriptor = context.push(svc.blockProxy(html));
            if (canCloseBlock) {
                blockDescriptor.close();
            }
            return LineParsingInstruction.nextLine;
        }

        @Override
        @ApiMethod
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.HTMLParser.BlockType2.Continue(BlockSyntaxDescriptor,IBlockParsingContext)")
        public LineParsingInstruction continueBlock(BlockDescriptor blockDescriptor, IBlockParsingContext context) {
            SourceTextReader reader = context.getReader().getLineReader();
            SourceText source = reader.getSource();
            MarkdownSyntaxFactory svc = context.getSyntaxFactory();
            int p = reader.getPosition();
            boolean canCloseBlock = false;

            char c;
            // A blank line does not end a comment block; only a line with "-->" does.
            while ((c = reader.next()) != '\0') {
                if (c == '-' && SourceTextReaderExtensions.match(reader, "->")) {
                    canCloseBlock = true;
                    break;
                }
            }

            HtmlFragmentSyntax fragment = (HtmlFragmentSyntax) ((((BlockProxy) blockDescriptor.getBlock())).getTarget());
            fragment.appendChild(svc.text(source.getText(p)));
            if (canCloseBlock) {
                blockDescriptor.close();
            }
            return LineParsingInstruction.nextLine;
        }

        @Override
        @ApiMethod
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.HTMLParser.BlockType2.GetParserType()")
        public int getParserType() {
            // Matches the number in the class name.
            return 2;
        }
    }

    /**
     * Block parser for the raw-text elements that getBlockParser sends here. It ends at the first
     * line containing any of the closing tags it searches for, not only the one matching the
     * opening name.
     */
    @ApiField
    @DocReference(value = "T:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.HTMLParser.BlockType1")
    private static class BlockType1 extends BlockParser {
        @Override
        @ApiMethod
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.HTMLParser.BlockType1.Parse(IBlockParsingContext)")
        public LineParsingInstruction parse(IBlockParsingContext context) {
            SourceTextReader reader = context.getReader().getLineReader();
            SourceText source = reader.getSource();
            // p is kept for rewind, in case the name check below fails.
            int p = reader.getPosition();
            MarkdownSyntaxFactory svc = context.getSyntaxFactory();

            TextSpan indentSpan = SourceTextReaderExtensions.consumeIfAny(reader, new char[]{}).copy();
            int p2 = reader.getPosition();

            // next() consumes the '<'; the indentation was consumed just before.
            reader.next();
            SourceTextReaderExtensions.consumeUntil(reader, new AsyncFunc1<Character, Boolean>() {
                public String getMethodName() {
                    return "System.Char.IsLetter(char)";
                }

                @Override
                public Boolean invoke(Character character) {
                    return CharHelper.isLetter(character.charValue());
                }
            });

            // The name must end at whitespace, a line break or '>'. "<script>" and "<style
            // type=x>" pass, while "<script/" is rejected.
            char c = reader.peek();
            if (' ' != c && '\t' != c && '\n' != c && '\r' != c && '>' != c) {
                return rewind(reader, p);
            }

            boolean canCloseBlock = false;
            // The search continues on the opening line after the name, so "<script>f()</script>"
            // closes at once.
            while ((c = reader.next()) != '\0') {
                // Only a '<' directly followed by '/' is tested further, and the matches then
                // start at that '/'.
                if (c == '<' && reader.peek() == '/') {
                    if (SourceTextReaderExtensions.match(reader, "") || SourceTextReaderExtensions.match(reader, "/script>")
                            || SourceTextReaderExtensions.match(reader, "/style>") || SourceTextReaderExtensions.match(reader, "/textarea>")) {
                        canCloseBlock = true;
                        break;
                    }
                }
            }

            HtmlFragmentSyntax html = svc.htmlFragment();

            html.appendChild(svc.text(source.getText(p2)));
            if (!indentSpan.isEmpty()) {
                html.getLeadingTrivia().add(svc.trivia(source, indentSpan.copy()));
            }

            BlockDescriptor blockDescriptor = context.push(svc.blockProxy(html));
            if (canCloseBlock) {
                blockDescriptor.close();
            }
            return LineParsingInstruction.nextLine;
        }

        @ApiField
        @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.HTMLParser.BlockType1.None(SourceTextReader,int)")
        private LineParsingInstruction rewind(SourceTextReader reader, int p) {
            reader.reset(p);
            return LineParsingInstruction.none;
        }

        @Override
        @ApiMethod
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.HTMLParser.BlockType1.Continue(BlockSyntaxDescriptor,IBlockParsingContext)")
        public LineParsingInstruction continueBlock(BlockDescriptor blockDescriptor, IBlockParsingContext context) {
            SourceTextReader reader = context.getReader().getLineReader();
            SourceText source = reader.getSource();
            MarkdownSyntaxFactory svc = context.getSyntaxFactory();
            int p = reader.getPosition();
            boolean canCloseBlock = false;

            char c;
            // Lines in between, blank ones included, are appended unchanged. Only a line with a
            // closing tag ends the block.
            while ((c = reader.next()) != '\0') {
                if (c == '<' && reader.peek() == '/') {
                    if (SourceTextReaderExtensions.match(reader, "") || SourceTextReaderExtensions.match(reader, "/script>")
                            || SourceTextReaderExtensions.match(reader, "/style>") || SourceTextReaderExtensions.match(reader, "/textarea>")) {
                        canCloseBlock = true;
                        break;
                    }
                }
            }

            HtmlFragmentSyntax fragment = (HtmlFragmentSyntax) ((((BlockProxy) blockDescriptor.getBlock())).getTarget());
            fragment.appendChild(svc.text(source.getText(p)));
            if (canCloseBlock) {
                blockDescriptor.close();
            }
            return LineParsingInstruction.nextLine;
        }

        @Override
        @ApiMethod
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.HTMLParser.BlockType1.GetParserType()")
        public int getParserType() {
            // Matches the number in the class name.
            return 1;
        }
    }

    /**
     * Base for the inline HTML parsers returned by getInlineParser. parse either consumes a
     * construct, pushes an inline proxy and reports HANDLED, or resets the reader and reports
     * NONE. Every subclass shown keeps that rule.
     */
    @AbstractMarker
    @ApiMember
    @DocReference(value = "T:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.HTMLParser.InlineParser")
    public static abstract class InlineParser extends HtmlParser {
        /**
         * Implementations skip fixed-length openers such as "<!--" without rechecking them. They
         * rely on the construct found by getInlineParser starting at the reader's position.
         */
        @AbstractMarker
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.HTMLParser.InlineParser.Parse(IInlineParsingContext)")
        public abstract InlineParsingInstruction parse(IInlineParsingContext context);
    }

    /**
     * Base for the block HTML parsers returned by getBlockParser. parse handles the opening line,
     * continueBlock gets later lines of the pushed block and appends them to the same fragment,
     * and getParserType reports the block type number.
     */
    @AbstractMarker
    @ApiMember
    @DocReference(value = "T:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.HTMLParser.BlockParser")
    public static abstract class BlockParser extends HtmlParser {
        /**
         * Implementations that refuse the line restore the reader and return none. Ones that
         * accept it push a block proxy and return nextLine.
         */
        @AbstractMarker
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.HTMLParser.BlockParser.Parse(IBlockParsingContext)")
        public abstract LineParsingInstruction parse(IBlockParsingContext context);

        /**
         * Receives the descriptor of the block that parse pushed. Implementations close it when
         * their end condition is met: a blank line for types 6 and 7, and a closing marker for
         * types 1 to 5.
         */
        @AbstractMarker
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.HTMLParser.BlockParser.Continue(BlockSyntaxDescriptor,IBlockParsingContext)")
        public abstract LineParsingInstruction continueBlock(BlockDescriptor blockDescriptor, IBlockParsingContext context);

        /**
         * Returns 1 to 7 in the shown subclasses, matching the number in each class name.
         */
        @AbstractMarker
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Impl.HTMLParser.BlockParser.GetParserType()")
        public abstract int getParserType();
    }
}
