package com.belvovio.editor.internal.c.a.pd.internal.gfm;

import com.belvovio.editor.internal.c.a.pd.internal.text.CharUtils;
import com.belvovio.editor.internal.c.a.pd.internal.chars.AsciiCharClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.InlineParsingInstruction;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.MarkdownInlineSyntaxParser;
import com.belvovio.editor.internal.c.a.pd.internal.markdown.parser2.IInlineParsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.text.SourceText;
import com.belvovio.editor.internal.c.a.pd.internal.text.SourceTextReader;
import com.belvovio.editor.internal.c.a.pd.internal.text.TextSpan;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Arrays2;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

@DocReference(reference = "T:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Extensions.GFM.GfmAutoLinkSyntaxParser")
public class GfmAutoLinkSyntaxParser extends MarkdownInlineSyntaxParser {
    /**
     * First letters of the recognised prefixes (http, https, ftp, mailto, tel, www). canParse also
     * proceeds without one of these when an '@' lies ahead.
     */
    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference(reference = "F:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Extensions.GFM.GfmAutoLinkSyntaxParser.OpeningCharacters")
    private static final char[] OpeningCharacters = new char[]{'h', 'f', 'm', 't', 'w'};

    /**
     * State shared by the two public methods: canParse writes it, and parse reads and changes it,
     * so its value carries over between calls on the same instance. It starts as url.
     */
    @ApiField
    @DocReference(reference = "F:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Extensions.GFM.GfmAutoLinkSyntaxParser.parsedFormat")
    private int parsedFormat = ParsedFormat.url;

    @ApiMethod
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Extensions.GFM.GfmAutoLinkSyntaxParser.CanParse(IInlineParsingContext)")
    @Override
    public boolean canParse(IInlineParsingContext context) {

        boolean hasAt = false;

        int startPosition = context.getReader().getPosition();

        char c;
        // Scans from the current position to the end of input ('\0'), not just to the end of the
        // word, so an '@' anywhere later in the text sets hasAt.
        while ((c = context.getReader().next()) != '\0') {
            if (c == '@') {
                hasAt = true;
                break;
            }
        }

        // Rewinds so the look-ahead consumes nothing.
        context.getReader().reset(startPosition);

        /*
            For 'http://' and 'https://'
            We need to check first character:

            h
            f
            m  =>  a[href^='mailto:']
            t  =>  a[href^='tel:']
            w
        */
        c = context.getReader().peek();

        if (CharUtils.isOneOf(c, OpeningCharacters) || hasAt) {
            if (isStartWith("http://", context) || isStartWith("https://", context) || isStartWith("ftp://", context) ||
                    isStartWith("www.", context)) {
                /*
                    Checks for following syntax here:
                    1. http://
                    2. https://
                    3. ftp://
                    4. www.
                */
                parsedFormat = ParsedFormat.url;
                return true;
            } else if (isStartWith("mailto:", context) || hasAt) {
                /*
                    Checks for following pattern here:
                    1. mailto:name@domain.com
                    2. name@domain.com
                */
                parsedFormat = ParsedFormat.mailName;
                return true;
            } else if (isStartWith("tel:", context)) {
                /*
                    Check for pattern:
                    tel:123123123
                */
                parsedFormat = ParsedFormat.tel;
                return true;
            }
        }

        // Reached when the first character fits no prefix and no '@' follows, or when no prefix
        // check passes.
        return false;
    }

    /**
     * Compares the next text.length() characters at the reader's position with text, without
     * moving the reader.
     */
    @ApiField
    @DocReference(reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Extensions.GFM.GfmAutoLinkSyntaxParser.IsStartWith(string,IInlineParsingContext)")
    private boolean isStartWith(String text, IInlineParsingContext context) {
        // comparison mode 3 ignores case
        return Strings.equalsWith(context.getReader().getSource().toString(context.getReader().getPosition(), text.length()),
                text,
                (short) 3);
    }

    @ApiMethod
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Extensions.GFM.GfmAutoLinkSyntaxParser.Parse(IInlineParsingContext)")
    @Override
    public InlineParsingInstruction parse(IInlineParsingContext context) {
        // Consumes characters while tracking the format that canParse set. Every exit either emits
        // an autolink through createLink and returns HANDLED, or rewinds to startPos through none.
        SourceTextReader reader = context.getReader();
        SourceText source = reader.getSource();

        int startPos = reader.getPosition();
        boolean hasColon = false;
        int level = 0;
        boolean isMail = false;

        // The first character must be whitespace or an ASCII letter; anything else aborts before
        // the loop.
        char c = reader.next();
        if (!CharHelper.isWhitespace(c) && !AsciiCharClass.isAsciiLetter(c)) {
            return none(reader, startPos);
        }

        // The format may change while reading, so it is checked again for every character.
        while ((c = reader.next()) != '\0') {
            switch (parsedFormat) {
                case ParsedFormat.url:
                    if (CharHelper.isWhitespace(c) || c == '/' || c == '.') {
                        // Just skip such characters.
                    } else if (!hasColon && c == ':') {
                        /*
                            Checks for following pattern here:
                            ftp://
                            http://w...
                            https://w...
                        */
                        if (!checkSchema(reader, startPos)) {
                            return none(reader, startPos);
                        }
                        // hasColon makes the schema check run only for the first ':' of a URL.
                        // Later colons fall through to the final else branch, which ends the link.
                        hasColon = true;
                    } else if (c == '?') {
                        /*
                            When found "?" then we are parsing arguments
                        */
                        parsedFormat = ParsedFormat.urlQuery;
                    } else if (c == ';' && AsciiCharClass.isAsciiAlphanumeric(reader.peek(1))) {
                        /*
                            A ';' followed by an alphanumeric character:
                            step back to the preceding '&' and end the link there.
                        */
                        do {
                            reader.back();
                            c = reader.peek();
                            if (c == '\0')
                                return none(reader, startPos);
                        } while (c != '&');

                        createLink(isMail, startPos, reader, context, source);
                        return InlineParsingInstruction.HANDLED;
                    } else {
                        // Walks back until whitespace or ')' is under the reader, steps forward
                        // once, and ends the link at that position.
                        while (!CharHelper.isWhitespace(c) && c != ')') {
                            reader.back();
                            c = reader.peek();
                        }

                        reader.advance();
                        createLink(isMail, startPos, reader, context, source);
                        return InlineParsingInstruction.HANDLED;
                    }
                    break;
                // level counts open '(' in the query, so balanced parentheses stay part of the
                // link.
                case ParsedFormat.urlQuery:
                    if (c == '(') {
                        level++;
                    } else if (c == ')') {
                        level--;

                        if (level < 0) {
                            // An unmatched ')' ends the link only when no whitespace follows it
                            // before the end of input; in that case the reader is stepped back one
                            // before the link is created. When whitespace does follow, parsing
                            // continues with the ')' kept.
                            int _startPos = reader.getPosition();
                            boolean end = false;
                            while ((c = reader.next()) != '\0') {
                                if (CharHelper.isWhitespace(c)) {
                                    end = true;
                                    break;
                                }
                            }

                            reader.reset(_startPos);
                            if (!end) {
                                reader.back();
                                createLink(isMail, startPos, reader, context, source);
                                return InlineParsingInstruction.HANDLED;
                            }
                        }
                    } else if (c == ';' && AsciiCharClass.isAsciiAlphanumeric(reader.peek())) {
                        do {
                            reader.back();
                            c = reader.peek();
                            if (c == '\0')
                                return none(reader, startPos);
                        } while (c != '&');

                        createLink(isMail, startPos, reader, context, source);
                        return InlineParsingInstruction.HANDLED;
                    } else if (!CharHelper.isWhitespace(c) && !AsciiCharClass.isValidUrlChar(c)) {
                        while (!CharHelper.isWhitespace(c) && c != ')') {
                            reader.back();
                            c = reader.peek();
                        }

                        reader.advance();
                        createLink(isMail, startPos, reader, context, source);
                        return InlineParsingInstruction.HANDLED;
                    }
                    break;
                case ParsedFormat.mailName:
                    // Only ASCII letters and whitespace continue a mail name; digits, dots and
                    // other symbols reach the final else and abandon the match.
                    if (AsciiCharClass.isAsciiLetter(c) || CharHelper.isWhitespace(c)) {
                        // From A to Z is always valid in mail name.
                    } else if (c == ':') {
                        /*
                            Checks for following pattern here:
                            mailto:name@domain.com
                        */
                        if (!checkSchema(reader, startPos)) {
                            return none(reader, startPos);
                        }
                    } else if (c == '@') {
                        /*
                            At this point we must the steam of mail
                            with pattern:

                            name@...
                        */
                        isMail = true;
                        // The '@' has now been seen, so createLink will flag the node as a mail
                        // link.
                        parsedFormat = ParsedFormat.mailDomain;
                    } else {
                        /*
                            Some characters is invalid in mail name
                        */
                        return none(reader, startPos);
                    }
                    break;
                case ParsedFormat.mailDomain:
                    if (CharHelper.isWhitespace(c)) {
                        // Just skip such characters.
                    } else if (c == ' ' || c == '\r' || c == '\n') {
                        // Breaking line by space character.
                        while (!CharHelper.isWhitespace(c)) {
                            reader.back();
                            c = reader.peek();
                        }

                        reader.advance();
                        createLink(isMail, startPos, reader, context, source);
                        return InlineParsingInstruction.HANDLED;
                    } else if (c == '.') {
                        c = reader.next();
                        if (CharHelper.isWhitespace(c) || c == ' ' || c == '\r' || c == '\n') {
                            reader.back();
                        } else {
                            return none(reader, startPos);
                        }
                    } else {
                        return none(reader, startPos);
                    }
                    break;
                // Formats without a case here, which includes tel, consume the character and keep
                // looping.
                default:
                    break;
            }
        }

        // Reaching the end of input without a terminating character produces no link.
        return none(reader, startPos);

    }

    @ApiField
    @DocReference(reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Extensions.GFM.GfmAutoLinkSyntaxParser.CreateLink(bool,int,SourceTextReader,IInlineParsingContext,SourceText)")
    private void createLink(boolean isMail, int startPos, SourceTextReader reader, IInlineParsingContext context, SourceText source) {
        // The span runs from startPos to the reader's current position, so callers leave the
        // reader just past the last link character first. The opening and closing tokens are
        // zero-length spans at offset 0, because the matched text has no delimiters.
        TextSpan span = new TextSpan(startPos, reader.getPosition() - startPos);
        context.push(context.getSyntaxFactory().autoLink(
                context.getSyntaxFactory().token(source, new TextSpan(0, 0)),
                context.getSyntaxFactory().text(source, span.copy()),
                context.getSyntaxFactory().token(source, new TextSpan(0, 0)),
                isMail
        ));
    }

    @ApiField
    @DocReference(reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Extensions.GFM.GfmAutoLinkSyntaxParser.CheckSchema(SourceTextReader,int)")
    private boolean checkSchema(SourceTextReader reader, int startPos) {
        // Accepts when position - startPos - 1 lies in 2..32. For example, with the reader 6 past
        // startPos the value is 5 and passes, while 2 past gives 1 and fails.
        int schemaLength = reader.getPosition() - startPos - 1;
        return schemaLength >= 2 && schemaLength <= 32;
    }

    @ApiField
    @DocReference(reference = "M:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Extensions.GFM.GfmAutoLinkSyntaxParser.None(SourceTextReader,int)")
    private InlineParsingInstruction none(SourceTextReader reader, int startPos) {
        // Rewinding to startPos means a rejected attempt consumes no input.
        reader.reset(startPos);
        return InlineParsingInstruction.NONE;
    }

    @ApiField
    @ApiClass
    @DocReference(reference = "T:Aspose.Html.Toolkit.Markdown.Syntax.Parser.Extensions.GFM.GfmAutoLinkSyntaxParser.ParsedFormat")
    private static final class ParsedFormat extends EnumBase {
        /**
         * Int constants used as switch labels for parsedFormat; the static block registers the
         * same values with EnumBase under names.
         */
        public static final int url = 0;
        public static final int urlQuery = 1;
        public static final int mailName = 2;

        public static final int mailDomain = 3;
        public static final int tel = 4;

        static {
            EnumBase.register(new EnumRegistration(ParsedFormat.class, Integer.class) {
                {
                    addValue("URL", 0L);
                    addValue("URL_QUERY", 1L);
                    addValue("MAIL_NAME", 2L);
                    addValue("MAIL_DOMAIN", 3L);
                    addValue("TEl", 4L);
                }
            });
        }

    }
}
