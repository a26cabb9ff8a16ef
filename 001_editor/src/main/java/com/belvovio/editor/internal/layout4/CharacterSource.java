/*
 * Read-only view of a text cursor: its current character, token, node and text, its position,
 * line, column and depth, and whether it is at the end.
 */
package com.belvovio.editor.internal.layout4;

interface CharacterSource {
    boolean isAtEnd();

    NodePosition peekToken();

    int getPosition();

    boolean isEof();

    char currentChar();

    Node getCurrentNode();

    boolean isLast();

    int getLineNumber();

    int getColumn();

    int getDepth();

    boolean isValid();

    String getCurrentText();
}
