package com.belvovio.editor.internal.c.a.pd.internal.parsing;

/**
 * A source of text that tokens keep a reference to (Token.getSource); ISourceReader reads one
 * character at a time. Tokens only hold it, so it declares no members of its own.
 */
public interface ISource {
}
