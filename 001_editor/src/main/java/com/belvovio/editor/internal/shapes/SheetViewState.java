/*
 * Gives access to a DrawingCanvas view, a refresh that may throw, a dirty check, and read-only and
 * enabled switches.
 */
package com.belvovio.editor.internal.shapes;

public interface SheetViewState
{

    DrawingCanvas getView();

    void setView(DrawingCanvas value);

    void refresh() throws Exception;

    boolean isDirty();

    void setReadOnly(boolean value);

    void setEnabled(boolean value);
}
