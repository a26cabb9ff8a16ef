package com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.views.IDocumentView;
import com.belvovio.editor.internal.html.dom.Element;

/**
 * A view (the window) that gives the computed style of an element (CSSOM ViewCSS).
 */
public interface IViewCSS {
    IDocumentView getDocumentView();

    ICSSStyleDeclaration getComputedStyle(Element element);

    ICSSStyleDeclaration getComputedStyle(Element element, String pseudoElement);
}
