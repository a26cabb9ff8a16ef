/*
 * Service contract that builds DOM events and event listeners. The two listener factories bind
 * JavaScript code to a browsing context and an event target, one from an existing function object
 * and one from raw script text.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.services;

import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.editor.internal.html.dom.EventTarget;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.Event;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.IEventListener;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

@ApiMember()
@DocReference(value = "T:Aspose.Html.Services.IEventFactoryService")
public interface IEventFactoryService extends IService {

    /**
     * Wraps a caught exception in an event. The boolean is passed on to say whether the error
     * arose asynchronously.
     */
    @DocReference(value = "M:Aspose.Html.Services.IEventFactoryService.CreateErrorEvent(Exception,bool)")
    Event createErrorEvent(Exception exception, boolean isAsynchronous);

    @DocReference(value = "M:Aspose.Html.Services.IEventFactoryService.CreateEvent(string)")
    Event createEvent(String type);

    @DocReference(value = "M:Aspose.Html.Services.IEventFactoryService.CreateJSFunctionEventListener(BrowsingContext,EventTarget,object)")
    IEventListener createJsFunctionEventListener(BrowsingContext context, EventTarget target, Object function);

    /**
     * Takes script source as a string rather than a function object, so turning the text into code
     * is left to the implementation.
     */
    @DocReference(value = "M:Aspose.Html.Services.IEventFactoryService.CreateJSRawCodeEventListener(BrowsingContext,EventTarget,string)")
    IEventListener createJsRawCodeEventListener(BrowsingContext context, EventTarget target, String script);

}
