/*
 * Error handler that discards both errors and warnings; create returns a new instance on each
 * call.
 */
package com.belvovio.editor.internal.css.lexicalunits;

public class NoOpErrorHandler implements CssErrorHandler {
    public static CssErrorHandler create() {
        return new NoOpErrorHandler();
    }

    @Override
    public final void onError(CssException exception) {

    }

    @Override
    public final void onWarning(CssException exception) {

    }


}
