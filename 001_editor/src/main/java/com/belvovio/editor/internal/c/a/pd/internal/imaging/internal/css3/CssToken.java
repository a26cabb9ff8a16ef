/*
 * Token carrying a CssLexer.Value plus a lazily built decoded form of its raw text, in which
 * backslash escapes are resolved. getDecodedValue first replaces hex escapes through
 * HEX_ESCAPE_PATTERN and decodeHexMatch, then removes any backslash left, and caches the result.
 * The static helpers take a TreeNode that must be a PdfObjectHolder whose item is a CssToken, and
 * trim characters off that token's decoded value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.flags.IntFlag;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.flags.PdfObjectContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.regex.MatchEvaluator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.regex.PatternMatcher;
import com.belvovio.editor.internal.support.internal.RegexMatch;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.syntax.PdfObjectHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.syntax.TreeNode;
import com.belvovio.editor.internal.encoding.TextBuilder2;

public class CssToken extends IntFlag {
    private CssLexer.Value value;
    /**
     * Filled on the first getDecodedValue call that finds a raw value and then returned unchanged;
     * nothing in this class clears it.
     */
    private String decodedValue;

    public CssToken(PdfObjectContext context, int objectNumber, int generation, int position, int size) {
        super(context, objectNumber, generation, position, size);
    }

    public CssToken(int type, CssLexer.Value value) {
        super(type);
        // The constructors wrap the argument in a new CssLexer.Value, while setValue stores the
        // given instance itself.
        this.value = new CssLexer.Value(value);
    }

    public CssToken(int type, CssLexer.Value value, int objectNumber, int generation) {
        super(type);
        this.value = new CssLexer.Value(value);
        this.objectNumber = objectNumber;
        this.generation = generation;
    }

    /**
     * A backslash followed by one to six hex digits or newline, carriage return or form feed
     * characters, plus any whitespace after them, which the replacement removes as well.
     */
    private static final PatternMatcher HEX_ESCAPE_PATTERN = new PatternMatcher("\\\\([\\n\\r\\f0-9a-fA-F]{1,6})\\s*");
    private static final char BACKSLASH_CHAR = '\\';
    private static final String BACKSLASH = "\\";

    public CssToken setValue(CssLexer.Value value) {
        this.value = value;
        return this;
    }

    public CssLexer.Value getValue() {
        return value;
    }

    public static String unwrapString(TreeNode key) {
        // A wrong node or item type ends in ClassCastException; the result drops the first and
        // last character, for example the quotes around 'abc'.
        String raw = ((CssToken) ((PdfObjectHolder) key).getItem())
                .getDecodedValue();
        return StringUtils.substring(raw, 1, raw.length() - 1);
    }

    public static String unquoteKey(String key) {
        // Drops the first four characters and the last one, then one more pair if the rest begins
        // with a quote: url('a.png') becomes 'a.png' and then a.png. Only the opening character is
        // checked.
        String unquoted = StringUtils.substring(key, 4, key.length() - 1);
        if (unquoted.length() > 0 && (unquoted.charAt(0) == '\'' || unquoted.charAt(0) == '"')) {
            unquoted = StringUtils.substring(unquoted, 1, unquoted.length() - 1);
        }
        return unquoted;
    }

    public static String decodeHexChar(TreeNode key) {
        String raw = ((CssToken) ((PdfObjectHolder) key).getItem()).getDecodedValue();
        return StringUtils.substring(raw, 1, raw.length() - 1);
    }

    public static String getNameWithoutSlash(TreeNode key) {
        return StringUtils.substringFrom(
                ((CssToken) ((PdfObjectHolder) key).getItem()).getDecodedValue(), 1);
    }

    public static String getNameWithoutSlashAlt(TreeNode key) {
        return StringUtils.substringFrom(
                ((CssToken) ((PdfObjectHolder) key).getItem()).getDecodedValue(), 1);
    }

    public static String getRawName(TreeNode key) {
        return ((CssToken) ((PdfObjectHolder) key).getItem())
                .getDecodedValue();
    }

    public String getDecodedValue() {
        // A null raw value leaves the cache empty, so later calls check again.
        if (decodedValue == null && getRawValue() != null) {
            String raw = getRawValue();
            // First pass, run only when the text holds a backslash: each hex escape becomes
            // decodeHexMatch's result.
            if (StringUtils.indexOf(raw, BACKSLASH_CHAR) != -1) {
                raw = HEX_ESCAPE_PATTERN.replace(raw, new MatchEvaluator() {
                    @Override
                    public String evaluate(RegexMatch match) {
                        return decodeHexMatch(match);
                    }
                });
            }
            // Second pass removes every remaining backslash, so a\.b becomes a.b and keeps the
            // escaped character.
            if (StringUtils.indexOf(raw, BACKSLASH_CHAR) != -1) {
                raw = StringUtils.replace(raw, BACKSLASH, StringUtils.EMPTY);
            }
            decodedValue = raw;
        }
        return decodedValue;
    }

    // Converts a hex escape (backslash followed by hex digits) into its character, or drops it if unparsable.
    private static String decodeHexMatch(RegexMatch match) {
        // One-element array used as an out-parameter by the parse call.
        int[] out = {0};
        boolean ok = IntUtils.tryParseIntWithStyleAndProvider(
                StringUtils.substringFrom(match.getText(), 1),
                515,
                StyleResolver.DEFAULT_LANGUAGE,
                out);
        int cp = out[0];
        // The cast keeps the low 16 bits, so a code point above 0xFFFF wraps, for example 0x1F600
        // becomes 0xF600.
        return ok ? StringUtils.repeat((char) cp, 1) : StringUtils.EMPTY;
    }

    @Override
    public String toString() {
        TextBuilder2 sb = new TextBuilder2();
        sb.append("/").append(value).append("/").append(super.toString());
        return sb.toString();
    }
}
