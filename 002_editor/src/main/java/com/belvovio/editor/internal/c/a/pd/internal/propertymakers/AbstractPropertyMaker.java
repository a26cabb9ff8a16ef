package com.belvovio.editor.internal.c.a.pd.internal.propertymakers;

import com.belvovio.editor.internal.c.a.pd.internal.accessors.PropertyAccessor;
import com.belvovio.editor.internal.c.a.pd.internal.deserialization.Deserializer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.html.ServiceProviderExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGValueType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiExposed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.events.PropertyChangedEventArgs;
import com.belvovio.editor.internal.c.a.pd.internal.events.PropertyChangedHandler;
import com.belvovio.editor.internal.c.a.pd.internal.notifications.PropertyChangeSource;
import com.belvovio.editor.internal.c.a.pd.internal.options.SerializationOptions;
import com.belvovio.editor.internal.c.a.pd.internal.serialization.SerializationService;

/**
 * Binds an SVG attribute's string form to a typed value T. The value is deserialized lazily and
 * changes on either side are copied to the other. The suppressObservers flag stops those two
 * copies from triggering each other.
 */
@AbstractMarker
@ApiType

@DocReference(value = "T:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.AbstractPropertyMaker`1")

public abstract class AbstractPropertyMaker<T> extends SVGAttributeBinding<T> {
    /**
  Lock guarding the lazy creation of the value

    */
    @ApiField
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.AbstractPropertyMaker`1.syncObject")
    private static Object syncObject = new Object();
    /**
  Indicates if subscribed

    */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.AbstractPropertyMaker`1.subscribed")
    private boolean subscribed;

    /**
  Indicates if need to suppress observers

    */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.AbstractPropertyMaker`1.suppress_observers")
    private boolean suppressObservers;

    /**
     <p>This is underlying value</p>

     */
    @ApiField

    @DocReference(value = "F:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.AbstractPropertyMaker`1.value")

    private T value;


    /**
  Getting the browsing context of the SVGContext associated with the element, or if SVG Context does not exist then the context of the owner document

  <p><strong>Property value:</strong> Returns browsing context associated with Svg Context or document</p>

    */
    @ApiOverride
    @ConstructorMarker
    @DocReference(value = "P:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.AbstractPropertyMaker`1.Context")

    protected final com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext getContext3() {
        // The SVG context's browsing context is used first; the owner document's context is used
        // only when the element has no SVG context. Both paths cast the element to SVGElement, so
        // any other element type throws ClassCastException.
        SVGContext svgContext = ((SVGElement)this.getElement()).getSVGContext();
        return svgContext != null ? svgContext.getBrowsingContext() : (com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext)((SVGElement)this.getElement()).getOwnerDocument().getContext();
    }

    /**
  <p><strong>Property value:</strong> Gets the reserialized value of current attribute</p>

    */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember

    @DocReference(value = "P:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.AbstractPropertyMaker`1.ProperyValue")

    public String getPropertyValue() {
        // Asks for reserialization, unlike the write-back in onPropertyChanged, which turns it
        // off.
        return onReserialize();
    }

    /**
     <p>Gets the value; on first access it is deserialized from the attribute, later accesses refresh it from the attribute.</p>
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember()

    @DocReference(value = "P:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.AbstractPropertyMaker`1.Value")

    public T getValue() {
        // Null marks "not yet created", so if the deserializer yields null every call takes this
        // path again.
        if (this.value == null) {
            // The lock is static, so all instances of every subclass share it. The inner null
            // check keeps a second thread from deserializing and subscribing twice.
            synchronized (syncObject) {
                if (this.value == null) {
                    // Subscribing must follow the assignment, because subscribe reads its
                    // notifiers from this.value.
                    this.value = deserialize(getAttributeValue());
                    subscribe(true);
                }
            }
        } else {
            // Each later read re-parses the attribute, so direct attribute edits show up in the
            // returned value. This returns at once while observers are suppressed.
            this.onAttributeChanged();
        }
        return this.value;
    }

    /**
     <p>Sets the value, subscribes to its notifiers and writes it back to the attribute.</p>
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember()

    @DocReference(value = "P:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.AbstractPropertyMaker`1.Value")

    public void setValue(T value) {
        // Unsubscribes before the field is replaced, because subscribe acts on whatever this.value
        // holds when it is called.
        if (this.subscribed) {
            subscribe(false);
        }
        this.value = value;
        subscribe(true);
        // Writes the new value back to the attribute, unless an update already in progress holds
        // the suppress flag.
        onPropertyChanged();
    }

    /**
  Constructor for property handler

  @param propertyAccessor Storage value accessor
  @param element <see cref="T:Aspose.Html.Dom.Svg.SVGElement" />
   @param attributeName  Attribute name of SVG Element
   @param deprecatedAttributeName Second attribute name of SVG Element
    */
    @ConstructorMarker

    @DocReference(value = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.AbstractPropertyMaker`1.#ctor(SVGElement,string,string)")

    protected AbstractPropertyMaker(PropertyAccessor<T> propertyAccessor, com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement element, String attributeName, String deprecatedAttributeName) {
        // Delegates with type 0; the next constructor then adds a null alternate name.
        this(propertyAccessor, element, attributeName, deprecatedAttributeName, 0);
    }

    /**
  Constructor for property handler

  @param propertyAccessor Storage value accessor
  @param element <see cref="T:Aspose.Html.Dom.Svg.SVGElement" />
   @param attributeName Attribute name of SVG Element
   @param deprecatedAttributeName Second attribute name of SVG Element
  @param type Type of attribute
    */
    @ConstructorMarker

    @DocReference(value = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.AbstractPropertyMaker`1.#ctor(SVGElement,string,string,AttributeType)")

    protected AbstractPropertyMaker(PropertyAccessor<T> propertyAccessor, com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement element, String attributeName, String deprecatedAttributeName, int type) {
        this(propertyAccessor, element, attributeName, deprecatedAttributeName, null, type);
    }

    /**
  Constructor for property handler

  @param propertyAccessor Storage value accessor
  @param element <see cref="T:Aspose.Html.Dom.Svg.SVGElement" />
   @param attributeName Attribute name
   @param deprecatedAttributeName Second attribute name of SVG Element
   @param alternateName Alternate attribute name
  @param type  Type of attribute
    */
    @ConstructorMarker

    @DocReference(value = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.AbstractPropertyMaker`1.#ctor(SVGElement,string,string,string,AttributeType)")

    protected AbstractPropertyMaker(PropertyAccessor<T> propertyAccessor, SVGElement element, String attributeName, String deprecatedAttributeName, String alternateName, int type) {
        super(propertyAccessor, element, attributeName, deprecatedAttributeName, alternateName, type);
    }

    /**
  Deserializing String value into value; the default value is used when the input is null or cannot be parsed

  @param input Input String

  @return Deserialized value
    */
    @ApiType
    @ApiExposed

    @DocReference(value = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.AbstractPropertyMaker`1.Deserialize(string)")

    public T deserialize(String input) {
        // The deserializer is picked by the subclass's serializer key and found through the
        // browsing context, so the context must resolve before any parsing.
        Deserializer deserializer = ServiceProviderExtensions.getService(SerializationService.class, getContext3()).getDeserializer(getSerializerKey());
        try {
            // A null input is replaced by getDefaultValue() before parsing, so it parses exactly
            // like the default string.
            return (T)(deserializer.parse(getContext3(), input != null ? input : getDefaultValue()));

        } catch (Exception ex) {
            // fall back to the default value
        }
        // Reached only when the first parse threw. If the default value also fails to parse, that
        // exception reaches the caller.
        return (T)(deserializer.parse(getContext3(), getDefaultValue()));
    }

    /**
  Disposing resources; unsubscribes from the notifiers first

  @param disposing Indicates that current instance will be disposed
    */
    @Override
    @ApiMethod
    @ConstructorMarker

    @DocReference(value = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.AbstractPropertyMaker`1.Dispose(bool)")

    protected void dispose3(boolean disposing) {
        // Unsubscribes while the value is still held, before the base class disposes.
        if (this.subscribed) {
            subscribe(false);
        }
        super.dispose3(disposing);
    }

    /**
  Animation function: computes the animated value via the SVG context, or returns a read-only copy when there is no SVG context
    */
    @ConstructorMarker

    @DocReference(value = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.AbstractPropertyMaker`1.GetAnimationFunction()")

    protected final <TValue> AsyncFunc1<TValue, TValue> getAnimationFunction() {
        return new AsyncFunc1<TValue, TValue>() {
            @Override
            public TValue invoke(TValue newValue) {
                // The SVG context is checked on each call, not when the function is built. Without
                // one, no animation is applied: SVG value types come back as read-only views and
                // other values pass through unchanged.
                if (((SVGElement)(getElement())).getSVGContext() == null) {
                    SVGValueType svgValueType = TypeHelper.tryCast(newValue, SVGValueType.class);
                    return svgValueType != null ? (TValue)(svgValueType.asReadOnly()) : newValue;
                } else {
                    return (TValue)(((SVGElement)(getElement())).getSVGContext().calculateAnimationValue(newValue, (SVGElement)getElement(), getAttributeName()));
                }
            }
        };
    }


    /**
  Getting all attribute notifiers

  @param value Current value of the attribute
  @return List of PropertyChangeSource
    */
    @ConstructorMarker
    @ApiExposed

    @DocReference(value = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.AbstractPropertyMaker`1.GetNotifiers(object)")

    protected PropertyChangeSource[] getNotifiers(Object value) {
        // A value that is not a PropertyChangeSource yields an empty array, which makes subscribe
        // a no-op. Overrides may return several sources, and each one is subscribed.
        PropertyChangeSource changeSource = TypeHelper.tryCast(value, PropertyChangeSource.class);
        return (changeSource != null) ? new PropertyChangeSource[] { changeSource } : new PropertyChangeSource[0];
    }

    /**
  Attribute changed notifier, does nothing while observers are suppressed

     <ul>
  <li> Calls Deserialize(input) with the attribute value
  <li> Calls OnUpdateValue(T value) with the result
  </ul>
    */
    @Override
    @ApiMethod
    @ConstructorMarker

    @DocReference(value = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.AbstractPropertyMaker`1.OnAttributeChanged()")

    protected void onAttributeChanged() {
        // Re-entry guard: any change notification raised during onUpdateValue reaches
        // onPropertyChanged while the flag is set, so it does not write back to the attribute.
        if (this.suppressObservers) {
            return;
        }
        this.suppressObservers = true;
        onUpdateValue(deserialize(getAttributeValue()));
        this.suppressObservers = false;
    }

    /**
  Handler for the notifiers of the value

  @param sender Sender of the event
  @param e PropertyChangedEventArgs
    */
    @ApiField

    @DocReference(value = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.AbstractPropertyMaker`1.OnNext(object,PropertyChangedEventArgs)")

    private void onNext(Object sender, PropertyChangedEventArgs e) {
        // Any change raised by the value's notifiers is written back to the attribute.
        onPropertyChanged();
    }


    /**
  On Value changed Notifier: writes the reserialized value back to the attribute unless observers are suppressed
    */
    @ApiField

    @DocReference(value = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.AbstractPropertyMaker`1.OnPropertyChanged()")

    private void onPropertyChanged() {
        if (this.suppressObservers) {
            return;
        }
        this.suppressObservers = true;
        // Reserialize is off here, so the attribute receives the plain serialized current value.
        SerializationOptions options = new SerializationOptions();
        options.setReserialize(false);
        // onReserialize calls getValue, which would normally re-read the attribute through
        // onAttributeChanged. The flag set above makes that call return at once, so the attribute
        // is not parsed while it is being written.
        setAttributeValue(onReserialize(options));
        this.suppressObservers = false;
    }

    /**
  Standard serialize value into String value with reserialization enabled

  @return Serialized value
    */
    @ConstructorMarker

    @DocReference(value = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.AbstractPropertyMaker`1.OnReserialize()")

    protected final String onReserialize() {
        SerializationOptions options = new SerializationOptions();
        options.setReserialize(true);
        return onReserialize(options);
    }

    /**
  Custom reserializing

  @param options Options for additional serialization behaviour

  @return Serialized value
    */
    @ConstructorMarker
    @ApiExposed

    @DocReference(value = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.AbstractPropertyMaker`1.OnReserialize(SerializationOptions)")

    protected String onReserialize(SerializationOptions options) {
        // Goes through getValue, so on first use this triggers deserialization and subscription.
        return ServiceProviderExtensions.getService(SerializationService.class, getContext3()).serialize(getSerializerKey(), this.getValue(), options.getOptions());
    }

    /**
  Updating of current value

  @param value Value of underlying property
    */
    @ConstructorMarker
    @ApiExposed

    @DocReference(value = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.AbstractPropertyMaker`1.OnUpdateValue(T)")

    protected void onUpdateValue(T value) {
        this.value = value;
    }

    /**
  This method sets OnNext handler for all of the notifiers

  @param value TRUE if we are going to subscribe to notifiers
  FALSE otherwise
    */
    @ConstructorMarker

    @DocReference(value = "M:Aspose.Html.Dom.Svg.DataTypes.PropertyMakers.AbstractPropertyMaker`1.Subscribe(bool)")

    protected final void subscribe(boolean value) {
        // Only the current field's notifiers are used. Callers therefore unsubscribe before
        // replacing the field and subscribe after.
        PropertyChangeSource[] observables = getNotifiers(this.value);
        if (observables.length == 0) {
            return;
        }
        for (PropertyChangeSource observable : observables) {
            if (value) {
                observable.getPropertyChanged().add(new PropertyChangedHandler() {
                    @Override
                    public void handle(Object sender, PropertyChangedEventArgs e) {
                        onNext(sender, e);
                    }
                });
            } else {
                observable.getPropertyChanged().remove(new PropertyChangedHandler() {
                    @Override
                    public void handle(Object sender, PropertyChangedEventArgs e) {
                        onNext(sender, e);
                    }
                });
            }
        }
        // Lets setValue and dispose3 unsubscribe only after a subscribe. An empty notifier list
        // returns early and leaves the flag unchanged.
        this.subscribed = value;
    }


}
