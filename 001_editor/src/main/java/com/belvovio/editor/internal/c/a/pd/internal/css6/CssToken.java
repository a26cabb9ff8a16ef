/*
 * Mutable record for one lexed token: its first and last characters, its content text, its
 * position, its token type and a length. Each value is set on its own through its setter, and
 * nothing here derives one value from another.
 */
package com.belvovio.editor.internal.c.a.pd.internal.css6;

// class representing token, it consists of start char, content and
// position
public class CssToken {
    private char startChar;

    public char getStartChar() {
        return startChar;
    }
    public void setStartChar(char value) {
        startChar = value;
    }

    private String content;

    public String getContent() {
        return content;
    }
    public void setContent(String value) {
        content = value;
    }

    private int position;

    public int getPosition() {
        return position;
    }
    public void setPosition(int value) {
        position = value;
    }

    private CssTokenType tokenType;

    public CssTokenType getTokenType() {
        return tokenType;
    }
    public void setTokenType(CssTokenType value) {
        tokenType = value;
    }

    private char endChar;

    public char getEndChar() {
        return endChar;
    }
    public void setEndChar(char value) {
        endChar = value;
    }

    /**
     * Kept apart from content, so it is not recomputed when setContent is called.
     */
    private int length;

    public int getLength() {
        return length;
    }
    public void setLength(int value) {
        length = value;
    }
}
