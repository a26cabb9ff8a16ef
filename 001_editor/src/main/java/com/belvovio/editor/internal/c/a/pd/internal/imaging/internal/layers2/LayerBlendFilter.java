package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.PixelResult;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blend2.BlendMode2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blend2.BlendModeFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.Argb32Loader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.PixelSource;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataProvider;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 * Blends a layer's pixels into the region given to process, limited to bounds, using the blend
 * mode selected by parameter and the given opacity. Pixels come either from a RawDataProvider
 * loaded directly or from another ImageProcessor.
 */
public class LayerBlendFilter implements ImageProcessor {
    private final PixelBlender blender;
    private final long parameter;
    private final byte opacity;
    private final Rectangle2 bounds = new Rectangle2();
    private final ImageProcessor source;
    private PixelSource renderer;
    private final boolean preserveAlpha;
    private boolean renderedDirectly;
    private final Point2 offset = new Point2();

    /**
     * Initializes a new instance of the {@link LayerBlendFilter} class.
     *
     * @param renderer   Pixel values source of the layer.
     * @param bounds     Blending operation bounds rectangle.
     * @param parameter  Blending mode parameter.
     * @param opacity    Blending opacity.
     */
    public LayerBlendFilter(RawDataProvider renderer, Rectangle2 bounds, long parameter, byte opacity) {
        this(renderer, bounds, parameter, opacity, new Point2(), true);
    }

    /**
     * Initializes a new instance of the {@link LayerBlendFilter} class.
     *
     * @param renderer   Pixel values source of the layer.
     * @param bounds     Blending operation bounds rectangle.
     * @param parameter  Blending mode parameter.
     * @param opacity    Blending opacity.
     * @param offset     The offset of the layer.
     */
    public LayerBlendFilter(RawDataProvider renderer, Rectangle2 bounds, long parameter, byte opacity,
                            Point2 offset) {
        this(renderer, bounds, parameter, opacity, offset, true);
    }

    /**
     * Initializes a new instance of the {@link LayerBlendFilter} class.
     *
     * @param renderer      Pixel values source of the layer.
     * @param bounds        Blending operation bounds rectangle.
     * @param parameter     Blending mode parameter.
     * @param opacity       Blending opacity.
     * @param offset        The offset of the layer.
     * @param preserveAlpha A value indicating whether the filter must save alpha channel.
     */
    public LayerBlendFilter(RawDataProvider renderer, Rectangle2 bounds, long parameter, byte opacity,
                            Point2 offset, boolean preserveAlpha) {
        // bounds and offset are copied into the filter's own fields, so later changes to the
        // caller's objects do not affect it.
        bounds.CloneTo(this.bounds);
        offset.CloneTo(this.offset);
        this.preserveAlpha = preserveAlpha;
        this.parameter = parameter;
        this.opacity = opacity;
        // Direct mode: provider pixels are loaded into a RasterImageHolder, and renderSource
        // returns that holder's pixel data.
        renderedDirectly = true;
        source = new RasterImageHolder();
        this.renderer = new PixelSource(renderer, source);
        // With preserveAlpha the blend mode also sets the alpha channel. Otherwise rgbBlender
        // keeps the target's alpha.
        blender = this.preserveAlpha ? alphaBlender : rgbBlender;
    }

    /**
     * Initializes a new instance of the {@link LayerBlendFilter} class.
     *
     * @param source     Blending layer process filter.
     * @param bounds     Blending operation bounds rectangle.
     * @param parameter  Blending mode parameter.
     * @param opacity    Blending opacity.
     */
    public LayerBlendFilter(ImageProcessor source, Rectangle2 bounds, long parameter, byte opacity) {
        this(source, bounds, parameter, opacity, new Point2(), true);
    }

    /**
     * Initializes a new instance of the {@link LayerBlendFilter} class.
     *
     * @param source     Blending layer process filter.
     * @param bounds     Blending operation bounds rectangle.
     * @param parameter  Blending mode parameter.
     * @param opacity    Blending opacity.
     * @param offset     The offset of the layer.
     */
    public LayerBlendFilter(ImageProcessor source, Rectangle2 bounds, long parameter, byte opacity, Point2 offset) {
        this(source, bounds, parameter, opacity, offset, true);
    }

    /**
     * Initializes a new instance of the {@link LayerBlendFilter} class.
     *
     * @param source        Blending layer process filter.
     * @param bounds        Blending operation bounds rectangle.
     * @param parameter     Blending mode parameter.
     * @param opacity       Blending opacity.
     * @param offset        The offset of the layer.
     * @param preserveAlpha A value indicating whether to preserve alpha channel.
     */
    public LayerBlendFilter(ImageProcessor source, Rectangle2 bounds, long parameter, byte opacity, Point2 offset,
                            boolean preserveAlpha) {
        // This path leaves renderer null and renderedDirectly false. renderSource therefore asks
        // source to process each region.
        bounds.CloneTo(this.bounds);
        this.preserveAlpha = preserveAlpha;
        this.parameter = parameter;
        this.blender = this.preserveAlpha ? alphaBlender : rgbBlender;
        this.opacity = opacity;
        offset.CloneTo(this.offset);
        this.source = source;
    }

    /**
     * Blends the layer pixels into the processed region.
     *
     * @param region Region.
     * @param source Source pixels.
     * @param result Start point.
     * @param size   End point.
     */
    @Override
    public final void process(Rectangle2 region, int[] source, Point2 result, Point2 size) {
        // The layer is rendered for every region, but blending happens only where region and
        // bounds overlap.
        Rectangle2 groupIntersection = Rectangle2.intersect(region, this.bounds);
        PixelResult<int[], Rectangle2> pixels = renderSource(region);
        if (!groupIntersection.isEmpty()) {
            blendInto(source, region, pixels.getPixels(), pixels.getBounds(), parameter, opacity, blender);
        }
    }

    private PixelResult<int[], Rectangle2> renderSource(Rectangle2 region) {
        PixelSource source;
        Rectangle2 groupIntersection = Rectangle2.intersect(region, bounds);
        // targetRect is the overlap in layer coordinates, shifted by the bounds origin and offset,
        // and is used to read from the provider. target is the same overlap in image coordinates,
        // used to place the pixels. For example, bounds at (10,10) with zero offset and an overlap
        // at (12,15) reads from (2,5).
        Rectangle2 targetRect = new Rectangle2(groupIntersection.getLeft() - bounds.getLeft() + offset.getX(),
                groupIntersection.getTop() - bounds.getTop() + offset.getY(),
                groupIntersection.getWidth(),
                groupIntersection.getHeight());
        Rectangle2 target = new Rectangle2(groupIntersection.getLeft(), groupIntersection.getTop(),
                groupIntersection.getWidth(), groupIntersection.getHeight());
        if (renderedDirectly) {
            source = this.renderer;
            Argb32Loader.load(targetRect, source);
            return new PixelResult<int[], Rectangle2>(((RasterImageHolder) this.source).getPixelData(),
                    target);
        }

        // Indirect mode renders the whole region into a fresh buffer of region size. The start and
        // end points are shifted by offset.
        int[] pixels = new int[region.getWidth() * region.getHeight()];
        this.source.process(region, pixels, new Point2(region.getLeft() + offset.getX(),
                        region.getTop() + offset.getY()),
                new Point2(region.getRight() + offset.getX(), region.getBottom() + offset.getY()));
        return new PixelResult<int[], Rectangle2>(pixels, region);
    }

    /**
     * Both arrays are row-major over their own bounds. sourceBounds must lie within targetBounds
     * for every index to stay in range. Columns form the outer loop.
     */
    private static void blendInto(int[] targetPixelData, Rectangle2 targetBounds, int[] sourcePixelData,
                                  Rectangle2 sourceBounds, long parameter, byte opacity, PixelBlender blender) {
        BlendMode2 blendMode = BlendModeFactory.getMode(parameter);
        final int right = sourceBounds.getRight();
        final int bottom = sourceBounds.getBottom();
        final int firstRow = sourceBounds.getTop();

        for (int column = sourceBounds.getLeft(); column < right; column++) {
            for (int row = firstRow; row < bottom; row++) {
                // For example, with target bounds at (0,0) and width 100, pixel (12,15) maps to 12
                // + 15 * 100 = 1512.
                int targetIndex = column - targetBounds.getLeft() + (row - targetBounds.getTop()) *
                        targetBounds.getWidth();
                int sourceIndex = column - sourceBounds.getLeft() + (row - firstRow) * sourceBounds.getWidth();
                targetPixelData[targetIndex] = blender.blend(blendMode, targetPixelData[targetIndex],
                        sourcePixelData[sourceIndex], opacity);
            }
        }
    }

    /**
     * Keeps the destination alpha byte and takes only the RGB bytes of the blended result.
     */
    public static PixelBlender rgbBlender = new PixelBlender() {
        @Override
        public int blend(BlendMode2 blendMode, int dst, int src, byte opacity) {
            return (dst & 0xff000000) |
                    (alphaBlender.blend(blendMode, dst, src, opacity) & 0x00ffffff);
        }
    };

    public static PixelBlender alphaBlender = new PixelBlender() {
        @Override
        public int blend(BlendMode2 blendMode, int dst, int src, byte opacity) {
            // A fully transparent source pixel leaves the destination unchanged. Otherwise the
            // blend mode produces the result.
            if ((src & 0xff000000) == 0) {
                return dst;
            } else if (((src & 0xff000000) != 0) && ((dst & 0xff000000) == 0)) {
                return blendMode.blendPixel(dst, src, opacity);
            } else {
                return blendMode.blendPixel(dst, src, opacity);
            }
        }
    };

    private interface PixelBlender {
        int blend(BlendMode2 blendMode, int dst, int src, byte opacity);
    }
}
