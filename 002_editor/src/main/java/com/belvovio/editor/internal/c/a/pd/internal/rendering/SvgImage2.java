/*
 * Renders an SVG root element to raster bytes at a fixed resolution and draws them either onto a
 * Graphics surface or, through the owning Draw, onto a rendering device. The three constructors
 * obtain the SVGSVGElement in different ways: by navigating a child browsing context to the image
 * resource's bytes, by taking an existing element and forcing its computed styles, or by
 * navigating a given context to an already received response. getIntrinsicSize works out the
 * width, height and aspect ratio from the render style and the viewBox, and caches the result in
 * intrinsicSize. getImage reads that cache without a null check, so getIntrinsicSize must run
 * before either draw method. getImage sizes the page from the cache and passes per-axis scale
 * factors to ScaleImageDevice, which applies them as a transform on each page.
 */
package com.belvovio.editor.internal.c.a.pd.internal.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DefaultHolder;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Tuple;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Tuple2;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSEngineExtended;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSStyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ElementStyles;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGSVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGRect;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Page;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Resolution;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Size;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Unit;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.RequestMessage;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.ResponseMessage;
import com.belvovio.editor.internal.html.rendering.PageSetup;
import com.belvovio.editor.internal.html.rendering.RenderingDevice;
import com.belvovio.editor.internal.html.rendering.image.ImageDevice;
import com.belvovio.editor.internal.html.rendering.image.ImageRenderingOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.RenderingService;
import com.belvovio.editor.internal.c.a.pd.internal.images.ImageResource;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.pd.internal.instances.Graphics;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.licensing.RenderingLicenseHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.requests.RequestFactory;

/**
 * Encapsulates the functionality of rendering the SVG images.
 */
@ApiType
@DocReference(id = "T:Aspose.Web.Sandbox.Rendering.SVGImage")
public class SvgImage2 extends CachedImage {
    /**
     * Scales the document image.
     */
    @ApiField
    @DocReference(id = "T:Aspose.Web.Sandbox.Rendering.SVGImage.ScaleImageDevice")
    private static class ScaleImageDevice extends ImageDevice {
        /**
         * Keeps the x scale (item1) and the y scale (item2) that beginPage applies to every page
         * this device renders.
         */
        @ApiMember
        @DocReference(id = "M:Aspose.Web.Sandbox.Rendering.SVGImage.ScaleImageDevice.#ctor(ImageRenderingOptions,Stream,Tuple<float,float>)")
        public ScaleImageDevice(ImageRenderingOptions options, Stream stream, Tuple2<Float, Float> scales) {
            super(options, stream);
            this.scales = scales;
        }

        @Override
        @ApiMember
        @ApiMethod
        @DocReference(id = "M:Aspose.Web.Sandbox.Rendering.SVGImage.ScaleImageDevice.BeginPage(SizeF)")
        public void beginPage(Size2 size) {
            // The float size is converted before the base device opens the page, so the transform
            // below acts on that page's graphic context.
            super.beginPage(size.toSize());
            // When both factors are exactly 1, the transform and the save are both skipped.
            // endPage tests the same condition, which keeps every save paired with one restore.
            if (scales.getItem1() != 1f || scales.getItem2() != 1f) {
                getGraphicContext()
                        .transform(new Matrix2(scales.getItem1(), 0f, 0f, scales.getItem2(), 0f, 0f));
                saveGraphicContext();
            }
        }

        @Override
        @ApiMember
        @ApiMethod
        @DocReference(id = "M:Aspose.Web.Sandbox.Rendering.SVGImage.ScaleImageDevice.EndPage()")
        public void endPage() {
            // Restores only if beginPage saved, and does so before the base class closes the page;
            // an unmatched restore would unbalance the context stack.
            if (scales.getItem1() != 1f || scales.getItem2() != 1f)
                restoreGraphicContext();

            super.endPage();
        }

        /**
         * Set once in the constructor and only read after that.
         */
        @DocReference(id = "F:Aspose.Web.Sandbox.Rendering.SVGImage.ScaleImageDevice._scales")
        @ApiField
        private Tuple2<Float, Float> scales;
    }


    /**
     * Instantiates a new SVGImage object.
     *
     * @param context The browsing context.
     * @param source The image request.
     * @param resolution The image resolution.
     * @param style The render style.
     */
    @ApiMember
    @DocReference(id = "M:Aspose.Web.Sandbox.Rendering.SVGImage.#ctor(BrowsingContext,IImageRequest,int,RenderStyle)")
    public SvgImage2(BrowsingContext context, ImageResource source, int resolution, RenderStyle style) {
        this.resolution = resolution;
        // The SVG is loaded in a child context created from the caller's context, not in the
        // caller's context itself.
        BrowsingContext childContext = context.create();
        MemoryStream2 imageStream = new MemoryStream2(source.getData());
        try {
            // The request wraps the in-memory bytes and uses the resource URL as its address, so
            // relative references inside the SVG can resolve against that URL.
            RequestMessage request = RequestFactory.fromStream(imageStream, source.getUrl());
            try {
                ResponseMessage response = childContext.getNetwork().send(request);
                try {
                    // The cast fails with ClassCastException if navigation produces something
                    // other than an SVGDocument; only the root svg element is kept.
                    document = ((SVGDocument) childContext.navigate4(response)).getRootElement();
                    this.style = new RenderStyle(document, style);
                } finally {
                    // The nested finally blocks release the response, then the request, then the
                    // stream, even if sending or navigation throws.
                    if (response != null) {
                        response.dispose();
                    }
                }
            } finally {
                if (request != null) {
                    request.dispose();
                }
            }
        } finally {
            imageStream.dispose();
        }
    }

    /**
     * Instantiates a new SVGImage object.
     *
     * @param element  The element.
     * @param resolution The image resolution.
     * @param style The render style.
     */
    @ApiMember
    @DocReference(id = "M:Aspose.Web.Sandbox.Rendering.SVGImage.#ctor(SVGElement,int,RenderStyle)")
    public SvgImage2(SVGElement element, int resolution, RenderStyle style) {
        this.resolution = resolution;
        // Throws ClassCastException unless the element is the svg root type.
        this.document = (SVGSVGElement) element;
        this.style = new RenderStyle(this.document, style);

        // Calculate the styles to render as image.
        BrowsingContext context = (BrowsingContext) document.getOwnerDocument().getContext();
        // Reads every computed property by index, from 0 to the engine's property count minus 1.
        // The values are discarded; only the calls matter.
        int count = ((CSSEngineExtended) context.getCssEngine()).getPropertiesCount();
        CSSStyleDeclaration styleDeclaration = ((ElementStyles) Element.Internals.getStyles(document)).getComputedStyle2();
        for (int index = 0; index < count; index++) {
            styleDeclaration.getPropertyCSSValue(index);
        }
    }

    /**
     * Instantiates a new SVGImage object.
     *
     * @param parameters The parameters.
     * @param resolution The image resolution.
     * @param style The render style.
     */
    @ApiMember
    @DocReference(id = "M:Aspose.Web.Sandbox.Rendering.SVGImage.#ctor(Tuple<ResponseMessage, BrowsingContext>,int,RenderStyle)")
    public SvgImage2(Tuple2<ResponseMessage, BrowsingContext> parameters, int resolution, RenderStyle style) {
        this.resolution = resolution;
        // Item2 is the browsing context and item1 the response it navigates to. Neither is
        // disposed here, so the caller keeps ownership of both.
        this.document = ((SVGDocument) parameters.getItem2().navigate4(parameters.getItem1())).getRootElement();
        this.style = new RenderStyle(this.document, style);
    }

    @Override
    @ApiMember
    @ApiMethod
    @DocReference(id = "M:Aspose.Web.Sandbox.Rendering.SVGImage.Draw(Draw,Graphics,float,float,ImageRendering)")
    public void draw(Draw owner, Graphics context, float width, float height, byte imageRendering) {
        // A zero width or height returns before anything is rendered, so no zero-sized page is
        // ever created.
        if (width == 0 || height == 0)
            return;

        // The rendered bytes are decoded into a Bitmap and stretched over the rectangle from (0,0)
        // to (width,height). The bitmap and the stream are both disposed afterwards.
        MemoryStream2 stream = new MemoryStream2(this.getImage(width, height));
        try {
            Bitmap bitmap = new Bitmap(stream);
            try {
                context.drawImage(bitmap, 0f, 0f, width, height);
            } finally {
                bitmap.dispose();
            }
        } finally {
            stream.dispose();
        }
    }

    @Override
    @ApiMember
    @ApiMethod
    @DocReference(id = "M:Aspose.Web.Sandbox.Rendering.SVGImage.Draw(Draw,IDevice,float,float,ImageRendering)")
    public void draw(Draw owner, RenderingDevice device, float width, float height, byte imageRendering) {
        if (width == 0 || height == 0)
            return;

        byte[] image = this.getImage(width, height);
        // If rendering produced no bytes, nothing is passed to the owner.
        if (image.length == 0)
            return;

        // The image is placed at the origin at exactly the requested size.
        owner.drawImage(image, 6, new RectangleF2(0f, 0f, width, height));
    }

    /**
     * Returns the image bytes for the specified width and height.
     *
     * @param width The width of the image to be rendered.
     * @param height The height of the image to be rendered.
     * @return Return the image stream bytes.
     */
    @DocReference(id = "M:Aspose.Web.Sandbox.Rendering.SVGImage.GetImage(float,float)")
    @ApiField
    private byte[] getImage(float width, float height) {
        ImageRenderingOptions options = new ImageRenderingOptions();
        // The same resolution is used on both axes.
        options.setVerticalResolution(Resolution.to_Resolution(this.resolution));
        options.setHorizontalResolution(Resolution.to_Resolution(this.resolution));

        // By default the page matches the requested size and no scaling is applied; each axis
        // below changes this only when its intrinsic value is known.
        float documentWidth = width;
        float documentHeight = height;
        float scaleX = 1f;
        float scaleY = 1f;

        // A known intrinsic width of at least the requested width becomes the page width, and its
        // scale stays 1. A smaller one keeps the requested page width and scales it up. For
        // example, intrinsic 100 and requested 250 give a page width of 250 and scaleX 2.5, while
        // intrinsic 300 and requested 250 give a page width of 300 and scaleX 1.
        if (intrinsicSize.getItem1().hasValue())
            if (intrinsicSize.getItem1().hasValue() && intrinsicSize.getItem1().getValueOrDefault(Float.class) >= width)
                documentWidth = intrinsicSize.getItem1().getValue();
            else
                scaleX = width / intrinsicSize.getItem1().getValue();

        // Height follows the same rule as width. For example, intrinsic 80 and requested 40 give a
        // page height of 80 and scaleY 1.
        if (intrinsicSize.getItem2().hasValue())
            if (intrinsicSize.getItem2().hasValue() && intrinsicSize.getItem2().getValueOrDefault(Float.class) >= height)
                documentHeight = intrinsicSize.getItem2().getValue();
            else
                scaleY = height / intrinsicSize.getItem2().getValue();

        // The page size is given in points, and setExactPageSize keeps the device from changing
        // it.
        options.getPageSetup().setAnyPage(
                new Page(new Size(Unit.fromPoints(documentWidth), Unit.fromPoints(documentHeight))));
        PageSetup.Internals.setExactPageSize(options.getPageSetup(), true);

        RenderingService service = document.getOwnerDocument().getContext().getService(RenderingService.class);
        // A license scope is opened on the owner document, then a rendering context, then a
        // license scope on that context. The finally blocks release them in reverse order, after
        // the device and stream.
        Disposable context = RenderingLicenseHelper.Venture.licenseObjectScope(
                document.getOwnerDocument(), document.getOwnerDocument().getContext());
        try {
            Disposable parentContext = service.createContext();
            try {
                Disposable innerContext = RenderingLicenseHelper.Venture.licenseObjectScope(
                        parentContext, document.getOwnerDocument().getContext());
                try {
                    MemoryStream2 stream = new MemoryStream2();
                    try {
                        ScaleImageDevice device = new ScaleImageDevice(options, stream,
                                Tuple.of(scaleX, scaleY));
                        try {
                            service.render(parentContext, device, new Element[]{document});
                            // The byte array is taken before the finally blocks run, so it is
                            // captured before the stream is disposed.
                            return stream.toArray();
                        } finally {
                            device.dispose();
                        }
                    } finally {
                        stream.dispose();
                    }
                } finally {
                    if (innerContext != null) {
                        innerContext.dispose();
                    }
                }
            } finally {
                if (parentContext != null) {
                    parentContext.dispose();
                }
            }
        } finally {
            if (context != null) {
                context.dispose();
            }
        }
    }

    @Override
    @ApiMember
    @ApiMethod
    @DocReference(id = "M:Aspose.Web.Sandbox.Rendering.SVGImage.GetIntrinsicSize(float)")
    public Tuple2<DefaultHolder<Float>, DefaultHolder<Float>> getIntrinsicSize(float width) {
        // Computed on the first call only. Later calls return the same cached tuple whatever width
        // they are given.
        if (intrinsicSize != null)
            return intrinsicSize;

        // Resolves one dimension. A length gives its float value, and a percentage is multiplied
        // by a parent length. Anything else gives 0, which the code below treats as unknown.
        AsyncFunc2<LayoutUnit, LayoutUnit, Float> size = new AsyncFunc2<LayoutUnit, LayoutUnit, Float>() {
            @Override
            public Float invoke(LayoutUnit layoutUnit1, LayoutUnit layoutUnit2) {
                if (layoutUnit1.isLength())
                    return LayoutUnit.toFloat(layoutUnit1);
                else if (layoutUnit1.isPercent() && layoutUnit2.isLength())
                    return LayoutUnit.toFloat(LayoutUnit.multiply(layoutUnit1, layoutUnit2));
                else
                    return 0f;
            }
        };

        float styleWidth = size.invoke(style.getWidth().toLayoutUnit(), style.parentStyle.getWidth().toLayoutUnit());
        float styleHeight = size.invoke(style.getHeight().toLayoutUnit(), style.parentStyle.getHeight().toLayoutUnit());
        SVGRect viewBox = document.getViewBox().getAnimVal();

        // A zero style size becomes an empty holder, meaning the intrinsic size is unknown on that
        // axis.
        DefaultHolder<Float> value1 = (styleWidth == 0 ? (new DefaultHolder<>(Float.class)) :
                new DefaultHolder<>(Float.class, styleWidth)).copy();

        DefaultHolder<Float> value2 = (styleHeight == 0 ? (new DefaultHolder<>(Float.class)) :
                new DefaultHolder<>(Float.class, styleHeight)).copy();

        // The aspect ratio is reset to empty first, so it is left unset whenever none of the
        // branches below applies.
        setAspectRatio(new DefaultHolder<Float>(Float.class));
        // With no viewBox, the ratio comes only from a style that gives both width and height. A
        // style that gives both also takes priority over the viewBox.
        if (viewBox.getWidth() == 0 && viewBox.getHeight() == 0) {
            if (styleWidth != 0 && styleHeight != 0)
                setAspectRatio(new DefaultHolder<>(Float.class, styleWidth / styleHeight));
        } else if (styleWidth != 0 && styleHeight != 0)
            setAspectRatio(new DefaultHolder<>(Float.class, styleWidth / styleHeight));
        else if (viewBox.getWidth() != 0 && viewBox.getHeight() != 0) {
            setAspectRatio(new DefaultHolder<>(Float.class, viewBox.getWidth() / viewBox.getHeight()));
            if (styleWidth != 0)
                (getAspectRatio().hasValue() ?
                        new DefaultHolder<>(Float.class, styleWidth / ((Float) getAspectRatio().getValueOrDefault(Float.class))) :
                        new DefaultHolder<Float>(Float.class)
                ).copyTo(value2);
            else if (styleHeight != 0)
                (getAspectRatio().hasValue() ?
                        new DefaultHolder<>(Float.class, styleHeight * ((Float) getAspectRatio().getValueOrDefault(Float.class))) :
                        new DefaultHolder<Float>(Float.class)
                ).copyTo(value1);
        }

        // Copies are cached so that the local holders are not shared with callers.
        intrinsicSize = Tuple.of(value1.copy(), value2.copy());

        return intrinsicSize;
    }

    /**
     * Null until getIntrinsicSize runs. Item1 is the width and item2 the height, and each holder
     * is empty when that dimension is unknown.
     */
    @DocReference(id = "F:Aspose.Web.Sandbox.Rendering.SVGImage._intrinsicSize")
    @ApiField
    private Tuple2<DefaultHolder<Float>, DefaultHolder<Float>> intrinsicSize = null;

    /**
     * Applied as both the horizontal and the vertical resolution of every rendered image.
     */
    @DocReference(id = "F:Aspose.Web.Sandbox.Rendering.SVGImage._resolution")
    @ApiField
    private int resolution;

    /**
     * The svg root element that getImage renders; its owner document supplies the context and the
     * services.
     */
    @DocReference(id = "F:Aspose.Web.Sandbox.Rendering.SVGImage._svg")
    @ApiField
    private SVGSVGElement document;

    /**
     * Built from the root element and the caller's style; its parentStyle supplies the base for
     * percentage width and height.
     */
    @DocReference(id = "F:Aspose.Web.Sandbox.Rendering.SVGImage.style")
    @ApiField
    private RenderStyle style;
}
