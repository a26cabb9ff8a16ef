package com.belvovio.editor.internal.c.a.pd.internal.html.window;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.views.IAbstractView;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.views.IDocumentView;

/**
 * The window as its script sees it: the members of IWindow, the window's own console, history and
 * navigator, opening other windows and posting messages. The window is its own document view and
 * abstract view.
 */
public interface IWindowBase extends IWindow, IDocumentView, IAbstractView {
    Console getConsole();

    History getHistory();

    INavigator getNavigator();

    /**
     * Opens the url in a new window and returns that window.
     */
    IWindow open(String url, String windowName, String windowFeatures, boolean replace);

    void postMessage(Object message);

    /**
     * The shorter IWindow forms go to the form with a delay and an argument list: no delay means
     * 0, and script text is passed on as the code object.
     */
    @Override
    default int setTimeout(Object code) {
        return setTimeout(code, 0);
    }

    @Override
    default int setTimeout(String code, int delay) {
        return setTimeout((Object) code, delay);
    }

    @Override
    default int setTimeout(String code) {
        return setTimeout(code, 0);
    }

    @Override
    default int setInterval(Object code) {
        return setInterval(code, 0);
    }

    @Override
    default int setInterval(String code, int delay) {
        return setInterval((Object) code, delay);
    }

    @Override
    default int setInterval(String code) {
        return setInterval(code, 0);
    }
}
