/*
 * Defines the CSS token kinds as byte type codes and builds tokens through one static factory per
 * kind. Each factory passes text and source position (line, column in line, channel, start offset)
 * on to the shared parsing Token base. Single-character kinds take a char or int and turn it into
 * one-character text. Kinds that carry extra data use nested subclasses: HashToken holds a hash
 * flag, NumericToken a numeric flag and a BitMath value, DimensionToken adds a unit, and
 * UnicodeRangeToken holds range bounds. toString renders any token as its kind label, position and
 * text.
 */
package com.belvovio.editor.internal.c.a.pd.internal.css3;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.BitMath;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 * Adds CSS kinds to the generic parsing Token. This class reads back the base's getType, getText,
 * getLine and getCharPositionInLine.
 */
public class Token extends com.belvovio.editor.internal.c.a.pd.internal.parsing.Token {
    /**
     * The type codes run from 0x1 to 0x20 with no gaps. ComponentValueStream and toString compare
     * getType() against them, and toString has a case for each of the thirty-two.
     */
    public static final byte WHITESPACE_TOKEN = 0x1;
    public static final byte STRING_TOKEN = 0x2;
    public static final byte BAD_STRING_TOKEN = 0x3;
    public static final byte HASH_TOKEN = 0x4;
    public static final byte DELIM_TOKEN = 0x5;
    public static final byte SUFFIX_MATCH_TOKEN = 0x6;
    public static final byte OPEN_PAREN_TOKEN = 0x7;
    public static final byte CLOSE_PAREN_TOKEN = 0x8;
    public static final byte SUBSTRING_MATCH_TOKEN = 0x9;
    public static final byte NUMBER_TOKEN = 0xA;
    public static final byte DIMENSION_TOKEN = 0xB;
    public static final byte PERCENTAGE_TOKEN = 0xC;
    public static final byte COMMA_TOKEN = 0xD;
    public static final byte IDENT_TOKEN = 0xE;
    public static final byte FUNCTION_TOKEN = 0xF;
    public static final byte AT_KEYWORD_TOKEN = 0x10;
    public static final byte URL_TOKEN = 0x11;
    public static final byte BAD_URL_TOKEN = 0x12;
    public static final byte CDC_TOKEN = 0x13;
    public static final byte CDO_TOKEN = 0x14;
    public static final byte COMMENT_TOKEN = 0x15;
    public static final byte COLUMN_TOKEN = 0x16;
    public static final byte SEMICOLON_TOKEN = 0x17;
    public static final byte COLON_TOKEN = 0x18;
    public static final byte OPEN_BRACKET_TOKEN = 0x19;
    public static final byte CLOSE_BRACKET_TOKEN = 0x1A;
    public static final byte PREFIX_MATCH_TOKEN = 0x1B;
    public static final byte OPEN_BRACE_TOKEN = 0x1C;
    public static final byte CLOSE_BRACE_TOKEN = 0x1D;
    public static final byte UNICODE_RANGE_TOKEN = 0x1E;
    public static final byte DASH_MATCH_TOKEN = 0x1F;
    public static final byte INCLUDE_MATCH_TOKEN = 0x20;
    /**
     * These flags are a separate set of values from the type codes. HASH_* values go in
     * HashToken's hashType and NUMERIC_* values in NumericToken's numericType, so HASH_ID sharing
     * the value 0x1 with WHITESPACE_TOKEN causes no clash.
     */
    public static final byte HASH_ID = 0x1;
    public static final byte HASH_UNRESTRICTED = 0x2;
    public static final byte NUMERIC_INTEGER = 0x3;
    public static final byte NUMERIC_NUMBER = 0x4;

    /**
     * Private, so outside code obtains tokens through the static factories below. The byte type
     * codes widen to the short nodeType parameter.
     */
    private Token(short nodeType, String innerText, int line, int charPositionInLine, int channel, int start,
                  com.belvovio.editor.internal.c.a.pd.internal.tokens2.Named name) {
        super(nodeType, innerText, line, charPositionInLine, channel, start, name);
    }

    /**
     * Each factory fixes the type code and forwards text and position unchanged. Every factory in
     * this class passes null for the name argument.
     */
    public static Token whitespaceToken(String innerText, int line, int charPositionInLine, int channel, int start) {
        return new Token(WHITESPACE_TOKEN, innerText, line, charPositionInLine, channel, start, null);
    }

    public static Token stringToken(String innerText, int line, int charPositionInLine, int channel, int start) {
        return new Token(STRING_TOKEN, innerText, line, charPositionInLine, channel, start, null);
    }

    public static Token badStringToken(String innerText, int line, int charPositionInLine, int channel, int start) {
        return new Token(BAD_STRING_TOKEN, innerText, line, charPositionInLine, channel, start, null);
    }

    /**
     * Returns a HashToken, whose hash flag starts as HASH_UNRESTRICTED until a caller sets it to
     * HASH_ID.
     */
    public static Token.HashToken hashToken(String innerText, int line, int charPositionInLine, int channel,
                                            int start) {
        return new Token.HashToken(HASH_TOKEN, innerText, line, charPositionInLine, channel, start, null);
    }

    /**
     * The int is narrowed to a char, and the char overload then makes one-character text from it.
     * For the code point of '*', the token text is "*".
     */
    public static Token delimToken(int codePoint, int line, int charPositionInLine, int channel, int start) {
        return delimToken((char) codePoint, line, charPositionInLine, channel, start);
    }

    public static Token delimToken(char innerText, int line, int charPositionInLine, int channel, int start) {
        // The single character becomes the token text through StringUtil.repeat with a count of
        // one.
        return delimToken(StringUtil.repeat(innerText, 1), line, charPositionInLine, channel, start);
    }

    public static Token delimToken(String innerText, int line, int charPositionInLine, int channel, int start) {
        return new Token(DELIM_TOKEN, innerText, line, charPositionInLine, channel, start, null);
    }

    public static Token suffixMatchToken(String innerText, int line, int charPositionInLine, int channel, int start) {
        return new Token(SUFFIX_MATCH_TOKEN, innerText, line, charPositionInLine, channel, start, null);
    }

    public static Token substringMatchToken(String innerText, int line, int charPositionInLine, int channel,
                                            int start) {
        return new Token(SUBSTRING_MATCH_TOKEN, innerText, line, charPositionInLine, channel, start, null);
    }

    /**
     * Unlike the bracket, brace, colon and semicolon factories, both paren factories take the
     * character as an int and cast it to char before building the text.
     */
    public static Token openParenToken(int innerText, int line, int charPositionInLine, int channel, int start) {
        return new Token(OPEN_PAREN_TOKEN, StringUtil.repeat((char) innerText, 1), line, charPositionInLine, channel,
                start, null);
    }

    public static Token closeParenToken(int innerText, int line, int charPositionInLine, int channel, int start) {
        return new Token(CLOSE_PAREN_TOKEN, StringUtil.repeat((char) innerText, 1), line, charPositionInLine, channel,
                start, null);
    }

    /**
     * Number and percentage tokens share NumericToken. They start flagged NUMERIC_INTEGER and keep
     * the BitMath created with the token until setNumericType and setValue are called.
     */
    public static Token.NumericToken numberToken(String innerText, int line, int charPositionInLine, int channel,
                                                 int start) {
        return new Token.NumericToken(NUMBER_TOKEN, innerText, line, charPositionInLine, channel, start, null);
    }

    public static Token.NumericToken percentageToken(String innerText, int line, int charPositionInLine, int channel,
                                                     int start) {
        return new Token.NumericToken(PERCENTAGE_TOKEN, innerText, line, charPositionInLine, channel, start, null);
    }

    /**
     * A dimension token also starts with a null unit until setUnit is called.
     */
    public static Token.DimensionToken dimensionToken(String innerText, int line, int charPositionInLine, int channel,
                                                      int start) {
        return new Token.DimensionToken(DIMENSION_TOKEN, innerText, line, charPositionInLine, channel, start, null);
    }

    public static Token commaToken(String innerText, int line, int charPositionInLine, int channel, int start) {
        return new Token(COMMA_TOKEN, innerText, line, charPositionInLine, channel, start, null);
    }

    /**
     * Ident, function, at-keyword, URL and bad-URL tokens are all built as HashToken, so each of
     * them carries a hash flag, not only those made by hashToken.
     */
    public static Token.HashToken identToken(String innerText, int line, int charPositionInLine, int channel,
                                             int start) {
        return new Token.HashToken(IDENT_TOKEN, innerText, line, charPositionInLine, channel, start, null);
    }

    public static Token.HashToken functionToken(String innerText, int line, int charPositionInLine, int channel,
                                                int start) {
        return new Token.HashToken(FUNCTION_TOKEN, innerText, line, charPositionInLine, channel, start, null);
    }

    public static Token.HashToken atKeywordToken(String innerText, int line, int charPositionInLine, int channel,
                                                 int start) {
        return new Token.HashToken(AT_KEYWORD_TOKEN, innerText, line, charPositionInLine, channel, start, null);
    }

    public static Token.HashToken urlToken(String innerText, int line, int charPositionInLine, int channel,
                                           int start) {
        return new Token.HashToken(URL_TOKEN, innerText, line, charPositionInLine, channel, start, null);
    }

    public static Token.HashToken badUrlToken(String innerText, int line, int charPositionInLine, int channel,
                                              int start) {
        return new Token.HashToken(BAD_URL_TOKEN, innerText, line, charPositionInLine, channel, start, null);
    }

    public static Token cdcToken(String innerText, int line, int charPositionInLine, int channel, int start) {
        return new Token(CDC_TOKEN, innerText, line, charPositionInLine, channel, start, null);
    }

    public static Token cdoToken(String innerText, int line, int charPositionInLine, int channel, int start) {
        return new Token(CDO_TOKEN, innerText, line, charPositionInLine, channel, start, null);
    }

    public static Token commentToken(String innerText, int line, int charPositionInLine, int channel, int start) {
        return new Token(COMMENT_TOKEN, innerText, line, charPositionInLine, channel, start, null);
    }

    public static Token columnToken(String innerText, int line, int charPositionInLine, int channel, int start) {
        return new Token(COLUMN_TOKEN, innerText, line, charPositionInLine, channel, start, null);
    }

    /**
     * The colon, semicolon, bracket and brace factories take a char and build one-character text
     * the same way the char overload of delimToken does.
     */
    public static Token colonToken(char innerText, int line, int charPositionInLine, int channel, int start) {
        return new Token(COLON_TOKEN, StringUtil.repeat(innerText, 1), line, charPositionInLine, channel, start, null);
    }

    public static Token semicolonToken(char innerText, int line, int charPositionInLine, int channel, int start) {
        return new Token(SEMICOLON_TOKEN, StringUtil.repeat(innerText, 1), line, charPositionInLine, channel, start, null);
    }

    public static Token openBracketToken(char innerText, int line, int charPositionInLine, int channel, int start) {
        return new Token(OPEN_BRACKET_TOKEN, StringUtil.repeat(innerText, 1), line, charPositionInLine, channel, start,
                null);
    }

    public static Token closeBracketToken(char innerText, int line, int charPositionInLine, int channel, int start) {
        return new Token(CLOSE_BRACKET_TOKEN, StringUtil.repeat(innerText, 1), line, charPositionInLine, channel, start,
                null);
    }

    public static Token prefixMatchToken(String innerText, int line, int charPositionInLine, int channel, int start) {
        return new Token(PREFIX_MATCH_TOKEN, innerText, line, charPositionInLine, channel, start, null);
    }

    public static Token openBraceToken(char innerText, int line, int charPositionInLine, int channel, int start) {
        return new Token(OPEN_BRACE_TOKEN, StringUtil.repeat(innerText, 1), line, charPositionInLine, channel, start,
                null);
    }

    public static Token closeBraceToken(char innerText, int line, int charPositionInLine, int channel, int start) {
        return new Token(CLOSE_BRACE_TOKEN, StringUtil.repeat(innerText, 1), line, charPositionInLine, channel, start,
                null);
    }

    /**
     * The type code is fixed inside UnicodeRangeToken's constructor, so this factory passes none.
     */
    public static Token.UnicodeRangeToken unicodeRangeToken(String innerText, int line, int charPositionInLine,
                                                            int channel, int start) {
        return new Token.UnicodeRangeToken(innerText, line, charPositionInLine, channel, start, null);
    }

    public static Token dashMatchToken(String innerText, int line, int charPositionInLine, int channel, int start) {
        return new Token(DASH_MATCH_TOKEN, innerText, line, charPositionInLine, channel, start, null);
    }

    public static Token includeMatchToken(String innerText, int line, int charPositionInLine, int channel, int start) {
        return new Token(INCLUDE_MATCH_TOKEN, innerText, line, charPositionInLine, channel, start, null);
    }

    @Override
    public String toString() {
        // The label starts as StringUtil.EMPTY, so a type code outside the cases below leaves it
        // as that initial value.
        String msg = StringUtil.EMPTY;
        switch (((int) getType())) {
            case WHITESPACE_TOKEN:
                msg = "whitespace-token";
                break;
            case STRING_TOKEN:
                msg = "string-token";
                break;
            case BAD_STRING_TOKEN:
                msg = "bad-string-token";
                break;
            case HASH_TOKEN:
                msg = "hash-token";
                break;
            case DELIM_TOKEN:
                msg = "delim-token";
                break;
            case SUFFIX_MATCH_TOKEN:
                msg = "suffix-match-token";
                break;
            case OPEN_PAREN_TOKEN:
                // Delimiter kinds use their own character in the label, giving (-token rather than
                // a spelled-out name.
                msg = "(-token";
                break;
            case CLOSE_PAREN_TOKEN:
                msg = ")-token";
                break;
            case SUBSTRING_MATCH_TOKEN:
                msg = "substring-match-token";
                break;
            case NUMBER_TOKEN:
                msg = "number-token";
                break;
            case DIMENSION_TOKEN:
                msg = "dimension-token";
                break;
            case PERCENTAGE_TOKEN:
                msg = "percentage-token";
                break;
            case COMMA_TOKEN:
                msg = "comma-token";
                break;
            case IDENT_TOKEN:
                msg = "ident-token";
                break;
            case FUNCTION_TOKEN:
                msg = "function-token";
                break;
            case AT_KEYWORD_TOKEN:
                msg = "at-keyword-token";
                break;
            case URL_TOKEN:
                msg = "url-token";
                break;
            case BAD_URL_TOKEN:
                msg = "bad-url-token";
                break;
            case CDC_TOKEN:
                msg = "CDC-token";
                break;
            case CDO_TOKEN:
                msg = "CDO-token";
                break;
            case COMMENT_TOKEN:
                msg = "comment-token";
                break;
            case COLUMN_TOKEN:
                msg = "column-token";
                break;
            case SEMICOLON_TOKEN:
                msg = "semicolon-token";
                break;
            case COLON_TOKEN:
                msg = "colon-token";
                break;
            case OPEN_BRACKET_TOKEN:
                msg = "[-token";
                break;
            case CLOSE_BRACKET_TOKEN:
                msg = "]-token";
                break;
            case PREFIX_MATCH_TOKEN:
                msg = "prefix-match-token";
                break;
            case OPEN_BRACE_TOKEN:
                msg = "{-token";
                break;
            case CLOSE_BRACE_TOKEN:
                msg = "}-token";
                break;
            case UNICODE_RANGE_TOKEN:
                msg = "unicode-range-token";
                break;
            case DASH_MATCH_TOKEN:
                msg = "dash-match-token";
                break;
            case INCLUDE_MATCH_TOKEN:
                msg = "include-match-token";
                break;
        }

        // A token without text shows <no text> after the position.
        String txt = getText();
        if (txt == null) {
            txt = "<no text>";
        }

        return StringUtil.concat(new String[]{"<", msg, ", ", Int32Helper.toText(getLine()), ", ",
                Int32Helper.toText(getCharPositionInLine()), ">", txt});
    }

    // HashToken Nested Class
    public static class HashToken extends Token {

        /**
         * Hash flag. The constructor sets HASH_UNRESTRICTED, so reading it before setHashType
         * gives that value.
         */
        private byte hashType;

        public HashToken(short nodeType, String innerText, int line, int charPositionInLine, int channel, int start,
                         com.belvovio.editor.internal.c.a.pd.internal.tokens2.Named name) {
            super(nodeType, innerText, line, charPositionInLine, channel, start, name);

            setHashType(Token.HASH_UNRESTRICTED);
        }

        public byte getHashType() {
            return hashType;
        }

        public void setHashType(byte aHashType) {
            hashType = aHashType;
        }
    }

    // NumericToken Nested Class
    public static class NumericToken extends Token {

        /**
         * Numeric flag. It is NUMERIC_INTEGER after construction, and NUMERIC_NUMBER is the other
         * value defined for it.
         */
        private byte numericType;
        /**
         * Each token starts with its own newly constructed BitMath, created before the constructor
         * body runs.
         */
        private BitMath value = new BitMath();

        public NumericToken(short nodeType, String innerText, int line, int charPositionInLine, int channel, int start,
                            com.belvovio.editor.internal.c.a.pd.internal.tokens2.Named name) {
            super(nodeType, innerText, line, charPositionInLine, channel, start, name);

            setNumericType(Token.NUMERIC_INTEGER);
        }

        public byte getNumericType() {
            return numericType;
        }

        public void setNumericType(byte aNumericType) {
            numericType = aNumericType;
        }

        /**
         * Both accessors go through BitMath.copy() instead of handing over the stored reference.
         * setValue needs a non-null argument, because it calls copy on it.
         */
        public BitMath getValue() {
            return value.copy();
        }

        public void setValue(BitMath aValue) {
            value = aValue.copy();
        }

    }

    // DimensionToken Nested Class
    public static class DimensionToken extends Token.NumericToken {

        /**
         * Unit text for the dimension, kept apart from innerText. It is null until setUnit is
         * called.
         */
        private String unit;

        public DimensionToken(short nodeType, String innerText, int line, int charPositionInLine, int channel,
                              int start, com.belvovio.editor.internal.c.a.pd.internal.tokens2.Named name) {
            // The caller supplies the type code; dimensionToken passes DIMENSION_TOKEN. The
            // numeric flag defaults through NumericToken's constructor.
            super(nodeType, innerText, line, charPositionInLine, channel, start, name);
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String aUnit) {
            unit = aUnit;
        }

    }

    // UnicodeRangeToken Nested Class
    public static class UnicodeRangeToken extends Token {

        /**
         * Bounds of the range, which are distinct from the start offset passed to the constructor.
         * The constructor sets neither, so both read 0 until setStart and setEnd are called.
         */
        private int start;
        private int end;

        /**
         * Inside this constructor, the start parameter shadows the start field. It is the source
         * offset and goes only to the base class.
         */
        public UnicodeRangeToken(String innerText, int line, int charPositionInLine, int channel, int start,
                                 com.belvovio.editor.internal.c.a.pd.internal.tokens2.Named name) {
            // The type is fixed here rather than taken as a parameter, so every instance reports
            // UNICODE_RANGE_TOKEN.
            super(UNICODE_RANGE_TOKEN, innerText, line, charPositionInLine, channel, start, name);

        }

        public int getStart() {
            return start;
        }

        public void setStart(int aStart) {
            start = aStart;
        }

        public int getEnd() {
            return end;
        }

        public void setEnd(int aEnd) {
            end = aEnd;
        }

    }

}
