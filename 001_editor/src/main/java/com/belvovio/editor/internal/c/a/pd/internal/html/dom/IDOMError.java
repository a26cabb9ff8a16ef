package com.belvovio.editor.internal.c.a.pd.internal.html.dom;

/**
 * An error met while processing a document: how severe it is, what kind it is, a message, and
 * where and around what it happened.
 */
public interface IDOMError {
    byte getSeverity();

    String getMessage();

    /**
     * Gets the type of the error, which tells what went wrong.
     */
    String getType();

    Object getRelatedException();

    Object getRelatedData();

    DOMLocator getLocation();
}
