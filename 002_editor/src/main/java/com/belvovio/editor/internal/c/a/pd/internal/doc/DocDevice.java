/*
 * Turns the drawing calls of the rendering pipeline into a word-processing document by passing
 * paths, text, images and page breaks to an IDocWriter. beginDocument creates a new XMLDocWriter
 * whenever rendering has not yet started. Path calls feed a DocPathBuilder, a GdiPathBuilder and a
 * BoundingBoxCalculator. fill, stroke, strokeAndFill and clip then take the abbreviated path
 * string from DocPathBuilder and clear all three builders, so the next path starts empty. The
 * nested DocGraphicContext holds the transformation matrix, clip path and clip bounds, and mirrors
 * each matrix change onto an offscreen 1×1 Graphics that the device saves and restores in step
 * with the context. initialize must run before any path call, and beginDocument before beginPage,
 * because beginPage reads the options that beginDocument resolves.
 */
package com.belvovio.editor.internal.c.a.pd.internal.doc;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.IBrush;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Page;
import com.belvovio.editor.internal.html.io.ICreateStreamProvider;
import com.belvovio.editor.internal.c.a.pd.internal.html.io.ManagedStream;
import com.belvovio.editor.internal.c.a.pd.internal.html.ServiceProviderExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.TypeMarker;
import com.belvovio.editor.internal.html.rendering.Device;
import com.belvovio.editor.internal.html.rendering.GraphicContext;
import com.belvovio.editor.internal.html.rendering.RenderingOptions;
import com.belvovio.editor.internal.html.rendering.GdiPathBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DefaultHolder;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;
import com.belvovio.editor.internal.c.a.pd.internal.docwriter.DrawImageOptions;
import com.belvovio.editor.internal.c.a.pd.internal.docwriter.FontDescription;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.pd.internal.instances.Graphics;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DrawtoCommandReturn;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.drawing.DrawingFactory;
import com.belvovio.editor.internal.c.a.pd.internal.docservices.DocumentService;
import com.belvovio.editor.internal.c.a.pd.internal.options.OptionsResolver;
import com.belvovio.editor.internal.c.a.pd.internal.pagesetup.PageSetupHelper;
import com.belvovio.editor.internal.c.a.pd.internal.geometry.RectangleTransformer;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.TrueTypeFont;
import com.belvovio.editor.internal.c.a.pd.internal.fontsupport.FontWrapper;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.l2l;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Represents a graphics device to draw to WORD documents.
 */
@PreservedMember
@TypeMarker(value = 1)
@ApiMember
@DocReference(mapped = true, matchRule = "origin", note = "", templateId = "", shortId = "", fullSignature = "", documentId = "T:Aspose.Html.Rendering.Doc.DocDevice")
public class DocDevice extends Device<DocDevice.DocGraphicContext, DocRenderingOptions> {
    /**
     * Options from getOptions() after OptionsResolver has resolved them against the current
     * document. Set in beginDocument and read by beginPage for the page setup, so it is null until
     * a document has begun.
     */
    @ApiField
    @DocReference(documentId = "F:Aspose.Html.Rendering.Doc.DocDevice.actualOptions")
    private RenderingOptions actualOptions;
    /**
     * Tracks the extent of the current path. clip reads its clip bounds, and every path-consuming
     * call clears it. Created in initialize with this device, so moveTo, lineTo and closePath need
     * initialize to have run first.
     */
    @ApiField
    @DocReference(documentId = "F:Aspose.Html.Rendering.Doc.DocDevice.boundingBoxCalculator")
    private BoundingBoxCalculator boundingBoxCalculator;
    /**
     * Page setup chosen for the page now being rendered. beginPage picks it by page index and
     * passes it on to the writer.
     */
    @ApiField
    @DocReference(documentId = "F:Aspose.Html.Rendering.Doc.DocDevice.currentPage")
    private Page currentPage;
    /**
     * Receives every figure, text run, image, font and page boundary this device produces.
     * beginDocument replaces it with a new XMLDocWriter when rendering has not yet started.
     */
    @ApiField
    @DocReference(documentId = "F:Aspose.Html.Rendering.Doc.DocDevice.docWriter")
    private IDocWriter docWriter;
    /**
     * Scratch rectangle reused by drawImage. The transformed bounds are written into it, and a
     * clone is passed to the writer, so later draws do not alter what was already handed over.
     */
    @ApiField
    @DocReference(documentId = "F:Aspose.Html.Rendering.Doc.DocDevice.drawImageRectangle")
    private RectangleF drawImageRectangle = new RectangleF();
    /**
     * Gets the same moveTo, lineTo, cubicBezierTo and closePath calls as pathBuilder and is
     * cleared with it, so both always describe the same path.
     */
    @ApiField
    @DocReference(documentId = "F:Aspose.Html.Rendering.Doc.DocDevice.gdiPathBuilder")
    private GdiPathBuilder gdiPathBuilder = new GdiPathBuilder();
    /**
     * Offscreen graphics created from a 1×1 bitmap in initialize. DocGraphicContext copies each
     * new transformation matrix onto it, and saveGraphicContext and restoreGraphicContext keep its
     * state in step with the graphic context stack.
     */
    @ApiField
    @DocReference(documentId = "F:Aspose.Html.Rendering.Doc.DocDevice.graphics")
    private Graphics graphics;
    /**
     * Builds the path as an abbreviated string. That string is what the writer gets as figure
     * geometry and what clip stores as the clip path.
     */
    @ApiField
    @FieldMarker
    @DocReference(documentId = "F:Aspose.Html.Rendering.Doc.DocDevice.pathBuilder")
    private final DocPathBuilder pathBuilder = new DocPathBuilder();
    /**
     * Holds the values returned by graphics.save() in saveGraphicContext; restoreGraphicContext
     * passes states.lb() to graphics.restore. Created in initialize.
     */
    @ApiField
    @DocReference(documentId = "F:Aspose.Html.Rendering.Doc.DocDevice.states")
    private l2l<DrawtoCommandReturn> states;

    /**
     * Gets the document writer of the Device.
     */
    @ApiOverride
    @ApiType
    @DocReference(documentId = "P:Aspose.Html.Rendering.Doc.DocDevice.DocWriter")
    public final IDocWriter getDocWriter() {
        // Null until beginDocument has run, unless a writer was set earlier.
        return docWriter;
    }

    /**
     * Sets the document writer of the Device.
     */
    @ApiOverride
    @ApiType
    @DocReference(documentId = "P:Aspose.Html.Rendering.Doc.DocDevice.DocWriter")
    public final void setDocWriter(IDocWriter value) {
        // A writer set here before rendering has started is replaced by beginDocument with a new
        // XMLDocWriter. Set it after rendering has begun if it must be kept.
        docWriter = value;
    }

    /**
     * Gets an output stream of the Device.
     */
    @ApiOverride
    @ApiType
    @DocReference(documentId = "P:Aspose.Html.Rendering.Doc.DocDevice.Output")
    public final Stream getOutput() {
        // Exposes the base device's output stream under this property, so callers see the same
        // stream the writer ends up filling.
        return getOutputStream();
    }

    /**
     * Initializes a new instance of the <see cref="T:Aspose.Html.Rendering.Doc.DocDevice" /> class.
     *
     * @param options The <see cref="T:Aspose.Html.Rendering.Doc.DocRenderingOptions" />.
     * @param providerFactory The provider factory.
     */
    @PreservedMember
    @ApiMember
    @DocReference(mapped = true, matchRule = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", note = "", templateId = "M:Aspose.Html.Rendering.Doc.DocDevice.#ctor(#2)", shortId = "M:Aspose.Html.Rendering.Doc.DocDevice.#ctor", fullSignature = "M:Aspose.Html.Rendering.Doc.DocDevice.#ctor(DocRenderingOptions,ICreateStreamProvider)", documentId = "M:Aspose.Html.Rendering.Doc.DocDevice.#ctor(DocRenderingOptions,ICreateStreamProvider)")
    public DocDevice(DocRenderingOptions options, ICreateStreamProvider providerFactory) {
        // Passes DocGraphicContext.class so the base device creates graphic contexts of the nested
        // type. The methods here depend on that when they cast or call DocGraphicContext members.
        super(DocGraphicContext.class, options, providerFactory);
    }

    /**
     * Initializes a new instance of the <see cref="T:Aspose.Html.Rendering.Doc.DocDevice" /> class.
     *
     * @param options The <see cref="T:Aspose.Html.Rendering.Doc.DocRenderingOptions" />.
     * @param stream The stream.
     */
    @PreservedMember
    @ApiMember
    @DocReference(mapped = true, matchRule = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", note = "", templateId = "M:Aspose.Html.Rendering.Doc.DocDevice.#ctor(#2)", shortId = "M:Aspose.Html.Rendering.Doc.DocDevice.#ctor", fullSignature = "M:Aspose.Html.Rendering.Doc.DocDevice.#ctor(DocRenderingOptions,Stream)", documentId = "M:Aspose.Html.Rendering.Doc.DocDevice.#ctor(DocRenderingOptions,Stream)")
    public DocDevice(DocRenderingOptions options, ManagedStream stream) {
        // Same as the provider constructor, but the base device writes into the given stream.
        super(DocGraphicContext.class, options, stream);
    }

    /**
     * Initializes a new instance of the <see cref="T:Aspose.Html.Rendering.Doc.DocDevice" /> class.
     *
     * @param options The <see cref="T:Aspose.Html.Rendering.Doc.DocRenderingOptions" />.
     * @param outputPath The path where to save the document.
     */
    @PreservedMember
    @ApiMember
    @DocReference(mapped = true, matchRule = "none|  matchedAsWithOrder| matchedAsWithoutParams", note = "", templateId = "M:Aspose.Html.Rendering.Doc.DocDevice.#ctor(#2)", shortId = "M:Aspose.Html.Rendering.Doc.DocDevice.#ctor", fullSignature = "", documentId = "M:Aspose.Html.Rendering.Doc.DocDevice.#ctor(DocRenderingOptions,string)")
    public DocDevice(DocRenderingOptions options, String outputPath) {
        // Same as the provider constructor, but the base device writes to the given file path;
        // getExtension supplies ".docx" to the base.
        super(DocGraphicContext.class, options, outputPath);
    }

    /**
     * Initializes a new instance of the <see cref="T:Aspose.Html.Rendering.Doc.DocDevice" /> class.
     *
     * @param providerFactory The stream provider factory.
     */
    @PreservedMember
    @ApiMember
    @DocReference(mapped = true, matchRule = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", note = "", templateId = "M:Aspose.Html.Rendering.Doc.DocDevice.#ctor(#1)", shortId = "M:Aspose.Html.Rendering.Doc.DocDevice.#ctor", fullSignature = "M:Aspose.Html.Rendering.Doc.DocDevice.#ctor(ICreateStreamProvider)", documentId = "M:Aspose.Html.Rendering.Doc.DocDevice.#ctor(ICreateStreamProvider)")
    public DocDevice(ICreateStreamProvider providerFactory) {
        // Uses a fresh DocRenderingOptions, so page setup and font embedding follow its defaults.
        this(new DocRenderingOptions(), providerFactory);
    }

    /**
     * Initializes a new instance of the <see cref="T:Aspose.Html.Rendering.Doc.DocDevice" /> class.
     *
     * @param stream The stream.
     */
    @PreservedMember
    @ApiMember
    @DocReference(mapped = true, matchRule = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", note = "", templateId = "M:Aspose.Html.Rendering.Doc.DocDevice.#ctor(#1)", shortId = "M:Aspose.Html.Rendering.Doc.DocDevice.#ctor", fullSignature = "M:Aspose.Html.Rendering.Doc.DocDevice.#ctor(Stream)", documentId = "M:Aspose.Html.Rendering.Doc.DocDevice.#ctor(Stream)")
    public DocDevice(ManagedStream stream) {
        // Uses a fresh DocRenderingOptions with the given stream.
        this(new DocRenderingOptions(), stream);
    }

    /**
     * Initializes a new instance of the <see cref="T:Aspose.Html.Rendering.Doc.DocDevice" /> class.
     *
     * @param outputPath The path where to save the document.
     */
    @PreservedMember
    @ApiMember
    @DocReference(mapped = true, matchRule = "none|  matchedAsWithOrder| matchedAsWithoutParams", note = "", templateId = "M:Aspose.Html.Rendering.Doc.DocDevice.#ctor(#1)", shortId = "M:Aspose.Html.Rendering.Doc.DocDevice.#ctor", fullSignature = "", documentId = "M:Aspose.Html.Rendering.Doc.DocDevice.#ctor(string)")
    public DocDevice(String outputPath) {
        // Uses a fresh DocRenderingOptions with the given output path.
        this(new DocRenderingOptions(), outputPath);
    }

    /**
     * Adds the rectangle to the path.
     *
     * @param rect The rectangle.
     */
    @Override
    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(mapped = true, matchRule = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", note = "", templateId = "M:Aspose.Html.Rendering.Doc.DocDevice.AddRect(#1)", shortId = "M:Aspose.Html.Rendering.Doc.DocDevice.AddRect", fullSignature = "M:Aspose.Html.Rendering.Doc.DocDevice.AddRect(RectangleF)", documentId = "M:Aspose.Html.Rendering.Doc.DocDevice.AddRect(RectangleF)")
    public void addRect(RectangleF rect) {
        // Goes through this device's own path methods, so each builder records the rectangle. The
        // corners run clockwise in screen coordinates: top-left, top-right, bottom-right,
        // bottom-left. For x 10, y 20, width 30, height 40 the points are (10,20), (40,20),
        // (40,60) and (10,60), and then the figure is closed.
        this.moveTo(new PointF(rect.getLeft(), rect.getTop()));
        this.lineTo(new PointF(rect.getRight(), rect.getTop()));
        this.lineTo(new PointF(rect.getRight(), rect.getBottom()));
        this.lineTo(new PointF(rect.getLeft(), rect.getBottom()));
        // Closing returns to the start point, so no fourth lineTo back to (left, top) is needed.
        this.closePath();
    }

    /**
     * Begins the document.
     *
     * @param document The document.
     */
    @Override
    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(mapped = true, matchRule = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", note = "", templateId = "M:Aspose.Html.Rendering.Doc.DocDevice.BeginDocument(#1)", shortId = "M:Aspose.Html.Rendering.Doc.DocDevice.BeginDocument", fullSignature = "M:Aspose.Html.Rendering.Doc.DocDevice.BeginDocument(Document)", documentId = "M:Aspose.Html.Rendering.Doc.DocDevice.BeginDocument(Document)")
    public void beginDocument(HtmlDocument document) {
        // The writer is built here and not in a constructor because it needs the document's
        // context to look up DrawingFactory and DocumentService. Once rendering has started, the
        // existing writer is kept.
        if (!Device.Accessor.getIsRenderingStarted(this)) {
            setDocWriter(new XMLDocWriter(this,
                    ServiceProviderExtensions.getService(DrawingFactory.class, document.getContext()),
                    ServiceProviderExtensions.getService(DocumentService.class, document.getContext())));
        }

        // The base call runs first. The writer's beginDocument and the option resolution below
        // both come after it, and the resolver reads the current document through Device.Accessor.
        super.beginDocument(document);
        getDocWriter().beginDocument(document);
        // beginPage reads the page setup from these resolved options, so this must happen before
        // the first page begins.
        actualOptions = OptionsResolver.resolve(getOptions(), Device.Accessor.getCurrentDocument(this));
    }

    /**
     * Begins the element.
     *
     * @param currentElement The current element.
     * @param elementBounds     The element bounds.
     * @return {@code true} if the element must be rendered; otherwise, {@code false}.
     */
    @Override
    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(mapped = true, matchRule = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", note = "", templateId = "M:Aspose.Html.Rendering.Doc.DocDevice.BeginElement(#2)", shortId = "M:Aspose.Html.Rendering.Doc.DocDevice.BeginElement", fullSignature = "M:Aspose.Html.Rendering.Doc.DocDevice.BeginElement(Element,RectangleF)", documentId = "M:Aspose.Html.Rendering.Doc.DocDevice.BeginElement(Element,RectangleF)")
    public boolean beginElement(Element currentElement, RectangleF elementBounds) {
        // No element is skipped; every element is reported as one to render, whatever its bounds.
        return true;
    }

    /**
     * Begins the page.
     *
     * @param size The size.
     */
    @Override
    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(mapped = true, matchRule = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", note = "", templateId = "M:Aspose.Html.Rendering.Doc.DocDevice.BeginPage(#1)", shortId = "M:Aspose.Html.Rendering.Doc.DocDevice.BeginPage", fullSignature = "M:Aspose.Html.Rendering.Doc.DocDevice.BeginPage(SizeF)", documentId = "M:Aspose.Html.Rendering.Doc.DocDevice.BeginPage(SizeF)")
    public void beginPage(SizeF size) {
        // The base call runs before getPageIndex is read below, so the branch sees the index as
        // the base device leaves it after starting this page.
        super.beginPage(size.Clone());

        // Page index 1 always takes the first-page setup. After that, a page setup without a left
        // page uses getAnyPage for every page. Otherwise even indices take the left page and odd
        // ones the right: index 2 is a left page, and index 3 a right page.
        if (this.getPageIndex() == 1) {
            currentPage = PageSetupHelper.getFirstPage(actualOptions.getPageSetup());
        } else if (actualOptions.getPageSetup().getLeftPage() == null) {
            currentPage = actualOptions.getPageSetup().getAnyPage();
        } else if (this.getPageIndex() % 2 == 0) {
            currentPage = actualOptions.getPageSetup().getLeftPage();
        } else {
            currentPage = actualOptions.getPageSetup().getRightPage();
        }
        // The writer gets the chosen setup so each page can carry its own size and margins.
        getDocWriter().beginPage(currentPage);
    }

    /**
     * Clips painting operations.
     *
     * @param fillMode The fill mode.
     */
    @Override
    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(mapped = true, matchRule = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", note = "", templateId = "M:Aspose.Html.Rendering.Doc.DocDevice.Clip(#1)", shortId = "M:Aspose.Html.Rendering.Doc.DocDevice.Clip", fullSignature = "M:Aspose.Html.Rendering.Doc.DocDevice.Clip(FillMode)", documentId = "M:Aspose.Html.Rendering.Doc.DocDevice.Clip(FillMode)")
    public void clip(int fillMode) {
        // The current path string becomes the clip path of the active context. A later
        // restoreGraphicContext brings back whatever clip the saved context held.
        getGraphicContext().setClipPath(pathBuilder.getAbbreviatedPath());

        // Works on a copy of the context's bounds holder, so the branch below only ever writes
        // back through setClipBounds.
        DefaultHolder<RectangleF> clipBounds = this.getGraphicContext().getClipBounds().copy();
        // When both the existing clip bounds and the new path's bounds are known, they are
        // intersected so a nested clip can only shrink the area. For example, (0,0,100,100) and
        // (50,50,100,100) give (50,50,50,50).
        if (clipBounds.hasValue() && boundingBoxCalculator.getClipBounds().hasValue()) {
            getGraphicContext().
                    setClipBounds(new DefaultHolder<RectangleF>(RectangleF.class, RectangleF.intersect(clipBounds.getValue().deepClone(), boundingBoxCalculator.getClipBounds().getValue().deepClone()).deepClone()));
        } else {
            // If either side has no value, the new path's bounds replace the existing ones, even
            // when that holder is itself empty.
            getGraphicContext().setClipBounds(boundingBoxCalculator.getClipBounds().copy());
        }

        // Clearing all three builders ends the path, so the clip geometry does not leak into the
        // next fill or stroke.
        pathBuilder.clear();
        gdiPathBuilder.clear();
        boundingBoxCalculator.clear();
    }

    /**
     * Closes the path.
     */
    @Override
    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(mapped = true, matchRule = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", note = "", templateId = "", shortId = "M:Aspose.Html.Rendering.Doc.DocDevice.ClosePath", fullSignature = "M:Aspose.Html.Rendering.Doc.DocDevice.ClosePath", documentId = "M:Aspose.Html.Rendering.Doc.DocDevice.ClosePath()")
    public void closePath() {
        // The close is passed to each builder so that all of them finish the same subpath.
        pathBuilder.closePath();
        gdiPathBuilder.closePath();
        boundingBoxCalculator.closePath();
    }

    /**
     * Adds a cubic Bezier curve to the path.
     *
     * @param point1 The 1st point.
     * @param point2 The 2nd point.
     * @param point3 The 3rd point.
     */
    @Override
    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(mapped = true, matchRule = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", note = "", templateId = "M:Aspose.Html.Rendering.Doc.DocDevice.CubicBezierTo(#3)", shortId = "M:Aspose.Html.Rendering.Doc.DocDevice.CubicBezierTo", fullSignature = "M:Aspose.Html.Rendering.Doc.DocDevice.CubicBezierTo(PointF,PointF,PointF)", documentId = "M:Aspose.Html.Rendering.Doc.DocDevice.CubicBezierTo(PointF,PointF,PointF)")
    public void cubicBezierTo(PointF point1, PointF point2, PointF point3) {
        // Each point is cloned per builder, so no builder can change a point that another builder
        // or the caller still holds.
        pathBuilder.cubicBezierTo(point1.Clone(), point2.Clone(), point3.Clone());
        gdiPathBuilder.cubicBezierTo(point1.Clone(), point2.Clone(), point3.Clone());
    }

    /**
     * Releases the unmanaged resources used by an object and, optionally, releases the managed resources.
     *
     * @param disposing true to release both managed and unmanaged resources; false to release only unmanaged resources.
     */
    @Override
    @PreservedMember
    @ApiMethod
    @ConstructorMarker
    @DocReference(mapped = true, matchRule = "none|  matchedAsWithOrder| matchedAsWithoutParams", note = "", templateId = "M:Aspose.Html.Rendering.Doc.DocDevice.Dispose(#1)", shortId = "M:Aspose.Html.Rendering.Doc.DocDevice.Dispose", fullSignature = "", documentId = "M:Aspose.Html.Rendering.Doc.DocDevice.Dispose(bool)")
    protected void releaseResources(boolean disposing) {
        // graphics is created in initialize and released here before the base class releases its
        // own resources.
        graphics.dispose();
        super.releaseResources(disposing);
    }

    /**
     * Draws an image.
     *
     * @param imageBytes The image bytes.
     * @param imageType  Type of the image.
     * @param rect       The rectangle.
     */
    @Override
    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(mapped = true, matchRule = "none|  matchedAsWithOrder| matchedAsWithoutParams", note = "", templateId = "M:Aspose.Html.Rendering.Doc.DocDevice.DrawImage(#3)", shortId = "M:Aspose.Html.Rendering.Doc.DocDevice.DrawImage", fullSignature = "", documentId = "M:Aspose.Html.Rendering.Doc.DocDevice.DrawImage(byte[],ImageType,RectangleF)")
    public void drawImage(byte[] imageBytes, int imageType, RectangleF rect) {
        // The rectangle is mapped through the current transformation matrix, so the writer gets
        // page coordinates. The image is placed by the transformed bounds, without a separate
        // matrix.
        RectangleTransformer.transform(rect.Clone(), getGraphicContext().getTransformationMatrix()).cloneTo(drawImageRectangle);

        // DrawImageOptions.DEFAULT is always used; no per-call options reach the writer.
        getDocWriter().drawImage(imageBytes, imageType, drawImageRectangle.Clone(), DrawImageOptions.DEFAULT);
    }

    /**
     * Embeds the font.
     *
     * @param fontDescription The font description.
     */
    @ApiField
    @DocReference(documentId = "M:Aspose.Html.Rendering.Doc.DocDevice.EmbedFont(FontDescription)")
    private void embedFont(FontDescription fontDescription) {
        // When the options' font-embedding rule equals 2, no font is passed to the writer at all.
        if (getOptions().getFontEmbeddingRule() == 2) {
            return;
        }

        // Called for every text run from fillText, so the writer may see the same font description
        // many times.
        getDocWriter().embedFont(fontDescription.deepClone());
    }

    /**
     * Ends the element.
     *
     * @param currentElement The current element.
     */
    @Override
    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(mapped = true, matchRule = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", note = "", templateId = "M:Aspose.Html.Rendering.Doc.DocDevice.EndElement(#1)", shortId = "M:Aspose.Html.Rendering.Doc.DocDevice.EndElement", fullSignature = "M:Aspose.Html.Rendering.Doc.DocDevice.EndElement(Element)", documentId = "M:Aspose.Html.Rendering.Doc.DocDevice.EndElement(Element)")
    public void endElement(Element currentElement) {
    }

    /**
     * Ends the page.
     */
    @Override
    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(mapped = true, matchRule = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", note = "", templateId = "", shortId = "M:Aspose.Html.Rendering.Doc.DocDevice.EndPage", fullSignature = "M:Aspose.Html.Rendering.Doc.DocDevice.EndPage", documentId = "M:Aspose.Html.Rendering.Doc.DocDevice.EndPage()")
    public void endPage() {
        // Restores one saved context before the page ends, so the base device's context and the
        // offscreen graphics state both step back together with the page.
        restoreGraphicContext();
        // The writer closes its page before the base device finishes the page.
        getDocWriter().endPage();
        super.endPage();
    }

    /**
     * Fills the path using the specified fillMode.
     *
     * @param fillMode The fill mode.
     */
    @Override
    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(mapped = true, matchRule = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", note = "", templateId = "M:Aspose.Html.Rendering.Doc.DocDevice.Fill(#1)", shortId = "M:Aspose.Html.Rendering.Doc.DocDevice.Fill", fullSignature = "M:Aspose.Html.Rendering.Doc.DocDevice.Fill(FillMode)", documentId = "M:Aspose.Html.Rendering.Doc.DocDevice.Fill(FillMode)")
    public void fill(int fillMode) {
        // Only the fill brush is passed; the null stroke brush gives a figure with no outline.
        IBrush fillBrush = getGraphicContext().getFillBrush();
        // The fillMode argument is not used here; the figure is built only from the abbreviated
        // path and the brush.
        getDocWriter().createFigure(pathBuilder.getAbbreviatedPath(), fillBrush, null);

        // The path is used up, so all three builders start empty for the next shape.
        pathBuilder.clear();
        gdiPathBuilder.clear();
        boundingBoxCalculator.clear();
    }

    /**
     * Fills the text.
     *
     * @param text  The text.
     * @param point The point.
     */
    @Override
    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(mapped = true, matchRule = "none|  matchedAsWithOrder| matchedAsWithoutParams", note = "", templateId = "M:Aspose.Html.Rendering.Doc.DocDevice.FillText(#2)", shortId = "M:Aspose.Html.Rendering.Doc.DocDevice.FillText", fullSignature = "", documentId = "M:Aspose.Html.Rendering.Doc.DocDevice.FillText(string,PointF)")
    public void fillText(String text, PointF point) {
        // Ascent and descent are taken at the context's font size. For example, ascent 12 and
        // descent 3 give a fontHeight of 15.
        float ascent = getGraphicContext().getFont().getAscent(this.getGraphicContext().getFontSize());
        float fontHeight = ascent + this.getGraphicContext().getFont().getDescent(this.getGraphicContext().getFontSize());
        // The given point is on the baseline; subtracting the ascent moves it to the top of the
        // line box. With ascent 12, a y of 100 becomes 88.
        point.setY(point.getY() - ascent);

        // A one-element array because transformPoints works on arrays; the transformed point is
        // read back from index 0 below.
        PointF[] transformation = {point};
        getGraphicContext().getTransformationMatrix().transformPoints(transformation);

        // Assumes the context font is a FontWrapper whose native font is a TrueTypeFont. Any other
        // font type fails this cast.
        TrueTypeFont trueTypeFont = (TrueTypeFont) ((FontWrapper) getGraphicContext().getFont()).getNativeFont();
        int fontStyle = getGraphicContext().getFontStyle();
        String fontName = trueTypeFont.getFontName();
        float fontSize = getGraphicContext().getFontSize();
        // The description carries name, size, style, fill brush and line height, so the writer can
        // both style the run and, through embedFont, embed the face.
        FontDescription fontDescription = new FontDescription(fontName, fontSize, fontStyle, getGraphicContext().getFillBrush(), fontHeight);
        embedFont(fontDescription.deepClone());

        PointF location = transformation[0].Clone();
        // The width is measured in the untransformed font size, so any scale in the matrix does
        // not affect it.
        float textWidth = trueTypeFont.measureString(text, fontSize);
        // Separate deep clones go to embedFont and addText, so neither call shares the description
        // object with the other.
        getDocWriter().addText(text, fontDescription.deepClone(), location.Clone(), textWidth);
    }

    /**
     * Finalizes the work and releases resources.
     */
    @Override
    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(mapped = true, matchRule = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", note = "", templateId = "", shortId = "M:Aspose.Html.Rendering.Doc.DocDevice.Flush", fullSignature = "M:Aspose.Html.Rendering.Doc.DocDevice.Flush", documentId = "M:Aspose.Html.Rendering.Doc.DocDevice.Flush()")
    public void flush() {
        // The writer is flushed before the base device, so the document is complete before the
        // base finishes its output.
        getDocWriter().flush();
        super.flush();
    }

    /**
     * Gets the file extension of the output document.
     */
    @Override
    @PreservedMember
    @ApiMethod
    @ConstructorMarker
    @DocReference(mapped = true, matchRule = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", note = "", templateId = "", shortId = "M:Aspose.Html.Rendering.Doc.DocDevice.GetExtension", fullSignature = "M:Aspose.Html.Rendering.Doc.DocDevice.GetExtension", documentId = "M:Aspose.Html.Rendering.Doc.DocDevice.GetExtension()")
    protected String getExtension() {
        // The base device uses this extension when it names the output file.
        return ".docx";
    }

    /**
     * Initializes the device before the rendering.
     */
    @Override
    @PreservedMember
    @ApiMethod
    @ConstructorMarker
    @DocReference(mapped = true, matchRule = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", note = "", templateId = "", shortId = "M:Aspose.Html.Rendering.Doc.DocDevice.Initialize", fullSignature = "M:Aspose.Html.Rendering.Doc.DocDevice.Initialize", documentId = "M:Aspose.Html.Rendering.Doc.DocDevice.Initialize()")
    protected void initialize() {
        // The base initialization runs first so that getGraphicContext below returns a live
        // context.
        super.initialize();

        // Created before any save or restore call, because both methods use it.
        states = new l2l<DrawtoCommandReturn>();
        // Offscreen graphics that follows the transformation matrix of the graphic context
        graphics = Graphics.fromImage(new Bitmap(1, 1));
        // setTransformationMatrix and transform read getDevice().graphics, so the context needs
        // its device before any matrix is set on it.
        getGraphicContext().setDevice(this);
        // Built after the context is wired, since the calculator is given this device.
        boundingBoxCalculator = new BoundingBoxCalculator(this);
    }

    /**
     * Adds a line to the specified point.
     *
     * @param pt The point.
     */
    @Override
    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(mapped = true, matchRule = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", note = "", templateId = "M:Aspose.Html.Rendering.Doc.DocDevice.LineTo(#1)", shortId = "M:Aspose.Html.Rendering.Doc.DocDevice.LineTo", fullSignature = "M:Aspose.Html.Rendering.Doc.DocDevice.LineTo(PointF)", documentId = "M:Aspose.Html.Rendering.Doc.DocDevice.LineTo(PointF)")
    public void lineTo(PointF pt) {
        // Each builder gets its own clone of the point, in the same order as moveTo.
        pathBuilder.lineTo(pt.Clone());
        gdiPathBuilder.lineTo(pt.Clone());
        boundingBoxCalculator.lineTo(pt.Clone());
    }

    /**
     * Moves to the specified point.
     *
     * @param pt The point.
     */
    @Override
    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(mapped = true, matchRule = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", note = "", templateId = "M:Aspose.Html.Rendering.Doc.DocDevice.MoveTo(#1)", shortId = "M:Aspose.Html.Rendering.Doc.DocDevice.MoveTo", fullSignature = "M:Aspose.Html.Rendering.Doc.DocDevice.MoveTo(PointF)", documentId = "M:Aspose.Html.Rendering.Doc.DocDevice.MoveTo(PointF)")
    public void moveTo(PointF pt) {
        // Starts a new subpath in all three builders at once, keeping them aligned.
        pathBuilder.moveTo(pt.Clone());
        gdiPathBuilder.moveTo(pt.Clone());
        boundingBoxCalculator.moveTo(pt.Clone());
    }

    /**
     * Restores the graphics context.
     */
    @Override
    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(mapped = true, matchRule = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", note = "", templateId = "", shortId = "M:Aspose.Html.Rendering.Doc.DocDevice.RestoreGraphicContext", fullSignature = "M:Aspose.Html.Rendering.Doc.DocDevice.RestoreGraphicContext", documentId = "M:Aspose.Html.Rendering.Doc.DocDevice.RestoreGraphicContext()")
    public void restoreGraphicContext() {
        // The offscreen graphics is restored before the base context, mirroring the order in
        // saveGraphicContext. Every restore needs a matching earlier save.
        graphics.restore(states.lb());
        super.restoreGraphicContext();
    }

    /**
     * Saves the graphics context.
     */
    @Override
    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(mapped = true, matchRule = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", note = "", templateId = "", shortId = "M:Aspose.Html.Rendering.Doc.DocDevice.SaveGraphicContext", fullSignature = "M:Aspose.Html.Rendering.Doc.DocDevice.SaveGraphicContext", documentId = "M:Aspose.Html.Rendering.Doc.DocDevice.SaveGraphicContext()")
    public void saveGraphicContext() {
        // The graphics state is saved before the base context is pushed, so the two stay paired on
        // restore.
        states.lf(graphics.save());
        super.saveGraphicContext();
    }

    /**
     * Strokes the path.
     */
    @Override
    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(mapped = true, matchRule = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", note = "", templateId = "", shortId = "M:Aspose.Html.Rendering.Doc.DocDevice.Stroke", fullSignature = "M:Aspose.Html.Rendering.Doc.DocDevice.Stroke", documentId = "M:Aspose.Html.Rendering.Doc.DocDevice.Stroke()")
    public void stroke() {
        // Only the stroke brush is passed; the null fill brush gives an outline with no fill.
        IBrush strokeBrush = getGraphicContext().getStrokeBrush();
        // Uses the same abbreviated path as fill and clip.
        getDocWriter().createFigure(pathBuilder.getAbbreviatedPath(), null, strokeBrush);

        // Clears all builders so the stroked path is not drawn again by the next call.
        pathBuilder.clear();
        gdiPathBuilder.clear();
        boundingBoxCalculator.clear();
    }

    /**
     * Strokes and fill the path.
     *
     * @param fillMode The fill mode.
     */
    @Override
    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(mapped = true, matchRule = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", note = "", templateId = "M:Aspose.Html.Rendering.Doc.DocDevice.StrokeAndFill(#1)", shortId = "M:Aspose.Html.Rendering.Doc.DocDevice.StrokeAndFill", fullSignature = "M:Aspose.Html.Rendering.Doc.DocDevice.StrokeAndFill(FillMode)", documentId = "M:Aspose.Html.Rendering.Doc.DocDevice.StrokeAndFill(FillMode)")
    public void strokeAndFill(int fillMode) {
        // Both brushes go into a single figure, so fill and outline share one piece of geometry in
        // the output.
        IBrush fillBrush = getGraphicContext().getFillBrush();
        IBrush strokeBrush = getGraphicContext().getStrokeBrush();
        // fillMode is not forwarded; the writer gets only the path and the two brushes.
        getDocWriter().createFigure(pathBuilder.getAbbreviatedPath(), fillBrush, strokeBrush);
        // Clears all builders so the next shape starts with an empty path.
        pathBuilder.clear();
        gdiPathBuilder.clear();
        boundingBoxCalculator.clear();
    }

    /**
     * Strokes the text.
     *
     * @param text  The text.
     * @param point The point.
     */
    @Override
    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(mapped = true, matchRule = "none|  matchedAsWithOrder| matchedAsWithoutParams", note = "", templateId = "M:Aspose.Html.Rendering.Doc.DocDevice.StrokeText(#2)", shortId = "M:Aspose.Html.Rendering.Doc.DocDevice.StrokeText", fullSignature = "", documentId = "M:Aspose.Html.Rendering.Doc.DocDevice.StrokeText(string,PointF)")
    public void strokeText(String text, PointF point) {
    }


    /**
     * Graphic context of the DOC device.
     */
    @PreservedMember
    @ApiMember
    @DocReference(mapped = true, matchRule = "origin", note = "", templateId = "", shortId = "", fullSignature = "", documentId = "T:Aspose.Html.Rendering.Doc.DocDevice.DocGraphicContext")
    public static class DocGraphicContext extends GraphicContext {
        /**
         * Abbreviated path string stored by DocDevice.clip; it stays null until a clip is applied.
         */
        @ApiField
        @DocReference(documentId = "F:Aspose.Html.Rendering.Doc.DocDevice.DocGraphicContext.clipPath")
        private String clipPath;
        /**
         * Current transformation; it stays null until the first set or transform.
         */
        @ApiField
        @DocReference(documentId = "F:Aspose.Html.Rendering.Doc.DocDevice.DocGraphicContext.matrix")
        private Matrix2 matrix;

        /**
         * Bounds of the effective clip. It starts as an empty holder, and clip intersects new path
         * bounds with it.
         */
        private DefaultHolder<RectangleF> clipBounds;
        /**
         * The device.
         */
        private DocDevice device;


        /**
         * Initializes a new instance of the <see cref="T:Aspose.Html.Rendering.Doc.DocDevice.DocGraphicContext" /> class.
         */
        public DocGraphicContext() {
            // An empty holder, not null, so clip can test hasValue before any clip exists.
            clipBounds = new DefaultHolder<RectangleF>(RectangleF.class);
        }

        /**
         * Gets the clip bounds.
         */
        @ApiOverride
        @ApiType
        @DocReference(documentId = "P:Aspose.Html.Rendering.Doc.DocDevice.DocGraphicContext.ClipBounds")
        public final DefaultHolder<RectangleF> getClipBounds() {
            // Gives out the holder's copy() result and not the field itself.
            return clipBounds.copy();
        }

        /**
         * Sets the clip bounds.
         */
        @ApiOverride
        @ApiType
        @DocReference(documentId = "P:Aspose.Html.Rendering.Doc.DocDevice.DocGraphicContext.ClipBounds")
        public final void setClipBounds(DefaultHolder<RectangleF> value) {
            // Stores the result of value.copy(), so the caller's holder object is not kept as the
            // field.
            clipBounds = value.copy();
        }

        /**
         * Gets the clip path.
         */
        @ApiOverride
        @ApiType
        @DocReference(documentId = "P:Aspose.Html.Rendering.Doc.DocDevice.DocGraphicContext.ClipPath")
        public final String getClipPath() {
            // Read back by the writer side; it is null if clip has never run on this context.
            return this.clipPath;
        }

        /**
         * Sets the clip path.
         */
        @ApiOverride
        @ApiType
        @DocReference(documentId = "P:Aspose.Html.Rendering.Doc.DocDevice.DocGraphicContext.ClipPath")
        public final void setClipPath(String value) {
            // Holds the string produced by the device's path builder.
            this.clipPath = value;
        }

        /**
         * Gets the device
         */
        @ApiOverride
        @ApiType
        @DocReference(documentId = "P:Aspose.Html.Rendering.Doc.DocDevice.DocGraphicContext.Device")
        public final DocDevice getDevice() {
            // Set by DocDevice.initialize; the matrix methods below read the offscreen graphics
            // through it.
            return device;
        }

        /**
         * Sets the device.
         */
        @ApiOverride
        @ApiType
        @DocReference(documentId = "P:Aspose.Html.Rendering.Doc.DocDevice.DocGraphicContext.Device")
        public final void setDevice(DocDevice value) {
            device = value;
        }

        /**
         * Gets the transformation matrix.
         * The transformation matrix finally modifies source coordinates using by render methods.
         */
        @Override
        @PreservedMember
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(mapped = true, matchRule = "origin", note = "", templateId = "", shortId = "", fullSignature = "", documentId = "P:Aspose.Html.Rendering.Doc.DocDevice.DocGraphicContext.TransformationMatrix")
        public Matrix2 getTransformationMatrix() {
            // Returns the stored instance, so changes made through transform are visible to every
            // holder of this reference.
            return this.matrix;
        }

        /**
         * Sets the transformation matrix.
         * The transformation matrix finally modifies source coordinates using by render methods.
         */
        @Override
        @PreservedMember
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(mapped = true, matchRule = "origin", note = "", templateId = "", shortId = "", fullSignature = "", documentId = "P:Aspose.Html.Rendering.Doc.DocDevice.DocGraphicContext.TransformationMatrix")
        public void setTransformationMatrix(Matrix2 value) {
            // Stores the reference as given; unlike transform's first-time case, it does not copy.
            matrix = value;

            // The graphics can still be null if a matrix is set before DocDevice.initialize has
            // created it; in that case only the field is updated.
            if (getDevice().graphics != null) {
                getDevice().graphics.setTransform(value);
            }
        }

        /**
         * Creates a new object that is a copy of the current instance.
         *
         * @return A new object that is a copy of this instance.
         */
        @Override
        @PreservedMember
        @ApiMethod
        @ApiMember
        @DocReference(mapped = true, matchRule = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", note = "", templateId = "", shortId = "M:Aspose.Html.Rendering.Doc.DocDevice.DocGraphicContext.Clone", fullSignature = "M:Aspose.Html.Rendering.Doc.DocDevice.DocGraphicContext.Clone", documentId = "M:Aspose.Html.Rendering.Doc.DocDevice.DocGraphicContext.Clone()")
        public GraphicContext deepClone() {
            // The base clone is cast back to DocGraphicContext, relying on the base cloning the
            // runtime type.
            DocGraphicContext copy = (DocGraphicContext) super.deepClone();

            if (matrix != null) { //Otherwise if Null, then exception will be thrown.
                // transform multiplies the matrix in place. Without this copy, a saved clone and
                // the live context would share one matrix, and later transforms would change the
                // saved state as well.
                copy.matrix = matrix.copy();
            }
            // The clip path and clip bounds are copied only as far as the base clone does so; only
            // the matrix gets an explicit copy here.
            return copy;
        }

        /**
         * Modifies transformation matrix using specified one.
         */
        @Override
        @PreservedMember
        @ApiMethod
        @ApiMember
        @DocReference(mapped = true, matchRule = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", note = "", templateId = "M:Aspose.Html.Rendering.Doc.DocDevice.DocGraphicContext.Transform(#1)", shortId = "M:Aspose.Html.Rendering.Doc.DocDevice.DocGraphicContext.Transform", fullSignature = "M:Aspose.Html.Rendering.Doc.DocDevice.DocGraphicContext.Transform(Matrix)", documentId = "M:Aspose.Html.Rendering.Doc.DocDevice.DocGraphicContext.Transform(Matrix)")
        public void transform(Matrix2 value) {
            // Combines with an existing matrix in place. With no matrix yet, the given one becomes
            // the starting transform.
            if (getTransformationMatrix() != null) {
                // The multiplication updates the stored instance directly, which is why deepClone
                // copies the matrix for saved contexts.
                getTransformationMatrix().multiply(value);
                if (getDevice().graphics != null) {
                    // The offscreen graphics is given the combined matrix, so it keeps following
                    // the context.
                    getDevice().graphics.setTransform(matrix);
                }
            } else {
                // A copy is stored, so a later in-place multiply does not change the caller's
                // matrix; setTransformationMatrix also pushes it to the graphics.
                setTransformationMatrix(value.copy());
            }
        }
    }
}
