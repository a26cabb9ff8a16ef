/*
 * Wraps a script function object as an IEventListener bound to one browsing context and one event
 * target. On each event, handleEvent asks the context's script engine to call the function with
 * the stored target and the event. equals and hashCode rest on the function object alone, so
 * listeners built from the same function count as equal even when their target or context differ.
 * All three fields are set once in the constructor and never change.
 */
package com.belvovio.editor.internal.c.a.pd.internal.events.listeners;

import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMObject;
import com.belvovio.editor.internal.html.dom.EventTarget;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.Event;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.IEventListener;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Element2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;

/**
* Represents a class which wraps the <see cref="T:Aspose.Html.Dom.Events.JSFunctionEventListener" /> delegate.
*/
@DocReference(value = "T:Aspose.Html.Dom.Events.EventListeners.JSFunctionEventListenerImpl")
@ApiType
public class JSFunctionEventListenerImpl extends DOMObject implements IEventListener, JSFunctionHolder {

    /**
    * Browsing context.
    */
    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Events.EventListeners.JSFunctionEventListenerImpl.context")
    private final BrowsingContext context;

    /**
    * JS function.
    */
    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Events.EventListeners.JSFunctionEventListenerImpl.function")
    private final Object function;

    /**
    * The target.
    */
    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Events.EventListeners.JSFunctionEventListenerImpl.target")
    private final EventTarget target;

    @Override
    @ApiOverride
    @ApiMember()
    @DocReference(value = "P:Aspose.Html.Dom.Events.EventListeners.JSFunctionEventListenerImpl.Function")
    public final Object getFunction() {
        // Returns the wrapped function object exactly as it was given at construction.
        return function;
    }

    /**
    * Create new JSFunctionEventListenerImpl instance.
    * 
    * @param context Browsing context
    * @param function Inner JS function
    * @param target Target
    */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Events.EventListeners.JSFunctionEventListenerImpl.#ctor(BrowsingContext,EventTarget,object)")
    public JSFunctionEventListenerImpl(BrowsingContext context, EventTarget target, Object function) {
        // The parameter order is context, target, function, so the function arrives as the third
        // argument even though it is stored first here.
        this.function = function;
        this.target = target;
        this.context = context;
    }

    @ApiField
    @DocReference(value = "M:Aspose.Html.Dom.Events.EventListeners.JSFunctionEventListenerImpl.Equals(JSFunctionEventListenerImpl)")
    private boolean isEqualTo(JSFunctionEventListenerImpl other) {
        // A null argument is never equal, and that includes any object that equals could not cast
        // to this type.
        if (Equality.referenceEquals(null, other))
            return false;
        if (Equality.referenceEquals(this, other))
            return true;
        // Only the function is compared, and target and context play no part. Two listeners
        // wrapping one function on two different targets are therefore equal.
        return function.equals(other.function);
    }

    @Override
    @ApiMethod()
    @ApiMember()
    @DocReference(value = "M:Aspose.Html.Dom.Events.EventListeners.JSFunctionEventListenerImpl.Equals(object)")
    public boolean equals(Object o) {
        // Objects of any other type turn into null here and so compare unequal.
        return isEqualTo(TypeHelper.safeCast(o, JSFunctionEventListenerImpl.class));
    }

    @Override
    @ApiMethod()
    @ApiMember()
    @DocReference(value = "M:Aspose.Html.Dom.Events.EventListeners.JSFunctionEventListenerImpl.GetHashCode()")
    public int hashCode() {
        // Hashes the function only, in step with isEqualTo, so equal listeners produce equal
        // hashes.
        return function.hashCode();
    }

    @Override
    @ApiMethod()
    @ApiMember()
    @DocReference(value = "M:Aspose.Html.Dom.Events.EventListeners.JSFunctionEventListenerImpl.GetPlatformType()")
    public Element2 getPlatformType() {
        // Reports the listener interface's type rather than this concrete class.
        return TypeHelper.typeOf(IEventListener.class);
    }

    /**
    * Handle the event.
    * 
    * @param _event Event.
    */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Events.EventListeners.JSFunctionEventListenerImpl.HandleEvent(Event)")
    public final void handleEvent(Event _event) {
        // The target stored at construction is passed in both the second and third positions, and
        // the event goes last. The event's own current target is not consulted, so the call always
        // sees the target this listener was made for, whichever node is dispatching.
        context.getJsEngine().callFunction(function, target, target, _event);
    }
}
