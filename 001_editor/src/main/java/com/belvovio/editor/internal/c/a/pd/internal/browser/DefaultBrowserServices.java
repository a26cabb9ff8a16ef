/*
 * Factory for the objects a browsing context attaches to a window: each call makes a new Location
 * around the given Url or a new DOMWindow bound to the given context, and nothing is cached
 * between calls. The navigator and history factories hand back null, so any caller of them has to
 * cope with a missing object.
 */
package com.belvovio.editor.internal.c.a.pd.internal.browser;

import com.belvovio.editor.internal.c.a.pd.internal.html.DocumentBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.Url;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.BrowserServicesBase;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.ListenerBinder;
import com.belvovio.editor.internal.c.a.pd.internal.html.window.DOMWindow;
import com.belvovio.editor.internal.c.a.pd.internal.html.window.IWindow;
import com.belvovio.editor.internal.c.a.pd.internal.html.window.Location;
import com.belvovio.editor.internal.c.a.pd.internal.html.window.TimerControl;
import com.belvovio.editor.internal.c.a.pd.internal.html.window.WindowFeatures;

/**
 * Default browser services: creates locations and windows; the other services are not provided.
 */
public class DefaultBrowserServices extends BrowserServicesBase implements ListenerBinder {

    /**
     * Ignores the window and returns null, like createHistory below.
     */
    @Override
    public TimerControl createNavigator(IWindow window) {
        return null;
    }

    /**
     * Always returns null; callers get no history.
     */
    @Override
    public WindowFeatures createHistory(IWindow window) {
        return null;
    }

    @Override
    public Location createLocation(Url href) {
        return new Location(href);
    }

    @Override
    public IWindow createWindow(DocumentBrowsingContext context) {
        return new DOMWindow(context);
    }


}
