/*
 * Token for a quoted string whose value is read with backslash escapes decoded, and which can
 * carry an attached CssData.Value. getValue decodes the token text once and caches the result.
 * decodeEscape turns each matched escape into one character. The static helpers take a TokenNode,
 * cast its token to this type and slice the decoded value.
 */
package com.belvovio.editor.internal.bundled.lib.render.internal.tokens;

import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.bundled.lib.render.internal.lexer.TextSource;
import com.belvovio.editor.internal.bundled.lib.render.internal.lexer.Token;
import com.belvovio.editor.internal.bundled.lib.render.internal.nodes.Node;
import com.belvovio.editor.internal.bundled.lib.render.internal.nodes.TokenNode;
import com.belvovio.editor.internal.regex.Match;
import com.belvovio.editor.internal.regex.MatchEvaluator;
import com.belvovio.editor.internal.regex.Regex;
import com.belvovio.editor.internal.encoding.TextBuilder2;

public class EscapedStringToken extends Token {
    /**
     * Matches a backslash, then one to six newline, carriage-return, form-feed or hex-digit
     * characters, then any trailing whitespace, which is consumed with the escape.
     */
    private static final Regex ESCAPE_PATTERN = new Regex("\\\\([\\n\\r\\f0-9a-fA-F]{1,6})\\s*");
    private static final char ESCAPE_CHAR = '\\';
    private static final String ESCAPE_STRING = String.valueOf(ESCAPE_CHAR);
    /**
     * Stays null until getValue runs on non-null text, so later calls reuse the decoded string.
     */
    private String decodedValue;
    private CssData.Value data;

    public EscapedStringToken(TextSource source, int stringIndex, int length, int line, int column) {
        super(source, stringIndex, length, line, column);
    }

    public EscapedStringToken(int type, CssData.Value value) {
        super(type);
        data = new CssData.Value(value);
    }

    public EscapedStringToken(int type, CssData.Value value, int line, int column) {
        super(type);
        data = new CssData.Value(value);
        this.line = line;
        this.column = column;
    }

    /**
     * Returns this so a caller can chain calls after setting the data.
     */
    public EscapedStringToken setData(CssData.Value value) {
        data = value;
        return this;
    }

    public CssData.Value getData() {
        return data;
    }

    /**
     * The node must be a TokenNode holding an EscapedStringToken or the casts throw; the first and
     * last characters of the decoded value, such as enclosing quotes, are dropped.
     */
    public static String getUnquoted(Node node) {
        String str = ((EscapedStringToken) ((TokenNode) node).getToken()).getValue();
        return StringHelper.substring(str, 1, str.length() - 1);
    }

    public static String unquoteString(String value) {
        // Keeps the text from index 4 up to the last character; if that text starts with a quote,
        // its first and last characters are removed too.
        String strToLengthWithoutDelimiter = StringHelper.substring(value, 4, value.length() - 1);
        if (strToLengthWithoutDelimiter.length() > 0 && (strToLengthWithoutDelimiter.charAt(0) == '\'' || strToLengthWithoutDelimiter.charAt(0) == '\"')) {
            strToLengthWithoutDelimiter = StringHelper.substring(strToLengthWithoutDelimiter, 1, strToLengthWithoutDelimiter.length() - 1);
        }
        return strToLengthWithoutDelimiter;
    }

    public static String getTrimmedValue(Node node) {
        String str = ((EscapedStringToken) ((TokenNode) node).getToken()).getValue();
        return StringHelper.substring(str, 1, str.length() - 1);
    }

    public static String getTail(Node node) {
        return StringHelper.substring(((EscapedStringToken) ((TokenNode) node).getToken()).getValue(), 1);
    }

    public static String getTailCopy(Node node) {
        return StringHelper.substring(((EscapedStringToken) ((TokenNode) node).getToken()).getValue(), 1);
    }

    public static String getRaw(Node node) {
        return ((EscapedStringToken) ((TokenNode) node).getToken()).getValue();
    }

    public String getValue() {
        // A null text leaves decodedValue null, so each call retries and returns null.
        if (decodedValue == null && getText() != null) {
            String text = getText();
            if (StringHelper.indexOf(text, ESCAPE_CHAR) != -1) {
                // Each escape match is replaced by the text that decodeEscape returns.
                text = ESCAPE_PATTERN.replace(text, new MatchEvaluator() {
                    @Override
                    public String evaluate(Match m) {
                        return decodeEscape(m);
                    }
                });
            }
            // Backslashes the pattern did not match are removed on their own, so "\g" becomes "g".
            if (StringHelper.indexOf(text, ESCAPE_CHAR) != -1) {
                text = StringHelper.replace(text, ESCAPE_STRING, StringHelper.EMPTY);
            }
            decodedValue = text;
        }
        return decodedValue;
    }

    private static String decodeEscape(Match escapeSequence) {
        int[] ref = new int[]{0};
        // The escape text without its backslash, including any swallowed whitespace, is parsed;
        // the result comes back through the one-element ref array.
        boolean codePointParsed = GroupCodes.parseCodePoint(StringHelper.substring(escapeSequence.getValue(), 1), 515, StyleResolver.defaultLocale, ref);
        int codePoint = ref[0];
        // If parsing fails, the whole escape sequence is replaced by an empty string.
        return codePointParsed ? StringHelper.repeat((char) codePoint, 1) : StringHelper.EMPTY;
    }

    @Override
    public String toString() {
        TextBuilder2 text = new TextBuilder2();
        // Produces the data between two slashes, followed by the base token's text.
        text.append("/").append(data).append("/").append(super.toString());
        return text.toString();
    }
}
