/*
 * Models CSS property values as a doubly linked chain of terms, each tagged with a short unit-type
 * code. Static factories turn tokens or syntax-tree text into nested subclass instances and append
 * each new term after a given previous term, because the constructor sets previous.next to the new
 * term. Base accessors throw InvalidOperationException and each subclass overrides only those that
 * fit its kind, so reading a value of the wrong kind throws. detachChain and linkChain rewrite the
 * previous and next links directly to split a chain into a list or to join a list back into one
 * chain.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Char2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.FloatHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.dotnet.System.Int64Helper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.Iterator2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ItemList;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.syntax.TreeNode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.regex.MatchEvaluator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.regex.PatternMatcher;
import com.belvovio.editor.internal.support.internal.RegexMatch;

import java.util.Iterator;

/**
 * Every term in a chain must be a CssTerm, because the constructor, detachChain and linkChain cast
 * CssTerm2 links to CssTerm to reach the private link fields.
 */
public abstract class CssTerm implements CssTerm2
{
    /**
     * Chain links; only the constructor, detachChain and linkChain write them, reaching other
     * terms' fields through a cast to CssTerm.
     */
    private CssTerm2 previous;
    private CssTerm2 next;
    /**
     * Fixed at construction; it selects the branch in getUnitString and, for FunctionTerm, in
     * getIdentifier.
     */
    private final short unitType;
    /**
     * Matches a backslash followed by one of ( ) tab, newline, form feed, carriage return, space,
     * single or double quote; createFormattedFunction uses it to drop the backslash and keep the
     * character, so the text a\(b becomes a(b.
     */
    private static final PatternMatcher ESCAPE_PATTERN = new PatternMatcher("\\\\[\\(\\)\\t\\n\\f\\r '\\\"]");
    
    /**
     * Unit-type codes; getUnitString maps 14 to 23 and 28 to 34 to the unit strings below, and
     * createNumeric also compares tokenizer token types with TYPE_PLUS, TYPE_MINUS, TYPE_INTEGER
     * and TYPE_NUMERIC, so these values double as token codes.
     */
    public static final short TYPE_NONE = -1;
    public static final short TYPE_0 = 0;
    public static final short TYPE_PLUS = 1;
    public static final short TYPE_MINUS = 2;
    public static final short TYPE_4 = 4;
    public static final short TYPE_12 = 12;
    public static final short TYPE_INTEGER = 13;
    public static final short TYPE_NUMBER = 14;
    public static final short TYPE_EM = 15;
    public static final short TYPE_EX = 16;
    public static final short TYPE_PX = 17;
    public static final short TYPE_IN = 18;
    public static final short TYPE_CM = 19;
    public static final short TYPE_MM = 20;
    public static final short TYPE_PT = 21;
    public static final short TYPE_PC = 22;
    public static final short TYPE_PERCENT = 23;
    public static final short TYPE_URI = 24;
    public static final short TYPE_COUNTER = 25;
    public static final short TYPE_COUNTERS = 26;
    public static final short TYPE_RGB = 27;
    public static final short TYPE_DEG = 28;
    public static final short TYPE_GRAD = 29;
    public static final short TYPE_RAD = 30;
    public static final short TYPE_MS = 31;
    public static final short TYPE_S = 32;
    public static final short TYPE_HZ = 33;
    public static final short TYPE_KHZ = 34;
    public static final short TYPE_IDENT = 35;
    public static final short TYPE_QUOTED_STRING = 36;
    public static final short TYPE_RECT = 38;
    public static final short TYPE_NAMED_FUNCTION = 41;
    public static final short TYPE_NUMERIC = 42;
    public static final short TYPE_43 = 43;
    public static final short TYPE_44 = 44;
    public static final short TYPE_45 = 45;
    public static final short TYPE_46 = 46;
    public static final short TYPE_SPACE_LIST = 47;
    public static final short TYPE_48 = 48;
    public static final short TYPE_49 = 49;
    /**
     * Suffixes returned by getUnitString; EMPTY_STRING is what a TYPE_NUMBER term reports.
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
    public static final String EMPTY_STRING = "";
    public static final String UNIT_S = "s";
    public static final String UNIT_DPI = "dpi";
    public static final String UNIT_DPCM = "dpcm";
    public static final String UNIT_DPPX = "dppx";
    /**
     * Names FunctionTerm.getIdentifier returns for the rgb, rect, counter and counters type codes.
     */
    public static final String FUNC_RGB = "rgb";
    public static final String FUNC_RECT = "rect";
    public static final String FUNC_COUNTER = "counter";
    public static final String FUNC_COUNTERS = "counters";
    
    /**
     * Passing null starts a new chain; otherwise previous must be a CssTerm or the cast throws
     * ClassCastException. Any term previous already pointed to is replaced on that side only, and
     * its own previous link is left unchanged.
     */
    protected CssTerm(final short unitType, final CssTerm2 previous)
    {
        this.previous = previous;
        this.unitType = unitType;
        if (previous != null)
        {
            ((CssTerm)previous).next = this;
        }
    }
    
    @Override
    public short getUnitType() {
        return this.unitType;
    }
    
    /**
     * Walks previous links back to the head, so its cost grows with the number of terms before
     * this one; a term with no previous returns itself.
     */
    @Override
    public CssTerm2 getFirst() {
        CssTerm2 first = this;
        while (first.getPrevious() != null)
        {
            first = first.getPrevious();
        }
        
        return first;
    }
    
    @Override
    public CssTerm2 getNext() {
        return this.next;
    }
    
    @Override
    public CssTerm2 getPrevious() {
        return this.previous;
    }
    
    /**
     * Base accessors throw; a subclass overrides only the ones matching its kind, so an
     * IntegerTerm answers getIntValue and getFloatValue while an IdentTerm throws on both.
     */
    @Override
    public int getIntValue() {
        throw new InvalidOperationException();
    }
    
    @Override
    public float getFloatValue() {
        throw new InvalidOperationException();
    }
    
    /**
     * Maps dimension codes to suffixes, e.g. TYPE_PX gives px and TYPE_NUMBER the empty string.
     * Codes outside the switch, including TYPE_INTEGER and the function and string types, throw
     * with a message naming the code; NumericTerm overrides this and returns its own unit text.
     */
    @Override
    public String getUnitString() {
        switch (this.unitType)
        {
            case TYPE_NUMBER:
                return EMPTY_STRING;

            case TYPE_EM:
                return UNIT_EM;

            case TYPE_EX:
                return UNIT_EX;

            case TYPE_PX:
                return UNIT_PX;

            case TYPE_IN:
                return UNIT_IN;

            case TYPE_CM:
                return UNIT_CM;

            case TYPE_MM:
                return UNIT_MM;

            case TYPE_PT:
                return UNIT_PT;

            case TYPE_PC:
                return UNIT_PC;

            case TYPE_PERCENT:
                return UNIT_PERCENT;

            case TYPE_S:
                return UNIT_S;

            case TYPE_MS:
                return UNIT_MS;

            case TYPE_DEG:
                return UNIT_DEG;

            case TYPE_GRAD:
                return UNIT_GRAD;

            case TYPE_RAD:
                return UNIT_RAD;

            case TYPE_HZ:
                return UNIT_HZ;

            case TYPE_KHZ:
                return UNIT_KHZ;
            default:
              throw new InvalidOperationException(StringUtils.format("Lexical unit type '{0}' is unknown",
                      new Object[] { this.unitType }));
        }
    }
    
    @Override
    public String getIdentifier()
    {
        throw new InvalidOperationException();
    }
    
    @Override
    public CssTerm2 getArguments()
    {
        throw new InvalidOperationException();
    }
    
    @Override
    public String getStringValue()
    {
        throw new InvalidOperationException();
    }
    
    /**
     * Creates a quoted string term, dropping a leading and a trailing quote.
     *
     * @param previous - previous item
     * @param value - current value
     * @return Instance of <see cref="CssTerm2"/>
     */
    public static CssTerm2 createQuotedString(final CssTerm2 previous,
            final String value)
    {
        // value must hold at least one character, since charAt(0) is read unguarded. A quote at
        // either end is dropped independently of the other.
        int length = value.length();
        
        int startIndex = 0;
        final int lastIndex = length - 1;
        boolean trim = false;
        
        if (value.charAt(0) == '\'' || value.charAt(0) == '"')
        {
            startIndex = 1;
            trim = true;
        }
        
        // length is reused as the count of characters to keep: for 'abc' (five characters)
        // startIndex is 1, lastIndex 4 and length 4 - 1 = 3, so three characters from index 1 give
        // abc.
        if (value.charAt(lastIndex) == '\'' || value.charAt(lastIndex) == '"')
        {
            length = lastIndex - startIndex;
            trim = true;
        }
        
        if (trim)
        {
            return new QuotedStringTerm(previous, StringUtils.substring(value,
                    startIndex, length));
        }

        // With no quote at either end the text is kept as given.
        return new QuotedStringTerm(previous, value);
    }
    
    /**
     * Create identifier declaration.
     *
     * @param previous Previous value
     * @param value Current value
     * @return Instance of <see cref="CssTerm2"/>
     */
    public static CssTerm2 createIdent(final CssTerm2 previous,
            final String value)
    {
        return new IdentTerm(previous, value);
    }
    
    /**
     * Creates the new declaration object based on integer value.
     *
     * @param previous Previous value
     * @param value Current integer value
     * @return Instance of <see cref="CssTerm2"/>
     */
    public static CssTerm2 createInteger(final CssTerm2 previous, final int value)
    {
        return new IntegerTerm(previous, value);
    }
    
    /**
     * Creates the new declaration object based on string value.
     *
     * @param previous Previous value
     * @param type The declaration type.
     * @param value The declaration data.
     * @return Instance of <see cref="CssTerm2"/>
     */
    public static CssTerm2 createStringTerm(final CssTerm2 previous,
            final short type, final String value)
    {
        return new StringTerm(type, value, previous);
    }
    
    /**
     * Creates the new declaration object based on float value.
     *
     * @param previous Previous value
     * @param type The declaration type.
     * @param value The declaration data.
     * @return Instance of <see cref="CssTerm2"/>
     */
    public static CssTerm2 createFloatTerm(final CssTerm2 previous, final short type,
            final float value)
    {
        // The type becomes the unit type, so a FloatTerm built with TYPE_PX reports px from
        // getUnitString.
        return new FloatTerm(type, value, previous);
    }
    
    /**
     * Creates the new declaration object based on named function value.
     *
     * @param previous Previous value
     * @param function The function name.
     * @param arguments The function arguments.
     * @return Instance of <see cref="CssTerm2"/>
     */
    public static CssTerm2 createNamedFunction(final CssTerm2 previous,
            final String function, final CssTerm2 arguments)
    {
        return new NamedFunctionTerm(previous, function, arguments);
    }
    
    /**
     * Creates the new declaration object based on function value.
     *
     * @param previous Previous value
     * @param type The declaration type.
     * @param arguments The function arguments.
     * @return Instance of <see cref="CssTerm2"/>
     */
    public static CssTerm2 createFunction(final CssTerm2 previous, final short type,
            final CssTerm2 arguments)
    {
        // Only TYPE_RECT, TYPE_RGB, TYPE_COUNTER and TYPE_COUNTERS give the resulting term an
        // identifier; other types make getIdentifier throw.
        return new FunctionTerm(previous, type, arguments);
    }
    
    /**
     * Creates the new declaration object based on space list.
     *
     * @param previous Previous value
     * @param syntaxTree The declaration syntaxTree.
     * @return Instance of <see cref="CssTerm2"/>
     */
    public static CssTerm2 createSpaceList(final CssTerm2 previous,
            final TreeNode syntaxTree)
    {
        // Splits the node text on spaces, drops the first piece and rejoins the rest with single
        // spaces, so the stored text is what follows the leading word.
        final ObjectList values = new ObjectList<String>(ArrayUtils.toList(StringUtils.split(syntaxTree.getText(),
            new char[] { ' ' }, (short) 1)));
        values.removeAt(0);
        
        return new StringTerm(TYPE_SPACE_LIST, StringUtils.join(" ", (String[])values.toArray(new String[0])),
            previous);
    }
    
    /**
     * Creates the new declaration object based on hex color.
     *
     * @param previous Previous value
     * @param syntaxTree The declaration syntaxTree.
     * @return Instance of <see cref="CssTerm2"/>
     */
    public static CssTerm2 createHexColor(final CssTerm2 previous, final TreeNode syntaxTree)
    {
        CssTerm2 args;
        final String hex = syntaxTree.getText();
        // The first character is skipped and not checked; the count of the rest selects the 3- or
        // 6-digit form, and any other count throws ErrorFactory.invalidColor.
        switch (hex.length() - 1)
        {
            case 3:
                // Each short digit is doubled into a byte by putting its value in both nibbles:
                // with hexValue 10 for a, 10 | (10 << 4) = 170.
                final char r = Char2.toLower(hex.charAt(1));
                final char g = Char2.toLower(hex.charAt(2));
                final char b = Char2.toLower(hex.charAt(3));
                if (ErrorFactory.isHexDigit(r) && ErrorFactory.isHexDigit(g)
                        && ErrorFactory.isHexDigit(b))
                {
                    // The nested calls build red, green and blue as one chain in that order, so
                    // args ends up holding the blue term.
                    args = createInteger(createInteger(createInteger(null,
                        ErrorFactory.hexValue(r) | (ErrorFactory.hexValue(r) << 4)),
                        ErrorFactory.hexValue(g) | (ErrorFactory.hexValue(g) << 4)),
                        ErrorFactory.hexValue(b) | (ErrorFactory.hexValue(b) << 4));
                }
                else
                {
                    throw ErrorFactory.invalidColor(syntaxTree);
                }
                break;
            case 6:
                // Digits pair up high nibble first, so ff8000 gives 255, 128 and 0.
                final char ch1 = Char2.toLower(hex.charAt(1));
                final char ch2 = Char2.toLower(hex.charAt(2));
                final char ch3 = Char2.toLower(hex.charAt(3));
                final char ch4 = Char2.toLower(hex.charAt(4));
                final char ch5 = Char2.toLower(hex.charAt(5));
                final char ch6 = Char2.toLower(hex.charAt(6));
                if (ErrorFactory.isHexDigit(ch1) && ErrorFactory.isHexDigit(ch2)
                        && ErrorFactory.isHexDigit(ch3) && ErrorFactory.isHexDigit(ch4)
                        && ErrorFactory.isHexDigit(ch5) && ErrorFactory.isHexDigit(ch6))
                {
                    args = createInteger(
                        createInteger(createInteger(null, ErrorFactory.hexValue(ch1) << 4 | ErrorFactory.hexValue(ch2)),
                        ErrorFactory.hexValue(ch3) << 4 | ErrorFactory.hexValue(ch4)),
                        ErrorFactory.hexValue(ch5) << 4 | ErrorFactory.hexValue(ch6));
                }
                else
                {
                    throw ErrorFactory.invalidColor(syntaxTree);
                }
                break;
            default:
                throw ErrorFactory.invalidColor(syntaxTree);
        }
        
        // getFirst walks back from blue to red so the rgb term's arguments start at the first
        // component; the new rgb term itself is linked after previous, not into the component
        // chain.
        return createFunction(previous, TYPE_RGB, args.getFirst());
    }
    
    /**
     * Creates the new declaration object based on numeric.
     *
     * @param previous Previous value
     * @param syntaxTree The declaration syntaxTree.
     * @return Instance of <see cref="CssTerm2"/>
     */
    public static CssTerm2 createNumeric(final CssTerm2 previous, final TreeNode syntaxTree)
    {
        // Reads an optional sign token and then dispatches on the type of the next token.
        final AbstractTokenizer tokenizer = AbstractTokenizer.create(syntaxTree);
        int sign = 1;
        
        int terminalType = tokenizer.nextToken();
        // A leading TYPE_MINUS or TYPE_PLUS token sets sign and is consumed; any other first token
        // is the value itself.
        switch (terminalType)
        {
            case TYPE_MINUS:
                sign = -1;
                terminalType = tokenizer.nextToken();
                break;
            case TYPE_PLUS:
                sign = 1;
                terminalType = tokenizer.nextToken();
                break;
            default:
                break;
        }
        
        switch (terminalType)
        {
            case TYPE_NUMERIC:
                // Stores 0 as the number and the token text as the unit string; the sign is not
                // applied on this branch.
                return new NumericTerm(previous, 0, tokenizer.getTokenText());
            case TYPE_INTEGER:
                final long[] parsed = new long[]
                    {
                        0
                    };
                // Parsing into a long lets values beyond int range be clamped instead of wrapping:
                // -3000000000 becomes Integer.MIN_VALUE.
                final boolean success = Int64Helper.tryParse(tokenizer.getTokenText(), parsed);
                long value = parsed[0];
                if (success)
                {
                    value *= sign;
                    
                    if (value < Integer.MIN_VALUE)
                    {
                        return new IntegerTerm(previous, Integer.MIN_VALUE);
                    }
                    
                    if (value > Integer.MAX_VALUE)
                    {
                        return new IntegerTerm(previous, Integer.MAX_VALUE);
                    }
                }
                
                // When tryParse fails, sign and clamping are skipped and whatever parsed[0] holds
                // is cast to int.
                return new IntegerTerm(previous, (int)value);
            default:
                // Any other token type is parsed as a float with StyleResolver.DEFAULT_LANGUAGE
                // and keeps the token type as its unit type, so a token typed TYPE_PX yields a
                // FloatTerm whose getUnitString is px.
                final float result = sign * FloatHelper.parse(tokenizer.getTokenText(),
                    StyleResolver.DEFAULT_LANGUAGE);
                return new FloatTerm((short)terminalType, result, previous);
        }
    }
    
    /**
     * Creates the new declaration object based on formatted function.
     *
     * @param previous Previous value
     * @param syntaxTree The declaration syntaxTree.
     * @return Instance of <see cref="CssTerm2"/>
     */
    public static CssTerm2 createFormattedFunction(final CssTerm2 previous,
            final TreeNode syntaxTree)
    {
        // startArgs is the index just past the first '(' and the length text.length() - 1 -
        // startArgs drops the last character: for url('a%20b'), twelve characters, startArgs is 4
        // and seven characters 'a%20b' are taken, then quotes and whitespace are trimmed, leaving
        // a%20b.
        final int startArgs = StringUtils.indexOf(syntaxTree.getText(), '(') + 1;
        final String[] parts = StringUtils.split(StringUtils.trimChars(
            StringUtils.substring(syntaxTree.getText(), startArgs, syntaxTree.getText().length()
                - 1 - startArgs), '\'', '"', '\t', '\n', '\f', '\r', ' '), '%');
        // Splitting on % leaves the text before the first % in parts[0], and each later part
        // starts with what followed a %; a%20b splits into a and 20b.
        final TextBuilder2 buffer = new TextBuilder2(parts[0]);
        for (int i = 1; i < parts.length; i++)
        {
            if (parts[i].length() >= 2)
            {
                // The two characters after '%' are read as a hex character code
                final String hex = StringUtils.substring(parts[i], 0, 2);
                int[] tryParseResult = new int[]
                    {
                        0
                    };
                // On success the code becomes a char followed by the rest of the part; reading 20
                // as hex gives 32, a space, so a%20b becomes a b.
                if (IntUtils.tryParseIntWithStyleAndProvider(hex,
                	515,
                	StyleResolver.DEFAULT_LANGUAGE, tryParseResult))
                {
                    buffer.appendFormat("{0}{1}", new Object[] { (char)tryParseResult[0],
                        StringUtils.substring(parts[i], 2) });
                }
                else
                {
                    // A failed parse puts the % and the part back unchanged.
                    buffer.appendFormat("%{0}", new Object[] { parts[i] });
                }
            }
            else
            {
                // Parts shorter than two characters, including the empty part left by a trailing %
                // or by %%, are also put back with their %.
                buffer.appendFormat("%{0}", new Object[] { parts[i] });
            }
        }
        
        String text = buffer.toString();
        // The regex runs only when a backslash is present and strips the backslash from each
        // listed escape, leaving other backslashes in place.
        if (StringUtils.indexOf(text, '\\') != -1)
        {
            text = ESCAPE_PATTERN.replace(text, new MatchEvaluator()
            {
                @Override
                public String evaluate(final RegexMatch match)
                {
                    return removeFirstChar(match);
                }
            });
        }
        
        // The decoded text is stored as a URI term whatever function name came before the bracket.
        return new UriTerm(previous, text);
    }
    
    /**
     * Detaches the chain.
     *
     * @param term The term.
     * @return The list of terms.
     */
    public static ItemList<CssTerm2> detachChain(final CssTerm2 term)
    {
        // term must not be null, since the do-while dereferences it before any check. The walk
        // collects term and every later term in chain order; terms before it are not collected but
        // lose their forward link to it.
        final ObjectList list = new ObjectList<CssTerm2>();
        CssTerm2 current = term;

        do
        {
            // next here is current cast to CssTerm, the term being cut loose, not the one after
            // it.
            final CssTerm next = (CssTerm)current;
            final CssTerm2 old = current;
            // The following term is read before the links below are cleared, which is what lets
            // the loop advance.
            current = current.getNext();
            // Clearing both sides of each link leaves no term in the list pointing at another, and
            // cuts the original chain just before the starting term.
            if (next.previous != null)
            {
                ((CssTerm)next.previous).next = null;
                next.previous = null;
            }

            if (next.next != null)
            {
                ((CssTerm)next.next).previous = null;
                next.next = null;
            }

            list.addItem(old);
        }
        while (current != null);
        
        return list;
    }
    
    /**
     * Links the chain.
     *
     * @param list
     *            The list with terms to link.
     * @return The last term in the list.
     */
    public static CssTerm2 linkChain(final ItemList<CssTerm2> list)
    {
        // An empty list throws ArgumentOutOfRangeException. Items are linked in iteration order;
        // the first item's previous and the last item's next are left as they were, so terms freed
        // by detachChain give a chain with clean ends.
        final Iterator enumerator = list.iterator();
        if (!enumerator.hasNext())
        {
            throw new ArgumentOutOfRangeException("Parameter name: index");
        }
        
        CssTerm previous = (CssTerm)enumerator.next();
        
        while (enumerator.hasNext())
        {
            final CssTerm current = (CssTerm)enumerator.next();
            current.previous = previous;
            previous.next = current;
            previous = current;
        }
        
        // Returns the tail; getFirst on it reaches the first list item when that item had no
        // previous link.
        return previous;
    }
    
    private static String removeFirstChar(final RegexMatch match) {
        // Strips the leading backslash of the escape
        return StringUtils.substring(match.toString(), 1);
    }
    
    /**
     * Ident term.
     *
     */
    static class IdentTerm extends CssTerm
    {
        private final String text;
        
        /**
         * Holds an identifier under TYPE_IDENT; getStringValue and toString both return the text
         * as given.
         */
        public IdentTerm(final CssTerm2 previous, final String text)
        {
            super(TYPE_IDENT, previous);
            this.text = text;
        }
        
        @Override
        public String getStringValue()
        {
            return this.text;
        }
        
        @Override
        public String toString()
        {
            return this.text;
        }
    }
    
    /**
     * Function term.
     *
     */
    private static class FunctionTerm extends CssTerm
    {
        
        /**
         * Argument of the term.
         */
        private final CssTerm2 argument;
        
        /**
         * The type is kept as the unit type and drives getIdentifier; arguments is the head of a
         * separate chain, as createHexColor passes it.
         */
        public FunctionTerm(final CssTerm2 previous, final short type,
                final CssTerm2 arguments)
        {
            super(type, previous);
            this.argument = arguments;
        }
        
        @Override
        public CssTerm2 getArguments()
        {
            return this.argument;
        }
        
        /**
         * Types other than the four listed fall through to the base method and throw.
         */
        @Override
        public String getIdentifier()
        {
            switch (this.getUnitType())
            {
                case TYPE_RECT:
                    return FUNC_RECT;

                case TYPE_RGB:
                    return FUNC_RGB;

                case TYPE_COUNTER:
                    return FUNC_COUNTER;

                case TYPE_COUNTERS:
                    return FUNC_COUNTERS;
            }

            return super.getIdentifier();
        }
        
        /**
         * Renders only the name followed by (), e.g. rgb(); arguments are not written, and a type
         * without a name makes getIdentifier throw here.
         */
        @Override
        public String toString()
        {
            final TextBuilder2 builder = new TextBuilder2();
            builder.append(this.getIdentifier());
            builder.append("()");
            return builder.toString();
        }
    }
    
    /**
     * Named function term.
     *
     */
    static class NamedFunctionTerm extends CssTerm
    {
        private final String name;
        private final CssTerm2 argument;
        
        /**
         * Unlike FunctionTerm, the name is stored as given and the unit type is always
         * TYPE_NAMED_FUNCTION, so any function name can be carried.
         */
        public NamedFunctionTerm(final CssTerm2 previous, final String name,
                final CssTerm2 argument)
        {
            super(TYPE_NAMED_FUNCTION, previous);
            this.name = name;
            this.argument = argument;
        }
        
        @Override
        public String getIdentifier()
        {
            return this.name;
        }
        
        @Override
        public CssTerm2 getArguments()
        {
            return this.argument;
        }
    }
    
    /**
     * Numeric term.
     *
     */
    static class NumericTerm extends CssTerm
    {
        private final float value;
        private final String unit;
        
        /**
         * getUnitString returns the unit text passed in and bypasses the base switch;
         * createNumeric passes 0 as the value and the token text as the unit.
         */
        public NumericTerm(final CssTerm2 previous, final float value, final String unit)
        {
            super(TYPE_NUMERIC, previous);
            this.value = value;
            this.unit = unit;
        }
        
        @Override
        public float getFloatValue()
        {
            return this.value;
        }
        
        @Override
        public String getUnitString()
        {
            return this.unit;
        }
    }
    
    /**
     * Float term.
     *
     */
    static class FloatTerm extends CssTerm
    {
        private final float value;
        
        /**
         * getUnitString uses the base mapping for the given type, and toString formats only the
         * number, without a unit suffix.
         */
        public FloatTerm(final short type, final float value, final CssTerm2 previous)
        {
            super(type, previous);
            this.value = value;
        }
        
        @Override
        public float getFloatValue()
        {
            return this.value;
        }
        
        @Override
        public String toString()
        {
            return FloatHelper.format(this.value);
        }
    }
    
    /**
     * String template.
     *
     */
    static class StringTerm extends CssTerm
    {
        private final String text;
        
        public StringTerm(final short type, final String text, final CssTerm2 previous)
        {
            super(type, previous);
            this.text = text;
        }
        
        @Override
        public String getStringValue()
        {
            // A null text falls back to the base method, so getStringValue throws rather than
            // returning null.
            if (this.text != null)
            {
                return this.text;
            }

            return super.getStringValue();
        }
    }
    
    /**
     * Integer term.
     *
     */
    static class IntegerTerm extends CssTerm
    {
        
        private final int value;
        
        /**
         * TYPE_INTEGER is not in the base unit switch, so getUnitString on an integer term throws.
         */
        public IntegerTerm(final CssTerm2 previous, final int value)
        {
            super(TYPE_INTEGER, previous);
            this.value = value;
        }
        
        @Override
        public int getIntValue() {
            return this.value;
        }
        
        /**
         * Widens the int to float, exact only up to 2^24: 16777217 reads back as 16777216.
         */
        @Override
        public float getFloatValue() {
            return this.value;
        }
        
        @Override
        public String toString() {
            return IntUtils.formatInt(this.value);
        }
    }
    
    /**
     * URI term.
     *
     */
    static class UriTerm extends CssTerm
    {
        
        private final String uri;
        
        public UriTerm(final CssTerm2 previous, final String uri)
        {
            super(TYPE_URI, previous);
            this.uri = uri;
        }
        
        @Override
        public String getStringValue()
        {
            return this.uri;
        }
        
        /**
         * Wraps the text as uri(...), e.g. uri(a b); getStringValue returns the bare text.
         */
        @Override
        public String toString()
        {
            return StringUtils.concat(new String[] { "uri(", this.uri, ")" });
        }
    }
    
    /**
     * Quoted string.
     *
     */
    static class QuotedStringTerm extends CssTerm
    {
        private final String text;
        
        /**
         * When built by createQuotedString the text has its outer quotes already removed, and
         * toString returns it without adding quotes back.
         */
        public QuotedStringTerm(final CssTerm2 previous, final String text)
        {
            super(TYPE_QUOTED_STRING, previous);
            this.text = text;
        }
        
        @Override
        public String getStringValue()
        {
            return this.text;
        }
        
        @Override
        public String toString()
        {
            return this.text;
        }
    }
}
