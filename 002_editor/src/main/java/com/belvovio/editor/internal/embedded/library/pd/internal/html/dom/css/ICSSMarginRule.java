package com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css;

/**
 * A margin rule inside an @page rule (@top-left, ...).
 */
public interface ICSSMarginRule extends ICSSRule {
    String getName();

    ICSSStyleDeclaration getStyle();
}
