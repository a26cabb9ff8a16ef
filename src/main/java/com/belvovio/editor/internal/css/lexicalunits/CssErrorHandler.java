/*
 * Receives CSS problems as CssException, split into errors and warnings.
 */
package com.belvovio.editor.internal.css.lexicalunits;

public interface CssErrorHandler {

    void onError(CssException cssException);

    void onWarning(CssException cssException);
}
