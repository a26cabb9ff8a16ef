/*
 * Receives parse problems at three levels: warning, error and fatal.
 */
package com.belvovio.editor.internal.c.a.pd.internal.sax;

public interface ErrorHandler {

    void warning(ParseException2 exception);

    void error(ParseException2 exception);

    void fatalError(ParseException2 exception);
}
