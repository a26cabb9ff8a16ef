package com.belvovio.editor.internal.c.a.pd.internal.html.services;

import com.belvovio.editor.internal.c.a.pd.internal.html.DocumentBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.window.IWindow;

/**
 * Defines an interface to provide the possibility to delegate the creation of the properly initialized window.
 */
public interface WindowService extends Service {
	/**
     * Creates a new instance of a DOM window with the appropriate properties.
     *
     * @param context The document browsing context of the document.
     * @returns IWindow
     */
	IWindow createWindow(DocumentBrowsingContext context);
}
