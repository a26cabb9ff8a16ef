package com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css;

/**
 * An ordered list of rules.
 */
public interface ICSSRuleList {
    int getLength();

    ICSSRule get_Item(int index);
}
