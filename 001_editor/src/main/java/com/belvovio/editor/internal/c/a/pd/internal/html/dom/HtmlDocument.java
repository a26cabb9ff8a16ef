/*
 * Models a DOM document: it is the root of the node tree, holds per-document services (cookies,
 * style sheets, a style container, the node iterator collection, a ready-state value) and exposes
 * the DOM Document API through methods tagged with DOMNameAttribute. Navigation empties the tree
 * under a class-wide lock and packs the request, any response and the flag bits into a
 * NavigationState. It then queues browsing-context tasks that fetch the response when none was
 * given and run a ResponseLoader, which resolves the character encoding and steps readyState from
 * loading to complete. A LoadWaiter listens for the window's load event to release the request and
 * response. The On... lists turn handler registration into addEventListener and
 * removeEventListener calls on this document under fixed event names. Element and attribute
 * creation goes through an IDOMFactory obtained from the DOM implementation.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom;

import com.belvovio.editor.internal.c.a.pd.internal.html.MimeType;
import com.belvovio.editor.internal.c.a.pd.internal.html.Url;
import com.belvovio.editor.internal.html.collections.HTMLCollection;
import com.belvovio.editor.internal.html.collections.NodeList;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNullableAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.IDocumentStyle;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.IStyleSheetList;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.DOMEventHandler;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.Event;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.IDocumentEvent;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.traversal.IDocumentTraversal;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.traversal.INodeFilter;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.traversal.INodeIterator;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.traversal.ITreeWalker;
import com.belvovio.editor.internal.html.dom.xpath.IXPathEvaluator;
import com.belvovio.editor.internal.html.dom.xpath.IXPathExpression;
import com.belvovio.editor.internal.html.dom.xpath.IXPathNSResolver;
import com.belvovio.editor.internal.html.dom.xpath.IXPathResult;
import com.belvovio.editor.internal.c.a.pd.internal.html.TagName;
import com.belvovio.editor.internal.c.a.pd.internal.html.l0y;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.RequestMessage;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.ResponseMessage;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.INetworkService;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.IUserAgentService;
import com.belvovio.editor.internal.c.a.pd.internal.html.window.IWindow;
import com.belvovio.editor.internal.c.a.pd.internal.html.window.Location;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.l3u;
import com.belvovio.editor.internal.c.a.pd.internal.convert.l30l;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Net.CookieContainer;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.jserrors.JsTypeError;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.MulticastDelegate2;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.ItemList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IAction;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.EventOptions;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.l7n;

import java.util.Iterator;
import com.belvovio.editor.internal.html.dom.Attr;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.dom.EventTarget;
import com.belvovio.editor.internal.html.dom.Node;

/**
 * Node subclass with node type 9 whose children form the document tree. The browsing context
 * passed to the constructor supplies the DOM implementation, the window, the network and the
 * services used for selectors, XPath, parse options and user-agent settings. A document serves as
 * its own owner for the nodes it creates, while getOwnerDocument reports null.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "Document")
public class HtmlDocument extends Node implements INonElementParentNode, IParentNode, IDocumentStyle, IDocumentEvent,
                                                  IDocumentTraversal, IXPathEvaluator {
    /**
     * The three ready-state values, which ResponseLoader sets in the order loading, interactive,
     * complete during one load.
     */
    public static final String READY_STATE_LOADING = "loading";
    public static final String READY_STATE_INTERACTIVE = "interactive";
    public static final String READY_STATE_COMPLETE = "complete";
    /**
     * Package-private rather than private because the static nested ResponseLoader and callers in
     * this package reach the context through a document reference.
     */
    final com.belvovio.editor.internal.c.a.pd.internal.html.DocumentBrowsingContext context;
    /**
     * Built in the constructor with this document; getComputedStyle forwards pseudo-element
     * lookups to it.
     */
    private final com.belvovio.editor.internal.c.a.pd.internal.l33l.l0p styleContainer;
    /**
     * One cookie container per document, created empty and handed out by getCookies; navigation
     * does not replace it.
     */
    private final CookieContainer cookieContainer;
    /**
     * Built once in the constructor around this document and returned unchanged by getStyleSheets.
     */
    private final IStyleSheetList styleSheets;
    /**
     * Tracks the dispose lifecycle so dispose(boolean) can tell a finished or running disposal
     * from a first call.
     */
    private final com.belvovio.editor.internal.c.a.pd.internal.disposal.DisposeState disposable = com.belvovio.editor.internal.c.a.pd.internal.disposal.Disposables.create();
    /**
     * Holder for the readyState string; getReadyState and setReadyState go through its lI
     * accessors and do not touch a plain field.
     */
    private final l3u<String> readyState;
    public long revision;


    /**
     * The constructor fills these name strings from DomConstants.InternedStrings.
     * strSignificantWhitespaceName and strSpace are not assigned there, so they stay null unless
     * code outside this constructor sets them.
     */
    public String strCDataSectionName;

    public String strCommentName;

    public String strDocumentFragmentName;

    /**
     * Interned "#document", which getNodeName returns as this node's name.
     */
    public String strDocumentName;

    public String strEntityName;

    public String strTextName;

    public String strReservedXml;

    public String strReservedXmlns;

    public String strReservedXhtmlns;

    public String strSignificantWhitespaceName;

    public String strSpace;
    public String strXml;
    public String strXmlns;


    public com.belvovio.editor.internal.c.a.pd.internal.script.ScriptHolder PendingRarsingBlockingScript;


    public com.belvovio.editor.internal.c.a.pd.internal.script.ScriptHolder CurrentScript;


    public int IgnoreDestructiveWritesCounter;


    /**
     * Set by the instance initializer of OnReadyStateChange during field initialization, so it is
     * non-null once construction finishes.
     */
    public DOMEventHandler OnReadyStateChangeDelegate;
    /**
     * Handlers added here are registered on the document for "readystatechange" events. The
     * ItemList is an anonymous subclass, so its add and remove overrides decide where a handler
     * goes.
     */
    public ItemList<DOMEventHandler> OnReadyStateChange = new ItemList() {
        {
            // Instance initializer of the anonymous list: it runs while HtmlDocument's own field
            // initializers run, after super(null) and before the constructor body, and writes the
            // outer field because the anonymous class is an inner class of the document.
            OnReadyStateChangeDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.Event arg) {
                    // Iterates the list's own items in order and calls each with the same sender
                    // and event. Nothing catches here, so a handler that throws stops the ones
                    // after it.
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, arg);
                    }
                }
            };
        }


        // Forwards to the document's event listener registry under "readystatechange".
        public void add(DOMEventHandler _value) {
            // EventOptions with afterNative set is used instead of the boolean form; only this
            // list and OnLoad register this way.
            EventOptions eventOptions = new EventOptions();
            eventOptions.setAfterNative(true);
            addEventListener("readystatechange", _value, eventOptions);
        }


        // Removal always uses the boolean form with false, whatever form add used.
        public void remove(DOMEventHandler _value) {
            removeEventListener("readystatechange", _value, false);
        }

        // The MulticastDelegate2 overloads narrow by cast, so a value that is not a
        // DOMEventHandler throws ClassCastException before any listener call.
        @Override
        public void remove(MulticastDelegate2 value) {
            remove((DOMEventHandler) value);
        }

        // Same cast as in remove, then the typed add above decides the event name and registration
        // form.
        @Override
        public void add(MulticastDelegate2 value) {
            add((DOMEventHandler) value);
        }
    };


    public DOMEventHandler OnAbortDelegate;
    /**
     * Maps handlers to "abort" listeners on this document, added and removed with the boolean form
     * false.
     */
    public ItemList<DOMEventHandler> OnAbort = new ItemList() {
        {
            OnAbortDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.Event arg) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, arg);
                    }
                }
            };
        }


        public void add(DOMEventHandler _value) {
            addEventListener("abort", _value, false);
        }


        public void remove(DOMEventHandler _value) {
            removeEventListener("abort", _value, false);
        }

        @Override
        public void remove(MulticastDelegate2 value) {
            remove((DOMEventHandler) value);
        }

        @Override
        public void add(MulticastDelegate2 value) {
            add((DOMEventHandler) value);
        }
    };


    public DOMEventHandler OnBlurDelegate;
    /**
     * Maps handlers to "blur" listeners on this document; OnBlurDelegate fans an event out to the
     * list's items in order.
     */
    public ItemList<DOMEventHandler> OnBlur = new ItemList() {
        {
            OnBlurDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.Event arg) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, arg);
                    }
                }
            };
        }


        public void add(DOMEventHandler _value) {
            addEventListener("blur", _value, false);
        }


        public void remove(DOMEventHandler _value) {
            removeEventListener("blur", _value, false);
        }

        @Override
        public void remove(MulticastDelegate2 value) {
            remove((DOMEventHandler) value);
        }

        @Override
        public void add(MulticastDelegate2 value) {
            add((DOMEventHandler) value);
        }
    };


    public DOMEventHandler OnCancelDelegate;
    /**
     * Maps handlers to "cancel" listeners on this document using the false boolean form for both
     * add and remove.
     */
    public ItemList<DOMEventHandler> OnCancel = new ItemList() {
        {
            OnCancelDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.Event arg) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, arg);
                    }
                }
            };
        }


        public void add(DOMEventHandler _value) {
            addEventListener("cancel", _value, false);
        }


        public void remove(DOMEventHandler _value) {
            removeEventListener("cancel", _value, false);
        }

        @Override
        public void remove(MulticastDelegate2 value) {
            remove((DOMEventHandler) value);
        }

        @Override
        public void add(MulticastDelegate2 value) {
            add((DOMEventHandler) value);
        }
    };


    public DOMEventHandler OnCanplayDelegate;
    /**
     * Maps handlers to "canplay" listeners on this document; the MulticastDelegate2 overloads cast
     * to DOMEventHandler first.
     */
    public ItemList<DOMEventHandler> OnCanplay = new ItemList() {
        {
            OnCanplayDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.Event arg) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, arg);
                    }
                }
            };
        }


        public void add(DOMEventHandler _value) {
            addEventListener("canplay", _value, false);
        }


        public void remove(DOMEventHandler _value) {
            removeEventListener("canplay", _value, false);
        }

        @Override
        public void remove(MulticastDelegate2 value) {
            remove((DOMEventHandler) value);
        }

        @Override
        public void add(MulticastDelegate2 value) {
            add((DOMEventHandler) value);
        }
    };


    public DOMEventHandler OnCanPlayThroughDelegate;
    /**
     * Maps handlers to "canplaythrough" listeners on this document, registered and removed with
     * false.
     */
    public ItemList<DOMEventHandler> OnCanPlayThrough = new ItemList() {
        {
            OnCanPlayThroughDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.Event arg) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, arg);
                    }
                }
            };
        }


        public void add(DOMEventHandler _value) {
            addEventListener("canplaythrough", _value, false);
        }


        public void remove(DOMEventHandler _value) {
            removeEventListener("canplaythrough", _value, false);
        }

        @Override
        public void remove(MulticastDelegate2 value) {
            remove((DOMEventHandler) value);
        }

        @Override
        public void add(MulticastDelegate2 value) {
            add((DOMEventHandler) value);
        }
    };


    public DOMEventHandler OnChangeDelegate;
    /**
     * Maps handlers to "change" listeners on this document; OnChangeDelegate is assigned by this
     * list's initializer.
     */
    public ItemList<DOMEventHandler> OnChange = new ItemList() {
        {
            OnChangeDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.Event arg) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, arg);
                    }
                }
            };
        }


        public void add(DOMEventHandler _value) {
            addEventListener("change", _value, false);
        }


        public void remove(DOMEventHandler _value) {
            removeEventListener("change", _value, false);
        }

        @Override
        public void remove(MulticastDelegate2 value) {
            remove((DOMEventHandler) value);
        }

        @Override
        public void add(MulticastDelegate2 value) {
            add((DOMEventHandler) value);
        }
    };


    public DOMEventHandler OnClickDelegate;
    /**
     * Maps handlers to "click" listeners on this document with the boolean form false.
     */
    public ItemList<DOMEventHandler> OnClick = new ItemList() {
        {
            OnClickDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.Event arg) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, arg);
                    }
                }
            };
        }


        public void add(DOMEventHandler _value) {
            addEventListener("click", _value, false);
        }


        public void remove(DOMEventHandler _value) {
            removeEventListener("click", _value, false);
        }

        @Override
        public void remove(MulticastDelegate2 value) {
            remove((DOMEventHandler) value);
        }

        @Override
        public void add(MulticastDelegate2 value) {
            add((DOMEventHandler) value);
        }
    };


    public DOMEventHandler OnCueChangeDelegate;
    /**
     * Maps handlers to "cuechange" listeners on this document with the boolean form false.
     */
    public ItemList<DOMEventHandler> OnCueChange = new ItemList() {
        {
            OnCueChangeDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.Event arg) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, arg);
                    }
                }
            };
        }


        public void add(DOMEventHandler _value) {
            addEventListener("cuechange", _value, false);
        }


        public void remove(DOMEventHandler _value) {
            removeEventListener("cuechange", _value, false);
        }

        @Override
        public void remove(MulticastDelegate2 value) {
            remove((DOMEventHandler) value);
        }

        @Override
        public void add(MulticastDelegate2 value) {
            add((DOMEventHandler) value);
        }
    };


    public DOMEventHandler OnDblClickDelegate;
    /**
     * Maps handlers to "dblclick" listeners on this document; the event name differs from the
     * field name.
     */
    public ItemList<DOMEventHandler> OnDblClick = new ItemList() {
        {
            OnDblClickDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.Event arg) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, arg);
                    }
                }
            };
        }


        public void add(DOMEventHandler _value) {
            addEventListener("dblclick", _value, false);
        }


        public void remove(DOMEventHandler _value) {
            removeEventListener("dblclick", _value, false);
        }

        @Override
        public void remove(MulticastDelegate2 value) {
            remove((DOMEventHandler) value);
        }

        @Override
        public void add(MulticastDelegate2 value) {
            add((DOMEventHandler) value);
        }
    };


    public DOMEventHandler OnDurationChangeDelegate;
    /**
     * Maps handlers to "durationchange" listeners on this document with the boolean form false.
     */
    public ItemList<DOMEventHandler> OnDurationChange = new ItemList() {
        {
            OnDurationChangeDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.Event arg) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, arg);
                    }
                }
            };
        }


        public void add(DOMEventHandler _value) {
            addEventListener("durationchange", _value, false);
        }


        public void remove(DOMEventHandler _value) {
            removeEventListener("durationchange", _value, false);
        }

        @Override
        public void remove(MulticastDelegate2 value) {
            remove((DOMEventHandler) value);
        }

        @Override
        public void add(MulticastDelegate2 value) {
            add((DOMEventHandler) value);
        }
    };


    public DOMEventHandler OnEmptiedDelegate;
    /**
     * Maps handlers to "emptied" listeners on this document with the boolean form false.
     */
    public ItemList<DOMEventHandler> OnEmptied = new ItemList() {
        {
            OnEmptiedDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.Event arg) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, arg);
                    }
                }
            };
        }


        public void add(DOMEventHandler _value) {
            addEventListener("emptied", _value, false);
        }


        public void remove(DOMEventHandler _value) {
            removeEventListener("emptied", _value, false);
        }

        @Override
        public void remove(MulticastDelegate2 value) {
            remove((DOMEventHandler) value);
        }

        @Override
        public void add(MulticastDelegate2 value) {
            add((DOMEventHandler) value);
        }
    };


    public DOMEventHandler OnEndedDelegate;
    /**
     * Maps handlers to "ended" listeners on this document with the boolean form false.
     */
    public ItemList<DOMEventHandler> OnEnded = new ItemList() {
        {
            OnEndedDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.Event arg) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, arg);
                    }
                }
            };
        }


        public void add(DOMEventHandler _value) {
            addEventListener("ended", _value, false);
        }


        public void remove(DOMEventHandler _value) {
            removeEventListener("ended", _value, false);
        }

        @Override
        public void remove(MulticastDelegate2 value) {
            remove((DOMEventHandler) value);
        }

        @Override
        public void add(MulticastDelegate2 value) {
            add((DOMEventHandler) value);
        }
    };


    public DOMEventHandler OnErrorDelegate;
    /**
     * Maps handlers to "error" listeners on this document with the boolean form false.
     */
    public ItemList<DOMEventHandler> OnError = new ItemList() {
        {
            OnErrorDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.Event arg) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, arg);
                    }
                }
            };
        }


        public void add(DOMEventHandler _value) {
            addEventListener("error", _value, false);
        }


        public void remove(DOMEventHandler _value) {
            removeEventListener("error", _value, false);
        }

        @Override
        public void remove(MulticastDelegate2 value) {
            remove((DOMEventHandler) value);
        }

        @Override
        public void add(MulticastDelegate2 value) {
            add((DOMEventHandler) value);
        }
    };


    public DOMEventHandler OnFocusDelegate;
    /**
     * Maps handlers to "focus" listeners on this document with the boolean form false.
     */
    public ItemList<DOMEventHandler> OnFocus = new ItemList() {
        {
            OnFocusDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.Event arg) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, arg);
                    }
                }
            };
        }


        public void add(DOMEventHandler _value) {
            addEventListener("focus", _value, false);
        }


        public void remove(DOMEventHandler _value) {
            removeEventListener("focus", _value, false);
        }

        @Override
        public void remove(MulticastDelegate2 value) {
            remove((DOMEventHandler) value);
        }

        @Override
        public void add(MulticastDelegate2 value) {
            add((DOMEventHandler) value);
        }
    };


    public DOMEventHandler OnInputDelegate;
    /**
     * Maps handlers to "input" listeners on this document with the boolean form false.
     */
    public ItemList<DOMEventHandler> OnInput = new ItemList() {
        {
            OnInputDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.Event arg) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, arg);
                    }
                }
            };
        }


        public void add(DOMEventHandler _value) {
            addEventListener("input", _value, false);
        }


        public void remove(DOMEventHandler _value) {
            removeEventListener("input", _value, false);
        }

        @Override
        public void remove(MulticastDelegate2 value) {
            remove((DOMEventHandler) value);
        }

        @Override
        public void add(MulticastDelegate2 value) {
            add((DOMEventHandler) value);
        }
    };


    public DOMEventHandler OnInvalidDelegate;
    /**
     * Maps handlers to "invalid" listeners on this document with the boolean form false.
     */
    public ItemList<DOMEventHandler> OnInvalid = new ItemList() {
        {
            OnInvalidDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.Event arg) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, arg);
                    }
                }
            };
        }


        public void add(DOMEventHandler _value) {
            addEventListener("invalid", _value, false);
        }


        public void remove(DOMEventHandler _value) {
            removeEventListener("invalid", _value, false);
        }

        @Override
        public void remove(MulticastDelegate2 value) {
            remove((DOMEventHandler) value);
        }

        @Override
        public void add(MulticastDelegate2 value) {
            add((DOMEventHandler) value);
        }
    };


    public DOMEventHandler OnKeyDownDelegate;
    /**
     * Maps handlers to "keydown" listeners on this document with the boolean form false.
     */
    public ItemList<DOMEventHandler> OnKeyDown = new ItemList() {
        {
            OnKeyDownDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.Event arg) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, arg);
                    }
                }
            };
        }


        public void add(DOMEventHandler _value) {
            addEventListener("keydown", _value, false);
        }


        public void remove(DOMEventHandler _value) {
            removeEventListener("keydown", _value, false);
        }

        @Override
        public void remove(MulticastDelegate2 value) {
            remove((DOMEventHandler) value);
        }

        @Override
        public void add(MulticastDelegate2 value) {
            add((DOMEventHandler) value);
        }
    };


    public DOMEventHandler OnKeyPressDelegate;
    /**
     * Maps handlers to "keypress" listeners on this document with the boolean form false.
     */
    public ItemList<DOMEventHandler> OnKeyPress = new ItemList() {
        {
            OnKeyPressDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.Event arg) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, arg);
                    }
                }
            };
        }


        public void add(DOMEventHandler _value) {
            addEventListener("keypress", _value, false);
        }


        public void remove(DOMEventHandler _value) {
            removeEventListener("keypress", _value, false);
        }

        @Override
        public void remove(MulticastDelegate2 value) {
            remove((DOMEventHandler) value);
        }

        @Override
        public void add(MulticastDelegate2 value) {
            add((DOMEventHandler) value);
        }
    };


    public DOMEventHandler OnKeyUpDelegate;
    /**
     * Maps handlers to "keyup" listeners on this document with the boolean form false.
     */
    public ItemList<DOMEventHandler> OnKeyUp = new ItemList() {
        {
            OnKeyUpDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.Event arg) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, arg);
                    }
                }
            };
        }


        public void add(DOMEventHandler _value) {
            addEventListener("keyup", _value, false);
        }


        public void remove(DOMEventHandler _value) {
            removeEventListener("keyup", _value, false);
        }

        @Override
        public void remove(MulticastDelegate2 value) {
            remove((DOMEventHandler) value);
        }

        @Override
        public void add(MulticastDelegate2 value) {
            add((DOMEventHandler) value);
        }
    };


    public DOMEventHandler OnLoadDelegate;
    /**
     * Maps handlers to "load" listeners on this document. Like OnReadyStateChange, it registers
     * with afterNative options while removal uses false.
     */
    public ItemList<DOMEventHandler> OnLoad = new ItemList() {
        {
            OnLoadDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.Event arg) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, arg);
                    }
                }
            };
        }


        public void add(DOMEventHandler _value) {
            // afterNative is set here as in OnReadyStateChange; the other lists pass false
            // instead.
            EventOptions eventOptions = new EventOptions();
            eventOptions.setAfterNative(true);
            addEventListener("load", _value, eventOptions);
        }


        public void remove(DOMEventHandler _value) {
            removeEventListener("load", _value, false);
        }

        @Override
        public void remove(MulticastDelegate2 value) {
            remove((DOMEventHandler) value);
        }

        @Override
        public void add(MulticastDelegate2 value) {
            add((DOMEventHandler) value);
        }
    };


    public DOMEventHandler OnLoadedDataDelegate;
    /**
     * Maps handlers to "loadeddata" listeners on this document with the boolean form false.
     */
    public ItemList<DOMEventHandler> OnLoadedData = new ItemList() {
        {
            OnLoadedDataDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.Event arg) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, arg);
                    }
                }
            };
        }


        public void add(DOMEventHandler _value) {
            addEventListener("loadeddata", _value, false);
        }


        public void remove(DOMEventHandler _value) {
            removeEventListener("loadeddata", _value, false);
        }

        @Override
        public void remove(MulticastDelegate2 value) {
            remove((DOMEventHandler) value);
        }

        @Override
        public void add(MulticastDelegate2 value) {
            add((DOMEventHandler) value);
        }
    };


    public DOMEventHandler OnLoadedMetadataDelegate;
    /**
     * Maps handlers to "loadedmetadata" listeners on this document with the boolean form false.
     */
    public ItemList<DOMEventHandler> OnLoadedMetadata = new ItemList() {
        {
            OnLoadedMetadataDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.Event arg) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, arg);
                    }
                }
            };
        }


        public void add(DOMEventHandler _value) {
            addEventListener("loadedmetadata", _value, false);
        }


        public void remove(DOMEventHandler _value) {
            removeEventListener("loadedmetadata", _value, false);
        }

        @Override
        public void remove(MulticastDelegate2 value) {
            remove((DOMEventHandler) value);
        }

        @Override
        public void add(MulticastDelegate2 value) {
            add((DOMEventHandler) value);
        }
    };


    public DOMEventHandler OnLoadStartDelegate;
    /**
     * Maps handlers to "loadstart" listeners on this document with the boolean form false.
     */
    public ItemList<DOMEventHandler> OnLoadStart = new ItemList() {
        {
            OnLoadStartDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.Event arg) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, arg);
                    }
                }
            };
        }


        public void add(DOMEventHandler _value) {
            addEventListener("loadstart", _value, false);
        }


        public void remove(DOMEventHandler _value) {
            removeEventListener("loadstart", _value, false);
        }

        @Override
        public void remove(MulticastDelegate2 value) {
            remove((DOMEventHandler) value);
        }

        @Override
        public void add(MulticastDelegate2 value) {
            add((DOMEventHandler) value);
        }
    };


    public DOMEventHandler OnMouseDownDelegate;
    /**
     * Maps handlers to "mousedown" listeners on this document with the boolean form false.
     */
    public ItemList<DOMEventHandler> OnMouseDown = new ItemList() {
        {
            OnMouseDownDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.Event arg) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, arg);
                    }
                }
            };
        }


        public void add(DOMEventHandler _value) {
            addEventListener("mousedown", _value, false);
        }


        public void remove(DOMEventHandler _value) {
            removeEventListener("mousedown", _value, false);
        }

        @Override
        public void remove(MulticastDelegate2 value) {
            remove((DOMEventHandler) value);
        }

        @Override
        public void add(MulticastDelegate2 value) {
            add((DOMEventHandler) value);
        }
    };


    public DOMEventHandler OnMouseEnterDelegate;
    /**
     * Maps handlers to "mouseenter" listeners on this document with the boolean form false.
     */
    public ItemList<DOMEventHandler> OnMouseEnter = new ItemList() {
        {
            OnMouseEnterDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.Event arg) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, arg);
                    }
                }
            };
        }


        public void add(DOMEventHandler _value) {
            addEventListener("mouseenter", _value, false);
        }


        public void remove(DOMEventHandler _value) {
            removeEventListener("mouseenter", _value, false);
        }

        @Override
        public void remove(MulticastDelegate2 value) {
            remove((DOMEventHandler) value);
        }

        @Override
        public void add(MulticastDelegate2 value) {
            add((DOMEventHandler) value);
        }
    };


    public DOMEventHandler OnMouseLeaveDelegate;
    /**
     * Maps handlers to "mouseleave" listeners on this document with the boolean form false.
     */
    public ItemList<DOMEventHandler> OnMouseLeave = new ItemList() {
        {
            OnMouseLeaveDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.Event arg) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, arg);
                    }
                }
            };
        }


        public void add(DOMEventHandler _value) {
            addEventListener("mouseleave", _value, false);
        }


        public void remove(DOMEventHandler _value) {
            removeEventListener("mouseleave", _value, false);
        }

        @Override
        public void remove(MulticastDelegate2 value) {
            remove((DOMEventHandler) value);
        }

        @Override
        public void add(MulticastDelegate2 value) {
            add((DOMEventHandler) value);
        }
    };


    public DOMEventHandler OnMouseMoveDelegate;
    /**
     * Maps handlers to "mousemove" listeners on this document with the boolean form false.
     */
    public ItemList<DOMEventHandler> OnMouseMove = new ItemList() {
        {
            OnMouseMoveDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.Event arg) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, arg);
                    }
                }
            };
        }


        public void add(DOMEventHandler _value) {
            addEventListener("mousemove", _value, false);
        }


        public void remove(DOMEventHandler _value) {
            removeEventListener("mousemove", _value, false);
        }

        @Override
        public void remove(MulticastDelegate2 value) {
            remove((DOMEventHandler) value);
        }

        @Override
        public void add(MulticastDelegate2 value) {
            add((DOMEventHandler) value);
        }
    };


    public DOMEventHandler OnMouseOutDelegate;
    /**
     * Maps handlers to "mouseout" listeners on this document with the boolean form false.
     */
    public ItemList<DOMEventHandler> OnMouseOut = new ItemList() {
        {
            OnMouseOutDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.Event arg) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, arg);
                    }
                }
            };
        }


        public void add(DOMEventHandler _value) {
            addEventListener("mouseout", _value, false);
        }


        public void remove(DOMEventHandler _value) {
            removeEventListener("mouseout", _value, false);
        }

        @Override
        public void remove(MulticastDelegate2 value) {
            remove((DOMEventHandler) value);
        }

        @Override
        public void add(MulticastDelegate2 value) {
            add((DOMEventHandler) value);
        }
    };


    public DOMEventHandler OnMouseOverDelegate;
    /**
     * Maps handlers to "mouseover" listeners on this document with the boolean form false.
     */
    public ItemList<DOMEventHandler> OnMouseOver = new ItemList() {
        {
            OnMouseOverDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.Event arg) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, arg);
                    }
                }
            };
        }


        public void add(DOMEventHandler _value) {
            addEventListener("mouseover", _value, false);
        }


        public void remove(DOMEventHandler _value) {
            removeEventListener("mouseover", _value, false);
        }

        @Override
        public void remove(MulticastDelegate2 value) {
            remove((DOMEventHandler) value);
        }

        @Override
        public void add(MulticastDelegate2 value) {
            add((DOMEventHandler) value);
        }
    };


    public DOMEventHandler OnMouseUpDelegate;
    /**
     * Maps handlers to "mouseup" listeners on this document with the boolean form false.
     */
    public ItemList<DOMEventHandler> OnMouseUp = new ItemList() {
        {
            OnMouseUpDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.Event arg) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, arg);
                    }
                }
            };
        }


        public void add(DOMEventHandler _value) {
            addEventListener("mouseup", _value, false);
        }


        public void remove(DOMEventHandler _value) {
            removeEventListener("mouseup", _value, false);
        }

        @Override
        public void remove(MulticastDelegate2 value) {
            remove((DOMEventHandler) value);
        }

        @Override
        public void add(MulticastDelegate2 value) {
            add((DOMEventHandler) value);
        }
    };


    public DOMEventHandler OnMouseWheelDelegate;
    /**
     * Despite the field name, handlers here are registered for "wheel" events, not a "mousewheel"
     * name.
     */
    public ItemList<DOMEventHandler> OnMouseWheel = new ItemList() {
        {
            OnMouseWheelDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.Event arg) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, arg);
                    }
                }
            };
        }


        public void add(DOMEventHandler _value) {
            // The event name is "wheel", so removal must use the same name for a handler added
            // here to be found.
            addEventListener("wheel", _value, false);
        }


        public void remove(DOMEventHandler _value) {
            removeEventListener("wheel", _value, false);
        }

        @Override
        public void remove(MulticastDelegate2 value) {
            remove((DOMEventHandler) value);
        }

        @Override
        public void add(MulticastDelegate2 value) {
            add((DOMEventHandler) value);
        }
    };


    public DOMEventHandler OnPauseDelegate;
    /**
     * Maps handlers to "pause" listeners on this document with the boolean form false.
     */
    public ItemList<DOMEventHandler> OnPause = new ItemList() {
        {
            OnPauseDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.Event arg) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, arg);
                    }
                }
            };
        }


        public void add(DOMEventHandler _value) {
            addEventListener("pause", _value, false);
        }


        public void remove(DOMEventHandler _value) {
            removeEventListener("pause", _value, false);
        }

        @Override
        public void remove(MulticastDelegate2 value) {
            remove((DOMEventHandler) value);
        }

        @Override
        public void add(MulticastDelegate2 value) {
            add((DOMEventHandler) value);
        }
    };


    public DOMEventHandler OnPlayDelegate;
    /**
     * Maps handlers to "play" listeners on this document with the boolean form false.
     */
    public ItemList<DOMEventHandler> OnPlay = new ItemList() {
        {
            OnPlayDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.Event arg) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, arg);
                    }
                }
            };
        }


        public void add(DOMEventHandler _value) {
            addEventListener("play", _value, false);
        }


        public void remove(DOMEventHandler _value) {
            removeEventListener("play", _value, false);
        }

        @Override
        public void remove(MulticastDelegate2 value) {
            remove((DOMEventHandler) value);
        }

        @Override
        public void add(MulticastDelegate2 value) {
            add((DOMEventHandler) value);
        }
    };


    public DOMEventHandler OnPlayingDelegate;
    /**
     * Maps handlers to "playing" listeners on this document with the boolean form false.
     */
    public ItemList<DOMEventHandler> OnPlaying = new ItemList() {
        {
            OnPlayingDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.Event arg) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, arg);
                    }
                }
            };
        }


        public void add(DOMEventHandler _value) {
            addEventListener("playing", _value, false);
        }


        public void remove(DOMEventHandler _value) {
            removeEventListener("playing", _value, false);
        }

        @Override
        public void remove(MulticastDelegate2 value) {
            remove((DOMEventHandler) value);
        }

        @Override
        public void add(MulticastDelegate2 value) {
            add((DOMEventHandler) value);
        }
    };


    public DOMEventHandler OnProgressDelegate;
    /**
     * Maps handlers to "progress" listeners on this document with the boolean form false.
     */
    public ItemList<DOMEventHandler> OnProgress = new ItemList() {
        {
            OnProgressDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.Event arg) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, arg);
                    }
                }
            };
        }


        public void add(DOMEventHandler _value) {
            addEventListener("progress", _value, false);
        }


        public void remove(DOMEventHandler _value) {
            removeEventListener("progress", _value, false);
        }

        @Override
        public void remove(MulticastDelegate2 value) {
            remove((DOMEventHandler) value);
        }

        @Override
        public void add(MulticastDelegate2 value) {
            add((DOMEventHandler) value);
        }
    };


    public DOMEventHandler OnRateChangeDelegate;
    /**
     * Maps handlers to "ratechange" listeners on this document with the boolean form false.
     */
    public ItemList<DOMEventHandler> OnRateChange = new ItemList() {
        {
            OnRateChangeDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.Event arg) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, arg);
                    }
                }
            };
        }


        public void add(DOMEventHandler _value) {
            addEventListener("ratechange", _value, false);
        }


        public void remove(DOMEventHandler _value) {
            removeEventListener("ratechange", _value, false);
        }

        @Override
        public void remove(MulticastDelegate2 value) {
            remove((DOMEventHandler) value);
        }

        @Override
        public void add(MulticastDelegate2 value) {
            add((DOMEventHandler) value);
        }
    };


    public DOMEventHandler OnResetDelegate;
    /**
     * Maps handlers to "reset" listeners on this document with the boolean form false.
     */
    public ItemList<DOMEventHandler> OnReset = new ItemList() {
        {
            OnResetDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.Event arg) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, arg);
                    }
                }
            };
        }


        public void add(DOMEventHandler _value) {
            addEventListener("reset", _value, false);
        }


        public void remove(DOMEventHandler _value) {
            removeEventListener("reset", _value, false);
        }

        @Override
        public void remove(MulticastDelegate2 value) {
            remove((DOMEventHandler) value);
        }

        @Override
        public void add(MulticastDelegate2 value) {
            add((DOMEventHandler) value);
        }
    };


    public DOMEventHandler OnResizeDelegate;
    /**
     * Maps handlers to "resize" listeners on this document with the boolean form false.
     */
    public ItemList<DOMEventHandler> OnResize = new ItemList() {
        {
            OnResizeDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.Event arg) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, arg);
                    }
                }
            };
        }


        public void add(DOMEventHandler _value) {
            addEventListener("resize", _value, false);
        }


        public void remove(DOMEventHandler _value) {
            removeEventListener("resize", _value, false);
        }

        @Override
        public void remove(MulticastDelegate2 value) {
            remove((DOMEventHandler) value);
        }

        @Override
        public void add(MulticastDelegate2 value) {
            add((DOMEventHandler) value);
        }
    };


    public DOMEventHandler OnScrollDelegate;
    /**
     * Maps handlers to "scroll" listeners on this document with the boolean form false.
     */
    public ItemList<DOMEventHandler> OnScroll = new ItemList() {
        {
            OnScrollDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.Event arg) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, arg);
                    }
                }
            };
        }


        public void add(DOMEventHandler _value) {
            addEventListener("scroll", _value, false);
        }


        public void remove(DOMEventHandler _value) {
            removeEventListener("scroll", _value, false);
        }

        @Override
        public void remove(MulticastDelegate2 value) {
            remove((DOMEventHandler) value);
        }

        @Override
        public void add(MulticastDelegate2 value) {
            add((DOMEventHandler) value);
        }
    };


    public DOMEventHandler OnSeekedDelegate;
    /**
     * Maps handlers to "seeked" listeners on this document with the boolean form false.
     */
    public ItemList<DOMEventHandler> OnSeeked = new ItemList() {
        {
            OnSeekedDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.Event arg) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, arg);
                    }
                }
            };
        }


        public void add(DOMEventHandler _value) {
            addEventListener("seeked", _value, false);
        }


        public void remove(DOMEventHandler _value) {
            removeEventListener("seeked", _value, false);
        }

        @Override
        public void remove(MulticastDelegate2 value) {
            remove((DOMEventHandler) value);
        }

        @Override
        public void add(MulticastDelegate2 value) {
            add((DOMEventHandler) value);
        }
    };


    public DOMEventHandler OnSeekingDelegate;
    /**
     * Maps handlers to "seeking" listeners on this document with the boolean form false.
     */
    public ItemList<DOMEventHandler> OnSeeking = new ItemList() {
        {
            OnSeekingDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.Event arg) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, arg);
                    }
                }
            };
        }


        public void add(DOMEventHandler _value) {
            addEventListener("seeking", _value, false);
        }


        public void remove(DOMEventHandler _value) {
            removeEventListener("seeking", _value, false);
        }

        @Override
        public void remove(MulticastDelegate2 value) {
            remove((DOMEventHandler) value);
        }

        @Override
        public void add(MulticastDelegate2 value) {
            add((DOMEventHandler) value);
        }
    };


    public DOMEventHandler OnSelectDelegate;
    /**
     * Maps handlers to "select" listeners on this document with the boolean form false.
     */
    public ItemList<DOMEventHandler> OnSelect = new ItemList() {
        {
            OnSelectDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.Event arg) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, arg);
                    }
                }
            };
        }


        public void add(DOMEventHandler _value) {
            addEventListener("select", _value, false);
        }


        public void remove(DOMEventHandler _value) {
            removeEventListener("select", _value, false);
        }

        @Override
        public void remove(MulticastDelegate2 value) {
            remove((DOMEventHandler) value);
        }

        @Override
        public void add(MulticastDelegate2 value) {
            add((DOMEventHandler) value);
        }
    };


    public DOMEventHandler OnShowDelegate;
    /**
     * Maps handlers to "show" listeners on this document with the boolean form false.
     */
    public ItemList<DOMEventHandler> OnShow = new ItemList() {
        {
            OnShowDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.Event arg) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, arg);
                    }
                }
            };
        }


        public void add(DOMEventHandler _value) {
            addEventListener("show", _value, false);
        }


        public void remove(DOMEventHandler _value) {
            removeEventListener("show", _value, false);
        }

        @Override
        public void remove(MulticastDelegate2 value) {
            remove((DOMEventHandler) value);
        }

        @Override
        public void add(MulticastDelegate2 value) {
            add((DOMEventHandler) value);
        }
    };


    public DOMEventHandler OnStalledDelegate;
    /**
     * Maps handlers to "stalled" listeners on this document with the boolean form false.
     */
    public ItemList<DOMEventHandler> OnStalled = new ItemList() {
        {
            OnStalledDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.Event arg) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, arg);
                    }
                }
            };
        }


        public void add(DOMEventHandler _value) {
            addEventListener("stalled", _value, false);
        }


        public void remove(DOMEventHandler _value) {
            removeEventListener("stalled", _value, false);
        }

        @Override
        public void remove(MulticastDelegate2 value) {
            remove((DOMEventHandler) value);
        }

        @Override
        public void add(MulticastDelegate2 value) {
            add((DOMEventHandler) value);
        }
    };


    public DOMEventHandler OnSubmitDelegate;
    /**
     * Maps handlers to "submit" listeners on this document with the boolean form false.
     */
    public ItemList<DOMEventHandler> OnSubmit = new ItemList() {
        {
            OnSubmitDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.Event arg) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, arg);
                    }
                }
            };
        }


        public void add(DOMEventHandler _value) {
            addEventListener("submit", _value, false);
        }


        public void remove(DOMEventHandler _value) {
            removeEventListener("submit", _value, false);
        }

        @Override
        public void remove(MulticastDelegate2 value) {
            remove((DOMEventHandler) value);
        }

        @Override
        public void add(MulticastDelegate2 value) {
            add((DOMEventHandler) value);
        }
    };


    public DOMEventHandler OnSuspendDelegate;
    /**
     * Maps handlers to "suspend" listeners on this document with the boolean form false.
     */
    public ItemList<DOMEventHandler> OnSuspend = new ItemList() {
        {
            OnSuspendDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.Event arg) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, arg);
                    }
                }
            };
        }


        public void add(DOMEventHandler _value) {
            addEventListener("suspend", _value, false);
        }


        public void remove(DOMEventHandler _value) {
            removeEventListener("suspend", _value, false);
        }

        @Override
        public void remove(MulticastDelegate2 value) {
            remove((DOMEventHandler) value);
        }

        @Override
        public void add(MulticastDelegate2 value) {
            add((DOMEventHandler) value);
        }
    };


    public DOMEventHandler OnTimeUpdateDelegate;
    /**
     * Maps handlers to "timeupdate" listeners on this document with the boolean form false.
     */
    public ItemList<DOMEventHandler> OnTimeUpdate = new ItemList() {
        {
            OnTimeUpdateDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.Event arg) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, arg);
                    }
                }
            };
        }


        public void add(DOMEventHandler _value) {
            addEventListener("timeupdate", _value, false);
        }


        public void remove(DOMEventHandler _value) {
            removeEventListener("timeupdate", _value, false);
        }

        @Override
        public void remove(MulticastDelegate2 value) {
            remove((DOMEventHandler) value);
        }

        @Override
        public void add(MulticastDelegate2 value) {
            add((DOMEventHandler) value);
        }
    };


    public DOMEventHandler OnToggleDelegate;
    /**
     * Maps handlers to "toggle" listeners on this document with the boolean form false.
     */
    public ItemList<DOMEventHandler> OnToggle = new ItemList() {
        {
            OnToggleDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.Event arg) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, arg);
                    }
                }
            };
        }


        public void add(DOMEventHandler _value) {
            addEventListener("toggle", _value, false);
        }


        public void remove(DOMEventHandler _value) {
            removeEventListener("toggle", _value, false);
        }

        @Override
        public void remove(MulticastDelegate2 value) {
            remove((DOMEventHandler) value);
        }

        @Override
        public void add(MulticastDelegate2 value) {
            add((DOMEventHandler) value);
        }
    };


    public DOMEventHandler OnVolumeChangeDelegate;
    /**
     * Maps handlers to "volumechange" listeners on this document with the boolean form false.
     */
    public ItemList<DOMEventHandler> OnVolumeChange = new ItemList() {
        {
            OnVolumeChangeDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.Event arg) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, arg);
                    }
                }
            };
        }


        public void add(DOMEventHandler _value) {
            addEventListener("volumechange", _value, false);
        }


        public void remove(DOMEventHandler _value) {
            removeEventListener("volumechange", _value, false);
        }

        @Override
        public void remove(MulticastDelegate2 value) {
            remove((DOMEventHandler) value);
        }

        @Override
        public void add(MulticastDelegate2 value) {
            add((DOMEventHandler) value);
        }
    };


    public DOMEventHandler OnWaitingDelegate;
    /**
     * Maps handlers to "waiting" listeners on this document with the boolean form false, the last
     * of the event lists.
     */
    public ItemList<DOMEventHandler> OnWaiting = new ItemList() {
        {
            OnWaitingDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.Event arg) {
                    for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, arg);
                    }
                }
            };
        }


        public void add(DOMEventHandler _value) {
            addEventListener("waiting", _value, false);
        }


        public void remove(DOMEventHandler _value) {
            removeEventListener("waiting", _value, false);
        }

        @Override
        public void remove(MulticastDelegate2 value) {
            remove((DOMEventHandler) value);
        }

        @Override
        public void add(MulticastDelegate2 value) {
            add((DOMEventHandler) value);
        }
    };
    /**
     * Only stored and read back through the strictErrorChecking accessors; no method in this class
     * consults it.
     */
    private boolean strictErrorChecking;
    /**
     * Starts at 0 and is changed only through setQuirksMode.
     */
    private byte quirksMode = 0;
    /**
     * Package-private so loading code in this package can set it. createElement and
     * createAttribute compare it against fixed MimeType constants to decide on lower-casing.
     */
    MimeType contentType;
    /**
     * Null until ResponseLoader.resolveEncoding fills it. Nothing in navigate resets it, so it
     * carries over into later navigations of the same document; getCharacterSet dereferences it.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.l69p.l0p encoding;
    /**
     * May be null; write and writeLn then do nothing, while getParser dereferences it.
     */
    com.belvovio.editor.internal.c.a.pd.internal.documentloading.HtmlDocumentParser lsParser;
    /**
     * Cached cast of the DOM implementation, filled on first use by getDOMElementFactory.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.html.services.IDOMFactory factory;
    private IDOMImplementation implementation;
    /**
     * Null until setLocation is called; getDocumentURI, getOrigin and getBaseURI dereference it.
     */
    private Location location;
    /**
     * Collects the node iterators made by createNodeIterator; tree walkers are not recorded here.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.html.dom.traversal.NodeIteratorImpl.NodeIteratorCollection iterators;


    /**
     * Builds an empty document bound to the context. The browsing context must be non-null, since
     * its DOM implementation is read at once.
     */
    public HtmlDocument(com.belvovio.editor.internal.c.a.pd.internal.html.DocumentBrowsingContext context) {
        // The Node base gets null, so this node has no owning document of its own;
        // getOwnerDocument also returns null.
        super(null);
        this.context = context;
        // Set only here, which is why getDOMElementFactory may cache its cast for the document's
        // lifetime.
        setImplementation(context.getDOMImplementation());
        cookieContainer = new CookieContainer();
        setIterators(new com.belvovio.editor.internal.c.a.pd.internal.html.dom.traversal.NodeIteratorImpl.NodeIteratorCollection());
        // The style sheet list and the style container both receive this document, so `this`
        // escapes before the name strings and readyState below are assigned.
        styleSheets = new com.belvovio.editor.internal.html.collections.StyleSheetList(this);
        styleContainer = new com.belvovio.editor.internal.c.a.pd.internal.l33l.l0p(this);

        // Node names go through the shared intern table, so each name field holds the table's
        // instance for that text.
        strDocumentName = DomConstants.InternedStrings.intern("#document");
        strDocumentFragmentName = DomConstants.InternedStrings.intern("#document-fragment");
        strCommentName = DomConstants.InternedStrings.intern("#comment");
        strTextName = DomConstants.InternedStrings.intern("#text");
        strCDataSectionName = DomConstants.InternedStrings.intern("#cdata-section");
        strEntityName = DomConstants.InternedStrings.intern("#entity");
        strXmlns = DomConstants.InternedStrings.intern("xmlns");
        strXml = DomConstants.InternedStrings.intern("xml");
        // The reserved namespace URIs are interned the same way as the node names.
        strReservedXmlns = DomConstants.InternedStrings.intern(DomConstants.Namespaces.XMLNS);
        strReservedXml = DomConstants.InternedStrings.intern(DomConstants.Namespaces.XML);
        strReservedXhtmlns = DomConstants.InternedStrings.intern(DomConstants.Namespaces.XHTML);

        // readyState is created last, after every other field it might observe through the
        // document.
        readyState = new lh<>(this, "ReadyState", "readystatechange");
    }

    /**
     * Builds the document and at once starts navigation from an event-driven state, so the
     * constructor returns only after navigate has queued or run its load tasks.
     */
    public HtmlDocument(com.belvovio.editor.internal.c.a.pd.internal.html.DocumentBrowsingContext context, EventNavigationState eventState) {
        this(context);
        // An event is optional; when present it goes to EventMap.lI before any navigation work
        // starts.
        if (eventState.getEvent() != null) {
            EventMap.lI(eventState.getEvent());
        }
        // Resolves to the private navigate(NavigationState), since EventNavigationState extends
        // NavigationState. Whatever flags the caller set on eventState are used as they are.
        navigate(eventState);
    }

    /**
     * Treats the string as a URL or path resolved against the process working directory.
     */
    public void navigate(String uri) {
        // The base is the current directory plus the platform separator. Example: with working
        // directory /home/u on Unix, the base is "/home/u/", so a uri of "page.html" is read
        // relative to that folder.
        navigate(new Url(uri,
                StringUtil.concat(new Object[]{com.belvovio.editor.internal.c.a.ms.System.IO.Directory.getCurrentDirectory(),
                Character.valueOf(com.belvovio.editor.internal.c.a.ms.System.IO.Path.DirectorySeparatorChar)})));
    }

    /**
     * Builds a request suited to the document's runtime type and navigates with the release flag
     * set.
     */
    public void navigate(Url url) {
        NavigationState state = new NavigationState();
        // Flags 2 (FLAG_RELEASE_RESPONSE) without FLAG_DEFERRED: the LoadWaiter calls l0t at
        // construction and, on load, disposes both response and request.
        state.setFlags(NavigationState.FLAG_RELEASE_RESPONSE);
        // SVG documents use l42t.lI.lf and HTML documents use lI. A document of neither runtime
        // type leaves the request null, and navigation then continues with no request.
        if (TypeHelper.is(this, SVGDocument.class)) {
            state.setRequest(com.belvovio.editor.internal.c.a.pd.internal.l42t.lI.lf(url));
        } else if (TypeHelper.is(this, com.belvovio.editor.internal.c.a.pd.internal.html.HTMLDocument.class)) {
            state.setRequest(com.belvovio.editor.internal.c.a.pd.internal.l42t.lI.lI(url));
        }
        navigate(state);
    }

    /**
     * Same type dispatch and release flag as navigate(Url), with a referrer passed to the request
     * builder.
     */
    public void navigate(String uri, String referrer) {
        NavigationState state = new NavigationState();
        state.setFlags(NavigationState.FLAG_RELEASE_RESPONSE);
        if (TypeHelper.is(this, SVGDocument.class)) {
            state.setRequest(com.belvovio.editor.internal.c.a.pd.internal.l42t.lI.lf(uri, referrer));
        } else if (TypeHelper.is(this, com.belvovio.editor.internal.c.a.pd.internal.html.HTMLDocument.class)) {
            state.setRequest(com.belvovio.editor.internal.c.a.pd.internal.l42t.lI.lI(uri, referrer));
        }
        navigate(state);
    }

    /**
     * Same type dispatch and release flag, building the request around a stream with the given
     * referrer.
     */
    public void navigate(Stream stream, String referrer) {
        NavigationState state = new NavigationState();
        state.setFlags(NavigationState.FLAG_RELEASE_RESPONSE);
        if (TypeHelper.is(this, SVGDocument.class)) {
            state.setRequest(com.belvovio.editor.internal.c.a.pd.internal.l42t.lI.lf(stream, referrer));
        } else if (TypeHelper.is(this, com.belvovio.editor.internal.c.a.pd.internal.html.HTMLDocument.class)) {
            state.setRequest(com.belvovio.editor.internal.c.a.pd.internal.l42t.lI.lI(stream, referrer));
        }
        navigate(state);
    }

    /**
     * Flags stay 0, so the LoadWaiter does not dispose this request on load; the caller keeps
     * ownership of it.
     */
    public void navigate(RequestMessage request) {
        NavigationState state = new NavigationState();
        state.setRequest(request);
        navigate(state);
    }

    /**
     * The response is already present, so the network send step is replaced by an empty task; the
     * caller's flags decide deferral and request disposal.
     */
    public void navigate(ResponseMessage response, byte flags) {
        NavigationState state = new NavigationState();
        state.setRequest(response.getRequest());
        state.setResponse(response);
        state.setFlags(flags);
        navigate(state);
    }

    /**
     * Runs the whole navigation. It first tears down the current content, then registers the load
     * waiter and queues the fetch and parse tasks on the browsing context's lk() queue.
     */
    private void navigate(final NavigationState state) {
        // Locks on the class object, not the instance, so navigations of all documents in the
        // process run one at a time.
        synchronized (HtmlDocument.class) {
            // lk().lf() runs on the context before the old children are removed; lj(), lh().lI()
            // and lk().lI() follow the removal.
            context.lk().lf();
            // Removes the first child until none is left. Each removed child is disposed even if
            // removeChild throws, and such an exception ends the loop and the navigation.
            while (getFirstChild() != null) {
                Node child = getFirstChild();
                try {
                    removeChild(child);
                } finally {
                    if (child != null) {
                        child.dispose();
                    }
                }
            }
            context.lk().lj();
            context.lh().lI();
            context.lk().lI();
            // Hands this document to the browsing context before the waiter and tasks are set up.
            getBrowsingContext().lI(this);
            // Creating the waiter adds its load listener to the window at once and, without
            // FLAG_DEFERRED, also calls its l0t. The one-element array lets the anonymous actions
            // below reach it.
            final LoadWaiter[] waiters = {new LoadWaiter(this, state)};
            try {
                // One-element array so the anonymous actions can read and replace the current
                // task; Java lambdas and inner classes capture only effectively final locals.
                final com.belvovio.editor.internal.c.a.pd.internal.l35p.lt[] contexts = new com.belvovio.editor.internal.c.a.pd.internal.l35p.lt[1];
                // With no response yet, the first task sends the request through the context's
                // network and stores the result in the state for the loader to read.
                if (state.getResponse() == null) {
                    contexts[0] = getBrowsingContext().lk()
                            .lI(new IAction() {
                        @Override
                        public void invoke(Object arg) {
                            state.setResponse(HtmlDocument.this.getBrowsingContext().getNetwork().send(state.getRequest()));
                        }
                    });
                } else {
                    // A response is already in the state, so the first task is a no-op that only
                    // gives the chain a start point.
                    contexts[0] = getBrowsingContext().lk()
                            .lI(new IAction() {
                        @Override
                        public void invoke(Object arg) {
                        }
                    });
                }
                // Chains a continuation after the first task; the continuation builds the loader
                // only once that task has run, so the response is in place.
                contexts[0] = com.belvovio.editor.internal.c.a.pd.internal.l35j.lI.lI(contexts[0],
                        new IAction() {
                    @Override
                    public void invoke(Object arg) {
                        // The loader reads the response through the waiter's state, not through a
                        // captured local.
                        contexts[0] = new ResponseLoader(HtmlDocument.this, waiters[0]);
                        // Wraps the loader with an error action, so a failure while loading goes
                        // to the waiter instead of leaving it waiting.
                        contexts[0] = com.belvovio.editor.internal.c.a.pd.internal.l35j.lI.lf(contexts[0],
                                new IAction<Exception>() {
                            @Override
                            public void invoke(Exception error) {
                                // Records the exception on the waiter, then calls l0t, the same
                                // call the waiter makes on its own when loading finishes normally.
                                waiters[0].lI(error);
                                waiters[0].l0t();
                            }
                        });
                        // Queues the wrapped loader on the same lk() queue that runs the first
                        // task.
                        HtmlDocument.this.getBrowsingContext().lk().lI(contexts[0], 4);
                    }
                });
                // Passes whatever task the shared slot holds at this point to lk().lf, which
                // drives the chained work.
                getBrowsingContext().lk().lf(contexts[0]);
            } finally {
                // The waiter is disposed when this method returns or throws, whether or not the
                // load event has fired.
                if (waiters[0] != null) {
                    waiters[0].dispose();
                }
            }
        }
    }

    public CookieContainer getCookies() {
        return cookieContainer;
    }


    /**
     * Returns one static table held by the lf class, so every document shares the same name table.
     */
    public l30l getNameTable() {
        return com.belvovio.editor.internal.c.a.pd.internal.html.dom.lf.lj;
    }


    /**
     * A document has no owner document, so this returns null. Callers wanting a node's document
     * must special-case the document itself.
     */
    @Override
    public HtmlDocument getOwnerDocument() {
        return null;
    }

    /**
     * Same object as getBrowsingContext, typed as the wider IBrowsingContext interface.
     */
    public IBrowsingContext getContext() {
        return context;
    }


    public com.belvovio.editor.internal.c.a.pd.internal.html.DocumentBrowsingContext getBrowsingContext() {
        return context;
    }


    @DOMNameAttribute(name = "implementation")
    public IDOMImplementation getImplementation() {
        return implementation;
    }

    /**
     * Private, so the DOM implementation can only be set once from the constructor; the annotation
     * pairs it with the public getter under the same DOM name.
     */
    @DOMNameAttribute(name = "implementation")
    private void setImplementation(IDOMImplementation value) {
        implementation = value;
    }


    public Location getLocation() {
        return location;
    }

    public void setLocation(Location value) {
        location = value;
    }


    /**
     * Reads the current location, so setLocation must have been called first.
     */
    @DOMNameAttribute(name = "documentURI")
    public String getDocumentURI() {
        return getLocation().getHref();
    }


    /**
     * Taken from the location like documentURI, with the same requirement that a location is set.
     */
    @DOMNameAttribute(name = "origin")
    public String getOrigin() {
        return getLocation().getOrigin();
    }


    /**
     * Looks for a base element in the first head element and resolves its href against the
     * document location; without a usable one the location href itself is returned.
     */
    @Override
    public String getBaseURI() {
        // item(0) takes the first head element in document order, wherever it sits in the tree.
        Element head = getElementsByTagName(TagName.nameOf(DomConstants.HEAD)).item(0);
        if (head != null) {
            // Only base elements inside that head are considered, in document order.
            Iterator iterator = head
                    .getElementsByTagName(TagName.nameOf(DomConstants.HtmlTagNames.BASE)).iterator();
            try {
                while (iterator.hasNext()) {
                    String href = ((Element) iterator.next()).getAttribute("href");
                    // A base with a missing or empty href is skipped, so a later base can still
                    // supply the value.
                    if (!StringUtil.isNullOrEmpty(href)) {
                        try {
                            return getContext().getService(INetworkService.class).getUrlResolver()
                                    .resolve(getLocation().getHref(), href).getHref();
                        } catch (JsTypeError e) {
                            // an unresolvable href is skipped
                        }
                    }
                }
            } finally {
                // The collection's iterator is disposed only if it implements Disposable, and this
                // runs on return or exception alike.
                if (TypeHelper.is(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }
        // Reached when there is no head, no base with a non-empty href, or every base failed to
        // resolve.
        return getLocation().getHref();
    }


    @Override
    public String getNodeName() {
        return strDocumentName;
    }


    /**
     * 9 is DOCUMENT_NODE in the DOM node type numbering.
     */
    @Override
    public int getNodeType() {
        return 9;
    }


    /**
     * Returns the byte last set by setQuirksMode, 0 by default; no other method here reads it.
     */
    public byte getQuirksMode() {
        return quirksMode;
    }


    public void setQuirksMode(byte value) {
        quirksMode = value;
    }


    /**
     * Converts the resolved encoding through l0y.lb. It requires encoding to be set, which
     * resolveEncoding does during loading.
     */
    @DOMNameAttribute(name = "characterSet")
    public String getCharacterSet() {
        return l0y.lb(encoding.l0p());
    }


    /**
     * Returns the character encoding of the document, the same as characterSet.
     * 
     * @return the current encoding.
     */
    @DOMNameAttribute(name = "charset")
    public String getCharset() {
        return getCharacterSet();
    }


    /**
     * Returns the character encoding of the document, the same as characterSet.
     * 
     * @return the current encoding.
     */
    @DOMNameAttribute(name = "inputEncoding")
    public String getInputEncoding() {
        return getCharacterSet();
    }


    @DOMNameAttribute(name = "contentType")
    public String getContentType() {
        // The MimeType is converted back to text on each call, so the getter and setter round-trip
        // through MimeType.
        return MimeType.to_String(contentType);
    }


    @DOMNameAttribute(name = "contentType")
    public void setContentType(String value) {
        // Parses the string into a MimeType, which the createElement and createAttribute
        // comparisons then use.
        contentType = MimeType.to_MimeType(value);
    }


    @DOMNameAttribute(name = "readyState")
    public String getReadyState() {
        // Delegates to the readyState holder, so the value reflects the last setReadyState made by
        // the loader or other code.
        return readyState.lI();
    }


    @DOMNameAttribute(name = "readyState")
    public void setReadyState(String value) {
        // Goes through the holder, which was built with the property name "ReadyState" and event
        // name "readystatechange".
        readyState.lI(value);
    }

    /**
     * Same value as contentType, returned as the MimeType object without conversion to text.
     */
    public MimeType getMimeType() {
        return contentType;
    }


    /**
     * Scans the direct children only and returns the first one of node type 10
     * (DOCUMENT_TYPE_NODE), or null if there is none.
     */
    @DOMNameAttribute(name = "doctype")
    @DOMNullableAttribute
    public DocumentType getDoctype() {
        // The iterator is disposed in finally when it is Disposable, both on the match and on the
        // empty return.
        Iterator iterator = getChildNodes().iterator();
        try {
            Node childNode;
            do {
                if (!iterator.hasNext()) {
                    return null;
                }
                childNode = (Node) iterator.next();
            } while (childNode.getNodeType() != 10);
            return (DocumentType) childNode;
        } finally {
            if (TypeHelper.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }


    /**
     * Scans the direct children and returns the first of node type 1 (ELEMENT_NODE); a document
     * with only comments or a doctype gives null.
     */
    @DOMNameAttribute(name = "documentElement")
    public Element getDocumentElement() {
        Iterator iterator = getChildNodes().iterator();
        try {
            Node childNode;
            do {
                if (!iterator.hasNext()) {
                    return null;
                }
                childNode = (Node) iterator.next();
            } while (childNode.getNodeType() != 1);
            return (Element) childNode;
        } finally {
            if (TypeHelper.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }


    /**
     * Builds an element through the IDOMFactory. For three HTML-like content types the name is
     * lower-cased and put in the XHTML namespace; otherwise it keeps its case and has no
     * namespace.
     */
    @DOMNameAttribute(name = "createElement")
    public Element createElement(String tagName) {
        String nsUri = null;

        // Example: with contentType equal to one of lf.lu.ld, lI or lv, "SPAN" becomes "span" in
        // the XHTML namespace; with any other type, or a null one, "SPAN" stays "SPAN" with a null
        // namespace URI.
        if (MimeType.op_Equality(com.belvovio.editor.internal.c.a.pd.internal.html.dom.lf.lu.ld, contentType)
                || MimeType.op_Equality(com.belvovio.editor.internal.c.a.pd.internal.html.dom.lf.lu.lI, contentType)
                || MimeType.op_Equality(com.belvovio.editor.internal.c.a.pd.internal.html.dom.lf.lu.lv, contentType)) {
            // toLowerInvariant lower-cases without depending on the current locale.
            tagName = StringUtil.toLowerInvariant(tagName);
            nsUri = DomConstants.Namespaces.XHTML;
        }

        // QualifiedName.create gets the local name first, a null prefix, then the namespace chosen
        // above.
        QualifiedName qualName = QualifiedName.create(tagName, null, nsUri, this);
        return getDOMElementFactory().createElement(qualName, this);
    }


    /**
     * No lower-casing and no namespace inference here; the caller's namespace and qualified name
     * are passed to QualifiedName.create as given.
     */
    @DOMNameAttribute(name = "createElementNS")
    public Element createElementNS(String namespaceURI, String qualifiedName) {
        QualifiedName qualName = QualifiedName.create(namespaceURI, qualifiedName, this);
        return getDOMElementFactory().createElement(qualName, this);
    }


    @DOMNameAttribute(name = "createDocumentFragment")
    public DocumentFragment createDocumentFragment() {
        // The fragment is tied to this document from creation on, like the other node factories
        // below.
        return new DocumentFragment(this);
    }


    @DOMNameAttribute(name = "createTextNode")
    public Text createTextNode(String text) {
        // Creates the text node directly, without the element factory.
        return new Text(text, this);
    }


    @DOMNameAttribute(name = "createComment")
    public Comment createComment(String text) {
        // Creates the comment directly, bound to this document.
        return new Comment(text, this);
    }


    @DOMNameAttribute(name = "createCDATASection")
    public CDATASection createCDATASection(String text) {
        // Creates the CDATA section directly, bound to this document.
        return new CDATASection(text, this);
    }

    @DOMNameAttribute(name = "createProcessingInstruction")
    public ProcessingInstruction createProcessingInstruction(String target, String data) {
        // Creates the processing instruction directly from target and data.
        return new ProcessingInstruction(target, data, this);
    }


    /**
     * Checks the name, lower-cases it for two content types and creates a namespace-less attribute
     * through the factory.
     */
    @DOMNameAttribute(name = "createAttribute")
    public Attr createAttribute(String name) {
        // A name that fails XmlNameUtils.isXmlName raises an InvalidCharacterError through
        // ExceptionHelper before any lower-casing.
        if (!com.belvovio.editor.internal.c.a.pd.internal.utils.XmlNameUtils.isXmlName(name)) {
            com.belvovio.editor.internal.c.a.pd.internal.html.ExceptionHelper.throwInvalidCharacterError();
        }
        // Only lf.lu.lI and ld trigger lower-casing here, while createElement also includes lv.
        // Example: under lv, createElement("ID") gives "id" but createAttribute("ID") keeps "ID".
        if (MimeType.op_Equality(com.belvovio.editor.internal.c.a.pd.internal.html.dom.lf.lu.lI, contentType)
                || MimeType.op_Equality(com.belvovio.editor.internal.c.a.pd.internal.html.dom.lf.lu.ld, contentType)) {
            name = StringUtil.toLowerInvariant(name);
        }
        return createAttribute(QualifiedName.create(name, null, null, this));
    }


    @DOMNameAttribute(name = "createAttributeNS")
    public Attr createAttributeNS(String namespaceURI, String qualifiedName) {
        return createAttribute(QualifiedName.create(namespaceURI, qualifiedName, this));
    }

    /**
     * Shared by both attribute factories; the qualified name is built by the caller.
     */
    private Attr createAttribute(QualifiedName qualName) {
        return getDOMElementFactory().createAttr(qualName, this);
    }


    @DOMNameAttribute(name = "createEntityReference")
    public EntityReference createEntityReference(String name) {
        return new EntityReference(name, this);
    }


    @DOMNameAttribute(name = "createDocumentType")
    public DocumentType createDocumentType(String qualifiedName, String publicId, String systemId,
            String internalSubset) {
        // Delegates to the DOM implementation with the name and the two identifiers.
        return getImplementation().createDocumentType(qualifiedName, publicId, systemId);
    }


    /**
     * Returns a LiveHTMLCollection over this document filtered by an ElementNameFilter on the
     * given tag name; a new collection is built on each call.
     */
    @DOMNameAttribute(name = "getElementsByTagName")
    public HTMLCollection getElementsByTagName(String tagName) {
        return new com.belvovio.editor.internal.c.a.pd.internal.html.collections.LiveHTMLCollection(this,
                new com.belvovio.editor.internal.html.dom.traversal.filters.ElementNameFilter(tagName, "*"));
    }


    /**
     * Like getElementsByTagName, with the filter also matching the namespace URI.
     */
    @DOMNameAttribute(name = "getElementsByTagNameNS")
    public HTMLCollection getElementsByTagNameNS(String namespaceURI, String lName) {
        return new com.belvovio.editor.internal.c.a.pd.internal.html.collections.LiveHTMLCollection(this,
                new com.belvovio.editor.internal.html.dom.traversal.filters.ElementNameFilter(namespaceURI, lName, "*"));
    }


    /**
     * Gets the first element having the specified ID.
     * 
     * @param id
     *            The ID to track.
     * @return The first element having an equally matching ID or null.
     */
    @Override
    public Element getElementById(String id) {
        // whatToShow 1 is SHOW_ELEMENT, so only elements reach the IdNodeFilter. The first
        // nextNode from the root is the first match in document order, and the walker is disposed
        // afterwards.
        ITreeWalker walker = createTreeWalker(this, 1L,
                new com.belvovio.editor.internal.html.dom.traversal.filters.IdNodeFilter(id));
        try {
            return TypeHelper.as(walker.nextNode(), Element.class);
        } finally {
            if (walker != null) {
                walker.dispose();
            }
        }
    }


    /**
     * Gets a collection of all elements matching the given class names.
     * 
     * @param names
     *            The class names to match.
     * @return The live result collection.
     */
    @DOMNameAttribute(name = "getElementsByClassName")
    public HTMLCollection getElementsByClassName(String names) {
        // A fresh collection over this document is built on each call, with the class names passed
        // to ElementClassNameFilter unchanged.
        return new com.belvovio.editor.internal.c.a.pd.internal.html.collections.LiveHTMLCollection(this,
                new com.belvovio.editor.internal.html.dom.traversal.filters.ElementClassNameFilter(names));
    }

    /**
     * 0xFFFFFFFFL is SHOW_ALL. The L suffix keeps it 4294967295; an int literal would be -1 and
     * sign-extend to all 64 bits.
     */
    public final INodeIterator createNodeIterator(Node root) {
        return createNodeIterator(root, 0xFFFFFFFFL);
    }


    public final INodeIterator createNodeIterator(Node root, long whatToShow) {
        return createNodeIterator(root, whatToShow, null);
    }


    /**
     * A null root raises NotSupportedError. Each new iterator is added to the document's iterator
     * collection before it is returned.
     */
    @Override
    public INodeIterator createNodeIterator(Node root, long whatToShow, INodeFilter filter) {
        if (root == null) {
            com.belvovio.editor.internal.c.a.pd.internal.html.ExceptionHelper.throwNotSupportedError();
        }
        com.belvovio.editor.internal.c.a.pd.internal.html.dom.traversal.NodeIteratorImpl iter = new com.belvovio.editor.internal.c.a.pd.internal.html.dom.traversal.NodeIteratorImpl(root,
                whatToShow, filter);
        // Registration keeps a reference in getIterators(), so the iterator stays reachable
        // through the document as long as that collection holds it.
        getIterators().addItem(iter);
        return iter;
    }


    /**
     * Same SHOW_ALL default as createNodeIterator(Node).
     */
    public final ITreeWalker createTreeWalker(Node root) {
        return createTreeWalker(root, 0xFFFFFFFFL);
    }


    public final ITreeWalker createTreeWalker(Node root, long whatToShow) {
        return createTreeWalker(root, whatToShow, null);
    }


    /**
     * Same null check as createNodeIterator, but walkers are not added to the iterator collection.
     */
    @Override
    public ITreeWalker createTreeWalker(Node root, long whatToShow, INodeFilter filter) {
        if (root == null) {
            com.belvovio.editor.internal.c.a.pd.internal.html.ExceptionHelper.throwNotSupportedError();
        }
        return new com.belvovio.editor.internal.c.a.pd.internal.html.dom.traversal.TreeWalkerImpl(root, whatToShow, filter);
    }


    /**
     * Walker limited to elements; firstChild moves to the first element child of the document, or
     * null if there is none.
     */
    @Override
    public Element getFirstElementChild() {
        ITreeWalker walker = createTreeWalker(this, 1L, null);
        try {
            return TypeHelper.as(walker.firstChild(), Element.class);
        } finally {
            if (walker != null) {
                walker.dispose();
            }
        }
    }


    /**
     * Same element walker; lastChild moves to the last element child of the document.
     */
    @Override
    public Element getLastElementChild() {
        ITreeWalker walker = createTreeWalker(this, 1L, null);
        try {
            return TypeHelper.as(walker.lastChild(), Element.class);
        } finally {
            if (walker != null) {
                walker.dispose();
            }
        }
    }


    /**
     * Returns null when the document has no previous sibling; otherwise it asks an element-only
     * node iterator rooted at this document for previousNode.
     */
    @Override
    public Element getPreviousElementSibling() {
        if (getPreviousSibling() == null) {
            return null;
        }
        INodeIterator iterator = createNodeIterator(this, 1L, null);
        try {
            return TypeHelper.as(iterator.previousNode(), Element.class);
        } finally {
            if (iterator != null) {
                iterator.dispose();
            }
        }
    }


    /**
     * Returns null without a next sibling. Otherwise it iterates elements in the subtree rooted at
     * that sibling and returns the first, which is the sibling itself when it is an element.
     */
    @Override
    public Element getNextElementSibling() {
        if (getNextSibling() == null) {
            return null;
        }
        INodeIterator iterator = createNodeIterator(getNextSibling(), 1L, null);
        try {
            return TypeHelper.as(iterator.nextNode(), Element.class);
        } finally {
            if (iterator != null) {
                iterator.dispose();
            }
        }
    }


    @Override
    public int getChildElementCount() {
        // Builds a new children collection on each call and returns its length.
        return getChildren().getLength();
    }


    @Override
    public HTMLCollection getChildren() {
        // ChildrenFilter(this) limits the collection to elements directly under this document.
        return new com.belvovio.editor.internal.c.a.pd.internal.html.collections.LiveHTMLCollection(this,
                new com.belvovio.editor.internal.html.dom.traversal.filters.ChildrenFilter(this));
    }


    @Override
    public NodeList querySelectorAll(String selector) {
        // Selector matching is done by the context's lb() service, scoped to this document.
        return context.lb().lI(selector, this);
    }


    @Override
    public Element querySelector(String selector) {
        // Same service as querySelectorAll, returning a single element or null.
        return context.lb().lf(selector, this);
    }


    /**
     * Copies a node into this document. The source node stays where it is.
     */
    @DOMNameAttribute(name = "importNode")
    public Node importNode(Node externalNode, boolean deep) {
        // Null or a document node raises NotSupportedError, so documents cannot be imported.
        if (externalNode == null || externalNode.getNodeType() == 9) {
            com.belvovio.editor.internal.c.a.pd.internal.html.ExceptionHelper.throwNotSupportedError();
        }
        // deepClone receives the source node, this document as target, and true.
        return deepClone(externalNode, this, true);
    }


    @DOMNameAttribute(name = "xmlEncoding")
    private String getXmlEncoding() {
        return null;
    }


    @DOMNameAttribute(name = "xmlStandalone")
    public boolean getXmlStandalone() {
        return false;
    }


    @DOMNameAttribute(name = "xmlStandalone")
    public void setXmlStandalone(boolean value) {
    }


    @DOMNameAttribute(name = "xmlVersion")
    public String getXmlVersion() {
        return null;
    }


    @DOMNameAttribute(name = "xmlVersion")
    public void setXmlVersion(String value) {
    }


    @DOMNameAttribute(name = "strictErrorChecking")
    public boolean getStrictErrorChecking() {
        // Reports the flag last set by the setter, false by default.
        return strictErrorChecking;
    }


    @DOMNameAttribute(name = "strictErrorChecking")
    public void setStrictErrorChecking(boolean value) {
        strictErrorChecking = value;
    }


    /**
     * Moves a node into this document, detaching it from its old parent first; the same node
     * object is returned.
     */
    @DOMNameAttribute(name = "adoptNode")
    public Node adoptNode(Node externalNode) {
        // A null node throws NullPointerException here; a document node raises NotSupportedError.
        if (externalNode.getNodeType() == 9) {
            com.belvovio.editor.internal.c.a.pd.internal.html.ExceptionHelper.throwNotSupportedError();
        }
        // Type 11 is DOCUMENT_FRAGMENT_NODE. A fragment that is a ShadowRoot raises
        // HierarchyRequestError, while plain fragments may be adopted.
        if (externalNode.getNodeType() == 11
                && TypeHelper.is(externalNode, ShadowRoot.class)) {
            com.belvovio.editor.internal.c.a.pd.internal.html.ExceptionHelper.throwHierarchyRequestError();
        }
        // The old document is read before removal, since the check below compares against it.
        HtmlDocument oldDocument = externalNode.nodeDocument;
        if (externalNode.getParentNode() != null) {
            // Detaches the node even when it already belongs to this document.
            externalNode.getParentNode().removeChild(externalNode);
        }
        // The two-argument adoptNode from the base class runs only across documents; adopting a
        // node already in this document just detaches it.
        if (this != oldDocument) {
            adoptNode(externalNode, this);
        }
        return externalNode;
    }


    @DOMNameAttribute(name = "renameNode")
    private Node renameNode(Node node, String namespaceURI, String name) {
        throw new l7n();
    }


    @Override
    public Event createEvent(String eventType) {
        // Delegates to Event.createEventByType with the given type name.
        return Event.createEventByType(eventType);
    }


    @DOMNameAttribute(name = "write")
    public void write(String... text) {
        // Without an active parser the text is dropped silently.
        if (lsParser != null) {
            lsParser.write(text);
        }
    }


    @DOMNameAttribute(name = "writeln")
    public void writeLn(String... text) {
        // Same as write, but sent through writeLines on the parser.
        if (lsParser != null) {
            lsParser.writeLines(text);
        }
    }

    @DOMNameAttribute(name = "defaultView")
    public IWindow getDefaultView() {
        // Returns null when the document has no context.
        return context != null ? context.getWindow() : null;
    }


    @Override
    public IXPathExpression createExpression(String expression, IXPathNSResolver resolver) {
        // Compiles through the context's l0l service with this document and the resolver.
        return context.getService(com.belvovio.editor.internal.c.a.pd.internal.html.services.l0l.class).lI(expression, this,
                resolver);
    }


    @Override
    public IXPathNSResolver createNSResolver(Node nodeResolver) {
        // Built by the same l0l service, from the given node.
        return getContext().getService(com.belvovio.editor.internal.c.a.pd.internal.html.services.l0l.class).lI(nodeResolver);
    }


    @Override
    public IXPathResult evaluate(String expression, Node contextNode, IXPathNSResolver resolver,
            int type, Object result) {
        // Compiles a fresh expression on each call before evaluating it against the context node.
        return createExpression(expression, resolver).evaluate(contextNode, type, result);
    }


    @Override
    public IStyleSheetList getStyleSheets() {
        return styleSheets;
    }

    /**
     * Gives direct access to the container that getComputedStyle uses.
     */
    public com.belvovio.editor.internal.c.a.pd.internal.l33l.l0p getStyleContainer() {
        return styleContainer;
    }


    public com.belvovio.editor.internal.c.a.pd.internal.l33l.l0u getComputedStyle(String pseudoElt) {
        // Looks up computed style by pseudo-element name in the style container.
        return styleContainer.lI(pseudoElt);
    }

    public void renderTo(com.belvovio.editor.internal.c.a.pd.internal.html.rendering.l0t renderer) {

    }

    private com.belvovio.editor.internal.c.a.pd.internal.html.services.IDOMFactory getDOMElementFactory() {
        // The implementation is cast once and cached. A value that is not an IDOMFactory throws
        // ClassCastException on the first create call. The cache cannot go stale, because the
        // implementation is only set in the constructor.
        if (factory == null) {
            factory = (com.belvovio.editor.internal.c.a.pd.internal.html.services.IDOMFactory) getImplementation();
        }
        return factory;
    }

    public com.belvovio.editor.internal.c.a.pd.internal.html.dom.traversal.NodeIteratorImpl.NodeIteratorCollection getIterators() {
        // The same collection instance on every call; createNodeIterator adds to it.
        return iterators;
    }

    private void setIterators(com.belvovio.editor.internal.c.a.pd.internal.html.dom.traversal.NodeIteratorImpl.NodeIteratorCollection value) {
        iterators = value;
    }

    public com.belvovio.editor.internal.html.parser.tree.HtmlTreeBuilder2 getParser() {
        // Requires lsParser to be set, unlike write and writeLn, which check for null.
        return lsParser.getParser();
    }

    /**
     * Runs once: disposes the browsing context first and then the node tree through the base
     * class.
     */
    @Override
    protected void dispose(boolean disposing) {
        // A second or nested call, for example one reached while the context is being disposed,
        // returns at once.
        if (disposable.isDisposed() || disposable.isDisposing()) {
            return;
        }
        // The scope opened by beginFor is disposed in finally, so the state moves on even if
        // disposal throws.
        Disposable scope = disposable.beginFor(HtmlDocument.class);
        try {
            // The context goes first, before super.dispose releases the nodes.
            context.dispose();
            super.dispose(disposing);
        } finally {
            if (scope != null) {
                scope.dispose();
            }
        }
    }

    /**
     * Task that loads a received response into the document: it sets the ready state, resolves the
     * encoding into parse options and then marks loading done.
     */
    private static class ResponseLoader extends com.belvovio.editor.internal.c.a.pd.internal.l35p.lt {

        public ResponseLoader(final HtmlDocument document, final LoadWaiter waiter) {
            super(new IAction() {
                @Override
                public void invoke(Object arg) {
                    // prepares the parse options for the received response
                    document.setReadyState(READY_STATE_LOADING);
                    // Fresh parse options from the lk service, disposed in finally whether or not
                    // encoding resolution succeeds.
                    com.belvovio.editor.internal.c.a.pd.internal.documentloading.ParseOptions options = document.context
                            .getService(com.belvovio.editor.internal.c.a.pd.internal.html.services.lk.class).lf();
                    try {
                        // The response is taken from the waiter's state, which the first
                        // navigation task filled.
                        resolveEncoding(options, document, waiter.getState().getResponse());
                        // interactive and complete are set back to back once the encoding is
                        // resolved. If resolveEncoding throws, readyState stays "loading".
                        document.setReadyState(READY_STATE_INTERACTIVE);
                        document.setReadyState(READY_STATE_COMPLETE);
                    } finally {
                        if (options != null) {
                            options.dispose();
                        }
                    }
                }
            });
        }

        /**
         * Fills document.encoding from up to four sources in order, writes it into the options
         * and, for "about:string" requests, copies the content into the options as source. It
         * returns the same options object it received.
         */
        static com.belvovio.editor.internal.c.a.pd.internal.documentloading.ParseOptions resolveEncoding(com.belvovio.editor.internal.c.a.pd.internal.documentloading.ParseOptions options,
                HtmlDocument document, ResponseMessage response) {
            // The user-agent service is cast to UserAgentSettings; another implementation throws
            // ClassCastException here.
            com.belvovio.editor.internal.c.a.pd.internal.defaults.UserAgentSettings settings = (com.belvovio.editor.internal.c.a.pd.internal.defaults.UserAgentSettings) document.context
                    .getService(IUserAgentService.class);
            // Step one applies only when the charset or the language of the settings was changed, and only to a
            // charset that passes the l10l.lf and l0y.lf checks. It overwrites document.encoding
            // even when that was set by an earlier navigation.
            if (settings.isCharSetChanged() || settings.isLanguageChanged()) {
                if (!StringUtil.isNullOrEmpty(settings.getCharSet())) {
                    if (l0y.lf(settings.getCharSet())) {
                        document.encoding = l0y.lj(settings.getCharSet());
                    }
                }
            }
            // Steps two to four run only while encoding is null, so an encoding kept from an
            // earlier navigation wins unless step one replaces it.
            if (document.encoding == null) {
                // Step two: the charset parameter of the response Content-Type header, used when
                // non-empty and accepted by l0y.lf. Example: "text/html; charset=utf-8" gives
                // "utf-8" and skips steps three and four.
                String contentEnc = response.getHeaders().getContentType().getCharSet();
                if (!StringUtil.isNullOrEmpty(contentEnc)) {
                    if (l0y.lf(contentEnc)) {
                        document.encoding = l0y.lj(contentEnc);
                    }
                }
            }
            // Step three: separate parse options from the same service are given the response
            // content as a stream and passed through l40n.lu and l40n.lt, whose lI yields the
            // encoding or null.
            if (document.encoding == null) {
                com.belvovio.editor.internal.c.a.pd.internal.documentloading.ParseOptions keyOpt = document.context
                        .getService(com.belvovio.editor.internal.c.a.pd.internal.html.services.lk.class).lf();
                try {
                    // This reads the response content as a stream, once here and once more below
                    // if the request URI is "about:string".
                    keyOpt.setStream(response.getContent().readAsStream());
                    document.encoding = new com.belvovio.editor.internal.c.a.pd.internal.l40n.lt(
                            new com.belvovio.editor.internal.c.a.pd.internal.l40n.lu(keyOpt)).lI();
                } finally {
                    if (keyOpt != null) {
                        keyOpt.dispose();
                    }
                }
            }
            // Step four: the settings charset without the l0y.lf check, used when all earlier
            // steps left encoding null.
            if (document.encoding == null) {
                document.encoding = l0y.lj(settings.getCharSet());
            }
            // Requires encoding to be non-null at this point; its l0p value is written into the
            // options through lb.
            options.lb(document.encoding.l0p());
            // Only this exact request URI makes the loader put the content text into the options
            // as the source.
            if ("about:string".equals(response.getRequest().getRequestUri().getHref())) {
                options.setSource(response.getContent().readAsString());
            }
            return options;
        }
    }

    /**
     * Tracks one navigation's load. It holds the state, listens for the window's load event, and
     * on that event removes its listener and releases the response and, if flagged, the request.
     */
    public static class LoadWaiter extends com.belvovio.editor.internal.c.a.pd.internal.l35p.lh {
        /**
         * Set once in the constructor; ResponseLoader reads the response through getState.
         */
        private NavigationState navigationState;
        /**
         * Cleanup action run by onLoad; it captures the state and the listener arrays from the
         * constructor.
         */
        private IAction completion;

        public LoadWaiter(final HtmlDocument document, final NavigationState state) {
            setState(state);
            // The window is cast to EventTarget. The one-element arrays let the completion action
            // refer to a handler that is created after it.
            final EventTarget[] targets = new EventTarget[] { (EventTarget) document
                    .getBrowsingContext().getWindow() };
            final DOMEventHandler[] handler = new DOMEventHandler[1];
            // Built before the handler so the handler can call it through onLoad; it reads
            // handler[0] only when it runs, by which time the slot is filled.
            completion = new IAction() {
                @Override
                public void invoke(Object arg) {
                    // The listener is removed with the boolean form false even though it was added
                    // with afterNative options below.
                    targets[0].removeEventListener("load", handler[0], false);
                    // The response is disposed on every load, whatever the flags say.
                    state.getResponse().dispose();
                    // The 0xFF mask turns the byte into its unsigned int value before the bit
                    // test. FLAG_RELEASE_RESPONSE gates the request: flags 2 from navigate(Url)
                    // dispose it, flags 0 from navigate(RequestMessage) leave it to the caller.
                    if (((state.getFlags() & 0xFF) & NavigationState.FLAG_RELEASE_RESPONSE) == NavigationState.FLAG_RELEASE_RESPONSE) {
                        state.getRequest().dispose();
                    }
                    // With FLAG_DEFERRED, l0t is called here on load instead of in the
                    // constructor.
                    if (((state.getFlags() & 0xFF) & NavigationState.FLAG_DEFERRED) == NavigationState.FLAG_DEFERRED) {
                        LoadWaiter.this.l0t();
                    }
                }
            };

            // The load handler only forwards to onLoad, so the cleanup in completion runs once per
            // load event received.
            handler[0] = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.Event arg) {
                    LoadWaiter.this.onLoad();
                }
            };
            // The listener is added with afterNative options, like the document's own OnLoad
            // registrations.
            EventOptions eventOptions = new EventOptions();
            eventOptions.setAfterNative(true);
            targets[0].addEventListener("load", handler[0], eventOptions);

            // Without FLAG_DEFERRED, l0t runs now, during construction. Example: flags 3 gives 3 &
            // 1 = 1, so the call waits for the load event.
            if (((state.getFlags() & 0xFF) & NavigationState.FLAG_DEFERRED) == 0) {
                l0t();
            }
        }


        public NavigationState getState() {
            return navigationState;
        }

        private void setState(NavigationState value) {
            navigationState = value;
        }


        /**
         * Runs the completion with this waiter as argument; it can also be called directly,
         * without an actual load event.
         */
        public void onLoad() {
            completion.invoke((Object) this);
        }
    }

    /**
     * Mutable carrier for one navigation's request, response and flag bits, passed from navigate
     * to the LoadWaiter and ResponseLoader.
     */
    public static class NavigationState {
        /**
         * Bit values that may be combined: 1 defers the waiter's l0t to the load event, 2 makes
         * the waiter dispose the request on load.
         */
        public static final byte FLAG_DEFERRED = 1;
        public static final byte FLAG_RELEASE_RESPONSE = 2;
        private RequestMessage request;
        private ResponseMessage response;
        /**
         * Zero unless set, meaning neither behaviour applies.
         */
        private byte flags;


        public RequestMessage getRequest() {
            return request;
        }


        public void setRequest(RequestMessage value) {
            request = value;
        }


        public ResponseMessage getResponse() {
            return response;
        }


        public void setResponse(ResponseMessage value) {
            response = value;
        }


        public byte getFlags() {
            return flags;
        }


        public void setFlags(byte value) {
            flags = value;
        }
    }

    /**
     * NavigationState that also carries an event, used by the HtmlDocument constructor that takes
     * an EventNavigationState.
     */
    public static class EventNavigationState extends NavigationState {
        /**
         * Optional; the document constructor passes it to EventMap.lI only when it is non-null.
         */
        private com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.lb event;


        public com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.lb getEvent() {
            return event;
        }


        public void setEvent(com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.lb value) {
            event = value;
        }
    }
}
