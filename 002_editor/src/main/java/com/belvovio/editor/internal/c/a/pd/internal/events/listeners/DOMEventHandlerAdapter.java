/*
 * Adapts a DOMEventHandler callback to the IEventListener interface so it can be registered
 * wherever listeners are expected. handleEvent forwards each event to the wrapped handler. equals
 * and hashCode both depend only on that handler, so two adapters around equal handlers count as
 * the same listener. This lets an adapter built later match one that was registered earlier.
 */
package com.belvovio.editor.internal.c.a.pd.internal.events.listeners;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMObject;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.DOMEventHandler;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.Event;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.IEventListener;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;

/**
* Represents a class which wraps the {@see T:Aspose.Html.Dom.Events.DOMEventHandler} delegate.
*/
@DocReference(value = "T:Aspose.Html.Dom.Events.EventListeners.DOMEventHandlerAdapter")
@ApiType
public class DOMEventHandlerAdapter extends DOMObject implements IEventListener {

    /**
    * Event handler.
    */
    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Events.EventListeners.DOMEventHandlerAdapter.eventHandler")
    private final DOMEventHandler eventHandler;

    /**
    * Create new DOMEventHandlerAdapter instance.
    * 
    * @param eventHandler Inner event handler
    */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Events.EventListeners.DOMEventHandlerAdapter.#ctor(DOMEventHandler)")
    public DOMEventHandlerAdapter(DOMEventHandler eventHandler) {
        // Stored as given and never replaced; the adapter holds no other state.
        this.eventHandler = eventHandler;
    }

    @ApiField
    @DocReference(value = "M:Aspose.Html.Dom.Events.EventListeners.DOMEventHandlerAdapter.Equals(DOMEventHandlerAdapter)")
    private boolean isEqualTo(DOMEventHandlerAdapter other) {
        // A null argument is never equal, and that includes a non-adapter object that equals
        // turned into null by its cast.
        if (Equality.referenceEquals(null, other))
            return false;
        // The same instance answers true at once, before the handlers are compared.
        if (Equality.referenceEquals(this, other))
            return true;
        return Equality.areEqual(eventHandler, other.eventHandler);
    }

    @Override
    @ApiMethod()
    @ApiMember()
    @DocReference(value = "M:Aspose.Html.Dom.Events.EventListeners.DOMEventHandlerAdapter.Equals(object)")
    public boolean equals(Object o) {
        // Objects of any other type become null here, so isEqualTo answers false for them.
        return isEqualTo(TypeHelper.safeCast(o, DOMEventHandlerAdapter.class));
    }

    @Override
    @ApiMethod()
    @ApiMember()
    @DocReference(value = "M:Aspose.Html.Dom.Events.EventListeners.DOMEventHandlerAdapter.GetHashCode()")
    public int hashCode() {
        // Matches equals, which also looks only at the handler, so equal adapters hash alike.
        return eventHandler.hashCode();
    }

    @Override
    @ApiMethod()
    @ApiMember()
    @DocReference(value = "M:Aspose.Html.Dom.Events.EventListeners.DOMEventHandlerAdapter.GetPlatformType()")
    public RuntimeType getPlatformType() {
        // Reports the listener interface's type rather than this adapter class.
        return TypeHelper.typeOf(IEventListener.class);
    }

    /**
    * Handle the event.
    * 
    * @param _event Event.
    */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Events.EventListeners.DOMEventHandlerAdapter.HandleEvent(Event)")
    public final void handleEvent(Event _event) {
        // The handler's first argument is the event's current target, the node the event is
        // passing through at dispatch time. The event itself follows it.
        eventHandler.invoke(_event.getCurrentTarget(), _event);
    }
}
