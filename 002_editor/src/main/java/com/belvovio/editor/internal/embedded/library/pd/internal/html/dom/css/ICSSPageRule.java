package com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css;

/**
 * An @page rule: its page selector and declarations.
 */
public interface ICSSPageRule extends ICSSRule {
    String getSelectorText();

    void setSelectorText(String value);

    ICSSStyleDeclaration getStyle();
}
