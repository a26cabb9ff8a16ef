package com.belvovio.editor.internal.c.a.pd.internal.serviceimpl;

import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.editor.internal.html.dom.EventTarget;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.ErrorEvent;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.Event;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.IEventListener;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.IEventFactoryService;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.ServiceBase;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.events.listeners.JSFunctionEventListenerImpl;
import com.belvovio.editor.internal.c.a.pd.internal.events.listeners.JSRawCodeEventListenerImpl;

/**
 * A stateless factory. Every method returns a new event or listener and keeps no reference to it.
 */
@ApiType
@DocReference(value = "T:Aspose.Html.Services.Impl.EventFactoryService")
public class EventFactoryService extends ServiceBase implements IEventFactoryService {

    /**
     * Creates an ErrorEvent instance.
     * 
     * @param error
     *            The exception error.
     * 
     * @param cancelable
     *            Differentiates between cancelable and noncancelable events.
     * 
     * @return Returns an ErrorEvent instance.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Services.Impl.EventFactoryService.CreateErrorEvent(Exception,bool)")
    public final Event createErrorEvent(Exception error, boolean cancelable) {
        // Only the cancelable flag is set. Every other ErrorEvent option keeps its default.
        ErrorEvent.Options options = new ErrorEvent.Options();
        options.setCancelable(cancelable);
        return new ErrorEvent(error, options);
    }

    /**
     * Creates a new Event instance and assigns its event type.
     * 
     * @param eventType
     *            Event type.
     * 
     * @return The created event.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Services.Impl.EventFactoryService.CreateEvent(string)")
    public final Event createEvent(String eventType) {
        // Creation is delegated to Event.createEvent, so the accepted event types and the result
        // for an unknown type are decided there.
        return Event.createEvent(eventType);
    }

    /**
     * Creates the AbstractEventListener instance.
     * 
     * @param context
     *            The Browsing Context.
     * 
     * @param target
     *            The EventTarget.
     * 
     * @param function
     *            The JavaScript function.
     * 
     * @return Returns the AbstractEventListener instance.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Services.Impl.EventFactoryService.CreateJSFunctionEventListener(BrowsingContext,EventTarget,object)")
    public final IEventListener createJsFunctionEventListener(BrowsingContext context, EventTarget target,
            Object function) {
        // The function is passed as an untyped Object and stored with its context and target. No
        // check here confirms that it is callable.
        return new JSFunctionEventListenerImpl(context, target, function);
    }

    /**
     * Creates the AbstractEventListener instance.
     * 
     * @param context
     *            The Browsing Context.
     * 
     * @param target
     *            The EventTarget.
     * 
     * @param rawCode
     *            The javascript raw code.
     * 
     * @return Returns JSRawCode EventListener instance.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Services.Impl.EventFactoryService.CreateJSRawCodeEventListener(BrowsingContext,EventTarget,string)")
    public final IEventListener createJsRawCodeEventListener(BrowsingContext context, EventTarget target,
            String rawCode) {
        // The raw code string is handed over as is. Nothing is parsed or compiled when the
        // listener is created.
        return new JSRawCodeEventListenerImpl(context, target, rawCode);
    }
}
