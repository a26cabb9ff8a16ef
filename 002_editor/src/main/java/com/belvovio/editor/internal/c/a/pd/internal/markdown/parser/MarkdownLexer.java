/*
 * Turns markdown source into tokens, one per call. The constructor builds an auto-link collection
 * from the reader's text and then installs a single shared, stateless initial state. Each read of
 * that state consumes one character and picks a TokenFactory builder to produce the token. Each
 * builder receives the lexer itself, so it can use both the reader and the auto-link collection.
 * The auto-link collection must therefore exist before the first read.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown.parser;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.chars.CharUtils;
import com.belvovio.editor.internal.c.a.pd.internal.states.IState;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.IToken;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.ISourceReader;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.Lexer;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.Token;

/// <summary>
/// Lexer to convert markdown to tokens.
/// </summary>
@DocReference(value = "T:Aspose.Html.Markdown.Compiler.Parser.MarkdownLexer")
@ApiType
public class MarkdownLexer extends Lexer {
    /// <summary>
    /// The first lexer state.
/// </summary>
    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Markdown.Compiler.Parser.MarkdownLexer.Initial")
    private static final IState INITIAL_STATE = new InitialState();

    /// <summary>
    /// Gets the auto link collection.
/// </summary>
    private AutoLinkCollection autoLinkCollection;

    /// <summary>
    /// Gets the auto link collection.
/// </summary>
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Markdown.Compiler.Parser.MarkdownLexer.AutoLinkCollection")
    public final AutoLinkCollection getAutoLinkCollection ( )
    {
        // Set exactly once, by the constructor; InitialState.read and the auto-link token factory
        // both depend on it.
        return autoLinkCollection;
    }

    /// <summary>
    /// Sets the auto link collection.
/// </summary>
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Markdown.Compiler.Parser.MarkdownLexer.AutoLinkCollection")
    private void setAutoLinkCollection ( AutoLinkCollection value )
    {
        autoLinkCollection = value;
    }

    /// <summary>
    /// Creates a new lexer using the given source manager.
/// </summary>
    /// <param name='reader'>The source manager to use.</param>
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Parser.MarkdownLexer.#ctor(MarkdownSourceReader)")
    public MarkdownLexer(MarkdownSourceReader reader) {
        super(reader);
        // This has to run before setState so that no read can happen while the collection is still
        // null.
        setAutoLinkCollection(new AutoLinkCollection(reader.toString()));
        // The same static state object is shared by every lexer instance, which works only because
        // InitialState keeps no fields.
        setState(INITIAL_STATE);
    }

    /// <summary>
    /// The state, where all the magic happens.
/// </summary>
    @ApiField
    @DocReference(value = "T:Aspose.Html.Markdown.Compiler.Parser.MarkdownLexer.InitialState")
    private static class InitialState implements IState
    {
        /// <summary>
        /// Consumes the next token.
/// </summary>
        /// <param name='lexer'>The caller of the state.</param>
        /// <returns>The next token.</returns>
        @Override
        @ApiMember
        @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Parser.MarkdownLexer.InitialState.Read(Lexer)")
        public final IToken read ( Lexer lexer )
        {
            // This cast only succeeds because the state is installed solely by the MarkdownLexer
            // constructor.
            MarkdownLexer markdownLexer = (MarkdownLexer) lexer;
            com.belvovio.editor.internal.c.a.pd.internal.parsing.ISourceReader reader = lexer.getReader();
            // At least one character is consumed before any branch runs; each factory then
            // continues reading from this point.
            int c = reader.consume();
            // Checked with the reader index as it stands after consuming c, and checked before the
            // character class. A link that starts with a letter or a punctuation mark therefore
            // still becomes a single auto-link token.
            if (markdownLexer.getAutoLinkCollection().isAutoLink(reader.getIndex()))
                {
                    return TokenFactory.getAutoLinkToken(markdownLexer);
                }

            if (CharUtils.isWhitespace(c))
                {
                    return TokenFactory.getWhitespaceToken(markdownLexer);
                }

            if (TokenFactory.isPunctuation(c))
                {
                    return TokenFactory.getPunctuationToken(markdownLexer);
                }

            // Tested after the whitespace and punctuation checks; -1 matches none of the
            // isPunctuation cases.
            if (-1 == c)
                {
                    return Token.EOF;
                }

            // Any other character, such as a letter or a digit, starts a string token.
            return TokenFactory.getStringToken(markdownLexer);
        }

    }

}
