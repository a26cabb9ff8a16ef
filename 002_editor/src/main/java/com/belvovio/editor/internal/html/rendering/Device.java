/*
 * Provides the shared base for rendering devices, which turn a stream of drawing calls into output
 * written to a stream obtained from a stream provider. Subclasses supply the drawing primitives
 * and the file extension, while this class tracks the current document, a page counter, a stack of
 * graphic contexts and the life of the output stream. A run goes through beginDocument, then
 * beginPage and endPage for each page with element and path calls between them, then endDocument,
 * and finally flush, which meters and releases the stream and ends the run. The configuration mode
 * decides whether one stream serves the whole run (mode 0, returned here) or a fresh stream is
 * requested for each page (mode 1, for subclasses that override getConfiguration). Nested classes
 * supply a provider that wraps a caller's own stream and static accessors for device state.
 */
package com.belvovio.editor.internal.html.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiExposed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.html.ApiOrder;
import com.belvovio.editor.internal.c.a.pd.internal.html.Url;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.io.ICreateStreamProvider;
import com.belvovio.editor.internal.html.io.SpecifiedFileStreamProvider;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF;
import com.belvovio.editor.internal.c.a.pd.internal.licensing.MeteredStream;
import com.belvovio.editor.internal.c.a.pd.internal.licensing.RenderingLicenseHelper;
import com.belvovio.editor.internal.dotnet.System2.Activator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.common.platform.dotnet.internal.collections.Stack2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.GC;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Represents a device object.
 *
 * @param <TGraphicContext> Graphic Context type.
 * @param <TRenderingOptions> Rendering Options Type .
 */
@PreservedMember
@ApiOrder(value = 3)
@AbstractMarker

@ApiMember

@DocReference(isSynthetic = true, source = "origin", exactMatch = "", orderMatch = "", nameMatch = "", truncatedMatch = "", reference = "T:Aspose.Html.Rendering.Device`2")
public abstract class Device<TGraphicContext extends GraphicContext, TRenderingOptions extends RenderingOptions> extends DeviceBase implements RenderingDevice {
    /**
     * Class used by initialize to build a fresh graphic context through Activator with an empty
     * argument array, so the context type has to be constructible that way.
     */
    private Class<TGraphicContext> graphicContextType;
    /**
     * The top of this stack is the current graphic context returned by getGraphicContext. The
     * stack is empty until initialize runs on the first beginDocument, so getGraphicContext has
     * meaning only after that call. From then on restoreGraphicContext never pops below one
     * element.
     */
    @ApiField
    @FieldMarker
    @DocReference(reference = "F:Aspose.Html.Rendering.Device`2._contextStack")
    private com.belvovio.editor.internal.common.platform.dotnet.internal.collections.Stack2<TGraphicContext> contextStack;
    /**
     * Holds the current output stream, wrapped in a MeteredStream whenever setOutputStream gets a
     * non-null stream. It is set to null after endPage (per-page mode) or flush hands the stream
     * back to the provider.
     */
    @ApiField
    @DocReference(reference = "F:Aspose.Html.Rendering.Device`2._outputStream")
    private Stream outputStream;
    /**
     * Every document passed to beginDocument since the last flush, in call order, with repeats
     * kept. flush meters these as one output and then clears the list.
     */
    @ApiField
    @FieldMarker
    @DocReference(reference = "F:Aspose.Html.Rendering.Device`2.documents")
    private final com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2<HtmlDocument> documents = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2<HtmlDocument>();
    /**
     * Marks an open run. It is set by the first beginDocument after construction or flush and
     * cleared by flush, so documents begun before one flush share a stream and a page count.
     */
    @ApiField
    @DocReference(reference = "F:Aspose.Html.Rendering.Device`2.isRenderingStarted")
    private boolean isRenderingStarted;
    /**
     * Set by beginDocument and cleared by endDocument. createOutputFileName dereferences it, so
     * stream requests need a document to be current.
     */
    private HtmlDocument currentDocument;
    /**
     * Set once in the constructor from the result of RenderingOptions.OptionsHelper.copy and never
     * changed afterwards.
     */
    private TRenderingOptions options;
    /**
     * Reset to 0 when a run starts and increased by beginPage before any per-page stream request,
     * so the first page of a run is 1 and a two-page document reports 1 then 2.
     */
    private int pageIndex;
    /**
     * Source and sink of output streams. Each constructor chooses it, and it is the only path
     * through which this class obtains or releases a stream.
     */
    private ICreateStreamProvider streamProvider;

    /**
     * Gets the document configuration.
     *
     * @return Device configuration.
     */

    @PreservedMember
    @ApiOverride

    @ConstructorMarker

    @ApiExposed
    @DocReference(isSynthetic = true, source = "origin", exactMatch = "", orderMatch = "", nameMatch = "", truncatedMatch = "", reference = "P:Aspose.Html.Rendering.Device`2.Configuration")
    protected RenderingConfiguration getConfiguration() {
        // Builds a new configuration on each call. Every mode check in this class calls this
        // method again, so a subclass override that returns mode 1 switches all of them together.
        RenderingConfiguration config = new RenderingConfiguration();
        // mode 0: one output stream for the whole rendering, mode 1: one output stream per page
        config.setMode(0);
        // A fresh object is returned each time, so changes a caller makes to it are not seen by
        // later calls.
        return config;
    }

    /**
     * Gets the current document.
     *
     * @return Current document.
     */

    @ApiOverride

    @ApiType

    @DocReference(reference = "P:Aspose.Html.Rendering.Device`2.CurrentDocument")
    public final HtmlDocument getCurrentDocument() {
        return this.currentDocument;
    }

    /**
     * Sets the current document.
     *
     * @param value Current document.
     */

    @ApiOverride

    @ApiType

    @DocReference(reference = "P:Aspose.Html.Rendering.Device`2.CurrentDocument")
    public final void setCurrentDocument(HtmlDocument value) {
        // Stores the value without checks. Unlike beginDocument, it does not add the document to
        // the list that flush meters.
        this.currentDocument = value;
    }

    /**
     * Gets device graphic context.
     *
     * @return Graphic context.
     */

    @Override
    @PreservedMember
    @ApiOverride

    @ApiMember

    @DocReference(isSynthetic = true, source = "origin", exactMatch = "", orderMatch = "", nameMatch = "", truncatedMatch = "", reference = "P:Aspose.Html.Rendering.Device`2.GraphicContext")
    public final TGraphicContext getGraphicContext() {
        // Returns the top of the stack without removing it. That is either the single context
        // created by initialize or the latest copy pushed by saveGraphicContext.
        return contextStack.peek();
    }

    /**
     * Gets the device options.
     *
     * @return Device options.
     */

    @Override
    @PreservedMember
    @ApiOverride

    @ApiMember

    @DocReference(isSynthetic = true, source = "origin", exactMatch = "", orderMatch = "", nameMatch = "", truncatedMatch = "", reference = "P:Aspose.Html.Rendering.Device`2.Options")
    public final TRenderingOptions getOptions() {
        return options;
    }

    /**
     * Sets the device options.
     *
     * @param value Device options.
     */

    @PreservedMember
    @ApiOverride

    @ApiMember

    @DocReference(isSynthetic = true, source = "origin", exactMatch = "", orderMatch = "", nameMatch = "", truncatedMatch = "", reference = "P:Aspose.Html.Rendering.Device`2.Options")
    private void setOptions(TRenderingOptions value) {
        // Called only from the constructor, so the options stay the same for the life of the
        // device.
        options = value;
    }

    /**
     * Gets original output stream.
     *
     * @return Original output stream.
     */

    @ApiOverride

    @ApiType

    @DocReference(reference = "P:Aspose.Html.Rendering.Device`2.OriginalOutputStream")
    public final Stream getOriginalOutputStream() {
        // setOutputStream wraps each non-null stream in a MeteredStream, so this branch normally
        // unwraps to the exact stream the provider handed out.
        MeteredStream meteredStream;
        if ((meteredStream = TypeHelper.tryCast(this.outputStream, MeteredStream.class)) != null) {
            // The provider's releaseStream receives this unwrapped stream and not the meter
            // wrapper.
            return meteredStream.getWrappedStream();
        }

        // Fallback that returns the field as it stands when it is not a MeteredStream.
        return this.outputStream;
    }

    /**
     * Gets the output stream.
     *
     * @return Output stream.
     */

    @PreservedMember
    @ApiOverride

    @ConstructorMarker

    @DocReference(isSynthetic = true, source = "origin", exactMatch = "", orderMatch = "", nameMatch = "", truncatedMatch = "", reference = "P:Aspose.Html.Rendering.Device`2.OutputStream")
    protected final StreamContainer getOutputStream() {
        // Wraps the metered field in a new container on each call. Subclass writes made through it
        // pass through the meter that endPage and flush measure.
        return StreamContainer.fromStream(this.outputStream);
    }

    /**
     * Sets output stream.
     *
     * @param value Output stream.
     */

    @ApiOverride

    @ConstructorMarker

    @DocReference(isSynthetic = false, source = "origin", exactMatch = "", orderMatch = "", nameMatch = "", truncatedMatch = "", reference = "P:Aspose.Html.Rendering.Device`2.OutputStream")
    private void setOutputStream(StreamContainer value) {
        // A null container, or a container holding no stream, clears the field. Otherwise the
        // stream is wrapped so that the bytes written can be measured later. Example: providing
        // stream S stores MeteredStream(S), and getOriginalOutputStream then returns S.
        this.outputStream = (value != null && value.getStream() != null ? new MeteredStream(value.getStream()) : null);
    }

    /**
     * Gets current page index.
     *
     * @return Page index.
     */

    @PreservedMember
    @ApiOverride

    @ApiType

    @ConstructorMarker

    @DocReference(isSynthetic = true, source = "origin", exactMatch = "", orderMatch = "", nameMatch = "", truncatedMatch = "", reference = "P:Aspose.Html.Rendering.Device`2.PageIndex")
    public final int getPageIndex() {
        return pageIndex;
    }

    /**
     * Sets current page index.
     *
     * @param value Page index.
     */

    @PreservedMember
    @ApiOverride

    @ApiType

    @ConstructorMarker

    @DocReference(isSynthetic = true, source = "origin", exactMatch = "", orderMatch = "", nameMatch = "", truncatedMatch = "", reference = "P:Aspose.Html.Rendering.Device`2.PageIndex")
    public final void setPageIndex(int value) {
        // beginPage reads the counter back through the getter and adds one, so a value set here
        // shifts the numbering of every later page.
        pageIndex = value;
    }

    /**
     * Gets stream provider.
     *
     * @return Stream provider.
     */

    @PreservedMember
    @ApiOverride

    @ConstructorMarker

    @DocReference(isSynthetic = true, source = "origin", exactMatch = "", orderMatch = "", nameMatch = "", truncatedMatch = "", reference = "P:Aspose.Html.Rendering.Device`2.StreamProvider")
    protected final ICreateStreamProvider getStreamProvider() {
        return streamProvider;
    }

    /**
     * Sets stream provider.
     *
     * @param value Stream provider.
     */

    @ApiOverride

    @ConstructorMarker

    @DocReference(isSynthetic = false, source = "origin", exactMatch = "", orderMatch = "", nameMatch = "", truncatedMatch = "", reference = "P:Aspose.Html.Rendering.Device`2.StreamProvider")
    private void setStreamProvider(ICreateStreamProvider value) {
        // Private and called only by the constructor, so the provider cannot be swapped after
        // construction.
        streamProvider = value;
    }

    /**
     * Constructs device.
     *
     * @param graphicContextType Type of the graphic context object.
     * @param options            Rendering options.
     * @param streamProvider     Output stream provider.
     */

    @PreservedMember

    @ConstructorMarker

    @DocReference(isSynthetic = true, source = "none|  matchedAsWithOrder| matchedAsWithoutParams", exactMatch = "", orderMatch = "M:Aspose.Html.Rendering.Device`2.#ctor(#2)", nameMatch = "M:Aspose.Html.Rendering.Device`2.#ctor", truncatedMatch = "", reference = "M:Aspose.Html.Rendering.Device`2.#ctor(TRenderingOptions,ICreateStreamProvider)")
    protected Device(Class<TGraphicContext> graphicContextType, TRenderingOptions options, ICreateStreamProvider streamProvider) {
        // Kept so initialize can create new contexts of the device's own context type on each
        // document.
        this.graphicContextType = graphicContextType;
        // Created empty. It is filled only when initialize runs at the start of each document.
        contextStack = new Stack2<TGraphicContext>();
        // Unchecked cast of the copy helper's result back to the device's options type.
        setOptions((TRenderingOptions) RenderingOptions.OptionsHelper.copy(options));
        // Every other constructor delegates here, so each output path goes through one provider.
        setStreamProvider(streamProvider);
    }

    /**
     * Caller-supplied stream variant: UserStreamProvider returns that same stream for every
     * request and ignores release, so flush leaves it open and the caller keeps ownership.
     */
    @PreservedMember

    @ConstructorMarker

    @DocReference(isSynthetic = true, source = "none|  matchedAsWithOrder| matchedAsWithoutParams", exactMatch = "", orderMatch = "M:Aspose.Html.Rendering.Device`2.#ctor(#2)", nameMatch = "M:Aspose.Html.Rendering.Device`2.#ctor", truncatedMatch = "", reference = "M:Aspose.Html.Rendering.Device`2.#ctor(TRenderingOptions,Stream)")
    protected Device(Class<TGraphicContext> graphicContextType, TRenderingOptions options, StreamContainer stream) {
        // #EN [] proxy specified stream object via UserStreamProvider
        this(graphicContextType, options, new UserStreamProvider(stream));
    }

    /**
     * Same as the container variant but takes a raw stream, which UserStreamProvider stores
     * directly.
     */
    protected Device(Class<TGraphicContext> graphicContextType, TRenderingOptions options, Stream stream) {
        // #EN [] proxy specified stream object via UserStreamProvider
        this(graphicContextType, options, new UserStreamProvider(stream));
    }

    /**
     * Constructs device.
     *
     * @param graphicContextType Type of the graphic context object.
     * @param options            Rendering options.
     * @param outputFileName     File name of the output file.
     */

    @PreservedMember

    @ConstructorMarker

    @DocReference(isSynthetic = true, source = "none|  matchedAsWithOrder| matchedAsWithoutParams", exactMatch = "", orderMatch = "M:Aspose.Html.Rendering.Device`2.#ctor(#2)", nameMatch = "M:Aspose.Html.Rendering.Device`2.#ctor", truncatedMatch = "", reference = "M:Aspose.Html.Rendering.Device`2.#ctor(TRenderingOptions,string)")
    protected Device(Class<TGraphicContext> graphicContextType, TRenderingOptions options, String outputFileName) {
        // #EN [] proxy specified file object via SpecifiedFileStreamProvider
        this(graphicContextType, options, new SpecifiedFileStreamProvider(outputFileName));
    }

    /**
     * Adds rectangle to the output page.
     *
     * @param rect Rectangle to be added.
     */

    @Override
    @PreservedMember

    @AbstractMarker

    @ApiMember

    @DocReference(isSynthetic = true, source = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", exactMatch = "", orderMatch = "M:Aspose.Html.Rendering.Device`2.AddRect(#1)", nameMatch = "M:Aspose.Html.Rendering.Device`2.AddRect", truncatedMatch = "M:Aspose.Html.Rendering.Device`2.AddRect(RectangleF)", reference = "M:Aspose.Html.Rendering.Device`2.AddRect(RectangleF)")
    public abstract void addRect(RectangleF rect);

    /**
     * Begin rendering the document.
     */

    @Override
    @PreservedMember

    @ApiMember

    @ApiExposed
    @DocReference(isSynthetic = true, source = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", exactMatch = "", orderMatch = "M:Aspose.Html.Rendering.Device`2.BeginDocument(#1)", nameMatch = "M:Aspose.Html.Rendering.Device`2.BeginDocument", truncatedMatch = "M:Aspose.Html.Rendering.Device`2.BeginDocument(Document)", reference = "M:Aspose.Html.Rendering.Device`2.BeginDocument(Document)")
    public void beginDocument(HtmlDocument document) {
        // Resets the context stack for each document, so any contexts saved while drawing the
        // previous document are dropped.
        initialize();
        // Recorded first because createOutputFileName below reads the current document's location.
        setCurrentDocument(document);
        // Appended on every call, including repeats of the same document, so flush in mode 0
        // meters all of them.
        documents.addItem(getCurrentDocument());

        // re-create the document stream when is new document and a new mode;
        if (getConfiguration().getMode() == 0 &&
                this.isRenderingStarted == false) {
            // Only the first document of a mode-0 run requests a stream, named from that document.
            // Example: beginDocument(A), beginDocument(B), flush writes both into the single
            // stream named after A.
            setOutputStream(this.getStreamProvider().getStream(createOutputFileName(), getExtension()));
        }

        // Page numbering restarts only at the start of a run, so a second document before flush
        // continues it. Example: A uses pages 1 and 2, then B uses pages 3 and 4.
        if (isRenderingStarted == false) {
            setPageIndex(0);
            // Set after the stream request so that the mode-0 check above still sees the run as
            // not yet started.
            isRenderingStarted = true;
        }
    }

    /**
     * Begins another element on page.
     *
     * @param element Element to render.
     * @param bounds  Bounds rectangle of the element.
     */

    @Override
    @PreservedMember

    @AbstractMarker

    @ApiMember

    @DocReference(isSynthetic = true, source = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", exactMatch = "", orderMatch = "M:Aspose.Html.Rendering.Device`2.BeginElement(#2)", nameMatch = "M:Aspose.Html.Rendering.Device`2.BeginElement", truncatedMatch = "M:Aspose.Html.Rendering.Device`2.BeginElement(Element,RectangleF)", reference = "M:Aspose.Html.Rendering.Device`2.BeginElement(Element,RectangleF)")
    public abstract boolean beginElement(Element element, RectangleF bounds);

    /**
     * Initializes new output page.
     *
     * @param size Size of the page.
     */

    @Override
    @PreservedMember

    @ApiMember

    @ApiExposed
    @DocReference(isSynthetic = true, source = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", exactMatch = "", orderMatch = "M:Aspose.Html.Rendering.Device`2.BeginPage(#1)", nameMatch = "M:Aspose.Html.Rendering.Device`2.BeginPage", truncatedMatch = "M:Aspose.Html.Rendering.Device`2.BeginPage(SizeF)", reference = "M:Aspose.Html.Rendering.Device`2.BeginPage(SizeF)")
    public void beginPage(SizeF size) {
        // raise page index value
        setPageIndex(getPageIndex() + 1);

        // create a new stream for each page, when mode per page
        if (getConfiguration().getMode() == 1)
            setOutputStream(this.getStreamProvider().getStream(createOutputFileName(), getExtension(), getPageIndex()));

    }

    /**
     * Set clipping path of the page.
     */

    @Override
    @PreservedMember

    @AbstractMarker

    @ApiMember

    @DocReference(isSynthetic = true, source = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", exactMatch = "", orderMatch = "M:Aspose.Html.Rendering.Device`2.Clip(#1)", nameMatch = "M:Aspose.Html.Rendering.Device`2.Clip", truncatedMatch = "M:Aspose.Html.Rendering.Device`2.Clip(FillMode)", reference = "M:Aspose.Html.Rendering.Device`2.Clip(FillMode)")
    public abstract void clip(int fillMode);

    /**
     * Closes the current path.
     */

    @Override
    @PreservedMember

    @AbstractMarker

    @ApiMember

    @DocReference(isSynthetic = true, source = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", exactMatch = "", orderMatch = "", nameMatch = "M:Aspose.Html.Rendering.Device`2.ClosePath", truncatedMatch = "M:Aspose.Html.Rendering.Device`2.ClosePath", reference = "M:Aspose.Html.Rendering.Device`2.ClosePath()")
    public abstract void closePath();

    /**
     * Derives the base output name from the current document's location, falling back to
     * "document". It requires a current document. Example: "/path/Document1.html" gives
     * "Document1.html", and "/path/" gives an empty name, which becomes "document".
     */
    @ApiField
    @DocReference(reference = "M:Aspose.Html.Rendering.Device`2.CreateOutputFileName()")
    private String createOutputFileName() {
        String fileName;

        // #EN [] if this is the document from about stream;
        if ("about:".equals(getCurrentDocument().getLocation().getProtocol())) {
            // Documents at about: locations carry no file path to name the output after, so the
            // fixed base name is used.
            return "document";
        }

        // generate from document location, if exists
        fileName = Url.UrlHelper.getOriginalUrl2(getCurrentDocument().getLocation());

        // fileName example:
        //   * "/path/Document1.html"
        //   * "/path/image.svg"
        //   * "/path/"-> ""

        fileName = Path.getFileName(fileName);
        // Covers a null or empty result from the path step, as for a location ending in a slash.
        return !Strings.isNullOrEmpty(fileName) ? fileName : "document";
    }

    /**
     * Put curve between current point and (x3,y3) using (x1,y1) and (x2,y2)
     * as curve parameters.
     */

    @Override
    @PreservedMember

    @AbstractMarker

    @ApiMember

    @DocReference(isSynthetic = true, source = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", exactMatch = "", orderMatch = "M:Aspose.Html.Rendering.Device`2.CubicBezierTo(#3)", nameMatch = "M:Aspose.Html.Rendering.Device`2.CubicBezierTo", truncatedMatch = "M:Aspose.Html.Rendering.Device`2.CubicBezierTo(PointF,PointF,PointF)", reference = "M:Aspose.Html.Rendering.Device`2.CubicBezierTo(PointF,PointF,PointF)")
    public abstract void cubicBezierTo(PointF b, PointF c, PointF d);

    /**
     * Dispose this object.
     */

    @Override
    @PreservedMember

    @ApiMember

    @DocReference(isSynthetic = true, source = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", exactMatch = "", orderMatch = "", nameMatch = "M:Aspose.Html.Rendering.Device`2.Dispose", truncatedMatch = "M:Aspose.Html.Rendering.Device`2.Dispose", reference = "M:Aspose.Html.Rendering.Device`2.Dispose()")
    public final void dispose() {
        // Lets subclasses free their own resources through releaseResources(true). The base
        // version does nothing and does not touch the output stream or the provider.
        releaseResources(true);
        // Suppresses finalization of this object after the explicit cleanup above.
        GC.suppressFinalize(this);
    }

    /**
     * Dispose all of disposable resources.
     *
     * @param disposing Disposing flag.
     */

    @PreservedMember

    @ConstructorMarker

    @ApiExposed
    @DocReference(isSynthetic = true, source = "none|  matchedAsWithOrder| matchedAsWithoutParams", exactMatch = "", orderMatch = "M:Aspose.Html.Rendering.Device`2.Dispose(#1)", nameMatch = "M:Aspose.Html.Rendering.Device`2.Dispose", truncatedMatch = "", reference = "M:Aspose.Html.Rendering.Device`2.Dispose(bool)")
    protected void releaseResources(boolean disposing) {
    }

    /**
     * Draws image inside the bounds rectangle on the page.
     */

    @Override
    @PreservedMember

    @AbstractMarker

    @ApiMember

    @DocReference(isSynthetic = true, source = "none|  matchedAsWithOrder| matchedAsWithoutParams", exactMatch = "", orderMatch = "M:Aspose.Html.Rendering.Device`2.DrawImage(#3)", nameMatch = "M:Aspose.Html.Rendering.Device`2.DrawImage", truncatedMatch = "", reference = "M:Aspose.Html.Rendering.Device`2.DrawImage(byte[],ImageType,RectangleF)")
    public abstract void drawImage(byte[] imageData, int imageType, RectangleF imageSize);

    /**
     * Ends rendering of the current document.
     */

    @Override
    @PreservedMember

    @ApiMember

    @ApiExposed
    @DocReference(isSynthetic = true, source = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", exactMatch = "", orderMatch = "", nameMatch = "M:Aspose.Html.Rendering.Device`2.EndDocument", truncatedMatch = "M:Aspose.Html.Rendering.Device`2.EndDocument", reference = "M:Aspose.Html.Rendering.Device`2.EndDocument()")
    public void endDocument() {
        // Only clears the current document. The stream and the document list stay in place until
        // flush meters and releases them.
        setCurrentDocument(null);
    }

    /**
     * End previously started element.
     */

    @Override
    @PreservedMember

    @AbstractMarker

    @ApiMember

    @DocReference(isSynthetic = true, source = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", exactMatch = "", orderMatch = "M:Aspose.Html.Rendering.Device`2.EndElement(#1)", nameMatch = "M:Aspose.Html.Rendering.Device`2.EndElement", truncatedMatch = "M:Aspose.Html.Rendering.Device`2.EndElement(Element)", reference = "M:Aspose.Html.Rendering.Device`2.EndElement(Element)")
    public abstract void endElement(Element element);

    /**
     * Writes page on the output device.
     */

    @Override
    @PreservedMember

    @ApiMember

    @ApiExposed
    @DocReference(isSynthetic = true, source = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", exactMatch = "", orderMatch = "", nameMatch = "M:Aspose.Html.Rendering.Device`2.EndPage", truncatedMatch = "M:Aspose.Html.Rendering.Device`2.EndPage", reference = "M:Aspose.Html.Rendering.Device`2.EndPage()")
    public void endPage() {
        // Runs only in per-page mode. In mode 0 the one stream stays open across pages until
        // flush.
        if (getConfiguration().getMode() == 1) {
            // metering output page size
            Disposable disposable = RenderingLicenseHelper.Metered.increaseOutputPageSize(getCurrentDocument(),
                    TypeHelper.tryCast(getOutputStream(), MeteredStream.class), this);
            {
                // The metering call may return a disposable, which is disposed at once when
                // present.
                if (disposable != null) {
                    disposable.dispose();
                }
            }

            // Hands back the unwrapped stream so the provider gets the same object its getStream
            // returned.
            getStreamProvider().releaseStream(new StreamContainer(getOriginalOutputStream()));

            // Cleared so the next beginPage acquires a new stream for its page.
            setOutputStream(null);
        }
    }

    /**
     * Fill current path using fill method.
     */

    @Override
    @PreservedMember

    @AbstractMarker

    @ApiMember

    @DocReference(isSynthetic = true, source = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", exactMatch = "", orderMatch = "M:Aspose.Html.Rendering.Device`2.Fill(#1)", nameMatch = "M:Aspose.Html.Rendering.Device`2.Fill", truncatedMatch = "M:Aspose.Html.Rendering.Device`2.Fill(FillMode)", reference = "M:Aspose.Html.Rendering.Device`2.Fill(FillMode)")
    public abstract void fill(int fillMode);

    /**
     * Fill text using left baseline point as anchor.
     */

    @Override
    @PreservedMember

    @AbstractMarker

    @ApiMember

    @DocReference(isSynthetic = true, source = "none|  matchedAsWithOrder| matchedAsWithoutParams", exactMatch = "", orderMatch = "M:Aspose.Html.Rendering.Device`2.FillText(#2)", nameMatch = "M:Aspose.Html.Rendering.Device`2.FillText", truncatedMatch = "", reference = "M:Aspose.Html.Rendering.Device`2.FillText(string,PointF)")
    public abstract void fillText(String text, PointF p);

    /**
     * Writes canvas on the output device, and finalize the document.
     */

    @Override
    @PreservedMember

    @ApiMember

    @ApiExposed
    @DocReference(isSynthetic = true, source = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", exactMatch = "", orderMatch = "", nameMatch = "M:Aspose.Html.Rendering.Device`2.Flush", truncatedMatch = "M:Aspose.Html.Rendering.Device`2.Flush", reference = "M:Aspose.Html.Rendering.Device`2.Flush()")
    public void flush() {
        // Cleared first, so the next beginDocument starts a new run with a new stream and a page
        // index of 0.
        isRenderingStarted = false;

        //render one document in a one file
        if (getConfiguration().getMode() == 0) {
            // metering output document size
            Disposable disposable = RenderingLicenseHelper.Metered.increaseOutputDocumentSize(documents,
                    TypeHelper.tryCast(getOutputStream(), MeteredStream.class), this);
            // Metering of the whole document list against the single stream may return a
            // disposable, which is disposed at once.
            if (disposable != null) {
                disposable.dispose();
            }
            // Releases the original stream, not the meter wrapper, so the provider can close or
            // keep the object it created.
            getStreamProvider().releaseStream(StreamContainer.fromStream(getOriginalOutputStream()));
            // Dropped so a later run cannot write into a stream that has been released.
            setOutputStream(null);
        }
        // 'PER PAGE' mode
        else if (getOutputStream() != null && getConfiguration().getMode() == 1) {
            // metering output page size of the last document
            if (documents != null && documents.size() > 0) {
                // In per-page mode only the last document is metered here, because pages closed by
                // endPage were already metered there. This covers a final page still open at
                // flush.
                Disposable disposable = RenderingLicenseHelper.Metered.increaseOutputPageSize(documents.get_Item(documents.size() - 1),
                        TypeHelper.tryCast(getOutputStream(), MeteredStream.class), this);
                // Same immediate disposal as in endPage when metering returns a disposable.
                if (disposable != null) {
                    disposable.dispose();
                }
            }

            // Releases whatever stream per-page mode still holds, in unwrapped form.
            getStreamProvider().releaseStream(StreamContainer.fromStream(getOriginalOutputStream()));
            // Leaves the device with no stream, ready for a new run.
            setOutputStream(null);
        }

        // Cleared in every mode, so the next run meters only its own documents.
        documents.clear();
    }

    /**
     * Gets result file extension.
     *
     * @return File extension.
     */


    @PreservedMember

    @AbstractMarker

    @ConstructorMarker

    @DocReference(isSynthetic = true, source = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", exactMatch = "", orderMatch = "", nameMatch = "M:Aspose.Html.Rendering.Device`2.GetExtension", truncatedMatch = "M:Aspose.Html.Rendering.Device`2.GetExtension", reference = "M:Aspose.Html.Rendering.Device`2.GetExtension()")
    protected abstract String getExtension();

    /**
     * Resets the graphic context stack to a single new graphic context.
     */

    @PreservedMember

    @ConstructorMarker

    @ApiExposed
    @DocReference(isSynthetic = true, source = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", exactMatch = "", orderMatch = "", nameMatch = "M:Aspose.Html.Rendering.Device`2.Initialize", truncatedMatch = "M:Aspose.Html.Rendering.Device`2.Initialize", reference = "M:Aspose.Html.Rendering.Device`2.Initialize()")
    protected void initialize() {
        // Drops every context left from before, including saved ones never restored.
        contextStack.clear();
        // Pushes one fresh context built from the stored class, so after this call the stack holds
        // exactly one element.
        contextStack.push((TGraphicContext) Activator.createInstance(TypeHelper.getType(graphicContextType), new Object[0]));
    }

    /**
     * Add line to the current path.
     */

    @Override
    @PreservedMember

    @AbstractMarker

    @ApiMember

    @DocReference(isSynthetic = true, source = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", exactMatch = "", orderMatch = "M:Aspose.Html.Rendering.Device`2.LineTo(#1)", nameMatch = "M:Aspose.Html.Rendering.Device`2.LineTo", truncatedMatch = "M:Aspose.Html.Rendering.Device`2.LineTo(PointF)", reference = "M:Aspose.Html.Rendering.Device`2.LineTo(PointF)")
    public abstract void lineTo(PointF p);

    /**
     * Move the current point of the path.
     */

    @Override
    @PreservedMember

    @AbstractMarker

    @ApiMember

    @DocReference(isSynthetic = true, source = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", exactMatch = "", orderMatch = "M:Aspose.Html.Rendering.Device`2.MoveTo(#1)", nameMatch = "M:Aspose.Html.Rendering.Device`2.MoveTo", truncatedMatch = "M:Aspose.Html.Rendering.Device`2.MoveTo(PointF)", reference = "M:Aspose.Html.Rendering.Device`2.MoveTo(PointF)")
    public abstract void moveTo(PointF p);

    /**
     * Return to previously saved drawing state.
     */

    @Override
    @PreservedMember

    @ApiMember

    @ApiExposed
    @DocReference(isSynthetic = true, source = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", exactMatch = "", orderMatch = "", nameMatch = "M:Aspose.Html.Rendering.Device`2.RestoreGraphicContext", truncatedMatch = "M:Aspose.Html.Rendering.Device`2.RestoreGraphicContext", reference = "M:Aspose.Html.Rendering.Device`2.RestoreGraphicContext()")
    public void restoreGraphicContext() {
        // Keeps the base context: a restore with no matching save is ignored. Example: after
        // initialize the depth is 1, two saves raise it to 3, and three restores bring it back to
        // 1, with the third call doing nothing.
        if (contextStack.size() > 1) {
            contextStack.pop();
        }
    }

    /**
     * Save drawing state for it's future restoring.
     */

    @Override
    @PreservedMember

    @ApiMember

    @ApiExposed
    @DocReference(isSynthetic = true, source = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", exactMatch = "", orderMatch = "", nameMatch = "M:Aspose.Html.Rendering.Device`2.SaveGraphicContext", truncatedMatch = "M:Aspose.Html.Rendering.Device`2.SaveGraphicContext", reference = "M:Aspose.Html.Rendering.Device`2.SaveGraphicContext()")
    public void saveGraphicContext() {
        // Pushes the result of deepClone on the current top, so drawing-state changes go to the
        // new top while the earlier context stays under it for restoreGraphicContext to return to.
        contextStack.push((TGraphicContext) contextStack.peek().deepClone());
    }

    /**
     * Stroke current path using stroke color.
     */

    @Override
    @PreservedMember

    @AbstractMarker

    @ApiMember

    @DocReference(isSynthetic = true, source = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", exactMatch = "", orderMatch = "", nameMatch = "M:Aspose.Html.Rendering.Device`2.Stroke", truncatedMatch = "M:Aspose.Html.Rendering.Device`2.Stroke", reference = "M:Aspose.Html.Rendering.Device`2.Stroke()")
    public abstract void stroke();

    /**
     * Combine stroke and fill, using one graphics path.
     */

    @Override
    @PreservedMember

    @AbstractMarker

    @ApiMember

    @DocReference(isSynthetic = true, source = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", exactMatch = "", orderMatch = "M:Aspose.Html.Rendering.Device`2.StrokeAndFill(#1)", nameMatch = "M:Aspose.Html.Rendering.Device`2.StrokeAndFill", truncatedMatch = "M:Aspose.Html.Rendering.Device`2.StrokeAndFill(FillMode)", reference = "M:Aspose.Html.Rendering.Device`2.StrokeAndFill(FillMode)")
    public abstract void strokeAndFill(int fillMode);

    /**
     * Stroke text using left baseline point as anchor.
     */

    @Override
    @PreservedMember

    @AbstractMarker

    @ApiMember

    @DocReference(isSynthetic = true, source = "none|  matchedAsWithOrder| matchedAsWithoutParams", exactMatch = "", orderMatch = "M:Aspose.Html.Rendering.Device`2.StrokeText(#2)", nameMatch = "M:Aspose.Html.Rendering.Device`2.StrokeText", truncatedMatch = "", reference = "M:Aspose.Html.Rendering.Device`2.StrokeText(string,PointF)")
    public abstract void strokeText(String text, PointF p);

    /**
     * Technical stream provider, that returns a current stream.
     */

    @ApiField
    @DocReference(reference = "T:Aspose.Html.Rendering.Device`2.UserStreamProvider")
    public static class UserStreamProvider implements ICreateStreamProvider {
        /**
         * Stored stream.
         */

        @ApiField
        @DocReference(reference = "F:Aspose.Html.Rendering.Device`2.UserStreamProvider.stream")
        private Stream stream;

        /**
         * Constructs stream provider object.
         *
         * @param stream Original stream object.
         */

        @ApiMember

        @DocReference(reference = "M:Aspose.Html.Rendering.Device`2.UserStreamProvider.#ctor(Stream)")
        public UserStreamProvider(Stream stream) {
            // Stored as given. Every getStream call hands back this same object.
            this.stream = stream;
        }

        /**
         * Constructs stream provider object.
         *
         * @param container Stream container.
         */
        public UserStreamProvider(StreamContainer container) {
            // The container is dereferenced at once, so it has to be non-null here.
            this.stream = container.getStream();
        }

        /**
         * Disposes stream.
         */

        @Override
        @ApiMember

        @DocReference(reference = "M:Aspose.Html.Rendering.Device`2.UserStreamProvider.Dispose()")
        public final void dispose() {
            // Closes the stored stream when there is one. A second call finds null and does
            // nothing more.
            if (stream != null) {
                stream.dispose();
            }
            // Dropping the reference means later getStream calls wrap a null stream.
            stream = null;
        }

        /**
         * Gets the stored stream.
         *
         * @param fileName File name.
         * @param ext      File extension;
         * @return Stream object.
         */

        @Override
        @ApiMember

        @DocReference(reference = "M:Aspose.Html.Rendering.Device`2.UserStreamProvider.GetStream(string,string)")
        public final StreamContainer getStream(String fileName, String ext) {
            // Ignores the file name and extension. Each request, for any document, gets the same
            // stored stream.
            return StreamContainer.fromStream(this.stream);
        }

        /**
         * Gets the stored stream.
         *
         * @param fileName File name.
         * @param ext      File extension.
         * @param index    Index of a document.
         * @return Stream object.
         */

        @Override
        @ApiMember

        @DocReference(reference = "M:Aspose.Html.Rendering.Device`2.UserStreamProvider.GetStream(string,string,int)")
        public final StreamContainer getStream(String fileName, String ext, int index) {
            // Also ignores the page index, so in per-page mode every page goes to the one stored
            // stream.
            return StreamContainer.fromStream(this.stream);
        }

        /**
         * Releases stream object.
         */

        @Override
        @ApiMember

        @DocReference(reference = "M:Aspose.Html.Rendering.Device`2.UserStreamProvider.ReleaseStream(Stream)")
        public final void releaseStream(StreamContainer stream) {
            // intentionally does nothing
        }
    }

    /**
     * Represents a device helper class.
     */


    @ApiMember

    @ApiStatic
    @DocReference(reference = "T:Aspose.Html.Rendering.Device`2.DeviceHelper")
    public static class DeviceHelper {
        /**
         * Gets current document.
         *
         * @param owner Device object.
         * @return Current document.
         */

        @ApiMember

        @ApiStatic
        @DocReference(reference = "M:Aspose.Html.Rendering.Device`2.DeviceHelper.GetCurrentDocument(Device<TGraphicContext, TRenderingOptions>)")
        public static <TGraphicContext, TRenderingOptions> HtmlDocument getCurrentDocument(Device owner) {
            // Static accessor taking a raw device. It gives the same result as calling the
            // instance getter.
            return owner.getCurrentDocument();
        }

        /**
         * Get 'IsRenderingStarted' flag value.
         *
         * @param owner Device object.
         * @return Boolean flag.
         */

        @ApiMember

        @ApiStatic
        @DocReference(reference = "M:Aspose.Html.Rendering.Device`2.DeviceHelper.GetIsRenderingStarted(Device<TGraphicContext, TRenderingOptions>)")
        public static <TGraphicContext, TRenderingOptions> boolean getIsRenderingStarted(Device owner) {
            // Reads the private run flag directly. It is true between the first beginDocument of a
            // run and the next flush.
            return owner.isRenderingStarted;
        }

        /**
         * Gets current page index.
         *
         * @param owner Owner object.
         * @return Page index.
         */

        @ApiMember

        @ApiStatic
        @DocReference(reference = "M:Aspose.Html.Rendering.Device`2.DeviceHelper.GetPageIndex(Device<TGraphicContext, TRenderingOptions>)")
        public static <TGraphicContext, TRenderingOptions> int getPageIndex(Device owner) {
            // Returns the page counter: 0 right after a run starts, then the number of the latest
            // page begun.
            return owner.getPageIndex();
        }
    }


}
