package com.belvovio.editor.internal.c.a.pd.internal.inline;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.tokens2.Node2;

/// <summary>
/// A stream of tokens read one at a time by the Markdown parsers.
/// </summary>
public interface TokenSource {
    /// <summary>
    /// Advances to the next token and returns it (the end-of-file token past the end).
    /// </summary>
    Node2 next();

    /// <summary>
    /// Moves past the current token without returning anything.
    /// </summary>
    void advance();

    /// <summary>
    /// The token that the next call to next() returns, without advancing.
    /// </summary>
    Node2 peek();

    /// <summary>
    /// The token last returned by next().
    /// </summary>
    Node2 current();

    /// <summary>
    /// Saves the current position; the returned token restores it when disposed.
    /// </summary>
    Disposable beginLookahead();

    /// <summary>
    /// Returns to the position saved by the last beginLookahead().
    /// </summary>
    void endLookahead();

    /// <summary>
    /// When the following tokens spell the name, consumes them and returns true.
    /// </summary>
    boolean lookahead(String name);
}
