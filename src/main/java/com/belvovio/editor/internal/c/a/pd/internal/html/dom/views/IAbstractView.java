package com.belvovio.editor.internal.c.a.pd.internal.html.dom.views;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNoInterfaceObjectAttribute;

/**
 * A view of a document (a window): it knows the document view it shows.
 */
@DOMNoInterfaceObjectAttribute
@DOMNameAttribute(name = "AbstractView")
public interface IAbstractView {
    @DOMNameAttribute(name = "document")
    IDocumentView getDocumentView();
}
