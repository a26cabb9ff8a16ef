/*
 * Renders a laid-out HTML document into an XPS package by turning device drawing calls into page
 * markup. Path calls (moveTo, lineTo, cubicBezierTo, addRect, closePath) add geometry to one
 * shared path builder. The painting calls fill, stroke and strokeAndFill, and also clip, read that
 * geometry as a string, pass it with the current graphic context to the document writer's page
 * writer, and then empty the builder. beginDocument builds the package, writer and factories from
 * the document's service context, beginPage and endPage bracket each page, and flush ends the
 * document and saves the package to the output stream. Clips are counted per graphic context and
 * kept on a stack, so an anchor's hyperlink can be closed outside the active clip, and
 * restoreGraphicContext can close the clips of the context it discards.
 */
package com.belvovio.editor.internal.html.rendering.xps;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PropertyMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Tuple;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Tuple2;
import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsFactory;
import com.belvovio.editor.internal.drawing.DrawingFactory;
import com.belvovio.editor.internal.c.a.pd.internal.html.ApiVersion;
import com.belvovio.editor.internal.c.a.pd.internal.html.ServiceProviderExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.dom.ElementTags;
import com.belvovio.editor.internal.html.io.ICreateStreamProvider;
import com.belvovio.editor.internal.c.a.pd.internal.html.io.ManagedStream;
import com.belvovio.editor.internal.html.rendering.Device;
import com.belvovio.editor.internal.html.rendering.DeviceUtils;
import com.belvovio.editor.internal.html.rendering.GraphicContext;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;
import com.belvovio.editor.internal.presentation.Collections.Generic.Stack;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.packaging.XpsPackage;
import com.belvovio.editor.internal.c.a.pd.internal.zip.ZipFactory;

/**
 * Renderer of Document Object Model (DOM) into XPS format device
 */
@PreservedMember
@ApiVersion(3)
@ApiMember
@DocReference(exported = true, matchStatus = "origin", note = "", patternSignature = "", shortName = "", matchedSignature = "", signature = "T:Aspose.Html.Rendering.Xps.XpsDevice")
public class XpsDevice extends Device<XpsDevice.XpsGraphicContext, XpsRenderingOptions> {

    /**
     * Each entry holds the path data and fill mode of a clip written by clip(), with the most
     * recent clip on top. endElement pops the top entry to close that clip and write it again
     * around a hyperlink end. restoreGraphicContext pops one entry for each clip canvas it closes.
     */
    @ApiField
    @DocReference(signature = "F:Aspose.Html.Rendering.Xps.XpsDevice._clippings")
    private Stack<Tuple2<String, Integer>> clippings = new Stack<>();

    /**
     * Holds the geometry of the path being built. Path methods add to it, and each painting or
     * clip call reads it with getPathData and then resets it, so one path is never painted twice.
     * beginDocument also resets it.
     */
    @ApiField
    @FieldMarker
    @DocReference(signature = "F:Aspose.Html.Rendering.Xps.XpsDevice.pathBuilder")
    private final CommaWspReturn pathBuilder = new CommaWspReturn();

    /**
     * Taken from the document's service context in beginDocument; startRenderHyperlink uses it to
     * build hyperlink objects from a rectangle and an href.
     */
    @ApiField
    @DocReference(signature = "F:Aspose.Html.Rendering.Xps.XpsDevice.apsFactory")
    private ApsFactory apsFactory;

    /**
     * Built in beginDocument only while xpsPackage is null, and given this device's options. Every
     * drawing call reaches the output through its page writer, so it must exist before beginPage
     * or any drawing call. flush sets it back to null.
     */
    @ApiField
    @DocReference(signature = "F:Aspose.Html.Rendering.Xps.XpsDevice.docWriter")
    private DocWriter docWriter;

    /**
     * Passed to the document writer and used by beginPage to paint the page background.
     */
    @ApiField
    @DocReference(signature = "F:Aspose.Html.Rendering.Xps.XpsDevice.drFactory")
    private DrawingFactory drFactory;

    /**
     * A null value tells beginDocument to build the package and writer chain again; flush saves
     * the package and then clears it.
     */
    @ApiField
    @DocReference(signature = "F:Aspose.Html.Rendering.Xps.XpsDevice.package")
    private XpsPackage xpsPackage;

    /**
     * Used only to build the package in beginDocument.
     */
    @ApiField
    @DocReference(signature = "F:Aspose.Html.Rendering.Xps.XpsDevice.zipFactory")
    private ZipFactory zipFactory;

    /**
     * Initializes a new instance of the <see cref="T:Aspose.Html.Rendering.Xps.XpsDevice" /> class.
     *
     * @param streamProvider The stream provider.
     */
    @PreservedMember
    @ApiMember
    @DocReference(exported = true, matchStatus = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", note = "", patternSignature = "M:Aspose.Html.Rendering.Xps.XpsDevice.#ctor(#1)", shortName = "M:Aspose.Html.Rendering.Xps.XpsDevice.#ctor", matchedSignature = "M:Aspose.Html.Rendering.Xps.XpsDevice.#ctor(ICreateStreamProvider)", signature = "M:Aspose.Html.Rendering.Xps.XpsDevice.#ctor(ICreateStreamProvider)")
    public XpsDevice(ICreateStreamProvider streamProvider) {
        // Uses default XPS rendering options with the given stream provider.
        this(new XpsRenderingOptions(), streamProvider);
    }

    /**
     * Initializes a new instance of the <see cref="T:Aspose.Html.Rendering.Xps.XpsDevice" /> class.
     *
     * @param stream The stream.
     */
    @PreservedMember
    @ApiMember
    @DocReference(exported = true, matchStatus = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", note = "", patternSignature = "M:Aspose.Html.Rendering.Xps.XpsDevice.#ctor(#1)", shortName = "M:Aspose.Html.Rendering.Xps.XpsDevice.#ctor", matchedSignature = "M:Aspose.Html.Rendering.Xps.XpsDevice.#ctor(Stream)", signature = "M:Aspose.Html.Rendering.Xps.XpsDevice.#ctor(Stream)")
    public XpsDevice(ManagedStream stream) {
        // Uses default XPS rendering options and writes to the given stream.
        this(new XpsRenderingOptions(), stream);
    }

    /**
     * Initializes a new instance of the <see cref="T:Aspose.Html.Rendering.Xps.XpsDevice" /> class.
     *
     * @param options        The options.
     * @param streamProvider The stream provider.
     */
    @PreservedMember
    @ApiMember
    @DocReference(exported = true, matchStatus = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", note = "", patternSignature = "M:Aspose.Html.Rendering.Xps.XpsDevice.#ctor(#2)", shortName = "M:Aspose.Html.Rendering.Xps.XpsDevice.#ctor", matchedSignature = "M:Aspose.Html.Rendering.Xps.XpsDevice.#ctor(XpsRenderingOptions,ICreateStreamProvider)", signature = "M:Aspose.Html.Rendering.Xps.XpsDevice.#ctor(XpsRenderingOptions,ICreateStreamProvider)")
    public XpsDevice(XpsRenderingOptions options, ICreateStreamProvider streamProvider) {
        // Passes XpsGraphicContext.class to match the device's generic context type, so
        // getGraphicContext() returns the subtype that carries the clip canvas counter.
        super(XpsGraphicContext.class, options, streamProvider);
    }

    /**
     * Initializes a new instance of the <see cref="T:Aspose.Html.Rendering.Xps.XpsDevice" /> class.
     *
     * @param options The options.
     * @param stream  The stream.
     */
    @PreservedMember
    @ApiMember
    @DocReference(exported = true, matchStatus = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", note = "", patternSignature = "M:Aspose.Html.Rendering.Xps.XpsDevice.#ctor(#2)", shortName = "M:Aspose.Html.Rendering.Xps.XpsDevice.#ctor", matchedSignature = "M:Aspose.Html.Rendering.Xps.XpsDevice.#ctor(XpsRenderingOptions,Stream)", signature = "M:Aspose.Html.Rendering.Xps.XpsDevice.#ctor(XpsRenderingOptions,Stream)")
    public XpsDevice(XpsRenderingOptions options, ManagedStream stream) {
        // Same as the provider form, but the output goes to the given stream.
        super(XpsGraphicContext.class, options, stream);
    }

    /**
     * Initializes a new instance of the <see cref="T:Aspose.Html.Rendering.Xps.XpsDevice" /> class.
     *
     * @param options  The options.
     * @param fileName The filename.
     */
    @PreservedMember
    @ApiMember
    @DocReference(exported = true, matchStatus = "none|  matchedAsWithOrder| matchedAsWithoutParams", note = "", patternSignature = "M:Aspose.Html.Rendering.Xps.XpsDevice.#ctor(#2)", shortName = "M:Aspose.Html.Rendering.Xps.XpsDevice.#ctor", matchedSignature = "", signature = "M:Aspose.Html.Rendering.Xps.XpsDevice.#ctor(XpsRenderingOptions,string)")
    public XpsDevice(XpsRenderingOptions options, String fileName) {
        // Same as the provider form, but the output goes to the named file.
        super(XpsGraphicContext.class, options, fileName);
    }

    /**
     * Initializes a new instance of the <see cref="T:Aspose.Html.Rendering.Xps.XpsDevice" /> class.
     *
     * @param fileName The filename.
     */
    @PreservedMember
    @ApiMember
    @DocReference(exported = true, matchStatus = "none|  matchedAsWithOrder| matchedAsWithoutParams", note = "", patternSignature = "M:Aspose.Html.Rendering.Xps.XpsDevice.#ctor(#1)", shortName = "M:Aspose.Html.Rendering.Xps.XpsDevice.#ctor", matchedSignature = "", signature = "M:Aspose.Html.Rendering.Xps.XpsDevice.#ctor(string)")
    public XpsDevice(String fileName) {
        // Uses default XPS rendering options for output to the named file.
        this(new XpsRenderingOptions(), fileName);
    }

    /**
     * Adds the rectangle.
     *
     * @param rectangle The rectangle.
     */
    @Override
    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(exported = true, matchStatus = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", note = "", patternSignature = "M:Aspose.Html.Rendering.Xps.XpsDevice.AddRect(#1)", shortName = "M:Aspose.Html.Rendering.Xps.XpsDevice.AddRect", matchedSignature = "M:Aspose.Html.Rendering.Xps.XpsDevice.AddRect(RectangleF)", signature = "M:Aspose.Html.Rendering.Xps.XpsDevice.AddRect(RectangleF)")
    public void addRect(RectangleF2 rectangle) {
        // Only adds the rectangle to the pending path; nothing reaches the page until fill,
        // stroke, strokeAndFill or clip is called.
        pathBuilder.addRect(rectangle.toNative());
    }

    /**
     * Begins the document.
     *
     * @param document the document.
     */
    @Override
    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(exported = true, matchStatus = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", note = "", patternSignature = "M:Aspose.Html.Rendering.Xps.XpsDevice.BeginDocument(#1)", shortName = "M:Aspose.Html.Rendering.Xps.XpsDevice.BeginDocument", matchedSignature = "M:Aspose.Html.Rendering.Xps.XpsDevice.BeginDocument(Document)", signature = "M:Aspose.Html.Rendering.Xps.XpsDevice.BeginDocument(Document)")
    public void beginDocument(HtmlDocument document) {
        // The base device does its own document setup before the XPS-specific objects are built.
        super.beginDocument(document);

        // True on the first document, and again after flush has cleared the package. Without a
        // flush in between, a second beginDocument reuses the same package and writer.
        if (xpsPackage == null) {
            apsFactory = ServiceProviderExtensions.getService(ApsFactory.class,
                    document.getContext());
            drFactory = ServiceProviderExtensions.getService(DrawingFactory.class,
                    document.getContext());
            zipFactory = ServiceProviderExtensions.getService(ZipFactory.class,
                    document.getContext());
            // The writer needs the package, so the package is built first from the zip factory.
            xpsPackage = new XpsPackage(zipFactory);
            docWriter = new DocWriter(drFactory, xpsPackage);
            // Hands the rendering options to the writer so its page and document output can follow
            // them.
            docWriter.setOptions(this.getOptions());
        }

        // Drops any path segments left from earlier use, so the first shape of this document
        // starts from an empty path.
        pathBuilder.reset();
    }

    /**
     * Begins the element.
     *
     * @param element the element.
     * @param rectangle rectangle.
     * @return true if need render this element.
     */
    @Override
    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(exported = true, matchStatus = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", note = "", patternSignature = "M:Aspose.Html.Rendering.Xps.XpsDevice.BeginElement(#2)", shortName = "M:Aspose.Html.Rendering.Xps.XpsDevice.BeginElement", matchedSignature = "M:Aspose.Html.Rendering.Xps.XpsDevice.BeginElement(Element,RectangleF)", signature = "M:Aspose.Html.Rendering.Xps.XpsDevice.BeginElement(Element,RectangleF)")
    public boolean beginElement(Element element, RectangleF2 rectangle) {
        // Only anchor elements open a hyperlink region. The region covers the element's rectangle,
        // and the helper skips anchors that have no href.
        if (ElementTags.A.matchesElement(element)) {
            startRenderHyperlink(element, rectangle.toNative());
        }

        // Always returns true, so this device never tells the caller to skip an element.
        return true;
    }

    /**
     * Begins the page.
     *
     * @param size    The size.
     */
    @Override
    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(exported = true, matchStatus = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", note = "", patternSignature = "M:Aspose.Html.Rendering.Xps.XpsDevice.BeginPage(#1)", shortName = "M:Aspose.Html.Rendering.Xps.XpsDevice.BeginPage", matchedSignature = "M:Aspose.Html.Rendering.Xps.XpsDevice.BeginPage(SizeF)", signature = "M:Aspose.Html.Rendering.Xps.XpsDevice.BeginPage(SizeF)")
    public void beginPage(Size2 size) {
        // Base page setup comes first. Then the writer opens the page with the given width and
        // height and records its size. The background is painted last, before any element drawing,
        // so it lies under the page content.
        super.beginPage(size.getSize());
        docWriter.beginPage(size.getWidth(), size.getHeight());
        docWriter.setPageSize(size.getSize());
        DeviceUtils.initPageBackground(drFactory, this, size.getSize());
    }

    /**
     * Clips the current clipping path and defines a new clipping rectangle by
     * intersecting the current clipping path with the current clipping rectangle.
     * The clipping path is cleared after the clip() call.
     *
     * @param fillMode the fill mode.
     */
    @Override
    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(exported = true, matchStatus = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", note = "", patternSignature = "M:Aspose.Html.Rendering.Xps.XpsDevice.Clip(#1)", shortName = "M:Aspose.Html.Rendering.Xps.XpsDevice.Clip", matchedSignature = "M:Aspose.Html.Rendering.Xps.XpsDevice.Clip(FillMode)", signature = "M:Aspose.Html.Rendering.Xps.XpsDevice.Clip(FillMode)")
    public void clip(int fillMode) {
        // Reads the path built so far and writes it as a clip canvas with the current context and
        // fill mode. The reset that follows makes the next shape start from an empty path.
        String path = pathBuilder.getPathData();
        docWriter.getPageWriter().writeClip(path, getGraphicContext(), fillMode);
        pathBuilder.reset();
        // Counts one more open clip canvas on the current context; restoreGraphicContext must
        // close this many. For example, two clip calls in one context leave the count at 2, so
        // restore calls endClip twice.
        getGraphicContext().setClipCanvasesNumber(getGraphicContext().getClipCanvasesNumber() + 1);
        // Keeps the clip's path and fill mode so endElement can write the same clip again after
        // closing a hyperlink.
        clippings.push(Tuple.<String, Integer>of(path, fillMode));
    }

    /**
     * Closes the path.
     */
    @Override
    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(exported = true, matchStatus = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", note = "", patternSignature = "", shortName = "M:Aspose.Html.Rendering.Xps.XpsDevice.ClosePath", matchedSignature = "M:Aspose.Html.Rendering.Xps.XpsDevice.ClosePath", signature = "M:Aspose.Html.Rendering.Xps.XpsDevice.ClosePath()")
    public void closePath() {
        // Closes the current subpath in the builder; nothing is written until a painting or clip
        // call.
        pathBuilder.closePath();
    }

    /**
     * Adds a cubic Bezier curve to the current path in current canvas.
     *
     * @param point1 cp1x y cp1y Coordinates for the first control point
     * @param point2 cp2x y cp2y Coordinates for the second control point
     * @param point3 x y Coordinates for the end point
     */
    @Override
    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(exported = true, matchStatus = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", note = "", patternSignature = "M:Aspose.Html.Rendering.Xps.XpsDevice.CubicBezierTo(#3)", shortName = "M:Aspose.Html.Rendering.Xps.XpsDevice.CubicBezierTo", matchedSignature = "M:Aspose.Html.Rendering.Xps.XpsDevice.CubicBezierTo(PointF,PointF,PointF)", signature = "M:Aspose.Html.Rendering.Xps.XpsDevice.CubicBezierTo(PointF,PointF,PointF)")
    public void cubicBezierTo(PointF2 point1, PointF2 point2, PointF2 point3) {
        // Adds the curve to the pending path with the two control points and the end point in that
        // order.
        pathBuilder.cubicBezierTo(point1.toNative(), point2.toNative(), point3.toNative());
    }

    /**
     * Draws the image.
     *
     * @param data      The data.
     * @param imageType Type of the image.
     * @param rectangle The rectangle.
     */
    @Override
    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(exported = true, matchStatus = "none|  matchedAsWithOrder| matchedAsWithoutParams", note = "", patternSignature = "M:Aspose.Html.Rendering.Xps.XpsDevice.DrawImage(#3)", shortName = "M:Aspose.Html.Rendering.Xps.XpsDevice.DrawImage", matchedSignature = "", signature = "M:Aspose.Html.Rendering.Xps.XpsDevice.DrawImage(byte[],ImageType,RectangleF)")
    public void drawImage(byte[] data, int imageType, RectangleF2 rectangle) {
        // Draws straight to the page writer and leaves the path builder unchanged. The rectangle
        // is the target area, and the image bytes and type are passed on as they are.
        docWriter.getPageWriter().drawImage(data, imageType, rectangle.toNative(), getGraphicContext());
    }

    /**
     * Ends the element.
     *
     * @param element the element.
     */
    @Override
    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(exported = true, matchStatus = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", note = "", patternSignature = "M:Aspose.Html.Rendering.Xps.XpsDevice.EndElement(#1)", shortName = "M:Aspose.Html.Rendering.Xps.XpsDevice.EndElement", matchedSignature = "M:Aspose.Html.Rendering.Xps.XpsDevice.EndElement(Element)", signature = "M:Aspose.Html.Rendering.Xps.XpsDevice.EndElement(Element)")
    public void endElement(Element element) {
        // For anchors, if a clip is open, the most recent clip is popped and closed before the
        // hyperlink ends. After that, the same path and fill mode are written again, so the
        // hyperlink end falls outside the clip canvas while later drawing stays clipped.
        if (ElementTags.A.matchesElement(element)) {
            Tuple2<String, Integer> tuple2 = null;

            // With no clip recorded, the hyperlink is ended directly and nothing is written again.
            if (clippings.size() != 0) {
                tuple2 = clippings.pop();
                docWriter.getPageWriter().endClip();
            }

            // Ends the hyperlink only when the element has an href, the same test
            // startRenderHyperlink used, so starts and ends stay paired.
            stopRenderHyperlink(element);

            if (tuple2 != null) {
                // Writes the popped clip again with its saved path data and fill mode under the
                // current graphic context.
                docWriter.getPageWriter().writeClip(tuple2.getItem1(), getGraphicContext(), tuple2.getItem2());
            }
        }
    }

    /**
     * Ends the page.
     */
    @Override
    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(exported = true, matchStatus = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", note = "", patternSignature = "", shortName = "M:Aspose.Html.Rendering.Xps.XpsDevice.EndPage", matchedSignature = "M:Aspose.Html.Rendering.Xps.XpsDevice.EndPage", signature = "M:Aspose.Html.Rendering.Xps.XpsDevice.EndPage()")
    public void endPage() {
        // The writer closes its page before the base device finishes the page, the reverse of the
        // order in beginPage.
        docWriter.endPage();
        super.endPage();
    }

    /**
     * Fills the current or given path with the current fill style using the
     * current clipping region. The path is cleared after the fill() call.
     *
     * @param fillMode the fill mode.
     */
    @Override
    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(exported = true, matchStatus = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", note = "", patternSignature = "M:Aspose.Html.Rendering.Xps.XpsDevice.Fill(#1)", shortName = "M:Aspose.Html.Rendering.Xps.XpsDevice.Fill", matchedSignature = "M:Aspose.Html.Rendering.Xps.XpsDevice.Fill(FillMode)", signature = "M:Aspose.Html.Rendering.Xps.XpsDevice.Fill(FillMode)")
    public void fill(int fillMode) {
        // With fillMode 1 and path data D, the string written is "F 1 " followed by D. Any other
        // mode writes D alone, which leaves XPS path markup on its default even-odd rule. The
        // final argument 2 asks the page writer for a fill only.
        String pathData = pathBuilder.getPathData();
        // "F 1" selects the nonzero fill rule in XPS path markup
        docWriter.getPageWriter()
                .writePath(fillMode == 1 ? Strings.concat(new String[]{"F 1 ", pathData}) : pathData,
                        getGraphicContext(),
                        2);
        // Empties the builder so the next fill or stroke starts a new path.
        pathBuilder.reset();
    }

    /**
     * Fills a given text at the given (x,y) position.
     *
     * @param text  The text.
     * @param point The point.
     */
    @Override
    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(exported = true, matchStatus = "none|  matchedAsWithOrder| matchedAsWithoutParams", note = "", patternSignature = "M:Aspose.Html.Rendering.Xps.XpsDevice.FillText(#2)", shortName = "M:Aspose.Html.Rendering.Xps.XpsDevice.FillText", matchedSignature = "", signature = "M:Aspose.Html.Rendering.Xps.XpsDevice.FillText(string,PointF)")
    public void fillText(String text, PointF2 point) {
        // Text goes straight to the page writer at the given point with the current context and
        // does not touch the path builder.
        docWriter.getPageWriter().writeText(text, point.toNative(), getGraphicContext(), false);
    }

    /**
     * Flushes this instance.
     */
    @Override
    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(exported = true, matchStatus = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", note = "", patternSignature = "", shortName = "M:Aspose.Html.Rendering.Xps.XpsDevice.Flush", matchedSignature = "M:Aspose.Html.Rendering.Xps.XpsDevice.Flush", signature = "M:Aspose.Html.Rendering.Xps.XpsDevice.Flush()")
    public void flush() {
        // The XPS output is ended and saved only if rendering actually started. The package is
        // then written to the output stream, and the writer and package are cleared so a later
        // beginDocument builds a fresh pair.
        if (Device.Accessor.isRenderingStarted(this)) {
            docWriter.endDocument();
            xpsPackage.save(getOutputStream());
            docWriter = null;
            xpsPackage = null;
        }
        // The base flush runs in every case, even when nothing was rendered and no package was
        // saved.
        super.flush();
    }

    /**
     * Gets the extension of the new devices streams.
     *
     * @return The extension.
     */
    @Override
    @PreservedMember
    @ApiMethod
    @ApiOverride
    @DocReference(exported = true, matchStatus = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", note = "", patternSignature = "", shortName = "M:Aspose.Html.Rendering.Xps.XpsDevice.GetExtension", matchedSignature = "M:Aspose.Html.Rendering.Xps.XpsDevice.GetExtension", signature = "M:Aspose.Html.Rendering.Xps.XpsDevice.GetExtension()")
    protected String getExtension() {
        // The extension given to streams this device creates.
        return ".xps";
    }

    /**
     * Connects the last point in the current sub-path to the specified (x, y)
     * coordinates with a straight line.
     *
     * @param point x y The x-axis coordinate of the line's end point, The y-axis
     *              coordinate of the line's end point.
     */
    @Override
    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(exported = true, matchStatus = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", note = "", patternSignature = "M:Aspose.Html.Rendering.Xps.XpsDevice.LineTo(#1)", shortName = "M:Aspose.Html.Rendering.Xps.XpsDevice.LineTo", matchedSignature = "M:Aspose.Html.Rendering.Xps.XpsDevice.LineTo(PointF)", signature = "M:Aspose.Html.Rendering.Xps.XpsDevice.LineTo(PointF)")
    public void lineTo(PointF2 point) {
        // Adds a straight segment from the current point; drawing waits for a later painting call.
        pathBuilder.lineTo(point.toNative());
    }

    /**
     * Moves the starting point of a new subpath to the(x, y) coordinates.
     *
     * @param point The point.
     */
    @Override
    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(exported = true, matchStatus = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", note = "", patternSignature = "M:Aspose.Html.Rendering.Xps.XpsDevice.MoveTo(#1)", shortName = "M:Aspose.Html.Rendering.Xps.XpsDevice.MoveTo", matchedSignature = "M:Aspose.Html.Rendering.Xps.XpsDevice.MoveTo(PointF)", signature = "M:Aspose.Html.Rendering.Xps.XpsDevice.MoveTo(PointF)")
    public void moveTo(PointF2 point) {
        // Starts a new subpath at the point without drawing anything.
        pathBuilder.moveTo(point.toNative());
    }

    /**
     * Anchors without an href produce no hyperlink. Otherwise the factory builds a hyperlink from
     * the converted rectangle and the href, and the page writer keeps it open until endHyperlink
     * is called.
     */
    @ApiField
    @DocReference(signature = "M:Aspose.Html.Rendering.Xps.XpsDevice.StartRenderHyperlink(Element,RectangleF)")
    private void startRenderHyperlink(Element element, RectangleF2 rectangle) {
        if (element.hasAttribute("href")) {
            String href = element.getAttribute("href");
            docWriter.getPageWriter().startHyperlink(apsFactory.createHyperlink(rectangle.toNative(), href));
        }
    }

    @ApiField
    @DocReference(signature = "M:Aspose.Html.Rendering.Xps.XpsDevice.StopRenderHyperlink(Element)")
    private void stopRenderHyperlink(Element element) {
        // Uses the same href test as the start method, so a hyperlink is ended only where one was
        // started, as long as the attribute does not change between beginElement and endElement.
        if (element.hasAttribute("href")) {
            docWriter.getPageWriter().endHyperlink();
        }
    }

    /**
     * Closes the clip canvases opened in the current graphic context,
     * then restores the previous graphic context.
     */
    @Override
    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(exported = true, matchStatus = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", note = "", patternSignature = "", shortName = "M:Aspose.Html.Rendering.Xps.XpsDevice.RestoreGraphicContext", matchedSignature = "M:Aspose.Html.Rendering.Xps.XpsDevice.RestoreGraphicContext", signature = "M:Aspose.Html.Rendering.Xps.XpsDevice.RestoreGraphicContext()")
    public void restoreGraphicContext() {
        // Closes each clip canvas opened in the current context and counts it down to zero. For
        // each one it also pops a stack entry. The size check covers a stack that holds fewer
        // entries than the counter, which can happen once endElement has popped one.
        while (getGraphicContext().getClipCanvasesNumber() != 0) {
            docWriter.getPageWriter().endClip();
            getGraphicContext().setClipCanvasesNumber(getGraphicContext().getClipCanvasesNumber() - 1);
            if (clippings.size() > 0) {
                clippings.pop();
            }
        }
        // Runs after the loop because the counter belongs to the context being discarded;
        // restoring first would close clips of the parent context instead.
        super.restoreGraphicContext();
    }

    /**
     * Writes the built path as an outline with the current context's stroke settings. Unlike fill,
     * it adds no fill-rule prefix, since the fill rule does not affect an outline.
     */
    @Override
    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(exported = true, matchStatus = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", note = "", patternSignature = "", shortName = "M:Aspose.Html.Rendering.Xps.XpsDevice.Stroke", matchedSignature = "M:Aspose.Html.Rendering.Xps.XpsDevice.Stroke", signature = "M:Aspose.Html.Rendering.Xps.XpsDevice.Stroke()")
    public void stroke() {
        // paint mode 1: stroke only
        docWriter.getPageWriter().writePath(pathBuilder.getPathData(), getGraphicContext(), 1);
        // Empties the builder so later painting calls start from a new path.
        pathBuilder.reset();
    }

    /**
     * Uses the same "F 1 " prefix rule as fill, but asks the page writer to paint both outline and
     * interior.
     */
    @Override
    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(exported = true, matchStatus = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", note = "", patternSignature = "M:Aspose.Html.Rendering.Xps.XpsDevice.StrokeAndFill(#1)", shortName = "M:Aspose.Html.Rendering.Xps.XpsDevice.StrokeAndFill", matchedSignature = "M:Aspose.Html.Rendering.Xps.XpsDevice.StrokeAndFill(FillMode)", signature = "M:Aspose.Html.Rendering.Xps.XpsDevice.StrokeAndFill(FillMode)")
    public void strokeAndFill(int fillMode) {
        // Reads the path data once so the same geometry is used for both the stroke and the fill.
        String pathData = pathBuilder.getPathData();
        // paint mode 3: stroke and fill
        docWriter.getPageWriter()
                .writePath(fillMode == 1 ? Strings.concat(new String[]{"F 1 ", pathData}) : pathData,
                        getGraphicContext(),
                        3);
        // Empties the builder so later painting calls start from a new path.
        pathBuilder.reset();
    }

    @Override
    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(exported = true, matchStatus = "none|  matchedAsWithOrder| matchedAsWithoutParams", note = "", patternSignature = "M:Aspose.Html.Rendering.Xps.XpsDevice.StrokeText(#2)", shortName = "M:Aspose.Html.Rendering.Xps.XpsDevice.StrokeText", matchedSignature = "", signature = "M:Aspose.Html.Rendering.Xps.XpsDevice.StrokeText(string,PointF)")
    public void strokeText(String text, PointF2 point) {
        // Stroked text is not rendered by this device.
    }

    /**
     * A graphic context that also counts the clip canvases opened while it is the current context.
     * The device reads and updates the counter through getGraphicContext().
     */
    @PreservedMember
    @ApiMember
    @DocReference(exported = true, matchStatus = "origin", note = "", patternSignature = "", shortName = "", matchedSignature = "", signature = "T:Aspose.Html.Rendering.Xps.XpsDevice.XpsGraphicContext")
    public static class XpsGraphicContext extends GraphicContext {
        /**
         * Raised by one on each clip call and brought back to zero by restoreGraphicContext; it is
         * zero in a fresh clone.
         */
        private int clipCanvasesNumber;

        @ApiVersion(3)
        @PropertyMember
        @ApiType
        @DocReference(signature = "P:Aspose.Html.Rendering.Xps.XpsDevice.XpsGraphicContext.ClipCanvasesNumber")
        public final int getClipCanvasesNumber() {
            return clipCanvasesNumber;
        }

        @PropertyMember
        @ApiType
        @DocReference(signature = "P:Aspose.Html.Rendering.Xps.XpsDevice.XpsGraphicContext.ClipCanvasesNumber")
        public final void setClipCanvasesNumber(int clipCanvasesNumber) {
            this.clipCanvasesNumber = clipCanvasesNumber;
        }

        @Override
        @PreservedMember
        @ApiMethod
        @ApiMember
        @DocReference(exported = true, matchStatus = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", note = "", patternSignature = "", shortName = "M:Aspose.Html.Rendering.Xps.XpsDevice.XpsGraphicContext.Clone", matchedSignature = "M:Aspose.Html.Rendering.Xps.XpsDevice.XpsGraphicContext.Clone", signature = "M:Aspose.Html.Rendering.Xps.XpsDevice.XpsGraphicContext.Clone()")
        public GraphicContext deepClone() {
            // The clone starts with a count of zero, so a saved context counts only its own clips.
            // For example, a parent with one clip is saved, and one clip is added. The clone's
            // count is 1, so restore closes one canvas and returns to the parent, whose count is
            // still 1.
            XpsGraphicContext clone = (XpsGraphicContext) super.deepClone();
            clone.setClipCanvasesNumber(0);
            return clone;
        }
    }
}
