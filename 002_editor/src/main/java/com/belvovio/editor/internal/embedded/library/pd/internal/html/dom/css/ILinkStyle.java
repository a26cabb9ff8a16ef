package com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css;

/**
 * An element that links a style sheet (link, style): the sheet it holds.
 */
public interface ILinkStyle {
    IStyleSheet getSheet();
}
