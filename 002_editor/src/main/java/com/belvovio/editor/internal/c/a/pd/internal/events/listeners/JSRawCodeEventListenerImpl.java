/*
 * Wraps a string of script source as an IEventListener tied to a browsing context and a target.
 * Each event makes the context's script engine run the whole source again, and the event object is
 * not handed to the engine. A failure during that run becomes an ErrorEvent on the context's
 * active document instead of escaping to the dispatcher. Equality and hashing depend on the source
 * text alone.
 */
package com.belvovio.editor.internal.c.a.pd.internal.events.listeners;

import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMObject;
import com.belvovio.editor.internal.html.dom.EventTarget;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.ErrorEvent;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.Event;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.IEventListener;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Element2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/**
* Represents a class which wraps the <see cref="T:System.String" /> delegate.
*/
@DocReference(value = "T:Aspose.Html.Dom.Events.EventListeners.JSRawCodeEventListenerImpl")
@ApiType
public class JSRawCodeEventListenerImpl extends DOMObject implements IEventListener {

    /**
    * Browsing context.
    */
    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Events.EventListeners.JSRawCodeEventListenerImpl.context")
    private final BrowsingContext context;

    /**
    * JS code.
    */
    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Events.EventListeners.JSRawCodeEventListenerImpl.rawCode")
    private final String rawCode;

    /**
    * The target.
    */
    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Dom.Events.EventListeners.JSRawCodeEventListenerImpl.target")
    private final EventTarget target;

    /**
    * Create new JSRawCodeEventListenerImpl instance.
    * 
    * @param context Browsing context
    * @param rawCode Inner JS code
    * @param target Target
    */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Events.EventListeners.JSRawCodeEventListenerImpl.#ctor(BrowsingContext,EventTarget,string)")
    public JSRawCodeEventListenerImpl(BrowsingContext context, EventTarget target, String rawCode) {
        // All three values are stored as given and never change afterward, since the fields are
        // final.
        this.target = target;
        this.rawCode = rawCode;
        this.context = context;
    }

    @ApiField
    @DocReference(value = "M:Aspose.Html.Dom.Events.EventListeners.JSRawCodeEventListenerImpl.Equals(JSRawCodeEventListenerImpl)")
    private boolean isEqualTo(JSRawCodeEventListenerImpl other) {
        // A null argument is never equal, and that includes an object of another type after the
        // cast in equals.
        if (Equality.referenceEquals(null, other))
            return false;
        // The same instance is equal at once, without comparing the strings.
        if (Equality.referenceEquals(this, other))
            return true;
        // Compares source text only, ignoring target and context. Two listeners with identical
        // code on different targets are therefore equal.
        return Strings.areEqual(rawCode, other.rawCode);
    }

    @Override
    @ApiMethod()
    @ApiMember()
    @DocReference(value = "M:Aspose.Html.Dom.Events.EventListeners.JSRawCodeEventListenerImpl.Equals(object)")
    public boolean equals(Object o) {
        // Objects that are not this listener type arrive here as null and compare unequal.
        return isEqualTo(TypeHelper.safeCast(o, JSRawCodeEventListenerImpl.class));
    }

    @Override
    @ApiMethod()
    @ApiMember()
    @DocReference(value = "M:Aspose.Html.Dom.Events.EventListeners.JSRawCodeEventListenerImpl.GetHashCode()")
    public int hashCode() {
        // The hash follows the code string, consistent with isEqualTo comparing only that string.
        return rawCode.hashCode();
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Events.EventListeners.JSRawCodeEventListenerImpl.GetPlatformType()")
    public Element2 getPlatformType() {
        // Reports the listener interface's type, not this class.
        return TypeHelper.typeOf(IEventListener.class);
    }

    /**
    * Handle the event.
    * 
    * @param _event Event.
    */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Events.EventListeners.JSRawCodeEventListenerImpl.HandleEvent(Event)")
    public final void handleEvent(Event _event) {
        // Nothing from the event reaches the engine; the raw code is executed as-is on every
        // event.
        try
        {
            // The engine is fetched from the context on each call rather than cached, so it is
            // whatever engine the context holds when the event fires.
            context.getJsEngine().execute(rawCode);
        }
        catch (Exception ex)
        {
            // Any Exception from execution is wrapped in an ErrorEvent and dispatched to whichever
            // document is active in the context at that moment. handleEvent itself therefore
            // returns normally unless this dispatch throws.
            context.getActiveDocument().dispatchEvent(new ErrorEvent(ex));
        }
    }
}
