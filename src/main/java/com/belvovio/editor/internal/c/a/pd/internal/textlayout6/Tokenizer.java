package com.belvovio.editor.internal.c.a.pd.internal.textlayout6;

/**
 * Splits a text into tokens, one at a time: setText starts over, nextToken moves to the next token
 * (false at the end), getToken and getTokenType describe the current one.
 */
public interface Tokenizer
{
    void setText(String text);

    boolean nextToken();

    String getToken();

    int getTokenType();
}
