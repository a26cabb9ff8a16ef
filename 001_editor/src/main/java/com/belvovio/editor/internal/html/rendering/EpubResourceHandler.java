/*
 * Serves requests for epub resources by reading bytes out of an EpubContainer and answering with a
 * response whose media type comes from the file extension of the requested href. Bytes are cached
 * per href, so a repeated request skips the container lookup and the stream read. On a cache hit
 * or a successful lookup the response is set and control passes on with next. When the container
 * has no matching item, a 400 response with a short text body is set and the chain is not
 * continued.
 */
package com.belvovio.editor.internal.html.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.epub.ContainerFile;
import com.belvovio.editor.internal.c.a.pd.internal.epub.EpubContainer;
import com.belvovio.editor.internal.c.a.pd.internal.html.MimeType;
import com.belvovio.editor.internal.c.a.pd.internal.html.Url;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.ByteArrayContent;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.INetworkOperationContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.MessageHandler;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.ResponseMessage;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.messagefilters.ProtocolMessageFilter;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.PathUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class EpubResourceHandler extends MessageHandler
{
 
    /// <summary>
    /// The epub root URL.
    /// </summary>
    public static final Url epubRootUrl = new Url("epub://");

    /**
     * Body text of the 400 response, encoded with DomConstants.DEFAULT_ENCODING before it is sent.
     */
    private static final String noResourceMessage = "No resource found.";

    /**
     * Supplied at construction; every cache miss is resolved against this container.
     */
    private EpubContainer source;
    /**
     * Keyed by the request URI's href string; nothing in this class removes entries, so the byte
     * arrays stay as long as the handler does.
     */
    private Dictionary<String, byte[]> cache = new Dictionary<String, byte[]>();
        
    /// <summary>
    /// Initialize EpubResourceHandler module.
    /// </summary>
    /// <param name="container">Epub container to be handled.</param>
    public EpubResourceHandler(EpubContainer container)
    {
        // add filter to catch epub requests
        getFilters().addItem(new ProtocolMessageFilter(epubRootUrl.getProtocol()));
        this.source = container;
    }

    @Override
    public void invoke(INetworkOperationContext context)
    {
    	 // The one-element array acts as an out parameter: tryGetValue writes the cached bytes
    	 // into slot 0 when the href is found.
    	 byte[][] dataRef = { null };
         byte[] data;
         if (cache.tryGetValue(context.getRequest().getRequestUri().getHref(), dataRef))
         {
             data = dataRef[0];
             context.setResponse(new ResponseMessage(200));
             context.getResponse().setRequest(context.getRequest());
             context.getResponse().setContent(new ByteArrayContent(data));
             // The media type comes from the href's extension rather than from any manifest data,
             // so an href ending in .xhtml gets whatever type MimeType maps to that extension.
             context.getResponse().getHeaders().getContentType()
                     .setMediaType(MimeType.fromFileExtension(PathUtil.getFileExtension(context.getRequest().getRequestUri().getHref())));
             next(context);
             return;
         }

         // On a miss the container is searched with the full request URI, while the cache key is
         // only its href string.
         ContainerFile item = source.findItem(context.getRequest().getRequestUri());
         
         if (item == null)
         {
             // set 400-response
             context.setResponse(new ResponseMessage(400));
             // Returns without calling next, so later handlers in the chain do not see this
             // request.
             context.getResponse().setContent(new ByteArrayContent(DomConstants.DEFAULT_ENCODING.getBytes(noResourceMessage)));
             return;
         }
         else
         {
             // A MemoryStream2 yields its whole content through toArray, whatever its position;
             // other streams are sized from getLength, which is cast to int.
             MemoryStream2 memoryStream = TypeHelper.tryCast(item.getStream(), MemoryStream2.class);
             if (memoryStream != null)
             {
                 data = memoryStream.toArray();
             }
             else
             {
                 // convert stream to byte array
                 data = new byte[(int) item.getStream().getLength()];
                 // Rewinds first because an earlier read may have moved the stream's position;
                 // without this the read would start partway through the data.
                 item.getStream().setPosition(0L);
                 item.getStream().read(data, 0, data.length);
             }

             // store byte array in cache
             cache.set_Item(context.getRequest().getRequestUri().getHref(), data);

             // set success-response
             context.setResponse(new ResponseMessage(200));
             context.getResponse().setRequest(context.getRequest());
             context.getResponse().setContent(new ByteArrayContent(data));
             context.getResponse().getHeaders().getContentType()
                     .setMediaType(MimeType.fromFileExtension(PathUtil.getFileExtension(context.getRequest().getRequestUri().getHref())));
             next(context);
         }
    }
}
