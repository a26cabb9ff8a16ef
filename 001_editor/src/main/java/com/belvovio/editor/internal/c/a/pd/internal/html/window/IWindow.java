package com.belvovio.editor.internal.c.a.pd.internal.html.window;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.Event;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.views.IAbstractView;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.views.IDocumentView;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

/**
 * The window a document is shown in: its document, its place among the other windows, its
 * timers and its simple user dialogs.
 */
public interface IWindow extends Disposable {
    IWindow getWindow();

    IWindow getSelf();

    HtmlDocument getDocument();

    Location getLocation();

    IDocumentView getDocumentView();

    /**
     * Gets the view of the window's document: the window itself.
     */
    IAbstractView getDefaultView();

    String getName();

    void setName(String value);

    /**
     * Gets the top-level window of this window's chain of parents.
     */
    IWindow getTop();

    /**
     * Gets the window that opened this one, or null.
     */
    IWindow getOpener();

    IWindow getParent();

    /**
     * Gets the element this window is embedded in, or null for a top-level window.
     */
    Element getFrameElement();

    void alert(String message);

    boolean confirm(String message);

    String prompt(String message, String value);

    /**
     * Runs the code (a function or script text) once after the delay in milliseconds, and
     * returns the id that clearTimeout takes.
     */
    int setTimeout(Object code, int delay, Object... args);

    int setTimeout(Object code);

    int setTimeout(String code, int delay);

    int setTimeout(String code);

    void clearTimeout(int timeout);

    /**
     * Runs the code (a function or script text) every delay milliseconds, and returns the id that
     * clearInterval takes.
     */
    int setInterval(Object code, int delay, Object... args);

    int setInterval(Object code);

    int setInterval(String code, int delay);

    int setInterval(String code);

    void clearInterval(int interval);

    /**
     * Dispatches the event to this window, as to any event target.
     */
    boolean dispatchEvent(Event event);
}
