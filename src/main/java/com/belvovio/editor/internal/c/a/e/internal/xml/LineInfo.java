package com.belvovio.editor.internal.c.a.e.internal.xml;

/**
 * A source of line information: the line and position (both 1-based) of a node or error.
 */
public interface LineInfo {

    boolean hasLineInfo();

    int getLineNumber();

    int getLinePosition();
}
