/*
 * Renders one or more EPUB packages onto a rendering device. The public render overloads only fill
 * in defaults (wrapping Java streams, a default configuration or timeout, turning a list into an
 * array) and all lead to the private array-based render. That method loads each input as an OCF
 * package inside the browsing context of a blank temporary HTML document, with a message handler
 * registered on that context's network service. It turns every XHTML and SVG manifest item into a
 * document source and attaches the first navigation document it finds as a template inside the
 * head of the last source collected so far. All sources from all inputs then go to the rendering
 * service in a single call, after which the device is flushed and the sources and temporary
 * documents are disposed, also when an exception is thrown.
 */
package com.belvovio.editor.internal.html.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.Configuration;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLTemplateElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants.Namespaces;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGDocument;
import com.belvovio.editor.internal.html.io.InputStreamWrapper;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.MessageHandler;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.RequestMessage;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.ResponseMessage;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.INetworkService;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.IRenderingService;
import com.belvovio.editor.internal.c.a.pd.internal.epub.OcfPackage;
import com.belvovio.editor.internal.c.a.pd.internal.epub.OpfInfo;
import com.belvovio.editor.internal.c.a.pd.internal.packaging.PackageService;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.metadata.InternalMember;
import com.belvovio.editor.internal.c.a.pd.internal.metadata.Mapping;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.OverrideMember;
import com.belvovio.editor.internal.c.a.pd.internal.metadata.Pair;
import com.belvovio.editor.internal.c.a.pd.internal.util.CollectionHelper;
import com.belvovio.editor.internal.c.a.pd.internal.scopes.context.DocumentScope;
import com.belvovio.editor.internal.c.a.pd.internal.documentsources.AddMessageHandlerDecorator;
import com.belvovio.editor.internal.c.a.pd.internal.documentsources.RemoveMessageHandlerDecorator;
import com.belvovio.editor.internal.c.a.pd.internal.documentsources.SvgDocumentSource;
import com.belvovio.editor.internal.c.a.pd.internal.documentsources.HtmlDocumentSource;
import com.belvovio.editor.internal.c.a.pd.internal.documentsources.DocumentSource;
import com.belvovio.editor.internal.c.a.pd.internal.validation.PageSetupValidator;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;
import com.belvovio.editor.internal.c.a.pd.internal.markers.ExcludedMember;
import com.belvovio.editor.internal.c.a.pd.internal.globalization.NumberFormatInfo;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TimeSpan2;

import java.io.InputStream;
import java.util.Iterator;

/// <summary>
/// The <b>EPUB</b> format renderer.
/// </summary>
@PreservedMember
@ApiMember
@Mapping(mapped = true, matchKind = "origin", note = "", shortRef = "", nameRef = "", altRef = "", ref = "T:Aspose.Html.Rendering.EpubRenderer")
public class EpubRenderer extends TypedRenderer<Stream> {

    /**
     * Lower-cased media types accepted as content documents; the position of each entry is the
     * case number used by the switch in addDocumentSources (0 for XHTML, 1 for SVG), and a type
     * matching neither entry reaches no case and produces no source.
     */
    private static final StringSwitchMap CONTENT_TYPES = new StringSwitchMap(
            "application/xhtml+xml",
            "image/svg+xml"
    );

    /**
     * <summary>
     * Initializes new instance of <see cref="EpubRenderer" />.
     * </summary>
     */
    @PreservedMember
    public EpubRenderer() {
        // No document type is handed to the base renderer by this constructor.
        super(null);
    }

    /**
     * <summary>
     * Initializes new instance of <see cref="EpubRenderer" />.
     * </summary>
     * <param name="type">The document type.</param>
     */
    public EpubRenderer(Class<Stream> type) {
        super(type);
    }

    /**
     * Renders the input Epub document to the specified rendering <code>device</code>.
     *
     * @param device The rendering device.
     * @param input  The input document stream.
     */
    @PreservedMember
    public void render(RenderingDevice device, InputStream input) {
        // Wraps the Java stream in the library's stream type so it can take the Stream-based
        // rendering path.
        render(device, new InputStreamWrapper(input));
    }

    /**
     * Renders the input Epub document to the specified rendering <code>device</code>.
     *
     * @param device        The rendering device.
     * @param input         The input Epub document stream.
     * @param configuration The configuration.
     */
    @PreservedMember
    @ApiMember
    @Mapping(mapped = true, matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", note = "", shortRef = "M:Aspose.Html.Rendering.EpubRenderer.Render(#3)", nameRef = "M:Aspose.Html.Rendering.EpubRenderer.Render", altRef = "M:Aspose.Html.Rendering.EpubRenderer.Render(IDevice,Stream,Configuration)", ref = "M:Aspose.Html.Rendering.EpubRenderer.Render(IDevice,Stream,Configuration)")
    public final void render(RenderingDevice device, Stream input, Configuration configuration) {
        // Uses the default timeout, so this call behaves like the four-argument overload with
        // TimeSpan2.DEFAULT.
        render(device, input, configuration, TimeSpan2.DEFAULT.copy());
    }

    /**
     * Renders the input Epub document to the specified rendering <code>device</code>.
     *
     * @param device        The rendering device.
     * @param input         The input document stream.
     * @param configuration The configuration.
     */
    @PreservedMember
    public final void render(RenderingDevice device, InputStream input, Configuration configuration) {
        // Unlike the two-argument Java overload, this one converts the stream with Stream.fromJava
        // rather than InputStreamWrapper.
        render(device, Stream.fromJava(input), configuration, TimeSpan2.DEFAULT.copy());
    }

    /**
     * <summary>
     * Renders the input Epub document to the specified rendering <code>device</code>.
     * </summary>
     * <param name="device">The rendering device.</param>
     * <param name="input">The  input Epub document stream.</param>
     * <param name="configuration">The configuration.</param>
     * <param name="timeout">The rendering timeout.</param>
     */
    @PreservedMember
    @ApiMember
    @Mapping(mapped = true, matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", note = "", shortRef = "M:Aspose.Html.Rendering.EpubRenderer.Render(#4)", nameRef = "M:Aspose.Html.Rendering.EpubRenderer.Render", altRef = "M:Aspose.Html.Rendering.EpubRenderer.Render(IDevice,Stream,Configuration,TimeSpan)", ref = "M:Aspose.Html.Rendering.EpubRenderer.Render(IDevice,Stream,Configuration,TimeSpan)")
    public final void render(RenderingDevice device, Stream input, Configuration configuration, TimeSpan2 timeout) {
        // A single stream becomes a one-element array so that single and multiple inputs are
        // handled by the same array-based method.
        render(device, configuration, timeout.copy(), new Stream[]{input});
    }

    /**
     * <summary>
     * Renders the input Epub document to the specified rendering <code>device</code>
     * </summary>
     * <param name="device">The rendering device.</param>
     * <param name="inputs">The list of input Epub document stream.</param>
     * <param name="configuration">The configuration.</param>
     */
    @PreservedMember
    @ApiMember
    @Mapping(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", note = "", shortRef = "M:Aspose.Html.Rendering.EpubRenderer.Render(#3)", nameRef = "M:Aspose.Html.Rendering.EpubRenderer.Render", altRef = "", ref = "M:Aspose.Html.Rendering.EpubRenderer.Render(IDevice,IList<Stream>,Configuration)")
    public final void render(RenderingDevice device, IGenericList<Stream> inputs, Configuration configuration) {
        render(device, inputs, configuration, TimeSpan2.DEFAULT.copy());
    }

    /**
     * <summary>
     * Renders the input Epub document to the specified rendering <code>device</code>.
     * </summary>
     * <param name="device">The rendering device.</param>
     * <param name="inputs">The list of input Epub document stream.</param>
     * <param name="configuration">The configuration.</param>
     * <param name="timeout">The rendering timeout.</param>
     */
    @ApiMember
    @ExcludedMember
    @Mapping(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", note = "", shortRef = "M:Aspose.Html.Rendering.EpubRenderer.Render(#4)", nameRef = "M:Aspose.Html.Rendering.EpubRenderer.Render", altRef = "", ref = "M:Aspose.Html.Rendering.EpubRenderer.Render(IDevice,IList<Stream>,Configuration,TimeSpan)")
    private final void render(RenderingDevice device, IGenericList<Stream> inputs, Configuration configuration, TimeSpan2 timeout) {
        // The array is sized from the list before copying; an empty list gives a zero-length
        // array, which the array-based render returns from at once.
        Stream[] inputs_ = new Stream[inputs.size()];
        inputs.copyToTArray(inputs_, 0);

        render(device, configuration, timeout.copy(), inputs_);
    }

    /**
     * <summary>
     * Renders the input Epub document to the specified rendering <code>device</code>.
     * </summary>
     * <param name="device">The rendering device.</param>
     * <param name="timeout">The rendering timeout.</param>
     * <param name="inputs">The list of input Epub document stream.</param>
     */
    @Override
    @PreservedMember
    @OverrideMember
    @ApiMember
    @Mapping(mapped = true, matchKind = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", note = "", shortRef = "M:Aspose.Html.Rendering.EpubRenderer.Render(#3)", nameRef = "M:Aspose.Html.Rendering.EpubRenderer.Render", altRef = "M:Aspose.Html.Rendering.EpubRenderer.Render(IDevice,TimeSpan,Stream[])", ref = "M:Aspose.Html.Rendering.EpubRenderer.Render(IDevice,TimeSpan,Stream[])")
    public void render(RenderingDevice device, TimeSpan2 timeout, Stream... inputs) {
        // A new default Configuration is used here, so rendering gets only the services that
        // configuration provides by default.
        render(device, new Configuration(), timeout.copy(), inputs);
    }

    /**
     * Renders the input Epub document to the specified rendering <code>device</code>.
     *
     * @param device        The rendering device.
     * @param configuration The configuration.
     * @param timeout       The rendering timeout.
     * @param inputs        The list of input Epub document stream.
     */
    @Deprecated
    @InternalMember
    @ExcludedMember
    @Mapping(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", note = "", shortRef = "M:Aspose.Html.Rendering.EpubRenderer.Render(#4)", nameRef = "M:Aspose.Html.Rendering.EpubRenderer.Render", altRef = "", ref = "M:Aspose.Html.Rendering.EpubRenderer.Render(IDevice,Configuration,TimeSpan,Stream[])")
    private void render(RenderingDevice device, Configuration configuration, TimeSpan2 timeout, Stream... inputs) {

        // With no inputs nothing is validated, loaded, rendered or flushed, because the try block
        // below is never entered.
        if (inputs.length == 0) {
            return;
        }

        // The page setup is checked before any package is loaded; if this throws, nothing has been
        // created yet, so there is nothing to dispose.
        PageSetupValidator.validate(device.getOptions().getPageSetup());

        // Sources from every input are collected here and rendered together; the temporary
        // documents are kept apart, one slot per input.
        List<DocumentSource> sources = new List<>();
        // Slots stay null for inputs not reached if the loop throws early, which is why the
        // finally block checks each entry for null.
        HtmlDocument[] tempSources = new HtmlDocument[inputs.length];

        try {
            for (int i = 0; i < inputs.length; i++) {
                // A blank document bound to the configuration, created only to provide a browsing
                // context; every item of this package is fetched and opened through that context.
                tempSources[i] = new HTMLDocument(Strings.EMPTY, Strings.EMPTY, configuration);
                BrowsingContext context = (BrowsingContext) tempSources[i].getContext();

                Stream input = inputs[i];
                // The package is built on the context's package service, and load below reads the
                // input stream into it.
                OcfPackage ocfPackage = new OcfPackage(context.getService(PackageService.class));
                EpubCallBack callBack = new EpubCallBack(ocfPackage);

                // The handler is added before the package is loaded, so requests made while
                // loading, and the item and navigation requests that follow, go through it.
                context.getService(INetworkService.class).getMessageHandlers().addItem(callBack);

                ocfPackage.load(input, context);

                // Items are turned into sources before the navigation item is looked up, so the
                // navigation template below goes into the last source of this package when it
                // produced any, otherwise into the last source collected from an earlier input.
                addDocumentSources(context, ocfPackage, sources, callBack, timeout.copy());

                OpfInfo.Item navElement = getNavElement(ocfPackage);

                if (navElement != null) {
                    // The navigation document is requested through the same network as the items,
                    // so it also passes the registered handler.
                    ResponseMessage message = context.getNetwork().send(new RequestMessage(navElement.getUrl()));
                    try {
                        HtmlDocument navDocument = context.create().navigate(message);
                        try {
                            // A navigation response that gives no root element is not attached;
                            // the document and message are still disposed.
                            if (navDocument.getDocumentElement() != null) {
                                // The navigation document is attached as a template to the head of the last document
                                HtmlDocument document = sources.get_Item(sources.size() - 1).getDocument();

                                // When the last source has no head, one is created and appended to
                                // its root element before the template is added.
                                Element head = document.querySelector("head");
                                if (head == null) {
                                    head = document.createElementNS(Namespaces.XHTML, "head");
                                    document.getDocumentElement().appendChild(head);
                                }

                                // The navigation root is appended into the template's content, and
                                // its base URI is stored in a BaseUrl attribute because the
                                // element no longer sits in its own document.
                                HTMLTemplateElement navTemplate = (HTMLTemplateElement) document.createElementNS(Namespaces.XHTML, "template");
                                navTemplate.getContent().appendChild(navDocument.getDocumentElement());
                                navTemplate.setAttribute("BaseUrl", navDocument.getBaseURI());
                                head.appendChild(navTemplate);
                            }
                        } finally {
                            // The navigation document is disposed only after its root element has
                            // been appended into the template.
                            if (navDocument != null) {
                                navDocument.dispose();
                            }
                        }
                    } finally {
                        if (message != null) {
                            message.dispose();
                        }
                    }
                }
                // Removed once this package is processed; the sources of the package can still use
                // the handler while rendering because addDocumentSources wraps its first and last
                // source to add and remove it again.
                context.getService(INetworkService.class).getMessageHandlers().removeItem(callBack);
            }
            // The rendering service comes from the configuration, not from the temporary contexts,
            // and it receives the sources of all inputs in one array with the shared timeout.
            IRenderingService rendering = configuration.getService(IRenderingService.class);
            rendering.render(this, (DocumentSource[]) sources.toArray(new DocumentSource[0]), device, timeout.copy());
        } finally {
            // Flushing happens even when loading or rendering fails, and before any source or
            // temporary document is disposed.
            device.flush();

            // Every source is disposed before the temporary documents whose contexts created them.
            Iterator iterator = sources.iterator();
            try {
                while (iterator.hasNext()) {
                    ((DocumentSource) iterator.next()).dispose();
                }
            } finally {
                // Dispose the iterator if it is disposable
                if (TypeHelper.is(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }

            // The temporary documents are disposed last; null slots belong to inputs the loop
            // never reached.
            for (HtmlDocument source : tempSources) {
                if (source != null) {
                    source.dispose();
                }
            }
        }
    }

    /**
     * Builds this package's sources in a separate list so that only its own first and last entries
     * are wrapped, then appends them to the shared list. The outer loop walks every OPF in the
     * package and the inner loop its items in order, keeping only XHTML and SVG items. For items
     * a.xhtml, b.css, c.svg, d.xhtml the list becomes Add(a), c, Remove(d); with a single content
     * item the one source is wrapped twice, so it both adds and removes the handler.
     */
    @InternalMember
    @Mapping(
            ref = "M:Aspose.Html.Rendering.EpubRenderer.AddDocumentSources(BrowsingContext,OcfPackage,List<DocumentSource>,MessageHandler,TimeSpan)"
    )
    private void addDocumentSources(BrowsingContext context, OcfPackage ocfPackage, List<DocumentSource> sources, MessageHandler urlHandler, TimeSpan2 timeout) {
        List<DocumentSource> tmp = new List<>();

        // The iterator is released in the finally block below when it turns out to be disposable,
        // even if a conversion throws.
        Iterator iterator = ocfPackage.getItems().iterator();
        try {
            while (iterator.hasNext()) {
                for (OpfInfo.Item item : ((OpfInfo) iterator.next()).getItems()) {
                    // Lower-cased with invariant culture, so a manifest type such as
                    // Application/XHTML+XML still matches the first entry.
                    String type = Strings.toLower(item.getMediaType(), NumberFormatInfo.getInvariantInfo());

                    switch (CONTENT_TYPES.getIndex(type)) {
                        case 0: {
                            // Only XHTML sources receive the timeout; SVG sources are built
                            // without one.
                            DocumentSource source = convertXHTML(item, context, timeout.copy());
                            tmp.addItem(source);
                            break;
                        }
                        case 1: {
                            DocumentSource source = convertSVG(item, context);
                            tmp.addItem(source);
                            break;
                        }
                    }
                }
            }
        } finally {
            // Dispose the iterator if it is disposable
            if (TypeHelper.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // The first source registers the handler, the last one removes it
        if (tmp.size() != 0) {
            // Wrapping replaces the entries in place, so the order of sources is kept and no
            // source is added.
            tmp.set_Item(0,
                    new AddMessageHandlerDecorator(tmp.get_Item(0), urlHandler)
            );
            tmp.set_Item(tmp.size() - 1,
                    new RemoveMessageHandlerDecorator(tmp.get_Item(tmp.size() - 1), urlHandler)
            );
        }

        // Appends this package's possibly wrapped sources to the list shared by all inputs.
        CollectionHelper.copyItems(sources, tmp);
    }


    /**
     * Fetches the item through the context's network, opens the response as a new document and
     * casts it to SVGDocument, so a response that does not yield an SVG document throws
     * ClassCastException here. A document scope holding the renderer and the (document, context)
     * pair is open only while the SvgDocumentSource is constructed, and it is closed again whether
     * or not construction throws.
     */
    @InternalMember
    @Mapping(
            ref = "M:Aspose.Html.Rendering.EpubRenderer.ConvertSVG(OpfInfo.Item,BrowsingContext)"
    )
    private DocumentSource convertSVG(OpfInfo.Item item, BrowsingContext context) {
        ResponseMessage message = context.getNetwork().send(new RequestMessage(item.getUrl()));
        SVGDocument svgDocument = (SVGDocument) context.create().navigate(message);
        // Scope bound to the document and its context while the source is created
        Disposable scope = DocumentScope.enter(this, new Pair<Object, BrowsingContext>(svgDocument, context));
        try {
            return new SvgDocumentSource(this, svgDocument);
        } finally {
            if (scope != null) {
                scope.dispose();
            }
        }
    }

    /**
     * Fetches the item through the context's network, opens the response as an HTMLDocument and
     * wraps it in a source that carries the timeout. Unlike the SVG path, no document scope is
     * entered while the source is built.
     */
    @InternalMember
    @Mapping(
            ref = "M:Aspose.Html.Rendering.EpubRenderer.ConvertXHTML(OpfInfo.Item,BrowsingContext,TimeSpan)"
    )
    private DocumentSource convertXHTML(
            OpfInfo.Item item, BrowsingContext context, TimeSpan2 timeout) {
        ResponseMessage message = context.getNetwork().send(new RequestMessage(item.getUrl()));
        HTMLDocument htmlDocument = (HTMLDocument) context.create().navigate(message);
        return new HtmlDocumentSource(this, htmlDocument, timeout.copy());
    }

    /**
     * Returns the navigation item of the first OPF in the package that declares one, searching
     * OPFs in iteration order, or null when none declares one. The iterator is released in the
     * finally block, including after an early return.
     */
    @InternalMember
    @Mapping(
            ref = "M:Aspose.Html.Rendering.EpubRenderer.GetNavElement(OcfPackage)"
    )
    private OpfInfo.Item getNavElement(OcfPackage ocfPackage) {
        Iterator iterator = ocfPackage.getItems().iterator();
        try {
            while (iterator.hasNext()) {
                OpfInfo.Item navElement = ((OpfInfo) iterator.next()).getNavItem();
                if (navElement != null) {
                    return navElement;
                }
            }
            return null;
        } finally {
            // Dispose the iterator if it is disposable
            if (TypeHelper.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }
}
