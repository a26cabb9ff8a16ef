package com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css;

/**
 * The document's own style sheet list, to which the engine adds and from which it removes sheets.
 */
public interface IEditableStyleSheetList extends IStyleSheetList {
    void add(ICSSStyleSheet styleSheet);

    void remove(ICSSStyleSheet styleSheet);

    boolean isBlockingScripts();
}
