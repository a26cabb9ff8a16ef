/*
 * Hosts one document at a time: the context owns a stack of dependency-injection service scopes, a
 * network client, timers and a task dispatcher, and resolves the DOM implementation, window,
 * logger, metrics and tracer on first use. The constructor turns each configured service into a
 * singleton factory and registers the context itself. It then pushes the root scope, creates
 * network, timers and dispatcher inside a child-context scope, and starts the event loop last.
 * Service lookups always go to the top of the scope stack, so a pushed scope shadows earlier ones
 * until its handle pops it. Navigation builds a new active document from a response and raises a
 * document-created event on the context. Mutation records are collected by walking from the target
 * node up to the root, queued on each interested observer, and delivered by at most one pending
 * dispatcher task per batch, while a process-wide observable fans DOM change notifications out to
 * its subscribers.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DocumentFragment;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.html.dom.DomModuleObservable;
import com.belvovio.editor.internal.html.dom.DomObserver;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.dom.EventTarget;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.IBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.IDOMImplementation;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants.MimeTypes;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants.Namespaces;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.ErrorEvent;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.Event;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.mutations.MutationObserver;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.mutations.MutationObserverInit;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.mutations.MutationRecord;
import com.belvovio.editor.internal.c.a.pd.internal.html.collections.CollectionsFactory;
import com.belvovio.editor.internal.c.a.pd.internal.html.collections.StaticNodeList;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.Network;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.INetwork;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.RequestMessage;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.ResponseMessage;
import com.belvovio.editor.internal.c.a.pd.internal.defaults.DefaultDeviceInformation;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.DomImplementationFactory;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.DomInitFactory;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.IDeviceInformationService;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.IJavaScriptEngine;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.IService;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.IServiceProvider;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.IWindowComponentsFactory;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.ParserFactory;
import com.belvovio.editor.internal.c.a.pd.internal.html.window.IWindow;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiConstant;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Constructed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Tuple;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Tuple2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.constfield;
import com.belvovio.editor.internal.c.a.pd.internal.common.ApplicationContext;
import com.belvovio.editor.internal.c.a.pd.internal.common.EnumFlags;
import com.belvovio.editor.internal.c.a.pd.internal.context.scope.ChildContextScope;
import com.belvovio.editor.internal.c.a.pd.internal.css.ICSSEngine;
import com.belvovio.editor.internal.c.a.pd.internal.dependencyinjection.IServiceCollection;
import com.belvovio.editor.internal.c.a.pd.internal.dependencyinjection.ServiceCollection;
import com.belvovio.editor.internal.c.a.pd.internal.dependencyinjection.ServiceCollections;
import com.belvovio.editor.internal.c.a.pd.internal.dependencyinjection.ServiceDescriptorBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.dependencyinjection.ServiceLifetime;
import com.belvovio.editor.internal.c.a.pd.internal.dependencyinjection.ServiceScope;
import com.belvovio.editor.internal.c.a.pd.internal.disposal.Disposables;
import com.belvovio.editor.internal.c.a.pd.internal.disposal.DisposeState;
import com.belvovio.editor.internal.drawing.DrawingFactory;
import com.belvovio.editor.internal.c.a.pd.internal.ecma.EcmaTypeRegistry;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.logging.Logger;
import com.belvovio.editor.internal.c.a.pd.internal.metrics.IMetricsService;
import com.belvovio.editor.internal.c.a.pd.internal.metrics.Metrics;
import com.belvovio.editor.internal.c.a.pd.internal.mutations.MutationObserverCollection;
import com.belvovio.editor.internal.c.a.pd.internal.mutations.RegistrationList;
import com.belvovio.editor.internal.c.a.pd.internal.observers.DefaultDomObserver;
import com.belvovio.editor.internal.c.a.pd.internal.ls.ILSInput;
import com.belvovio.editor.internal.c.a.pd.internal.parser.LSParser;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.TaskDispatcher;
import com.belvovio.editor.internal.c.a.pd.internal.scheduling.Timers;
import com.belvovio.editor.internal.c.a.pd.internal.tracing.ActivityTracer;
import com.belvovio.editor.internal.c.a.pd.internal.tracing.IActivityTracer;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.common.platform.dotnet.internal.collections.Stack2;
import com.belvovio.editor.internal.c.a.e.system.Action;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IAction;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Extends EventTarget so navigation can dispatch the document-created event on the context itself;
 * as an IServiceProvider it answers every lookup from the current top of its service scope stack.
 */
@ApiMember
@DocReference(reference = "T:Aspose.Html.BrowsingContext")
public class BrowsingContext extends EventTarget implements IBrowsingContext, IService, IServiceProvider {
    /**
     * Bit-flag set with one flag, which records whether a mutation-observer delivery task is
     * already scheduled, so a burst of records schedules a single task.
     */
    @DocReference(reference = "T:Aspose.Html.BrowsingContext.Flags")
    @ApiField
    private static class Flags extends EnumFlags {
        /**
         * Assigned once in the static initializer from the value addName returns when the name is
         * registered, so the bit is not a literal and must not be hard-coded elsewhere.
         */
        @DocReference(reference = "F:Aspose.Html.BrowsingContext.Flags.MUTATION_OBSERVER_COMPOUND_MICROTASK_QUEUED")
        @ApiMember
        @FieldMarker
        @ApiStatic
        public static final int mutationObserverCompoundMicrotaskQueued;

        /**
         * Holds the name table shared by all Flags instances; it is set once the static
         * initializer has registered every flag name.
         */
        @ApiField
        @FieldMarker
        @ApiStatic
        @DocReference(reference = "F:Aspose.Html.BrowsingContext.Flags.names")
        private static AtomicReference<FlagNames> names = new AtomicReference<FlagNames>(null);

        static {
            // The table is filled before it is published into names, so getNames never returns a
            // table that lacks the mutation flag.
            FlagNames i = new FlagNames();
            mutationObserverCompoundMicrotaskQueued = i.addName("MUTATION_OBSERVER_COMPOUND_MICROTASK_QUEUED");
            names.set(i);
        }

        /**
         * Every instance returns the same static table, so instances differ only in which bits are
         * set.
         */
        @Override
        @ConstructorMarker
        @ApiMethod
        @DocReference(reference = "M:Aspose.Html.BrowsingContext.Flags.GetNames()")
        protected FlagNames getNames() {
            return names.get();
        }

        @ApiMember
        @ApiStatic
        @DocReference(reference = "M:Aspose.Html.BrowsingContext.Flags.#ctor()")
        public Flags() {
        }
    }


    /**
     * Fan-out hub for DOM change notifications: each notify method walks the subscriber list in
     * subscription order and forwards the event to each subscriber whose observer has not been
     * cleared by dispose.
     */
    @DocReference(reference = "T:Aspose.Html.BrowsingContext.DOMModuleObservable")
    @ApiField
    private static class DOMModuleObservable implements DomModuleObservable {
        /**
         * The subscriber itself is the returned handle; disposing it removes the entry.
         * Subscribing the same observer twice creates two entries, and that observer is then
         * called once per entry for each notification.
         */
        @Override
        @ApiMember
        @DocReference(reference = "M:Aspose.Html.BrowsingContext.DOMModuleObservable.Subscribe(IDOMObserver)")
        public final Disposable subscribe(DomObserver observer) {
            Subscriber subscriber = new Subscriber(this, observer);
            observers.addItem(subscriber);
            return subscriber;
        }

        /**
         * Called only from Subscriber.dispose, whose swap under lock lets a given subscriber reach
         * this at most once.
         */
        @DocReference(reference = "M:Aspose.Html.BrowsingContext.DOMModuleObservable.Unsubscribe(Subscriber)")
        @ApiField
        private void unsubscribe(Subscriber subscriber) {
            observers.removeItem(subscriber);
        }

        /**
         * Forwards adoption of a node from its old document to every live observer.
         */
        @Override
        @ApiMember
        @DocReference(reference = "M:Aspose.Html.BrowsingContext.DOMModuleObservable.NotifyAdopt(Node,Document)")
        public final void notifyAdopt(Node node, HtmlDocument oldDocument) {
            // The iterator is disposed in finally when it implements Disposable; the same shape
            // repeats in every notify method below.
            Iterator iterator = observers.iterator();
            try {
                while (iterator.hasNext()) {
                    Subscriber s = (Subscriber) iterator.next();
                    // A null observer marks a disposed subscriber, so it is skipped rather than
                    // called.
                    if (s.getObserver() != null)
                        s.getObserver().onAdopted(node, oldDocument);
                }
            } finally {
                if (TypeHelper.isInstanceOf(iterator, Disposable.class))
                    ((Disposable) iterator).dispose();
            }
        }

        /**
         * Forwards the full attribute identity (qualified name, prefix, local name) and the value
         * unchanged to each live observer.
         */
        @Override
        @ApiMember
        @DocReference(reference = "M:Aspose.Html.BrowsingContext.DOMModuleObservable.NotifyAttributeChange(Element,string,string,string,string)")
        public final void notifyAttributeChange(Element owner, String name, String prefix, String localName, String value) {
            Iterator iterator = observers.iterator();
            try {
                while (iterator.hasNext()) {
                    Subscriber s = (Subscriber) iterator.next();
                    if (s.getObserver() != null)
                        s.getObserver().onAttributeChanged(owner, name, prefix, localName, value);
                }
            } finally {
                if (TypeHelper.isInstanceOf(iterator, Disposable.class))
                    ((Disposable) iterator).dispose();
            }
        }

        /**
         * Passes the source, the new clone, the owning document and the deep flag through
         * unchanged to each live observer.
         */
        @Override
        @ApiMember
        @DocReference(reference = "M:Aspose.Html.BrowsingContext.DOMModuleObservable.NotifyClone(Node,Node,Document,bool)")
        public final void notifyClone(Node source, Node clone, HtmlDocument document, boolean deep) {
            Iterator iterator = observers.iterator();
            try {
                while (iterator.hasNext()) {
                    Subscriber s = (Subscriber) iterator.next();
                    if (s.getObserver() != null)
                        s.getObserver().onCloned(source, clone, document, deep);
                }
            } finally {
                if (TypeHelper.isInstanceOf(iterator, Disposable.class))
                    ((Disposable) iterator).dispose();
            }
        }

        /**
         * Forwards the inserted node to each live observer.
         */
        @Override
        @ApiMember
        @DocReference(reference = "M:Aspose.Html.BrowsingContext.DOMModuleObservable.NotifyInsert(Node)")
        public final void notifyInsert(Node node) {
            Iterator iterator = observers.iterator();
            try {
                while (iterator.hasNext()) {
                    Subscriber s = (Subscriber) iterator.next();
                    if (s.getObserver() != null)
                        s.getObserver().onInserted(node);
                }
            } finally {
                if (TypeHelper.isInstanceOf(iterator, Disposable.class))
                    ((Disposable) iterator).dispose();
            }
        }

        /**
         * Passes the removed node together with its former parent, since the node alone can no
         * longer reach it after removal.
         */
        @Override
        @ApiMember
        @DocReference(reference = "M:Aspose.Html.BrowsingContext.DOMModuleObservable.NotifyRemove(Node,Node)")
        public final void notifyRemove(Node node, Node parent) {
            Iterator iterator = observers.iterator();
            try {
                while (iterator.hasNext()) {
                    Subscriber s = (Subscriber) iterator.next();
                    if (s.getObserver() != null)
                        s.getObserver().onRemoved(node, parent);
                }
            } finally {
                if (TypeHelper.isInstanceOf(iterator, Disposable.class))
                    ((Disposable) iterator).dispose();
            }
        }

        /**
         * Forwards the node whose text content changed to each live observer.
         */
        @Override
        @ApiMember
        @DocReference(reference = "M:Aspose.Html.BrowsingContext.DOMModuleObservable.NotifyTextContentChange(Node)")
        public final void notifyTextContentChange(Node node) {
            Iterator iterator = observers.iterator();
            try {
                while (iterator.hasNext()) {
                    Subscriber s = (Subscriber) iterator.next();
                    if (s.getObserver() != null)
                        s.getObserver().onTextContentChanged(node);
                }
            } finally {
                if (TypeHelper.isInstanceOf(iterator, Disposable.class))
                    ((Disposable) iterator).dispose();
            }
        }

        /**
         * Subscribers in subscription order; entries leave only through Subscriber.dispose.
         */
        @ApiField
        @FieldMarker
        @DocReference(reference = "F:Aspose.Html.BrowsingContext.DOMModuleObservable.observers")
        private final List2<Subscriber> observers = new List2<Subscriber>();


        /**
         * Disposable handle that pairs an observer with the observable holding it, so disposal can
         * remove itself.
         */
        @ApiField
        @Constructed
        @DocReference(reference = "T:Aspose.Html.BrowsingContext.DOMModuleObservable.Subscriber")
        private static final class Subscriber implements Disposable {
            /**
             * Swaps the observer out under the instance lock so only the first dispose call sees a
             * non-null value and unsubscribes; later calls find null and return. Clearing the
             * observer first also makes a running notify loop skip this entry.
             */
            @Override
            @ApiMember
            @DocReference(reference = "M:Aspose.Html.BrowsingContext.DOMModuleObservable.Subscriber.Dispose()")
            public final void dispose() {
                DomObserver t;
                synchronized (this) {
                    t = observer;
                    observer = null;
                }
                if (t != null) {
                    observable.unsubscribe(this);
                    observable = null;
                }
            }

            @ApiMember
            @DocReference(reference = "M:Aspose.Html.BrowsingContext.DOMModuleObservable.Subscriber.#ctor(DOMModuleObservable,IDOMObserver)")
            public Subscriber(DOMModuleObservable observable, DomObserver observer) {
                this.observable = observable;
                this.observer = observer;
            }

            /**
             * Returns null once disposed; the notify loops rely on this to skip detached
             * subscribers.
             */
            @ApiOverride
            @ApiMember
            @DocReference(reference = "P:Aspose.Html.BrowsingContext.DOMModuleObservable.Subscriber.Observer")
            public final DomObserver getObserver() {
                return observer;
            }

            /**
             * Cleared after unsubscribing so the handle no longer refers to the observable.
             */
            @ApiField
            @DocReference(reference = "F:Aspose.Html.BrowsingContext.DOMModuleObservable.Subscriber.observable")
            private DOMModuleObservable observable;
            @ApiField
            @DocReference(reference = "F:Aspose.Html.BrowsingContext.DOMModuleObservable.Subscriber.observer")
            private DomObserver observer;
        }

    }


    /**
     * Creates the shared module observable once, checking again under the application lock, and
     * subscribes DefaultDomObserver first so it is notified before any later subscriber.
     */
    static
    {
        if (getModules() == null) {
            synchronized (ApplicationContext.syncRoot) {
                if (getModules() == null) {
                    setModules(new DOMModuleObservable());
                    getModules().subscribe(new DefaultDomObserver());
                }
            }
        }
    }


    /**
     * Supplies the service registrations, the root scope factory and the default security;
     * createWithSandbox reuses it for child contexts. Set to null during dispose.
     */
    @DocReference(reference = "F:Aspose.Html.BrowsingContext.configuration")
    @ApiField
    private Configuration configuration;
    /**
     * Filled on the first getDeviceInformation call and reused afterwards.
     */
    @DocReference(reference = "F:Aspose.Html.BrowsingContext.deviceInformation")
    @ApiField
    private DefaultDeviceInformation deviceInformation;
    /**
     * Tracks the disposing and disposed states that make dispose run its teardown only once.
     */
    @DocReference(reference = "F:Aspose.Html.BrowsingContext.disposable")
    @ApiField
    @FieldMarker
    private final DisposeState disposable = Disposables.create();
    @DocReference(reference = "F:Aspose.Html.BrowsingContext.domImplementation")
    @ApiField
    private IDOMImplementation domImplementation;
    /**
     * Static, so one drawing factory is shared by every context; resolved lazily in getDrFactory.
     */
    @DocReference(reference = "F:Aspose.Html.BrowsingContext.drFactory")
    @ApiField
    @ApiStatic
    private static DrawingFactory drFactory;
    /**
     * Lock used only for the first creation of the drawing factory.
     */
    @DocReference(reference = "F:Aspose.Html.BrowsingContext.DrFactorySync")
    @ApiField
    @FieldMarker
    @ApiStatic
    private static final Object drFactorySync = new Object();
    /**
     * Static, shared by every context; resolved lazily in getEcmaTypeRegistry.
     */
    @DocReference(reference = "F:Aspose.Html.BrowsingContext.ecmaTypeRegistry")
    @ApiField
    @ApiStatic
    private static EcmaTypeRegistry ecmaTypeRegistry;
    @DocReference(reference = "F:Aspose.Html.BrowsingContext.EcmaTypeRegistrySync")
    @ApiField
    @FieldMarker
    @ApiStatic
    private static final Object ecmaTypeRegistrySync = new Object();
    /**
     * Per-context flags; currently only records whether a mutation delivery task is pending.
     */
    @DocReference(reference = "F:Aspose.Html.BrowsingContext.flags")
    @ApiField
    @FieldMarker
    private final EnumFlags flags = new Flags();
    /**
     * Filled on the first getDomInitFactory call.
     */
    @DocReference(reference = "F:Aspose.Html.BrowsingContext.idomInitFactory")
    @ApiField
    private DomInitFactory domInitFactory;
    @DocReference(reference = "F:Aspose.Html.BrowsingContext.logger")
    @ApiField
    private Logger logger;
    @DocReference(reference = "F:Aspose.Html.BrowsingContext.metrics")
    @ApiField
    private Metrics metrics;
    /**
     * Observers added through registered, each at most once; the delivery task iterates a copy of
     * it.
     */
    @DocReference(reference = "F:Aspose.Html.BrowsingContext.mutationObservers")
    @ApiField
    private MutationObserverCollection mutationObservers;
    /**
     * Scope stack whose bottom is the root scope created by the constructor; getService resolves
     * against whichever scope is on top.
     */
    @DocReference(reference = "F:Aspose.Html.BrowsingContext.serviceScopes")
    @ApiField
    private Stack2<ServiceScope> serviceScopes;
    /**
     * Static, so first-time window creation is serialized across all contexts on one lock.
     */
    @DocReference(reference = "F:Aspose.Html.BrowsingContext.syncObject")
    @ApiField
    @FieldMarker
    @ApiStatic
    private static final Object syncObject = new Object();
    @DocReference(reference = "F:Aspose.Html.BrowsingContext.tracer")
    @ApiField
    private ActivityTracer tracer;
    /**
     * Created on the first getWindow call and released in dispose.
     */
    @DocReference(reference = "F:Aspose.Html.BrowsingContext.window")
    @ApiField
    private IWindow window;


    @Override
    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.BrowsingContext.ActiveDocument")
    public final HtmlDocument getActiveDocument() {
        // Null until a navigation or a caller sets a document; several methods, such as
        // parseFragment, read it without a null check.
        return activeDocument;
    }

    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.BrowsingContext.ActiveDocument")
    public final void setActiveDocument(HtmlDocument value) {
        activeDocument = value;
    }


    private HtmlDocument activeDocument;

    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.BrowsingContext.ActivityTracing")
    public final ActivityTracer getActivityTracing() {
        // Builds the tracer on the first call around the IActivityTracer service resolved through
        // this context and returns the cached one afterwards.
        return tracer != null ? tracer : (tracer = new ActivityTracer(ServiceProviderExtensions.getService(IActivityTracer.class, this)));
    }

    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.BrowsingContext.CSSEngine")
    public final ICSSEngine getCssEngine() {
        return cssEngine;
    }

    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.BrowsingContext.CSSEngine")
    public final void setCssEngine(ICSSEngine value) {
        cssEngine = value;
    }


    private ICSSEngine cssEngine;

    /**
     * Static, yet the constructor installs a new factory each time, so all contexts share
     * whichever instance the most recently built context created.
     */
    @ApiOverride
    @constfield
    @DocReference(reference = "P:Aspose.Html.BrowsingContext.CollectionsFactory")
    public static final CollectionsFactory getCollectionsFactory() {
        return collectionsFactory;
    }

    @ApiOverride
    @constfield
    @DocReference(reference = "P:Aspose.Html.BrowsingContext.CollectionsFactory")
    private static void setCollectionsFactory(CollectionsFactory value) {
        collectionsFactory = value;
    }


    private static CollectionsFactory collectionsFactory;

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.BrowsingContext.DOMImplementation")
    public final IDOMImplementation getDOMImplementation() {
        // Created on first use by the DomImplementationFactory service, which is handed this
        // context; navigate4 depends on it to make documents.
        if (domImplementation == null) {
            domImplementation = getService(DomImplementationFactory.class).create(this);
        }
        return domImplementation;
    }

    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.BrowsingContext.DOMInitFactory")
    public final DomInitFactory getDomInitFactory() {
        // Resolves the DomInitFactory service on the first call and caches it in the field.
        return domInitFactory != null ? domInitFactory : (domInitFactory = getService(DomInitFactory.class));
    }

    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.BrowsingContext.DeviceInformation")
    public final DefaultDeviceInformation getDeviceInformation() {
        // The registered IDeviceInformationService must be a DefaultDeviceInformation, because the
        // result is cast to it before caching.
        if (deviceInformation == null) {
            deviceInformation = (DefaultDeviceInformation) getService(IDeviceInformationService.class);
        }
        return deviceInformation;
    }

    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.BrowsingContext.Disposable")
    public final DisposeState getDisposable() {
        return disposable;
    }

    @ApiOverride
    @ApiMember
    @ApiStatic
    @DocReference(reference = "P:Aspose.Html.BrowsingContext.DrFactory")
    public static DrawingFactory getDrFactory() {
        // Resolved from the application-wide service provider rather than this context's scopes,
        // matching the field's static sharing across contexts.
        if (drFactory == null) {
            synchronized (drFactorySync) {
                //  check again before creating DrawingFactory, another thread can get into critical
                //  area while previous is initializing the factory
                if (drFactory == null) {
                    drFactory = ServiceProviderExtensions.getService(DrawingFactory.class, ApplicationContext.getServiceProvider());
                }
            }
        }
        return drFactory;
    }

    @ApiOverride
    @ApiMember
    @ApiStatic
    @DocReference(reference = "P:Aspose.Html.BrowsingContext.EcmaTypeRegistry")
    public static EcmaTypeRegistry getEcmaTypeRegistry() {
        // Same lazy double-checked scheme as the drawing factory, also resolved from the
        // application-wide provider.
        if (ecmaTypeRegistry == null) {
            synchronized (ecmaTypeRegistrySync) {
                //  check again before creating EcmaTypeRegistry, another thread can get into critical
                //  area while previous is initializing the object
                if (ecmaTypeRegistry == null) {
                    ecmaTypeRegistry = ServiceProviderExtensions.getService(EcmaTypeRegistry.class, ApplicationContext.getServiceProvider());
                }
            }
        }
        return ecmaTypeRegistry;
    }

    /**
     * The cache is created in the constructor with the request type as its element class.
     */
    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.BrowsingContext.ImageCache")
    public final ImageCache<HTMLImageElement.ImageRequest> getImageCache() {
        return imageCache;
    }

    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.BrowsingContext.ImageCache")
    private void setImageCache(ImageCache<HTMLImageElement.ImageRequest> value) {
        imageCache = value;
    }


    private ImageCache<HTMLImageElement.ImageRequest> imageCache;

    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.BrowsingContext.JSEngine")
    public final IJavaScriptEngine getJsEngine() {
        // Set from outside; nothing in this class assigns or disposes it.
        return jsEngine;
    }

    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.BrowsingContext.JSEngine")
    public final void setJsEngine(IJavaScriptEngine value) {
        jsEngine = value;
    }


    private IJavaScriptEngine jsEngine;

    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.BrowsingContext.Logger")
    public final Logger getLogger() {
        // Resolves the Logger service through this context on first use, stores it in the field
        // and returns the cached instance afterwards.
        Logger logger = this.logger;
        if (logger == null) {
            synchronized (this) {
                if (logger == null) {
                    logger = this.logger = ServiceProviderExtensions.getService(Logger.class, this);
                }
            }
        }
        return logger;
    }

    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.BrowsingContext.Metrics")
    public final Metrics getMetrics() {
        // Wraps the IMetricsService resolved through this context in a Metrics object on first use
        // and caches it.
        Metrics metrics = this.metrics;
        if (metrics == null) {
            synchronized (this) {
                if (metrics == null) {
                    metrics = this.metrics = new Metrics(ServiceProviderExtensions.getService(IMetricsService.class, this));
                }
            }
        }
        return metrics;
    }

    @ApiOverride
    @ApiMember
    @ApiStatic
    @DocReference(reference = "P:Aspose.Html.BrowsingContext.Modules")
    public static DomModuleObservable getModules() {
        // Returns the process-wide observable created in the static initializer.
        return modules;
    }

    @ApiOverride
    @ApiMember
    @ApiStatic
    @DocReference(reference = "P:Aspose.Html.BrowsingContext.Modules")
    private static void setModules(DomModuleObservable value) {
        modules = value;
    }


    private static DomModuleObservable modules;

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.BrowsingContext.Network")
    public final INetwork getNetwork() {
        // Returns the same Network object as getNetworkInternal, typed as the interface.
        return getNetworkInternal();
    }

    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.BrowsingContext.NetworkInternal")
    public final Network getNetworkInternal() {
        // Null after dispose, since dispose clears it.
        return network;
    }

    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.BrowsingContext.NetworkInternal")
    private void setNetworkInternal(Network value) {
        network = value;
    }


    private Network network;

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.BrowsingContext.Parent")
    public IBrowsingContext getParent() {
        // Null for a context built with a constructor; createWithSandbox sets it for child
        // contexts.
        return getParentContext();
    }

    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.BrowsingContext.Parent")
    public final BrowsingContext getParentContext() {
        return parent;
    }

    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.BrowsingContext.Parent")
    private void setParent(BrowsingContext value) {
        parent = value;
    }


    private BrowsingContext parent;

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.BrowsingContext.Security")
    public final int getSecurity() {
        // Sandbox flags packed in an int; the one-argument constructor takes them from the
        // configuration.
        return security;
    }

    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.BrowsingContext.Security")
    private void setSecurity(int value) {
        security = value;
    }


    private int security;

    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.BrowsingContext.TaskDispatcher")
    public final TaskDispatcher getTaskDispatcher() {
        // Set in the constructor, whose last step starts its event loop; null after dispose.
        return taskDispatcher;
    }

    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.BrowsingContext.TaskDispatcher")
    private void setTaskDispatcher(TaskDispatcher value) {
        taskDispatcher = value;
    }


    private TaskDispatcher taskDispatcher;

    @ApiOverride
    @constfield
    @DocReference(reference = "P:Aspose.Html.BrowsingContext.Timers")
    public final Timers getTimers() {
        // Null after dispose; dispose stops them through dispose before clearing.
        return timers;
    }

    @ApiOverride
    @constfield
    @DocReference(reference = "P:Aspose.Html.BrowsingContext.Timers")
    private void setTimers(Timers value) {
        timers = value;
    }


    private Timers timers;

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(reference = "P:Aspose.Html.BrowsingContext.Window")
    public final IWindow getWindow() {
        // Creates the window once per context through the IWindowComponentsFactory service, which
        // receives this context.
        if (window == null) {
            synchronized (syncObject) {
                // double check
                if (window == null) {
                    window = ServiceProviderExtensions.getService(IWindowComponentsFactory.class, this).createWindow(this);
                }
            }
        }
        return window;
    }


    @ApiMember
    @DocReference(reference = "M:Aspose.Html.BrowsingContext.#ctor(Configuration)")
    public BrowsingContext(Configuration configuration) {
        // Uses the configuration's own security value.
        this(configuration, configuration.getSecurity());
    }


    @ApiMember
    @DocReference(reference = "M:Aspose.Html.BrowsingContext.#ctor(Configuration,Sandbox)")
    public BrowsingContext(Configuration configuration, int security) {

        // A fresh collection per context keeps each context's registrations apart from those of
        // other contexts.
        final ServiceCollection collection = new ServiceCollection();

        // Each configured entry becomes a singleton factory keyed by its runtime type that returns
        // the exact instance held by the configuration, so every lookup of that type gets the same
        // object.
        for (final KeyValuePair container : configuration.getContainer()) {
            // A new final local per iteration lets each factory close over its own entry's
            // instance.
            final IService service = (IService) container.getValue();

            ServiceCollections.addFactory(collection,
                    (RuntimeType) container.getKey(),
                    new AsyncFunc1<IServiceProvider, Object>() {
                        @Override
                        public Object invoke(IServiceProvider p) {
                            return service;
                        }
                    },
                    ServiceDescriptorBuilder.from(ServiceLifetime.Singleton.get()).build());
        }

        // Registering the context itself lets services built from the scope obtain it by type.
        ServiceCollections.addInstance(BrowsingContext.class,
                collection,
                this,
                ServiceDescriptorBuilder.from(ServiceLifetime.Singleton.get()).build());

        // The stack starts with one root scope made by the configuration's scope factory over this
        // collection.
        serviceScopes = new Stack2<ServiceScope>();
        serviceScopes.push(configuration.getServiceScope().getFactory().createScope(collection));

        this.configuration = configuration;
        setSecurity(security);
        // Static setter: building any context replaces the collections factory shared by all
        // contexts.
        setCollectionsFactory(new CollectionsFactory());
        setImageCache(new ImageCache<HTMLImageElement.ImageRequest>(HTMLImageElement.ImageRequest.class));
        mutationObservers = new MutationObserverCollection();
        // Both tuple items start as this context; item 2 is read after the transfer call, so
        // network, timers and dispatcher bind to whatever context that call leaves there.
        Tuple2 tuple = Tuple.of(this, this);
        // The transfer scope is disposed in finally, even if one of the three constructors throws.
        Disposable scope = ChildContextScope.transferToChildContext(configuration, tuple);
        try {
            setNetworkInternal(new Network((BrowsingContext) tuple.getItem2()));
            setTimers(new Timers((BrowsingContext) tuple.getItem2()));
            setTaskDispatcher(new TaskDispatcher((BrowsingContext) tuple.getItem2()));
        } finally {
            if (scope != null) scope.dispose();
        }

        // Started last, once network, timers and dispatcher all exist, so tasks run by the loop
        // find them set.
        getTaskDispatcher().startEventLoop();
    }


    @Deprecated
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.BrowsingContext.AddService(TService)")
    public final <TService extends IService> void addService(TService service) {}

    /**
     * The child gets this context's security flags and configuration.
     */
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.BrowsingContext.Create()")
    public final BrowsingContext create() {
        return createWithSandbox(getSecurity());
    }

    @ApiMember
    @DocReference(reference = "M:Aspose.Html.BrowsingContext.Create(Sandbox)")
    public final BrowsingContext createWithSandbox(int security) {
        // The child builds its own service collection and scope stack from the shared
        // configuration; only the parent link is set afterwards.
        BrowsingContext context = new BrowsingContext(configuration, security);
        context.setParent(this);
        return context;
    }


    /**
     * Creates a new service scope that uses refer to a service collection of the current one.
     */
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.BrowsingContext.CreateServiceScope()")
    public final Disposable createServiceScope() {
        // The new scope comes from the top scope's factory with no new descriptors, so it sees the
        // same registrations. The handle pops whatever is on top, so handles must be disposed in
        // reverse order of creation.
        ServiceScope scope = serviceScopes.peek().getFactory().createScope();
        serviceScopes.push(scope);
        return Disposables.wrap(new IAction() {
            @Override
            public void invoke(Object args) {
                serviceScopes.pop();
            }
        });
    }

    /**
     * Creates a new service scope that uses refer to the given <see cref="ServiceCollection" />.
     */
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.BrowsingContext.CreateServiceScope(ServiceCollection)")
    public final Disposable createServiceScope(ServiceCollection serviceDescriptors) {
        // Same as the parameterless overload, but the new scope resolves from the given
        // descriptors; the handle again pops the top of the stack.
        ServiceScope scope = serviceScopes.peek().getFactory().createScope(serviceDescriptors);
        serviceScopes.push(scope);
        return Disposables.wrap(new IAction() {
            @Override
            public void invoke(Object args) {
                serviceScopes.pop();
            }
        });
    }

    @ApiField
    @ApiStatic
    @DocReference(reference = "M:Aspose.Html.BrowsingContext.DefaultServices(IServiceCollection,BrowsingContext)")
    private static IServiceCollection defaultServices(IServiceCollection collection, final BrowsingContext context) {
        // Adds the context as an instance registration to the given collection and returns the
        // collection.
        return ServiceCollections.addInstance(BrowsingContext.class, collection, context);
    }

    @Override
    @ConstructorMarker
    @ApiMethod
    @DocReference(reference = "M:Aspose.Html.BrowsingContext.Dispose(bool)")
    protected void dispose(boolean disposing) {
        // Teardown runs once: it returns early when already disposed or while disposal is in
        // progress, so a nested call during teardown does nothing.
        if (disposing) {
            if (disposable.isDisposed())
                return;

            if (disposable.isDisposing())
                return;

            // Marks the state as disposing for the teardown; the scope is disposed in finally,
            // even if a step throws.
            Disposable scope = disposable.beginFor(HtmlDocument.class);
            try {
                // Each part is disposed and then its field cleared, so getters return null
                // afterwards; the order is document, window, observers, timers, scopes, network
                // and dispatcher.
                if (getActiveDocument() != null) {
                    getActiveDocument().dispose();
                    setActiveDocument(null);
                }
                if (window != null) {
                    window.dispose();
                    window = null;
                }
                if (mutationObservers != null) {
                    mutationObservers.clear();
                    mutationObservers = null;
                }
                if (getTimers() != null) {
                    getTimers().dispose();
                    setTimers(null);
                }
                configuration = null;
                if (serviceScopes != null) {
                    // Disposes every scope still on the stack, both the root from the constructor
                    // and any whose handles were never disposed.
                    Iterator iterator = serviceScopes.iterator();
                    try {
                        while (iterator.hasNext()) {
                            ((ServiceScope) iterator.next()).dispose();
                        }
                    } finally {
                        if (TypeHelper.isInstanceOf(iterator, Disposable.class))
                            ((Disposable) iterator).dispose();
                    }

                    serviceScopes = null;
                }
                if (getNetworkInternal() != null) {
                    getNetworkInternal().dispose();
                    setNetworkInternal(null);
                }
                if (getTaskDispatcher() != null) {
                    getTaskDispatcher().dispose();
                    setTaskDispatcher(null);
                }
            } finally {
                if (scope != null) scope.dispose();
            }
        }
        // Reached on a full teardown or when disposing is false; the early returns above skip it.
        super.dispose(disposing);
    }

    @Override
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.BrowsingContext.GetService(Type)")
    public final <TService> TService getService(Class<TService> serviceType) {
        // Resolves against the top scope only, so a scope pushed by createServiceScope shadows the
        // root until its handle pops it.
        return ServiceProviderExtensions.getService(serviceType, serviceScopes.peek());
    }

    @ApiMember
    @DocReference(reference = "M:Aspose.Html.BrowsingContext.Navigate(ResponseMessage)")
    public final HtmlDocument navigate4(ResponseMessage response) {
        // A failed response throws a network error naming the request URI before any document is
        // created.
        if (!response.isSuccess())
            ExceptionHelper.throwFormattedNetworkError("'{0}' could not be found.", response.getRequest().getRequestUri());

        // Only an exact match with the HTML media type yields an HTML document; any other media
        // type produces a document in the XML namespace.
        String contentType = MimeTypes.HTML.equals(response.getHeaders().getContentType().getMediaType()) ? Namespaces.HTML : Namespaces.XML;

        // The new, empty document becomes active before loading, so the navigate call and the
        // event listeners see it.
        setActiveDocument(getDOMImplementation().createDocument(contentType, Strings.EMPTY, null));

        getActiveDocument().navigate(response, (byte) 3);

        // Dispatched on the context after the document has loaded the response.
        dispatchEvent(Event.createEvent(BrowsingContext.documentCreated));

        return getActiveDocument();
    }

    @ApiMember
    @DocReference(reference = "M:Aspose.Html.BrowsingContext.Navigate(Url)")
    public final void navigate2(final Url url) {
        // Runs on the dispatcher, so this returns before the request is sent; the new document
        // shows up in getActiveDocument once the task runs, and network failures are thrown inside
        // the task, not to the caller.
        getTaskDispatcher().scheduleAsync(new Action() {
            @Override
            public void invoke(Object args) {
                navigate4(getNetwork().send(new RequestMessage(url)));
            }
        });
    }

    @ApiMember
    @DocReference(reference = "M:Aspose.Html.BrowsingContext.Navigate(string)")
    public final void navigate3(final String url) {
        // Same as the Url overload, with the request built from the string.
        getTaskDispatcher().scheduleAsync(new Action() {
            @Override
            public void invoke(Object args) {
                navigate4(getNetwork().send(new RequestMessage(url)));
            }
        });
    }

    /**
     * The documentCreated event is raised when a <c>Document</c> object has been created.
     */
    @ApiConstant
    @ApiMember
    @DocReference(reference = "F:Aspose.Html.BrowsingContext.DocumentCreated")
    public static final String documentCreated = "document-created";

    @ApiMember
    @DocReference(reference = "M:Aspose.Html.BrowsingContext.ParseFragment(Node,string)")
    public final DocumentFragment parseFragment(Node node, String value) {
        // Requires an active document, whose content type chooses the parser; the string becomes
        // the parser input and is parsed with node as the context.
        ILSInput input = getService(ParserFactory.class).createInput();
        input.setStringData(value);
        LSParser parser = (LSParser) getService(ParserFactory.class).createParser(this, 1, getActiveDocument().getContentType());
        return parser.parseFragment(input, node);
    }

    @ApiMember
    @DocReference(reference = "M:Aspose.Html.BrowsingContext.QueueAttributeMutationRecord(Node,string,string,string)")
    public final void queueAttributeMutationRecord(Node element, String name, String namespace, String oldValue) {
        // Attribute records carry no added or removed nodes and no siblings, so the shared empty
        // lists and nulls fill those slots.
        queueMutationRecord("attributes",
                element,
                name,
                namespace,
                oldValue,
                MutationRecord.EmptyNodes,
                MutationRecord.EmptyNodes,
                null,
                null);
    }

    @ApiField
    @DocReference(reference = "M:Aspose.Html.BrowsingContext.QueueMutationObserverCompoundMicrotask()")
    private void queueMutationObserverCompoundMicrotask() {
        // The flag makes this idempotent until the task runs: for example, three records queued in
        // one turn set it once and schedule one task that delivers to all their observers.
        if (flags.has(Flags.mutationObserverCompoundMicrotaskQueued))
            return;

        flags.set(Flags.mutationObserverCompoundMicrotaskQueued);
        getTaskDispatcher().schedule(new Action() {
            @Override
            public void invoke(Object args) {
                // Cleared before delivery, so records queued by observer callbacks schedule a
                // fresh task instead of waiting for a flag that stays set.
                flags.clear(Flags.mutationObserverCompoundMicrotaskQueued);
                // Iterates a copy, so observers registered during delivery do not change this
                // pass.
                Iterator iterator = (new List2<MutationObserver>(mutationObservers)).iterator();
                try {
                    while (iterator.hasNext()) {
                        MutationObserver registered = (MutationObserver) iterator.next();
                        try {
                            // An observer that throws is reported as an ErrorEvent on the active
                            // document, and the remaining observers still run.
                            registered.invoke();
                        } catch (Exception e) {
                            getActiveDocument().dispatchEvent(new ErrorEvent(e));
                        }
                    }
                } finally {
                    if (TypeHelper.isInstanceOf(iterator, Disposable.class))
                        ((Disposable) iterator).dispose();
                }
            }
        }, (byte) 2);
    }

    @ApiMember
    @DocReference(reference = "M:Aspose.Html.BrowsingContext.QueueMutationRecord(string,Node,string,string,string,IList<Node>,IList<Node>,Node,Node)")
    public final void queueMutationRecord(String type,
                                          Node target,
                                          String name,
                                          String namespace,
                                          String oldValue,
                                          IGenericList<Node> addedNodes,
                                          IGenericList<Node> removedNodes,
                                          Node previousSibling,
                                          Node nextSibling) {
        // Maps each interested observer to the old value it should receive; the value stays null
        // unless a matching registration asked for old values.
        Dictionary2<MutationObserver, String> interestedObservers = new Dictionary2<MutationObserver, String>();
        // Walks from the target through each ancestor; registrations on ancestors count only when
        // their options set subtree.
        for (Node node = target; node != null; node = node.getParentNode()) {
            Iterator iterator = node.getRegisteredObservers().iterator();
            try {
                while (iterator.hasNext()) {
                    RegistrationList.Record registration = (RegistrationList.Record) iterator.next();
                    MutationObserverInit options = registration.options;
                    // Skips a registration on an ancestor without subtree, or one whose options do
                    // not observe this record type. For attributes with a filter, a name missing
                    // from the filter or any non-null namespace is also skipped. For example, a
                    // [class] filter with subtree on the parent admits a class change on the child
                    // but not an id change.
                    if ((node != target && !options.getSubtree()) || ("attributes".equals(type) && !options.getAttributes()) || ("attributes".equals(type) && options.getAttributeFilter() != null && (!options.getAttributeFilter().containsItem(name) || namespace != null)) || ("characterData".equals(type) && !options.getCharacterData()) || ("childList".equals(type) && !options.getChildList())) {
                        continue;
                    }
                    MutationObserver observer = registration.observer;
                    // An observer registered on the target and on several ancestors appears once,
                    // so it gets a single record.
                    if (!interestedObservers.containsKey(observer)) {
                        interestedObservers.set_Item(observer, null);
                    }
                    // The old value is stored whenever any matching registration asks for it, and
                    // a later registration without that option never resets it to null.
                    if (("attributes".equals(type) && options.getAttributeOldValue()) || ("characterData".equals(type) && options.getCharacterDataOldValue())) {
                        interestedObservers.set_Item(observer, oldValue);
                    }
                }
            } finally {
                if (TypeHelper.isInstanceOf(iterator, Disposable.class))
                    ((Disposable) iterator).dispose();
            }

        }

        Iterator iterator = interestedObservers.iterator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair entry = (KeyValuePair) iterator.next();
                // Each observer gets its own record with its own StaticNodeList wrappers over the
                // same added and removed lists.
                MutationRecord record = new MutationRecord(type,
                        target,
                        new StaticNodeList(addedNodes),
                        new StaticNodeList(removedNodes),
                        previousSibling,
                        nextSibling,
                        name,
                        namespace,
                        (String) entry.getValue());

                ((MutationObserver) entry.getKey()).enqueue(record);
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }

        // Called even when no observer matched; the task then finds nothing new to deliver.
        queueMutationObserverCompoundMicrotask();
    }

    @ApiMember
    @DocReference(reference = "M:Aspose.Html.BrowsingContext.QueueTreeMutationRecord(Node,IList<Node>,IList<Node>,Node,Node)")
    public final void queueTreeMutationRecord(Node parent,
                                              IGenericList<Node> addedNodes,
                                              IGenericList<Node> removedNodes,
                                              Node previousSibling,
                                              Node nextSibling) {
        // Child-list records have no attribute name, namespace or old value.
        queueMutationRecord("childList",
                parent,
                null,
                null,
                null,
                addedNodes,
                removedNodes,
                previousSibling,
                nextSibling);
    }

    @ApiMember
    @DocReference(reference = "M:Aspose.Html.BrowsingContext.Registered(MutationObserver)")
    public final void registered(MutationObserver observer) {
        // Ignores an observer already present, so delivery invokes each observer once per batch.
        if (!mutationObservers.containsItem(observer)) {
            mutationObservers.addItem(observer);
        }
    }

    @ApiMember
    @DocReference(reference = "M:Aspose.Html.BrowsingContext.SetAttributeEventHandler(Node,string,string)")
    public final void setAttributeEventHandler(Node node, String attributeName, String value) {
        // Attributes whose names are not event names in the node's event map are ignored; for
        // event names the string value is stored on that event's handler entry.
        if (node.EventMap.isEventName(attributeName)) {
            node.EventMap.getEvent(attributeName).setValue(value);
        }
    }
}
