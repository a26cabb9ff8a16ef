/*
 * Provides a CSS token that carries a ResourceContext namespace and lazily builds an unescaped
 * form of its text. Backslash escapes matched by escapePattern are each replaced by one decoded
 * character, then any backslashes still left are removed, and the result is cached. The static
 * helpers accept an Identifier, cast it to ResourceContext, cast its token to this class and
 * return the unescaped value, either whole or without its first character.
 */
package com.belvovio.editor.internal.c.a.s.internal.css2;

import com.belvovio.editor.internal.c.a.s.internal.counter.StyleResolver;
import com.belvovio.editor.internal.regex2.Match;
import com.belvovio.editor.internal.regex2.MatchEvaluator;
import com.belvovio.editor.internal.regex2.PatternMatcher;
import com.belvovio.editor.internal.c.a.s.internal.syntax.Identifier;
import com.belvovio.editor.internal.c.a.s.internal.syntax.ResourceContext;
import com.belvovio.editor.internal.c.a.s.internal.tokens.ProgressCallback;
import com.belvovio.editor.internal.c.a.s.internal.tokens.Token;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class CssEscapedIdentifier extends Token
{
    /**
     * Filled on the first getUnescapedValue call that sees a non-null value. Nothing in this class
     * clears it afterwards.
     */
    private String unescapedValue;
    /**
     * Matches a backslash followed by one to six characters drawn from newline, carriage return,
     * form feed and hex digits, then swallows any whitespace after them, so the whitespace
     * disappears with the escape.
     */
    private static final PatternMatcher escapePattern = new PatternMatcher("\\\\([\\n\\r\\f0-9a-fA-F]{1,6})\\s*");
    private ResourceContext namespace;

    public CssEscapedIdentifier(ProgressCallback progressCallback, int start, int end, int line, int column)
    {
        super(progressCallback, start, end, line, column);

    }

    public CssEscapedIdentifier(int type, ResourceContext text)
    {
        super(type);
        // Wraps the given context in a new ResourceContext rather than storing the argument
        // itself.
        this.namespace = new ResourceContext(text);
    }

    public CssEscapedIdentifier(int type, ResourceContext text, int startPosition, int currentPosition)
    {
        super(type);
        this.namespace = new ResourceContext(text);
        // The two positions are stored in the inherited line and column fields.
        line = startPosition;
        column = currentPosition;
    }

    /**
     * Returns this so calls can be chained.
     */
    public final CssEscapedIdentifier setNamespace(ResourceContext value)
    {
        namespace = value;
        return this;
    }

    public final ResourceContext getNamespace()
    {
        return namespace;
    }

    /*
        <summary>
        Returns unescaped identifier name without identifier prefix.
        </summary>
        <param name="identifier">Input identifier.</param>
        <returns>Unescaped identifier name.</returns>
    */
    public static String getIdentifierName(Identifier identifier)
    {
        // Throws ClassCastException if the identifier is not a ResourceContext or if its token is
        // not this class. Dropping index 0 turns an unescaped ".a" into "a". The body is the same
        // as getIdentifierText.
        CssEscapedIdentifier token = (CssEscapedIdentifier)(((ResourceContext)identifier).getToken());
        return StringHelper.substring(token.getUnescapedValue(), 1);
    }

    /*
        <summary>
        Returns unescaped identifier text without identifier prefix.
        </summary>
        <param name="identifier">Input identifier.</param>
        <returns>Unescaped identifier text.</returns>
    */
    public static String getIdentifierText(Identifier identifier)
    {
        CssEscapedIdentifier token = (CssEscapedIdentifier)(((ResourceContext)identifier).getToken());
        // The same steps and result as getIdentifierName.
        return StringHelper.substring(token.getUnescapedValue(), 1);
    }

    /**
        Returns unescaped identifier value.
    
        @param identifier Input identifier.
        @return Unescaped identifier value.
     */
    public static String getIdentifierValue(Identifier identifier)
    {
        CssEscapedIdentifier token = (CssEscapedIdentifier)(((ResourceContext)identifier).getToken());
        // Unlike the two helpers above, this keeps the first character.
        return token.getUnescapedValue();
    }

    public final String getUnescapedValue()
    {
        // When getValue() is null, nothing is cached and null comes back on every call.
        if (unescapedValue == null && getValue() != null)
        {
            String tempUnescapedValue = getValue();
            // Text with no backslash skips the regex pass entirely.
            if (StringHelper.indexOf(tempUnescapedValue, '\\') != -1)
            {
                tempUnescapedValue = escapePattern.replace(tempUnescapedValue, new MatchEvaluator() {
                    @Override
                    public String getDelegateId() {
                        return "Aspose.Css.Grammar.CSSToken.ReplaceEscapedIdentifiers(System.Text.RegularExpressions.Match)";
                    }

                    @Override
                    public String evaluate(Match match) {
                        return decodeEscape(match);
                    }
                });
            }
            // Removes backslashes that escapePattern did not consume, so "a\-b" becomes "a-b".
            if (StringHelper.indexOf(tempUnescapedValue, '\\') != -1)
            {
                tempUnescapedValue = StringHelper.replace(tempUnescapedValue, "\\", StringHelper.EMPTY);
            }
            unescapedValue = tempUnescapedValue;
        }
        return unescapedValue;
    }

    /**
     * Drops the leading backslash from the match and parses the rest with the fixed style value
     * 0x203 and the default culture. If parsing fails, the whole match is replaced by nothing.
     */
    private static String decodeEscape(Match escapeMatch)
    {
        int[] code = { 0 };
        boolean converted = Int32.tryParse(StringHelper.substring(escapeMatch.getValue(), 1), 0x203, StyleResolver.defaultCulture, code);
        if (converted)
        {
            // The narrowing to char keeps only the low 16 bits of the parsed number.
            return StringHelper.repeatChar((char)code[0], 1);
        }
        return StringHelper.EMPTY;
    }

    @Override
    public String toString()
    {
        TextBuilder2 sb = new TextBuilder2();
        // Produces "/" + namespace + "/" followed by the token's own text.
        sb.append("/").append(namespace).append("/").append(super.toString());
        return sb.toString();
    }
}
