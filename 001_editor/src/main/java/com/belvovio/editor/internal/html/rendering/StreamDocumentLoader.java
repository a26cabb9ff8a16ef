/*
 * Renders one or more epub streams as a single sequence of pages. Each stream gets its own empty
 * HtmlDocument whose browsing context gets an EpubContainer and an EpubResourceHandler, so spine
 * items requested through that context's network are answered from the container. XHTML and SVG
 * spine items become page renderers, and the first and last of each stream are wrapped. A
 * navigation document, if a root file declares one, is placed as a template in the head of the
 * last collected page's document. After all streams are read, one layout pass covers every page,
 * then the renderer is flushed and pages and documents are disposed.
 */
package com.belvovio.editor.internal.html.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.cache7.CacheStore;
import com.belvovio.editor.internal.c.a.pd.internal.epub.EpubContainer;
import com.belvovio.editor.internal.c.a.pd.internal.epub.OpfPackage;
import com.belvovio.editor.internal.c.a.pd.internal.epub.OpfPackage.ManifestItem;
import com.belvovio.editor.internal.c.a.pd.internal.fontmatch.FontMatcher;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.html.Configuration;
import com.belvovio.editor.internal.c.a.pd.internal.html.DocumentBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLTemplateElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.BaseDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.MessageHandler;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.RequestMessage;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.ResponseMessage;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.INetworkService;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.LayoutBoxFactory;
import com.belvovio.editor.internal.c.a.pd.internal.handlers.ImageResourceHandler;
import com.belvovio.editor.internal.mhtml.stream.InputStreamAdapter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TimeSpan2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.s.internal.errors4.NotSupportedException2;
import com.belvovio.editor.internal.svg.rendering.BaseRenderer;
import com.belvovio.editor.internal.svg.rendering.ElementRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.renderers.FirstPageRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.renderers.LastPageRenderer;
import com.belvovio.editor.internal.svg.rendering.SvgDocumentRenderer;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.io.InputStream;
import java.util.Iterator;

/**
 * Renders documents loaded from epub streams.
 */
public class StreamDocumentLoader extends DocumentRenderer<Stream>
{
    /**
     * Index 0 is XHTML and index 1 is SVG; collectPages switches on these indexes, so any other
     * media type produces no page.
     */
    private static final KeywordTable mimeTypes = new KeywordTable("application/xhtml+xml", "image/svg+xml");

    /**
     * Directly render any stream to renderer.
     *
     * @param renderer The renderer to use.
     * @param stream The zip-archive as stream.
     */
    public void load(Renderer renderer, InputStream stream)
    {
        // Adapts a plain InputStream to the library Stream type and hands it to the inherited
        // render method.
        this.render(renderer, new InputStreamAdapter(stream));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void loadStreams(Renderer renderer, TimeSpan2 minDate, Stream ... streams)
    {
        // Uses a fresh default Configuration; minDate is copied so loadAll works on its own
        // instance.
        loadAll(renderer, new Configuration(), minDate.copy(), streams);
    }

    /**
     * Loads file only with one stream.
     *
     * @param renderer The renderer to use.
     * @param minDate        Minimum date for external resources.
     * @param stream         Epub file content.
     */
    @Override
    public void loadStream(Renderer renderer, TimeSpan2 minDate, Stream stream)
    {
        // This single-stream overload always throws; loadStreamWithConfig or loadStreams reach
        // loadAll instead.
        throw new NotSupportedException2();
    }

    /**
     * Loads file only with one stream.
     *
     * @param renderer      The renderer to use.
     * @param stream        Epub file content.
     * @param configuration Configuration of the document.
     */
    public final void loadStreamWithConfig(Renderer renderer, Stream stream, Configuration configuration)
    {
        // A zero TimeSpan2 is passed as the minimum date for external resources.
        loadStreamWithConfigAndOptions(renderer, stream, configuration, TimeSpan2.ZERO.copy());
    }

    /**
     * Loads file only with one stream.
     *
     * @param renderer      The renderer to use.
     * @param stream        Epub file content.
     * @param configuration Configuration of the document.
     * @param minDate       Minimum date for external resources.
     */
    public final void loadStreamWithConfigAndOptions(Renderer renderer, Stream stream, Configuration configuration, TimeSpan2 minDate)
    {
        loadAll(renderer, configuration, minDate.copy(), stream);
    }

    /**
     * Load several pieces of documents to render as a whole.
     *
     * @param renderer      The renderer to use.
     * @param streams       Streams of content to load.
     * @param configuration Configuration of the document.
     */
    public final void loadStreamList(Renderer renderer, IGenericList<Stream> streams, Configuration configuration)
    {
        loadStreamListWithOptions(renderer, streams, configuration, TimeSpan2.ZERO.copy());
    }

    /**
     * Load several pieces of documents to render as a whole.
     *
     * @param renderer      The renderer to use.
     * @param streams       Streams of content to load.
     * @param configuration Configuration of the document.
     * @param minDate       Minimum date for external resources.
     */
    public final void loadStreamListWithOptions(Renderer renderer, IGenericList<Stream> streams, Configuration configuration, TimeSpan2 minDate)
    {
        // The list is copied into an array because loadAll takes its streams as varargs; the order
        // is kept, so pages follow the list order.
        Stream[] array = new Stream[streams.size()];
        streams.copyToTArray(array, 0);

         loadAll(renderer, configuration, minDate.copy(), array);
    }

    /**
     * Load several pieces of documents to render as a whole.
     *
     * @param renderer      The renderer to use.
     * @param streams       Streams of content to load.
     * @param configuration Configuration of the document.
     * @param minDate       Minimum date for external resources.
     */
    private void loadAll(Renderer renderer, Configuration configuration, TimeSpan2 minDate, Stream ... streams)
    {
        // With no streams nothing is set up, laid out or flushed.
        if (streams.length == 0)
        {
            return;
        }

        // Page setup from the renderer options is applied once, before any document is built.
        applyPageSetup(renderer.getOptions().getPageSetup());

        // Collects page renderers from every stream in stream order; collectPages fills it and the
        // single layout call consumes it.
        GenericList<BaseRenderer> allPages = new GenericList<BaseRenderer>();
        // Slots stay null for streams not reached when an exception is thrown, which is why the
        // cleanup checks for null.
        BaseDocument[] documents = new BaseDocument[streams.length];

        try
        {
            for (int docIndex = 0; docIndex < streams.length; docIndex++)
            {
                // The host document starts empty; its browsing context is the base for loading
                // every page of this stream.
                documents[docIndex] = new HtmlDocument(StringUtil.empty, StringUtil.empty, configuration);
                DocumentBrowsingContext context = documents[docIndex].getBrowsingContext();

                Stream inputStream = streams[docIndex];
                EpubContainer container = new EpubContainer();

                // The handler is added to this context's network service before the container is
                // read and pages are requested, so epub requests made through this context are
                // answered from this container.
                EpubResourceHandler handler = new EpubResourceHandler(container);
                context.getService(INetworkService.class).getMessageHandlers().addItem(handler);
                
                container.readContainer(inputStream, context);

                // Appends this stream's pages to allPages; the first and last page renderers keep
                // a reference to the handler.
                collectPages(context, container, allPages, handler, minDate.copy());

                RequestMessage requestMessage;
                // Only the first navigation item found across the root files is used.
                ManifestItem navigationItem = findPendingRequest(container);

                if (navigationItem != null)
                {
                    requestMessage = new RequestMessage(navigationItem.getHref3());
                    ResponseMessage response = context.getNetwork().send(requestMessage);
                    try
                    {
                        // The navigation document is loaded in a clone of the host context, so it
                        // is a separate document from the host.
                        BaseDocument html = context.clone().loadDocument(response);
                        try
                        {
                            if (html.getDocumentElement() != null)
                            {
                                // The target is the document of the last page in allPages: this
                                // stream's last page when the stream produced pages, otherwise the
                                // last page of an earlier stream.
                                BaseDocument targetDocument = allPages.get_Item(allPages.size() - 1).getNode();
                                Element headElem = targetDocument.querySelector("head");

                                if (headElem == null)
                                {
                                    // Creates a head in the XHTML namespace when the target has
                                    // none, appended at the end of the document element.
                                    headElem = targetDocument.createElementNS(
                                            DomConstants.Namespaces.xhtmlNamespace, "head");
                                    targetDocument.getDocumentElement().appendChild(headElem);
                                }

                                // prepare template
                                HTMLTemplateElement templateElem = (HTMLTemplateElement)
                                        targetDocument.createElementNS(DomConstants.Namespaces.xhtmlNamespace, "template");
                                // Moves the navigation root element into the template content, and
                                // the BaseUrl attribute keeps the navigation document's base URI
                                // next to it.
                                templateElem.getContent().appendChild(html.getDocumentElement());
                                templateElem.setAttribute("BaseUrl", html.getBaseURI());

                                // combine everything together
                                headElem.appendChild(templateElem);
                            }
                        }
                        finally
                        {
                            if (html != null)
                            {
                                // Disposed even though its root element now lives in the template;
                                // the response is disposed afterwards in the outer finally.
                                html.dispose();
                            }
                        }
                    }
                    finally
                    {
                        if (response != null)
                        {
                            response.dispose();
                        }
                    }
                }

                // Removes the handler once this stream's pages and navigation document have been
                // loaded.
                context.getService(INetworkService.class).getMessageHandlers().removeItem(handler);
            }

            // Layout runs once over the pages of all streams, so they come out as one continuous
            // sequence.
            LayoutBoxFactory lyt = configuration.getService(LayoutBoxFactory.class);
            lyt.layout(this, allPages.toArray(new BaseRenderer[0]), renderer,  minDate.copy());
        }
        finally
        {
            // flush renderer
            renderer.flush4();

            // Page renderers are disposed after the flush, even when loading or layout failed.
            Iterator iterator = allPages.iterator();
            try
            {
                while (iterator.hasNext())
                {
                    ((BaseRenderer) iterator.next()).dispose();
                }
            }
            finally
            {
                // The iterator is disposed only if it implements Disposable.
                if (TypeHelper.isInstanceOf(iterator, Disposable.class))
                {
                    ((Disposable) iterator).dispose();
                }
            }
            // Documents are disposed last, after the pages built on them.
            for (BaseDocument doc : documents)
            {
                if (doc != null)
                {
                    doc.dispose();
                }
            }
        }
    }

    /**
     * Walks the root files in order and returns the first non-null navigation item, or null when
     * none has one; the iterator is disposed on either path.
     */
    private ManifestItem findPendingRequest(EpubContainer epub)
    {
        Iterator iterator = epub.getRootFiles().iterator();
        try
        {
            while (iterator.hasNext())
            {
                ManifestItem navigationItem = ((OpfPackage) iterator.next()).getNavigationItem();
                if (navigationItem != null)
                {
                    return navigationItem;
                }
            }
            return null;
        }
        finally
        {
            if (TypeHelper.isInstanceOf(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Builds this stream's page renderers in spine order across all root files, wraps the first
     * and last, then appends them to allPages; the local list keeps that wrapping limited to this
     * stream.
     */
    private void collectPages(DocumentBrowsingContext context, EpubContainer epub,
                              GenericList<BaseRenderer> allPages, MessageHandler epubHandler, TimeSpan2 minDate)
    {
        GenericList<BaseRenderer> pages = new GenericList<BaseRenderer>();
        Iterator iterator = epub.getRootFiles().iterator();
        try
        {
            while (iterator.hasNext())
            {
                for (ManifestItem item : ((OpfPackage) iterator.next()).getSpineItems())
                {
                    // Lower-casing with the invariant culture makes the match case-insensitive, so
                    // "Application/XHTML+XML" still maps to index 0.
                    String lowerMime = StringUtil.toLower(item.getMediaType(), CultureInfo2.getInvariantCulture());
                    switch (mimeTypes.lookup(lowerMime))
                    {
                        case 0:
                            pages.addItem(renderHtmlPage(item, context, minDate.copy()));
                            break;
                        case 1:
                            pages.addItem(renderSvgPage(item, context));
                            break;
                    }
                }
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }

        // wrap first and last pages
        if (pages.size() != 0)
        {
            // Spine [a.xhtml, b.svg, c.xhtml] gives [First(a), b, Last(c)]; with a single item,
            // the First wrapper is itself wrapped by Last, since index 0 is also the last index.
            pages.set_Item(0, new FirstPageRenderer(pages.get_Item(0), epubHandler));
            pages.set_Item(pages.size() - 1, new LastPageRenderer(
                    pages.get_Item(pages.size() - 1), epubHandler));
        }

        // Appended after wrapping, so allPages holds the wrapped renderers.
        allPages.addRange(pages);
    }

    private BaseRenderer renderSvgPage(ManifestItem item, DocumentBrowsingContext context)
    {
        // The request goes through the host context's network, where the epub handler answers it
        // from the container.
        RequestMessage requestMessage = new RequestMessage(item.getHref3());
        ResponseMessage response = context.getNetwork().send(requestMessage);

        // The document is loaded in a clone of the host context and cast to SVGDocument.
        SVGDocument svgDocument = (SVGDocument) context.clone().loadDocument(response);
        // Registers the SVG document with the shared CacheStore under the entry obtained for this
        // loader.
        CacheStore.getInstance().register(CacheStore.getInstance().getEntry(this), svgDocument);
        return new SvgDocumentRenderer(svgDocument);
    }

    /*
     * NOTE: this is called once per HTML spine item of the EPUB file.
     */
    private BaseRenderer renderHtmlPage(ManifestItem item, DocumentBrowsingContext context, TimeSpan2 minDate)
    {
        // Requested the same way as SVG pages, so the epub handler supplies the bytes from the
        // container.
        RequestMessage requestMessage = new RequestMessage(item.getHref3());
        ResponseMessage response = context.getNetwork().send(requestMessage);

        HtmlDocument htmlDocument = (HtmlDocument) context.clone().loadDocument(response);
        // Each HTML page's own context gets a FontMatcher built on that context, registered under
        // the ImageResourceHandler class key.
        htmlDocument.getContext().addService(new FontMatcher((DocumentBrowsingContext) htmlDocument.getContext()), ImageResourceHandler.class);
        // minDate is copied again so each ElementRenderer holds its own instance.
        return new ElementRenderer(htmlDocument,  minDate.copy());
    }
}
