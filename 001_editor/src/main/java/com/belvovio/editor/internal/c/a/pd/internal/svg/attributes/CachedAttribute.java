/*
 * Keeps a parsed, typed copy of an SVG attribute in step with its raw text. The first getValue
 * parses the raw text with a parser looked up in the context's ServiceContainer by the parse key,
 * and later reads re-parse it through onAttributeChanged. Either setValue or a property change on
 * an observed DOM object serializes the value back with the value key. The updating flag stops the
 * write and the re-parse from feeding each other. Both keys default to the class's first type
 * argument.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svg.attributes;

import com.belvovio.editor.internal.c.a.pd.internal.converters.StyleOptions;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.ResultDelegate;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IAction;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.EventPattern;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.ObservableFactory;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.PromiseCallbacks;
import com.belvovio.editor.internal.c.a.pd.internal.componentmodel.PropertyChangedEventArgs;
import com.belvovio.editor.internal.c.a.pd.internal.html.DocumentBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMObject;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGValueHolder;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGValueType;
import com.belvovio.editor.internal.c.a.pd.internal.disposal.Disposables;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.ValueParser;
import com.belvovio.editor.internal.c.a.pd.internal.services.ServiceContainer;
import com.belvovio.editor.internal.c.a.pd.internal.services.TypeKey;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.TypeUtil;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * @param <T>
 */
public abstract class CachedAttribute<T> extends AttributeBase<T> {
    /**
     * Static, so every instance shares one monitor; it guards only the first parse in getValue.
     */
    private static Object lock = new Object();
    /**
     * Set while writing back or re-parsing; refreshAttribute and onAttributeChanged both return at
     * once while it is set.
     */
    private boolean updating;
    /**
     * Cached parsed value; null makes the next getValue parse the raw text again.
     */
    private T value;
    /**
     * Disposes the change subscriptions on the currently observed DOM objects; each
     * subscribeToSources call that passes its first-argument check replaces it.
     */
    private Disposable subscription;
    private TypeKey parseKeyCache;
    private TypeKey valueKeyCache;

    /**
     Initializes a new instance of the CachedAttribute class.

     @param element The element that owns the attribute.
     @param attributeName Name of the attribute.
     @param defaultValue The default value of the attribute.
     */
    protected CachedAttribute(SVGElement element, String attributeName, String defaultValue) {
        this(element, attributeName, defaultValue, 0);
    }

    /**
     Initializes a new instance of the CachedAttribute class.

     @param element The element that owns the attribute.
     @param attributeName Name of the attribute.
     @param defaultValue The default value of the attribute.
     */
    protected CachedAttribute(SVGElement element, String attributeName, String defaultValue, final int attributeIndex) {
        this(element, attributeName, defaultValue, null, attributeIndex);
    }

    /**
     Initializes a new instance of the CachedAttribute class.

     @param element The element that owns the attribute.
     @param attributeName Name of the attribute.
     @param defaultValue The default value of the attribute.
     */
    protected CachedAttribute(SVGElement element, String attributeName, String defaultValue, String attributeName2, final int attributeIndex) {
        super(element, attributeName, defaultValue, attributeName2, attributeIndex);
        // Taken from the nearest parameterized superclass of the runtime class, so both keys
        // depend on how the concrete subclass declares its type arguments.
        this.valueClass = getTypeArgument(0);
    }

    protected DocumentBrowsingContext getContext() {
        // An SVG context, when present, supplies the browsing context; otherwise the owning
        // document's context is used.
        SVGValueHolder context = ((SVGElement) getElement()).getSVGContext();
        if (context != null) {
            return context.getBrowsingContext();
        }
        return ((SVGElement) getElement()).nodeDocument.getBrowsingContext();
    }

    private Class valueClass;

    public T getValue() {
        // Double-checked: the field is tested again inside the lock, so only the first of several
        // racing callers parses and subscribes.
        if (this.value == null) {
            synchronized (lock) {
                if (this.value == null) {
                    this.value = parseValue(getRawValue());
                    subscribeToSources(new Object[]{this.value});
                }
            }

        } else {
            // Each later read re-parses the raw attribute and reassigns the value, unless a
            // write-back or re-parse is already in progress.
            onAttributeChanged();
        }


        return value;
    }

    @Override
    public void setValue(T value) {
        this.value = value;
        // The new value is observed before it is written, so later changes inside it are also
        // written back to the attribute.
        subscribeToSources(new Object[]{value});
        refreshAttribute();
    }

    @Override
    public String getStringValue() {
        return getSpecifiedValue();
    }

    public T parseValue(String raw) {
        // The parser is chosen by getParseKey, which subclasses override, for example with a
        // strict key on the item type for lists.
        ValueParser parser = this.getContext().getService(ServiceContainer.class).getParser(this.getParseKey());
        try {
            String rawValue = raw;
            // A missing attribute parses as the default value text.
            if (rawValue == null) {
                rawValue = this.getDefaultValue();
            }

            return (T)parser.parse(this.getContext(), rawValue);
        }
        catch (RuntimeException e) {
            // Any runtime failure falls back to parsing the default text; if that also fails, the
            // exception propagates.
            return (T)parser.parse(this.getContext(), this.getDefaultValue());
        }
    }

    // Writes the serialized value back to the element; the flag keeps the change from being parsed again.
    private void refreshAttribute() {
        if (updating) {
            return;
        }
        this.updating = true;
        StyleOptions options = new StyleOptions();
        options.setEnabled(false);
        // While updating is set, the getValue call inside serializeValue skips its re-parse, so
        // the cached value is the one written.
        setRawValue(this.serializeValue(options));
        this.updating = false;
    }

    @Override
    protected void onAttributeChanged() {
        if (this.updating) {
            return;
        }
        this.updating = true;
        // Parses the current raw text and hands it to assignValue, which subclasses override, for
        // example to copy items into the existing list instead of replacing it.
        T a = this.parseValue(getRawValue());
        assignValue(a);
        this.updating = false;
    }

    protected String serializeValue(StyleOptions options) {
        // Uses the value key, which subclasses can make differ from the parse key, such as the
        // list property type versus its item type.
        return this.getContext().getService(ServiceContainer.class).formatValue(getValue(), getValueKey(),  options.copy());
    }

    protected String getSpecifiedValue() {
        StyleOptions options = new StyleOptions();
        // Enabled options give the form returned by getStringValue; refreshAttribute writes the
        // disabled form to the element.
        options.setEnabled(true);
        return this.serializeValue(options);
    }

    protected void assignValue(T value) {
        // Base behaviour replaces the cached value; the list and simple subclasses override it.
        this.value = value;
    }

    // Re-serializes the attribute whenever one of the given DOM objects changes.
    protected void subscribeToSources(final Object ... args) {
        // Only the first argument is checked: if it is not a DOMObject, nothing is subscribed and
        // any earlier subscription is kept.
        DOMObject obj0 = (DOMObject)TypeUtil.<DOMObject>as(args[0], DOMObject.class);
        if (obj0 == null) {
            return;
        }
        if (this.subscription != null) {
            // The previous subscription is dropped so that only the newest value's changes trigger
            // write-backs.
            this.subscription.dispose();
        }
        final Disposable[] subscriptions = new Disposable[args.length];
        for (int i = 0; i < args.length; i++) {
            subscriptions[i] = ObservableFactory.observe(TypeUtil.as(args[i], DOMObject.class)).subscribe(PromiseCallbacks.ofAction(new IAction<EventPattern<PropertyChangedEventArgs>>() {
                @Override
                public void invoke(EventPattern<PropertyChangedEventArgs> state) {
                    refreshAttribute();
                }
            }));
        }

        // A single disposable that releases all the per-argument subscriptions together.
        this.subscription = Disposables.wrap(new IAction() {
            @Override
            public void invoke(Object state) {
                for (int i = 0; i < args.length; i++) {
                    subscriptions[i].dispose();
                }
            }
        });
    }

    protected <TValue> ResultDelegate<TValue, TValue> createValueConverter() {
        return new ResultDelegate<TValue, TValue>() {
            @Override
            public TValue invoke(TValue value) {
                // Without an SVG context, SVG value types are made read-only through asReadOnly
                // and other values pass through unchanged. With a context, the context converts
                // the value using the element and its resolved attribute name.
                if (((SVGElement) CachedAttribute.this.getElement()).getSVGContext() == null) {
                    SVGValueType tmp = TypeUtil.as(value, SVGValueType.class);
                    if (tmp != null) {
                        return (TValue)tmp.asReadOnly();
                    }
                    return value;
                }
                return (TValue)((SVGElement) CachedAttribute.this.getElement()).getSVGContext().toReadOnly(value, (SVGElement) CachedAttribute.this.getElement(), CachedAttribute.this.getAttributeName());
            }
        };
    }

    @Override
    protected void disposeSubscription(boolean removed) {
        // Releases this class's own subscription before the base binding disposes its own.
        if (this.subscription != null) {
            this.subscription.dispose();
            this.subscription = null;
        }
        super.disposeSubscription(removed);
    }

    protected TypeKey getParseKey() {
        // Created once and cached, so only the first result of createParseKey is ever used.
        if (this.parseKeyCache == null) {
            this.parseKeyCache = this.createParseKey();
        }
        return this.parseKeyCache;
    }

    protected TypeKey getValueKey() {
        if (this.valueKeyCache == null) {
            this.valueKeyCache = this.createValueKey();
        }
        return this.valueKeyCache;
    }

    protected TypeKey createParseKey() {
        // Both keys default to the first type argument; subclasses override them to separate the
        // parse type from the value type.
        return TypeKey.of(valueClass);
    }

    protected TypeKey createValueKey() {
        return TypeKey.of(valueClass);
    }

    // Finds the nearest parameterized superclass and returns its type argument at the given index.
    public Class getTypeArgument(int i) {
        // Example: for a class declared as extending SimpleAttribute with two class arguments,
        // index 0 gives the first one. A class that extends such a subclass without type arguments
        // is skipped until that declaration is reached.
        Class clazz = this.getClass();
        Type superClass = null;

        for (; ; ) {
            Type type = clazz.getGenericSuperclass();

            if (type instanceof ParameterizedType) {
                superClass = type;
                break;
            }

            clazz = clazz.getSuperclass();
        }
        return (Class) ((ParameterizedType) superClass).getActualTypeArguments()[i];
    }
}
