package com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css;

import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSStyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

/**
 * The styles a node keeps: its computed style (and one per pseudo-element), its inline style, and
 * the resets that make them be built again. Implemented by cssengine.CSSStyleContainer.
 */
public interface ICSSStyleContainer extends Disposable {
    void clear();

    CSSStyleDeclaration getComputedStyle();

    void setComputedStyle(CSSStyleDeclaration value);

    CSSStyleDeclaration getComputedStyle(String pseudoElement);

    ICSSStyleDeclaration getInlineStyle();

    void resetComputedStyle();

    void resetComputedStyle(String pseudoElement);

    void resetInlineStyle();

    ICSSStyleDeclaration getComputedStyleDeclaration();

    ICSSStyleDeclaration getComputedStyleDeclaration(String pseudoElement);
}
