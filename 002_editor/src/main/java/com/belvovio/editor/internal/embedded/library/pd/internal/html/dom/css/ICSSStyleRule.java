package com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css;

/**
 * A style rule: its selectors and declarations.
 */
public interface ICSSStyleRule extends ICSSRule {
    String getSelectorText();

    ICSSStyleDeclaration getStyle();
}
