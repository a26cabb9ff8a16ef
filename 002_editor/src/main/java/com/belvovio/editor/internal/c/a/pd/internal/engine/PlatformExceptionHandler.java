/*
 * Turns a host-side Exception into a script-level JavaScriptException and returns it through the
 * one-element outError array. Engine exceptions (JsEngineException) are mapped to an ErrorType
 * taken from the Context and keep their message and cause. DOMException instances are built into a
 * script object by the factory stored under the global "DOMException" property. Anything else is
 * first turned into an unknown error by ExceptionHelper and then built by that same factory. Every
 * path fills outError[0] and returns true.
 */
package com.belvovio.editor.internal.c.a.pd.internal.engine;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.core.Context;
import com.belvovio.editor.internal.c.a.pd.internal.errors.ErrorType;
import com.belvovio.editor.internal.c.a.pd.internal.html.ExceptionHelper;
import com.belvovio.editor.internal.c.a.pd.internal.html.InvalidStateError;
import com.belvovio.editor.internal.c.a.pd.internal.html.JsEngineException;
import com.belvovio.editor.internal.c.a.pd.internal.html.NamespaceError;
import com.belvovio.editor.internal.c.a.pd.internal.html.NetworkError;
import com.belvovio.editor.internal.c.a.pd.internal.html.NoDataAllowedError;
import com.belvovio.editor.internal.c.a.pd.internal.html.NoModificationAllowedError;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

@DocReference(value = "T:Aspose.Html.Bindings.Ecma.Impl.PlatformExceptionHandler")
@ApiType
class PlatformExceptionHandler implements com.belvovio.editor.internal.c.a.pd.internal.interop.IExceptionHandler {
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Bindings.Ecma.Impl.PlatformExceptionHandler.Handle(Engine,Exception,JavaScriptException)")
    public final boolean handleException(Context context, Exception exception,
            com.belvovio.editor.internal.c.a.pd.internal.interop.JavaScriptException[] outError) {
        // This check runs before the factory lookup, so engine exceptions never touch the global
        // "DOMException" property.
        if (TypeHelper.isInstance(exception, JsEngineException.class)) {
            // Pick the script error type matching the engine exception
            ErrorType errorType = context.getDefaultErrorType();
            // The checks run in order and the first match wins, so an exception that is an
            // instance of several listed classes gets the earliest one's type.
            if (TypeHelper.isInstance(exception, InvalidStateError.class)) {
                errorType = context.getInvalidStateErrorType();
            } else if (TypeHelper.isInstance(exception, NetworkError.class)) {
                errorType = context.getNetworkErrorType();
            } else if (TypeHelper.isInstance(exception, NoDataAllowedError.class)) {
                errorType = context.getNoDataAllowedErrorType();
            } else if (TypeHelper.isInstance(exception, NamespaceError.class)) {
                errorType = context.getNamespaceErrorType();
            } else if (TypeHelper.isInstance(exception, NoModificationAllowedError.class)) {
                errorType = context.getNoModificationAllowedErrorType();
            }

            // The original exception is passed as the cause, and its message becomes the script
            // error's message.
            outError[0] = new com.belvovio.editor.internal.c.a.pd.internal.interop.JavaScriptException(errorType,
                    exception.getMessage(), exception);
            return true;
        }

        // The global "DOMException" property is read and cast to ExceptionFactory. Both remaining
        // paths need it, so it is fetched once here.
        ExceptionFactory factory = (ExceptionFactory) context.getGlobal().getProperty("DOMException");
        // tryCast gives null when the exception is not a DOMException, and that null selects the
        // fallback below.
        DOMException domException = TypeHelper.tryCast(exception, DOMException.class);
        if (domException != null) {
            // DOMExceptions are handed to the factory as they are.
            outError[0] = new com.belvovio.editor.internal.c.a.pd.internal.interop.JavaScriptException(
                    factory.create(exception));
            return true;
        }

        // Any other exception is wrapped before being handed to the script
        outError[0] = new com.belvovio.editor.internal.c.a.pd.internal.interop.JavaScriptException(
                factory.create(ExceptionHelper.createUnknownError(exception)));
        return true;
    }
}
