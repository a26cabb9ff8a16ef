package com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css;

/**
 * An ordered list of values (CSSOM CSSValueList).
 */
public interface ICSSValueList {
    int getLength();

    CSSValue get_Item(int index);
}
