package com.belvovio.editor.internal.c.a.pd.internal.html.services;

import com.belvovio.editor.internal.c.a.pd.internal.html.DocumentBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.IDOMImplementation;

/**
 * Creates an object that implements the Document Object Model (DOM) hierarchy, given the current browsing context.
 */
public interface DOMImplementationService extends Service {
	/**
     * Creates the document object model (DOM) implementation.
     *
     * @param browsingContext The browsing context of the document being created.
     * @return IDOMImplementation.
     */
	IDOMImplementation createDOMImplementation(DocumentBrowsingContext browsingContext);
}
