package com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;

/**
 * The style sheets of a document, in document order.
 */
public interface IStyleSheetList extends IGenericEnumerable<IStyleSheet> {
    int getLength();

    ICSSStyleSheet get_Item(int index);
}
