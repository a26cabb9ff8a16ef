/*
 * Turns CSS value text and tokens into chains of typed value nodes and gives those nodes read
 * access. Each node holds a short type code, an optional source segment and links to the node
 * before and after it, so a whole value list such as a comma-separated argument list is reached
 * from any one of its nodes. The static factory and parse methods pick a private subclass that
 * matches the token or text. Each subclass overrides only the getters that fit its kind; the base
 * getters throw. detachChain and linkChain split a chain into loose nodes and join such a list
 * back together.
 */
package com.belvovio.editor.internal.c.a.pd.internal.css3;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.syntax.SyntaxNode;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.PathSegment;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.lexer.AbstractTokenizer;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.regex.Match;
import com.belvovio.editor.internal.c.a.pd.internal.regex.MatchEvaluator;
import com.belvovio.editor.internal.c.a.pd.internal.regex.RegexUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.dotnet.System.Int64Helper;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public abstract class CssValue implements ValueNode {
    /**
     * Lexical unit type codes. Every node stores one of these as its type, and getUnit and
     * CssFunction.getFunctionName switch on their numeric values, so renumbering a constant
     * changes those switches too.
     */
    public static final short UNKNOWN = -1;
    public static final short OPERATOR_COMMA = 0;
    public static final short OPERATOR_PLUS = 1;
    public static final short OPERATOR_MINUS = 2;
    public static final short OPERATOR_MULTIPLY = 3;
    public static final short OPERATOR_SLASH = 4;
    public static final short OPERATOR_EQUALS = 5;
    public static final short OPERATOR_OTHER = 6;
    public static final short ELEMENT_SELECTOR = 7;
    public static final short SUBSTRING = 8;
    public static final short PSEUDO_CLASS = 9;
    public static final short CLASS_SELECTOR = 10;
    public static final short ID_SELECTOR = 11;
    public static final short PSEUDO_ELEMENT = 12;
    public static final short INTEGER_LITERAL = 13;
    public static final short NUMBER_LITERAL = 14;
    public static final short EM_UNIT = 15;
    public static final short EX_UNIT = 16;
    public static final short PX_UNIT = 17;
    public static final short INCH_UNIT = 18;
    public static final short CM_UNIT = 19;
    public static final short MM_UNIT = 20;
    public static final short PT_UNIT = 21;
    public static final short PC_UNIT = 22;
    public static final short PERCENT_UNIT = 23;
    public static final short URI_VALUE = 24;
    public static final short COUNTER_FUNCTION = 25;
    public static final short COUNTERS_FUNCTION = 26;
    public static final short RGB_FUNCTION = 27;
    public static final short DEG_UNIT = 28;
    public static final short GRAD_UNIT = 29;
    public static final short RAD_UNIT = 30;
    public static final short MS_UNIT = 31;
    public static final short S_UNIT = 32;
    public static final short HZ_UNIT = 33;
    public static final short KHZ_UNIT = 34;
    public static final short IDENT = 35;
    public static final short STRING_VALUE = 36;
    public static final short ATTRIBUTE_VALUE = 37;
    public static final short RECT_FUNCTION = 38;
    public static final short RANGE_VALUE = 39;
    public static final short EXPRESSION = 40;
    public static final short FUNCTION = 41;
    public static final short DIMENSION = 42;
    public static final short FUNCTION_OTHER = 43;
    public static final short DPI_UNIT = 44;
    public static final short DPCM_UNIT = 45;
    public static final short DPPX_UNIT = 46;
    public static final short LINEAR_GRADIENT_FUNCTION = 47;
    public static final short REM_UNIT = 48;
    public static final short ANGLE_OTHER = 49;
    public static final short FREQUENCY_OTHER = 50;
    public static final short RESOLUTION_OTHER = 51;
    public static final String CM = "cm";
    public static final String DEG = "deg";
    public static final String EM = "em";
    public static final String EX = "ex";
    public static final String GRAD = "grad";
    public static final String HZ = "Hz";
    public static final String IN = "in";
    public static final String KHZ = "kHz";
    public static final String MM = "mm";
    public static final String MS = "ms";
    public static final String PERCENT = "%";
    public static final String PC = "pc";
    public static final String PX = "px";
    public static final String PT = "pt";
    public static final String RAD = "rad";
    public static final String EMPTY = "";
    public static final String S = "s";
    public static final String DPI = "dpi";
    public static final String DPCM = "dpcm";
    public static final String DPPX = "dppx";
    public static final String RGB = "rgb";
    public static final String RECT = "rect";
    public static final String COUNTER = "counter";
    public static final String COUNTERS = "counters";
    public static final String LINEAR_GRADIENT = "linear-gradient";
    /**
     * Lower-case unit names whose position in the table is the case number used by parseTerm's
     * inner switch. Reordering the table without changing that switch would give units the wrong
     * type.
     */
    private static final KeywordTable KNOWN_UNITS;
    // Matches a backslash followed by a character that may be escaped inside url(...)
    private static RegexUtil ESCAPE_PATTERN;

    /**
     * The links of a doubly linked chain. A node links itself as its predecessor's next at
     * construction, and detachChain and linkChain rewrite the links of whole chains.
     */
    private ValueNode previous;
    private ValueNode next;
    /**
     * One of the type constants above. It is fixed at construction, and the subclass getters rely
     * on it.
     */
    private short type;
    /**
     * The segment of input this node came from. Many factories pass null, so callers of getSource
     * must allow for a missing source.
     */
    private PathSegment source;

    /**
     * Links the new node after previous by writing previous.next directly. A non-null previous
     * must therefore be a CssValue, or the cast throws ClassCastException. A null previous starts
     * a new chain.
     */
    protected CssValue(short type, ValueNode previous, PathSegment source) {
        this.source = source;
        ValueNode tmpPrevious1 = previous;
        this.previous = tmpPrevious1;
        this.type = type;
        if (tmpPrevious1 != null) {
            ((CssValue) tmpPrevious1).next = this;
        }
    }

    public static ValueNode parseValue(ValueNode previous, PathSegment source) {
        return parseString(previous, source.getText(), source);
    }

    /**
     * Removes one pair of surrounding quotes and stores the rest as a STRING_VALUE node. For
     * "'abc'", start is 1, end is 4 and length becomes 4 - 1 = 3, so substring(1, 3) gives "abc".
     * Text without quotes is stored as given. The text must not be empty, since charAt(0) would
     * throw.
     */
    public static ValueNode parseString(ValueNode previous, String text, PathSegment source) {
        int start = 0;
        int length = text.length();
        int end = length - 1;
        int quoted = 0;
        if (text.charAt(0) == '\'' || text.charAt(0) == '"') {
            start = 1;
            quoted = 1;
        }

        if (text.charAt(end) == '\'' || text.charAt(end) == '"') {
            length = end - start;
            quoted = 1;
        }

        if (quoted != 0) {
            return new CssString(previous, StringUtil.substring(text, start, length), source);
        } else {
            return new CssString(previous, text, source);
        }
    }

    /**
     * Creates a string node with no source segment, which skips the quote handling of parseString.
     */
    public static ValueNode newString(ValueNode previous, String text) {
        return new CssString(previous, text, null);
    }

    public static ValueNode newIdent(ValueNode previous, String text) {
        return new CssIdentValue(previous, text, null);
    }

    public static ValueNode newIdentWithSource(ValueNode previous, String text, PathSegment source) {
        return new CssIdentValue(previous, text, source);
    }

    public static ValueNode newInteger(ValueNode previous, int value, PathSegment source) {
        return new CssInteger(previous, value, source);
    }

    /**
     * Creates a keyword with no text. Its getIdentValue and toString then throw, so this suits
     * only types that are read by their code alone.
     */
    public static ValueNode newKeyword(ValueNode previous, short type, PathSegment source) {
        return new CssKeyword(type, previous, source);
    }

    public static ValueNode newKeywordWithText(ValueNode previous, short type, String text) {
        return new CssKeyword(type, text, previous, null);
    }

    public static ValueNode newKeywordWithTextSource(ValueNode previous, short type, String text, PathSegment source) {
        return new CssKeyword(type, text, previous, source);
    }

    public static ValueNode newNumber(ValueNode previous, short type, float number, PathSegment source) {
        return new CssNumber(type, number, previous, source);
    }

    public static ValueNode newDimension(ValueNode previous, float number, String unit, PathSegment source) {
        return new CssDimension(previous, number, unit, source);
    }

    public static ValueNode newPair(ValueNode previous, String first, ValueNode second, PathSegment source) {
        return new CssPairValue(previous, first, second, source);
    }

    public static ValueNode newFunction(ValueNode previous, short type, ValueNode arguments, PathSegment source) {
        return new CssFunction(previous, type, arguments, source);
    }

    public static ValueNode newLinearGradient(ValueNode previous, PathSegment source, ValueNode arguments) {
        return new CssFunction(previous, LINEAR_GRADIENT_FUNCTION, arguments, source);
    }

    /**
     * Reads the #rgb or #rrggbb text of the segment into an RGB_FUNCTION node. Its arguments are a
     * separate chain of three INTEGER_LITERAL nodes (red, then green, then blue). The length check
     * uses text.length() - 1 because the first character is the '#'. Any other length, or any
     * character that is not a hex digit, throws the error from CssErrors.invalidColor.
     */
    public static ValueNode parseHexColor(ValueNode previous, PathSegment source) {
        Object root = null;
        PathSegment noSource = null;
        String text = source.getText();
        ValueNode result;
        int r;
        int g;
        int b;
        switch (text.length() - 1) {
            case 3: {
                // Short form: each hex digit is doubled (#abc -> #aabbcc)
                char h1 = CharHelper.toLower(text.charAt(1));
                char h2 = CharHelper.toLower(text.charAt(2));
                char h3 = CharHelper.toLower(text.charAt(3));
                if (CssErrors.isHexDigit(h1) && CssErrors.isHexDigit(h2) && CssErrors.isHexDigit(h3)) {
                    int v1 = CssErrors.hexValue(h1);
                    r = v1 | v1 << 4;
                    int v2 = CssErrors.hexValue(h2);
                    g = v2 | v2 << 4;
                    int v3 = CssErrors.hexValue(h3);
                    b = v3 | v3 << 4;
                    // The innermost call creates red with no predecessor, then green and blue link
                    // after it. result is the blue node.
                    result = newInteger(newInteger(newInteger(null, r, noSource), g, noSource), b, noSource);
                    break;
                }

                throw CssErrors.invalidColor(noSource);
            }
            case 6: {
                char h1 = CharHelper.toLower(text.charAt(1));
                char h2 = CharHelper.toLower(text.charAt(2));
                char h3 = CharHelper.toLower(text.charAt(3));
                char h4 = CharHelper.toLower(text.charAt(4));
                char h5 = CharHelper.toLower(text.charAt(5));
                char h6 = CharHelper.toLower(text.charAt(6));
                if (CssErrors.isHexDigit(h1) && CssErrors.isHexDigit(h2) && CssErrors.isHexDigit(h3) && CssErrors.isHexDigit(h4) && CssErrors.isHexDigit(h5) && CssErrors.isHexDigit(h6)) {
                    // Two digits form one byte: the high digit is shifted by 4 and OR-ed with the
                    // low digit. For "#1a2b3c", red is 1 << 4 | 10 = 26.
                    r = CssErrors.hexValue(h1) << 4 | CssErrors.hexValue(h2);
                    g = CssErrors.hexValue(h3) << 4 | CssErrors.hexValue(h4);
                    b = CssErrors.hexValue(h5) << 4 | CssErrors.hexValue(h6);
                    result = newInteger(newInteger(newInteger(null, r, noSource), g, noSource), b, noSource);
                    break;
                }

                throw CssErrors.invalidColor(noSource);
            }
            default:
                throw CssErrors.invalidColor(noSource);
        }

        // getRoot walks back from blue to red, so the function's arguments start at the first
        // channel. The function node itself is linked after previous.
        return newFunction(previous, RGB_FUNCTION, result.getRoot(), noSource);
    }

    /**
     * Does the same work as parseHexColor for a token whose text lacks the '#'. The '#' is added
     * first so the same length cases and indexes apply. Errors are reported against the token
     * rather than a null segment.
     */
    public static ValueNode parseHexColorToken(ValueNode previous, SyntaxNode token) {
        Object root = null;
        String text = StringUtil.concat(new String[]{"#", token.getText()});
        PathSegment noSource = null;
        ValueNode result;
        int r;
        int g;
        int b;
        switch (text.length() - 1) {
            case 3: {
                char h1 = CharHelper.toLower(text.charAt(1));
                char h2 = CharHelper.toLower(text.charAt(2));
                char h3 = CharHelper.toLower(text.charAt(3));
                if (CssErrors.isHexDigit(h1) && CssErrors.isHexDigit(h2) && CssErrors.isHexDigit(h3)) {
                    int v1 = CssErrors.hexValue(h1);
                    r = v1 | v1 << 4;
                    int v2 = CssErrors.hexValue(h2);
                    g = v2 | v2 << 4;
                    int v3 = CssErrors.hexValue(h3);
                    b = v3 | v3 << 4;
                    result = newInteger(newInteger(newInteger(null, r, noSource), g, noSource), b, noSource);
                    break;
                }

                throw CssErrors.invalidColor(token);
            }
            case 6: {
                char h1 = CharHelper.toLower(text.charAt(1));
                char h2 = CharHelper.toLower(text.charAt(2));
                char h3 = CharHelper.toLower(text.charAt(3));
                char h4 = CharHelper.toLower(text.charAt(4));
                char h5 = CharHelper.toLower(text.charAt(5));
                char h6 = CharHelper.toLower(text.charAt(6));
                if (CssErrors.isHexDigit(h1) && CssErrors.isHexDigit(h2) && CssErrors.isHexDigit(h3) && CssErrors.isHexDigit(h4) && CssErrors.isHexDigit(h5) && CssErrors.isHexDigit(h6)) {
                    r = CssErrors.hexValue(h1) << 4 | CssErrors.hexValue(h2);
                    g = CssErrors.hexValue(h3) << 4 | CssErrors.hexValue(h4);
                    b = CssErrors.hexValue(h5) << 4 | CssErrors.hexValue(h6);
                    result = newInteger(newInteger(newInteger(null, r, noSource), g, noSource), b, noSource);
                    break;
                }

                throw CssErrors.invalidColor(token);
            }
            default:
                throw CssErrors.invalidColor(token);
        }

        return newFunction(previous, RGB_FUNCTION, result.getRoot(), noSource);
    }

    /**
     * Builds a node from a numeric token with no source segment. The token is cast to NumericToken
     * before the switch, so a token of any other class throws ClassCastException even when its
     * type would reach the default case. Any type code other than 10, 11 or 12 throws
     * NotSupportedException.
     */
    public static ValueNode parseTerm(ValueNode previous, Token token) {
        Token.NumericToken numeric = (Token.NumericToken) token;
        switch (token.getType()) {
            case 10:
                // A numeric subtype of 3 gives an INTEGER_LITERAL node. Any other subtype gives a
                // NUMBER_LITERAL float node.
                if (numeric.getNumericType() == 3) {
                    return new CssInteger(previous, TypeHelper.parseInt(numeric.getValue(), 15), null);
                }

                return new CssNumber(NUMBER_LITERAL, TypeHelper.parseFloat(numeric.getValue(), 15), previous, null);
            case 11:
                Token.DimensionToken dimension = (Token.DimensionToken) token;
                // The unit is lower-cased before the lookup, so "PX" and "px" both give index 15
                // and a PX_UNIT node. Any index outside 0 to 18, that is a unit not in
                // KNOWN_UNITS, falls to the default branch.
                switch (KNOWN_UNITS.indexOf(StringUtil.toLowerCase(dimension.getUnit()))) {
                    case 0:
                        return new CssNumber(CM_UNIT, TypeHelper.parseFloat(numeric.getValue(), 15), previous, null);
                    case 1:
                        return new CssNumber(DEG_UNIT, TypeHelper.parseFloat(numeric.getValue(), 15), previous, null);
                    case 2:
                        return new CssNumber(DPI_UNIT, TypeHelper.parseFloat(numeric.getValue(), 15), previous, null);
                    case 3:
                        return new CssNumber(DPCM_UNIT, TypeHelper.parseFloat(numeric.getValue(), 15), previous, null);
                    case 4:
                        return new CssNumber(DPPX_UNIT, TypeHelper.parseFloat(numeric.getValue(), 15), previous, null);
                    case 5:
                        return new CssNumber(EM_UNIT, TypeHelper.parseFloat(numeric.getValue(), 15), previous, null);
                    case 6:
                        return new CssNumber(EX_UNIT, TypeHelper.parseFloat(numeric.getValue(), 15), previous, null);
                    case 7:
                        return new CssNumber(GRAD_UNIT, TypeHelper.parseFloat(numeric.getValue(), 15), previous, null);
                    case 8:
                        return new CssNumber(HZ_UNIT, TypeHelper.parseFloat(numeric.getValue(), 15), previous, null);
                    case 9:
                        return new CssNumber(INCH_UNIT, TypeHelper.parseFloat(numeric.getValue(), 15), previous, null);
                    case 10:
                        return new CssNumber(KHZ_UNIT, TypeHelper.parseFloat(numeric.getValue(), 15), previous, null);
                    case 11:
                        return new CssNumber(MM_UNIT, TypeHelper.parseFloat(numeric.getValue(), 15), previous, null);
                    case 12:
                        return new CssNumber(MS_UNIT, TypeHelper.parseFloat(numeric.getValue(), 15), previous, null);
                    case 13:
                        return new CssNumber(PC_UNIT, TypeHelper.parseFloat(numeric.getValue(), 15), previous, null);
                    case 14:
                        return new CssNumber(PT_UNIT, TypeHelper.parseFloat(numeric.getValue(), 15), previous, null);
                    case 15:
                        return new CssNumber(PX_UNIT, TypeHelper.parseFloat(numeric.getValue(), 15), previous, null);
                    case 16:
                        return new CssNumber(S_UNIT, TypeHelper.parseFloat(numeric.getValue(), 15), previous, null);
                    case 17:
                        return new CssNumber(RAD_UNIT, TypeHelper.parseFloat(numeric.getValue(), 15), previous, null);
                    case 18:
                        return new CssNumber(REM_UNIT, TypeHelper.parseFloat(numeric.getValue(), 15), previous, null);
                    default:
                        // An unknown unit is stored as a DIMENSION node that keeps the unit text
                        // in its original case, for example "12Foo" keeps "Foo".
                        return new CssDimension(previous, TypeHelper.parseFloat(dimension.getValue(), 15), dimension.getUnit(), null);
                }
            case 12:
                return new CssNumber(PERCENT_UNIT, TypeHelper.parseFloat(numeric.getValue(), 15), previous, null);
            default:
                throw new NotSupportedException();
        }
    }

    /**
     * Tokenizes the segment and builds an integer, dimension or number node. Every branch keeps
     * the source segment.
     */
    public static ValueNode parseNumeric(ValueNode previous, PathSegment source) {
        AbstractTokenizer tk = AbstractTokenizer.create(source);
        int sign = 1;
        int tokenType = tk.nextToken();
        // An optional leading sign token precedes the number
        switch (tokenType) {
            case 1:
                sign = 1;
                tokenType = tk.nextToken();
                break;
            case 2:
                sign = -1;
                tokenType = tk.nextToken();
                break;
            default:
                break;
        }

        // Token code 13 matches INTEGER_LITERAL and code 42 matches DIMENSION. In the default
        // branch the token code itself becomes the node's type, so the tokenizer's codes must
        // match the lexical type constants.
        switch (tokenType) {
            case 13: {
                // The text is parsed as a long so that values beyond int range can be clamped
                // rather than wrapped. "-3000000000" gives -3000000000L, which is below the int
                // minimum, so the node holds Integer.MIN_VALUE.
                long value = 0L;
                long[] parsedValue = new long[]{value};
                boolean parsed = Int64Helper.tryParse(tk.getTokenText(), parsedValue);
                value = parsedValue[0];
                if (parsed) {
                    // The sign is applied only when the parse succeeded. Otherwise the node gets
                    // whatever value is left in the array.
                    value *= (long) sign;
                    if (value < -2147483648L) {
                        return new CssInteger(previous, Integer.MIN_VALUE, source);
                    }

                    if (value > 2147483647L) {
                        return new CssInteger(previous, Integer.MAX_VALUE, source);
                    }
                }

                return new CssInteger(previous, (int) value, source);
            }
            case 42:
                // This branch stores the token text as the unit with a number of 0, so the numeric
                // part of the segment is not kept.
                return new CssDimension(previous, 0.0F, tk.getTokenText(), source);
            default: {
                // The float is parsed with StyleResolver.emptyStyle and then multiplied by the
                // sign read above.
                float value2 = Single.parse(tk.getTokenText(), StyleResolver.emptyStyle) * sign;
                return new CssNumber((short) tokenType, value2, previous, source);
            }
        }
    }

    /**
     * The token text is stored as the URI without the unescaping that parseFunction applies.
     */
    public static ValueNode newUri(ValueNode previous, SyntaxNode token) {
        return new CssUri(previous, token.getText(), null);
    }

    /**
     * Extracts the argument of a url(...) style segment and stores it as a URI_VALUE node. The
     * text between the first '(' and the last character is taken, which assumes the segment ends
     * with ')'. For "url(a%20b)", fstart is 4 and the length is 10 - 1 - 4 = 5, giving "a%20b".
     * Quotes and whitespace are then trimmed from both ends, and the result is split on '%'.
     */
    public static ValueNode parseFunction(ValueNode previous, PathSegment source) {
        int fstart = StringUtil.indexOf(source.getText(), '(') + 1;
        String[] bbstr = StringUtil.split(StringUtil.trim(StringUtil.substring(source.getText(), fstart, source.getText().length() - 1 - fstart), new char[]{'\'', '"', '\t', '\n', '\f', '\r', ' '}), '%');
        // The part before the first '%' is copied unchanged, and each later part is rebuilt by the
        // loop.
        ManagedStringBuilder text = new ManagedStringBuilder(bbstr[0]);
        int value = 0;

        String fmt;
        // Decode %XX escapes; anything else after '%' is kept as is
        for (int i = 1; i < bbstr.length; ++i) {
            if (bbstr[i].length() >= 2) {
                fmt = StringUtil.substring(bbstr[i], 0, 2);
                int[] parsedValue = new int[]{value};
                // value carries the last parsed code into the next call. It is used only when
                // parsed is true.
                boolean parsed = Int32Helper.tryParse(fmt, 515, StyleResolver.emptyStyle, parsedValue);
                value = parsedValue[0];
                if (parsed) {
                    text.appendFormat("{0}{1}", new Object[]{(char) value, StringUtil.substring(bbstr[i], 2)});
                } else {
                    text.appendFormat("%{0}", new Object[]{bbstr[i]});
                }
            } else {
                text.appendFormat("%{0}", new Object[]{bbstr[i]});
            }
        }

        fmt = text.toString();
        // Backslash escapes are undone only when a backslash is present. Each ESCAPE_PATTERN match
        // is replaced by unescapeMatch, so "\(" becomes "(".
        if (StringUtil.indexOf(fmt, '\\') != -1) {
            fmt = ESCAPE_PATTERN.replace(fmt, new MatchEvaluator() {
                @Override
                public String evaluate(Match match) {
                    return unescapeMatch(match);
                }
            });
        }

        return new CssUri(previous, fmt, source);
    }

    /**
     * Drops the first character of the match, the backslash, and keeps the escaped character.
     */
    private static String unescapeMatch(Match match) {
        return StringUtil.substring(match.toString(), 1);
    }

    /**
     * Walks forward from root and cuts both links of every node, including the link to any node
     * before root. The list holds root and its successors in chain order, each with null links.
     * Nodes before root are not listed. next is read before unlinking because unlinking sets
     * v.next to null. root must not be null, because the first cast and getNext run before any
     * check.
     */
    public static IGenericList<ValueNode> detachChain(ValueNode root) {
        IGenericList<ValueNode> list = new GenericList<>();

        do {
            CssValue v = (CssValue) root;
            ValueNode next = root.getNext();
            if (v.previous != null) {
                ((CssValue) v.previous).next = null;
                v.previous = null;
            }

            if (v.next != null) {
                ((CssValue) v.next).previous = null;
                v.next = null;
            }

            list.addItem(root);
            root = next;
        } while (root != null);

        return list;
    }

    /**
     * Relinks the nodes in list order and returns the last node, not the first; call getRoot on
     * the result to reach the start. The first node's previous link and the last node's next link
     * are left untouched, so a list made by detachChain comes back as a chain with no outside
     * links. The hasNext call before the first next has no effect on the result.
     */
    public static ValueNode linkChain(IGenericList<ValueNode> list) {
        Enumerator<ValueNode> enumerator = list.iterator();
        enumerator.hasNext();
        CssValue previous = (CssValue) enumerator.next();

        while (enumerator.hasNext()) {
            CssValue current = (CssValue) enumerator.next();
            current.previous = previous;
            previous.next = current;
            previous = current;
        }

        return previous;
    }

    public PathSegment getSource() {
        return this.source;
    }

    @Override
    public short getType() {
        return this.type;
    }

    /**
     * Walks previous links to the head of the chain, so its cost grows with the node's position.
     */
    @Override
    public ValueNode getRoot() {
        ValueNode self;
        for (self = this; self.getPrevious() != null; self = self.getPrevious()) {
            ;
        }

        return self;
    }

    @Override
    public ValueNode getNext() {
        return this.next;
    }

    @Override
    public ValueNode getPrevious() {
        return this.previous;
    }

    /**
     * The base value getters below throw InvalidOperationException2. Only the subclass that holds
     * that kind of value overrides the matching getter.
     */
    @Override
    public int getIntegerValue() {
        throw new InvalidOperationException2();
    }

    @Override
    public float getFloatValue() {
        throw new InvalidOperationException2();
    }

    /**
     * Maps numeric unit types to their unit text. NUMBER_LITERAL gives an empty string. Any other
     * type, including INTEGER_LITERAL, IDENT and the function types, throws with the type code in
     * the message. CssDimension overrides this method to return its stored unit instead.
     */
    @Override
    public String getUnit() {
        switch (this.type) {
            case 14:
                return "";
            case 15:
                return "em";
            case 16:
                return "ex";
            case 17:
                return "px";
            case 18:
                return "in";
            case 19:
                return "cm";
            case 20:
                return "mm";
            case 21:
                return "pt";
            case 22:
                return "pc";
            case 23:
                return "%";
            case 28:
                return "deg";
            case 29:
                return "grad";
            case 30:
                return "rad";
            case 31:
                return "ms";
            case 32:
                return "s";
            case 33:
                return "Hz";
            case 34:
                return "kHz";
            default:
                throw new InvalidOperationException2(StringUtil.format("Lexical unit type '{0}' is unknown", new Object[]{this.type}));
        }
    }

    @Override
    public String getFunctionName() {
        throw new InvalidOperationException2();
    }

    @Override
    public ValueNode getArguments() {
        throw new InvalidOperationException2();
    }

    @Override
    public String getIdentValue() {
        throw new InvalidOperationException2();
    }

    static {
        // The order of these names fixes the case numbers in parseTerm. "s" is at index 16 and
        // "rad" at index 17, which is the order that switch expects.
        KNOWN_UNITS = new KeywordTable(new String[]{"cm", "deg", "dpi", "dpcm", "dppx", "em", "ex", "grad", "hz", "in", "khz", "mm", "ms", "pc", "pt", "px", "s", "rad", "rem"});
        ESCAPE_PATTERN = new RegexUtil("\\\\[\\(\\)\\t\\n\\f\\r '\\\"]");
    }

    /**
     * Holds an IDENT node's name, which getIdentValue and toString return.
     */
    private static class CssIdentValue extends CssValue {
        private String value;

        public CssIdentValue(ValueNode previous, String value, PathSegment source) {
            super(IDENT, previous, source);
            this.value = value;
        }

        @Override
        public String getIdentValue() {
            return this.value;
        }

        @Override
        public String toString() {
            return this.getIdentValue();
        }
    }

    /**
     * Function node whose argument list is a separate chain that starts at arguments and may be
     * null. The node's own previous and next links place the function within the outer value list.
     */
    private static class CssFunction extends CssValue {
        private ValueNode arguments;

        public CssFunction(ValueNode previous, short functionType, ValueNode arguments, PathSegment source) {
            super(functionType, previous, source);
            this.arguments = arguments;
        }

        @Override
        public ValueNode getArguments() {
            return this.arguments;
        }

        /**
         * Types 43 to 46 and any type not listed fall to the base method, which throws. A function
         * of those types therefore has no name, and its toString throws too.
         */
        @Override
        public String getFunctionName() {
            switch (this.getType()) {
                case 25:
                    return "counter";
                case 26:
                    return "counters";
                case 27:
                    return "rgb";
                case 38:
                    return "rect";
                case 43:
                case 44:
                case 45:
                case 46:
                default:
                    return super.getFunctionName();
                case 47:
                    return "linear-gradient";
            }
        }

        /**
         * Writes the name, then the arguments separated by commas, then the closing parenthesis.
         * The red, green and blue chain built from "#abc" prints as "rgb(170,187,204)". A null
         * argument chain prints as "rgb()".
         */
        @Override
        public String toString() {
            ManagedStringBuilder builder = new ManagedStringBuilder();
            builder.append(this.getFunctionName());
            builder.append('(');
            if (this.arguments != null) {
                ValueNode arg = this.arguments;

                // The first argument is appended before the loop. Each later one is preceded by a
                // comma, so no comma trails the last argument.
                for (builder.append(arg.toString()); (arg = arg.getNext()) != null; builder.append(arg.toString())) {
                    builder.append(',');
                }
            }

            builder.append(')');
            return builder.toString();
        }
    }

    /**
     * A node whose meaning comes from its type code, optionally with text.
     */
    private static class CssKeyword extends CssValue {
        private String keyword;

        public CssKeyword(short keywordType, ValueNode previous, PathSegment source) {
            super(keywordType, previous, source);
        }

        public CssKeyword(short keywordType, String keyword, ValueNode previous, PathSegment source) {
            super(keywordType, previous, source);
            this.keyword = keyword;
        }

        @Override
        public String getIdentValue() {
            // Returns the text given at construction. Without that text the base getter throws,
            // and so does toString.
            return this.keyword != null ? this.keyword : super.getIdentValue();
        }

        @Override
        public String toString() {
            return this.getIdentValue();
        }
    }

    /**
     * Holds an INTEGER_LITERAL and can also be read as a float.
     */
    private static class CssInteger extends CssValue {
        private int integer;

        public CssInteger(ValueNode previous, int value, PathSegment source) {
            super(INTEGER_LITERAL, previous, source);
            this.integer = value;
        }

        @Override
        public int getIntegerValue() {
            return this.integer;
        }

        @Override
        public float getFloatValue() {
            // The widening to float loses precision above 2^24; for example, 16777217 is read back
            // as 16777216.0.
            return this.integer;
        }

        @Override
        public String toString() {
            return Int32Helper.toText(this.getIntegerValue());
        }
    }

    /**
     * Stores a name and a value under the FUNCTION type. The name and value are returned through
     * getFunctionName and getArguments, so callers read it like a function.
     */
    private static class CssPairValue extends CssValue {
        private String first;
        private ValueNode second;

        public CssPairValue(ValueNode previous, String first, ValueNode second, PathSegment source) {
            super(FUNCTION, previous, source);
            this.first = first;
            this.second = second;
        }

        @Override
        public String getFunctionName() {
            return this.first;
        }

        @Override
        public ValueNode getArguments() {
            return this.second;
        }
    }

    /**
     * Holds the text of a URI_VALUE. The text is returned by getIdentValue and wrapped as
     * "uri(...)" by toString.
     */
    private static class CssUri extends CssValue {
        private String uri;

        public CssUri(ValueNode previous, String value, PathSegment source) {
            super(URI_VALUE, previous, source);
            this.uri = value;
        }

        @Override
        public String getIdentValue() {
            return this.uri;
        }

        @Override
        public String toString() {
            return StringUtil.concat(new String[]{"uri(", this.getIdentValue(), ")"});
        }
    }

    /**
     * Holds a number with a unit outside the known list. The number and the unit are stored
     * separately, and the unit text is returned exactly as given.
     */
    private static class CssDimension extends CssValue {
        private float number;
        private String unit;

        public CssDimension(ValueNode previous, float dimension, String unit, PathSegment source) {
            super(DIMENSION, previous, source);
            this.number = dimension;
            this.unit = unit;
        }

        @Override
        public float getFloatValue() {
            return this.number;
        }

        @Override
        public String getUnit() {
            return this.unit;
        }
    }

    /**
     * Holds a STRING_VALUE with its quotes already removed by parseString, or as given to
     * newString.
     */
    private static class CssString extends CssValue {
        private String text;

        public CssString(ValueNode previous, String text, PathSegment source) {
            super(STRING_VALUE, previous, source);
            this.text = text;
        }

        @Override
        public String getIdentValue() {
            return this.text;
        }

        @Override
        public String toString() {
            return this.getIdentValue();
        }
    }

    /**
     * Float node for NUMBER_LITERAL and the unit types. The unit is not stored here; getUnit
     * derives it from the type code through the base switch.
     */
    private static class CssNumber extends CssValue {
        private float number;

        public CssNumber(short numberType, float number, ValueNode previous, PathSegment source) {
            super(numberType, previous, source);
            this.number = number;
        }

        @Override
        public float getFloatValue() {
            return this.number;
        }

        @Override
        public String toString() {
            return Single.toText(this.getFloatValue());
        }
    }
}
