package com.belvovio.editor.internal.html.dom;

/**
 * Receives the errors met while a document is built or its resources are fetched. The browsing
 * context hands it out as a service; callers report to it only when the context has one.
 */
public interface DOMErrorHandler {

    /**
     * Handles one error.
     * @param error The error met.
     * @return true to go on with the work after the error, false to stop it.
     */
    boolean handleError(DOMError error);
}
