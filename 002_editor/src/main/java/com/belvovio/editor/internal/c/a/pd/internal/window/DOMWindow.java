/*
 * Implements the script-visible window object on top of an event target. It is built from a
 * browsing context, which it keeps and consults for the active document, the parent chain, timers,
 * services and new windows. The constructor stores the context, switches the inherited event map
 * to the window event-name set, and asks the context's IWindowComponentsFactory for the history,
 * navigator, console and location objects. Each on-event property is a public ItemList whose add
 * and remove calls register the listener on this window under a fixed event name, paired with a
 * private handler that passes an event to each of the list's items. After dispose(true) the
 * context is gone, and members that dereference getBrowsingContext() throw NullPointerException.
 */
package com.belvovio.editor.internal.c.a.pd.internal.window;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.EventHandlerMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.text.CharUtils;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.ItemList;
import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.ExceptionHelper;
import com.belvovio.editor.internal.c.a.pd.internal.html.Url;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.dom.EventTarget;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNoInterfaceObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.DOMEventHandler;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.Event;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.EventNameSet;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.EventOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.views.IAbstractView;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.views.IDocumentView;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.IService;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.IServiceProvider;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.IWindowComponentsFactory;
import com.belvovio.editor.internal.c.a.pd.internal.html.window.Console;
import com.belvovio.editor.internal.c.a.pd.internal.html.window.History;
import com.belvovio.editor.internal.c.a.pd.internal.html.window.INavigator;
import com.belvovio.editor.internal.c.a.pd.internal.html.window.IWindow;
import com.belvovio.editor.internal.c.a.pd.internal.html.window.IWindowBase;
import com.belvovio.editor.internal.c.a.pd.internal.html.window.Location;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.MulticastDelegate2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.encoding.TextBuilder2;

import java.util.Iterator;

/// The Window object represents an open window in a browser.
@DOMNoInterfaceObjectAttribute
@ApiType
@DocReference(value = "T:Aspose.Html.Window.Impl.DOMWindow")
public class DOMWindow extends EventTarget implements IServiceProvider, IWindowBase {
    /**
     * Assigned once, in the constructor, from the components factory's createLocationFromWindow.
     */
    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Window.Impl.DOMWindow.location")
    private Location location;
    /**
     * The context this window was built for. It is set before anything else in the constructor and
     * stays non-null until dispose(true) clears it. A null context makes the constructor throw at
     * the getService call.
     */
    private BrowsingContext browsingContext;
    /**
     * Returns the stored context as it is, so after dispose(true) it returns null, and callers
     * that chain on it fail with NullPointerException.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Window.Impl.DOMWindow.BrowsingContext")
    public final BrowsingContext getBrowsingContext() {
        return this.browsingContext;
    }

    /**
     * Private, and called only by the constructor and by dispose, which keeps the context fixed
     * for the life of the window.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Window.Impl.DOMWindow.BrowsingContext")
    private void setBrowsingContext(BrowsingContext value) {
        this.browsingContext = value;
    }

    /**
     * Console produced by the components factory during construction.
     */
    private Console console;
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Window.Impl.DOMWindow.Console")
    public final Console getConsole() {
        return this.console;
    }

    /**
     * Private, so the console cannot be replaced once the constructor has set it.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Window.Impl.DOMWindow.Console")
    private void setConsole(Console value) {
        this.console = value;
    }

    /**
     * The window serves as its own default view, so the returned reference is this same object.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Window.Impl.DOMWindow.DefaultView")
    public final IAbstractView getDefaultView() {
        return this;
    }

    /**
     * Looked up through the context on every call, so the result follows whichever document the
     * context has active at that moment rather than the one present at construction.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Window.Impl.DOMWindow.Document")
    public HtmlDocument getDocument() {
        return getBrowsingContext().getActiveDocument();
    }

    /**
     * Returns this. The same object also answers getDefaultView, getSelf and getWindow.
     */
    @Override
    @ApiOverride
    @DocReference(value = "P:Aspose.Html.Window.Impl.DOMWindow.Document")
    public IDocumentView getDocumentView() {
        return this;
    }

    /**
     * Always null, whatever the context's place in a parent chain.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Window.Impl.DOMWindow.FrameElement")
    public final Element getFrameElement() {
        return null;
    }

    /**
     * History produced by the components factory during construction.
     */
    private History history;
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Window.Impl.DOMWindow.History")
    public final History getHistory() {
        return this.history;
    }

    /**
     * Private, so the history object is fixed once the constructor has set it.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Window.Impl.DOMWindow.History")
    private void setHistory(History value) {
        this.history = value;
    }

    /**
     * Builds a new Url from the active document's URI and wraps it in a new Location on every
     * call. Two calls therefore return distinct objects, each reflecting the document active at
     * the time of its call. It throws if the context or its active document is null.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Window.Impl.DOMWindow.Location")
    public final Location getLocation() {
        return new Location(new Url(getBrowsingContext().getActiveDocument().getDocumentURI()));
    }

    /**
     * Starts as null, because the constructor does not assign it; only setName changes it.
     */
    private String windowName;
    /**
     * Returns null until setName has been called.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Window.Impl.DOMWindow.Name")
    public final String getName() {
        return this.windowName;
    }

    /**
     * Stores the value unchanged; null is accepted and makes getName return null again.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Window.Impl.DOMWindow.Name")
    public final void setName(String value) {
        this.windowName = value;
    }

    /**
     * Navigator produced by the components factory during construction.
     */
    private INavigator navigator;
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Window.Impl.DOMWindow.Navigator")
    public final INavigator getNavigator() {
        return this.navigator;
    }

    /**
     * Private, so the navigator is fixed once the constructor has set it.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Window.Impl.DOMWindow.Navigator")
    private void setNavigator(INavigator value) {
        this.navigator = value;
    }

    /**
     * Makes the same lookup as getParent: the window of the parent context, or null when the
     * context has no parent.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Window.Impl.DOMWindow.Opener")
    public final IWindow getOpener() {
        BrowsingContext parentContext = getBrowsingContext().getParentContext();
        return parentContext != null ? parentContext.getWindow() : null;
    }

    /**
     * Goes only one level up. For the outermost window this is null, unlike getTop, which then
     * returns the window's own context's window.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Window.Impl.DOMWindow.Parent")
    public final IWindow getParent() {
        BrowsingContext parentContext = getBrowsingContext().getParentContext();
        return parentContext != null ? parentContext.getWindow() : null;
    }

    /**
     * Returns this, the same reference as getWindow and getDefaultView.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Window.Impl.DOMWindow.Self")
    public final IWindow getSelf() {
        return this;
    }

    /**
     * Follows getParentContext until it returns null, then answers the window of the last context
     * reached. Example: with contexts A (no parent), B (parent A) and C (parent B), starting from
     * C the loop moves to B, then to A, stops because A has no parent, and returns A's window.
     * With no parent at all the loop body never runs, and the window's own context supplies the
     * result.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Window.Impl.DOMWindow.Top")
    public final IWindow getTop() {
        BrowsingContext currentContext = getBrowsingContext();
        while (currentContext.getParentContext() != null) {
            currentContext = currentContext.getParentContext();
        }
        return currentContext.getWindow();
    }

    /**
     * Returns this.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Window.Impl.DOMWindow.Window")
    public final IWindow getWindow() {
        return this;
    }

    /**
     * Order matters here. Java has already run every listener-list field initializer below before
     * this body starts, so all the private handlers exist. The body then stores the context, sets
     * the event-name set and creates the four components, each of which is handed the window while
     * construction is still under way.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Window.Impl.DOMWindow.#ctor(BrowsingContext)")
    public DOMWindow(BrowsingContext context) {
        // Stored first, so that the components created below, which receive this, can already
        // reach the context through getBrowsingContext.
        setBrowsingContext(context);
        // EventMap is inherited from EventTarget. Selecting the window event-name set here happens
        // before any component is created.
        EventMap.setEventNameSet(EventNameSet.WINDOW);
        // The factory comes from the context's service lookup. If that returns null, the
        // createHistory call below throws NullPointerException and no component is set.
        IWindowComponentsFactory windowComponentsFactory = context.getService(IWindowComponentsFactory.class);

        // History is created while navigator, console and the location field are still null.
        // Navigator is then created before console, so each component can only see the components
        // created before it.
        setHistory(windowComponentsFactory.createHistory(this));
        setNavigator(windowComponentsFactory.createNavigator(this));
        setConsole(windowComponentsFactory.createConsole(this));
        // Written directly to the field; no setter exists for it.
        this.location = windowComponentsFactory.createLocationFromWindow(this);
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Window.Impl.DOMWindow.Alert(string)")
    public final void alert(String message) {

    }

    /**
     * Decodes base64 text into a string with one char per decoded byte. Chars that
     * CharUtils.isWhitespace accepts are removed first, HexParser.fromBase64String then decodes
     * the rest, and Latin-1 maps each byte to the char with the same number. Example: " SGk=\n" is
     * stripped to "SGk=", decodes to the bytes 0x48 0x69, and returns "Hi". A null argument throws
     * NullPointerException at the length call.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Window.Impl.DOMWindow.Atob(string)")
    public final String atob(String encodedData) {
        // Whitespace is skipped before decoding.
        TextBuilder2 sb = new TextBuilder2();
        // Copies each non-whitespace char in order. Whitespace anywhere is dropped, not only at
        // the ends, so "SG k=" is decoded exactly as "SGk=".
        for (int i = 0; i < encodedData.length(); i++) {
            char ch = encodedData.charAt(i);
            if (!CharUtils.isWhitespace(ch)) {
                sb.append(ch);
            }
        }
        // The stripped text goes to the decoder as a whole; how text that is not base64 is handled
        // is decided there.
        byte[] bytes = HexParser.fromBase64String(sb.toString());
        // Latin-1 maps each byte from 0 to 255 to the char with the same value, so n decoded bytes
        // always give a string of n chars.
        return TextEncoding.getLatin1().getString(bytes);
    }

    /**
     * Encodes a string into base64 through its Latin-1 bytes, after checking that each char fits
     * in one byte. Example: "Hi" gives the bytes 0x48 0x69 and returns "SGk="; "é" (0xE9) passes
     * the check and becomes the single byte 0xE9, while "€" (U+20AC, 8364) fails it.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Window.Impl.DOMWindow.Btoa(string)")
    public final String btoa(String data) {
        // The check covers the whole string before any encoding. It compares UTF-16 code units, so
        // a char above 255 anywhere, including either half of a surrogate pair, leads to
        // ExceptionHelper.throwInvalidCharacterError.
        for (int i = 0; i < data.length(); i++) {
            if (data.charAt(i) > 255) {
                ExceptionHelper.throwInvalidCharacterError();
            }
        }
        // Chars up to 255 encode to one Latin-1 byte each, so n chars give 4 × ceil(n / 3) base64
        // chars: "Hi" (n = 2) gives 4, and an empty string gives an empty result.
        return HexParser.toBase64String(TextEncoding.getLatin1().getBytes(data));
    }



    /**
     * Passes the id unchanged to the context's timers, the same object that produced it in
     * setInterval. It throws once the window has been disposed.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Window.Impl.DOMWindow.ClearInterval(int)")
    public final void clearInterval(int intervalID) {
        getBrowsingContext().getTimers().clearInterval(intervalID);
    }

    /**
     * Passes the id unchanged to the context's timers, the same object that produced it in
     * setTimeout. It throws once the window has been disposed.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Window.Impl.DOMWindow.ClearTimeout(int)")
    public final void clearTimeout(int timeoutID) {
        getBrowsingContext().getTimers().clearTimeout(timeoutID);
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Window.Impl.DOMWindow.Confirm(string)")
    public final boolean confirm(String message) {
        return false;
    }

    /**
     * Acts only when disposing is true; with false the context is left alone. The field is cleared
     * before context.dispose() runs, so a repeated or nested dispose(true) finds null and does not
     * dispose the same context twice. Afterward getDocument, getLocation, getService, open,
     * getTop, getOpener, getParent and the timer methods throw NullPointerException, because each
     * dereferences the now-null context.
     */
    @Override
    @ApiMethod
    @ConstructorMarker
    @DocReference(value = "M:Aspose.Html.Window.Impl.DOMWindow.Dispose(bool)")
    protected void dispose(boolean disposing) {
        if (disposing) {
            if(getBrowsingContext() != null){
                // Kept in a local so the context can still be disposed after the field has been
                // nulled.
                BrowsingContext context = getBrowsingContext();
                setBrowsingContext(null);
                context.dispose();
            }
        }
    }

    /**
     * Answered entirely by the context; the window keeps no services of its own. It throws after
     * dispose(true).
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Window.Impl.DOMWindow.GetService(Type)")
    public final <TService extends IService> TService getService(Class<TService> typeOfService) {
        return getBrowsingContext().getService(typeOfService);
    }

    /**
     * Null arguments are replaced first: the url becomes "about:blank", the window name "_blank"
     * and the features the empty string. A new context is then made by this window's context's
     * create(), navigated to the url with navigate3, and its window is returned. Example:
     * open(null, null, null, false) returns the window of a fresh context navigated to
     * "about:blank".
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Window.Impl.DOMWindow.Open(string,string,string,bool)")
    public final IWindow open(String url, String windowName, String windowFeatures, boolean replace) {
        if (url == null) {
            url = "about:blank";
        }
        final String url_ = url;
        if (windowName == null) {
            windowName = "_blank";
        }
        final String windowName_ = windowName;
        if (windowFeatures == null) {
            windowFeatures = Strings.EMPTY;
        }
        final String windowFeatures_ = windowFeatures;
        // The new context comes from the current one, so open throws once this window has been
        // disposed.
        BrowsingContext newContext = this.getBrowsingContext().create();
        newContext.navigate3(url_);
        return newContext.getWindow();
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Window.Impl.DOMWindow.PostMessage(object)")
    public final void postMessage(Object message) {

    }

    /**
     * Answers with initialText, mapping null to the empty string. For example, prompt("Name?",
     * null) returns "" and prompt("Name?", "x") returns "x".
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Window.Impl.DOMWindow.Prompt(string,string)")
    public final String prompt(String message, String initialText) {
        if (initialText == null) {
            initialText = Strings.EMPTY;
        }
        return initialText;
    }

    /**
     * Script-facing overload under the name setInterval. It supplies a timeout of 4 and forwards
     * through setInterval3.
     */
    @DOMNameAttribute(name = "setInterval")
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Window.Impl.DOMWindow.SetInterval(object)")
    public final int setInterval2(Object callback) {
        return setInterval3(callback, 4);
    }

    /**
     * Script-facing overload under the name setInterval. It forwards to the varargs setInterval,
     * which then receives an empty arguments array.
     */
    @DOMNameAttribute(name = "setInterval")
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Window.Impl.DOMWindow.SetInterval(object,int)")
    public final int setInterval3(Object callback, int timeout) {
        return setInterval(callback, timeout);
    }

    /**
     * Every setInterval overload ends here. The context's timers receive the callback, timeout and
     * arguments and return the id that clearInterval takes.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Window.Impl.DOMWindow.SetInterval(object,int,object[])")
    public final int setInterval(Object callback, int timeout, Object... arguments) {
        return getBrowsingContext().getTimers().setInterval(callback, timeout, arguments);
    }

    /**
     * Script-facing overload under the name setTimeout. It supplies a timeout of 4 and forwards
     * through setTimeout3.
     */
    @DOMNameAttribute(name = "setTimeout")
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Window.Impl.DOMWindow.SetTimeout(object)")
    public final int setTimeout2(Object callback) {
        return setTimeout3(callback, 4);
    }

    /**
     * Script-facing overload under the name setTimeout. It forwards to the varargs setTimeout with
     * an empty arguments array.
     */
    @DOMNameAttribute(name = "setTimeout")
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Window.Impl.DOMWindow.SetTimeout(object,int)")
    public final int setTimeout3(Object callback, int timeout) {
        return setTimeout(callback, timeout);
    }

    /**
     * Every setTimeout overload ends here. The context's timers return the id that clearTimeout
     * takes.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Window.Impl.DOMWindow.SetTimeout(object,int,object[])")
    public final int setTimeout(Object callback, int timeout, Object... arguments) {
        return getBrowsingContext().getTimers().setTimeout(callback, timeout, arguments);
    }

    /**
     * Handler for abort that passes one event to every listener held in abortListeners. It is
     * created by that list's instance initializer while DOMWindow's field initializers run, which
     * is before the constructor body, so it is set as soon as construction reaches the constructor
     * body.
     */
    @EventHandlerMarker
    @ApiMember
    @DocReference(value = "E:Aspose.Html.Window.Impl.DOMWindow.OnAbort")
    private DOMEventHandler abortHandler;
    /**
     * Script-facing abort property. The anonymous ItemList subclass overrides add and remove so
     * that listeners are registered on this window's event target under "abort" with capture
     * false, instead of going through ItemList's own add and remove. The list is raw-typed, so the
     * Object overloads accept anything and throw ClassCastException for anything that is not a
     * DOMEventHandler.
     */
    public final ItemList<DOMEventHandler> abortListeners = new ItemList() {
        {
            // Runs once per list instance, during DOMWindow construction, and writes the enclosing
            // window's abortHandler field rather than a field of the list.
            abortHandler = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    // Walks items, the storage inherited from ItemList, in iterator order, passing
                    // the same sender and event to each listener. An exception from one listener
                    // ends the loop, so the later listeners are not called.
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        // The raw iterator yields Object, so each element is cast; an element that
                        // is not a DOMEventHandler throws ClassCastException here.
                        DOMEventHandler listener = (DOMEventHandler) iterator.next();
                        listener.invoke(sender, event);
                    }
                }
            };
        }

        // Goes through DOMWindow.this, so the listener is registered on the window itself, with
        // the boolean capture flag false.
        public void addListener(DOMEventHandler item) {
            DOMWindow.this.addEventListener("abort", item, false);
        }

        // Mirrors addListener: the same "abort" name and capture false, through the window's
        // inherited removeEventListener.
        public void removeListener(DOMEventHandler item) {
            DOMWindow.this.removeEventListener("abort", item, false);
        }

        // Entry point for delegate-typed removal. The cast means any MulticastDelegate2 that is
        // not a DOMEventHandler throws ClassCastException before anything is removed.
        @Override
        public void remove(MulticastDelegate2 delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        // Entry point for delegate-typed addition; it casts exactly as remove does.
        @Override
        public void add(MulticastDelegate2 delegate) {
            addListener((DOMEventHandler) delegate);
        }
        // Object overload for the raw-typed list. It casts and forwards to removeListener.
        public void remove(Object item) {
            removeListener((DOMEventHandler) item);
        }
        // Object overload for the raw-typed list. It casts and forwards to addListener.
        public void add(Object item) {
            addListener((DOMEventHandler) item);
        }
    };
    /**
     * Handler for afterprint, assigned by afterPrintListeners' initializer. It calls each listener
     * in that list's items in order with the incoming sender and event.
     */
    @EventHandlerMarker
    @ApiMember
    @DocReference(value = "E:Aspose.Html.Window.Impl.DOMWindow.OnAfterPrint")
    private DOMEventHandler afterPrintHandler;
    /**
     * Listeners added here go onto the window under "afterprint" with capture false, by the same
     * forwarding as the abort list.
     */
    public final ItemList<DOMEventHandler> afterPrintListeners = new ItemList() {
        {
            afterPrintHandler = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler listener = (DOMEventHandler) iterator.next();
                        listener.invoke(sender, event);
                    }
                }
            };
        }

        // Registers on the enclosing window, not on the list; a second add of the same handler is
        // handled by the inherited addEventListener.
        public void addListener(DOMEventHandler item) {
            DOMWindow.this.addEventListener("afterprint", item, false);
        }

        public void removeListener(DOMEventHandler item) {
            DOMWindow.this.removeEventListener("afterprint", item, false);
        }

        @Override
        public void remove(MulticastDelegate2 delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate2 delegate) {
            addListener((DOMEventHandler) delegate);
        }
        public void remove(Object item) {
            removeListener((DOMEventHandler) item);
        }
        public void add(Object item) {
            addListener((DOMEventHandler) item);
        }
    };
    /**
     * Handler for beforeprint, assigned by beforePrintListeners' initializer during field
     * initialization; it forwards one event to each stored listener.
     */
    @EventHandlerMarker
    @ApiMember
    @DocReference(value = "E:Aspose.Html.Window.Impl.DOMWindow.OnBeforePrint")
    private DOMEventHandler beforePrintHandler;
    /**
     * beforeprint property. add and remove are routed to the window's event target under
     * "beforeprint", with the boolean capture flag false.
     */
    public final ItemList<DOMEventHandler> beforePrintListeners = new ItemList() {
        {
            beforePrintHandler = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler listener = (DOMEventHandler) iterator.next();
                        listener.invoke(sender, event);
                    }
                }
            };
        }

        // The event name is the fixed lowercase string "beforeprint", which is what ties this list
        // to dispatched events.
        public void addListener(DOMEventHandler item) {
            DOMWindow.this.addEventListener("beforeprint", item, false);
        }

        public void removeListener(DOMEventHandler item) {
            DOMWindow.this.removeEventListener("beforeprint", item, false);
        }

        @Override
        public void remove(MulticastDelegate2 delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate2 delegate) {
            addListener((DOMEventHandler) delegate);
        }
        public void remove(Object item) {
            removeListener((DOMEventHandler) item);
        }
        public void add(Object item) {
            addListener((DOMEventHandler) item);
        }
    };
    /**
     * Handler for beforeunload. It loops over beforeUnloadListeners' items and stops early if a
     * listener throws.
     */
    @EventHandlerMarker
    @ApiMember
    @DocReference(value = "E:Aspose.Html.Window.Impl.DOMWindow.OnBeforeUnload")
    private DOMEventHandler beforeUnloadHandler;
    /**
     * beforeunload property. Both Object and MulticastDelegate2 overloads cast to DOMEventHandler
     * and register on the window under "beforeunload".
     */
    public final ItemList<DOMEventHandler> beforeUnloadListeners = new ItemList() {
        {
            beforeUnloadHandler = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler listener = (DOMEventHandler) iterator.next();
                        listener.invoke(sender, event);
                    }
                }
            };
        }

        // Uses the boolean overload with false, unlike the load list, which passes EventOptions.
        public void addListener(DOMEventHandler item) {
            DOMWindow.this.addEventListener("beforeunload", item, false);
        }

        public void removeListener(DOMEventHandler item) {
            DOMWindow.this.removeEventListener("beforeunload", item, false);
        }

        @Override
        public void remove(MulticastDelegate2 delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate2 delegate) {
            addListener((DOMEventHandler) delegate);
        }
        public void remove(Object item) {
            removeListener((DOMEventHandler) item);
        }
        public void add(Object item) {
            addListener((DOMEventHandler) item);
        }
    };
    /**
     * Handler for blur, set while the field initializers run; it invokes the blur listeners with
     * the sender it receives.
     */
    @EventHandlerMarker
    @ApiMember
    @DocReference(value = "E:Aspose.Html.Window.Impl.DOMWindow.OnBlur")
    private DOMEventHandler blurHandler;
    /**
     * blur property. Listeners are registered on the window under "blur" with capture false rather
     * than kept by ItemList's own add.
     */
    public final ItemList<DOMEventHandler> blurListeners = new ItemList() {
        {
            blurHandler = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler listener = (DOMEventHandler) iterator.next();
                        listener.invoke(sender, event);
                    }
                }
            };
        }

        // Registration goes through DOMWindow.this because a bare addEventListener inside the
        // anonymous class would resolve against the list if ItemList declared one.
        public void addListener(DOMEventHandler item) {
            DOMWindow.this.addEventListener("blur", item, false);
        }

        public void removeListener(DOMEventHandler item) {
            DOMWindow.this.removeEventListener("blur", item, false);
        }

        @Override
        public void remove(MulticastDelegate2 delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate2 delegate) {
            addListener((DOMEventHandler) delegate);
        }
        public void remove(Object item) {
            removeListener((DOMEventHandler) item);
        }
        public void add(Object item) {
            addListener((DOMEventHandler) item);
        }
    };
    /**
     * Handler for canplaythrough, assigned by canPlayThroughListeners' initializer; it calls each
     * listener in iterator order.
     */
    @EventHandlerMarker
    @ApiMember
    @DocReference(value = "E:Aspose.Html.Window.Impl.DOMWindow.OnCanPlayThrough")
    private DOMEventHandler canPlayThroughHandler;
    /**
     * canplaythrough property, forwarding add and remove to the window under "canplaythrough" with
     * capture false.
     */
    public final ItemList<DOMEventHandler> canPlayThroughListeners = new ItemList() {
        {
            canPlayThroughHandler = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler listener = (DOMEventHandler) iterator.next();
                        listener.invoke(sender, event);
                    }
                }
            };
        }

        // The event string is "canplaythrough", all lowercase and with no separators.
        public void addListener(DOMEventHandler item) {
            DOMWindow.this.addEventListener("canplaythrough", item, false);
        }

        public void removeListener(DOMEventHandler item) {
            DOMWindow.this.removeEventListener("canplaythrough", item, false);
        }

        @Override
        public void remove(MulticastDelegate2 delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate2 delegate) {
            addListener((DOMEventHandler) delegate);
        }
        public void remove(Object item) {
            removeListener((DOMEventHandler) item);
        }
        public void add(Object item) {
            addListener((DOMEventHandler) item);
        }
    };
    /**
     * Handler for cancel, built during field initialization; it passes one sender and event to
     * every element of cancelListeners' items.
     */
    @EventHandlerMarker
    @ApiMember
    @DocReference(value = "E:Aspose.Html.Window.Impl.DOMWindow.OnCancel")
    private DOMEventHandler cancelHandler;
    /**
     * cancel property. A non-handler passed to either Object overload throws ClassCastException
     * before reaching the window.
     */
    public final ItemList<DOMEventHandler> cancelListeners = new ItemList() {
        {
            cancelHandler = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler listener = (DOMEventHandler) iterator.next();
                        listener.invoke(sender, event);
                    }
                }
            };
        }

        // Registers under "cancel" on the window, capture false.
        public void addListener(DOMEventHandler item) {
            DOMWindow.this.addEventListener("cancel", item, false);
        }

        public void removeListener(DOMEventHandler item) {
            DOMWindow.this.removeEventListener("cancel", item, false);
        }

        @Override
        public void remove(MulticastDelegate2 delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate2 delegate) {
            addListener((DOMEventHandler) delegate);
        }
        public void remove(Object item) {
            removeListener((DOMEventHandler) item);
        }
        public void add(Object item) {
            addListener((DOMEventHandler) item);
        }
    };
    /**
     * Handler for canplay, assigned by canPlayListeners' initializer; an exception from one
     * listener skips the rest.
     */
    @EventHandlerMarker
    @ApiMember
    @DocReference(value = "E:Aspose.Html.Window.Impl.DOMWindow.OnCanplay")
    private DOMEventHandler canPlayHandler;
    /**
     * canplay property, whose add and remove land on the window's event target under "canplay".
     */
    public final ItemList<DOMEventHandler> canPlayListeners = new ItemList() {
        {
            canPlayHandler = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler listener = (DOMEventHandler) iterator.next();
                        listener.invoke(sender, event);
                    }
                }
            };
        }

        // Distinct from the canplaythrough list: this one uses the event name "canplay".
        public void addListener(DOMEventHandler item) {
            DOMWindow.this.addEventListener("canplay", item, false);
        }

        public void removeListener(DOMEventHandler item) {
            DOMWindow.this.removeEventListener("canplay", item, false);
        }

        @Override
        public void remove(MulticastDelegate2 delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate2 delegate) {
            addListener((DOMEventHandler) delegate);
        }
        public void remove(Object item) {
            removeListener((DOMEventHandler) item);
        }
        public void add(Object item) {
            addListener((DOMEventHandler) item);
        }
    };
    /**
     * Handler for change, created while DOMWindow's fields are initialized; it fans the event out
     * over changeListeners' items.
     */
    @EventHandlerMarker
    @ApiMember
    @DocReference(value = "E:Aspose.Html.Window.Impl.DOMWindow.OnChange")
    private DOMEventHandler changeHandler;
    /**
     * change property, forwarding to the window under "change" with capture false.
     */
    public final ItemList<DOMEventHandler> changeListeners = new ItemList() {
        {
            changeHandler = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler listener = (DOMEventHandler) iterator.next();
                        listener.invoke(sender, event);
                    }
                }
            };
        }

        // Uses the same capture flag, false, as removeListener below.
        public void addListener(DOMEventHandler item) {
            DOMWindow.this.addEventListener("change", item, false);
        }

        public void removeListener(DOMEventHandler item) {
            DOMWindow.this.removeEventListener("change", item, false);
        }

        @Override
        public void remove(MulticastDelegate2 delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate2 delegate) {
            addListener((DOMEventHandler) delegate);
        }
        public void remove(Object item) {
            removeListener((DOMEventHandler) item);
        }
        public void add(Object item) {
            addListener((DOMEventHandler) item);
        }
    };
    /**
     * Handler for click, assigned by clickListeners' initializer; it calls each stored listener
     * with the given sender and event.
     */
    @EventHandlerMarker
    @ApiMember
    @DocReference(value = "E:Aspose.Html.Window.Impl.DOMWindow.OnClick")
    private DOMEventHandler clickHandler;
    /**
     * click property. Listeners go onto the window under "click" instead of into ItemList's
     * storage through its own add.
     */
    public final ItemList<DOMEventHandler> clickListeners = new ItemList() {
        {
            clickHandler = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler listener = (DOMEventHandler) iterator.next();
                        listener.invoke(sender, event);
                    }
                }
            };
        }

        // The listener object is passed on unchanged, so the same instance must be given later to
        // remove it.
        public void addListener(DOMEventHandler item) {
            DOMWindow.this.addEventListener("click", item, false);
        }

        public void removeListener(DOMEventHandler item) {
            DOMWindow.this.removeEventListener("click", item, false);
        }

        @Override
        public void remove(MulticastDelegate2 delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate2 delegate) {
            addListener((DOMEventHandler) delegate);
        }
        public void remove(Object item) {
            removeListener((DOMEventHandler) item);
        }
        public void add(Object item) {
            addListener((DOMEventHandler) item);
        }
    };
    /**
     * Handler for cuechange, built during field initialization; it invokes the cuechange listeners
     * in iterator order.
     */
    @EventHandlerMarker
    @ApiMember
    @DocReference(value = "E:Aspose.Html.Window.Impl.DOMWindow.OnCueChange")
    private DOMEventHandler cueChangeHandler;
    /**
     * cuechange property, forwarding add and remove to the window under "cuechange".
     */
    public final ItemList<DOMEventHandler> cueChangeListeners = new ItemList() {
        {
            cueChangeHandler = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler listener = (DOMEventHandler) iterator.next();
                        listener.invoke(sender, event);
                    }
                }
            };
        }

        // Capture flag false, as in every list here except load's add, which passes EventOptions.
        public void addListener(DOMEventHandler item) {
            DOMWindow.this.addEventListener("cuechange", item, false);
        }

        public void removeListener(DOMEventHandler item) {
            DOMWindow.this.removeEventListener("cuechange", item, false);
        }

        @Override
        public void remove(MulticastDelegate2 delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate2 delegate) {
            addListener((DOMEventHandler) delegate);
        }
        public void remove(Object item) {
            removeListener((DOMEventHandler) item);
        }
        public void add(Object item) {
            addListener((DOMEventHandler) item);
        }
    };
    /**
     * Handler for dblclick, assigned by doubleClickListeners' initializer; the field name and the
     * event name differ.
     */
    @EventHandlerMarker
    @ApiMember
    @DocReference(value = "E:Aspose.Html.Window.Impl.DOMWindow.OnDblClick")
    private DOMEventHandler doubleClickHandler;
    /**
     * dblclick property. Registration on the window uses the string "dblclick", not "doubleclick".
     */
    public final ItemList<DOMEventHandler> doubleClickListeners = new ItemList() {
        {
            doubleClickHandler = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler listener = (DOMEventHandler) iterator.next();
                        listener.invoke(sender, event);
                    }
                }
            };
        }

        // Registers under "dblclick" with capture false.
        public void addListener(DOMEventHandler item) {
            DOMWindow.this.addEventListener("dblclick", item, false);
        }

        public void removeListener(DOMEventHandler item) {
            DOMWindow.this.removeEventListener("dblclick", item, false);
        }

        @Override
        public void remove(MulticastDelegate2 delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate2 delegate) {
            addListener((DOMEventHandler) delegate);
        }
        public void remove(Object item) {
            removeListener((DOMEventHandler) item);
        }
        public void add(Object item) {
            addListener((DOMEventHandler) item);
        }
    };
    /**
     * Handler for durationchange, created with its list; it forwards one event to each
     * durationchange listener.
     */
    @EventHandlerMarker
    @ApiMember
    @DocReference(value = "E:Aspose.Html.Window.Impl.DOMWindow.OnDurationChange")
    private DOMEventHandler durationChangeHandler;
    /**
     * durationchange property, whose add and remove go to the window under "durationchange".
     */
    public final ItemList<DOMEventHandler> durationChangeListeners = new ItemList() {
        {
            durationChangeHandler = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler listener = (DOMEventHandler) iterator.next();
                        listener.invoke(sender, event);
                    }
                }
            };
        }

        // Registers on the window with capture false.
        public void addListener(DOMEventHandler item) {
            DOMWindow.this.addEventListener("durationchange", item, false);
        }

        public void removeListener(DOMEventHandler item) {
            DOMWindow.this.removeEventListener("durationchange", item, false);
        }

        @Override
        public void remove(MulticastDelegate2 delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate2 delegate) {
            addListener((DOMEventHandler) delegate);
        }
        public void remove(Object item) {
            removeListener((DOMEventHandler) item);
        }
        public void add(Object item) {
            addListener((DOMEventHandler) item);
        }
    };
    /**
     * Handler for emptied, assigned by emptiedListeners' initializer; a throwing listener stops
     * the loop.
     */
    @EventHandlerMarker
    @ApiMember
    @DocReference(value = "E:Aspose.Html.Window.Impl.DOMWindow.OnEmptied")
    private DOMEventHandler emptiedHandler;
    /**
     * emptied property, forwarding listeners to the window under "emptied" with capture false.
     */
    public final ItemList<DOMEventHandler> emptiedListeners = new ItemList() {
        {
            emptiedHandler = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler listener = (DOMEventHandler) iterator.next();
                        listener.invoke(sender, event);
                    }
                }
            };
        }

        // Casts happen in the add overloads above this, so only DOMEventHandler instances reach
        // this call.
        public void addListener(DOMEventHandler item) {
            DOMWindow.this.addEventListener("emptied", item, false);
        }

        public void removeListener(DOMEventHandler item) {
            DOMWindow.this.removeEventListener("emptied", item, false);
        }

        @Override
        public void remove(MulticastDelegate2 delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate2 delegate) {
            addListener((DOMEventHandler) delegate);
        }
        public void remove(Object item) {
            removeListener((DOMEventHandler) item);
        }
        public void add(Object item) {
            addListener((DOMEventHandler) item);
        }
    };
    /**
     * Handler for ended, created during field initialization; it calls the ended listeners with
     * the incoming sender.
     */
    @EventHandlerMarker
    @ApiMember
    @DocReference(value = "E:Aspose.Html.Window.Impl.DOMWindow.OnEnded")
    private DOMEventHandler endedHandler;
    /**
     * ended property. Both delegate and Object overloads route to the window under "ended".
     */
    public final ItemList<DOMEventHandler> endedListeners = new ItemList() {
        {
            endedHandler = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler listener = (DOMEventHandler) iterator.next();
                        listener.invoke(sender, event);
                    }
                }
            };
        }

        // Registers under "ended" with capture false.
        public void addListener(DOMEventHandler item) {
            DOMWindow.this.addEventListener("ended", item, false);
        }

        public void removeListener(DOMEventHandler item) {
            DOMWindow.this.removeEventListener("ended", item, false);
        }

        @Override
        public void remove(MulticastDelegate2 delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate2 delegate) {
            addListener((DOMEventHandler) delegate);
        }
        public void remove(Object item) {
            removeListener((DOMEventHandler) item);
        }
        public void add(Object item) {
            addListener((DOMEventHandler) item);
        }
    };
    /**
     * Handler for error, assigned by errorListeners' initializer. It passes the event to each
     * listener, and an exception thrown by one of them ends the loop early.
     */
    @EventHandlerMarker
    @ApiMember
    @DocReference(value = "E:Aspose.Html.Window.Impl.DOMWindow.OnError")
    private DOMEventHandler errorHandler;
    /**
     * error property, forwarding add and remove to the window's event target under "error".
     */
    public final ItemList<DOMEventHandler> errorListeners = new ItemList() {
        {
            errorHandler = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler listener = (DOMEventHandler) iterator.next();
                        listener.invoke(sender, event);
                    }
                }
            };
        }

        // Capture false; removal below uses the same name and flag.
        public void addListener(DOMEventHandler item) {
            DOMWindow.this.addEventListener("error", item, false);
        }

        public void removeListener(DOMEventHandler item) {
            DOMWindow.this.removeEventListener("error", item, false);
        }

        @Override
        public void remove(MulticastDelegate2 delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate2 delegate) {
            addListener((DOMEventHandler) delegate);
        }
        public void remove(Object item) {
            removeListener((DOMEventHandler) item);
        }
        public void add(Object item) {
            addListener((DOMEventHandler) item);
        }
    };
    /**
     * Handler for focus, built with its list; it fans the event out over focusListeners' items.
     */
    @EventHandlerMarker
    @ApiMember
    @DocReference(value = "E:Aspose.Html.Window.Impl.DOMWindow.OnFocus")
    private DOMEventHandler focusHandler;
    /**
     * focus property. Listeners are registered on the window under "focus", not kept by ItemList's
     * own add.
     */
    public final ItemList<DOMEventHandler> focusListeners = new ItemList() {
        {
            focusHandler = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler listener = (DOMEventHandler) iterator.next();
                        listener.invoke(sender, event);
                    }
                }
            };
        }

        // Registers under "focus" with capture false.
        public void addListener(DOMEventHandler item) {
            DOMWindow.this.addEventListener("focus", item, false);
        }

        public void removeListener(DOMEventHandler item) {
            DOMWindow.this.removeEventListener("focus", item, false);
        }

        @Override
        public void remove(MulticastDelegate2 delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate2 delegate) {
            addListener((DOMEventHandler) delegate);
        }
        public void remove(Object item) {
            removeListener((DOMEventHandler) item);
        }
        public void add(Object item) {
            addListener((DOMEventHandler) item);
        }
    };
    /**
     * Handler for hashchange, assigned by hashChangeListeners' initializer; it calls each listener
     * in order.
     */
    @EventHandlerMarker
    @ApiMember
    @DocReference(value = "E:Aspose.Html.Window.Impl.DOMWindow.OnHashChange")
    private DOMEventHandler hashChangeHandler;
    /**
     * hashchange property, forwarding to the window under "hashchange" with capture false.
     */
    public final ItemList<DOMEventHandler> hashChangeListeners = new ItemList() {
        {
            hashChangeHandler = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler listener = (DOMEventHandler) iterator.next();
                        listener.invoke(sender, event);
                    }
                }
            };
        }

        // The event string is the lowercase "hashchange".
        public void addListener(DOMEventHandler item) {
            DOMWindow.this.addEventListener("hashchange", item, false);
        }

        public void removeListener(DOMEventHandler item) {
            DOMWindow.this.removeEventListener("hashchange", item, false);
        }

        @Override
        public void remove(MulticastDelegate2 delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate2 delegate) {
            addListener((DOMEventHandler) delegate);
        }
        public void remove(Object item) {
            removeListener((DOMEventHandler) item);
        }
        public void add(Object item) {
            addListener((DOMEventHandler) item);
        }
    };
    /**
     * Handler for input, created during field initialization; it passes the same event to every
     * input listener.
     */
    @EventHandlerMarker
    @ApiMember
    @DocReference(value = "E:Aspose.Html.Window.Impl.DOMWindow.OnInput")
    private DOMEventHandler inputHandler;
    /**
     * input property, whose add and remove go to the window under "input".
     */
    public final ItemList<DOMEventHandler> inputListeners = new ItemList() {
        {
            inputHandler = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler listener = (DOMEventHandler) iterator.next();
                        listener.invoke(sender, event);
                    }
                }
            };
        }

        // Registers with capture false through the enclosing window.
        public void addListener(DOMEventHandler item) {
            DOMWindow.this.addEventListener("input", item, false);
        }

        public void removeListener(DOMEventHandler item) {
            DOMWindow.this.removeEventListener("input", item, false);
        }

        @Override
        public void remove(MulticastDelegate2 delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate2 delegate) {
            addListener((DOMEventHandler) delegate);
        }
        public void remove(Object item) {
            removeListener((DOMEventHandler) item);
        }
        public void add(Object item) {
            addListener((DOMEventHandler) item);
        }
    };
    /**
     * Handler for invalid, assigned by invalidListeners' initializer; iteration stops if a
     * listener throws.
     */
    @EventHandlerMarker
    @ApiMember
    @DocReference(value = "E:Aspose.Html.Window.Impl.DOMWindow.OnInvalid")
    private DOMEventHandler invalidHandler;
    /**
     * invalid property, forwarding to the window under "invalid" with capture false.
     */
    public final ItemList<DOMEventHandler> invalidListeners = new ItemList() {
        {
            invalidHandler = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler listener = (DOMEventHandler) iterator.next();
                        listener.invoke(sender, event);
                    }
                }
            };
        }

        // A ClassCastException from the add overloads means this call is never reached for
        // non-handlers.
        public void addListener(DOMEventHandler item) {
            DOMWindow.this.addEventListener("invalid", item, false);
        }

        public void removeListener(DOMEventHandler item) {
            DOMWindow.this.removeEventListener("invalid", item, false);
        }

        @Override
        public void remove(MulticastDelegate2 delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate2 delegate) {
            addListener((DOMEventHandler) delegate);
        }
        public void remove(Object item) {
            removeListener((DOMEventHandler) item);
        }
        public void add(Object item) {
            addListener((DOMEventHandler) item);
        }
    };
    /**
     * Handler for keydown, built with its list; it invokes the keydown listeners in iterator
     * order.
     */
    @EventHandlerMarker
    @ApiMember
    @DocReference(value = "E:Aspose.Html.Window.Impl.DOMWindow.OnKeyDown")
    private DOMEventHandler keyDownHandler;
    /**
     * keydown property. Listeners go onto the window under "keydown" with capture false.
     */
    public final ItemList<DOMEventHandler> keyDownListeners = new ItemList() {
        {
            keyDownHandler = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler listener = (DOMEventHandler) iterator.next();
                        listener.invoke(sender, event);
                    }
                }
            };
        }

        // Registers under "keydown"; keypress and keyup have separate lists.
        public void addListener(DOMEventHandler item) {
            DOMWindow.this.addEventListener("keydown", item, false);
        }

        public void removeListener(DOMEventHandler item) {
            DOMWindow.this.removeEventListener("keydown", item, false);
        }

        @Override
        public void remove(MulticastDelegate2 delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate2 delegate) {
            addListener((DOMEventHandler) delegate);
        }
        public void remove(Object item) {
            removeListener((DOMEventHandler) item);
        }
        public void add(Object item) {
            addListener((DOMEventHandler) item);
        }
    };
    /**
     * Handler for keypress, assigned by keyPressListeners' initializer; it forwards sender and
     * event unchanged.
     */
    @EventHandlerMarker
    @ApiMember
    @DocReference(value = "E:Aspose.Html.Window.Impl.DOMWindow.OnKeyPress")
    private DOMEventHandler keyPressHandler;
    /**
     * keypress property, routing add and remove to the window under "keypress".
     */
    public final ItemList<DOMEventHandler> keyPressListeners = new ItemList() {
        {
            keyPressHandler = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler listener = (DOMEventHandler) iterator.next();
                        listener.invoke(sender, event);
                    }
                }
            };
        }

        // Registers with capture false.
        public void addListener(DOMEventHandler item) {
            DOMWindow.this.addEventListener("keypress", item, false);
        }

        public void removeListener(DOMEventHandler item) {
            DOMWindow.this.removeEventListener("keypress", item, false);
        }

        @Override
        public void remove(MulticastDelegate2 delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate2 delegate) {
            addListener((DOMEventHandler) delegate);
        }
        public void remove(Object item) {
            removeListener((DOMEventHandler) item);
        }
        public void add(Object item) {
            addListener((DOMEventHandler) item);
        }
    };
    /**
     * Handler for keyup, created during field initialization; it calls each keyup listener in
     * order.
     */
    @EventHandlerMarker
    @ApiMember
    @DocReference(value = "E:Aspose.Html.Window.Impl.DOMWindow.OnKeyUp")
    private DOMEventHandler keyUpHandler;
    /**
     * keyup property, forwarding listeners to the window under "keyup" with capture false.
     */
    public final ItemList<DOMEventHandler> keyUpListeners = new ItemList() {
        {
            keyUpHandler = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler listener = (DOMEventHandler) iterator.next();
                        listener.invoke(sender, event);
                    }
                }
            };
        }

        // Registers on the enclosing window rather than on the list.
        public void addListener(DOMEventHandler item) {
            DOMWindow.this.addEventListener("keyup", item, false);
        }

        public void removeListener(DOMEventHandler item) {
            DOMWindow.this.removeEventListener("keyup", item, false);
        }

        @Override
        public void remove(MulticastDelegate2 delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate2 delegate) {
            addListener((DOMEventHandler) delegate);
        }
        public void remove(Object item) {
            removeListener((DOMEventHandler) item);
        }
        public void add(Object item) {
            addListener((DOMEventHandler) item);
        }
    };
    /**
     * Handler for load, assigned by loadListeners' initializer; it passes each event to every
     * listener in the list's items.
     */
    @EventHandlerMarker
    @ApiMember
    @DocReference(value = "E:Aspose.Html.Window.Impl.DOMWindow.OnLoad")
    private DOMEventHandler loadHandler;
    /**
     * load property. Additions differ from the other lists, while removal uses the same boolean
     * form as the rest.
     */
    public final ItemList<DOMEventHandler> loadListeners = new ItemList() {
        {
            loadHandler = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler listener = (DOMEventHandler) iterator.next();
                        listener.invoke(sender, event);
                    }
                }
            };
        }

        // Unlike every other block, load registers through an EventOptions object with
        // afterNative set to true, rather than the boolean overload.
        public void addListener(DOMEventHandler item) {
            // A new EventOptions is made for each call, and only afterNative is set on it, so
            // every other option keeps the value EventOptions starts with.
            EventOptions options = new EventOptions();
            options.setAfterNative(true);
            DOMWindow.this.addEventListener("load", item, options);
        }

        // Removal goes through the boolean overload with capture false, while addition above
        // passes an EventOptions object.
        public void removeListener(DOMEventHandler item) {
            DOMWindow.this.removeEventListener("load", item, false);
        }

        @Override
        public void remove(MulticastDelegate2 delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate2 delegate) {
            addListener((DOMEventHandler) delegate);
        }
        public void remove(Object item) {
            removeListener((DOMEventHandler) item);
        }
        public void add(Object item) {
            addListener((DOMEventHandler) item);
        }
    };
    /**
     * Handler for loadstart, built with its list; it fans the event out over loadStartListeners'
     * items.
     */
    @EventHandlerMarker
    @ApiMember
    @DocReference(value = "E:Aspose.Html.Window.Impl.DOMWindow.OnLoadStart")
    private DOMEventHandler loadStartHandler;
    /**
     * loadstart property, forwarding to the window under "loadstart" with the boolean capture flag
     * false, not the EventOptions used for load.
     */
    public final ItemList<DOMEventHandler> loadStartListeners = new ItemList() {
        {
            loadStartHandler = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler listener = (DOMEventHandler) iterator.next();
                        listener.invoke(sender, event);
                    }
                }
            };
        }

        // Registers under "loadstart".
        public void addListener(DOMEventHandler item) {
            DOMWindow.this.addEventListener("loadstart", item, false);
        }

        public void removeListener(DOMEventHandler item) {
            DOMWindow.this.removeEventListener("loadstart", item, false);
        }

        @Override
        public void remove(MulticastDelegate2 delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate2 delegate) {
            addListener((DOMEventHandler) delegate);
        }
        public void remove(Object item) {
            removeListener((DOMEventHandler) item);
        }
        public void add(Object item) {
            addListener((DOMEventHandler) item);
        }
    };
    /**
     * Handler for loadeddata, assigned by loadedDataListeners' initializer; a throwing listener
     * ends the loop.
     */
    @EventHandlerMarker
    @ApiMember
    @DocReference(value = "E:Aspose.Html.Window.Impl.DOMWindow.OnLoadedData")
    private DOMEventHandler loadedDataHandler;
    /**
     * loadeddata property, whose add and remove go to the window under "loadeddata".
     */
    public final ItemList<DOMEventHandler> loadedDataListeners = new ItemList() {
        {
            loadedDataHandler = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler listener = (DOMEventHandler) iterator.next();
                        listener.invoke(sender, event);
                    }
                }
            };
        }

        // Registers with capture false.
        public void addListener(DOMEventHandler item) {
            DOMWindow.this.addEventListener("loadeddata", item, false);
        }

        public void removeListener(DOMEventHandler item) {
            DOMWindow.this.removeEventListener("loadeddata", item, false);
        }

        @Override
        public void remove(MulticastDelegate2 delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate2 delegate) {
            addListener((DOMEventHandler) delegate);
        }
        public void remove(Object item) {
            removeListener((DOMEventHandler) item);
        }
        public void add(Object item) {
            addListener((DOMEventHandler) item);
        }
    };
    /**
     * Handler for loadedmetadata, created during field initialization; it calls each listener with
     * the given sender and event.
     */
    @EventHandlerMarker
    @ApiMember
    @DocReference(value = "E:Aspose.Html.Window.Impl.DOMWindow.OnLoadedMetadata")
    private DOMEventHandler loadedMetadataHandler;
    /**
     * loadedmetadata property, forwarding listeners to the window under "loadedmetadata".
     */
    public final ItemList<DOMEventHandler> loadedMetadataListeners = new ItemList() {
        {
            loadedMetadataHandler = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler listener = (DOMEventHandler) iterator.next();
                        listener.invoke(sender, event);
                    }
                }
            };
        }

        // Registers with capture false on the enclosing window.
        public void addListener(DOMEventHandler item) {
            DOMWindow.this.addEventListener("loadedmetadata", item, false);
        }

        public void removeListener(DOMEventHandler item) {
            DOMWindow.this.removeEventListener("loadedmetadata", item, false);
        }

        @Override
        public void remove(MulticastDelegate2 delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate2 delegate) {
            addListener((DOMEventHandler) delegate);
        }
        public void remove(Object item) {
            removeListener((DOMEventHandler) item);
        }
        public void add(Object item) {
            addListener((DOMEventHandler) item);
        }
    };
    /**
     * Handler for message, assigned by messageListeners' initializer; it passes one event to each
     * message listener.
     */
    @EventHandlerMarker
    @ApiMember
    @DocReference(value = "E:Aspose.Html.Window.Impl.DOMWindow.OnMessage")
    private DOMEventHandler messageHandler;
    /**
     * message property. Listeners are registered on the window under "message", capture false.
     */
    public final ItemList<DOMEventHandler> messageListeners = new ItemList() {
        {
            messageHandler = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler listener = (DOMEventHandler) iterator.next();
                        listener.invoke(sender, event);
                    }
                }
            };
        }

        // Registers under "message".
        public void addListener(DOMEventHandler item) {
            DOMWindow.this.addEventListener("message", item, false);
        }

        public void removeListener(DOMEventHandler item) {
            DOMWindow.this.removeEventListener("message", item, false);
        }

        @Override
        public void remove(MulticastDelegate2 delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate2 delegate) {
            addListener((DOMEventHandler) delegate);
        }
        public void remove(Object item) {
            removeListener((DOMEventHandler) item);
        }
        public void add(Object item) {
            addListener((DOMEventHandler) item);
        }
    };
    /**
     * Handler for mousedown, built with its list; it invokes each mousedown listener in iterator
     * order.
     */
    @EventHandlerMarker
    @ApiMember
    @DocReference(value = "E:Aspose.Html.Window.Impl.DOMWindow.OnMouseDown")
    private DOMEventHandler mouseDownHandler;
    /**
     * mousedown property, routing add and remove to the window under "mousedown".
     */
    public final ItemList<DOMEventHandler> mouseDownListeners = new ItemList() {
        {
            mouseDownHandler = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler listener = (DOMEventHandler) iterator.next();
                        listener.invoke(sender, event);
                    }
                }
            };
        }

        // Registers with capture false.
        public void addListener(DOMEventHandler item) {
            DOMWindow.this.addEventListener("mousedown", item, false);
        }

        public void removeListener(DOMEventHandler item) {
            DOMWindow.this.removeEventListener("mousedown", item, false);
        }

        @Override
        public void remove(MulticastDelegate2 delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate2 delegate) {
            addListener((DOMEventHandler) delegate);
        }
        public void remove(Object item) {
            removeListener((DOMEventHandler) item);
        }
        public void add(Object item) {
            addListener((DOMEventHandler) item);
        }
    };
    /**
     * Handler for mouseenter, assigned by mouseEnterListeners' initializer; it forwards sender and
     * event unchanged.
     */
    @EventHandlerMarker
    @ApiMember
    @DocReference(value = "E:Aspose.Html.Window.Impl.DOMWindow.OnMouseEnter")
    private DOMEventHandler mouseEnterHandler;
    /**
     * mouseenter property, forwarding to the window under "mouseenter" with capture false.
     */
    public final ItemList<DOMEventHandler> mouseEnterListeners = new ItemList() {
        {
            mouseEnterHandler = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler listener = (DOMEventHandler) iterator.next();
                        listener.invoke(sender, event);
                    }
                }
            };
        }

        // Registers on the window, not on the list.
        public void addListener(DOMEventHandler item) {
            DOMWindow.this.addEventListener("mouseenter", item, false);
        }

        public void removeListener(DOMEventHandler item) {
            DOMWindow.this.removeEventListener("mouseenter", item, false);
        }

        @Override
        public void remove(MulticastDelegate2 delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate2 delegate) {
            addListener((DOMEventHandler) delegate);
        }
        public void remove(Object item) {
            removeListener((DOMEventHandler) item);
        }
        public void add(Object item) {
            addListener((DOMEventHandler) item);
        }
    };
    /**
     * Handler for mouseleave, created during field initialization; a listener that throws stops
     * the rest.
     */
    @EventHandlerMarker
    @ApiMember
    @DocReference(value = "E:Aspose.Html.Window.Impl.DOMWindow.OnMouseLeave")
    private DOMEventHandler mouseLeaveHandler;
    /**
     * mouseleave property, whose add and remove go to the window under "mouseleave".
     */
    public final ItemList<DOMEventHandler> mouseLeaveListeners = new ItemList() {
        {
            mouseLeaveHandler = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler listener = (DOMEventHandler) iterator.next();
                        listener.invoke(sender, event);
                    }
                }
            };
        }

        // Registers with capture false.
        public void addListener(DOMEventHandler item) {
            DOMWindow.this.addEventListener("mouseleave", item, false);
        }

        public void removeListener(DOMEventHandler item) {
            DOMWindow.this.removeEventListener("mouseleave", item, false);
        }

        @Override
        public void remove(MulticastDelegate2 delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate2 delegate) {
            addListener((DOMEventHandler) delegate);
        }
        public void remove(Object item) {
            removeListener((DOMEventHandler) item);
        }
        public void add(Object item) {
            addListener((DOMEventHandler) item);
        }
    };
    /**
     * Handler for mousemove, assigned by mouseMoveListeners' initializer; it calls each listener
     * for each event passed to it.
     */
    @EventHandlerMarker
    @ApiMember
    @DocReference(value = "E:Aspose.Html.Window.Impl.DOMWindow.OnMouseMove")
    private DOMEventHandler mouseMoveHandler;
    /**
     * mousemove property, forwarding listeners to the window under "mousemove".
     */
    public final ItemList<DOMEventHandler> mouseMoveListeners = new ItemList() {
        {
            mouseMoveHandler = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler listener = (DOMEventHandler) iterator.next();
                        listener.invoke(sender, event);
                    }
                }
            };
        }

        // Registers with capture false.
        public void addListener(DOMEventHandler item) {
            DOMWindow.this.addEventListener("mousemove", item, false);
        }

        public void removeListener(DOMEventHandler item) {
            DOMWindow.this.removeEventListener("mousemove", item, false);
        }

        @Override
        public void remove(MulticastDelegate2 delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate2 delegate) {
            addListener((DOMEventHandler) delegate);
        }
        public void remove(Object item) {
            removeListener((DOMEventHandler) item);
        }
        public void add(Object item) {
            addListener((DOMEventHandler) item);
        }
    };
    /**
     * Handler for mouseout, built with its list; it fans the event out over mouseOutListeners'
     * items.
     */
    @EventHandlerMarker
    @ApiMember
    @DocReference(value = "E:Aspose.Html.Window.Impl.DOMWindow.OnMouseOut")
    private DOMEventHandler mouseOutHandler;
    /**
     * mouseout property, routing add and remove to the window under "mouseout", capture false.
     */
    public final ItemList<DOMEventHandler> mouseOutListeners = new ItemList() {
        {
            mouseOutHandler = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler listener = (DOMEventHandler) iterator.next();
                        listener.invoke(sender, event);
                    }
                }
            };
        }

        // Registers under "mouseout"; mouseover has its own list below.
        public void addListener(DOMEventHandler item) {
            DOMWindow.this.addEventListener("mouseout", item, false);
        }

        public void removeListener(DOMEventHandler item) {
            DOMWindow.this.removeEventListener("mouseout", item, false);
        }

        @Override
        public void remove(MulticastDelegate2 delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate2 delegate) {
            addListener((DOMEventHandler) delegate);
        }
        public void remove(Object item) {
            removeListener((DOMEventHandler) item);
        }
        public void add(Object item) {
            addListener((DOMEventHandler) item);
        }
    };
    /**
     * Handler for mouseover, assigned by mouseOverListeners' initializer; it calls the listeners
     * in iterator order.
     */
    @EventHandlerMarker
    @ApiMember
    @DocReference(value = "E:Aspose.Html.Window.Impl.DOMWindow.OnMouseOver")
    private DOMEventHandler mouseOverHandler;
    /**
     * mouseover property, forwarding to the window under "mouseover" with capture false.
     */
    public final ItemList<DOMEventHandler> mouseOverListeners = new ItemList() {
        {
            mouseOverHandler = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler listener = (DOMEventHandler) iterator.next();
                        listener.invoke(sender, event);
                    }
                }
            };
        }

        // Registers on the enclosing window.
        public void addListener(DOMEventHandler item) {
            DOMWindow.this.addEventListener("mouseover", item, false);
        }

        public void removeListener(DOMEventHandler item) {
            DOMWindow.this.removeEventListener("mouseover", item, false);
        }

        @Override
        public void remove(MulticastDelegate2 delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate2 delegate) {
            addListener((DOMEventHandler) delegate);
        }
        public void remove(Object item) {
            removeListener((DOMEventHandler) item);
        }
        public void add(Object item) {
            addListener((DOMEventHandler) item);
        }
    };
    /**
     * Handler for mouseup, created during field initialization; it passes the same event to every
     * mouseup listener.
     */
    @EventHandlerMarker
    @ApiMember
    @DocReference(value = "E:Aspose.Html.Window.Impl.DOMWindow.OnMouseUp")
    private DOMEventHandler mouseUpHandler;
    /**
     * mouseup property, whose add and remove go to the window under "mouseup".
     */
    public final ItemList<DOMEventHandler> mouseUpListeners = new ItemList() {
        {
            mouseUpHandler = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler listener = (DOMEventHandler) iterator.next();
                        listener.invoke(sender, event);
                    }
                }
            };
        }

        // Registers with capture false.
        public void addListener(DOMEventHandler item) {
            DOMWindow.this.addEventListener("mouseup", item, false);
        }

        public void removeListener(DOMEventHandler item) {
            DOMWindow.this.removeEventListener("mouseup", item, false);
        }

        @Override
        public void remove(MulticastDelegate2 delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate2 delegate) {
            addListener((DOMEventHandler) delegate);
        }
        public void remove(Object item) {
            removeListener((DOMEventHandler) item);
        }
        public void add(Object item) {
            addListener((DOMEventHandler) item);
        }
    };
    /**
     * Handler for wheel events, assigned by mouseWheelListeners' initializer; it forwards one
     * event to each listener.
     */
    @EventHandlerMarker
    @ApiMember
    @DocReference(value = "E:Aspose.Html.Window.Impl.DOMWindow.OnMouseWheel")
    private DOMEventHandler mouseWheelHandler;
    /**
     * Wheel property. Despite the field name, listeners are registered on the window under the
     * event name "wheel".
     */
    public final ItemList<DOMEventHandler> mouseWheelListeners = new ItemList() {
        {
            mouseWheelHandler = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler listener = (DOMEventHandler) iterator.next();
                        listener.invoke(sender, event);
                    }
                }
            };
        }

        // The string is "wheel", not "mousewheel", in both add and remove.
        public void addListener(DOMEventHandler item) {
            DOMWindow.this.addEventListener("wheel", item, false);
        }

        public void removeListener(DOMEventHandler item) {
            DOMWindow.this.removeEventListener("wheel", item, false);
        }

        @Override
        public void remove(MulticastDelegate2 delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate2 delegate) {
            addListener((DOMEventHandler) delegate);
        }
        public void remove(Object item) {
            removeListener((DOMEventHandler) item);
        }
        public void add(Object item) {
            addListener((DOMEventHandler) item);
        }
    };
    /**
     * Handler for offline, built with its list; it calls the offline listeners in order.
     */
    @EventHandlerMarker
    @ApiMember
    @DocReference(value = "E:Aspose.Html.Window.Impl.DOMWindow.OnOffline")
    private DOMEventHandler offlineHandler;
    /**
     * offline property, forwarding add and remove to the window under "offline" with capture
     * false.
     */
    public final ItemList<DOMEventHandler> offlineListeners = new ItemList() {
        {
            offlineHandler = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler listener = (DOMEventHandler) iterator.next();
                        listener.invoke(sender, event);
                    }
                }
            };
        }

        // Registers under "offline"; online has a separate list.
        public void addListener(DOMEventHandler item) {
            DOMWindow.this.addEventListener("offline", item, false);
        }

        public void removeListener(DOMEventHandler item) {
            DOMWindow.this.removeEventListener("offline", item, false);
        }

        @Override
        public void remove(MulticastDelegate2 delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate2 delegate) {
            addListener((DOMEventHandler) delegate);
        }
        public void remove(Object item) {
            removeListener((DOMEventHandler) item);
        }
        public void add(Object item) {
            addListener((DOMEventHandler) item);
        }
    };
    /**
     * Handler for online, assigned by onlineListeners' initializer; a throwing listener ends the
     * loop.
     */
    @EventHandlerMarker
    @ApiMember
    @DocReference(value = "E:Aspose.Html.Window.Impl.DOMWindow.OnOnline")
    private DOMEventHandler onlineHandler;
    /**
     * online property, routing listeners to the window under "online".
     */
    public final ItemList<DOMEventHandler> onlineListeners = new ItemList() {
        {
            onlineHandler = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler listener = (DOMEventHandler) iterator.next();
                        listener.invoke(sender, event);
                    }
                }
            };
        }

        // Registers with capture false.
        public void addListener(DOMEventHandler item) {
            DOMWindow.this.addEventListener("online", item, false);
        }

        public void removeListener(DOMEventHandler item) {
            DOMWindow.this.removeEventListener("online", item, false);
        }

        @Override
        public void remove(MulticastDelegate2 delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate2 delegate) {
            addListener((DOMEventHandler) delegate);
        }
        public void remove(Object item) {
            removeListener((DOMEventHandler) item);
        }
        public void add(Object item) {
            addListener((DOMEventHandler) item);
        }
    };
    /**
     * Handler for pagehide, created during field initialization; it fans the event out over
     * pageHideListeners' items.
     */
    @EventHandlerMarker
    @ApiMember
    @DocReference(value = "E:Aspose.Html.Window.Impl.DOMWindow.OnPageHide")
    private DOMEventHandler pageHideHandler;
    /**
     * pagehide property, forwarding to the window under "pagehide" with capture false.
     */
    public final ItemList<DOMEventHandler> pageHideListeners = new ItemList() {
        {
            pageHideHandler = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler listener = (DOMEventHandler) iterator.next();
                        listener.invoke(sender, event);
                    }
                }
            };
        }

        // Registers on the enclosing window.
        public void addListener(DOMEventHandler item) {
            DOMWindow.this.addEventListener("pagehide", item, false);
        }

        public void removeListener(DOMEventHandler item) {
            DOMWindow.this.removeEventListener("pagehide", item, false);
        }

        @Override
        public void remove(MulticastDelegate2 delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate2 delegate) {
            addListener((DOMEventHandler) delegate);
        }
        public void remove(Object item) {
            removeListener((DOMEventHandler) item);
        }
        public void add(Object item) {
            addListener((DOMEventHandler) item);
        }
    };
    /**
     * Handler for pageshow, assigned by pageShowListeners' initializer; it invokes each listener
     * with the incoming sender.
     */
    @EventHandlerMarker
    @ApiMember
    @DocReference(value = "E:Aspose.Html.Window.Impl.DOMWindow.OnPageShow")
    private DOMEventHandler pageShowHandler;
    /**
     * pageshow property, whose add and remove go to the window under "pageshow".
     */
    public final ItemList<DOMEventHandler> pageShowListeners = new ItemList() {
        {
            pageShowHandler = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler listener = (DOMEventHandler) iterator.next();
                        listener.invoke(sender, event);
                    }
                }
            };
        }

        // Registers with capture false.
        public void addListener(DOMEventHandler item) {
            DOMWindow.this.addEventListener("pageshow", item, false);
        }

        public void removeListener(DOMEventHandler item) {
            DOMWindow.this.removeEventListener("pageshow", item, false);
        }

        @Override
        public void remove(MulticastDelegate2 delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate2 delegate) {
            addListener((DOMEventHandler) delegate);
        }
        public void remove(Object item) {
            removeListener((DOMEventHandler) item);
        }
        public void add(Object item) {
            addListener((DOMEventHandler) item);
        }
    };
    /**
     * Handler for pause, built with its list; it forwards each event to every pause listener.
     */
    @EventHandlerMarker
    @ApiMember
    @DocReference(value = "E:Aspose.Html.Window.Impl.DOMWindow.OnPause")
    private DOMEventHandler pauseHandler;
    /**
     * pause property, forwarding listeners to the window under "pause", capture false.
     */
    public final ItemList<DOMEventHandler> pauseListeners = new ItemList() {
        {
            pauseHandler = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler listener = (DOMEventHandler) iterator.next();
                        listener.invoke(sender, event);
                    }
                }
            };
        }

        // Registers under "pause".
        public void addListener(DOMEventHandler item) {
            DOMWindow.this.addEventListener("pause", item, false);
        }

        public void removeListener(DOMEventHandler item) {
            DOMWindow.this.removeEventListener("pause", item, false);
        }

        @Override
        public void remove(MulticastDelegate2 delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate2 delegate) {
            addListener((DOMEventHandler) delegate);
        }
        public void remove(Object item) {
            removeListener((DOMEventHandler) item);
        }
        public void add(Object item) {
            addListener((DOMEventHandler) item);
        }
    };
    /**
     * Handler for play, assigned by playListeners' initializer; it calls listeners in iterator
     * order.
     */
    @EventHandlerMarker
    @ApiMember
    @DocReference(value = "E:Aspose.Html.Window.Impl.DOMWindow.OnPlay")
    private DOMEventHandler playHandler;
    /**
     * play property, routing add and remove to the window under "play"; playing has its own list.
     */
    public final ItemList<DOMEventHandler> playListeners = new ItemList() {
        {
            playHandler = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler listener = (DOMEventHandler) iterator.next();
                        listener.invoke(sender, event);
                    }
                }
            };
        }

        // Registers with capture false.
        public void addListener(DOMEventHandler item) {
            DOMWindow.this.addEventListener("play", item, false);
        }

        public void removeListener(DOMEventHandler item) {
            DOMWindow.this.removeEventListener("play", item, false);
        }

        @Override
        public void remove(MulticastDelegate2 delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate2 delegate) {
            addListener((DOMEventHandler) delegate);
        }
        public void remove(Object item) {
            removeListener((DOMEventHandler) item);
        }
        public void add(Object item) {
            addListener((DOMEventHandler) item);
        }
    };
    /**
     * Handler for playing, created during field initialization; a listener exception stops the
     * loop.
     */
    @EventHandlerMarker
    @ApiMember
    @DocReference(value = "E:Aspose.Html.Window.Impl.DOMWindow.OnPlaying")
    private DOMEventHandler playingHandler;
    /**
     * playing property, forwarding to the window under "playing" with capture false.
     */
    public final ItemList<DOMEventHandler> playingListeners = new ItemList() {
        {
            playingHandler = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler listener = (DOMEventHandler) iterator.next();
                        listener.invoke(sender, event);
                    }
                }
            };
        }

        // Registers on the enclosing window.
        public void addListener(DOMEventHandler item) {
            DOMWindow.this.addEventListener("playing", item, false);
        }

        public void removeListener(DOMEventHandler item) {
            DOMWindow.this.removeEventListener("playing", item, false);
        }

        @Override
        public void remove(MulticastDelegate2 delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate2 delegate) {
            addListener((DOMEventHandler) delegate);
        }
        public void remove(Object item) {
            removeListener((DOMEventHandler) item);
        }
        public void add(Object item) {
            addListener((DOMEventHandler) item);
        }
    };
    /**
     * Handler for popstate, assigned by popStateListeners' initializer; it passes one event to
     * each listener.
     */
    @EventHandlerMarker
    @ApiMember
    @DocReference(value = "E:Aspose.Html.Window.Impl.DOMWindow.OnPopState")
    private DOMEventHandler popStateHandler;
    /**
     * popstate property, whose add and remove go to the window under "popstate".
     */
    public final ItemList<DOMEventHandler> popStateListeners = new ItemList() {
        {
            popStateHandler = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler listener = (DOMEventHandler) iterator.next();
                        listener.invoke(sender, event);
                    }
                }
            };
        }

        // Registers with capture false.
        public void addListener(DOMEventHandler item) {
            DOMWindow.this.addEventListener("popstate", item, false);
        }

        public void removeListener(DOMEventHandler item) {
            DOMWindow.this.removeEventListener("popstate", item, false);
        }

        @Override
        public void remove(MulticastDelegate2 delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate2 delegate) {
            addListener((DOMEventHandler) delegate);
        }
        public void remove(Object item) {
            removeListener((DOMEventHandler) item);
        }
        public void add(Object item) {
            addListener((DOMEventHandler) item);
        }
    };
    /**
     * Handler for progress, built with its list; it fans the event out over progressListeners'
     * items.
     */
    @EventHandlerMarker
    @ApiMember
    @DocReference(value = "E:Aspose.Html.Window.Impl.DOMWindow.OnProgress")
    private DOMEventHandler progressHandler;
    /**
     * progress property, forwarding listeners to the window under "progress", capture false.
     */
    public final ItemList<DOMEventHandler> progressListeners = new ItemList() {
        {
            progressHandler = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler listener = (DOMEventHandler) iterator.next();
                        listener.invoke(sender, event);
                    }
                }
            };
        }

        // Registers under "progress".
        public void addListener(DOMEventHandler item) {
            DOMWindow.this.addEventListener("progress", item, false);
        }

        public void removeListener(DOMEventHandler item) {
            DOMWindow.this.removeEventListener("progress", item, false);
        }

        @Override
        public void remove(MulticastDelegate2 delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate2 delegate) {
            addListener((DOMEventHandler) delegate);
        }
        public void remove(Object item) {
            removeListener((DOMEventHandler) item);
        }
        public void add(Object item) {
            addListener((DOMEventHandler) item);
        }
    };
    /**
     * Handler for ratechange, assigned by rateChangeListeners' initializer; it forwards sender and
     * event unchanged.
     */
    @EventHandlerMarker
    @ApiMember
    @DocReference(value = "E:Aspose.Html.Window.Impl.DOMWindow.OnRateChange")
    private DOMEventHandler rateChangeHandler;
    /**
     * ratechange property, routing add and remove to the window under "ratechange".
     */
    public final ItemList<DOMEventHandler> rateChangeListeners = new ItemList() {
        {
            rateChangeHandler = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler listener = (DOMEventHandler) iterator.next();
                        listener.invoke(sender, event);
                    }
                }
            };
        }

        // Registers with capture false.
        public void addListener(DOMEventHandler item) {
            DOMWindow.this.addEventListener("ratechange", item, false);
        }

        public void removeListener(DOMEventHandler item) {
            DOMWindow.this.removeEventListener("ratechange", item, false);
        }

        @Override
        public void remove(MulticastDelegate2 delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate2 delegate) {
            addListener((DOMEventHandler) delegate);
        }
        public void remove(Object item) {
            removeListener((DOMEventHandler) item);
        }
        public void add(Object item) {
            addListener((DOMEventHandler) item);
        }
    };
    /**
     * Handler for reset, created during field initialization; it invokes each reset listener in
     * order.
     */
    @EventHandlerMarker
    @ApiMember
    @DocReference(value = "E:Aspose.Html.Window.Impl.DOMWindow.OnReset")
    private DOMEventHandler resetHandler;
    /**
     * reset property, forwarding to the window under "reset" with capture false.
     */
    public final ItemList<DOMEventHandler> resetListeners = new ItemList() {
        {
            resetHandler = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler listener = (DOMEventHandler) iterator.next();
                        listener.invoke(sender, event);
                    }
                }
            };
        }

        // Registers on the enclosing window.
        public void addListener(DOMEventHandler item) {
            DOMWindow.this.addEventListener("reset", item, false);
        }

        public void removeListener(DOMEventHandler item) {
            DOMWindow.this.removeEventListener("reset", item, false);
        }

        @Override
        public void remove(MulticastDelegate2 delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate2 delegate) {
            addListener((DOMEventHandler) delegate);
        }
        public void remove(Object item) {
            removeListener((DOMEventHandler) item);
        }
        public void add(Object item) {
            addListener((DOMEventHandler) item);
        }
    };
    /**
     * Handler for resize, assigned by resizeListeners' initializer; it calls each listener for
     * every event it receives.
     */
    @EventHandlerMarker
    @ApiMember
    @DocReference(value = "E:Aspose.Html.Window.Impl.DOMWindow.OnResize")
    private DOMEventHandler resizeHandler;
    /**
     * resize property, whose add and remove go to the window under "resize".
     */
    public final ItemList<DOMEventHandler> resizeListeners = new ItemList() {
        {
            resizeHandler = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler listener = (DOMEventHandler) iterator.next();
                        listener.invoke(sender, event);
                    }
                }
            };
        }

        // Registers with capture false.
        public void addListener(DOMEventHandler item) {
            DOMWindow.this.addEventListener("resize", item, false);
        }

        public void removeListener(DOMEventHandler item) {
            DOMWindow.this.removeEventListener("resize", item, false);
        }

        @Override
        public void remove(MulticastDelegate2 delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate2 delegate) {
            addListener((DOMEventHandler) delegate);
        }
        public void remove(Object item) {
            removeListener((DOMEventHandler) item);
        }
        public void add(Object item) {
            addListener((DOMEventHandler) item);
        }
    };
    /**
     * Handler for scroll, built with its list; a listener that throws ends the loop.
     */
    @EventHandlerMarker
    @ApiMember
    @DocReference(value = "E:Aspose.Html.Window.Impl.DOMWindow.OnScroll")
    private DOMEventHandler scrollHandler;
    /**
     * scroll property, forwarding listeners to the window under "scroll", capture false.
     */
    public final ItemList<DOMEventHandler> scrollListeners = new ItemList() {
        {
            scrollHandler = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler listener = (DOMEventHandler) iterator.next();
                        listener.invoke(sender, event);
                    }
                }
            };
        }

        // Registers under "scroll".
        public void addListener(DOMEventHandler item) {
            DOMWindow.this.addEventListener("scroll", item, false);
        }

        public void removeListener(DOMEventHandler item) {
            DOMWindow.this.removeEventListener("scroll", item, false);
        }

        @Override
        public void remove(MulticastDelegate2 delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate2 delegate) {
            addListener((DOMEventHandler) delegate);
        }
        public void remove(Object item) {
            removeListener((DOMEventHandler) item);
        }
        public void add(Object item) {
            addListener((DOMEventHandler) item);
        }
    };
    /**
     * Handler for seeked, assigned by seekedListeners' initializer; it passes one event to each
     * listener.
     */
    @EventHandlerMarker
    @ApiMember
    @DocReference(value = "E:Aspose.Html.Window.Impl.DOMWindow.OnSeeked")
    private DOMEventHandler seekedHandler;
    /**
     * seeked property, routing add and remove to the window under "seeked"; seeking has its own
     * list.
     */
    public final ItemList<DOMEventHandler> seekedListeners = new ItemList() {
        {
            seekedHandler = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler listener = (DOMEventHandler) iterator.next();
                        listener.invoke(sender, event);
                    }
                }
            };
        }

        // Registers with capture false.
        public void addListener(DOMEventHandler item) {
            DOMWindow.this.addEventListener("seeked", item, false);
        }

        public void removeListener(DOMEventHandler item) {
            DOMWindow.this.removeEventListener("seeked", item, false);
        }

        @Override
        public void remove(MulticastDelegate2 delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate2 delegate) {
            addListener((DOMEventHandler) delegate);
        }
        public void remove(Object item) {
            removeListener((DOMEventHandler) item);
        }
        public void add(Object item) {
            addListener((DOMEventHandler) item);
        }
    };
    /**
     * Handler for seeking, created during field initialization; it calls the seeking listeners in
     * order.
     */
    @EventHandlerMarker
    @ApiMember
    @DocReference(value = "E:Aspose.Html.Window.Impl.DOMWindow.OnSeeking")
    private DOMEventHandler seekingHandler;
    /**
     * seeking property, forwarding to the window under "seeking" with capture false.
     */
    public final ItemList<DOMEventHandler> seekingListeners = new ItemList() {
        {
            seekingHandler = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler listener = (DOMEventHandler) iterator.next();
                        listener.invoke(sender, event);
                    }
                }
            };
        }

        // Registers on the enclosing window.
        public void addListener(DOMEventHandler item) {
            DOMWindow.this.addEventListener("seeking", item, false);
        }

        public void removeListener(DOMEventHandler item) {
            DOMWindow.this.removeEventListener("seeking", item, false);
        }

        @Override
        public void remove(MulticastDelegate2 delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate2 delegate) {
            addListener((DOMEventHandler) delegate);
        }
        public void remove(Object item) {
            removeListener((DOMEventHandler) item);
        }
        public void add(Object item) {
            addListener((DOMEventHandler) item);
        }
    };
    /**
     * Handler for select, assigned by selectListeners' initializer; it fans the event out over the
     * list's items.
     */
    @EventHandlerMarker
    @ApiMember
    @DocReference(value = "E:Aspose.Html.Window.Impl.DOMWindow.OnSelect")
    private DOMEventHandler selectHandler;
    /**
     * select property, whose add and remove go to the window under "select".
     */
    public final ItemList<DOMEventHandler> selectListeners = new ItemList() {
        {
            selectHandler = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler listener = (DOMEventHandler) iterator.next();
                        listener.invoke(sender, event);
                    }
                }
            };
        }

        // Registers with capture false.
        public void addListener(DOMEventHandler item) {
            DOMWindow.this.addEventListener("select", item, false);
        }

        public void removeListener(DOMEventHandler item) {
            DOMWindow.this.removeEventListener("select", item, false);
        }

        @Override
        public void remove(MulticastDelegate2 delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate2 delegate) {
            addListener((DOMEventHandler) delegate);
        }
        public void remove(Object item) {
            removeListener((DOMEventHandler) item);
        }
        public void add(Object item) {
            addListener((DOMEventHandler) item);
        }
    };
    /**
     * Handler for show, built with its list; it forwards sender and event to each listener.
     */
    @EventHandlerMarker
    @ApiMember
    @DocReference(value = "E:Aspose.Html.Window.Impl.DOMWindow.OnShow")
    private DOMEventHandler showHandler;
    /**
     * show property, forwarding listeners to the window under "show", capture false.
     */
    public final ItemList<DOMEventHandler> showListeners = new ItemList() {
        {
            showHandler = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler listener = (DOMEventHandler) iterator.next();
                        listener.invoke(sender, event);
                    }
                }
            };
        }

        // Registers under "show"; pageshow is a separate list.
        public void addListener(DOMEventHandler item) {
            DOMWindow.this.addEventListener("show", item, false);
        }

        public void removeListener(DOMEventHandler item) {
            DOMWindow.this.removeEventListener("show", item, false);
        }

        @Override
        public void remove(MulticastDelegate2 delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate2 delegate) {
            addListener((DOMEventHandler) delegate);
        }
        public void remove(Object item) {
            removeListener((DOMEventHandler) item);
        }
        public void add(Object item) {
            addListener((DOMEventHandler) item);
        }
    };
    /**
     * Handler for stalled, assigned by stalledListeners' initializer; it calls listeners in
     * iterator order.
     */
    @EventHandlerMarker
    @ApiMember
    @DocReference(value = "E:Aspose.Html.Window.Impl.DOMWindow.OnStalled")
    private DOMEventHandler stalledHandler;
    /**
     * stalled property, routing add and remove to the window under "stalled".
     */
    public final ItemList<DOMEventHandler> stalledListeners = new ItemList() {
        {
            stalledHandler = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler listener = (DOMEventHandler) iterator.next();
                        listener.invoke(sender, event);
                    }
                }
            };
        }

        // Registers with capture false.
        public void addListener(DOMEventHandler item) {
            DOMWindow.this.addEventListener("stalled", item, false);
        }

        public void removeListener(DOMEventHandler item) {
            DOMWindow.this.removeEventListener("stalled", item, false);
        }

        @Override
        public void remove(MulticastDelegate2 delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate2 delegate) {
            addListener((DOMEventHandler) delegate);
        }
        public void remove(Object item) {
            removeListener((DOMEventHandler) item);
        }
        public void add(Object item) {
            addListener((DOMEventHandler) item);
        }
    };
    /**
     * Handler for storage, created during field initialization; a listener exception stops the
     * remaining calls.
     */
    @EventHandlerMarker
    @ApiMember
    @DocReference(value = "E:Aspose.Html.Window.Impl.DOMWindow.OnStorage")
    private DOMEventHandler storageHandler;
    /**
     * storage property, forwarding to the window under "storage" with capture false.
     */
    public final ItemList<DOMEventHandler> storageListeners = new ItemList() {
        {
            storageHandler = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler listener = (DOMEventHandler) iterator.next();
                        listener.invoke(sender, event);
                    }
                }
            };
        }

        // Registers on the enclosing window.
        public void addListener(DOMEventHandler item) {
            DOMWindow.this.addEventListener("storage", item, false);
        }

        public void removeListener(DOMEventHandler item) {
            DOMWindow.this.removeEventListener("storage", item, false);
        }

        @Override
        public void remove(MulticastDelegate2 delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate2 delegate) {
            addListener((DOMEventHandler) delegate);
        }
        public void remove(Object item) {
            removeListener((DOMEventHandler) item);
        }
        public void add(Object item) {
            addListener((DOMEventHandler) item);
        }
    };
    /**
     * Handler for submit, assigned by submitListeners' initializer; it passes one event to each
     * submit listener.
     */
    @EventHandlerMarker
    @ApiMember
    @DocReference(value = "E:Aspose.Html.Window.Impl.DOMWindow.OnSubmit")
    private DOMEventHandler submitHandler;
    /**
     * submit property, whose add and remove go to the window under "submit".
     */
    public final ItemList<DOMEventHandler> submitListeners = new ItemList() {
        {
            submitHandler = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler listener = (DOMEventHandler) iterator.next();
                        listener.invoke(sender, event);
                    }
                }
            };
        }

        // Registers with capture false.
        public void addListener(DOMEventHandler item) {
            DOMWindow.this.addEventListener("submit", item, false);
        }

        public void removeListener(DOMEventHandler item) {
            DOMWindow.this.removeEventListener("submit", item, false);
        }

        @Override
        public void remove(MulticastDelegate2 delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate2 delegate) {
            addListener((DOMEventHandler) delegate);
        }
        public void remove(Object item) {
            removeListener((DOMEventHandler) item);
        }
        public void add(Object item) {
            addListener((DOMEventHandler) item);
        }
    };
    /**
     * Handler for suspend, built with its list; it invokes each listener in order.
     */
    @EventHandlerMarker
    @ApiMember
    @DocReference(value = "E:Aspose.Html.Window.Impl.DOMWindow.OnSuspend")
    private DOMEventHandler suspendHandler;
    /**
     * suspend property, forwarding listeners to the window under "suspend", capture false.
     */
    public final ItemList<DOMEventHandler> suspendListeners = new ItemList() {
        {
            suspendHandler = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler listener = (DOMEventHandler) iterator.next();
                        listener.invoke(sender, event);
                    }
                }
            };
        }

        // Registers under "suspend".
        public void addListener(DOMEventHandler item) {
            DOMWindow.this.addEventListener("suspend", item, false);
        }

        public void removeListener(DOMEventHandler item) {
            DOMWindow.this.removeEventListener("suspend", item, false);
        }

        @Override
        public void remove(MulticastDelegate2 delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate2 delegate) {
            addListener((DOMEventHandler) delegate);
        }
        public void remove(Object item) {
            removeListener((DOMEventHandler) item);
        }
        public void add(Object item) {
            addListener((DOMEventHandler) item);
        }
    };
    /**
     * Handler for timeupdate, assigned by timeUpdateListeners' initializer; it forwards each event
     * unchanged.
     */
    @EventHandlerMarker
    @ApiMember
    @DocReference(value = "E:Aspose.Html.Window.Impl.DOMWindow.OnTimeUpdate")
    private DOMEventHandler timeUpdateHandler;
    /**
     * timeupdate property, routing add and remove to the window under "timeupdate".
     */
    public final ItemList<DOMEventHandler> timeUpdateListeners = new ItemList() {
        {
            timeUpdateHandler = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler listener = (DOMEventHandler) iterator.next();
                        listener.invoke(sender, event);
                    }
                }
            };
        }

        // Registers with capture false.
        public void addListener(DOMEventHandler item) {
            DOMWindow.this.addEventListener("timeupdate", item, false);
        }

        public void removeListener(DOMEventHandler item) {
            DOMWindow.this.removeEventListener("timeupdate", item, false);
        }

        @Override
        public void remove(MulticastDelegate2 delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate2 delegate) {
            addListener((DOMEventHandler) delegate);
        }
        public void remove(Object item) {
            removeListener((DOMEventHandler) item);
        }
        public void add(Object item) {
            addListener((DOMEventHandler) item);
        }
    };
    /**
     * Handler for toggle, created during field initialization; it fans the event out over
     * toggleListeners' items.
     */
    @EventHandlerMarker
    @ApiMember
    @DocReference(value = "E:Aspose.Html.Window.Impl.DOMWindow.OnToggle")
    private DOMEventHandler toggleHandler;
    /**
     * toggle property, forwarding to the window under "toggle" with capture false.
     */
    public final ItemList<DOMEventHandler> toggleListeners = new ItemList() {
        {
            toggleHandler = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler listener = (DOMEventHandler) iterator.next();
                        listener.invoke(sender, event);
                    }
                }
            };
        }

        // Registers on the enclosing window.
        public void addListener(DOMEventHandler item) {
            DOMWindow.this.addEventListener("toggle", item, false);
        }

        public void removeListener(DOMEventHandler item) {
            DOMWindow.this.removeEventListener("toggle", item, false);
        }

        @Override
        public void remove(MulticastDelegate2 delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate2 delegate) {
            addListener((DOMEventHandler) delegate);
        }
        public void remove(Object item) {
            removeListener((DOMEventHandler) item);
        }
        public void add(Object item) {
            addListener((DOMEventHandler) item);
        }
    };
    /**
     * Handler for unload, assigned by unloadListeners' initializer; it calls each unload listener
     * in iterator order.
     */
    @EventHandlerMarker
    @ApiMember
    @DocReference(value = "E:Aspose.Html.Window.Impl.DOMWindow.OnUnload")
    private DOMEventHandler unloadHandler;
    /**
     * unload property, whose add and remove go to the window under "unload"; beforeunload has its
     * own list.
     */
    public final ItemList<DOMEventHandler> unloadListeners = new ItemList() {
        {
            unloadHandler = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler listener = (DOMEventHandler) iterator.next();
                        listener.invoke(sender, event);
                    }
                }
            };
        }

        // Registers with capture false, using the boolean form rather than the EventOptions used
        // for load.
        public void addListener(DOMEventHandler item) {
            DOMWindow.this.addEventListener("unload", item, false);
        }

        public void removeListener(DOMEventHandler item) {
            DOMWindow.this.removeEventListener("unload", item, false);
        }

        @Override
        public void remove(MulticastDelegate2 delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate2 delegate) {
            addListener((DOMEventHandler) delegate);
        }
        public void remove(Object item) {
            removeListener((DOMEventHandler) item);
        }
        public void add(Object item) {
            addListener((DOMEventHandler) item);
        }
    };
    /**
     * Handler for volumechange, built with its list; a throwing listener ends the loop.
     */
    @EventHandlerMarker
    @ApiMember
    @DocReference(value = "E:Aspose.Html.Window.Impl.DOMWindow.OnVolumeChange")
    private DOMEventHandler volumeChangeHandler;
    /**
     * volumechange property, forwarding listeners to the window under "volumechange", capture
     * false.
     */
    public final ItemList<DOMEventHandler> volumeChangeListeners = new ItemList() {
        {
            volumeChangeHandler = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler listener = (DOMEventHandler) iterator.next();
                        listener.invoke(sender, event);
                    }
                }
            };
        }

        // Registers under "volumechange".
        public void addListener(DOMEventHandler item) {
            DOMWindow.this.addEventListener("volumechange", item, false);
        }

        public void removeListener(DOMEventHandler item) {
            DOMWindow.this.removeEventListener("volumechange", item, false);
        }

        @Override
        public void remove(MulticastDelegate2 delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate2 delegate) {
            addListener((DOMEventHandler) delegate);
        }
        public void remove(Object item) {
            removeListener((DOMEventHandler) item);
        }
        public void add(Object item) {
            addListener((DOMEventHandler) item);
        }
    };
    /**
     * Handler for waiting, the last of the window's event lists; it is assigned by
     * waitingListeners' initializer and passes one event to each listener.
     */
    @EventHandlerMarker
    @ApiMember
    @DocReference(value = "E:Aspose.Html.Window.Impl.DOMWindow.OnWaiting")
    private DOMEventHandler waitingHandler;
    /**
     * waiting property, routing add and remove to the window under "waiting" with capture false.
     * Like every list above, its initializer runs before the constructor body.
     */
    public final ItemList<DOMEventHandler> waitingListeners = new ItemList() {
        {
            waitingHandler = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event event) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler listener = (DOMEventHandler) iterator.next();
                        listener.invoke(sender, event);
                    }
                }
            };
        }

        // Registers on the enclosing window through DOMWindow.this.
        public void addListener(DOMEventHandler item) {
            DOMWindow.this.addEventListener("waiting", item, false);
        }

        public void removeListener(DOMEventHandler item) {
            DOMWindow.this.removeEventListener("waiting", item, false);
        }

        @Override
        public void remove(MulticastDelegate2 delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate2 delegate) {
            addListener((DOMEventHandler) delegate);
        }
        public void remove(Object item) {
            removeListener((DOMEventHandler) item);
        }
        public void add(Object item) {
            addListener((DOMEventHandler) item);
        }
    };
}
