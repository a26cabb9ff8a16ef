/*
 * Models CSS property values as terms in a doubly linked chain and builds them from parser tokens.
 * Each term keeps a type code, a parent link to the term created before it and a next link to the
 * term created after it. The constructor sets both sides, so the factory methods build a chain by
 * passing the previous term as their first argument and return the newest term, from which getRoot
 * walks back to the first. The base class throws InvalidOperationException from each accessor a
 * nested subclass does not override. detachList and linkList convert between a chain and a plain
 * list.
 */
package com.belvovio.editor.internal.css.parser;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.i.internal.core.Int64Helper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.AbstractTokenizer;
import com.belvovio.editor.internal.c.a.i.internal.core.SingleHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.syntax.TreeNode;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.regex.Match;
import com.belvovio.editor.internal.regex.MatchEvaluator;
import com.belvovio.editor.internal.regex.Regex;

/**
 * Implements CSS values.
 */
public abstract class CssValue implements CssTerm {
    /**
     * Term created just before this one in the chain, or null at its start; getRoot follows these
     * links.
     */
    private CssTerm parent;
    /**
     * Term created just after this one; it is set by that later term's constructor, not by this
     * one.
     */
    private CssTerm next;

    /**
     * Gets type of this CSS value expression.
     * <p/>
     * <p/>
     * This value is one of the <code>TYPE</code> fields.
     */
    @Override
    public short getType() {
        // Returns the code given at construction, which decides which accessors work, for example
        // in getUnitString below.
        return type;
    }

    /**
     * Gets top-most expression in a sequence of values.
     */
    @Override
    public CssTerm getRoot() {
        // Follows parent links until it reaches a term with no parent. For the chain red, green,
        // blue built by createHexColor, calling this on blue returns red, and the cost grows with
        // chain length.
        CssTerm expr = this;

        while (expr.getParent() != null) {
            expr = expr.getParent();
        }

        return expr;
    }

    /**
     * Gets the next expression in a sequence of values.
     */
    @Override
    public CssTerm getNext() {
        return next;
    }

    /**
     * Gets the parent value of this expression or <code>null</code> if there is no such value.
     */
    @Override
    public CssTerm getParent() {
        return parent;
    }

    /**
     * Gets the signed integer value, if this value is a number of <code>INTEGER_TYPE</code> type.
     *
     * @throws InvalidOperationException if this value does not support getting value as 32-bit signed integer.
     */
    @Override
    public int getInt() {
        throw new InvalidOperationException();
    }

    /**
     * Gets the float value, if this value is a number of <code>FLOAT_TYPE</code> or
     * <code>INTEGER_TYPE</code> type.
     *
     * @throws InvalidOperationException if this value does not support getting the value as float point
     */
    @Override
    public float getFloat() {
        throw new InvalidOperationException();
    }

    /**
     * Gets the unit string of this value.
     *
     * @throws InvalidOperationException if this value is not linear unit expression or could not be converted to string by other
     *                                   reason.
     */
    @Override
    public String getUnitString() {
        // Maps each unit type code to its unit text, e.g. PX_TYPE gives "px" and NUMBER_TYPE the
        // empty string. Every other type, including INTEGER_TYPE and FLOAT_TYPE, throws unless a
        // subclass such as UnitFloatValue overrides this method.
        switch (type) {
            case NUMBER_TYPE:
                return UNIT_EMPTY;

            case EM_TYPE:
                return UNIT_EM;

            case EX_TYPE:
                return UNIT_EX;

            case PX_TYPE:
                return UNIT_PX;

            case MM_TYPE:
                return UNIT_MM;

            case CM_TYPE:
                return UNIT_CM;

            case IN_TYPE:
                return UNIT_IN;

            case PT_TYPE:
                return UNIT_PT;

            case PC_TYPE:
                return UNIT_PC;

            case PERCENT_TYPE:
                return UNIT_PERCENT;

            case DEG_TYPE:
                return UNIT_DEG;

            case GRAD_TYPE:
                return UNIT_GRAD;

            case RAD_TYPE:
                return UNIT_RAD;

            case MS_TYPE:
                return UNIT_MS;

            case SECOND_TYPE:
                return UNIT_SECOND;

            case HZ_TYPE:
                return UNIT_HZ;

            case KHZ_TYPE:
                return UNIT_KHZ;

            default:
                throw new InvalidOperationException(StringHelper.format("Lexical unit type '{0}' is unknown", new Object[]{type}));
        }
    }

    /**
     * Gets the name of the function.
     *
     * @throws InvalidOperationException if this value is not a function expression.
     */
    @Override
    public String getFunctionName() {
        throw new InvalidOperationException();
    }

    /**
     * Gets the parameter of the function.
     *
     * @throws InvalidOperationException if this value is not a function expression.
     */
    @Override
    public CssTerm getArgument() {
        throw new InvalidOperationException();
    }

    /**
     * Returns string representation of the value.
     */
    @Override
    public String getStringValue() {
        throw new InvalidOperationException();
    }

    protected CssValue(short type, CssTerm parent) {
        // The parent is cast to CssValue, so any term passed in must be one; this constructor is
        // the only place a factory-built term is linked into its chain.
        this.parent = parent;
        this.type = type;

        // The null check lets the first term of a chain, such as red in createHexColor, start
        // without a parent.
        if (parent != null) {
            ((CssValue) parent).next = this;
        }
    }

    /**
     * Creates string term.
     */
    public static CssTerm createString(CssTerm next, String text) {
        // Strips one quote character from each end that has one, using substring by start and
        // length: for 'abc' the start is 1 and the length is 5 - 1 - 1 = 3, giving abc. Either
        // quote character matches at either end. The first and last characters are read
        // unconditionally, so text must not be empty.
        int start = 0;
        int length = text.length();
        int end = length - 1;

        boolean quoted = false;

        if ((text.charAt(0) == '\'') || (text.charAt(0) == '"')) {
            start = 1;
            quoted = true;
        }

        if ((text.charAt(end) == '\'') || (text.charAt(end) == '"')) {
            length = end - start;
            quoted = true;
        }

        if (quoted) {
            return new CssValue.StringValue(next, StringHelper.substring(text, start, length));
        }

        return new CssValue.StringValue(next, text);
    }

    /**
     * Creates identifier (unquoted string).
     */
    public static CssTerm createIdent(CssTerm next, String text) {
        return new CssValue.Identifier(next, text);
    }

    /**
     * Creates integer value.
     */
    public static CssTerm createInteger(CssTerm next, int value) {
        return new CssValue.IntegerValue(next, value);
    }

    /**
     * Creates keyword term.
     */
    public static CssTerm createKeyword(CssTerm next, short type, String text) {
        return new CssValue.KeywordValue(type, text, next);
    }

    /**
     * Creates float value.
     */
    public static CssTerm createFloat(CssTerm next, short type, float value) {
        return new FloatValue(type, value, next);
    }

    /**
     * Creates custom function expression.
     */
    public static CssTerm createNamedFunction(CssTerm argList, String text, CssTerm next) {
        return new CssValue.NamedFunctionValue(argList, text, next);
    }

    /**
     * Invokes on list of values separated with spaces.
     */
    public static CssTerm createSpaceList(CssTerm next, TreeNode token) {
        // 1: remove empty entries
        List<String> items = new List<String>(StringHelper.split(token.getText(), new char[]{' '}, (short) 1));
        // the first word of the token is not part of the list
        items.removeAt(0);
        // For the token text "foo a  b", the split drops the empty entry and gives foo, a, b;
        // removing foo leaves "a b", which is stored as a LIST_TYPE keyword term.
        return new CssValue.KeywordValue(CssValue.LIST_TYPE, StringHelper.join(" ", (String[]) items.toArray(new String[0])), next);
    }

    public static CssTerm createFunction(CssTerm next, short type, CssTerm argList) {
        return new FunctionValue(next, type, argList);
    }

    /**
     * Evaluates color.
     */
    public static CssTerm createHexColor(CssTerm next, TreeNode token) {
        String text = token.getText();
        CssTerm res;

        // Subtracting one skips the leading '#', so only 3 or 6 digits are accepted.
        switch (text.length() - 1) {
            case 3: {
                char h3 = CharHelper.toLowerCurrent(text.charAt(1));
                char h2 = CharHelper.toLowerCurrent(text.charAt(2));
                char h1 = CharHelper.toLowerCurrent(text.charAt(3));

                if (!CssErrors.isHexDigit(h3) || !CssErrors.isHexDigit(h2) || !CssErrors.isHexDigit(h1)) {
                    throw CssErrors.invalidColor(token);
                }

                // Each digit was lowercased for the hex check, and a short-form digit is doubled:
                // "#f0a" yields red 15 | 240 = 255, green 0, and blue 10 | 160 = 170.
                int red = CssErrors.hexValue(h3);
                red |= red << 4;

                int green = CssErrors.hexValue(h2);
                green |= green << 4;

                int blue = CssErrors.hexValue(h1);
                blue |= blue << 4;

                // Builds red, then green with red as its parent, then blue; res is blue, and
                // getRoot below hands the function the chain starting at red.
                res = CssValue.createInteger(CssValue.createInteger(CssValue.createInteger(null, red), green), blue);
                break;
            }
            case 6: {
                char h5 = CharHelper.toLowerCurrent(text.charAt(1));
                char h4 = CharHelper.toLowerCurrent(text.charAt(2));
                char h3 = CharHelper.toLowerCurrent(text.charAt(3));
                char h2 = CharHelper.toLowerCurrent(text.charAt(4));
                char h1 = CharHelper.toLowerCurrent(text.charAt(5));
                char h0 = CharHelper.toLowerCurrent(text.charAt(6));

                if (!CssErrors.isHexDigit(h5) || !CssErrors.isHexDigit(h4) || !CssErrors.isHexDigit(h3) ||
                        !CssErrors.isHexDigit(h2) || !CssErrors.isHexDigit(h1) || !CssErrors.isHexDigit(h0)) {
                    throw CssErrors.invalidColor(token);
                }

                // Uses two digits per channel, high nibble first: "#1a2b3c" gives red 1 * 16 + 10
                // = 26, green 43 and blue 60.
                int red = (CssErrors.hexValue(h5) << 4) | CssErrors.hexValue(h4);
                int green = (CssErrors.hexValue(h3) << 4) | CssErrors.hexValue(h2);
                int blue = (CssErrors.hexValue(h1) << 4) | CssErrors.hexValue(h0);

                res = CssValue.createInteger(CssValue.createInteger(CssValue.createInteger(null, red), green), blue);
                break;
            }

            default:
                throw CssErrors.invalidColor(token);
        }

        // The colour becomes an rgb function term whose argument is the first of three integer
        // terms.
        return CssValue.createFunction(next, RGB_FUNCTION_TYPE, res.getRoot());
    }

    /**
     * Invokes for numeric term.
     */
    public static CssTerm createNumeric(CssTerm next, TreeNode token) {
        AbstractTokenizer scanner;

        scanner = AbstractTokenizer.create(token);

        // m carries an optional leading sign token; after a plus or minus, the next token holds
        // the number itself.
        int m = 1;
        int t = scanner.nextToken();
        switch (t) {
            case PLUS_OPERATOR:
                t = scanner.nextToken();
                break;

            case MINUS_OPERATOR:
                m = -1;
                t = scanner.nextToken();
                break;
        }

        switch (t) {
            case INTEGER_TYPE: {
                long number = 0L;
                final long[] n = {number};
                // tryParse writes its result through a one-element array.
                boolean hr = Int64Helper.tryParse(scanner.getTokenText(), n);
                number = n[0];
                if (hr) {
                    // The sign is applied in 64 bits and the result is then clamped, so
                    // "-3000000000" becomes Integer.MIN_VALUE instead of wrapping.
                    number *= m;

                    if (number < Integer.MIN_VALUE) {
                        number = Integer.MIN_VALUE;
                    } else if (number > Integer.MAX_VALUE) {
                        number = Integer.MAX_VALUE;
                    }
                }

                return new IntegerValue(next, (int) number);
            }
            case DIMENSION_TYPE:
                // A dimension token becomes a term whose float value is 0 and whose unit string is
                // the whole token text.
                return new UnitFloatValue(next, 0f, scanner.getTokenText());
            default: {
                // Any other token code becomes the term type; the text is parsed as a float in the
                // resolver's default locale and then signed with m.
                float number = SingleHelper.parse(scanner.getTokenText(), StyleResolver.defaultLocale) * m;
                return new FloatValue((short) t, number, next);
            }
        }
    }

    /**
     * Invokes for URI declaration.
     */
    public static CssTerm createUri(CssTerm next, TreeNode token) {
        // Takes the text between the first '(' and the last character: for "url(a.png)" the start
        // is 4 and the length is 10 - 1 - 4 = 5, giving a.png. Quotes and whitespace are then
        // trimmed from both ends.
        int start = StringHelper.indexOf(token.getText(), '(');

        start++;

        String text = StringHelper.substring(token.getText(), start, token.getText().length() - 1 - start);
        text = StringHelper.trim(text, '\'', '"', '\t', '\n', '\f', '\r', ' ');

        // Decodes percent escapes, since each fragment after the first begins right after a '%'.
        // If its first two characters parse as hex they become one character, so "a%20b" becomes
        // "a b". Otherwise the '%' is put back, as for "%zz" or a fragment shorter than two
        // characters.
        String[] fragments = StringHelper.split(text, '%');
        TextBuilder2 tw = new TextBuilder2(fragments[0]);
        for (int i = 1; i < fragments.length; i++) {
            if (fragments[i].length() >= 2) {
                int code = 0;
                String hex = StringHelper.substring(fragments[i], 0, 2);
                final int[] n = {code};
                // 515: hexadecimal number style
                boolean hr = GroupCodes.tryParse(hex, 515, StyleResolver.defaultLocale, n);
                code = n[0];
                if (hr) {
                    tw.appendFormat("{0}{1}", new Object[]{(char) code, StringHelper.substringFrom(fragments[i], 2)});
                } else {
                    tw.appendFormat("%{0}", new Object[]{fragments[i]});
                }
            } else {
                tw.appendFormat("%{0}", new Object[]{fragments[i]});
            }
        }

        text = tw.toString();
        // Backslash escapes are rewritten only when a backslash is present. Each backslash
        // followed by a bracket, a quote, a space or a whitespace control character is dropped and
        // the escaped character kept, so "a\(b" becomes "a(b".
        if (StringHelper.indexOf(text, '\\') != -1) {
            text = ESCAPE_PATTERN.replace(text, new MatchEvaluator() {
                @Override
                public String evaluate(Match m) {
                    return unescapeMatch(m);
                }
            });
        }

        return new UriValue(next, text);
    }

    /**
     * Detaches a chain of terms and returns the terms as a list.
     */
    public static IGenericList<CssTerm> detachList(CssTerm term) {
        List<CssTerm> result = new List<CssTerm>();
        CssValue current;

        // The term must not be null, because the loop body runs before any check. The next term is
        // read before the links are cut, since cutting clears current.next.
        do {
            current = (CssValue) term;
            CssTerm newExpr = term.getNext();

            // Both links are cut on both sides, so the returned terms stand alone, in chain order;
            // a term before the first one also loses its link to it.
            if (current.parent != null) {
                ((CssValue) current.parent).next = null;
                current.parent = null;
            }

            if (current.next != null) {
                ((CssValue) current.next).parent = null;
                current.next = null;
            }

            result.addItem(term);
            term = newExpr;
        }
        while (term != null);

        return result;
    }

    /**
     * Converts a list of terms to a chain of values.
     */
    public static CssTerm linkList(IGenericList<CssTerm> list) {
        IGenericEnumerator<CssTerm> enumerator = list.iterator();
        // An empty list throws ArgumentOutOfRangeException.
        if (!enumerator.hasNext()) {
            throw new ArgumentOutOfRangeException("Parameter name: index");
        }

        // Links each term to the one before it in list order and returns the last term, like the
        // factory methods do, so getRoot on the result gives the list's first term. The first
        // term's parent and the last term's next are left as they were.
        CssValue last = (CssValue) enumerator.next();
        while (enumerator.hasNext()) {
            CssValue nv = (CssValue) enumerator.next();
            nv.parent = last;
            last.next = nv;
            last = nv;
        }

        return last;
    }

    /**
     * createNumeric compares tokenizer output with PLUS_OPERATOR, MINUS_OPERATOR, INTEGER_TYPE and
     * DIMENSION_TYPE and stores other token codes as types, so these codes also serve as token
     * codes.
     */
    public static final short UNKNOWN_TYPE = -1;
    public static final short NONE_TYPE = 0;

    public static final short PLUS_OPERATOR = 1;
    public static final short MINUS_OPERATOR = 2;
    public static final short SPACE_TYPE = 4;
    public static final short FLOAT_TYPE = 12;
    public static final short INTEGER_TYPE = 13;
    public static final short NUMBER_TYPE = 14;
    public static final short EM_TYPE = 15;
    public static final short EX_TYPE = 16;
    public static final short PX_TYPE = 17;
    public static final short IN_TYPE = 18;
    public static final short CM_TYPE = 19;
    public static final short MM_TYPE = 20;
    public static final short PT_TYPE = 21;
    public static final short PC_TYPE = 22;
    public static final short PERCENT_TYPE = 23;
    public static final short URI_TYPE = 24;
    public static final short COUNTER_FUNCTION_TYPE = 25;
    public static final short COUNTERS_FUNCTION_TYPE = 26;
    public static final short RGB_FUNCTION_TYPE = 27;
    public static final short DEG_TYPE = 28;
    public static final short GRAD_TYPE = 29;
    public static final short RAD_TYPE = 30;
    public static final short MS_TYPE = 31;
    public static final short SECOND_TYPE = 32;
    public static final short HZ_TYPE = 33;
    public static final short KHZ_TYPE = 34;
    public static final short IDENT_TYPE = 35;
    public static final short STRING_TYPE = 36;
    public static final short RECT_FUNCTION_TYPE = 38;

    public static final short FUNCTION_TYPE = 41;
    public static final short DIMENSION_TYPE = 42;
    public static final short SLASH_TYPE = 43;
    public static final short COMMA_TYPE = 44;
    public static final short RANGE_TYPE = 45;
    public static final short HASH_TYPE = 46;
    public static final short LIST_TYPE = 47;
    public static final short SEQUENCE_TYPE = 48;
    public static final short FRACTION_TYPE = 49;

    /**
     * Unit suffixes returned by getUnitString for the matching type codes.
     */
    public static final String UNIT_CM = "cm";
    public static final String UNIT_DEG = "deg";
    public static final String UNIT_EM = "em";
    public static final String UNIT_EX = "ex";
    public static final String UNIT_GRAD = "grad";
    public static final String UNIT_HZ = "Hz";
    public static final String UNIT_IN = "in";
    public static final String UNIT_KHZ = "kHz";
    public static final String UNIT_MM = "mm";
    public static final String UNIT_MS = "ms";
    public static final String UNIT_PERCENT = "%";
    public static final String UNIT_PC = "pc";
    public static final String UNIT_PX = "px";
    public static final String UNIT_PT = "pt";
    public static final String UNIT_RAD = "rad";
    public static final String UNIT_EMPTY = "";
    public static final String UNIT_SECOND = "s";
    public static final String UNIT_DPI = "dpi";
    public static final String UNIT_DPCM = "dpcm";
    public static final String UNIT_DPPX = "dppx";

    public static final String FUNCTION_RGB = "rgb";
    public static final String FUNCTION_RECT = "rect";
    public static final String FUNCTION_COUNTER = "counter";
    public static final String FUNCTION_COUNTERS = "counters";

    /**
     * Matches a backslash followed by one of ( ) tab, newline, formfeed, carriage return, space, '
     * or "; createUri replaces each match through unescapeMatch.
     */
    private static final Regex ESCAPE_PATTERN = new Regex("\\\\[\\(\\)\\t\\n\\f\\r '\\\"]");
    /**
     * Set once by the constructor, so a term's type, and with it which accessors work, is fixed at
     * creation.
     */
    private final short type;

    private static String unescapeMatch(Match m) {
        // Drops the backslash at the start of the match and keeps the escaped character.
        return StringHelper.substringFrom(m.toString(), 1);
    }

    /**
     * Function term for the built-in function type codes; its argument chain is held apart from
     * the parent and next links.
     */
    private static class FunctionValue extends CssValue {
        private final CssTerm argument;

        public FunctionValue(CssTerm next, short type, CssTerm argList) {
            super(type, next);
            argument = argList;
        }

        @Override
        public CssTerm getArgument() {
            return argument;
        }

        @Override
        public String getFunctionName() {
            // Only the four built-in function codes have names; any other type falls to the base
            // method, which throws.
            switch (getType()) {
                case COUNTER_FUNCTION_TYPE:
                    return FUNCTION_COUNTER;

                case COUNTERS_FUNCTION_TYPE:
                    return FUNCTION_COUNTERS;

                case RGB_FUNCTION_TYPE:
                    return FUNCTION_RGB;

                case RECT_FUNCTION_TYPE:
                    return FUNCTION_RECT;

                default:
                    return super.getFunctionName();
            }
        }

        /**
         * Writes only the name and empty brackets, so an rgb term prints "rgb()" without its
         * arguments.
         */
        @Override
        public String toString() {
            TextBuilder2 tw = new TextBuilder2();
            tw.append(getFunctionName());
            tw.append("()");
            return tw.toString();
        }
    }

    static class FloatValue extends CssValue {
        private final float value;

        public FloatValue(short type, float _value, CssTerm next) {
            super(type, next);
            this.value = _value;
        }

        @Override
        public float getFloat() {
            return value;
        }

        @Override
        public String toString() {
            return SingleHelper.toString(value);
        }
    }

    static class IntegerValue extends CssValue {
        private final int value;

        public IntegerValue(CssTerm next, int value) {
            super(CssValue.INTEGER_TYPE, next);
            this.value = value;
        }

        @Override
        public int getInt() {
            return value;
        }

        /**
         * Widens the int, so integer terms also answer getFloat; for example, 7 gives 7.0f.
         */
        @Override
        public float getFloat() {
            return value;
        }

        @Override
        public String toString() {
            return GroupCodes.toString(value);
        }
    }

    static class KeywordValue extends CssValue {
        private final String value;

        public KeywordValue(short type, String value, CssTerm next) {
            super(type, next);
            this.value = value;
        }

        @Override
        public String getStringValue() {
            // A keyword made with null text still throws, through the base method.
            if (value != null) {
                return value;
            }

            return super.getStringValue();
        }
    }

    /**
     * Term for a named function; getFunctionName returns its stored name and getArgument its
     * argument chain.
     */
    static class NamedFunctionValue extends CssValue {
        private final String name;
        private final CssTerm arguments;

        public NamedFunctionValue(CssTerm next, String text, CssTerm argument) {
            super(CssValue.FUNCTION_TYPE, next);
            name = text;
            arguments = argument;
        }

        @Override
        public String getFunctionName() {
            return name;
        }

        @Override
        public CssTerm getArgument() {
            return arguments;
        }
    }

    /**
     * String term; its text arrives already unquoted when built through createString.
     */
    static class StringValue extends CssValue {
        private final String value;

        public StringValue(CssTerm next, String text) {
            super(CssValue.STRING_TYPE, next);
            value = text;
        }

        @Override
        public String getStringValue() {
            return value;
        }

        @Override
        public String toString() {
            return value;
        }
    }

    /**
     * Term of DIMENSION_TYPE; overriding getUnitString here bypasses the base table, which has no
     * DIMENSION_TYPE entry.
     */
    static class UnitFloatValue extends CssValue {
        private final float value;
        private final String unit;

        public UnitFloatValue(CssTerm next, float value, String unit) {
            super(CssValue.DIMENSION_TYPE, next);
            this.value = value;
            this.unit = unit;
        }

        @Override
        public float getFloat() {
            return value;
        }

        @Override
        public String getUnitString() {
            return unit;
        }
    }

    /**
     * Holds the URI text after createUri has removed the bracket wrapper, quotes, percent escapes
     * and backslash escapes.
     */
    static class UriValue extends CssValue {
        private final String uri;

        public UriValue(CssTerm next, String text) {
            super(CssValue.URI_TYPE, next);
            uri = text;
        }

        @Override
        public String getStringValue() {
            return uri;
        }

        /**
         * Prints the decoded URI wrapped as uri(...).
         */
        @Override
        public String toString() {
            return StringHelper.concat(new String[]{"uri(", uri, ")"});
        }
    }

    /**
     * Unquoted identifier; getStringValue and toString both return the text as given, which
     * CounterStyleDescriptorHandler uses for its system keyword lookup.
     */
    static class Identifier extends CssValue {
        private final String text;

        public Identifier(CssTerm next, String text) {
            super(CssValue.IDENT_TYPE, next);
            this.text = text;
        }

        @Override
        public String getStringValue() {
            return text;
        }

        @Override
        public String toString() {
            return text;
        }
    }
}
