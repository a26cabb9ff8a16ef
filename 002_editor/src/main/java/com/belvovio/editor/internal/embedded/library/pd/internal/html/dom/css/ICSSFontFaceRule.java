package com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css;

/**
 * An @font-face rule and its descriptors.
 */
public interface ICSSFontFaceRule extends ICSSRule {
    ICSSStyleDeclaration getStyle();
}
