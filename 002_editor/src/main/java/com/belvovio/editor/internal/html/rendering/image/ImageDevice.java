/*
 * Draws documents onto images by turning the device's path, fill, stroke, clip, text and image
 * calls into calls on a Graphics2 surface supplied by an ImageRenderingStrategy, which is chosen
 * from the options' format when the device is built. Path commands build up in one shared
 * GdiPathBuilder, and fill, stroke, strokeAndFill and clip use it and then clear it. Brushes pass
 * through the replaceable convertBrush function, which by default maps brush adapters to native
 * brushes through the DrawingFactory fetched in beginDocument. Calls are expected in the order
 * beginDocument, then beginPage, drawing and endPage for each page, then endDocument, with
 * saveGraphicContext and restoreGraphicContext balanced on the states stack. ImageGraphicContext
 * pushes its transformation matrix to the current graphics, and ImageDeviceHelper lets other
 * classes read and replace internal state.
 */
package com.belvovio.editor.internal.html.rendering.image;

import com.belvovio.editor.internal.c.a.pd.internal.html.ApiLevel;
import com.belvovio.editor.internal.c.a.pd.internal.html.ServiceProviderExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.IBrush;
import com.belvovio.editor.internal.html.io.ICreateStreamProvider;
import com.belvovio.editor.internal.c.a.pd.internal.html.io.ManagedStream;
import com.belvovio.editor.internal.html.rendering.CharacterInfo;
import com.belvovio.editor.internal.html.rendering.Device;
import com.belvovio.editor.internal.html.rendering.Device.DeviceHelper;
import com.belvovio.editor.internal.html.rendering.DeviceUtils;
import com.belvovio.editor.internal.html.rendering.GdiPathBuilder;
import com.belvovio.editor.internal.html.rendering.GraphicContext;
import com.belvovio.editor.internal.html.rendering.LinearGradientBrushAdapter;
import com.belvovio.editor.internal.html.rendering.RenderingConfiguration;
import com.belvovio.editor.internal.html.rendering.SolidBrushAdapter;
import com.belvovio.editor.internal.html.rendering.TextureBrushAdapter;
import com.belvovio.editor.internal.c.a.pd.internal.l31u.FontFactory;
import com.belvovio.editor.internal.c.a.pd.internal.l31u.PrivateFontCache;
import com.belvovio.editor.internal.c.a.pd.internal.l31u.TrueTypeFont;
import com.belvovio.editor.internal.drawing.DrawingFactory;
import com.belvovio.editor.internal.c.a.pd.internal.common.FontWrapper;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiExposed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.le.DashPatternHelper;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;
import com.belvovio.editor.internal.c.a.pd.internal.l45l.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.imagerendering.ImageRenderingStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.imagerendering.MultifileRenderingStrategy;
import com.belvovio.editor.internal.c.a.pd.internal.imagerendering.TiffRenderingStrategy;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.pd.internal.instances.ClipRegion;
import com.belvovio.editor.internal.c.a.pd.internal.instances.Graphics2;
import com.belvovio.editor.internal.c.a.pd.internal.instances.ImageReader;
import com.belvovio.editor.internal.c.a.pd.internal.instances.NativeFont;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.instances.SharedInstance;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.StringFormat;
import com.belvovio.editor.internal.c.a.pd.internal.instances.WrapperBase;
import com.belvovio.editor.internal.c.a.pd.internal.l70if.GraphicsState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.l92f.ValueHolder;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericStack;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Arrays2;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.dotnet.System.EnumHelper;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/**
 * Device specialised to ImageGraphicContext and ImageRenderingOptions. All graphics and
 * configuration come from the current rendering strategy, so drawing only works while a strategy
 * is set, from construction until releaseResources disposes it.
 */
@PreservedMember
@ApiLevel(level = 3)
@ApiMember
@DocReference(isSet = true, source = "origin", summary = "", remarks = "", shortDescription = "", details = "", signature = "T:Aspose.Html.Rendering.Image.ImageDevice")
public class ImageDevice extends Device<ImageDevice.ImageGraphicContext, ImageRenderingOptions> {

    /**
     * Turns a device-level IBrush into the native brush object that Graphics2 accepts. It is set
     * in initializeDevice to call ToNativeBrush, can be swapped through ImageDeviceHelper, and is
     * used by createPen, fillPath and fillText.
     */
    @ApiField
    @DocReference(signature = "F:Aspose.Html.Rendering.Image.ImageDevice.convertBrush")
    private AsyncFunc1<IBrush, WrapperBase> convertBrush;
    /**
     * Looked up from the document's service context in beginDocument and used by ToNativeBrush and
     * the page background setup in beginPage, so it is only available after the first
     * beginDocument.
     */
    @ApiField
    @DocReference(signature = "F:Aspose.Html.Rendering.Image.ImageDevice.drawingFactory")
    private DrawingFactory drawingFactory;
    /**
     * Fetched together with drawingFactory in beginDocument. It creates the per-document private
     * font cache and the native fonts built in fillText.
     */
    @ApiField
    @DocReference(signature = "F:Aspose.Html.Rendering.Image.ImageDevice.fontFactory")
    private FontFactory fontFactory;
    /**
     * Holds the path currently being built. addRect, moveTo, lineTo, cubicBezierTo and closePath
     * add to it, and each consuming call (fill, stroke, strokeAndFill, clip) clears it afterwards,
     * so one path never leaks into the next drawing operation.
     */
    @ApiField
    @FieldMarker
    @DocReference(signature = "F:Aspose.Html.Rendering.Image.ImageDevice.pathBuilder")
    private final GdiPathBuilder pathBuilder = new GdiPathBuilder();
    /**
     * Created anew in every beginDocument and disposed and nulled in endDocument. fillText passes
     * it to the font factory, so text can only be drawn between these two calls.
     */
    @ApiField
    @DocReference(signature = "F:Aspose.Html.Rendering.Image.ImageDevice.privateFontCache")
    private PrivateFontCache privateFontCache;
    /**
     * Saved graphics states, one per saveGraphicContext call and taken off again by
     * restoreGraphicContext. flush empties it, so nesting that is still open is dropped when the
     * device flushes.
     */
    @ApiField
    @FieldMarker
    @DocReference(signature = "F:Aspose.Html.Rendering.Image.ImageDevice.states")
    private final GenericStack<GraphicsState> states = new GenericStack<GraphicsState>();
    /**
     * Text format used by every drawString call in fillText. It is built once in initializeDevice
     * as a copy of the generic typographic format with an added flag.
     */
    @ApiField
    @DocReference(signature = "F:Aspose.Html.Rendering.Image.ImageDevice.stringFormat")
    private StringFormat stringFormat;
    /**
     * Current rendering strategy. The constructors set it through initializeDevice, and
     * releaseResources sets it to null after disposing it.
     */
    private ImageRenderingStrategy strategy;

    @Override
    @PreservedMember
    @ApiOverride
    @ApiMethod
    @ConstructorMarker
    @DocReference(isSet = true, source = "origin", summary = "", remarks = "", shortDescription = "", details = "", signature = "P:Aspose.Html.Rendering.Image.ImageDevice.Configuration")
    protected RenderingConfiguration getConfiguration() {
        // Configuration is owned by the strategy, not by the device, so it changes with the
        // selected output format.
        return getRenderingStrategy().getConfiguration();
    }

    @PreservedMember
    @ApiOverride
    @ApiMember
    @ApiExposed
    @DocReference(isSet = true, source = "origin", summary = "", remarks = "", shortDescription = "", details = "", signature = "P:Aspose.Html.Rendering.Image.ImageDevice.Graphics")
    public Graphics2 getGraphics() {
        // Returns whatever surface the strategy holds at the moment; ImageGraphicContext checks
        // this for null before pushing a transform.
        return getRenderingStrategy().getGraphics();
    }

    @ApiOverride
    @ApiType
    @DocReference(signature = "P:Aspose.Html.Rendering.Image.ImageDevice.InternalOutputStream")
    public final Stream getInternalOutputStream() {
        // Exposes the base device's output stream under a public name.
        return getOutputStream();
    }

    @ApiOverride
    @ApiType
    @DocReference(signature = "P:Aspose.Html.Rendering.Image.ImageDevice.RenderingStrategy")
    public final ImageRenderingStrategy getRenderingStrategy() {
        return strategy;
    }

    @ApiOverride
    @ApiType
    @DocReference(signature = "P:Aspose.Html.Rendering.Image.ImageDevice.RenderingStrategy")
    private void setRenderingStrategy(ImageRenderingStrategy value) {
        strategy = value;
    }

    @PreservedMember
    @ApiMember
    @DocReference(isSet = true, source = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", summary = "", remarks = "M:Aspose.Html.Rendering.Image.ImageDevice.#ctor(#1)", shortDescription = "M:Aspose.Html.Rendering.Image.ImageDevice.#ctor", details = "M:Aspose.Html.Rendering.Image.ImageDevice.#ctor(ICreateStreamProvider)", signature = "M:Aspose.Html.Rendering.Image.ImageDevice.#ctor(ICreateStreamProvider)")
    public ImageDevice(ICreateStreamProvider streamProvider) {
        // Uses default ImageRenderingOptions, so the output format is whatever those defaults
        // select.
        this(new ImageRenderingOptions(), streamProvider);
    }

    @PreservedMember
    @ApiMember
    @DocReference(isSet = true, source = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", summary = "", remarks = "M:Aspose.Html.Rendering.Image.ImageDevice.#ctor(#2)", shortDescription = "M:Aspose.Html.Rendering.Image.ImageDevice.#ctor", details = "M:Aspose.Html.Rendering.Image.ImageDevice.#ctor(ImageRenderingOptions,ICreateStreamProvider)", signature = "M:Aspose.Html.Rendering.Image.ImageDevice.#ctor(ImageRenderingOptions,ICreateStreamProvider)")
    public ImageDevice(ImageRenderingOptions options, ICreateStreamProvider streamProvider) {
        // The base constructor runs first. initializeDevice then creates the brush converter, the
        // text format and the strategy, so an unsupported format makes construction throw
        // NotSupportedException.
        super(ImageGraphicContext.class, options, streamProvider);
        initializeDevice();
    }

    @PreservedMember
    @ApiMember
    @DocReference(isSet = true, source = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", summary = "", remarks = "M:Aspose.Html.Rendering.Image.ImageDevice.#ctor(#2)", shortDescription = "M:Aspose.Html.Rendering.Image.ImageDevice.#ctor", details = "M:Aspose.Html.Rendering.Image.ImageDevice.#ctor(ImageRenderingOptions,Stream)", signature = "M:Aspose.Html.Rendering.Image.ImageDevice.#ctor(ImageRenderingOptions,Stream)")
    public ImageDevice(ImageRenderingOptions options, ManagedStream outputStream) {
        // Unwraps the managed stream and goes on through the Stream constructor.
        this(options, outputStream.getStream());
    }

    public ImageDevice(ImageRenderingOptions options, Stream outputStream) {
        super(ImageGraphicContext.class, options, outputStream);
        initializeDevice();
    }

    @PreservedMember
    @ApiMember
    @DocReference(isSet = true, source = "none|  matchedAsWithOrder| matchedAsWithoutParams", summary = "", remarks = "M:Aspose.Html.Rendering.Image.ImageDevice.#ctor(#2)", shortDescription = "M:Aspose.Html.Rendering.Image.ImageDevice.#ctor", details = "", signature = "M:Aspose.Html.Rendering.Image.ImageDevice.#ctor(ImageRenderingOptions,string)")
    public ImageDevice(ImageRenderingOptions options, String filePath) {
        super(ImageGraphicContext.class, options, filePath);
        initializeDevice();
    }

    @PreservedMember
    @ApiMember
    @DocReference(isSet = true, source = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", summary = "", remarks = "M:Aspose.Html.Rendering.Image.ImageDevice.#ctor(#1)", shortDescription = "M:Aspose.Html.Rendering.Image.ImageDevice.#ctor", details = "M:Aspose.Html.Rendering.Image.ImageDevice.#ctor(Stream)", signature = "M:Aspose.Html.Rendering.Image.ImageDevice.#ctor(Stream)")
    public ImageDevice(ManagedStream outputStream) {
        // Default options, with the output going to the unwrapped stream of the managed wrapper.
        this(new ImageRenderingOptions(), outputStream);
    }

    @PreservedMember
    @ApiMember
    @DocReference(isSet = true, source = "none|  matchedAsWithOrder| matchedAsWithoutParams", summary = "", remarks = "M:Aspose.Html.Rendering.Image.ImageDevice.#ctor(#1)", shortDescription = "M:Aspose.Html.Rendering.Image.ImageDevice.#ctor", details = "", signature = "M:Aspose.Html.Rendering.Image.ImageDevice.#ctor(string)")
    public ImageDevice(String filePath) {
        // Default options, with the output written through the given file path.
        this(new ImageRenderingOptions(), filePath);
    }

    @Override
    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(isSet = true, source = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", summary = "", remarks = "M:Aspose.Html.Rendering.Image.ImageDevice.AddRect(#1)", shortDescription = "M:Aspose.Html.Rendering.Image.ImageDevice.AddRect", details = "M:Aspose.Html.Rendering.Image.ImageDevice.AddRect(RectangleF)", signature = "M:Aspose.Html.Rendering.Image.ImageDevice.AddRect(RectangleF)")
    public void addRect(RectangleF2 rc) {
        // The rectangle is copied before being added, so later changes to the caller's RectangleF2
        // do not alter the path.
        pathBuilder.addRect(rc.copy());
    }

    @Override
    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(isSet = true, source = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", summary = "", remarks = "M:Aspose.Html.Rendering.Image.ImageDevice.BeginDocument(#1)", shortDescription = "M:Aspose.Html.Rendering.Image.ImageDevice.BeginDocument", details = "M:Aspose.Html.Rendering.Image.ImageDevice.BeginDocument(Document)", signature = "M:Aspose.Html.Rendering.Image.ImageDevice.BeginDocument(Document)")
    public void beginDocument(HtmlDocument document) {
        // The factories are resolved only before rendering has started. Later beginDocument calls
        // on the same device keep the factories fetched for the first document.
        if (!DeviceHelper.getIsRenderingStarted(this)) {
            drawingFactory = ServiceProviderExtensions.getService(DrawingFactory.class, document.getContext());
            fontFactory = ServiceProviderExtensions.getService(FontFactory.class, document.getContext());
        }

        // The base class starts the document before the path is reset and a fresh font cache is
        // made, so every document starts with an empty path and its own private fonts.
        super.beginDocument(document);
        pathBuilder.clear();
        privateFontCache = fontFactory.createPrivateFontCache();
    }

    @Override
    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(isSet = true, source = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", summary = "", remarks = "M:Aspose.Html.Rendering.Image.ImageDevice.BeginElement(#2)", shortDescription = "M:Aspose.Html.Rendering.Image.ImageDevice.BeginElement", details = "M:Aspose.Html.Rendering.Image.ImageDevice.BeginElement(Element,RectangleF)", signature = "M:Aspose.Html.Rendering.Image.ImageDevice.BeginElement(Element,RectangleF)")
    public boolean beginElement(Element element, RectangleF2 region) {
        // Accepts every element and does no setup for it; the region is ignored.
        return true;
    }

    @Override
    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(isSet = true, source = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", summary = "", remarks = "M:Aspose.Html.Rendering.Image.ImageDevice.BeginPage(#1)", shortDescription = "M:Aspose.Html.Rendering.Image.ImageDevice.BeginPage", details = "M:Aspose.Html.Rendering.Image.ImageDevice.BeginPage(SizeF)", signature = "M:Aspose.Html.Rendering.Image.ImageDevice.BeginPage(SizeF)")
    public void beginPage(Size2 pageSize) {
        // Each receiver gets its own copy of the size. The strategy prepares its page before the
        // background is initialised, and the background is drawn through getGraphics, which reads
        // from the strategy.
        super.beginPage(pageSize.copy());
        getRenderingStrategy().beginPage(pageSize.copy());
        DeviceUtils.initPageBackground(drawingFactory, this, pageSize.copy());
    }

    @Override
    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(isSet = true, source = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", summary = "", remarks = "M:Aspose.Html.Rendering.Image.ImageDevice.Clip(#1)", shortDescription = "M:Aspose.Html.Rendering.Image.ImageDevice.Clip", details = "M:Aspose.Html.Rendering.Image.ImageDevice.Clip(FillMode)", signature = "M:Aspose.Html.Rendering.Image.ImageDevice.Clip(FillMode)")
    public void clip(int fill) {
        // The fill mode is set on the accumulated path so the clip region is built with the same
        // interior rule. The path is cleared afterwards, so the next shape starts empty.
        pathBuilder.getGraphicsPath().setFillMode(fill);
        getGraphics().setClip(new ClipRegion(pathBuilder.getGraphicsPath()), 1);
        pathBuilder.clear();
    }

    @Override
    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(isSet = true, source = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", summary = "", remarks = "", shortDescription = "M:Aspose.Html.Rendering.Image.ImageDevice.ClosePath", details = "M:Aspose.Html.Rendering.Image.ImageDevice.ClosePath", signature = "M:Aspose.Html.Rendering.Image.ImageDevice.ClosePath()")
    public void closePath() {
        // Closes the current subpath in the builder without drawing anything.
        pathBuilder.closePath();
    }

    /**
     * Builds a pen from the current graphic context's stroke settings. The caller owns it and must
     * dispose it, as strokePath does in its finally block.
     */
    @ApiField
    @DocReference(signature = "M:Aspose.Html.Rendering.Image.ImageDevice.CreatePen()")
    private SharedInstance createPen() {
        // The stroke brush goes through convertBrush, so a replaced converter changes how every
        // stroke is painted.
        final SharedInstance sharedPen = new SharedInstance(convertBrush.invoke(getGraphicContext().getStrokeBrush()));
        sharedPen.setWidth(getGraphicContext().getLineWidth());
        sharedPen.setStartCap(getGraphicContext().getLineCap());
        sharedPen.setEndCap(getGraphicContext().getLineCap());
        sharedPen.setLineJoin(getGraphicContext().getLineJoin());
        sharedPen.setMiterLimit(getGraphicContext().getMiterLimit());
        // The dash offset is given to the pen in units of line width. For example an offset of 6
        // with a width of 2 gives 3.
        sharedPen.setDashOffset(getGraphicContext().getLineDashOffset() / sharedPen.getWidth());
        sharedPen.setDashStyle(getGraphicContext().getLineDashStyle());
        sharedPen.setDashCap(GraphicContext.LineStyleHelper.getDashCap(getGraphicContext()));
        // Only when the dash style equals 5 is the context's dash pattern copied into the pen. For
        // example, with a line width of 2 the pattern 4, 0, 2 becomes 2, 1, 1.
        if (sharedPen.getDashStyle() == 5) {
            // zero-length dashes become 1, the others are scaled by the line width
            sharedPen.setDashPattern(DashPatternHelper.toFloatArray(
                    Enumerable.toArray(
                            Float.class,
                            Enumerable.select(
                                    Float.class,
                                    Float.class,
                                    Arrays2.asEnumerable(Arrays2.fromArray(getGraphicContext().getLineDashPattern())),
                                    new AsyncFunc1<Float, Float>() {
                                        @Override
                                        public Float invoke(Float arg) {
                                            return arg == 0 ? 1 : arg / getGraphicContext().getLineWidth();
                                        }
                                    }
                            )
                    )
            ));
        }

        return sharedPen;
    }

    @ApiField
    @DocReference(signature = "M:Aspose.Html.Rendering.Image.ImageDevice.CreateRenderingStrategy()")
    private ImageRenderingStrategy createRenderingStrategy() {
        // Formats 1 to 4 share MultifileRenderingStrategy and format 5 gets TiffRenderingStrategy.
        // Any other value throws, and because this runs from initializeDevice, the constructor
        // throws too.
        switch (getOptions().getFormat()) {
            case 1:
            case 2:
            case 3:
            case 4:
                return new MultifileRenderingStrategy(this);
            case 5:
                return new TiffRenderingStrategy(this);
            default:
                throw new NotSupportedException();
        }
    }

    @Override
    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(isSet = true, source = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", summary = "", remarks = "M:Aspose.Html.Rendering.Image.ImageDevice.CubicBezierTo(#3)", shortDescription = "M:Aspose.Html.Rendering.Image.ImageDevice.CubicBezierTo", details = "M:Aspose.Html.Rendering.Image.ImageDevice.CubicBezierTo(PointF,PointF,PointF)", signature = "M:Aspose.Html.Rendering.Image.ImageDevice.CubicBezierTo(PointF,PointF,PointF)")
    public void cubicBezierTo(PointF2 controlPoint1, PointF2 controlPoint2, PointF2 endPoint) {
        // All three points are copied so that the caller's later changes do not move the curve
        // stored in the path.
        pathBuilder.cubicBezierTo(controlPoint1.copy(), controlPoint2.copy(), endPoint.copy());
    }

    @Override
    @PreservedMember
    @ApiMethod
    @ConstructorMarker
    @DocReference(isSet = true, source = "none|  matchedAsWithOrder| matchedAsWithoutParams", summary = "", remarks = "M:Aspose.Html.Rendering.Image.ImageDevice.Dispose(#1)", shortDescription = "M:Aspose.Html.Rendering.Image.ImageDevice.Dispose", details = "", signature = "M:Aspose.Html.Rendering.Image.ImageDevice.Dispose(bool)")
    protected void releaseResources(boolean disposing) {
        // The strategy is disposed only when disposing is true and a strategy still exists.
        // Setting it to null makes a second call skip this step, but after the first call
        // getGraphics and getConfiguration have no strategy to read from.
        if (getRenderingStrategy() != null && disposing) {
            getRenderingStrategy().dispose();
            setRenderingStrategy((ImageRenderingStrategy) null);
        }

        // The base class releases its own resources after the strategy is gone, whether disposing
        // is true or not.
        super.releaseResources(disposing);
    }

    @Override
    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(isSet = true, source = "none|  matchedAsWithOrder| matchedAsWithoutParams", summary = "", remarks = "M:Aspose.Html.Rendering.Image.ImageDevice.DrawImage(#3)", shortDescription = "M:Aspose.Html.Rendering.Image.ImageDevice.DrawImage", details = "", signature = "M:Aspose.Html.Rendering.Image.ImageDevice.DrawImage(byte[],ImageType,RectangleF)")
    public void drawImage(byte[] data, int type, RectangleF2 area) {
        // The image is decoded from the raw bytes through an in-memory stream; the reader is
        // disposed in the finally block even if drawing throws.
        ImageReader imageReader = ImageReader.fromStream(new MemoryStream2(data));

        try {
            Integer unit = 2;
            Integer[] unitRef = {unit};
            // The source rectangle is the reader's full image bounds, so the whole image is scaled
            // into the target area.
            RectangleF2 imageBounds = imageReader.getBounds(new ValueHolder<Integer>(unit)).copy();
            // the unit passed on is the initial one; the holder is not read back
            Integer drawUnit = unitRef[0];
            // Three corners, top-left, top-right and bottom-left, fix the destination
            // parallelogram. For example, area x 10, y 20, width 100, height 50 gives (10,20),
            // (110,20) and (10,70).
            PointF2[] ptrs = new PointF2[]{
                    area.getLocation(),
                    new PointF2(area.getX() + area.getWidth(), area.getY()),
                    new PointF2(area.getX(), area.getY() + area.getHeight()),};

            getGraphics().drawImage(imageReader, ptrs, imageBounds.copy(), drawUnit.intValue(), null);
        } finally {
            if (imageReader != null) {
                imageReader.dispose();
            }
        }
    }

    @Override
    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(source = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", summary = "", remarks = "", shortDescription = "M:Aspose.Html.Rendering.Image.ImageDevice.EndDocument", details = "M:Aspose.Html.Rendering.Image.ImageDevice.EndDocument", signature = "M:Aspose.Html.Rendering.Image.ImageDevice.EndDocument()", isSet = true)
    public void endDocument() {
        // The font cache is disposed only if rendering started, and it is set to null so a new
        // beginDocument has to create the next one.
        if (DeviceHelper.getIsRenderingStarted(this)) {
            privateFontCache.dispose();
            privateFontCache = null;
        }

        super.endDocument();
    }

    @Override
    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(isSet = true, source = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", summary = "", remarks = "M:Aspose.Html.Rendering.Image.ImageDevice.EndElement(#1)", shortDescription = "M:Aspose.Html.Rendering.Image.ImageDevice.EndElement", details = "M:Aspose.Html.Rendering.Image.ImageDevice.EndElement(Element)", signature = "M:Aspose.Html.Rendering.Image.ImageDevice.EndElement(Element)")
    public void endElement(Element element) {
    }

    @Override
    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(source = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", summary = "", remarks = "", shortDescription = "M:Aspose.Html.Rendering.Image.ImageDevice.EndPage", details = "M:Aspose.Html.Rendering.Image.ImageDevice.EndPage", signature = "M:Aspose.Html.Rendering.Image.ImageDevice.EndPage()", isSet = true)
    public void endPage() {
        // The strategy finishes the page before the base class ends it, the reverse of the order
        // used in beginPage.
        getRenderingStrategy().endPage();
        super.endPage();
    }

    @Override
    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(isSet = true, source = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", summary = "", remarks = "M:Aspose.Html.Rendering.Image.ImageDevice.Fill(#1)", shortDescription = "M:Aspose.Html.Rendering.Image.ImageDevice.Fill", details = "M:Aspose.Html.Rendering.Image.ImageDevice.Fill(FillMode)", signature = "M:Aspose.Html.Rendering.Image.ImageDevice.Fill(FillMode)")
    public void fill(int fillMode) {
        // The path is cleared after filling even when the fill itself failed, because fillPath
        // catches errors from the graphics call.
        fillPath(fillMode);
        pathBuilder.clear();
    }

    @ApiField
    @DocReference(signature = "M:Aspose.Html.Rendering.Image.ImageDevice.FillPath(FillMode)")
    private void fillPath(int fillMode) {
        // The brush is created per fill and disposed in the finally block. A null result from the
        // converter is allowed, since disposal checks for null.
        WrapperBase brush = convertBrush.invoke(getGraphicContext().getFillBrush());
        try {
            // The fill mode is stored on the path itself, so it stays on the path until the next
            // fill or clip sets it again.
            pathBuilder.getGraphicsPath().setFillMode(fillMode);
            try {
                // Any exception thrown by the graphics fill is caught and dropped, so the caller
                // goes on and the brush is still released.
                getGraphics().fillPath(brush, pathBuilder.getGraphicsPath());
            } catch (Exception ex) {
            }
        } finally {
            if (brush != null) {
                brush.dispose();
            }
        }
    }

    @Override
    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(isSet = true, source = "none|  matchedAsWithOrder| matchedAsWithoutParams", summary = "", remarks = "M:Aspose.Html.Rendering.Image.ImageDevice.FillText(#2)", shortDescription = "M:Aspose.Html.Rendering.Image.ImageDevice.FillText", details = "", signature = "M:Aspose.Html.Rendering.Image.ImageDevice.FillText(string,PointF)")
    public void fillText(String text, PointF2 location) {
        // Font sizes below 0.1 draw nothing and skip creating a brush or a font.
        if (getGraphicContext().getFontSize() < 0.1f) {
            return;
        }

        // The caller's point object is changed in place: its y moves up by the font's ascent at
        // the current size. For example, y 100 with an ascent of 8 becomes 92.
        location.setY(location.getY() - getGraphicContext().getFont().getAscent(getGraphicContext().getFontSize()));
        WrapperBase brush = convertBrush.invoke(getGraphicContext().getFillBrush());

        try {
            // A native font is built for every call from the wrapped TrueType font, size and
            // style, and is disposed in the finally block. This needs the fontFactory and
            // privateFontCache that beginDocument sets up.
            NativeFont drawingFont = fontFactory.createFont(
                    NativeFont.class,
                    (TrueTypeFont) ((FontWrapper) getGraphicContext().getFont()).getInnerFont(),
                    getGraphicContext().getFontSize(),
                    getGraphicContext().getFontStyle(),
                    privateFontCache);

            try {
                IGenericList<CharacterInfo> textInfo = getGraphicContext().getTextInfo().getCharacterInfos();
                // One character is drawn per character-info entry, so the loop count comes from
                // the text info, not from the text's own length.
                for (int i = 0; i < textInfo.size(); i++) {
                    getGraphics().drawString(CharHelper.toString(text.charAt(i)),
                            drawingFont,
                            brush,
                            location.copy(),
                            stringFormat);
                    // The pen position moves by the character's width plus its offset. For
                    // example, x 10 with width 5 and offset 1 gives 16 for the next character.
                    location.setX(location.getX() + (textInfo.get_Item(i).getWidth() + textInfo.get_Item(i).getOffset()));
                }
            } finally {
                if (drawingFont != null) {
                    drawingFont.dispose();
                }
            }
        } finally {
            if (brush != null) {
                brush.dispose();
            }
        }
    }

    @Override
    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(source = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", summary = "", remarks = "", shortDescription = "M:Aspose.Html.Rendering.Image.ImageDevice.Flush", details = "M:Aspose.Html.Rendering.Image.ImageDevice.Flush", signature = "M:Aspose.Html.Rendering.Image.ImageDevice.Flush()", isSet = true)
    public void flush() {
        // The strategy flushes its output before the saved states are dropped and the base class
        // flushes.
        getRenderingStrategy().flush();
        states.clear();

        super.flush();
    }

    @Override
    @PreservedMember
    @ApiMethod
    @ConstructorMarker
    @DocReference(source = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", summary = "", remarks = "", shortDescription = "M:Aspose.Html.Rendering.Image.ImageDevice.GetExtension", details = "M:Aspose.Html.Rendering.Image.ImageDevice.GetExtension", signature = "M:Aspose.Html.Rendering.Image.ImageDevice.GetExtension()", isSet = true)
    protected String getExtension() {
        // Builds the file extension from the format's enum name in lower case, with a leading dot;
        // for example, an enum name ABC gives .abc.
        return Strings.concat(new String[]{".", Strings.toLower(EnumHelper.getName(ImageFormat.class, getOptions().getFormat()))});
    }

    @Override
    @PreservedMember
    @ApiMethod
    @ConstructorMarker
    @DocReference(source = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", summary = "", remarks = "", shortDescription = "M:Aspose.Html.Rendering.Image.ImageDevice.Initialize", details = "M:Aspose.Html.Rendering.Image.ImageDevice.Initialize", signature = "M:Aspose.Html.Rendering.Image.ImageDevice.Initialize()", isSet = true)
    protected void initialize() {
        // After the base setup, the graphic context gets a back-reference to this device, which it
        // needs to push transforms to the device's graphics.
        super.initialize();
        getGraphicContext().setDevice(this);
    }

    @ApiField
    @DocReference(signature = "M:Aspose.Html.Rendering.Image.ImageDevice.InitializeDevice()")
    private void initializeDevice() {
        // The default converter forwards to ToNativeBrush; describe only returns a text label for
        // the delegate.
        this.convertBrush = new AsyncFunc1<IBrush, WrapperBase>() {
            public String describe() {
                return "Aspose.Html.Rendering.Image.ImageDevice.ToNativeBrush(Aspose.Html.Drawing.IBrush)";
            }

            @Override
            public WrapperBase invoke(IBrush brush) {
                return ToNativeBrush(brush);
            }
        };
        // A new StringFormat is built from the generic typographic one, so setting flags here
        // leaves the shared generic instance untouched.
        stringFormat = new StringFormat(StringFormat.getGenericTypographic());
        // adds format flag 0x800 to the copied flags
        stringFormat.setFormatFlags(stringFormat.getFormatFlags() | 0x800);
        // The strategy is created last, after the converter and the text format exist.
        setRenderingStrategy(createRenderingStrategy());
    }

    @Override
    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(isSet = true, source = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", summary = "", remarks = "M:Aspose.Html.Rendering.Image.ImageDevice.LineTo(#1)", shortDescription = "M:Aspose.Html.Rendering.Image.ImageDevice.LineTo", details = "M:Aspose.Html.Rendering.Image.ImageDevice.LineTo(PointF)", signature = "M:Aspose.Html.Rendering.Image.ImageDevice.LineTo(PointF)")
    public void lineTo(PointF2 point) {
        // The point is copied before being stored in the path.
        pathBuilder.lineTo(point.copy());
    }

    @Override
    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(isSet = true, source = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", summary = "", remarks = "M:Aspose.Html.Rendering.Image.ImageDevice.MoveTo(#1)", shortDescription = "M:Aspose.Html.Rendering.Image.ImageDevice.MoveTo", details = "M:Aspose.Html.Rendering.Image.ImageDevice.MoveTo(PointF)", signature = "M:Aspose.Html.Rendering.Image.ImageDevice.MoveTo(PointF)")
    public void moveTo(PointF2 point) {
        // Starts a new subpath at a copy of the point.
        pathBuilder.moveTo(point.copy());
    }

    @Override
    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(source = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", summary = "", remarks = "", shortDescription = "M:Aspose.Html.Rendering.Image.ImageDevice.RestoreGraphicContext", details = "M:Aspose.Html.Rendering.Image.ImageDevice.RestoreGraphicContext", signature = "M:Aspose.Html.Rendering.Image.ImageDevice.RestoreGraphicContext()", isSet = true)
    public void restoreGraphicContext() {
        // Restores the most recently saved graphics state before the base class restores its own
        // context, mirroring the order in saveGraphicContext; every restore needs an earlier save.
        getGraphics().restore(states.pop());
        super.restoreGraphicContext();
    }

    @Override
    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(source = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", summary = "", remarks = "", shortDescription = "M:Aspose.Html.Rendering.Image.ImageDevice.SaveGraphicContext", details = "M:Aspose.Html.Rendering.Image.ImageDevice.SaveGraphicContext", signature = "M:Aspose.Html.Rendering.Image.ImageDevice.SaveGraphicContext()", isSet = true)
    public void saveGraphicContext() {
        // The graphics state is saved first and then the base context, so the two stacks grow
        // together one level per call.
        states.push(getGraphics().save());
        super.saveGraphicContext();
    }

    @Override
    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(source = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", summary = "", remarks = "", shortDescription = "M:Aspose.Html.Rendering.Image.ImageDevice.Stroke", details = "M:Aspose.Html.Rendering.Image.ImageDevice.Stroke", signature = "M:Aspose.Html.Rendering.Image.ImageDevice.Stroke()", isSet = true)
    public void stroke() {
        // The path is cleared after stroking, so the next shape starts empty.
        strokePath();
        pathBuilder.clear();
    }

    @Override
    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(isSet = true, source = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", summary = "", remarks = "M:Aspose.Html.Rendering.Image.ImageDevice.StrokeAndFill(#1)", shortDescription = "M:Aspose.Html.Rendering.Image.ImageDevice.StrokeAndFill", details = "M:Aspose.Html.Rendering.Image.ImageDevice.StrokeAndFill(FillMode)", signature = "M:Aspose.Html.Rendering.Image.ImageDevice.StrokeAndFill(FillMode)")
    public void strokeAndFill(int fillMode) {
        // Fill runs before stroke so the outline is painted over the interior, and both use the
        // same path before it is cleared once.
        fillPath(fillMode);
        strokePath();
        pathBuilder.clear();
    }

    @ApiField
    @DocReference(signature = "M:Aspose.Html.Rendering.Image.ImageDevice.StrokePath()")
    private void strokePath() {
        // A fresh pen is built from the current context for every stroke and disposed when drawing
        // finishes or throws.
        SharedInstance pen = createPen();

        try {
            getGraphics().drawPath(pen, pathBuilder.getGraphicsPath());
        } finally {
            if (pen != null) {
                pen.dispose();
            }
        }
    }

    @Override
    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(isSet = true, source = "none|  matchedAsWithOrder| matchedAsWithoutParams", summary = "", remarks = "M:Aspose.Html.Rendering.Image.ImageDevice.StrokeText(#2)", shortDescription = "M:Aspose.Html.Rendering.Image.ImageDevice.StrokeText", details = "", signature = "M:Aspose.Html.Rendering.Image.ImageDevice.StrokeText(string,PointF)")
    public void strokeText(String text, PointF2 location) {
    }

    @ApiField
    @DocReference(signature = "M:Aspose.Html.Rendering.Image.ImageDevice.ToNativeBrush(IBrush)")
    private WrapperBase ToNativeBrush(IBrush brush) {
        // Each supported brush type is cast to its adapter, and its inner brush is converted by
        // the drawing factory: 0 to SolidBrushAdapter, 1 to TextureBrushAdapter, 2 to
        // LinearGradientBrushAdapter. Any other type gives null, which the callers tolerate when
        // disposing.
        switch (brush.getType()) {
            case 0:
                return drawingFactory.toNative(WrapperBase.class, ((SolidBrushAdapter) brush).getInnerBrush());
            case 1:
                return drawingFactory.toNative(WrapperBase.class, ((TextureBrushAdapter) brush).getInnerBrush());
            case 2:
                return drawingFactory.toNative(WrapperBase.class, ((LinearGradientBrushAdapter) brush).getInnerBrush());
            default:
                return null;
        }
    }

    /**
     * Graphic context that keeps a transformation matrix and copies it onto the owning device's
     * graphics whenever the matrix is set or combined.
     */
    @PreservedMember
    @ApiLevel(level = 3)
    @ApiMember
    @DocReference(isSet = true, source = "origin", summary = "", remarks = "", shortDescription = "", details = "", signature = "T:Aspose.Html.Rendering.Image.ImageDevice.ImageGraphicContext")
    public static class ImageGraphicContext extends GraphicContext {

        /**
         * Null until the first setTransformationMatrix or transform. transform changes this object
         * in place once it exists.
         */
        @ApiField
        @DocReference(signature = "F:Aspose.Html.Rendering.Image.ImageDevice.ImageGraphicContext._matrix")
        private Matrix2 transformationMatrix;
        /**
         * Set by ImageDevice.initialize. The matrix setters dereference it, so they need
         * initialize to have run first.
         */
        private ImageDevice device;

        @ApiOverride
        @ApiType
        @DocReference(signature = "P:Aspose.Html.Rendering.Image.ImageDevice.ImageGraphicContext.Device")
        public final ImageDevice getDevice() {
            return device;
        }

        @ApiOverride
        @ApiType
        @DocReference(signature = "P:Aspose.Html.Rendering.Image.ImageDevice.ImageGraphicContext.Device")
        public final void setDevice(ImageDevice value) {
            device = value;
        }

        @Override
        @PreservedMember
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(isSet = true, source = "origin", summary = "", remarks = "", shortDescription = "", details = "", signature = "P:Aspose.Html.Rendering.Image.ImageDevice.ImageGraphicContext.TransformationMatrix")
        public Matrix2 getTransformationMatrix() {
            return transformationMatrix;
        }

        @Override
        @PreservedMember
        @ApiOverride
        @ApiMethod
        @ApiMember
        @DocReference(isSet = true, source = "origin", summary = "", remarks = "", shortDescription = "", details = "", signature = "P:Aspose.Html.Rendering.Image.ImageDevice.ImageGraphicContext.TransformationMatrix")
        public void setTransformationMatrix(Matrix2 value) {
            // The matrix is stored even when the device has no graphics yet; it is applied to the
            // graphics only when a surface exists at that moment.
            transformationMatrix = value;
            if (getDevice().getGraphics() != null) {
                getDevice().getGraphics().setTransform(value);
            }
        }

        @Override
        @PreservedMember
        @ApiMethod
        @ApiMember
        @DocReference(source = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", summary = "", remarks = "", shortDescription = "M:Aspose.Html.Rendering.Image.ImageDevice.ImageGraphicContext.Clone", details = "M:Aspose.Html.Rendering.Image.ImageDevice.ImageGraphicContext.Clone", signature = "M:Aspose.Html.Rendering.Image.ImageDevice.ImageGraphicContext.Clone()", isSet = true)
        public GraphicContext deepClone() {
            // The cloned context gets its own copy of the matrix, so a later in-place transform on
            // one context does not change the other.
            ImageGraphicContext graphicContext = (ImageGraphicContext) super.deepClone();
            if (transformationMatrix != null) {
                graphicContext.transformationMatrix = transformationMatrix.copy();
            }

            return graphicContext;
        }

        @Override
        @PreservedMember
        @ApiMethod
        @ApiMember
        @DocReference(isSet = true, source = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", summary = "", remarks = "M:Aspose.Html.Rendering.Image.ImageDevice.ImageGraphicContext.Transform(#1)", shortDescription = "M:Aspose.Html.Rendering.Image.ImageDevice.ImageGraphicContext.Transform", details = "M:Aspose.Html.Rendering.Image.ImageDevice.ImageGraphicContext.Transform(Matrix)", signature = "M:Aspose.Html.Rendering.Image.ImageDevice.ImageGraphicContext.Transform(Matrix)")
        public void transform(Matrix2 value) {
            // An existing matrix is multiplied in place and then pushed to the graphics again,
            // because the graphics do not follow later changes to the stored object.
            if (getTransformationMatrix() != null) {
                getTransformationMatrix().multiply(value);
                if (getDevice().getGraphics() != null) {
                    getDevice().getGraphics().setTransform(this.transformationMatrix);
                }
            } else {
                // With no matrix yet, a copy of the argument is stored, so later changes to the
                // caller's matrix do not affect this context.
                setTransformationMatrix(value.copy());
            }
        }

    }


    /**
     * Static accessors that let other classes reach the device's private brush converter and the
     * strategy's current bitmap.
     */
    @ApiMember
    @ApiStatic
    @DocReference(signature = "T:Aspose.Html.Rendering.Image.ImageDevice.ImageDeviceHelper")
    public static class ImageDeviceHelper {

        @ApiMember
        @ApiStatic
        @DocReference(signature = "M:Aspose.Html.Rendering.Image.ImageDevice.ImageDeviceHelper.GetConvertBrush(ImageDevice)")
        public static AsyncFunc1<IBrush, WrapperBase> getConvertBrush(ImageDevice device) {
            // Returns the converter that createPen, fillPath and fillText use at the moment.
            return device.convertBrush;
        }

        @ApiMember
        @ApiStatic
        @DocReference(signature = "M:Aspose.Html.Rendering.Image.ImageDevice.ImageDeviceHelper.GetCurrentBitmap(ImageDevice)")
        public static Bitmap getCurrentBitmap(ImageDevice device) {
            // Reads the bitmap from the current strategy, so it needs a device whose strategy has
            // not been released.
            return device.getRenderingStrategy().getCurrentBitmap();
        }

        @ApiMember
        @ApiStatic
        @DocReference(signature = "M:Aspose.Html.Rendering.Image.ImageDevice.ImageDeviceHelper.SetConvertBrush(ImageDevice,Func<IBrush, Brush>)")
        public static void setConvertBrush(ImageDevice device, AsyncFunc1<IBrush, WrapperBase> value) {
            // Replaces the converter for all later fills, strokes and text on this device.
            device.convertBrush = value;
        }
    }

}
