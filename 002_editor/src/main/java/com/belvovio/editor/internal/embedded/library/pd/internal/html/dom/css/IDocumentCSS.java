package com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css;

import com.belvovio.editor.internal.html.dom.Element;

/**
 * A document that also gives the override style of an element (CSSOM DocumentCSS).
 */
public interface IDocumentCSS extends IDocumentStyle {
    ICSSStyleDeclaration getOverrideStyle(Element element, String pseudoElement);
}
