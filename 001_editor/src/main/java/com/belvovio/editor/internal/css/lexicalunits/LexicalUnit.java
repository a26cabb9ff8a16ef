/*
 * Base class for CSS value terms that are stored as a doubly linked chain, plus static factories
 * that turn syntax tokens and text into concrete terms. Each constructor stores the term it is
 * given as its separator (next) and makes itself that term's operand (previous). Building terms
 * one after another therefore leaves getOperand pointing from an earlier term to the later one,
 * while getNext walks separators back to the first-built term. Typed accessors throw
 * InvalidOperationException unless a subclass overrides them. detachChain and linkChain take such
 * a chain apart into a list and relink a chain from a list.
 */
package com.belvovio.editor.internal.css.lexicalunits;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.regex2.Match;
import com.belvovio.editor.internal.regex2.MatchEvaluator;
import com.belvovio.editor.internal.regex2.PatternMatcher;
import com.belvovio.editor.internal.ext.lib.css.internal.syntax.SyntaxNode;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.ext.lib.css.ms.System.LongUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public abstract class LexicalUnit implements CssTerm {

    /**
     * Set when another term is constructed with this one as its next term, or by linkChain;
     * cleared by detachChain.
     */
    private CssTerm previous;
    private CssTerm next;
    private short type;

    // The pattern for the escape sequences inside identifiers.
    private static final PatternMatcher escapePattern = new PatternMatcher("\\\\[\\(\\)\\t\\n\\f\\r '\\\"]");

    /**
     * Any non-null nextTerm must be a LexicalUnit, because its previous field is written directly;
     * a term linked to it later overwrites that back-link.
     */
    protected LexicalUnit(short lexicalUnitCode, CssTerm nextTerm) {
        this.next = nextTerm;
        this.type = lexicalUnitCode;
        if (next != null) {
            ((LexicalUnit) next).previous = this;
        }
    }

    @Override
    public final short getType() {
        return type;
    }

    @Override
    public final CssTerm getNext() {
        // Follows separator links until one is null and returns that last term, or this term
        // itself when it has no separator. For the blue term built by createHexColor, it steps
        // blue, green, red and returns red.
        CssTerm result = this;
        while (result.getSeparator() != null) {
            result = result.getSeparator();
        }
        return result;
    }

    @Override
    public final CssTerm getOperand() {
        return previous;
    }

    @Override
    public final CssTerm getSeparator() {
        return next;
    }

    @Override
    public int getIntValue() {
        throw new InvalidOperationException();
    }

    @Override
    public float getFloatValue() {
        throw new InvalidOperationException();
    }

    @Override
    public String getIdentifier() {
        throw new InvalidOperationException();
    }

    @Override
    public CssTerm getSecondOperand() {
        throw new InvalidOperationException();
    }

    @Override
    public String getStringValue() {
        throw new InvalidOperationException();
    }

    // returns LexicalUnit
    public static CssTerm createString(CssTerm currentLu, String strText) {
        // strText must be non-empty, since charAt(0) is read unconditionally. A leading quote
        // moves the start past it, and a trailing quote sets count to the length between start and
        // the last character. For 'abc' (5 characters), startIndex is 1, lastIndex 4 and count 3,
        // so the term holds abc. Text without quotes is kept whole.
        int startIndex = 0;
        int count = strText.length();
        int lastIndex = count - 1;
        boolean isString = false;
        if ((strText.charAt(0) == '\'') || (strText.charAt(0) == '"')) {
            isString = true;
            startIndex = 1;
        }

        if ((strText.charAt(lastIndex) == '\'') || (strText.charAt(lastIndex) == '"')) {
            isString = true;
            count = lastIndex - startIndex;
        }

        return isString? new StringTerm(currentLu, StringHelper.substring(strText, startIndex, count))
                       : new StringTerm(currentLu, strText);
    }

    // returns LexicalUnit
    public static CssTerm createIdentifier(CssTerm currentLu, String name) {
        return new IdentifierLexicalUnit(currentLu, name);
    }

    // returns LexicalUnit
    public static CssTerm createInteger(CssTerm term, int value) {
        return new IntegerTerm(term, value);
    }

    /**
     * The caller picks the type code; parseLexicalUnit passes 4 here, which its second switch
     * turns into a StringValue.
     */
    public static CssTerm createStringUnitOfType(CssTerm currentLu, short lexicalUnitCode, String name) {
        return new NamedTerm(lexicalUnitCode, name, currentLu);
    }

    // returns LexicalUnit
    public static CssTerm createFloat(CssTerm currentLu, short lexicalUnitCode, float value) {
        return new FloatLexicalUnit(lexicalUnitCode, value, currentLu);
    }

    // returns LexicalUnit
    public static CssTerm createFunction(CssTerm currentLu, String functionName, CssTerm params) {
        return new FunctionTerm(currentLu, functionName, params);
    }

    // returns LexicalUnit
    public static CssTerm createUnitWithOperand(CssTerm currentUnit, short unitCode, CssTerm param) {
        return new PropertyType(currentUnit, unitCode, param);
    }

    public static CssTerm createSpaceSeparatedList(CssTerm currentLu, SyntaxNode token) {
        char[] splitter = new char[] {' '};

        // Splits the token text on spaces, drops the first word and rejoins the rest with single
        // spaces, so foo bar baz yields a type 47 term holding bar baz.
        String[] strings = StringHelper.splitWithOptions(token.getText(), splitter, (short) 1);
        List<String> stringList = new List<String>(ArrayHelper2.asEnumerable(strings));
        stringList.removeAt(0);
        return new NamedTerm((short) 47, StringHelper.join(" ", (String[]) stringList.toArray(new String[0])), currentLu);
    }

    /**
     * Token text is one leading character followed by three or six hex digits; any other length,
     * or any character that is not a hex digit, throws invalidColorError.
     */
    public static CssTerm createHexColor(CssTerm currentLu, SyntaxNode token) {
        CssTerm first = null;
        CssTerm second;

        String text = token.getText();
        // Length minus one counts the characters after the leading one.
        switch (text.length() - 1) {
            case 3:

                if (!CssValueHelper.isHexDigit(CharHelper.toLowerCase(text.charAt(1))) || !CssValueHelper.isHexDigit(CharHelper.toLowerCase(text.charAt(2))) || !CssValueHelper.isHexDigit(CharHelper.toLowerCase(text.charAt(3)))) {
                    throw CssValueHelper.invalidColorError(token);
                }

                int first1 = CssValueHelper.hexDigitValue(CharHelper.toLowerCase(text.charAt(1)));
                // A short-form digit is repeated into both nibbles, e.g. f gives 15 | 240 = 255
                // and a gives 10 | 160 = 170.
                first1 = first1 | (first1 << 4);
                int green1 = CssValueHelper.hexDigitValue(CharHelper.toLowerCase(text.charAt(2)));
                green1 = green1 | (green1 << 4);
                int blue1 = CssValueHelper.hexDigitValue(CharHelper.toLowerCase(text.charAt(3)));
                blue1 = blue1 | (blue1 << 4);
                // Creating each later channel with the previous channel as its next term makes
                // red's operand green and green's operand blue, so the color is read starting from
                // first; second only ends up holding blue.
                first = createInteger(null, first1);
                second = createInteger(first, green1);
                second = createInteger(second, blue1);
                break;

            case 6:
                if (!CssValueHelper.isHexDigit(CharHelper.toLowerCase(text.charAt(1))) || !CssValueHelper.isHexDigit(CharHelper.toLowerCase(text.charAt(2))) || !CssValueHelper.isHexDigit(CharHelper.toLowerCase(text.charAt(3))) || !CssValueHelper.isHexDigit(CharHelper.toLowerCase(text.charAt(4))) || !CssValueHelper.isHexDigit(CharHelper.toLowerCase(text.charAt(5))) || !CssValueHelper.isHexDigit(CharHelper.toLowerCase(text.charAt(6)))) {
                    throw CssValueHelper.invalidColorError(token);
                }

                // Each digit pair forms one byte, high digit first, e.g. #1a2b3c gives 26, 43 and
                // 60.
                int first2 = CssValueHelper.hexDigitValue(CharHelper.toLowerCase(text.charAt(1))) << 4 | CssValueHelper.hexDigitValue(CharHelper.toLowerCase(text.charAt(2)));
                int green2 = CssValueHelper.hexDigitValue(CharHelper.toLowerCase(text.charAt(3))) << 4 | CssValueHelper.hexDigitValue(CharHelper.toLowerCase(text.charAt(4)));
                int blue2 = CssValueHelper.hexDigitValue(CharHelper.toLowerCase(text.charAt(5))) << 4 | CssValueHelper.hexDigitValue(CharHelper.toLowerCase(text.charAt(6)));
                first = createInteger(null, first2);
                second = createInteger(first, green2);
                second = createInteger(second, blue2);
                break;
            default:
                throw CssValueHelper.invalidColorError(token);
        }
        // The type 27 wrapper holds red as its parameter; green and blue are reached from it
        // through getOperand.
        return createUnitWithOperand(currentLu, (short) 27, first);
    }

    public static CssTerm createNumeric(CssTerm currTerm, SyntaxNode aToken) {
        int sign = 1;
        CssTokenizer tokenizer = CssTokenizer.fromIterator(aToken);
        int tokenType = tokenizer.nextToken();

        // An optional leading token of type 1 or 2 sets the sign to +1 or -1 and is skipped. The
        // next token type then selects an integer term (13), a FloatTerm holding the raw text
        // (42), or a FloatLexicalUnit for every other type.
        switch (tokenType) {
            case 1:
                sign = 1;
                tokenType = tokenizer.nextToken();
                break;
            case 2:
                sign = -1;
                tokenType = tokenizer.nextToken();
        }

        CssTerm result;
        switch (tokenType) {
            case 13:
                long[] tmpReturnParam = new long[] {0};

                long value = 0L;
                boolean boolTmp = LongUtils.tryParseDefault(tokenizer.getTokenValue(), tmpReturnParam);
                value = tmpReturnParam[0];

                // Only a successful parse is signed and clamped to the int range, so -3000000000
                // becomes Integer.MIN_VALUE instead of wrapping around on the int cast.
                if (boolTmp) {
                    value *= sign;
                    if (value < Integer.MIN_VALUE)
                        return new IntegerTerm(currTerm, Integer.MIN_VALUE);
                    else if (value > Integer.MAX_VALUE)
                        return new IntegerTerm(currTerm, Integer.MAX_VALUE);
                }
                return new IntegerTerm(currTerm, (int) value);


            case 42:
                return new FloatTerm(currTerm, 0f, tokenizer.getTokenValue());
        }

        {
            // Parsed with StyleResolver.defaultCulture and multiplied by the sign. The token type
            // doubles as the unit code, which parseLexicalUnit later maps to a CssLength or
            // DimensionValue unit.
            float tmpFloat = SingleUtils.parseWithProvider(tokenizer.getTokenValue(), StyleResolver.defaultCulture);
            float value = tmpFloat * sign;
            return new FloatLexicalUnit((short) tokenType, value, currTerm);
        }
    }

    // returns LexicalUnit
    public static CssTerm createUri(CssTerm lexicalUnit, SyntaxNode terminal) {
        // Keeps the text between the first '(' and the final character, then trims quotes and CSS
        // whitespace from both ends, so url( 'a.png' ) yields a.png.
        int startIndex = StringHelper.indexOf(terminal.getText(), '(');
        ++startIndex;
        String substring = StringHelper.substring(terminal.getText(), startIndex, (terminal.getText().length() - 1) - startIndex);
        substring = StringHelper.trimChars(substring, '\'', '\"', '\t', '\n', '\f', '\r', ' ');
        // Percent escapes are decoded piece by piece. The text before the first % is kept. Each
        // following piece whose first two characters parse as a number (with the style flags and
        // culture passed to Int32.tryParse) contributes that number as a char, followed by the
        // rest of the piece.
        String[] variations = StringHelper.split(substring, '%');
        TextBuilder2 builder = new TextBuilder2(variations[0]);


        for (int i = 1; i < variations.length; ++i) {
            // Pieces shorter than two characters, or whose two leading characters do not parse,
            // are put back unchanged after a %, so a%4 stays a%4.
            if (variations[i].length() >= 2) {
                String codeText = StringHelper.substring(variations[i], 0, 2);
                int boolTmp1 = 0;
                int[] tmpReturnParam1 = new int[] {boolTmp1};

                int code = 0;
                boolean boolTmp = Int32.tryParse(codeText, 515, StyleResolver.defaultCulture, tmpReturnParam1);
                code = tmpReturnParam1[0];

                if (boolTmp)
                    builder.appendFormat("{0}{1}", new Object[]{(char) code, StringHelper.substringFrom(variations[i], 2)});

                else
                    builder.appendFormat("%{0}", new Object[]{variations[i]});
            } else
                builder.appendFormat("%{0}", new Object[]{variations[i]});
        }
        substring = builder.toString();
        // The escape pattern runs only when a backslash is present. It removes a backslash that
        // precedes a parenthesis, quote, space, tab, newline, form feed or carriage return, so
        // a\(b becomes a(b.
        if (StringHelper.indexOf(substring, '\\') != -1) {

            MatchEvaluator handcodedMatchEvaluator = new MatchEvaluator() {
                @Override
                public String getDelegateId() {
                    return "Aspose.Css.Parser.AbstractCSSLexicalUnit.ReplaceEscapedIdentifiers(System.Text.RegularExpressions.Match)";
                }

                @Override
                public String evaluate(Match m) {
                    return unescapeMatch(m);
                }
            };
            substring = escapePattern.replace(substring, handcodedMatchEvaluator);
        }
        return new UriLexicalUnit(lexicalUnit, substring);
    }

    /// <summary>
    /// Unescapes the match.
    /// </summary>
    /// <param name="match">The match.</param>
    /// <returns>Converted string to correct form.
    /// </returns>
    private static String unescapeMatch(Match match) {
        // Every match of the escape pattern is exactly a backslash plus one character, so dropping
        // the first character leaves the escaped one.
        return StringHelper.substringFrom(match.toString(), 1);
    }

    /**
     * Walks from term through getOperand, cutting both links of each term and collecting the terms
     * in walk order. term must be non-null and every term a LexicalUnit. A term reached through
     * the starting term's separator is unlinked from it but not collected.
     */
    public static IGenericList<CssTerm> detachChain(CssTerm term) {
        List<CssTerm> result = new List<CssTerm>();

        do {
            LexicalUnit block = (LexicalUnit) term;
            // The operand is read before the links are cleared, because clearing block.previous
            // would otherwise lose the way to the next term.
            CssTerm tempTerm = term.getOperand();
            if (block.next != null) {
                ((LexicalUnit) block.next).previous = null;
                block.next = null;
            }

            if (block.previous != null) {
                ((LexicalUnit) block.previous).next = null;
                block.previous = null;
            }

            result.addItem(term);
            term = tempTerm;
        } while (term != null);

        return result;
    }

    /**
     * Links the elements so each one's next is the element before it and that element's previous
     * is the new one, then returns the last element. The list must hold at least one LexicalUnit.
     * Passing a list from detachChain restores the links it cut.
     */
    public static CssTerm linkChain(IGenericEnumerable<CssTerm> list) {
        IGenericEnumerator<CssTerm> e = list.iterator();
        e.hasNext();
        LexicalUnit prev = (LexicalUnit) e.next();

        while (e.hasNext()) {
            LexicalUnit lu = (LexicalUnit) e.next();
            lu.next = prev;
            prev.previous = lu;
            prev = lu;
        }

        return prev;
    }

}
