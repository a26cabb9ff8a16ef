/*
 * Gives a document view the window-style API by delegating almost everything to one
 * DocumentBrowsingContext. The context supplies services, the active document, the event
 * dispatcher behind the timer methods and the parent chain used by getTop, getParent and
 * getOpener. The constructor stores the context, sets the window event name set, then asks the
 * context's ListenerBinder for the two helper objects that getScreen and getTimers return. Each
 * named event gets a public ItemList whose add and remove register the handler on this window's
 * event target under that name, paired with a public dispatcher handler that calls every handler
 * in the list's items. dispose(true) detaches and disposes the context once, after which any
 * method that goes through getContext() throws NullPointerException.
 */
package com.belvovio.editor.internal.c.a.pd.internal.browser;

import com.belvovio.editor.internal.c.a.pd.internal.html.Url;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.dom.EventTarget;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.DOMEventHandler;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.EventNameSet;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.EventOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.Event;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.views.IAbstractView;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.views.IDocumentView;
import com.belvovio.editor.internal.c.a.pd.internal.html.DocumentBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.IService;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.IServiceProvider;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.ListenerBinder;
import com.belvovio.editor.internal.c.a.pd.internal.html.window.IWindow;
import com.belvovio.editor.internal.c.a.pd.internal.html.window.Location;
import com.belvovio.editor.internal.c.a.pd.internal.html.window.WindowHost;
import com.belvovio.editor.internal.c.a.pd.internal.html.window.WindowFeatures;
import com.belvovio.editor.internal.c.a.pd.internal.html.window.TimerControl;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.ItemList;

import java.util.Iterator;

/**
 * A {@link DocumentWindow} represents a client view on the Document.
 */
public class DocumentWindow extends EventTarget implements IDocumentView, IAbstractView, IServiceProvider, IWindow, WindowHost, Disposable {
    /**
     * Document browsing context used by this window.
     */
    private DocumentBrowsingContext context;
    /**
     * The current name, if set.
     */
    private String name;
    /**
     * Holds the TimerControl that getTimers returns; the constructor fills it from the binder's
     * createNavigator result and no other code in the class reassigns it.
     */
    private TimerControl screen;
    /**
     * Holds the WindowFeatures that getScreen returns; filled once in the constructor from
     * createHistory on the same binder and never reassigned afterwards.
     */
    private WindowFeatures history;

    /**
     * Creates a new document window.
     *
     * @param context The document browsing context.
     */
    public DocumentWindow(DocumentBrowsingContext context) {
        // When this body starts, every listener list and dispatcher field below has already been
        // initialised, because Java runs field initialisers before the constructor body. Storing
        // the context first lets the delegating methods work for the rest of construction. A null
        // context fails a few lines down with NullPointerException at the service lookup.
        setContext(context);
        // Runs on every construction, always with the window name set.
        EventMap.setEventNameSet(EventNameSet.WINDOW);

        // The binder comes straight from the context, which is also where getService on this
        // window would look. If the context returns null for ListenerBinder, the next two lines
        // throw NullPointerException.
        final ListenerBinder binder = context.<ListenerBinder>getService(ListenerBinder.class);

        // Both helpers receive this window after the context has been stored. The object built by
        // createHistory is the one later returned by getScreen.
        setHistory(binder.createHistory(this));
        // The object built by createNavigator is the one later returned by getTimers.
        setScreen(binder.createNavigator(this));
    }

    /**
     * Gets the document browsing context behind this document view.
     */
    public DocumentBrowsingContext getContext() {
        // Returns null once dispose(true) has run, so every method below that calls getContext()
        // then fails with NullPointerException.
        return context;
    }

    /**
     * Private, so only the constructor and dispose ever change which context backs the window.
     */
    private void setContext(final DocumentBrowsingContext value) {
        context = value;
    }

    @Override
    public <TService extends IService> TService getService(final Class<TService> serviceType) {
        // Pure delegation; the context decides what is returned for any service type, including
        // one it does not know.
        return getContext().getService(serviceType);
    }

    @Override
    public int setTimeout(final Object code, final int delay, final Object... args) {
        // The id from the dispatcher's schedule is returned unchanged; clearTimeout passes such an
        // id to the dispatcher's cancel.
        return getContext().getEventDispatcher().schedule(code, delay, args);
    }

    @Override
    public int setTimeout(final Object code) {
        // The cast makes the varargs array itself null rather than a one-element array holding
        // null, so schedule receives args == null together with a delay of 0.
        return setTimeout(code, 0, (Object[]) null);
    }

    @Override
    public int setTimeout(final String code, final int delay) {
        // Script text uses scheduleScript, a separate path from the Object overload. A call such
        // as setTimeout("f()", 10) lands here because String is more specific than Object, and
        // fixed-arity overloads are chosen before varargs ones.
        return getContext().getEventDispatcher().scheduleScript(code, delay);
    }

    @Override
    public int setTimeout(final String code) {
        // With a String argument, setTimeout(code, 0) resolves to the (String, int) overload
        // rather than the Object varargs one, so script text keeps going to scheduleScript.
        return setTimeout(code, 0);
    }

    @Override
    public void clearTimeout(final int timeout) {
        // Timeouts are cancelled through the dispatcher's cancel, while intervals go through
        // cancelById. The id is passed on without any check.
        getContext().getEventDispatcher().cancel(timeout);
    }

    @Override
    public int setInterval(final Object code, final int delay, final Object... args) {
        // Repeating counterpart of setTimeout: forwards to scheduleRepeating and returns that id,
        // which clearInterval accepts.
        return getContext().getEventDispatcher().scheduleRepeating(code, delay, args);
    }

    @Override
    public int setInterval(final Object code) {
        // As in setTimeout(Object), the cast hands scheduleRepeating a null args array, not an
        // array containing one null, with a delay of 0.
        return setInterval(code, 0, (Object[]) null);
    }

    @Override
    public int setInterval(final String code, final int delay) {
        // Script text for repeating work goes to scheduleRepeatingScript, mirroring the split
        // between the two setTimeout paths.
        return getContext().getEventDispatcher().scheduleRepeatingScript(code, delay);
    }

    @Override
    public int setInterval(final String code) {
        // Resolves to setInterval(String, int) with delay 0, not to the Object varargs overload,
        // for the same overload-resolution reason as setTimeout(String).
        return setInterval(code, 0);
    }

    @Override
    public void clearInterval(final int interval) {
        // Uses cancelById, unlike clearTimeout, which uses cancel.
        getContext().getEventDispatcher().cancelById(interval);
    }

    @Override
    public IWindow getWindow() {
        // getWindow and getSelf both return this same object, so callers never see a separate
        // wrapper.
        return this;
    }

    @Override
    public IWindow getSelf() {
        return this;
    }

    @Override
    public HtmlDocument getDocument() {
        // Read from the context on every call rather than cached, so once the context reports a
        // different active document, this returns the new one.
        return getContext().getActiveDocument();
    }

    @Override
    public IDocumentView getDocumentView() {
        // getDocumentView and getDefaultView also return this object itself.
        return this;
    }

    @Override
    public IAbstractView getDefaultView() {
        return this;
    }

    @Override
    public String getName() {
        // Null until setName has been called; setName stores any value, null included, without
        // checks.
        return name;
    }

    @Override
    public void setName(final String value) {
        name = value;
    }

    @Override
    public Location getLocation() {
        // Builds a new Url and a new Location from the active document's URI on every call, so two
        // calls return distinct objects. Fails with NullPointerException when getActiveDocument
        // returns null or the window has been disposed.
        return new Location(new Url(getContext().getActiveDocument().getDocumentURI()));
    }

    @Override
    public TimerControl getTimers() {
        // Returns the object stored from createNavigator during construction.
        return screen;
    }

    private void setScreen(final TimerControl value) {
        screen = value;
    }

    @Override
    public WindowFeatures getScreen() {
        // Returns the object stored from createHistory during construction.
        return history;
    }

    private void setHistory(final WindowFeatures value) {
        history = value;
    }

    @Override
    public IWindow getTop() {
        // Walks parent links from this window's context until it reaches one with no parent.
        // Example: context C with parent B and root A gives C→B→A, and A's window is returned. A
        // context with no parent skips the loop and returns its own window. The loop ends only
        // when the parent chain ends.
        DocumentBrowsingContext top = getContext();

        while (top.getParentContext() != null) {
            top = top.getParentContext();
        }

        return top.getWindow();
    }

    @Override
    public IWindow getOpener() {
        // Computed exactly like getParent: the parent context's window, or null when this context
        // has no parent.
        final DocumentBrowsingContext parent = getContext().getParentContext();
        return parent != null ? parent.getWindow() : null;
    }

    @Override
    public IWindow getParent() {
        // Null for a root context; otherwise whatever window the parent context reports.
        final DocumentBrowsingContext parent = getContext().getParentContext();
        return parent != null ? parent.getWindow() : null;
    }

    @Override
    public Element getFrameElement() {
        // Always null; this window never reports a frame element.
        return null;
    }

    @Override
    public IWindow openWindow(final String url, final String target, final String features, final boolean replace) {
        // A null url falls back to "about:blank", and that string is what loadUrl receives.
        final String urlFinal = url != null ? url : "about:blank";
        final String targetFinal = target != null ? target : "_blank";
        final String featuresFinal = features != null ? features : StringUtil.EMPTY;

        // The new window lives in a clone of this window's context. The clone loads the url, and
        // the caller gets the window that clone reports.
        final DocumentBrowsingContext childContext = getContext().clone();
        childContext.loadUrl(urlFinal);
        return childContext.getWindow();
    }

    /**
     * alert does nothing and returns at once for any message.
     */
    @Override
    public void alert(final String message) {
    }

    @Override
    public boolean confirm(final String message) {
        // Returns false for every message, so callers always take their false branch.
        return false;
    }

    /**
     * Returns the supplied default unchanged, or the empty string when it is null. The
     * message is ignored.
     */
    @Override
    public String prompt(final String message, final String value) {
        return value != null ? value : StringUtil.EMPTY;
    }

    @Override
    protected void dispose(final boolean disposing) {
        // dispose(false) does nothing; only the disposing path releases the context.
        if (disposing) {
            if (getContext() != null) {
                final DocumentBrowsingContext context = getContext();
                // The field is cleared before context.dispose() runs. A second dispose(true), or
                // one reached again while the context is disposing, therefore finds null and
                // skips, while the local copy keeps the context available for the call.
                setContext(null);

                context.dispose();
            }
        }
    }

    /**
     * Listeners for "abort". These add and remove overrides do not call the inherited ItemList
     * methods. They pass the handler to addEventListener and removeEventListener under "abort"
     * with the flag false.
     */
    public ItemList<DOMEventHandler> abortListeners = new ItemList<DOMEventHandler>() {
        {
            // Runs in the anonymous class's instance initialiser, so abortDispatcher is assigned
            // while abortListeners itself is being initialised, before the constructor body.
            abortDispatcher = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event obj) {
                    // Calls each handler in the list's items in iteration order, with the same
                    // sender and event. A handler that throws ends the loop, and the handlers
                    // after it are skipped.
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        // The raw Iterator needs this cast, so any element of items that is not a
                        // DOMEventHandler throws ClassCastException here.
                        DOMEventHandler eh = (DOMEventHandler) iterator.next();
                        eh.invoke(sender, obj);
                    }
                }
            };
        }

        @Override
        public void add(DOMEventHandler listener) {
            // The name string here and in remove must stay identical, or removal would target a
            // different event name from the one registered.
            addEventListener("abort", listener, false);
        }

        @Override
        public void remove(DOMEventHandler listener) {
            removeEventListener("abort", listener, false);
        }
    };
    /**
     * Declared without an initialiser, so the value set from the list's initialiser survives.
     * Writing "= null" here would overwrite it, because field initialisers run in textual order.
     */
    public DOMEventHandler abortDispatcher;

    /**
     * Listeners for "blur": add and remove register or unregister through the window's listener
     * methods under "blur" with the flag false, and blurDispatcher walks this list's items.
     */
    public ItemList<DOMEventHandler> blurListeners = new ItemList<DOMEventHandler>() {
        {
            blurDispatcher = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event obj) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler eh = (DOMEventHandler) iterator.next();
                        eh.invoke(sender, obj);
                    }
                }
            };
        }

        @Override
        public void add(DOMEventHandler listener) {
            addEventListener("blur", listener, false);
        }

        @Override
        public void remove(DOMEventHandler listener) {
            removeEventListener("blur", listener, false);
        }
    };
    /**
     * Set from the blurListeners initialiser above and has no initialiser of its own, so it is
     * non-null once construction reaches the constructor body.
     */
    public DOMEventHandler blurDispatcher;

    /**
     * Same pattern for "cancel": registration bypasses the inherited add, and cancelDispatcher
     * invokes each handler in items with the caller's sender and event.
     */
    public ItemList<DOMEventHandler> cancelListeners = new ItemList<DOMEventHandler>() {
        {
            cancelDispatcher = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event obj) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler eh = (DOMEventHandler) iterator.next();
                        eh.invoke(sender, obj);
                    }
                }
            };
        }

        @Override
        public void add(DOMEventHandler listener) {
            addEventListener("cancel", listener, false);
        }

        @Override
        public void remove(DOMEventHandler listener) {
            removeEventListener("cancel", listener, false);
        }
    };
    public DOMEventHandler cancelDispatcher;

    /**
     * Listeners for "canplay": add and remove both use the name "canplay" with the flag false.
     * canplayDispatcher runs the list's items in order and stops if one throws.
     */
    public ItemList<DOMEventHandler> canplayListeners = new ItemList<DOMEventHandler>() {
        {
            canplayDispatcher = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event obj) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler eh = (DOMEventHandler) iterator.next();
                        eh.invoke(sender, obj);
                    }
                }
            };
        }

        @Override
        public void add(DOMEventHandler listener) {
            addEventListener("canplay", listener, false);
        }

        @Override
        public void remove(DOMEventHandler listener) {
            removeEventListener("canplay", listener, false);
        }
    };
    public DOMEventHandler canplayDispatcher;

    /**
     * For "canplaythrough", the handler is registered on the window under that exact name, and
     * canplaythroughDispatcher, assigned during this field's initialisation, loops over items.
     */
    public ItemList<DOMEventHandler> canplaythroughListeners = new ItemList<DOMEventHandler>() {
        {
            canplaythroughDispatcher = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event obj) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler eh = (DOMEventHandler) iterator.next();
                        eh.invoke(sender, obj);
                    }
                }
            };
        }

        @Override
        public void add(DOMEventHandler listener) {
            addEventListener("canplaythrough", listener, false);
        }

        @Override
        public void remove(DOMEventHandler listener) {
            removeEventListener("canplaythrough", listener, false);
        }
    };
    public DOMEventHandler canplaythroughDispatcher;

    /**
     * Listeners for "change": the overrides forward to addEventListener and removeEventListener
     * under "change", and changeDispatcher casts and invokes each element of items.
     */
    public ItemList<DOMEventHandler> changeListeners = new ItemList<DOMEventHandler>() {
        {
            changeDispatcher = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event obj) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler eh = (DOMEventHandler) iterator.next();
                        eh.invoke(sender, obj);
                    }
                }
            };
        }

        @Override
        public void add(DOMEventHandler listener) {
            addEventListener("change", listener, false);
        }

        @Override
        public void remove(DOMEventHandler listener) {
            removeEventListener("change", listener, false);
        }
    };
    /**
     * Filled by the changeListeners initialiser; keep this declaration free of an initialiser so
     * that assignment is not overwritten.
     */
    public DOMEventHandler changeDispatcher;

    /**
     * Listeners for "click": add and remove use the flag false, and clickDispatcher calls every
     * handler in items with the same sender and event it was given.
     */
    public ItemList<DOMEventHandler> clickListeners = new ItemList<DOMEventHandler>() {
        {
            clickDispatcher = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event obj) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler eh = (DOMEventHandler) iterator.next();
                        eh.invoke(sender, obj);
                    }
                }
            };
        }

        @Override
        public void add(DOMEventHandler listener) {
            addEventListener("click", listener, false);
        }

        @Override
        public void remove(DOMEventHandler listener) {
            removeEventListener("click", listener, false);
        }
    };
    public DOMEventHandler clickDispatcher;

    /**
     * Listeners for "cuechange": registration goes through the window under "cuechange", while
     * cuechangeDispatcher iterates the list's items independently of that registration.
     */
    public ItemList<DOMEventHandler> cuechangeListeners = new ItemList<DOMEventHandler>() {
        {
            cuechangeDispatcher = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event obj) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler eh = (DOMEventHandler) iterator.next();
                        eh.invoke(sender, obj);
                    }
                }
            };
        }

        @Override
        public void add(DOMEventHandler listener) {
            addEventListener("cuechange", listener, false);
        }

        @Override
        public void remove(DOMEventHandler listener) {
            removeEventListener("cuechange", listener, false);
        }
    };
    public DOMEventHandler cuechangeDispatcher;

    /**
     * Same pattern for "dblclick": both overrides pass the same name and flag, and
     * dblclickDispatcher stops at the first handler that throws.
     */
    public ItemList<DOMEventHandler> dblclickListeners = new ItemList<DOMEventHandler>() {
        {
            dblclickDispatcher = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event obj) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler eh = (DOMEventHandler) iterator.next();
                        eh.invoke(sender, obj);
                    }
                }
            };
        }

        @Override
        public void add(DOMEventHandler listener) {
            addEventListener("dblclick", listener, false);
        }

        @Override
        public void remove(DOMEventHandler listener) {
            removeEventListener("dblclick", listener, false);
        }
    };
    public DOMEventHandler dblclickDispatcher;

    /**
     * Listeners for "durationchange": the string must match in add and remove.
     * durationchangeDispatcher invokes items in iteration order.
     */
    public ItemList<DOMEventHandler> durationchangeListeners = new ItemList<DOMEventHandler>() {
        {
            durationchangeDispatcher = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event obj) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler eh = (DOMEventHandler) iterator.next();
                        eh.invoke(sender, obj);
                    }
                }
            };
        }

        @Override
        public void add(DOMEventHandler listener) {
            addEventListener("durationchange", listener, false);
        }

        @Override
        public void remove(DOMEventHandler listener) {
            removeEventListener("durationchange", listener, false);
        }
    };
    public DOMEventHandler durationchangeDispatcher;

    /**
     * Listeners for "emptied": handlers are registered on the window with the flag false, and
     * emptiedDispatcher walks items with a raw iterator and a cast.
     */
    public ItemList<DOMEventHandler> emptiedListeners = new ItemList<DOMEventHandler>() {
        {
            emptiedDispatcher = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event obj) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler eh = (DOMEventHandler) iterator.next();
                        eh.invoke(sender, obj);
                    }
                }
            };
        }

        @Override
        public void add(DOMEventHandler listener) {
            addEventListener("emptied", listener, false);
        }

        @Override
        public void remove(DOMEventHandler listener) {
            removeEventListener("emptied", listener, false);
        }
    };
    public DOMEventHandler emptiedDispatcher;

    /**
     * Listeners for "ended": add and remove call the window's listener methods rather than the
     * inherited list methods, and endedDispatcher loops over items.
     */
    public ItemList<DOMEventHandler> endedListeners = new ItemList<DOMEventHandler>() {
        {
            endedDispatcher = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event obj) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler eh = (DOMEventHandler) iterator.next();
                        eh.invoke(sender, obj);
                    }
                }
            };
        }

        @Override
        public void add(DOMEventHandler listener) {
            addEventListener("ended", listener, false);
        }

        @Override
        public void remove(DOMEventHandler listener) {
            removeEventListener("ended", listener, false);
        }
    };
    public DOMEventHandler endedDispatcher;

    /**
     * Listeners for "error": registration uses the name "error" with the flag false, and
     * errorDispatcher forwards the caller's sender and event to each handler in items.
     */
    public ItemList<DOMEventHandler> errorListeners = new ItemList<DOMEventHandler>() {
        {
            errorDispatcher = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event obj) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler eh = (DOMEventHandler) iterator.next();
                        eh.invoke(sender, obj);
                    }
                }
            };
        }

        @Override
        public void add(DOMEventHandler listener) {
            addEventListener("error", listener, false);
        }

        @Override
        public void remove(DOMEventHandler listener) {
            removeEventListener("error", listener, false);
        }
    };
    public DOMEventHandler errorDispatcher;

    /**
     * Same pattern for "focus": focusDispatcher is assigned while this list initialises, before
     * the constructor body sets the context.
     */
    public ItemList<DOMEventHandler> focusListeners = new ItemList<DOMEventHandler>() {
        {
            focusDispatcher = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event obj) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler eh = (DOMEventHandler) iterator.next();
                        eh.invoke(sender, obj);
                    }
                }
            };
        }

        @Override
        public void add(DOMEventHandler listener) {
            addEventListener("focus", listener, false);
        }

        @Override
        public void remove(DOMEventHandler listener) {
            removeEventListener("focus", listener, false);
        }
    };
    public DOMEventHandler focusDispatcher;

    /**
     * Listeners for "input": add and remove name the same event, and inputDispatcher calls every
     * element of items in order.
     */
    public ItemList<DOMEventHandler> inputListeners = new ItemList<DOMEventHandler>() {
        {
            inputDispatcher = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event obj) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler eh = (DOMEventHandler) iterator.next();
                        eh.invoke(sender, obj);
                    }
                }
            };
        }

        @Override
        public void add(DOMEventHandler listener) {
            addEventListener("input", listener, false);
        }

        @Override
        public void remove(DOMEventHandler listener) {
            removeEventListener("input", listener, false);
        }
    };
    public DOMEventHandler inputDispatcher;

    /**
     * Listeners for "invalid": handlers go to addEventListener under "invalid" with the flag
     * false, and invalidDispatcher ends early if a handler throws.
     */
    public ItemList<DOMEventHandler> invalidListeners = new ItemList<DOMEventHandler>() {
        {
            invalidDispatcher = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event obj) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler eh = (DOMEventHandler) iterator.next();
                        eh.invoke(sender, obj);
                    }
                }
            };
        }

        @Override
        public void add(DOMEventHandler listener) {
            addEventListener("invalid", listener, false);
        }

        @Override
        public void remove(DOMEventHandler listener) {
            removeEventListener("invalid", listener, false);
        }
    };
    public DOMEventHandler invalidDispatcher;

    /**
     * Listeners for "keydown": both overrides use the flag false. keydownDispatcher invokes each
     * handler in items with the unchanged sender and event.
     */
    public ItemList<DOMEventHandler> keydownListeners = new ItemList<DOMEventHandler>() {
        {
            keydownDispatcher = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event obj) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler eh = (DOMEventHandler) iterator.next();
                        eh.invoke(sender, obj);
                    }
                }
            };
        }

        @Override
        public void add(DOMEventHandler listener) {
            addEventListener("keydown", listener, false);
        }

        @Override
        public void remove(DOMEventHandler listener) {
            removeEventListener("keydown", listener, false);
        }
    };
    public DOMEventHandler keydownDispatcher;

    /**
     * Listeners for "keypress": registration is on the window, and keypressDispatcher iterates
     * this list's items with a cast per element.
     */
    public ItemList<DOMEventHandler> keypressListeners = new ItemList<DOMEventHandler>() {
        {
            keypressDispatcher = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event obj) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler eh = (DOMEventHandler) iterator.next();
                        eh.invoke(sender, obj);
                    }
                }
            };
        }

        @Override
        public void add(DOMEventHandler listener) {
            addEventListener("keypress", listener, false);
        }

        @Override
        public void remove(DOMEventHandler listener) {
            removeEventListener("keypress", listener, false);
        }
    };
    public DOMEventHandler keypressDispatcher;

    /**
     * Same pattern for "keyup": the name must stay identical in add and remove, and
     * keyupDispatcher runs the items in iteration order.
     */
    public ItemList<DOMEventHandler> keyupListeners = new ItemList<DOMEventHandler>() {
        {
            keyupDispatcher = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event obj) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler eh = (DOMEventHandler) iterator.next();
                        eh.invoke(sender, obj);
                    }
                }
            };
        }

        @Override
        public void add(DOMEventHandler listener) {
            addEventListener("keyup", listener, false);
        }

        @Override
        public void remove(DOMEventHandler listener) {
            removeEventListener("keyup", listener, false);
        }
    };
    public DOMEventHandler keyupDispatcher;

    /**
     * Listeners for "load", the only list here whose add passes an EventOptions object instead of
     * the boolean false.
     */
    public ItemList<DOMEventHandler> loadListeners = new ItemList<DOMEventHandler>() {
        {
            loadDispatcher = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event obj) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler eh = (DOMEventHandler) iterator.next();
                        eh.invoke(sender, obj);
                    }
                }
            };
        }

        @Override
        public void add(DOMEventHandler listener) {
            EventOptions options = new EventOptions();
            // Each add call builds its own options object with after-native set to true; no other
            // list in this class sets that option.
            options.setAfterNative(true);

            addEventListener("load", listener, options);
        }

        @Override
        public void remove(DOMEventHandler listener) {
            // Unlike add, removal passes the plain boolean false rather than an EventOptions
            // object.
            removeEventListener("load", listener, false);
        }
    };
    /**
     * Assigned from the loadListeners initialiser like the other dispatchers; it iterates items
     * and does not use the after-native option.
     */
    public DOMEventHandler loadDispatcher;

    /**
     * Listeners for "loadeddata": add and remove go through the window's listener methods with the
     * flag false, and loadeddataDispatcher walks the list's items.
     */
    public ItemList<DOMEventHandler> loadeddataListeners = new ItemList<DOMEventHandler>() {
        {
            loadeddataDispatcher = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event obj) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler eh = (DOMEventHandler) iterator.next();
                        eh.invoke(sender, obj);
                    }
                }
            };
        }

        @Override
        public void add(DOMEventHandler listener) {
            addEventListener("loadeddata", listener, false);
        }

        @Override
        public void remove(DOMEventHandler listener) {
            removeEventListener("loadeddata", listener, false);
        }
    };
    public DOMEventHandler loadeddataDispatcher;

    /**
     * Listeners for "loadedmetadata": both overrides use that exact name, and
     * loadedmetadataDispatcher calls each handler in items in order.
     */
    public ItemList<DOMEventHandler> loadedmetadataListeners = new ItemList<DOMEventHandler>() {
        {
            loadedmetadataDispatcher = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event obj) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler eh = (DOMEventHandler) iterator.next();
                        eh.invoke(sender, obj);
                    }
                }
            };
        }

        @Override
        public void add(DOMEventHandler listener) {
            addEventListener("loadedmetadata", listener, false);
        }

        @Override
        public void remove(DOMEventHandler listener) {
            removeEventListener("loadedmetadata", listener, false);
        }
    };
    public DOMEventHandler loadedmetadataDispatcher;

    /**
     * Same pattern for "loadstart": registration bypasses the inherited add, and
     * loadstartDispatcher stops if any handler throws.
     */
    public ItemList<DOMEventHandler> loadstartListeners = new ItemList<DOMEventHandler>() {
        {
            loadstartDispatcher = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event obj) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler eh = (DOMEventHandler) iterator.next();
                        eh.invoke(sender, obj);
                    }
                }
            };
        }

        @Override
        public void add(DOMEventHandler listener) {
            addEventListener("loadstart", listener, false);
        }

        @Override
        public void remove(DOMEventHandler listener) {
            removeEventListener("loadstart", listener, false);
        }
    };
    public DOMEventHandler loadstartDispatcher;

    /**
     * Listeners for "mousedown": handlers are registered under "mousedown" with the flag false,
     * and mousedownDispatcher passes the caller's sender and event to each one in items.
     */
    public ItemList<DOMEventHandler> mousedownListeners = new ItemList<DOMEventHandler>() {
        {
            mousedownDispatcher = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event obj) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler eh = (DOMEventHandler) iterator.next();
                        eh.invoke(sender, obj);
                    }
                }
            };
        }

        @Override
        public void add(DOMEventHandler listener) {
            addEventListener("mousedown", listener, false);
        }

        @Override
        public void remove(DOMEventHandler listener) {
            removeEventListener("mousedown", listener, false);
        }
    };
    public DOMEventHandler mousedownDispatcher;

    /**
     * Listeners for "mouseenter": the name string must match in add and remove, and
     * mouseenterDispatcher iterates items with a raw iterator.
     */
    public ItemList<DOMEventHandler> mouseenterListeners = new ItemList<DOMEventHandler>() {
        {
            mouseenterDispatcher = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event obj) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler eh = (DOMEventHandler) iterator.next();
                        eh.invoke(sender, obj);
                    }
                }
            };
        }

        @Override
        public void add(DOMEventHandler listener) {
            addEventListener("mouseenter", listener, false);
        }

        @Override
        public void remove(DOMEventHandler listener) {
            removeEventListener("mouseenter", listener, false);
        }
    };
    public DOMEventHandler mouseenterDispatcher;

    /**
     * Listeners for "mouseleave": add and remove forward to the window, and mouseleaveDispatcher
     * is set while this field initialises.
     */
    public ItemList<DOMEventHandler> mouseleaveListeners = new ItemList<DOMEventHandler>() {
        {
            mouseleaveDispatcher = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event obj) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler eh = (DOMEventHandler) iterator.next();
                        eh.invoke(sender, obj);
                    }
                }
            };
        }

        @Override
        public void add(DOMEventHandler listener) {
            addEventListener("mouseleave", listener, false);
        }

        @Override
        public void remove(DOMEventHandler listener) {
            removeEventListener("mouseleave", listener, false);
        }
    };
    public DOMEventHandler mouseleaveDispatcher;

    /**
     * Same pattern for "mousemove": mousemoveDispatcher invokes every element of items, casting
     * each to DOMEventHandler.
     */
    public ItemList<DOMEventHandler> mousemoveListeners = new ItemList<DOMEventHandler>() {
        {
            mousemoveDispatcher = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event obj) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler eh = (DOMEventHandler) iterator.next();
                        eh.invoke(sender, obj);
                    }
                }
            };
        }

        @Override
        public void add(DOMEventHandler listener) {
            addEventListener("mousemove", listener, false);
        }

        @Override
        public void remove(DOMEventHandler listener) {
            removeEventListener("mousemove", listener, false);
        }
    };
    public DOMEventHandler mousemoveDispatcher;

    /**
     * Listeners for "mouseout": both overrides use the flag false, and mouseoutDispatcher runs
     * handlers in the order the list's iterator yields them.
     */
    public ItemList<DOMEventHandler> mouseoutListeners = new ItemList<DOMEventHandler>() {
        {
            mouseoutDispatcher = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event obj) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler eh = (DOMEventHandler) iterator.next();
                        eh.invoke(sender, obj);
                    }
                }
            };
        }

        @Override
        public void add(DOMEventHandler listener) {
            addEventListener("mouseout", listener, false);
        }

        @Override
        public void remove(DOMEventHandler listener) {
            removeEventListener("mouseout", listener, false);
        }
    };
    public DOMEventHandler mouseoutDispatcher;

    /**
     * Listeners for "mouseover": registration goes to addEventListener under that name, and
     * mouseoverDispatcher ends the loop at the first exception.
     */
    public ItemList<DOMEventHandler> mouseoverListeners = new ItemList<DOMEventHandler>() {
        {
            mouseoverDispatcher = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event obj) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler eh = (DOMEventHandler) iterator.next();
                        eh.invoke(sender, obj);
                    }
                }
            };
        }

        @Override
        public void add(DOMEventHandler listener) {
            addEventListener("mouseover", listener, false);
        }

        @Override
        public void remove(DOMEventHandler listener) {
            removeEventListener("mouseover", listener, false);
        }
    };
    public DOMEventHandler mouseoverDispatcher;

    /**
     * Listeners for "mouseup": add and remove name the same event, and mouseupDispatcher hands
     * each handler in items the same sender and event.
     */
    public ItemList<DOMEventHandler> mouseupListeners = new ItemList<DOMEventHandler>() {
        {
            mouseupDispatcher = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event obj) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler eh = (DOMEventHandler) iterator.next();
                        eh.invoke(sender, obj);
                    }
                }
            };
        }

        @Override
        public void add(DOMEventHandler listener) {
            addEventListener("mouseup", listener, false);
        }

        @Override
        public void remove(DOMEventHandler listener) {
            removeEventListener("mouseup", listener, false);
        }
    };
    public DOMEventHandler mouseupDispatcher;

    /**
     * Listeners for "wheel": handlers register on the window with the flag false, while
     * wheelDispatcher iterates this list's items.
     */
    public ItemList<DOMEventHandler> wheelListeners = new ItemList<DOMEventHandler>() {
        {
            wheelDispatcher = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event obj) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler eh = (DOMEventHandler) iterator.next();
                        eh.invoke(sender, obj);
                    }
                }
            };
        }

        @Override
        public void add(DOMEventHandler listener) {
            addEventListener("wheel", listener, false);
        }

        @Override
        public void remove(DOMEventHandler listener) {
            removeEventListener("wheel", listener, false);
        }
    };
    /**
     * Declared without an initialiser so the value set by the wheelListeners initialiser above is
     * kept.
     */
    public DOMEventHandler wheelDispatcher;

    /**
     * Same pattern for "pause": the overrides do not call the inherited ItemList methods, and
     * pauseDispatcher loops over items.
     */
    public ItemList<DOMEventHandler> pauseListeners = new ItemList<DOMEventHandler>() {
        {
            pauseDispatcher = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event obj) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler eh = (DOMEventHandler) iterator.next();
                        eh.invoke(sender, obj);
                    }
                }
            };
        }

        @Override
        public void add(DOMEventHandler listener) {
            addEventListener("pause", listener, false);
        }

        @Override
        public void remove(DOMEventHandler listener) {
            removeEventListener("pause", listener, false);
        }
    };
    public DOMEventHandler pauseDispatcher;

    /**
     * Listeners for "play": add and remove use that exact name with the flag false, and
     * playDispatcher invokes items in order.
     */
    public ItemList<DOMEventHandler> playListeners = new ItemList<DOMEventHandler>() {
        {
            playDispatcher = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event obj) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler eh = (DOMEventHandler) iterator.next();
                        eh.invoke(sender, obj);
                    }
                }
            };
        }

        @Override
        public void add(DOMEventHandler listener) {
            addEventListener("play", listener, false);
        }

        @Override
        public void remove(DOMEventHandler listener) {
            removeEventListener("play", listener, false);
        }
    };
    public DOMEventHandler playDispatcher;

    /**
     * Listeners for "playing": registration is on the window, and playingDispatcher is assigned
     * during this field's initialisation.
     */
    public ItemList<DOMEventHandler> playingListeners = new ItemList<DOMEventHandler>() {
        {
            playingDispatcher = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event obj) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler eh = (DOMEventHandler) iterator.next();
                        eh.invoke(sender, obj);
                    }
                }
            };
        }

        @Override
        public void add(DOMEventHandler listener) {
            addEventListener("playing", listener, false);
        }

        @Override
        public void remove(DOMEventHandler listener) {
            removeEventListener("playing", listener, false);
        }
    };
    public DOMEventHandler playingDispatcher;

    /**
     * Listeners for "progress": progressDispatcher casts each element of items and calls it with
     * the caller's sender and event.
     */
    public ItemList<DOMEventHandler> progressListeners = new ItemList<DOMEventHandler>() {
        {
            progressDispatcher = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event obj) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler eh = (DOMEventHandler) iterator.next();
                        eh.invoke(sender, obj);
                    }
                }
            };
        }

        @Override
        public void add(DOMEventHandler listener) {
            addEventListener("progress", listener, false);
        }

        @Override
        public void remove(DOMEventHandler listener) {
            removeEventListener("progress", listener, false);
        }
    };
    public DOMEventHandler progressDispatcher;

    /**
     * Same pattern for "ratechange": the name must stay identical in both overrides, and
     * ratechangeDispatcher stops if a handler throws.
     */
    public ItemList<DOMEventHandler> ratechangeListeners = new ItemList<DOMEventHandler>() {
        {
            ratechangeDispatcher = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event obj) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler eh = (DOMEventHandler) iterator.next();
                        eh.invoke(sender, obj);
                    }
                }
            };
        }

        @Override
        public void add(DOMEventHandler listener) {
            addEventListener("ratechange", listener, false);
        }

        @Override
        public void remove(DOMEventHandler listener) {
            removeEventListener("ratechange", listener, false);
        }
    };
    public DOMEventHandler ratechangeDispatcher;

    /**
     * Listeners for "reset": handlers go to addEventListener under "reset" with the flag false,
     * and resetDispatcher walks items.
     */
    public ItemList<DOMEventHandler> resetListeners = new ItemList<DOMEventHandler>() {
        {
            resetDispatcher = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event obj) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler eh = (DOMEventHandler) iterator.next();
                        eh.invoke(sender, obj);
                    }
                }
            };
        }

        @Override
        public void add(DOMEventHandler listener) {
            addEventListener("reset", listener, false);
        }

        @Override
        public void remove(DOMEventHandler listener) {
            removeEventListener("reset", listener, false);
        }
    };
    public DOMEventHandler resetDispatcher;

    /**
     * Listeners for "resize": add and remove forward to the window's listener methods, and
     * resizeDispatcher calls every handler in items.
     */
    public ItemList<DOMEventHandler> resizeListeners = new ItemList<DOMEventHandler>() {
        {
            resizeDispatcher = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event obj) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler eh = (DOMEventHandler) iterator.next();
                        eh.invoke(sender, obj);
                    }
                }
            };
        }

        @Override
        public void add(DOMEventHandler listener) {
            addEventListener("resize", listener, false);
        }

        @Override
        public void remove(DOMEventHandler listener) {
            removeEventListener("resize", listener, false);
        }
    };
    public DOMEventHandler resizeDispatcher;

    /**
     * Listeners for "scroll": both overrides use the flag false, and scrollDispatcher iterates the
     * list's items in order.
     */
    public ItemList<DOMEventHandler> scrollListeners = new ItemList<DOMEventHandler>() {
        {
            scrollDispatcher = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event obj) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler eh = (DOMEventHandler) iterator.next();
                        eh.invoke(sender, obj);
                    }
                }
            };
        }

        @Override
        public void add(DOMEventHandler listener) {
            addEventListener("scroll", listener, false);
        }

        @Override
        public void remove(DOMEventHandler listener) {
            removeEventListener("scroll", listener, false);
        }
    };
    public DOMEventHandler scrollDispatcher;

    /**
     * Same pattern for "seeked": registration bypasses the inherited add, and seekedDispatcher
     * passes on the sender and event unchanged.
     */
    public ItemList<DOMEventHandler> seekedListeners = new ItemList<DOMEventHandler>() {
        {
            seekedDispatcher = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event obj) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler eh = (DOMEventHandler) iterator.next();
                        eh.invoke(sender, obj);
                    }
                }
            };
        }

        @Override
        public void add(DOMEventHandler listener) {
            addEventListener("seeked", listener, false);
        }

        @Override
        public void remove(DOMEventHandler listener) {
            removeEventListener("seeked", listener, false);
        }
    };
    public DOMEventHandler seekedDispatcher;

    /**
     * Listeners for "seeking": add and remove name the same event, and seekingDispatcher stops at
     * the first handler that throws.
     */
    public ItemList<DOMEventHandler> seekingListeners = new ItemList<DOMEventHandler>() {
        {
            seekingDispatcher = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event obj) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler eh = (DOMEventHandler) iterator.next();
                        eh.invoke(sender, obj);
                    }
                }
            };
        }

        @Override
        public void add(DOMEventHandler listener) {
            addEventListener("seeking", listener, false);
        }

        @Override
        public void remove(DOMEventHandler listener) {
            removeEventListener("seeking", listener, false);
        }
    };
    public DOMEventHandler seekingDispatcher;

    /**
     * Listeners for "select": handlers register under "select" with the flag false, and
     * selectDispatcher casts each element of items before calling it.
     */
    public ItemList<DOMEventHandler> selectListeners = new ItemList<DOMEventHandler>() {
        {
            selectDispatcher = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event obj) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler eh = (DOMEventHandler) iterator.next();
                        eh.invoke(sender, obj);
                    }
                }
            };
        }

        @Override
        public void add(DOMEventHandler listener) {
            addEventListener("select", listener, false);
        }

        @Override
        public void remove(DOMEventHandler listener) {
            removeEventListener("select", listener, false);
        }
    };
    public DOMEventHandler selectDispatcher;

    /**
     * Listeners for "show": showDispatcher is assigned while this list initialises and runs the
     * items in iteration order.
     */
    public ItemList<DOMEventHandler> showListeners = new ItemList<DOMEventHandler>() {
        {
            showDispatcher = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event obj) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler eh = (DOMEventHandler) iterator.next();
                        eh.invoke(sender, obj);
                    }
                }
            };
        }

        @Override
        public void add(DOMEventHandler listener) {
            addEventListener("show", listener, false);
        }

        @Override
        public void remove(DOMEventHandler listener) {
            removeEventListener("show", listener, false);
        }
    };
    public DOMEventHandler showDispatcher;

    /**
     * Same pattern for "stalled": registration goes to the window, and stalledDispatcher calls
     * each handler in items.
     */
    public ItemList<DOMEventHandler> stalledListeners = new ItemList<DOMEventHandler>() {
        {
            stalledDispatcher = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event obj) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler eh = (DOMEventHandler) iterator.next();
                        eh.invoke(sender, obj);
                    }
                }
            };
        }

        @Override
        public void add(DOMEventHandler listener) {
            addEventListener("stalled", listener, false);
        }

        @Override
        public void remove(DOMEventHandler listener) {
            removeEventListener("stalled", listener, false);
        }
    };
    public DOMEventHandler stalledDispatcher;

    /**
     * Listeners for "submit": add and remove use that exact name with the flag false, and
     * submitDispatcher walks the list's items.
     */
    public ItemList<DOMEventHandler> submitListeners = new ItemList<DOMEventHandler>() {
        {
            submitDispatcher = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event obj) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler eh = (DOMEventHandler) iterator.next();
                        eh.invoke(sender, obj);
                    }
                }
            };
        }

        @Override
        public void add(DOMEventHandler listener) {
            addEventListener("submit", listener, false);
        }

        @Override
        public void remove(DOMEventHandler listener) {
            removeEventListener("submit", listener, false);
        }
    };
    public DOMEventHandler submitDispatcher;

    /**
     * Listeners for "suspend": the overrides forward to the window, and suspendDispatcher ends
     * early if a handler throws.
     */
    public ItemList<DOMEventHandler> suspendListeners = new ItemList<DOMEventHandler>() {
        {
            suspendDispatcher = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event obj) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler eh = (DOMEventHandler) iterator.next();
                        eh.invoke(sender, obj);
                    }
                }
            };
        }

        @Override
        public void add(DOMEventHandler listener) {
            addEventListener("suspend", listener, false);
        }

        @Override
        public void remove(DOMEventHandler listener) {
            removeEventListener("suspend", listener, false);
        }
    };
    public DOMEventHandler suspendDispatcher;

    /**
     * Listeners for "timeupdate": both overrides name the same event, and timeupdateDispatcher
     * invokes items in order with the same sender and event.
     */
    public ItemList<DOMEventHandler> timeupdateListeners = new ItemList<DOMEventHandler>() {
        {
            timeupdateDispatcher = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event obj) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler eh = (DOMEventHandler) iterator.next();
                        eh.invoke(sender, obj);
                    }
                }
            };
        }

        @Override
        public void add(DOMEventHandler listener) {
            addEventListener("timeupdate", listener, false);
        }

        @Override
        public void remove(DOMEventHandler listener) {
            removeEventListener("timeupdate", listener, false);
        }
    };
    public DOMEventHandler timeupdateDispatcher;

    /**
     * Same pattern for "toggle": handlers register with the flag false, and toggleDispatcher
     * iterates items with a raw iterator and cast.
     */
    public ItemList<DOMEventHandler> toggleListeners = new ItemList<DOMEventHandler>() {
        {
            toggleDispatcher = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event obj) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler eh = (DOMEventHandler) iterator.next();
                        eh.invoke(sender, obj);
                    }
                }
            };
        }

        @Override
        public void add(DOMEventHandler listener) {
            addEventListener("toggle", listener, false);
        }

        @Override
        public void remove(DOMEventHandler listener) {
            removeEventListener("toggle", listener, false);
        }
    };
    public DOMEventHandler toggleDispatcher;

    /**
     * Listeners for "volumechange": add and remove call the window's listener methods, and
     * volumechangeDispatcher loops over the list's items.
     */
    public ItemList<DOMEventHandler> volumechangeListeners = new ItemList<DOMEventHandler>() {
        {
            volumechangeDispatcher = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event obj) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler eh = (DOMEventHandler) iterator.next();
                        eh.invoke(sender, obj);
                    }
                }
            };
        }

        @Override
        public void add(DOMEventHandler listener) {
            addEventListener("volumechange", listener, false);
        }

        @Override
        public void remove(DOMEventHandler listener) {
            removeEventListener("volumechange", listener, false);
        }
    };
    public DOMEventHandler volumechangeDispatcher;

    /**
     * Listeners for "waiting": registration uses the name "waiting", and waitingDispatcher calls
     * each element of items in order.
     */
    public ItemList<DOMEventHandler> waitingListeners = new ItemList<DOMEventHandler>() {
        {
            waitingDispatcher = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event obj) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler eh = (DOMEventHandler) iterator.next();
                        eh.invoke(sender, obj);
                    }
                }
            };
        }

        @Override
        public void add(DOMEventHandler listener) {
            addEventListener("waiting", listener, false);
        }

        @Override
        public void remove(DOMEventHandler listener) {
            removeEventListener("waiting", listener, false);
        }
    };
    public DOMEventHandler waitingDispatcher;

    /**
     * Listeners for "afterprint": handlers are registered on the window with the flag false, and
     * afterprintDispatcher walks this list's items.
     */
    public ItemList<DOMEventHandler> afterprintListeners = new ItemList<DOMEventHandler>() {
        {
            afterprintDispatcher = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event obj) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler eh = (DOMEventHandler) iterator.next();
                        eh.invoke(sender, obj);
                    }
                }
            };
        }

        @Override
        public void add(DOMEventHandler listener) {
            addEventListener("afterprint", listener, false);
        }

        @Override
        public void remove(DOMEventHandler listener) {
            removeEventListener("afterprint", listener, false);
        }
    };
    public DOMEventHandler afterprintDispatcher;

    /**
     * Same pattern for "beforeprint": the name must match in add and remove, and
     * beforeprintDispatcher stops at the first exception.
     */
    public ItemList<DOMEventHandler> beforeprintListeners = new ItemList<DOMEventHandler>() {
        {
            beforeprintDispatcher = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event obj) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler eh = (DOMEventHandler) iterator.next();
                        eh.invoke(sender, obj);
                    }
                }
            };
        }

        @Override
        public void add(DOMEventHandler listener) {
            addEventListener("beforeprint", listener, false);
        }

        @Override
        public void remove(DOMEventHandler listener) {
            removeEventListener("beforeprint", listener, false);
        }
    };
    public DOMEventHandler beforeprintDispatcher;

    /**
     * Listeners for "beforeunload": both overrides use the flag false, and beforeunloadDispatcher
     * passes the caller's sender and event to every handler in items.
     */
    public ItemList<DOMEventHandler> beforeunloadListeners = new ItemList<DOMEventHandler>() {
        {
            beforeunloadDispatcher = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event obj) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler eh = (DOMEventHandler) iterator.next();
                        eh.invoke(sender, obj);
                    }
                }
            };
        }

        @Override
        public void add(DOMEventHandler listener) {
            addEventListener("beforeunload", listener, false);
        }

        @Override
        public void remove(DOMEventHandler listener) {
            removeEventListener("beforeunload", listener, false);
        }
    };
    public DOMEventHandler beforeunloadDispatcher;

    /**
     * Listeners for "hashchange": registration bypasses the inherited add, and
     * hashchangeDispatcher is assigned during this field's initialisation.
     */
    public ItemList<DOMEventHandler> hashchangeListeners = new ItemList<DOMEventHandler>() {
        {
            hashchangeDispatcher = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event obj) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler eh = (DOMEventHandler) iterator.next();
                        eh.invoke(sender, obj);
                    }
                }
            };
        }

        @Override
        public void add(DOMEventHandler listener) {
            addEventListener("hashchange", listener, false);
        }

        @Override
        public void remove(DOMEventHandler listener) {
            removeEventListener("hashchange", listener, false);
        }
    };
    public DOMEventHandler hashchangeDispatcher;

    /**
     * Listeners for "message": handlers go to addEventListener under "message", and
     * messageDispatcher iterates items in order.
     */
    public ItemList<DOMEventHandler> messageListeners = new ItemList<DOMEventHandler>() {
        {
            messageDispatcher = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event obj) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler eh = (DOMEventHandler) iterator.next();
                        eh.invoke(sender, obj);
                    }
                }
            };
        }

        @Override
        public void add(DOMEventHandler listener) {
            addEventListener("message", listener, false);
        }

        @Override
        public void remove(DOMEventHandler listener) {
            removeEventListener("message", listener, false);
        }
    };
    public DOMEventHandler messageDispatcher;

    /**
     * Listeners for "offline": add and remove name the same event with the flag false, and
     * offlineDispatcher casts and calls each element of items.
     */
    public ItemList<DOMEventHandler> offlineListeners = new ItemList<DOMEventHandler>() {
        {
            offlineDispatcher = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event obj) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler eh = (DOMEventHandler) iterator.next();
                        eh.invoke(sender, obj);
                    }
                }
            };
        }

        @Override
        public void add(DOMEventHandler listener) {
            addEventListener("offline", listener, false);
        }

        @Override
        public void remove(DOMEventHandler listener) {
            removeEventListener("offline", listener, false);
        }
    };
    public DOMEventHandler offlineDispatcher;

    /**
     * Same pattern for "online": registration is on the window, and onlineDispatcher runs the
     * list's items and ends if one throws.
     */
    public ItemList<DOMEventHandler> onlineListeners = new ItemList<DOMEventHandler>() {
        {
            onlineDispatcher = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event obj) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler eh = (DOMEventHandler) iterator.next();
                        eh.invoke(sender, obj);
                    }
                }
            };
        }

        @Override
        public void add(DOMEventHandler listener) {
            addEventListener("online", listener, false);
        }

        @Override
        public void remove(DOMEventHandler listener) {
            removeEventListener("online", listener, false);
        }
    };
    public DOMEventHandler onlineDispatcher;

    /**
     * Listeners for "pagehide": both overrides use that exact name, and pagehideDispatcher invokes
     * each handler in items with the unchanged sender and event.
     */
    public ItemList<DOMEventHandler> pagehideListeners = new ItemList<DOMEventHandler>() {
        {
            pagehideDispatcher = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event obj) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler eh = (DOMEventHandler) iterator.next();
                        eh.invoke(sender, obj);
                    }
                }
            };
        }

        @Override
        public void add(DOMEventHandler listener) {
            addEventListener("pagehide", listener, false);
        }

        @Override
        public void remove(DOMEventHandler listener) {
            removeEventListener("pagehide", listener, false);
        }
    };
    public DOMEventHandler pagehideDispatcher;

    /**
     * Listeners for "pageshow": handlers register with the flag false, and pageshowDispatcher
     * loops over this list's items.
     */
    public ItemList<DOMEventHandler> pageshowListeners = new ItemList<DOMEventHandler>() {
        {
            pageshowDispatcher = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event obj) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler eh = (DOMEventHandler) iterator.next();
                        eh.invoke(sender, obj);
                    }
                }
            };
        }

        @Override
        public void add(DOMEventHandler listener) {
            addEventListener("pageshow", listener, false);
        }

        @Override
        public void remove(DOMEventHandler listener) {
            removeEventListener("pageshow", listener, false);
        }
    };
    public DOMEventHandler pageshowDispatcher;

    /**
     * Listeners for "popstate": add and remove forward to the window's listener methods, and
     * popstateDispatcher calls items in iteration order.
     */
    public ItemList<DOMEventHandler> popstateListeners = new ItemList<DOMEventHandler>() {
        {
            popstateDispatcher = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event obj) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler eh = (DOMEventHandler) iterator.next();
                        eh.invoke(sender, obj);
                    }
                }
            };
        }

        @Override
        public void add(DOMEventHandler listener) {
            addEventListener("popstate", listener, false);
        }

        @Override
        public void remove(DOMEventHandler listener) {
            removeEventListener("popstate", listener, false);
        }
    };
    public DOMEventHandler popstateDispatcher;

    /**
     * Same pattern for "storage": the name must stay identical in both overrides, and
     * storageDispatcher stops at the first handler that throws.
     */
    public ItemList<DOMEventHandler> storageListeners = new ItemList<DOMEventHandler>() {
        {
            storageDispatcher = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event obj) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler eh = (DOMEventHandler) iterator.next();
                        eh.invoke(sender, obj);
                    }
                }
            };
        }

        @Override
        public void add(DOMEventHandler listener) {
            addEventListener("storage", listener, false);
        }

        @Override
        public void remove(DOMEventHandler listener) {
            removeEventListener("storage", listener, false);
        }
    };
    public DOMEventHandler storageDispatcher;

    /**
     * Listeners for "unload", the last list: registration goes through the window under "unload"
     * with the flag false, and unloadDispatcher walks the list's items.
     */
    public ItemList<DOMEventHandler> unloadListeners = new ItemList<DOMEventHandler>() {
        {
            unloadDispatcher = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event obj) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler eh = (DOMEventHandler) iterator.next();
                        eh.invoke(sender, obj);
                    }
                }
            };
        }

        @Override
        public void add(DOMEventHandler listener) {
            addEventListener("unload", listener, false);
        }

        @Override
        public void remove(DOMEventHandler listener) {
            removeEventListener("unload", listener, false);
        }
    };
    /**
     * Like every dispatcher field here, it has no initialiser of its own, so the value assigned
     * from unloadListeners' initialiser stays in place.
     */
    public DOMEventHandler unloadDispatcher;

}
