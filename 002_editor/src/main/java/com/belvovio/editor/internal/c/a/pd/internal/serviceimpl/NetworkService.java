/*
 * Holds the network settings of a context: a URL resolver and a collection of message handlers.
 * The constructor gives both a new default instance, so neither is null once the object is built.
 * The URL resolver can be replaced through a public setter that rejects null. The message handlers
 * can only be set from inside the class, so outside code changes them through the collection the
 * getter returns.
 */
package com.belvovio.editor.internal.c.a.pd.internal.serviceimpl;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.MessageHandlerCollection;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.UrlResolver;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.INetworkService;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.ServiceBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;

/**
 * Defines the network context.
 */
@DocReference(value = "T:Aspose.Html.Services.Impl.NetworkService")
@ApiType
public class NetworkService extends ServiceBase implements INetworkService {

    /**
     * This field is never null after construction. The constructor fills it and the public setter
     * refuses null.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Services.Impl.NetworkService._urlResolver")
    private UrlResolver urlResolver;
    /**
     * This field is assigned once, in the constructor, through the private setter. After that,
     * only the contents of the collection change.
     */
    private MessageHandlerCollection messageHandlers;

    /**
     * Gets the message handlers.
     *
     * @return The message handlers.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Services.Impl.NetworkService.MessageHandlers")
    public final MessageHandlerCollection getMessageHandlers() {
        // The getter returns the stored collection itself. Handlers added to the returned object
        // are therefore seen by every later caller.
        return messageHandlers;
    }

    /**
     * Sets the message handlers.
     *
     * @param value The message handlers.
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Services.Impl.NetworkService.MessageHandlers")
    private void setMessageHandlers(MessageHandlerCollection value) {
        // The setter is private, so the collection object cannot be swapped from outside. Only its
        // contents can change.
        messageHandlers = value;
    }

    /**
     * Gets the URL resolver.
     *
     * @return The URL resolver.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Services.Impl.NetworkService.UrlResolver")
    public final UrlResolver getUrlResolver() {
        // The resolver is returned as stored, so changes made to it affect this service.
        return urlResolver;
    }

    /**
     * Sets the URL resolver.
     *
     * @param value The URL resolver; must not be null.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Services.Impl.NetworkService.UrlResolver")
    public final void setUrlResolver(UrlResolver value) {
        // A null argument is rejected before the assignment, so the old resolver stays in place.
        if (value == null) {
            throw new ArgumentNullException2();
        }
        urlResolver = value;
    }

    /**
     * Initializes a new instance of the NetworkService class.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Services.Impl.NetworkService.#ctor()")
    public NetworkService() {
        // Each service gets its own empty handler collection, so handlers are never shared between
        // instances.
        setMessageHandlers(new MessageHandlerCollection());
        // The default resolver goes through the public setter. Its null check passes because the
        // value is a new object.
        setUrlResolver(new UrlResolver());
    }
}
