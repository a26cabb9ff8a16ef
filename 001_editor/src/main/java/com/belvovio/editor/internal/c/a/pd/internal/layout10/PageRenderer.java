/*
 * Rasterizes SVG page content, brushes and whole SVG documents into bitmaps, pixel buffers or
 * encoded image bytes. Most paths build a one-page ImageRenderingOptions, point an
 * ElementImageRenderer or ImageRenderer at a MemoryStream2, and render through a child
 * RenderContext2 or a RenderSession. They then decode the stream with Bitmap2.fromStream and wrap
 * the bitmap in a PixelBuffer. Resolutions become a scale matrix by dividing by 96, and bounds
 * pass through the caller's transform and that scale before they size the page. Temporary streams,
 * contexts, sessions and bitmaps are released in nested finally blocks, innermost first.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout10;

import com.belvovio.editor.internal.c.a.pd.internal.html.Url;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSPrimitiveValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValueList;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues.CssValueConstants;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.IBrush;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Page;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Resolution;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Size;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Unit;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.UnitType;
import com.belvovio.editor.internal.html.rendering.LinearGradientBrushImpl;
import com.belvovio.editor.internal.html.rendering.PageSetup;
import com.belvovio.editor.internal.html.rendering.SolidBrushImpl;
import com.belvovio.editor.internal.html.rendering.SvgDocumentRenderer;
import com.belvovio.editor.internal.html.rendering.TextureBrushImpl;
import com.belvovio.editor.internal.c.a.pd.internal.html.rendering.image.ElementImageRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.html.rendering.image.ImageRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.html.rendering.image.ImageRenderingOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.rendering.image.RecursiveElementException;
import com.belvovio.editor.internal.c.a.pd.internal.raster.PixelBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.raster.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.rasterization.RasterSettings;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.LinearGradientBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BasePaint;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Canvas;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2.Handle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging2.BrushConverter;
import com.belvovio.editor.internal.c.a.pd.internal.pathgeometry.UnitConverter;
import com.belvovio.editor.internal.c.a.pd.internal.disposal.DisposableWrapper;
import com.belvovio.editor.internal.c.a.pd.internal.svgrender.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.svgrender.RenderSession;
import com.belvovio.editor.internal.c.a.pd.internal.svgrender.RenderState;
import com.belvovio.editor.internal.c.a.pd.internal.svgrender.SvgRenderer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.Iterator;

/**
 * Page Renderer
 */
public class PageRenderer {
    /**
     * Upper bound, in output pixels, that clampResolution keeps a scaled page dimension below.
     */
    public static final int MAX_DIMENSION = 3000;

    /**
     * Creates the rendering options for page with the specified bounds
     */
    public static ImageRenderingOptions createImageOptions(Rectangle2 pageBounds, float horizontalResolution, float verticalResolution) {
        // The pixel width and height of pageBounds are converted to points and wrapped as point
        // units, then stored as the AnyPage template; only the rectangle's size is used, not its
        // position.
        Page page = new Page();
        page.setSize(new Size(Unit.fromPoints(Unit.fromPixels(pageBounds.getWidth()).getValue(UnitType.PT)),
                Unit.fromPoints(Unit.fromPixels(pageBounds.getHeight()).getValue(UnitType.PT))));

        PageSetup pageSetup = new PageSetup();
        pageSetup.setAnyPage(page);

        ImageRenderingOptions options = new ImageRenderingOptions();
        options.setPageSetup(pageSetup);
        // The raw float resolutions are wrapped as Resolution values; the page size above is not
        // scaled by them here.
        options.setHorizontalResolution(Resolution.to_Resolution(horizontalResolution));
        options.setVerticalResolution(Resolution.to_Resolution(verticalResolution));
        return options;
    }

    /**
     * Reads the page size from the context renderer's page setup in pixels and converts each
     * dimension to int with TypeHelper.toInt, returning a rectangle anchored at (0, 0).
     */
    public static Rectangle2 toBounds(RenderContext2 context) {
        return new Rectangle2(0, 0, TypeHelper.toInt(Double.valueOf(context.getRenderer().getOptions().getPageSetup().getAnyPage().getSize
                ().getWidth().getValue(UnitType.PX)), 14), TypeHelper.toInt(Double.valueOf(context.getRenderer().getOptions().getPageSetup().getAnyPage()
                .getSize().getHeight().getValue(UnitType.PX)), 14));
    }

    /**
     * Delegates to renderPageWithFlag with a copy of pageBounds and a fresh one-element flag
     * array; the flag is not passed back, so callers that must detect a page cut short by a
     * recursive reference should call renderPageWithFlag directly.
     */
    public static PixelBuffer renderPage(Rectangle2 pageBounds, SvgElementRenderer pageElement,
                                         RenderContext2 context, float horizontalResolution, float verticalResolution, boolean strict, Matrix2 transform) {
        boolean[] unsafe = new boolean[]{false};
        final PixelBuffer pixelBuffer = PageRenderer.renderPageWithFlag(pageBounds.copy(), pageElement, context, horizontalResolution, verticalResolution, strict, unsafe, transform);

        boolean result = unsafe[0];
        return pixelBuffer;
    }

    /**
     * Renders the specified page element into pixel buffer. The page is transformed using the specified transformation matrix.
     *
     * @param pageBounds           The page bounds.
     * @param pageElement          The page element to render.
     * @param context              The rendering context.
     * @param transform            The transformation matrix.
     * @return The output pixel buffer.
     */
    public static PixelBuffer renderPageWithFlag(Rectangle2 pageBounds, SvgElementRenderer pageElement,
                                                 RenderContext2 context, float horizontalResolution, float verticalResolution, boolean strict, boolean[] unsafe, Matrix2 transform) {
        // Copied because translate9 below changes the matrix, so the caller's transform is left as
        // given.
        transform = transform.copy();
        // Reset so that a flag array reused across calls reports only this page.
        unsafe[0] = false;

        // Scales from the 96-per-inch base to the requested resolution; at 192 horizontally and 96
        // vertically the x axis doubles and y stays as is.
        Matrix2 resolutionScale = new Matrix2(horizontalResolution / 96.0F,
                0, 0, verticalResolution / 96.0F, 0, 0);
        Rectangle2 containerBounds = new Rectangle2(pageElement.getContentBounds(context).floor());
        // Image size in output pixels: content bounds, floored, then moved by the caller's
        // transform, then scaled by resolution. For a 100x50 content box, an identity transform
        // and 144 on both axes, this gives 150x75.
        Rectangle2 imageBounds = containerBounds.transform(transform).transform(resolutionScale).copy();
        ImageRenderingOptions pageRenderingOptions = createImageOptions(imageBounds.copy(), horizontalResolution, verticalResolution);

        MemoryStream2 imageStream = new MemoryStream2();
        PixelBuffer pixelBuffer;
        try {
            // The new renderer writes into imageStream and receives the context's renderer, cast
            // to ElementImageRenderer, as its last argument.
            ElementImageRenderer imageRenderer = new ElementImageRenderer(pageRenderingOptions, imageStream, TypeHelper.castTo(context.getRenderer(),
                    ElementImageRenderer.class));
            // Marked initialized only when both diagonal scale entries of the transform are
            // exactly 1; any scaling or mirroring leaves it false.
            imageRenderer.setInitialized(transform.getMatrix()[0] == 1.0F && transform.getMatrix()[3] == 1.0F);
            // Shifts the transform by the content's top-left corner, in points, so that corner
            // lands at the image origin; this happens before the transform is applied to the
            // graphics a few lines below.
            transform.translate9(UnitConverter.toPoints(-containerBounds.getLeft()), UnitConverter.toPoints(-containerBounds.getTop()));

            RenderContext2 imageContext = context.createChild(imageRenderer);
            try {
                // The document node is rendered and the page shape drawn at the page's point size
                // before the graphics transform is set.
                imageContext.getRenderer().renderNode(context.getDocument());
                imageContext.getRenderer().drawShape(new SizeF2((float) pageRenderingOptions.getPageSetup().getAnyPage().getSize().getWidth().getValue(
                        UnitType.PT),
                        (float) pageRenderingOptions.getPageSetup().getAnyPage().getSize().getHeight().getValue(UnitType.PT)));
                imageContext.getRenderer().getGraphics().transform(transform);
                try {
                    // Child elements are rendered in iteration order; a recursive reference stops
                    // the loop at that element, leaving any later elements unrendered.
                    for (Element2 element : pageElement) {
                        element.render(imageContext);
                    }
                } catch (RecursiveElementException ex) {
                    // a recursive reference stops the page; the caller is told through the flag
                    unsafe[0] = true;
                }

                // These calls end the page and flush the renderer before Bitmap2.fromStream
                // decodes imageStream.
                imageContext.getRenderer().beginPath();
                imageContext.getRenderer().endPage2();
                imageContext.getRenderer().flush4();
                BitmapImage image = (BitmapImage) Bitmap2.fromStream(imageStream);
                try {
                    // The PixelBuffer gets the page bounds and the scaled image bounds; the
                    // decoded bitmap is disposed right after, even when construction throws.
                    pixelBuffer = new PixelBuffer(pageBounds.copy(), imageBounds.copy(), image, strict);
                } finally {
                    if (image != null) {
                        image.dispose();
                    }
                }
            } finally {
                if (imageContext != null) {
                    imageContext.dispose();
                }
            }
        } finally {
            if (imageStream != null) {
                imageStream.dispose();
            }
        }
        return pixelBuffer;
    }

    // Limits the resolution so that the scaled size stays below MAX_DIMENSION pixels
    public static int clampResolution(int resolution, int size) {
        // Keeps the resolution while resolution/96 times size is under MAX_DIMENSION, otherwise
        // returns the resolution at which size reaches MAX_DIMENSION. For 300 and 1000, 3.125 *
        // 1000 = 3125 is not below 3000, so 3000 / 1000 * 96 = 288 comes back; for 96 and 500 the
        // product is 500 and 96 is kept. A size of 0 always takes the first branch, so the
        // division is never reached.
        return ((float) resolution / 96.0F) * size < MAX_DIMENSION
                ? resolution
                : TypeHelper.toInt((float) MAX_DIMENSION / size * 96.0F, 13);
    }

    public static PixelBuffer renderContent(Rectangle2 pageVectorBounds, SvgElementRenderer contentElement,
                                            RenderContext2 parentContext, float horizontalResolution, float verticalResolution, boolean strict) {
        final ElementImageRenderer imageRenderer = TypeHelper.castTo(parentContext.getRenderer(),
                ElementImageRenderer.class);

        // When the parent renderer is an ElementImageRenderer and createStrokeStyle returns true,
        // its existing layer from strokePath is reused and nothing is rendered again; otherwise
        // the content is rendered afresh below.
        if (imageRenderer != null && imageRenderer.createStrokeStyle()) {
            Matrix2 resolutionScale = new Matrix2(horizontalResolution / 96.0F, 0, 0, verticalResolution /
                    96.0F,
                    0, 0);

            Matrix2 imageTransform = new Matrix2();
            if (imageRenderer.getGraphics().getTransformationMatrix() != null) {
                float[] items = imageRenderer.getGraphics().getTransformationMatrix().getMatrix();

                // The four linear entries are kept as they are and the two translation entries are
                // converted with UnitConverter.toPixels; with no matrix on the graphics the
                // identity is used.
                imageTransform = new Matrix2(items[0],
                        items[1],
                        items[2],
                        items[3],
                        UnitConverter.toPixels(items[4]),
                        UnitConverter.toPixels(items[5]));
            }
            // Places the element within the layer: floored element bounds, then the graphics
            // transform, then the resolution scale.
            Rectangle2 pageBounds = new Rectangle2(contentElement.getBounds().floor()).transform(imageTransform).transform(resolutionScale).copy();
            final BitmapImage layer = compositeLayer(pageVectorBounds.copy(), pageBounds.copy(), imageRenderer.strokePath());
            try {
                // Both bounds are pageVectorBounds because compositeLayer already produced a
                // bitmap of exactly that size.
                return new PixelBuffer(pageVectorBounds.copy(), pageVectorBounds.copy(), layer, strict);
            } finally {
                if (layer != null) {
                    layer.dispose();
                }
            }
        }

        // Fallback path: the new page takes the parent context's page size from toBounds, not the
        // element's own bounds.
        Rectangle2 pageBounds = toBounds(parentContext);

        ImageRenderingOptions pageRenderingOptions = createImageOptions(pageBounds.copy(), horizontalResolution, verticalResolution);

        MemoryStream2 imageStream = new MemoryStream2();
        PixelBuffer pixelBuffer;
        try {
            // The child renderer writes into imageStream and is built for the content element
            // itself rather than for a parent renderer.
            RenderContext2 renderContext = parentContext.createChild(new ElementImageRenderer(pageRenderingOptions,
                    imageStream,
                    contentElement.getElement()));
            try {
                // The session uses the child renderer's options together with the parent context's
                // document.
                RenderSession session = RenderSession.create(renderContext.getRenderer().getOptions(), parentContext.getDocument());
                try {
                    final SvgRenderer contentRender = new SvgRenderer(session);
                    // The session's document is cast to SVGDocument, and its root element, not
                    // contentElement, is rendered as a page.
                    final Page2 contentPage = contentRender.renderRoot(((SVGDocument) session.getDocument()).getRootElement());
                    final RenderState renderState = RenderState.create(renderContext.getRenderer(), parentContext.getDocument());
                    try {
                        // A recursive reference here is swallowed without setting any flag, so the
                        // partly rendered layer is still composited.
                        contentPage.render(renderState);
                    } catch (RecursiveElementException ignored) {
                    } finally {
                        if (renderState != null) {
                            renderState.dispose();
                        }
                    }

                    Matrix2 resolutionScale = new Matrix2(horizontalResolution / 96.0F, 0, 0, verticalResolution /
                            96.0F, 0, 0);

                    Matrix2 imageTransform = new Matrix2();
                    // The matrix is read after rendering, so it holds whatever transform the
                    // graphics carries once rendering is done.
                    if (renderContext.getRenderer().getGraphics().getTransformationMatrix() != null) {
                        float[] items = renderContext.getRenderer().getGraphics().getTransformationMatrix().getMatrix();

                        imageTransform = new Matrix2(items[0],
                                items[1],
                                items[2],
                                items[3],
                                UnitConverter.toPixels(items[4]),
                                UnitConverter.toPixels(items[5]));
                    }

                    Rectangle2 imageBounds = new Rectangle2(contentElement.getBounds().floor()).transform(imageTransform).transform(resolutionScale).copy();

                    // strokePath supplies the layer drawn by the child renderer; the cast holds
                    // because that renderer was created as an ElementImageRenderer above.
                    BitmapImage finalImage = compositeLayer(pageVectorBounds.copy(),
                            imageBounds.copy(),
                            ((ElementImageRenderer) renderContext.getRenderer()).strokePath());

                    try {
                        pixelBuffer = new PixelBuffer(pageVectorBounds.copy(), pageVectorBounds.copy(), finalImage, strict);
                    } finally {
                        if (finalImage != null) {
                            finalImage.dispose();
                        }
                    }
                } finally {
                    if (session != null) {
                        session.dispose();
                    }
                }
            } finally {
                if (renderContext != null) {
                    renderContext.dispose();
                }
            }
        } finally {
            if (imageStream != null) {
                imageStream.dispose();
            }
        }
        return pixelBuffer;
    }

    /**
     * Creates a bitmap sized to pageVectorBounds and draws imgLayer into it with drawImage,
     * passing one rectangle that covers the whole new bitmap and a second copied from imageBounds.
     * The canvas is disposed before returning, while the new bitmap goes to the caller, who
     * disposes it; imgLayer is left to its owner.
     */
    private static BitmapImage compositeLayer(Rectangle2 pageVectorBounds, Rectangle2 imageBounds, BitmapImage imgLayer) {
        BitmapImage finalImage = new BitmapImage(pageVectorBounds.getWidth(), pageVectorBounds.getHeight(), 2498570);
        Canvas parentCanvas = Canvas.create(finalImage);
        try {
            parentCanvas.drawImage(imgLayer,
                    new Rectangle3(0, 0, pageVectorBounds.getWidth(), pageVectorBounds.getHeight()),
                    new Rectangle3(imageBounds.getLeft(), imageBounds.getTop(), imageBounds.getWidth(), imageBounds.getHeight()),
                    2);
        } finally {
            if (parentCanvas != null) {
                parentCanvas.dispose();
            }
        }
        return finalImage;
    }

    /**
     * Maps brush type codes to paints: 0 is read as a SolidBrushImpl, 1 as a TextureBrushImpl and
     * 2 as a LinearGradientBrushImpl, each converted from its handle by BrushConverter; any other
     * type yields null. A brush whose type code does not match its class fails the cast.
     */
    private static BasePaint toPaint(IBrush brush) {
        switch (brush.getType()) {
            case 0:
                return BrushConverter.convertSolidBrush(((SolidBrushImpl) brush).getHandle());
            case 1:
                return BrushConverter.convertBrush((Handle) ((TextureBrushImpl) brush).getHandle());
            case 2:
                return BrushConverter.convertBrush((Handle) ((LinearGradientBrushImpl) brush).getHandle());
            default:
                return null;
        }
    }

    public static PixelBuffer renderBrush(Rectangle2 bounds, IBrush brush, float horizontalResolution, float verticalResolution) {
        // The bitmap is sized to bounds, takes the given resolutions, and is disposed only after
        // the PixelBuffer has been built for the return.
        BitmapImage bitmap = new BitmapImage(bounds.getWidth(), bounds.getHeight(), 2498570);
        try {
            bitmap.setResolution(horizontalResolution, verticalResolution);

            final Canvas canvas = Canvas.create(bitmap);
            try {
                canvas.setTextContrast(3);
                canvas.setPageScale(1.0F);
                BasePaint paint = toPaint(brush);
                try {
                    LinearGradientBrush2 lgb = TypeHelper.castTo(paint, LinearGradientBrush2.class);
                    if (lgb != null) {
                        // The translation moves the gradient rectangle's corner to the bitmap
                        // origin and is combined with any existing gradient transform; a gradient
                        // rectangle at (40, 10) gives a translation of (-40, -10).
                        Matrix2 translateMtx = new Matrix2(1, 0, 0, 1, -lgb.getRectangle().getX(), -lgb.getRectangle().getY());
                        if (lgb.getTransform8() != null) {
                            translateMtx.multiply(lgb.getTransform8());
                        }

                        lgb.setTransform8(translateMtx);
                    }

                    // The whole bitmap is filled from (0, 0), so the brush is drawn in bitmap
                    // coordinates rather than at the position of bounds.
                    canvas.fillRectangle(paint, new Rectangle3(0, 0, bounds.getWidth(), bounds.getHeight()));
                } finally {
                    if (paint != null) {
                        paint.dispose();
                    }
                }

                // Built before the finally blocks dispose the canvas and then the bitmap; both
                // rectangles are bounds since the bitmap matches them exactly.
                return new PixelBuffer(bounds.copy(), bounds.copy(), bitmap, false);
            } finally {
                if (canvas != null) {
                    canvas.dispose();
                }
            }
        } finally {
            if (bitmap != null) {
                bitmap.dispose();
            }
        }
    }

    /**
     * Renders an SVG loaded from baseUrl to encoded image bytes, with the page sized in points
     * from the raster settings. Horizontal resolution comes from getResolution, vertical
     * resolution from getOutputResolution.
     */
    public static byte[] renderSvgToBytes(Url baseUrl, RasterSettings renderContext) {
        Page page = new Page();
        page.setSize(new Size(TypeHelper.convert(Double.valueOf(renderContext.getSize().getWidth().getValue(UnitType.PT)), 14),
                TypeHelper.convert(Double.valueOf(renderContext.getSize().getHeight().getValue(UnitType.PT)), 14)));

        PageSetup pageSetup = new PageSetup();
        pageSetup.setAnyPage(page);

        ImageRenderingOptions options = new ImageRenderingOptions();
        options.setPageSetup(pageSetup);
        options.setHorizontalResolution(renderContext.getResolution());
        options.setVerticalResolution(renderContext.getOutputResolution());

        SVGDocument svg = new SVGDocument(baseUrl);
        try {
            // The node document and the SvgDocumentRenderer are each also wrapped in a
            // DisposableWrapper, and each wrapper is disposed before the object it wraps.
            Disposable d = new DisposableWrapper(svg.nodeDocument);
            try {
                SvgDocumentRenderer sr = new SvgDocumentRenderer();
                try {
                    Disposable d1 = new DisposableWrapper(sr);
                    try {
                        MemoryStream2 imageStream = new MemoryStream2();
                        try {
                            ImageRenderer renderer = new ImageRenderer(options, imageStream);
                            try {
                                sr.render(renderer, svg);
                                // The bytes are copied out with toArray inside the innermost try,
                                // before the renderer and the stream are disposed.
                                return imageStream.toArray();
                            } finally {
                                if (renderer != null) {
                                    renderer.dispose();
                                }
                            }
                        } finally {
                            if (imageStream != null) {
                                imageStream.dispose();
                            }
                        }
                    } finally {
                        if (d1 != null) {
                            d1.dispose();
                        }
                    }
                } finally {
                    if (sr != null) {
                        sr.dispose();
                    }
                }
            } finally {
                if (d != null) {
                    d.dispose();
                }
            }
        } finally {
            if (svg != null) {
                svg.dispose();
            }
        }
    }

    public static BitmapImage renderSvgElements(SVGDocument svgDocument,
                                                GenericList<SVGElement> basicElements,
                                                RenderContext2 serviceContext,
                                                RasterSettings pageContext,
                                                float horizontalResolution,
                                                float verticalResolution,
                                                Matrix2 matrix) {
        // The page size comes from the service context's page bounds, while the SVG content is
        // laid out at pageContext's size.
        final ImageRenderingOptions options = createImageOptions(toBounds(serviceContext).copy(), horizontalResolution, verticalResolution);

        MemoryStream2 imageStream = new MemoryStream2();
        BitmapImage image;
        try {
            ElementImageRenderer renderer = new ElementImageRenderer(options,
                    imageStream,
                    TypeHelper.castTo(serviceContext.getRenderer(),
                            ElementImageRenderer.class));
            try {
                RenderSession session = RenderSession.create(renderer.getOptions(), svgDocument);
                try {
                    // The matrix is handed to the renderer through drawPoint before any element is
                    // rendered.
                    renderer.drawPoint(matrix);
                    final SvgRenderer contentRender = new SvgRenderer(session);
                    // Only the given elements are rendered, with pageContext's size passed both as
                    // is and as a new Size built from its width and height.
                    final Page2 contentPage = contentRender.renderElements(basicElements,
                            pageContext.getSize(),
                            new Size(pageContext.getSize().getWidth(), pageContext.getSize().getHeight()));
                    final RenderState renderState = RenderState.create(renderer, svgDocument);
                    try {
                        // Unlike renderContent, this catches no RecursiveElementException, so one
                        // propagates after the state, session, renderer and stream are disposed.
                        contentPage.render(renderState);
                    } finally {
                        if (renderState != null) {
                            renderState.dispose();
                        }
                    }
                    // The decoded bitmap is returned undisposed, so the caller owns it.
                    image = (BitmapImage) Bitmap2.fromStream(imageStream);
                } finally {
                    if (session != null) {
                        session.dispose();
                    }
                }
            } finally {
                if (renderer != null) {
                    renderer.dispose();
                }
            }
        } finally {
            if (imageStream != null) {
                imageStream.dispose();
            }
        }
        return image;
    }

    /**
     * Copies the list's values in order into a new GenericList, casting each to CSSPrimitiveValue,
     * so an item of any other type throws ClassCastException.
     */
    public static GenericList<CSSPrimitiveValue> collectCssPrimitives(CSSValueList objects) {
        GenericList<CSSPrimitiveValue> css = new GenericList<CSSPrimitiveValue>();
        Iterator iterator = objects.iterator();
        try {
            while (iterator.hasNext()) {
                CSSPrimitiveValue object = (CSSPrimitiveValue) iterator.next();
                css.addItem(object);
            }
        } finally {
            // The iterator is disposed only if it implements Disposable, and this also happens
            // when a cast fails.
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // Each of the three default values is appended only when containsItem does not already
        // find it, in this fixed order; duplicates already in the input stay. Input
        // [DEFAULT_VALUE_2, x] becomes [DEFAULT_VALUE_2, x, DEFAULT_VALUE_1, DEFAULT_VALUE_3].
        if (!css.containsItem(CssValueConstants.DEFAULT_VALUE_1)) {
            css.addItem(CssValueConstants.DEFAULT_VALUE_1);
        }

        if (!css.containsItem(CssValueConstants.DEFAULT_VALUE_2)) {
            css.addItem(CssValueConstants.DEFAULT_VALUE_2);
        }

        if (!css.containsItem(CssValueConstants.DEFAULT_VALUE_3)) {
            css.addItem(CssValueConstants.DEFAULT_VALUE_3);
        }

        return css;
    }
}
