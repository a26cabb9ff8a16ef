/*
 * Acts as one browsing context: it owns a document's network client, task scheduler, event
 * dispatcher, image cache, service container and mutation-observer list. Creating an instance
 * wires these helpers together, starts the task scheduler and registers the context with
 * ItemRegistry. Loading runs from a URL through a scheduled network send into loadDocument, which
 * builds and navigates the active document. DOM changes reported through queueMutationRecord are
 * matched against observer registrations on the target and its ancestors. The resulting records
 * are then delivered to every registered observer in one batched scheduler task. Disposal tears
 * the helpers down once and unregisters the context.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html;

import com.belvovio.editor.internal.c.a.pd.internal.disposal.DisposeState;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions2.DOMExceptionFactory;
import com.belvovio.editor.internal.html.collections.NodeListProvider;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomFactory;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.IBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.IDOMImplementation;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.MutationHandler;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants.MimeTypes;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants.Namespaces;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.ErrorEvent;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.Event;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.mutations.MutationObserver;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.mutations.MutationObserverInit;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.mutations.MutationRecord;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.INetwork;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.NetworkClient;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.RequestMessage;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.ResponseMessage;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.DOMImplementationService;
import com.belvovio.editor.internal.c.a.pd.internal.defaults.DefaultDeviceInformation;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.IDeviceInformationService;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.IService;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.IServiceProvider;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.ListenerBinder;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.SaveService;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.ServiceLocator;
import com.belvovio.editor.internal.c.a.pd.internal.html.window.IWindow;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.QueueType;
import com.belvovio.editor.internal.c.a.pd.internal.script.ElementUpdateListener;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IAction;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.dotnet.System.SystemException2;
import com.belvovio.editor.internal.c.a.pd.internal.mutations.MutationObserverCollection;
import com.belvovio.editor.internal.c.a.pd.internal.mutations.RegistrationList;
import com.belvovio.editor.internal.c.a.pd.internal.documentloading.HtmlDocumentParser;
import com.belvovio.editor.internal.c.a.pd.internal.documentloading.ParseOptions;
import com.belvovio.editor.internal.c.a.pd.internal.fonts5.FontSource2;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.JsProperty;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.async.ScheduledCallbacks;
import com.belvovio.editor.internal.c.a.pd.internal.async.TaskExecutor;
import com.belvovio.editor.internal.c.a.pd.internal.cache7.CacheEntry;
import com.belvovio.editor.internal.c.a.pd.internal.cache7.CacheStore;
import com.belvovio.editor.internal.c.a.pd.internal.encodings.StyleResolver;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Serves both as an event target (it dispatches the document-created event) and as a service
 * provider whose lookups go to its own ServiceContainer.
 */
public class DocumentBrowsingContext extends com.belvovio.editor.internal.html.dom.EventTarget implements IBrowsingContext, IServiceProvider {
    public final static String documentCreatedEventName = "document-created";
    private final static Object windowLock = new Object();
    /**
     * Tracks whether the mutation delivery task is already pending, so that many changes in a row
     * share one delivery pass.
     */
    private final QueueType microtaskQueue = new MutationMicrotaskQueue();
    /**
     * Guards disposal: dispose checks it first so that a second or re-entrant call returns without
     * tearing anything down twice.
     */
    private final DisposeState contextScope = com.belvovio.editor.internal.c.a.pd.internal.disposal.Disposables.create();
    /**
     * Keyed by URL and filled only by fetchResource; a stored null marks a failed request and is
     * returned as a hit.
     */
    private final Dictionary2<Url, FontSource2> responseCache;
    private IWindow window;
    private com.belvovio.editor.internal.c.a.pd.internal.html.services.ServiceContainer services;
    private Configuration configuration;
    private IDOMImplementation domImplementation;
    private MutationObserverCollection mutationObservers;
    private DefaultDeviceInformation deviceInformation;
    private int security;
    private DocumentBrowsingContext parentContext;
    private HtmlDocument activeDocument;
    private INetwork network;
    private StyleResolver resourceLoader;
    private ServiceLocator environmentInfo;
    private ScheduledCallbacks eventDispatcher;
    private TaskExecutor taskScheduler;
    private ImageCache<HTMLImageElement.ImageRequest> imageCache;
    private NodeListProvider collectionsFactory;
    /**
     * Shared by every context in the process and set once by the static initializer.
     */
    private static DomFactory domFactory;

    public static DomFactory getDomFactory() {
        return domFactory;
    }

    private static void setDomFactory(DomFactory value) {
        domFactory = value;
    }

    static {
        // Double-checked under ItemRegistry.lock so that only one MutationNotifier is installed
        // even when several threads load the class. ElementUpdateListener is subscribed at once,
        // so every notification reaches it from the start.
        if (DocumentBrowsingContext.getDomFactory() == null) {
            synchronized (ItemRegistry.lock) {
                if (DocumentBrowsingContext.getDomFactory() == null) {
                    DocumentBrowsingContext.setDomFactory(new MutationNotifier());
                    DocumentBrowsingContext.getDomFactory().subscribe(new ElementUpdateListener());
                }
            }
        }
    }

    /**
     * Takes the security value from the configuration itself.
     */
    public DocumentBrowsingContext(Configuration configuration) {
        this(configuration, configuration.getSecurity());
    }

    /**
     * Helpers are created before the scheduler starts, and NetworkClient, ScheduledCallbacks and
     * TaskExecutor all receive this context while it is still being built. Each of those fields
     * must therefore exist before a scheduled task can call back in.
     */
    public DocumentBrowsingContext(Configuration configuration, int securityFlag) {
        this.configuration = configuration;
        this.services = new com.belvovio.editor.internal.c.a.pd.internal.html.services.ServiceContainer(configuration.getContainer());
        this.setSecurity(securityFlag);
        this.setNetwork(new NetworkClient(this));
        this.setImageCache(new ImageCache<>(HTMLImageElement.ImageRequest.class));
        this.mutationObservers = new MutationObserverCollection();
        this.setEventDispatcher(new ScheduledCallbacks(this));
        this.setTaskScheduler(new TaskExecutor(this));
        // Registers a cache entry built from the configuration against this context in the shared
        // CacheStore.
        CacheEntry entry = CacheStore.getInstance().createEntry(configuration);
        CacheStore.getInstance().register(entry, this);
        // Once started, tasks queued by loadUrl or by mutation delivery can run.
        this.getTaskScheduler().start();
        ItemRegistry.register(this);
        this.responseCache = new Dictionary2<>();
    }

    @Override
    public DocumentBrowsingContext clone() {
        // Builds a new context, not a field copy; it shares the configuration and records this
        // context as its parent.
        return this.createChildContext(this.getSecurity());
    }

    public DocumentBrowsingContext createChildContext(int newSecurity) {
        // The child is given this context's getSecurity() value, with the same configuration.
        DocumentBrowsingContext clone = new DocumentBrowsingContext(this.configuration, this.getSecurity());
        clone.setParentContext(this);
        return clone;
    }

    @Override
    public int getSecurity() {
        return this.security;
    }

    private void setSecurity(int value) {
        this.security = value;
    }

    public DocumentBrowsingContext getParentContext() {
        return this.parentContext;
    }

    @JsProperty(name = "Parent")
    private void setParentContext(DocumentBrowsingContext value) {
        this.parentContext = value;
    }

    @Override
    @JsProperty(name = "DOMImplementation")
    public IDOMImplementation getDOMImplementation() {
        // Created lazily, on first use, through the DOMImplementationService from this context's
        // service container.
        if (this.domImplementation == null) {
            this.domImplementation = this.getService(
                    DOMImplementationService.class).createDOMImplementation(this);
        }
        return this.domImplementation;
    }

    @Override
    public HtmlDocument getActiveDocument() {
        return this.activeDocument;
    }

    public void setActiveDocument(HtmlDocument value) {
        this.activeDocument = value;
    }

    @Override
    public IWindow getWindow() {
        // Double-checked so the window is built once; the lock is static, so window creation in
        // every context in the process is serialized.
        if (this.window == null) {
            synchronized (windowLock) {
                if (this.window == null) {
                    this.window = this.getService(ListenerBinder.class)
                                      .createWindow(this);
                }
            }
        }
        return this.window;
    }

    @Override
    public INetwork getNetwork() {
        return this.network;
    }

    @JsProperty(name = "CollectionsFactory")
    public final NodeListProvider getCollectionsFactory() {
        return this.collectionsFactory;
    }

    @JsProperty(name = "CollectionsFactory")
    private void setCollectionsFactory(NodeListProvider value) {
        this.collectionsFactory = value;
    }

    private void setNetwork(INetwork value) {
        this.network = value;
    }

    public StyleResolver getResourceLoader() {
        return this.resourceLoader;
    }

    public void setResourceLoader(StyleResolver value) {
        this.resourceLoader = value;
    }

    public ServiceLocator getEnvironmentInfo() {
        return this.environmentInfo;
    }

    public void setEnvironmentInfo(ServiceLocator value) {
        this.environmentInfo = value;
    }

    public DisposeState getContextScope() {
        return this.contextScope;
    }

    /**
     * Returns at once; the request is sent and the document loaded later on the task scheduler,
     * and the resulting document is not passed back to the caller.
     */
    public void loadUrl(final Url url) {
        this.getTaskScheduler().scheduleAsync(new IAction() {
            @Override
            public void invoke(Object arg) {
                loadDocument(getNetwork().send(new RequestMessage(url)));
            }
        });
    }

    public void loadUrl(final String url) {
        this.getTaskScheduler().scheduleAsync(new IAction() {
            @Override
            public void invoke(Object arg) {
                loadDocument(getNetwork().send(new RequestMessage(url)));
            }
        });
    }

    /**
     * Runs synchronously and replaces the active document. A failed response throws a network
     * error naming the request URI before any document is created.
     */
    public HtmlDocument loadDocument(ResponseMessage response) {
        if (!response.isSuccess()) {
            throw DOMExceptionFactory.createNetworkError(
                    StringUtil.format("'{0}' could not be found.",
                                      new Object[]{response.getRequest().getRequestUri()}));
        }
        // Picks the XML namespace only when the response media type equals APPLICATION_XML; any
        // other media type yields an HTML document. For example, text/html leads to
        // Namespaces.HTML.
        String ns =
                MimeTypes.APPLICATION_XML.equals(response.getHeaders().getContentType()
                                              .getMediaType())
                    ? Namespaces.XML
                    : Namespaces.HTML;
        this.setActiveDocument(this.getDOMImplementation().createDocument(ns,
                                                                          StringUtil.EMPTY,
                                                                          null));
        // The document is created empty and then navigated with the response, so its content comes
        // from the response body.
        this.getActiveDocument().navigate(response, (byte) 3);
        // Fired only after navigation, so listeners see the filled active document.
        this.dispatchEvent(Event.createEvent(documentCreatedEventName));
        return this.getActiveDocument();
    }

    /**
     * Parses the expression as a fragment in the given context node. It needs an active document,
     * because the parser is chosen by that document's content type.
     */
    public Node evaluateExpression(Node context, String expression) {
        ParseOptions options =
                this.getService(SaveService.class).createParseOptions();
        options.setSource(expression);
        // A new parser is requested from SaveService on each call; parse options and parser are
        // not reused between calls.
        HtmlDocumentParser parser = (HtmlDocumentParser) this.getService(SaveService.class).createParser(this, 1, this.getActiveDocument().getContentType());
        return parser.parseFragment(options, context, 0);
    }

    /**
     * Adding an observer that is already listed does nothing, so an observer is invoked once per
     * delivery pass however often it is added.
     */
    public void addMutationObserver(MutationObserver observer) {
        if (!this.mutationObservers.containsItem(observer)) {
            this.mutationObservers.addItem(observer);
        }
    }

    /**
     * Child-list records carry no attribute name, namespace or old value.
     */
    public void queueChildListMutation(Node target,
                                       IGenericList<Node> added, IGenericList<Node> removed, Node nextSibling, Node previousSibling) {
        this.queueMutationRecord("childList", target, null, null,
                                 null, added, removed, nextSibling,
                                 previousSibling);
    }

    /**
     * Attribute records carry empty added/removed lists and no siblings.
     */
    public void queueAttributeMutation(Node target, String name, String namespace, String oldValue) {
        this.queueMutationRecord("attributes", target, name,
                                 namespace, oldValue, MutationRecord.EMPTY_NODES,
                                 MutationRecord.EMPTY_NODES, null, null);
    }

    /**
     * Walks from target up through each ancestor and checks every registration found on each node
     * against the change kind. It gathers at most one entry per observer, creates one
     * MutationRecord for each and queues the delivery task.
     */
    public void queueMutationRecord(String kind, Node target,
                                    String name, String namespace, String oldValue, IGenericList<Node> added,
                                    IGenericList<Node> removed, Node nextSibling, Node previousSibling) {
        Dictionary2<MutationObserver, String> interestedObservers = new Dictionary2<>();
        // The target itself always qualifies; an ancestor's registration only counts when its
        // options ask for the subtree.
        for (Node node = target; node != null; node = node.getParentNode()) {
            Iterator enumerator = node.getRegisteredObservers().iterator();
            try {
                while (enumerator.hasNext()) {
                    RegistrationList.Record record = (RegistrationList.Record) enumerator.next();
                    // Options are cloned per registration, so the checks below work on a copy and
                    // never on the registration's own object.
                    MutationObserverInit options = record.options.Clone();
                    if ((node != target) && !options.getSubtree()) {
                        continue;
                    }
                    if ("attributes".equals(kind) &&
                            !options.getAttributes()) {
                        continue;
                    }
                    // With an attribute filter set, a record passes only when the name is in the
                    // filter and the namespace is null. For example, filter ["class"] with a
                    // change to class and no namespace passes, while the same change with a
                    // namespace is skipped.
                    if ("attributes".equals(kind) &&
                            (options.getAttributeFilter() != null) &&
                            (!options.getAttributeFilter().containsItem(name) ||
                                    (namespace != null))) {
                        continue;
                    }
                    if ("characterData".equals(kind) &&
                            !options.getCharacterData()) {
                        continue;
                    }
                    if ("childList".equals(kind) &&
                            !options.getChildList()) {
                        continue;
                    }
                    MutationObserver observer = record.observer;
                    // An observer matched through several registrations, say on the target and on
                    // its parent, still gets a single record.
                    if (!interestedObservers.containsKey(observer)) {
                        interestedObservers.set_Item(observer, null);
                    }
                    // The old value is stored only when the matching registration asks for it. A
                    // later match without that option leaves a stored value in place, so if either
                    // registration wants old values, the record carries them.
                    if (("attributes".equals(kind) &&
                            options.getAttributeOldValue()) ||
                            ("characterData".equals(kind) &&
                                    options.getCharacterDataOldValue())) {
                        interestedObservers.set_Item(observer, oldValue);
                    }
                }
            } finally {
                if (TypeHelper.isInstance(enumerator, Disposable.class)) {
                    ((Disposable) enumerator).dispose();
                }
            }
        }
        // Each record gets the kind, target, node lists and siblings, and only its
        // observer-specific old value (or null).
        Iterator enumerator2 = interestedObservers.iterator();
        try {
            while (enumerator2.hasNext()) {
                KeyValuePair2<MutationObserver, String> pair =
                        (KeyValuePair2<MutationObserver, String>) enumerator2.next();
                MutationRecord record = new MutationRecord(kind, target, added,
                                                           removed, nextSibling, previousSibling, name, namespace, pair.getValue());
                pair.getKey().enqueue(record);
            }
        } finally {
            if (TypeHelper.isInstance(enumerator2, Disposable.class)) {
                ((Disposable) enumerator2).dispose();
            }
        }
        // Runs even when no observer matched, which only schedules a pass over the registered
        // observers.
        this.scheduleMutationMicrotask();
    }

    // Queues at most one pending microtask that notifies every registered observer.
    private void scheduleMutationMicrotask() {
        // Returns when a delivery task is already pending, so records queued in between join that
        // same pass.
        if (this.microtaskQueue.isQueued(
                MutationMicrotaskQueue.mutationCompoundQueueId)) {
            return;
        }
        this.microtaskQueue.enqueue(
                MutationMicrotaskQueue.mutationCompoundQueueId);
        this.getTaskScheduler().scheduleTask(new IAction() {
            @Override
            public void invoke(Object arg) {
                // The pending mark is cleared before observers run, so changes they make schedule
                // a fresh pass instead of being dropped.
                microtaskQueue.dequeue(
                        MutationMicrotaskQueue.mutationCompoundQueueId);
                // Iterates over a copy, so observers added or removed while callbacks run do not
                // disturb this pass.
                Iterator enumerator = new GenericList<>(
                        mutationObservers).iterator();
                try {
                    while (enumerator.hasNext()) {
                        final MutationObserver[] observerHolder = {(MutationObserver) enumerator.next()};
                        IAction invokeCallback = new IAction() {
                            @Override
                            public void invoke(Object arg) {
                                try {
                                    // Only SystemException2 is caught; it is turned into an
                                    // ErrorEvent on the active document so the remaining observers
                                    // still run.
                                    observerHolder[0].invoke();
                                } catch (SystemException2 error) {
                                    getActiveDocument().dispatchEvent(new ErrorEvent(error));
                                }
                            }
                        };
                        // Each observer callback is run through the scheduler's runNow, one after
                        // another, within this single task.
                        getTaskScheduler().runNow(invokeCallback);
                    }
                } finally {
                    if (TypeHelper
                            .isInstance(enumerator, Disposable.class)) {
                        ((Disposable) enumerator).dispose();
                    }
                }
            }
        }, 2);
    }

    /**
     * Event names the node's EventMap does not recognize are ignored; a recognized name has its
     * handler value replaced by the payload.
     */
    public void invokeEventHandler(Node node, String eventName, String payload) {
        if (node.EventMap.isEventName(eventName)) {
            node.EventMap.getEvent(eventName).setValue(payload);
        }
    }

    // Failed responses are cached as null so the same URL is not requested again.
    public FontSource2 fetchResource(Url url) {
        // The one-element array works as an out parameter for tryGetValue.
        FontSource2[] buffer = {null};
        boolean found = this.responseCache.tryGetValue(url, buffer);
        FontSource2 source = buffer[0];
        // A hit returns the cached value, which may be null for an earlier failure, without any
        // network call.
        if (found) {
            return source;
        }
        final RequestMessage request = new RequestMessage(url);
        try {
            final ResponseMessage response = this.getNetwork().send(request);
            try {
                if (response.isSuccess()) {
                    // Built from the response media type and the full body read as bytes; for an
                    // unsuccessful response source stays null.
                    source = new FontSource2(
                            response.getHeaders().getContentType()
                                    .getMediaType(),
                            response.getContent().readAsByteArray());
                }
                // Reached for success and failure alike; if send or reading the body throws,
                // nothing is cached and the exception propagates after disposal.
                this.responseCache.addItem(url, source);
            } finally {
                // The response is disposed before the request by the nested finally blocks.
                if (response != null) {
                    response.dispose();
                }
            }
        } finally {
            if (request != null) {
                request.dispose();
            }
        }
        return source;
    }

    /**
     * Loaded lazily from the IDeviceInformationService entry in the service container; the cast
     * assumes that service is a DefaultDeviceInformation.
     */
    public DefaultDeviceInformation getDeviceInformation() {
        if (this.deviceInformation == null) {
            this.deviceInformation = (DefaultDeviceInformation) this.getService(
                    IDeviceInformationService.class);
        }
        return this.deviceInformation;
    }

    /**
     * Also registers the value as the IDeviceInformationService, so service lookups and this
     * getter return the same object.
     */
    public void setDeviceInformation(DefaultDeviceInformation value) {
        this.deviceInformation = value;
        this.addService(this.deviceInformation, IDeviceInformationService.class);
    }

    @Override
    public <TService extends IService> TService getService(Class<TService> type) {
        return this.services.getService(type);
    }

    @Override
    public <TService extends IService> void addService(TService service, Class<TService> type) {
        this.services.addService(service, type);
    }

    public ScheduledCallbacks getEventDispatcher() {
        return this.eventDispatcher;
    }

    private void setEventDispatcher(ScheduledCallbacks value) {
        this.eventDispatcher = value;
    }

    public TaskExecutor getTaskScheduler() {
        return this.taskScheduler;
    }

    private void setTaskScheduler(TaskExecutor value) {
        this.taskScheduler = value;
    }

    public ImageCache<HTMLImageElement.ImageRequest> getImageCache() {
        return this.imageCache;
    }

    private void setImageCache(ImageCache<HTMLImageElement.ImageRequest> value) {
        this.imageCache = value;
    }

    /**
     * Runs its teardown once: further calls, or calls made during teardown, pass straight to the
     * base class.
     */
    @Override
    protected void dispose(boolean disposing) {
        if (disposing) {
            if (this.contextScope.isDisposing() ||
                    this.contextScope.isDisposed()) {
                return;
            }
            // The scope stays open for all of the teardown and is closed in finally even if a step
            // throws.
            Disposable scopeDisposable =
                    this.contextScope.beginFor(HtmlDocument.class);
            try {
                // Unregistered first, then the active document and window are disposed before the
                // services, network and task scheduler they may use, which go last.
                ItemRegistry.unregister(this);
                if (this.getActiveDocument() != null) {
                    this.getActiveDocument().dispose();
                    this.setActiveDocument(null);
                }
                if (this.window != null) {
                    this.window.dispose();
                    this.window = null;
                }
                if (this.mutationObservers != null) {
                    this.mutationObservers.clear();
                    this.mutationObservers = null;
                }
                if (this.getEventDispatcher() != null) {
                    this.getEventDispatcher().dispose();
                    this.setEventDispatcher(null);
                }
                this.configuration = null;
                if (this.services != null) {
                    this.services.dispose();
                    this.services = null;
                }
                if (this.getNetwork() != null) {
                    this.getNetwork().dispose();
                    this.setNetwork(null);
                }
                if (this.getTaskScheduler() != null) {
                    this.getTaskScheduler().dispose();
                    this.setTaskScheduler(null);
                }
            } finally {
                if (scopeDisposable != null) {
                    scopeDisposable.dispose();
                }
            }
        }
        super.dispose(disposing);
    }

    @Override
    public IBrowsingContext getParent() {
        return this.getParentContext();
    }

    /**
     * Registers one named queue id at class load time, and every instance builds on that same
     * TypeFactory.
     */
    private static class MutationMicrotaskQueue extends QueueType {
        public final static int mutationCompoundQueueId;
        private static AtomicReference<TypeFactory> queueTypeRef =
                new AtomicReference<>(
                        null);

        static {
            // mutationCompoundQueueId is the id that isQueued, enqueue and dequeue use for the
            // pending delivery mark.
            TypeFactory autoLock = new TypeFactory();
            mutationCompoundQueueId =
                    autoLock.register(
                            "MUTATION_OBSERVER_COMPOUND_MICROTASK_QUEUED");
            MutationMicrotaskQueue.queueTypeRef.set(autoLock);
        }

        public MutationMicrotaskQueue() {
            super(MutationMicrotaskQueue.queueTypeRef.get());
        }
    }

    /**
     * Fans every DOM notification out to each subscribed handler in subscription order; handlers
     * whose subscription was disposed return null and are skipped.
     */
    private static class MutationNotifier implements DomFactory {

        private final GenericList<MutationSubscription> subscriptions =
                new
                        GenericList<>();

        @Override
        public Disposable subscribe(MutationHandler handler) {
            MutationSubscription subscription =
                    new MutationSubscription(this, handler);
            this.subscriptions.addItem(subscription);
            return subscription;
        }

        private void unsubscribe(MutationSubscription subscription) {
            this.subscriptions.removeItem(subscription);
        }

        @Override
        public void onChildInserted(Node node, Node child) {
            Iterator enumerator = this.subscriptions.iterator();
            try {
                while (enumerator.hasNext()) {
                    MutationSubscription subscription = (MutationSubscription) enumerator.next();
                    if (subscription.getDocument() != null) {
                        subscription.getDocument().onChildInserted(node, child);
                    }
                }
            } finally {
                if (TypeHelper.isInstance(enumerator, Disposable.class)) {
                    ((Disposable) enumerator).dispose();
                }
            }
        }

        @Override
        public void onNodeAttached(Node node) {
            Iterator enumerator = this.subscriptions.iterator();
            try {
                while (enumerator.hasNext()) {
                    MutationSubscription subscription = (MutationSubscription) enumerator.next();
                    if (subscription.getDocument() != null) {
                        subscription.getDocument().onNodeAttached(node);
                    }
                }
            } finally {
                if (TypeHelper.isInstance(enumerator, Disposable.class)) {
                    ((Disposable) enumerator).dispose();
                }
            }
        }

        @Override
        public void onChildRemoved(Node oldParent, Node child, HtmlDocument document,
                                   boolean childrenChanged) {
            Iterator enumerator = this.subscriptions.iterator();
            try {
                while (enumerator.hasNext()) {
                    MutationSubscription subscription = (MutationSubscription) enumerator.next();
                    if (subscription.getDocument() != null) {
                        subscription.getDocument().onChildRemoved(oldParent,
                                                                  child, document, childrenChanged);
                    }
                }
            } finally {
                if (TypeHelper.isInstance(enumerator, Disposable.class)) {
                    ((Disposable) enumerator).dispose();
                }
            }
        }

        @Override
        public void onNodeDetached(Node oldParent, HtmlDocument document) {
            Iterator enumerator = this.subscriptions.iterator();
            try {
                while (enumerator.hasNext()) {
                    MutationSubscription subscription = (MutationSubscription) enumerator.next();
                    if (subscription.getDocument() != null) {
                        subscription.getDocument()
                                    .onNodeDetached(oldParent, document);
                    }
                }
            } finally {
                if (TypeHelper.isInstance(enumerator, Disposable.class)) {
                    ((Disposable) enumerator).dispose();
                }
            }
        }

        @Override
        public void onAttributeChanged(Element element, String name, String oldName, String oldValue,
                                       String newValue) {
            Iterator enumerator = this.subscriptions.iterator();
            try {
                while (enumerator.hasNext()) {
                    MutationSubscription subscription = (MutationSubscription) enumerator.next();
                    if (subscription.getDocument() != null) {
                        subscription.getDocument()
                                    .onAttributeChanged(element, name, oldName,
                                                        oldValue, newValue);
                    }
                }
            } finally {
                if (TypeHelper.isInstance(enumerator, Disposable.class)) {
                    ((Disposable) enumerator).dispose();
                }
            }
        }

        @Override
        public void onNodeMoved(Node node) {
            Iterator enumerator = this.subscriptions.iterator();
            try {
                while (enumerator.hasNext()) {
                    MutationSubscription subscription = (MutationSubscription) enumerator.next();
                    if (subscription.getDocument() != null) {
                        subscription.getDocument().onNodeMoved(node);
                    }
                }
            } finally {
                if (TypeHelper.isInstance(enumerator, Disposable.class)) {
                    ((Disposable) enumerator).dispose();
                }
            }
        }

        /**
         * Returned from subscribe; disposing it removes it from the notifier's list and stops
         * further delivery to its handler.
         */
        private final static class MutationSubscription implements Disposable {
            private MutationNotifier owner;
            private AtomicReference<MutationHandler> target =
                    new AtomicReference<>();

            public MutationSubscription(
                    MutationNotifier parent,
                    MutationHandler pipe) {
                this.owner = parent;
                this.target.set(pipe);
            }

            @Override
            public void dispose() {
                // getAndSet makes dispose idempotent: only the first call sees the handler and
                // unsubscribes, and later calls return early.
                MutationHandler pipe = this.target.getAndSet(null);
                if (pipe == null) {
                    return;
                }
                this.owner.unsubscribe(this);
                this.owner = null;
            }

            /**
             * Returns the subscribed handler, or null once disposed, which the notifier loops use
             * to skip it.
             */
            public MutationHandler getDocument() {
                return this.target.get();
            }
        }
    }
}
