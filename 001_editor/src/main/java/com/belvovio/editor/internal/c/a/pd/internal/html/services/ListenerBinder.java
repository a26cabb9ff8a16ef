/*
 * Service that builds a browsing context's window and the objects attached to it. createLocation
 * wraps a Url, while createNavigator and createHistory each take an IWindow, such as one returned
 * by createWindow.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.services;

import com.belvovio.editor.internal.c.a.pd.internal.html.DocumentBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.Url;
import com.belvovio.editor.internal.c.a.pd.internal.html.window.IWindow;
import com.belvovio.editor.internal.c.a.pd.internal.html.window.Location;
import com.belvovio.editor.internal.c.a.pd.internal.html.window.TimerControl;
import com.belvovio.editor.internal.c.a.pd.internal.html.window.WindowFeatures;

/**
 * Creates a browsing context's window and the parts of a window.
 */
public interface ListenerBinder extends IService {
    IWindow createWindow(DocumentBrowsingContext context);

    Location createLocation(Url href);

    TimerControl createNavigator(IWindow window);

    WindowFeatures createHistory(IWindow window);
}
