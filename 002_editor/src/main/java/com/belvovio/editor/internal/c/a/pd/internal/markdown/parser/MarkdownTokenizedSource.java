package com.belvovio.editor.internal.c.a.pd.internal.markdown.parser;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.util.DefaultFuncResult;
import com.belvovio.editor.internal.c.a.e.system.Action;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerable;
import com.belvovio.editor.internal.c.a.s.Collections.Generic.LinkedListNode;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.IToken;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.TokenSource;

/// <summary>
/// The token source used by the parser.
/// </summary>
@DocReference(value = "T:Aspose.Html.Markdown.Compiler.Parser.MarkdownTokenizedSource")
@ApiType
public class MarkdownTokenizedSource extends TokenSource implements TokenCursor {
    /// <summary>
    /// Saves token position.
/// </summary>
    @ApiField
    @DocReference(value = "F:Aspose.Html.Markdown.Compiler.Parser.MarkdownTokenizedSource.savePoint")
    private LinkedListNode<IToken> savePoint;

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Parser.MarkdownTokenizedSource.#ctor(IEnumerable<IToken>)")
    public MarkdownTokenizedSource(Enumerable<IToken> tokens) {
        // Tokens given directly have no reader, so the source name is empty.
        super(tokens, Strings.EMPTY);
    }

    /// <summary>
    /// Creates a token source from the given lexer.
/// </summary>
    /// <param name='lexer'>The token rules to form the source.</param>
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Parser.MarkdownTokenizedSource.#ctor(MarkdownLexer)")
    public MarkdownTokenizedSource(MarkdownLexer lexer) {
        super(lexer, lexer.getReader().getSourceName());
    }

    /// <summary>
    /// Creates a split representation of a token source.
/// </summary>
    /// <param name='source'>The source to use.</param>
    /// <param name='start'>The start token.</param>
    /// <param name='end'>The last token.</param>
    @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Parser.MarkdownTokenizedSource.#ctor(TokenSource,IToken,IToken)")
    @ApiField
    private MarkdownTokenizedSource(TokenSource tokenSource, IToken start, IToken end) {
        super(tokenSource, start, end);
    }

    /// <summary>
    /// Tries to consume the given match string.
/// Optionally, the stream could be restored afterwards.
/// </summary>
    /// <param name='match'>The match to consume.</param>
    /// <returns>True if the match was consumed, otherwise false.</returns>
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Parser.MarkdownTokenizedSource.ConsumeIfMatch(string)")
    public final boolean consumeIfMatch ( String match )
    {
        // A null or empty match succeeds without moving the position.
        if (Strings.isNullOrEmpty(match))
            {
                return true;
            }

        // current is the last consumed token. Matching starts at the token after it and compares
        // match against the concatenated text of the following tokens.
        LinkedListNode<IToken> node = current.getNext();
        int i = -1;
        while (i + 1 < match.length())
            {
                i += 1;
                if (node == null)
                    {
                        // current is assigned only on success paths, so a failed match leaves the
                        // position unchanged and needs no restore.
                        return false;
                    }
                else if (match.charAt(i) != node.getValue().getValue().charAt(0))
                    {
                        return false;
                    }

                String value = node.getValue().getValue();
                {
                        // The first character was compared above, so j starts at 0 and the loop
                        // compares from index 1.
                        int j = -1;
                        j += 1;
                        while (j + 1 < value.length())
                        {
                                j += 1;
                                // A match that ends inside a token consumes that whole token. "a"
                                // against a token "ab" succeeds and moves past "ab".
                                if (i + 1 == match.length())
                                {
                                        current = node;
                                        return true;
                                    }

                                i += 1;
                                if (match.charAt(i) != value.charAt(j))
                                {
                                        return false;
                                    }

                            }

                        node = node.getNext();
                    }
            }

        // Here the match ended exactly on a token boundary. current becomes the last token
        // consumed, or eof when the match used the final token. For "**" over tokens "*", "*" it
        // lands on the second "*".
        current = node != null ? node.getPrevious() : eof;
        return true;
    }

    /// <summary>
    /// Restores a prior given position.
/// </summary>
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Parser.MarkdownTokenizedSource.Restore()")
    public final void restore ( )
    {
        // Only the most recent save is kept, and a nested save overwrites it. Before any save,
        // this sets current to null.
        current = savePoint;
    }

    /// <summary>
    /// Saves the current position.
/// To restore the position, dispose the returned object.
/// </summary>
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Parser.MarkdownTokenizedSource.Save()")
    public final Disposable save ( )
    {
        // The returned object restores its own captured node. Disposing an outer save still
        // returns there after an inner save has replaced savePoint.
        savePoint = this.current;
        LinkedListNode<IToken> savedNode = this.current;
        return DefaultFuncResult.ofAction(new Action()
        { 
            @Override
            public void invoke(Object arg) {
                current = savedNode;
            }

        }
        );
    }

    /// <summary>
    /// Undoes a previously consumed token.
    /// </summary>
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Markdown.Compiler.Parser.MarkdownTokenizedSource.Undo()")
    public final void undo ( )
    {
        // At null, undo does nothing. Otherwise it steps back exactly one token.
        if (current != null)
            {
                current = current.getPrevious();
            }

    }

}
