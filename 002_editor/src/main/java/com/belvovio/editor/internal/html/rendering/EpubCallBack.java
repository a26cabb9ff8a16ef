package com.belvovio.editor.internal.html.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.html.Url;
import com.belvovio.editor.internal.c.a.pd.internal.html.MimeType;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.ByteArrayContent;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.INetworkOperationContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.MessageHandler;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.ResponseMessage;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.messagefilters.ProtocolMessageFilter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * A handler instance owns its cache, so a resource is read from the container at most once per
 * handler for a given href, even if the container item changes afterwards.
 */
@ApiType
@DocReference(reference = "T:Aspose.Html.Rendering.EpubCallBack")
public class EpubCallBack extends MessageHandler {
    /**
     * Shared static base URL whose protocol the constructor uses to build this handler's filter.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(reference = "F:Aspose.Html.Rendering.EpubCallBack.BasePath")
    public static final Url basePath = new Url("epub://");
    @ConstantField
    @ApiField
    @DocReference(reference = "F:Aspose.Html.Rendering.EpubCallBack.NoResource")
    private static final String noResourceMessage = "No resource found.";
    /**
     * Container that cache misses are looked up in; it is held for the handler's lifetime and
     * never replaced.
     */
    @ApiField
    @DocReference(reference = "F:Aspose.Html.Rendering.EpubCallBack.ocfPackage")
    private com.belvovio.editor.internal.c.a.pd.internal.epub.EpubContainer ocfPackage;
    /**
     * Maps a request href to the full bytes of the resource; entries are only added or
     * overwritten, never removed.
     */
    @DocReference(reference = "F:Aspose.Html.Rendering.EpubCallBack.resourcesHash")
    private Dictionary2<String, byte[]> resourcesHash = new Dictionary2<>();

    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Rendering.EpubCallBack.#ctor(OcfPackage)")
    public EpubCallBack(com.belvovio.editor.internal.c.a.pd.internal.epub.EpubContainer ocfPackage) {
        // Registers a protocol filter built from the base URL's protocol before the container is
        // stored, so the filter is in place before any request reaches invoke.
        this.getFilters().addItem(new ProtocolMessageFilter(basePath.getProtocol()));
        this.ocfPackage = ocfPackage;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(reference = "M:Aspose.Html.Rendering.EpubCallBack.Invoke(INetworkOperationContext)")
    public void invoke(INetworkOperationContext context) {
        // One-element array used as an out parameter: tryGetValue writes the cached bytes into
        // slot 0, which stays null on a miss.
        byte[][] content = new byte[][]{null};
        // The key is the request URI's href, the same string used when storing at the end of the
        // miss branch, so lookups and stores stay consistent.
        boolean found = this.resourcesHash.tryGetValue(context.getRequest().getRequestUri().getHref(), content);
        byte[] bytes = content[0];
        if (found) {
            context.setResponse(new ResponseMessage(200));
            context.getResponse().setRequest(context.getRequest());
            context.getResponse().setContent(new ByteArrayContent(bytes));
            context.getResponse().getHeaders().getContentType().setMediaType(MimeType.fromFileExtension(com.belvovio.editor.internal.c.a.ms.System.IO.Path.getExtension(context.getRequest().getRequestUri().getHref())));
            // Hands the filled context on to the following handler; only the two success branches
            // do this.
            this.next(context);
        } else {
            // Cache miss: the container is searched with the full request URI, not just the href
            // string.
            com.belvovio.editor.internal.c.a.pd.internal.epub.ContainerFile resource = this.ocfPackage.findItem(context.getRequest().getRequestUri());
            if (resource == null) {
                // No request is attached and no media type is set here; the body is the message
                // encoded with the default encoding.
                context.setResponse(new ResponseMessage(400));
                context.getResponse().setContent(new ByteArrayContent(DomConstants.DEFAULT_ENCODING.getBytes(noResourceMessage)));
            } else {
                // A memory stream hands over its bytes directly through toArray; any other stream
                // is read by hand below.
                MemoryStream2 stream = TypeHelper.tryCast(resource.getStream(), MemoryStream2.class);
                if (stream != null) {
                    bytes = stream.toArray();
                } else {
                    // The buffer is sized from the stream length cast to int, and the position is
                    // reset to 0 first because the stream may already have been read.
                    bytes = new byte[(int) resource.getStream().getLength()];
                    resource.getStream().setPosition(0L);
                    resource.getStream().read(bytes, 0, bytes.length);
                }

                // Later requests for the same address are answered from this cache.
                this.resourcesHash.set_Item(context.getRequest().getRequestUri().getHref(), bytes);
                context.setResponse(new ResponseMessage(200));
                context.getResponse().setRequest(context.getRequest());
                context.getResponse().setContent(new ByteArrayContent(bytes));
                context.getResponse().getHeaders().getContentType().setMediaType(MimeType.fromFileExtension(com.belvovio.editor.internal.c.a.ms.System.IO.Path.getExtension(context.getRequest().getRequestUri().getHref())));
                this.next(context);
            }
        }
    }
}
