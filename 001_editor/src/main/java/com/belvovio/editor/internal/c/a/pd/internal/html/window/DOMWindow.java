package com.belvovio.editor.internal.c.a.pd.internal.html.window;

import com.belvovio.editor.internal.c.a.pd.internal.html.DocumentBrowsingContext;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSStyleDeclaration;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.IViewCSS;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.views.IDocumentView;
import com.belvovio.editor.internal.c.a.pd.internal.browser.DocumentWindow;

/**
 * Represents the window holding a DOM document (commonly associated with a tab or frame
 * in visual user agents).
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "Window")
public class DOMWindow
    extends DocumentWindow
        implements IViewCSS {

    /**
     * Creates a new instance of a window from the given context.
     *
     * @param context The context to use.
     */
    public DOMWindow(DocumentBrowsingContext context) {
        super(context);
    }

    @Override
    public IDocumentView getDocumentView() {
        // The window serves as its own document view, so no separate view object is created.
        return this;
    }

    @Override
    public ICSSStyleDeclaration getComputedStyle(Element element) {
        // The window adds no logic here; the element computes its own style.
        return element.getComputedStyle();
    }

    @Override
    public ICSSStyleDeclaration getComputedStyle(Element element, String pseudoElt) {
        // Same delegation, for the given pseudo-element.
        return element.getComputedStyle(pseudoElt);
    }
}
