package com.belvovio.editor.internal.support.internal;

/**
 * The warning sink of the loaders, renderers and layout: a warning is given by its source, its
 * type and a description. The document's warning callback is reached through an adapter that
 * implements this interface.
 */
public interface DocumentContext {

    /**
     * Reports a warning.
     */
    void onWarning(int warningSource, int warningType, String description);

    /**
     * Reports a warning whose description is a format pattern with one argument.
     */
    void onWarningWithArg(int warningSource, int warningType, String description, Object extension);
}
