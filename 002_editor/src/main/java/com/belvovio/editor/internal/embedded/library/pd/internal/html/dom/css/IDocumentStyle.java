package com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css;

/**
 * A document that holds style sheets (CSSOM DocumentStyle).
 */
public interface IDocumentStyle {
    IStyleSheetList getStyleSheets();
}
