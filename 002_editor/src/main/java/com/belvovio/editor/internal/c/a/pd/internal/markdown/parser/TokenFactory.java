package com.belvovio.editor.internal.c.a.pd.internal.markdown.parser;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.factories.AutoLinkTokenFactory;
import com.belvovio.editor.internal.c.a.pd.internal.factories.PunctuationTokenFactory;
import com.belvovio.editor.internal.c.a.pd.internal.factories.StringTokenFactory;
import com.belvovio.editor.internal.c.a.pd.internal.factories.WhitespaceTokenFactory;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.Token;

/// <summary>
/// Represents a factory to build tokens of type <see cref='Token' />.
/// </summary>
@AbstractMarker
@DocReference(value = "T:Aspose.Html.Markdown.Compiler.Parser.TokenFactory")
@ApiType
public abstract class TokenFactory {
    /// <summary>
    /// The auto-links token factory.
/// </summary>
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Markdown.Compiler.Parser.TokenFactory.autoLinks")
    @ApiField
    private static final TokenFactory AUTO_LINKS = new AutoLinkTokenFactory();

    /// <summary>
    /// The punctuations token factory.
/// </summary>
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Markdown.Compiler.Parser.TokenFactory.punctuations")
    @ApiField
    private static final TokenFactory PUNCTUATIONS = new PunctuationTokenFactory();

    /// <summary>
    /// The strings token factory.
/// </summary>
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Markdown.Compiler.Parser.TokenFactory.strings")
    @ApiField
    private static final TokenFactory STRINGS = new StringTokenFactory();

    /// <summary>
    /// The whitespaces token factory.
/// </summary>
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Markdown.Compiler.Parser.TokenFactory.whitespaces")
    @ApiField
    private static final TokenFactory WHITESPACES = new WhitespaceTokenFactory();

    /// <summary>
    /// Builds a token of type <see cref='Token' />.
/// </summary>
    /// <returns>Created <see cref='Token' />.</returns>
    @AbstractMarker
    @ConstructorMarker
    @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Parser.TokenFactory.Build(MarkdownLexer)")
    protected abstract MarkdownToken build(MarkdownLexer lexer);

    /// <summary>
    /// Returns an auto link token.
/// </summary>
    /// <param name='lexer'>The caller of the factory.</param>
    /// <returns>The token.</returns>
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Parser.TokenFactory.GetAutoLinkToken(MarkdownLexer)")
    public static Token getAutoLinkToken ( MarkdownLexer lexer )
    {
        // Each factory is a single static instance shared by every lexer and call, so build must
        // keep no per-call state in the factory. InitialState.read reaches build after the first
        // character was consumed.
        return AUTO_LINKS.build(lexer);
    }

    /// <summary>
    /// Returns a punctuation token.
/// </summary>
    /// <param name='lexer'>The caller of the factory.</param>
    /// <returns>The token.</returns>
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Parser.TokenFactory.GetPunctuationToken(MarkdownLexer)")
    public static Token getPunctuationToken ( MarkdownLexer lexer )
    {
        return PUNCTUATIONS.build(lexer);
    }

    /// <summary>
    /// Returns a string token.
/// </summary>
    /// <param name='lexer'>The caller of the factory.</param>
    /// <returns>The token.</returns>
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Parser.TokenFactory.GetStringToken(MarkdownLexer)")
    public static Token getStringToken ( MarkdownLexer lexer )
    {
        return STRINGS.build(lexer);
    }

    /// <summary>
    /// Returns a whitespace token.
/// </summary>
    /// <param name='lexer'>The caller of the factory.</param>
    /// <returns>The token.</returns>
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Parser.TokenFactory.GetWhitespaceToken(MarkdownLexer)")
    public static Token getWhitespaceToken ( MarkdownLexer lexer )
    {
        return WHITESPACES.build(lexer);
    }

    /// <summary>
    /// Checks if the given character could be a punctuation character.
/// </summary>
    /// <param name='c'>The candidate to check.</param>
    /// <returns>True if the character is a markdown punctuation character, otherwise false.</returns>
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Parser.TokenFactory.IsPunctuation(int)")
    public static boolean isPunctuation ( int c )
    {
        // The 32 cases are every printable ASCII character that is not a letter, digit or space:
        // 94 - 52 - 10 = 32. The parameter is int, so end of input (-1) returns false. Any
        // non-ASCII punctuation also returns false and falls through to the string fallback.
        switch (c)
            {
                case '!':
                case '#':
                case '$':
                case '%':
                case '&':
                case '(':
                case ')':
                case '*':
                case '+':
                case ',':
                case '-':
                case '.':
                case '/':
                case ':':
                case ';':
                case '=':
                case '?':
                case '@':
                case '[':
                case '\\':
                case ']':
                case '^':
                case '_':
                case '`':
                case '{':
                case '}':
                case '~':
                // These cases sit after '~' out of code order. Order has no effect in a switch,
                // but a character added twice would not compile.
                case '<':
                case '>':
                case '|':
                case '"':
                case '\'':
                    return true;
                default:
                    return false;
            }
    }

}
