/*
 * Reports a position in the parsed input: line, column and two identifiers.
 */
package com.belvovio.editor.internal.c.a.pd.internal.sax;

public interface Locator {

    int getLine();

    int getColumn();

    String getPublicId();

    String getSystemId();

}
