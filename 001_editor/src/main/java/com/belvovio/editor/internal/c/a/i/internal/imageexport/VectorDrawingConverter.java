/*
 * Converts a layered PsdImage into a Page2 layout tree. rasterize chooses between two results. If
 * any layer at any group depth is a TextElement, the page gets a blank background followed by one
 * node per visible top-level layer. In that case text layers are rebuilt as positioned
 * TextFragment2 nodes and other layers are copied as pixel nodes. Otherwise the whole image
 * becomes a single pixel node. Pixels always reach a RasterImage2 node through PixelLoaderAdapter
 * and a SurfaceCache, and drawLine and measureLineWidth walk the same portions and lines with the
 * same arithmetic.
 */
package com.belvovio.editor.internal.c.a.i.internal.imageexport;

import com.belvovio.editor.internal.c.a.i.Font;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb32PixelLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.VectorRasterizationOptions;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ArgbLoaderAdapter;
import com.belvovio.editor.internal.c.a.i.internal.pixels.RegionProcessor;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.rasterization.EvaluationWatermark;
import com.belvovio.editor.internal.c.a.i.internal.drawing3.SurfaceCache;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.FontInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.SolidBrush2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Extent2D;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.i.internal.fonts2.SystemFontProvider2;
import com.belvovio.editor.internal.imaging.adjustments.RasterLayerBase;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.LayerGroup2;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.PsdLayer;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.TextElement;
import com.belvovio.editor.internal.imaging.internal.raster.CachingRasterImage;
import com.belvovio.editor.internal.c.a.i.internal.layout.CanvasShape;
import com.belvovio.editor.internal.c.a.i.internal.layout.CompositeNode2;
import com.belvovio.editor.internal.c.a.i.internal.layout.Page2;
import com.belvovio.editor.internal.c.a.i.internal.layout.RasterImage2;
import com.belvovio.editor.internal.c.a.i.internal.layout.TextFragment2;
import com.belvovio.editor.internal.pagelayout.LineCache;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdImage;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.TextLayerRenderer;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.RleRowLayout;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.TextLine;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.TextPortion;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

public class VectorDrawingConverter extends EvaluationWatermark
{
    /**
     * The source image, fixed at construction. rasterize reads its size and layers on each call.
     */
    private final PsdImage vectorImage;

    public VectorDrawingConverter(PsdImage image)
    {
        this.vectorImage = image;
    }

    // Renders the layer's raster container into a raster image node (disposes the pixel sink)
    private static RasterImage2 renderRasterContainer(final RasterLayerBase layer)
    {
        // The layer's container must be a RasterImage, or this cast throws. The node is placed at
        // the origin of the container's bounds and given their size; for example, bounds (5, 8,
        // 40, 30) give a node at (5, 8) that is 40 by 30.
        final RasterImage image = (RasterImage) layer.getContainer();
        final Rectangle bounds = image.getBounds();
        final PointF2 corner = new PointF2(bounds.getX(), bounds.getY());
        final SizeF2 size = new SizeF2(bounds.getWidth(), bounds.getHeight());

        final RasterImage2 layout = new RasterImage2(corner, size);
        final Extent2D extent = new Extent2D(bounds.getWidth(), bounds.getHeight());
        // The cache writes into the node and is disposed in finally whether or not loading
        // succeeds. The node itself is what gets returned.
        final SurfaceCache content = new SurfaceCache(extent, layout);

        try
        {
            final PixelLoaderAdapter loader = new PixelLoaderAdapter(content);
            final ArgbLoaderAdapter pixelLoader = new ArgbLoaderAdapter(image, loader);

            // RegionProcessor.process drives the loader over the container bounds. Pixels reach
            // the cache through ArgbLoaderAdapter and then PixelLoaderAdapter.
            RegionProcessor.process(bounds, pixelLoader);
        }
        finally
        {
            content.dispose();
        }

        return layout;
    }

    // Renders a raster image into a raster image node at the given location (disposes the pixel sink)
    private static RasterImage2 renderRasterImage(final RasterImage image, final PointF2 location)
    {
        // Unlike renderRasterContainer, the position comes from the caller while the size comes
        // from the image's width and height.
        final RasterImage2 layout = new RasterImage2(location, new SizeF2(image.getWidth(), image.getHeight()));
        final Extent2D extent = new Extent2D(image.getWidth(), image.getHeight());
        final SurfaceCache content = new SurfaceCache(extent, layout);

        try
        {
            final PixelLoaderAdapter loader = new PixelLoaderAdapter(content);

            // The image's full bounds are loaded, so the node holds the whole image whatever its
            // location.
            image.loadPartialArgb32Pixels(image.getBounds(), loader);
        }
        finally
        {
            content.dispose();
        }

        return layout;
    }

    // Recursively checks whether the layer tree contains a text layer
    private static boolean hasRasterShape(PsdLayer[] layers)
    {
        // A null array counts as having no text layer.
        if (layers == null)
        {
            return false;
        }

        for (final PsdLayer layer : layers)
        {
            if (TypeHelper.isInstance(layer, TextElement.class))
            {
                return true;
            }

            // Groups are searched through the child array from resizeChannels(), so a text layer
            // nested at any depth makes this return true.
            if (TypeHelper.isInstance(layer, LayerGroup2.class) && hasRasterShape(((LayerGroup2) layer).resizeChannels()))
            {
                return true;
            }
        }

        return false;
    }

    // Draws visible non-group layers as text shapes or raster images
    private static void drawShapes(PsdLayer[] layers, final CompositeNode2 parent)
    {
        if (layers == null)
        {
            return;
        }

        for (final PsdLayer layer : layers)
        {
            // Hidden layers and groups are skipped. Groups are not descended into, so only the
            // layers in this array are drawn, in array order.
            if (!layer.isVisible() || TypeHelper.isInstance(layer, LayerGroup2.class))
            {
                continue;
            }

            if (TypeHelper.isInstance(layer, TextElement.class))
            {
                drawTransformedShape((TextElement) layer, parent);
            }
            else if (TypeHelper.isInstance(layer, RasterLayerBase.class))
            {
                parent.addChild(renderRasterContainer((RasterLayerBase) layer));
            }
            else if (layer.getWidth() > 0 || layer.getHeight() > 0) // layer is not empty
            {
                parent.addChild(renderRasterImage(layer, new PointF2(layer.getLeft(), layer.getTop())));
            }
        }
    }

    private static void drawTransformedShape(TextElement layer, final CompositeNode2 parent)
    {
        // Apply transform
        final CanvasShape shape = new CanvasShape();
        // The result of syncPosition is taken as six affine values and passed to Matrix2 in order.
        // A null result, or one of any other length, leaves the shape untransformed.
        final double[] transform = layer.syncPosition();
        if (transform != null && transform.length == 6)
        {
            final Matrix2 matrix = new Matrix2((float) transform[0], (float) transform[1], (float)transform[2],
                    (float) transform[3], (float) transform[4], (float) transform[5]);
            shape.setTransform(matrix);
        }

        // The shape is added before its fragments, and every text fragment becomes its child, so
        // the transform applies to all of them.
        parent.addChild(shape);

        final TextLayerRenderer renderer = new TextLayerRenderer(layer, null);
        // The bitmap from render is used here only to be disposed. The line layout is read from
        // the renderer after render has run.
        final RasterImage bitmap = renderer.render(false);

        try
        {
            final LineCache lc = renderer.getLines();
            final int count = lc.getLineCount();
            int offset = 0;
            for (int lineIdx = 0; lineIdx < count; lineIdx++)
            {
                final RleRowLayout line = lc.getLine(lineIdx);
                if (lineIdx > 0)
                {
                    // The y offset passed to drawLine adds up each later line's getStartIndex(),
                    // while the first line sits at 0. For example, start indices 0, 14 and 16 give
                    // offsets 0, 14 and 30.
                    offset += line.getStartIndex();
                }
                drawLine(shape, line, offset);
            }
        }
        finally
        {
            bitmap.dispose();
        }
    }

    private static void drawLine(final CompositeNode2 parent, final RleRowLayout line, int startIndex)
    {
        // 1: centered, 2: right-aligned
        double horizontalOffset = 0.0f;
        // For a line measuring 120 wide, case 1 starts x at -60 and case 2 starts it at -120. Any
        // other height value keeps 0, so the line begins at the shape's origin.
        switch (line.getHeight())
        {
            case 1:
                horizontalOffset = -measureLineWidth(line) / 2.0;
                break;

            case 2:
                horizontalOffset = -measureLineWidth(line);
                break;
        }

        double xOffset = horizontalOffset;
        final Iterator portions = line.getItems().iterator();
        try
        {
            while (portions.hasNext())
            {
                final TextPortion portion = (TextPortion) portions.next();
                // A portion without text lines only moves x forward by its left indent.
                if (portion.getLines() == null)
                {
                    xOffset += portion.getLeftIndent();
                }
                else
                {
                    final Font cfont = portion.getFont();
                    // A font is created for each portion from its name, size and style, along with
                    // a solid brush in the portion's color. The pen always uses the default pen
                    // color.
                    FontInfo2 font = SystemFontProvider2.getInstance()
                            .createFont(cfont.getName(), cfont.getSize(), cfont.getStyle());
                    SolidBrush2 brush = new SolidBrush2(new Color2(portion.getColor().toArgb()));

                    Pen2 pen = new Pen2(Color2.DEFAULT_PEN_COLOR);

                    int lineIndex = 0;
                    final Iterator textLines = portion.getLines().iterator();
                    try
                    {
                        while (textLines.hasNext())
                        {
                            final TextLine textLine = (TextLine) textLines.next();
                            // Before a line is placed, x moves forward by any positive trailing
                            // space and, for every line after the portion's first, by
                            // getVerticalOffset().
                            if (textLine.getTrailingSpace() > 0)
                            {
                                xOffset += textLine.getTrailingSpace();
                            }

                            if (lineIndex > 0)
                            {
                                xOffset += textLine.getVerticalOffset();
                            }

                            Rectangle rect = textLine.getBounds();

                            // Each fragment is placed at the current x and the row's y offset, and
                            // sized to the text line's bounds.
                            final TextFragment2 textFragment =
                                    new TextFragment2(font, brush, pen, new PointF2((float) xOffset, startIndex),
                                            textLine.getText(), new SizeF2(rect.getWidth(), rect.getHeight()), 0);

                            parent.addChild(textFragment);

                            // x then moves past the line's width plus its leading; for example, x
                            // 10 with width 50 and leading 4 leaves x at 64 for the next line.
                            xOffset += rect.getWidth() + textLine.getLeading();
                            lineIndex++;
                        }
                    }
                    finally
                    {
                        // An iterator is disposed only when it implements IDisposable; other
                        // iterators are left as they are.
                        if (TypeHelper.is(textLines, IDisposable.class))
                        {
                            ((IDisposable) textLines).dispose();
                        }
                    }
                }
            }
        }
        finally
        {
            if (TypeHelper.is(portions, IDisposable.class))
            {
                ((IDisposable) portions).dispose();
            }
        }
    }

    /**
     * Returns the same total advance that drawLine adds to x, without the alignment offset:
     * indents, positive trailing spaces, vertical offsets after each portion's first line, widths
     * and leadings. Any change to how drawLine steps x must be mirrored here, or centered and
     * right-aligned lines will be shifted.
     */
    private static double measureLineWidth(RleRowLayout row)
    {
        double result = 0.0f;

        final Iterator portions = row.getItems().iterator();
        try
        {
            while (portions.hasNext())
            {
                final TextPortion portion = (TextPortion) portions.next();
                if (portion.getLines() == null)
                {
                    result += portion.getLeftIndent();
                }
                else
                {
                    int lineIndex = 0;
                    final Iterator textLines = portion.getLines().iterator();
                    try
                    {
                        while (textLines.hasNext())
                        {
                            final TextLine textLine = (TextLine) textLines.next();
                            if (textLine.getTrailingSpace() > 0)
                            {
                                result += textLine.getTrailingSpace();
                            }

                            if (lineIndex > 0)
                            {
                                result += textLine.getVerticalOffset();
                            }

                            result += textLine.getBounds().getWidth() + textLine.getLeading();
                            lineIndex++;
                        }
                    }
                    finally
                    {
                        if (TypeHelper.is(textLines, IDisposable.class))
                        {
                            ((IDisposable) textLines).dispose();
                        }
                    }
                }
            }
        }
        finally
        {
            if (TypeHelper.is(portions, IDisposable.class))
            {
                ((IDisposable) portions).dispose();
            }
        }

        return result;
    }

    @Override
    public Page2 rasterize(VectorRasterizationOptions options, Rectangle bounds)
    {
        // The page always takes the full image size; the options and bounds arguments are not read
        // here.
        final Page2 page = new Page2(vectorImage.getWidth(), vectorImage.getHeight());
        final PsdLayer[] mainGroup = vectorImage.getLayers();

        if (hasRasterShape(mainGroup))
        {
            // Draw background
            final RasterImage background = new CachingRasterImage(null, vectorImage.getWidth(),
                    vectorImage.getHeight());
            try
            {
                // copy() gives each node its own origin point instead of sharing PointF2.EMPTY.
                page.addChild(renderRasterImage(background, PointF2.EMPTY.copy()));
            }
            finally
            {
                background.dispose();
            }
            // Apply shapes
            drawShapes(mainGroup, page);
        }
        else
        {
            // Without text layers, the whole PsdImage is copied as one pixel node at the origin.
            page.addChild(renderRasterImage(vectorImage, PointF2.EMPTY.copy()));
        }

        return page;
    }

    /**
     * Passes each partial ARGB pixel callback on to a SurfaceCache.
     */
    private static class PixelLoaderAdapter implements IPartialArgb32PixelLoader
    {
        private final SurfaceCache sink;

        PixelLoaderAdapter(SurfaceCache sink)
        {
            this.sink = sink;
        }

        @Override
        public final void process(final Rectangle sourceRect, final int[] sourceRegion, final Point start,
                                  final Point end)
        {
            // start and end become a rectangle by difference: start (10, 20) and end (30, 25) give
            // x 10, y 20, width 20 and height 5, so end is exclusive.
            sink.drawPixels(sourceRegion, new Rectangle2(
                    start.getX(), start.getY(), end.getX() - start.getX(),
                    end.getY() - start.getY()));
        }
    }
}
