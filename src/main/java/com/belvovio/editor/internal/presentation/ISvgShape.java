package com.belvovio.editor.internal.presentation;

/**
 * The id and the script event handlers that a shape carries into its SVG element.
 */
public interface ISvgShape {
    void setEventHandler(int eventType, String methodName);

    String getId();

    void setId(String value);
}
