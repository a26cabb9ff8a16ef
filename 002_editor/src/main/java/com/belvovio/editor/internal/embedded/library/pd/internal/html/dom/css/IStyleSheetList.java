package com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css;

/**
 * The style sheets of a document, in document order.
 */
public interface IStyleSheetList {
    int getLength();

    ICSSStyleSheet get_Item(int index);
}
