package com.belvovio.editor.internal.c.a.pd.internal.html.dom.views;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNoInterfaceObjectAttribute;

/**
 * A document as shown in views: it knows its default view.
 */
@DOMNoInterfaceObjectAttribute
@DOMNameAttribute(name = "DocumentView")
public interface IDocumentView {
    @DOMNameAttribute(name = "defaultView")
    IAbstractView getDefaultView();
}
