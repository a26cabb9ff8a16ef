/*
 * Describes a style sheet to callers: its origin (owner node, parent sheet, address, title), the
 * media it targets, and a settable disabled flag.
 */
package com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css;

/**
 * A style sheet (CSSOM StyleSheet).
 */
public interface IStyleSheet {
    String getType();

    boolean getDisabled();

    void setDisabled(boolean value);

    com.belvovio.editor.internal.html.dom.Node getOwnerNode();

    IStyleSheet getParentStyleSheet();

    String getHref();

    String getTitle();

    IMediaList getMedia();
}
