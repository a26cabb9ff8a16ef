package com.belvovio.editor.internal.c.a.pd.internal.inline;

import com.belvovio.editor.internal.c.a.pd.internal.tokens2.Named;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/// <summary>
/// Represents a token parsed from an <see cref="HtmlInput"/>.
/// </summary>
public class Token extends com.belvovio.editor.internal.c.a.pd.internal.tokens2.Token {
    public static final byte WHITESPACE = 1; //  A Whitespace token.

    public static final byte NEWLINE  = WHITESPACE + 1; //  A newline is also whitespace.

    public static final byte STRING = NEWLINE + 1; //  A quoted string.

    public static final byte PUNCTUATION = STRING + 1; //  A punctuation symbol.

    public static final byte ENTITY = PUNCTUATION + 1; //  An HTML entity or character reference.

    public static final byte RAW = ENTITY + 1; //  A raw text data (for verbatim copying).

    /**
     * Tokens are built only through the static factories and the nested subclasses.
     */
    private Token(short type, String text, int line, int column, int channel, int index, Named name) {
        super(type, text, line, column, channel, index, name);
    }

    /// <summary>
    /// Creates a new whitespace token.
    /// </summary>
    /// <param name="value">
    /// A collection of whitespace characters.
    /// </param>
    /// <param name="line">
    /// The line number, with 1 being the first line.
    /// </param>
    /// <param name="column">
    /// A column number relative to the beginning of the line specified by
    /// <paramref name="line"/>, using a tab stop of 4. The column position
    /// of a character reflects the column of the next character (or EOF).
    /// When only the first whitespace character is provided, the column
    /// number will reflect the total width of the collection.
    /// </param>
    /// <param name="channel">
    /// Specififes the channel on which this token was received.
    /// </param>
    /// <param name="index">
    /// A zero-based index into the original input where the first whitespace
    /// character is located.
    /// </param>
    /// <returns>
    /// A <see cref="Whitespace"/> token.
    /// </returns>
    public static Whitespace newWhitespace(String value, int line, int column, int channel, int index) {
        Whitespace token = new Whitespace(value, line, column, channel, index, null);
        return token;
    }

    /// <summary>
    /// Creates a new newline token.
    /// </summary>
    /// <param name="value">
    /// A newline character or sequence.
    /// </param>
    /// <param name="line">
    /// The line number, with 1 being the first line.
    /// </param>
    /// <param name="column">
    /// A column number relative to the beginning of the line specified by
    /// <paramref name="line"/>, using a tab stop of 4. The column position
    /// of a character reflects the column of the next character (or EOF).
    /// </param>
    /// <param name="channel">
    /// Specififes the channel on which this token was received.
    /// </param>
    /// <param name="index">
    /// A zero-based index into the original input where the newline
    /// character is located.
    /// </param>
    /// <returns>
    /// A newline token.
    /// </returns>
    public static Token newNewline(String value, int line, int column, int channel, int index) {
        Token token = new Token(NEWLINE, value, line, column, channel, index, null);
        return token;
    }

    /// <summary>
    /// Creates a new quoted string token.
    /// </summary>
    /// <param name="value">
    /// A quoted or unquoted string.
    /// </param>
    /// <param name="line">
    /// The line number, with 1 being the first line.
    /// </param>
    /// <param name="column">
    /// A column number relative to the beginning of the line specified by
    /// <paramref name="line"/>, using a tab stop of 4. The column position
    /// of a character reflects the column of the next character (or EOF).
    /// </param>
    /// <param name="channel">
    /// Specififes the channel on which this token was received.
    /// </param>
    /// <param name="index">
    /// A zero-based index into the original input where the first quotation
    /// mark is located.
    /// </param>
    /// <returns>
    /// A <see cref="StringToken"/>.
    /// </returns>
    public static Token newString(String value, int line, int column, int channel, int index) {
        StringToken token = new StringToken(value, line, column, channel, index, null);
        return token;
    }

    /// <summary>
    /// Creates a new punctuation token.
    /// </summary>
    /// <param name="value">
    /// A punctuation character.
    /// </param>
    /// <param name="line">
    /// The line number, with 1 being the first line.
    /// </param>
    /// <param name="column">
    /// A column number relative to the beginning of the line specified by
    /// <paramref name="line"/>, using a tab stop of 4. The column position
    /// of a character reflects the column of the next character (or EOF).
    /// </param>
    /// <param name="channel">
    /// Specififes the channel on which this token was received.
    /// </param>
    /// <param name="index">
    /// A zero-based index into the original input where the character is
    /// located.
    /// </param>
    /// <returns>
    /// A <see cref="Token"/> with a <see cref="Token.Type"/> of
    /// <see cref="PUNCTUATION"/>.
    /// </returns>
    public static Token newPunctuation(String value, int line, int column, int channel, int index) {
        Token token = new Token(PUNCTUATION, value, line, column, channel, index, null);
        return token;
    }

    public static Raw newRaw(String value, int line, int column, int channel, int index) {
        Raw token = new Raw(value, line, column, channel, index, null);
        return token;
    }

    /// <summary>
    /// Creates a new entity token.
    /// </summary>
    /// <param name="value">
    /// A string starting with '&amp;' denoting an HTML entity or reference.
    /// </param>
    /// <param name="line">
    /// The line number, with 1 being the first line.
    /// </param>
    /// 
    /// <param name="column">
    /// A column number relative to the beginning of the line specified by
    /// <paramref name="line"/>, using a tab stop of 4. The column position
    /// of a character reflects the column of the next character (or EOF).
    /// </param>
    /// <param name="channel">
    /// Specififes the channel on which this token was received.
    /// </param>
    /// <param name="index">
    /// A zero-based index into the original input where the entity is located.
    /// </param>
    /// <returns>
    /// A <see cref="Token"/> with a <see cref="Token.Type"/> of
    /// <see cref="ENTITY"/>.
    /// </returns>
    public static Token newEntity(String value, int line, int column, int channel, int index) {
        Token token = new Token(ENTITY, value, line, column, channel, index, null);
        return token;
    }

    /// <summary>
    /// Gets a value indicating whether this token consists of whitespace
    /// characters only.
    /// </summary>
    public final boolean isBlank() {
        // Returns true for empty text.
        for (int index = 0; index < getText().length(); index++) {
            if (!CharHelper.isWhiteSpace(getText().charAt(index))) {
                return false;
            }
        }

        return true;
    }

    @Override
    public String toString() {
        String type = StringUtil.EMPTY;

        // RAW has no case here, so it prints with an empty type name.
        switch (getType()) {
            case WHITESPACE:
                type = "whitespace-token";
                break;
            case NEWLINE:
                type = "newline-token";
                break;
            case STRING:
                type = "string-token";
                break;
            case PUNCTUATION:
                type = "punctuation-token";
                break;
            case ENTITY:
                type = "entity-token";
                break;

            default:
                break;
        }

        String value = getText();

        if (value == null) {
            value = "<no text>";
        }

        // The output format is "<type, line, column>text".
        return StringUtil.concat(new String[]{"<", type, ", ", Int32Helper.toText(getLine()), ", ", Int32Helper.toText(getCharPositionInLine()), ">", value});
    }

    public static class Whitespace extends Token {
        private int columnOffset;

        public Whitespace(String value, int line, int column, int channel, int index, Named name) {
            super(Token.WHITESPACE, value, line, column, channel, index, name);
        }

        /// <summary>
        /// Gets an actual column-width of the whitespace token.
        /// </summary>
        public final int getWidth() {
            int width = 0;

            for (int i = 0; i < getText().length(); i++) {
                if ('\t' == getText().charAt(i)) {
                    // Tab stops fall every 4 columns, with columns counted from 1. Starting at
                    // column 1, a tab adds 4. Starting at column 3, it adds 4 - (2 % 4) = 2.
                    width += 4 - ((width + getCharPositionInLine() - 1) % 4);
                }
                else {
                    width++;
                }
            }

            // The accumulated columnOffset is subtracted from the computed width.
            return width - columnOffset;
        }

        /**
         * Each call adds value to columnOffset, so repeated calls accumulate.
         */
        public final void setLine(int value) {
            columnOffset += value;
        }
    }

    /// <summary>
    /// Represents a quoted string token.
    /// </summary>
    public static class StringToken extends Token {
        private boolean quoted;
        /**
         * This is separate from the token text and stays null until setValue is called.
         */
        private String value;

        public StringToken(String text, int line, int column, int channel, int index, Named name) {
            super(Token.STRING, text, line, column, channel, index, name);
        }

        /// <summary>
        /// Gets or sets a value indicating whether the string was full quoted,
        /// e.g. 'should I quote this' rather than should-I-quote-this.
        /// </summary>
        public final boolean isQuoted() {
            return quoted;
        }

        public final void setQuoted(boolean value) {
            quoted = value;
        }

        /// <summary>
        /// Gets or sets the value of the string token.
        /// </summary>
        public final String getValue() {
            return value;
        }

        public final void setValue(String value) {
            this.value = value;
        }
    }

    public static class Raw extends Token {
        /**
         * This is separate from the token text and stays null until setValue is called.
         */
        private String value;

        public Raw(String value, int line, int column, int channel, int index, Named name) {
            super(Token.RAW, value, line, column, channel, index, name);
        }

        public final String getValue() {
            return value;
        }

        public final void setValue(String value) {
            this.value = value;
        }
    }
}
