/*
 * Applies rotate-flip codes, resizing, free-angle rotation and cropping to a PSD layer, or to
 * every non-empty layer of that layer's group, by remapping its pixels, its mask bytes and its
 * transform data. The four overridden painter entry points share one shape. For a grouped layer,
 * each member is first reframed to the union of the group's rectangles with cropLayer, then
 * transformed, then trimmed to its non-empty pixels by applyDefaultEffect; otherwise only the held
 * layer is transformed. Rotate-flip codes go through rotateFlipLayer, which streams pixels through
 * a RasterRenderer into a new cached image while remapPixels reorders mask bytes with one of the
 * index functions and replaceChannelData re-encodes the changed mask channels as RLE. Smart object
 * corner sets, text matrices and path resources are updated next to the raster so they follow the
 * new layer rectangle.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.PathResourceBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.Argb32Loader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ArrayHelper2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.CompositeRenderContract;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.GraphicsPainter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.PixelCacheManager;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.RegionPixelCopier;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.PsdRleImageWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.delegates.ColorOps.Function4;
import com.belvovio.editor.internal.c.a.i.internal.geometry4.PointD2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psd.PsdLayerReader;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ResizableByteBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics2.GeometryConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.PixelBlender;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.imaging.internal.cache.AutoTrimmer;
import com.belvovio.editor.internal.imaging.internal.cache.CachedImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rle.RleChannelEncoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rotation.PointTransformer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rotation.RotatedBounds;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.smartobjects.SmartObjectLayer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.transform.RasterRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.transform.Rotate180Processor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.transform.Rotate270Processor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.transform.Rotate270Renderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.transform.Rotate90Processor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.transform.Rotate90Renderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.transform.TransposeRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.transform.VerticalFlipRenderer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.vectors.PathRasterizer;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.EditorCodedException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.io.streams.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

import java.util.Arrays;

/**
 * Holds one layer and its optional group table. clipBounds is the only mutable state and only the
 * resize path reads it. The static helpers take the layer as an argument, so they also run on
 * group members other than the held one.
 */
public final class LayerTransformer implements GraphicsPainter {
    /**
     * Channel ids of the user mask (-3) and the layer mask (-2). Channels are looked up or
     * replaced by these values, and mergeChannels strips both before appending freshly encoded
     * ones.
     */
    private static final int USER_MASK_CHANNEL_ID = -3;
    private static final int LAYER_MASK_CHANNEL_ID = -2;
    /**
     * A resize ratio whose absolute value is at or below this threshold counts as zero in
     * resizeInternal, which then skips mask and text scaling because resizeChannels divides by the
     * ratio.
     */
    private static final double EPSILON = 0.0000001;
    /**
     * Starts empty. An empty value makes resizeWithBounds keep the layer centred on its old
     * centre; a non-empty value becomes the resized layer's rectangle.
     */
    private final Rectangle2 clipBounds = new Rectangle2();
    private final PsdLayer layer;
    private final LayerGroupTable layerGroup;

    public LayerTransformer(PsdLayer layer, LayerGroupTable layerGroup) {
        this.layer = layer;
        Rectangle2.getEmpty().CloneTo(clipBounds);
        this.layerGroup = layerGroup;
    }

    /**
     * Gets drawing clipbounds
     */
    public Rectangle2 getClipBounds() {
        // Returns the held instance itself, so edits made by the caller change what the next
        // resize uses.
        return this.clipBounds;
    }

    /**
     * The field is final, so the new value is written into the existing rectangle through CloneTo
     * instead of replacing the reference.
     */
    public void setClipBounds(Rectangle2 value) {
        value.CloneTo(this.clipBounds);
    }

    /**
     * Applies a rotate-flip code. In the group branch, every member pivots on the common
     * rectangle's top-left and gets an offset built from the common width and height, so all
     * members share one pivot and one offset. A single layer uses its own location and the offset
     * from computeOffset.
     */
    @Override
    public void setColor(int rotateFlip) {
        if (layerGroup != null && layerGroup.getGroupId(layer) > 0) {
            PsdLayer[] layers = layerGroup.getLayers(layerGroup.getGroupId(layer));
            Rectangle2 commonBounds = unionBounds(layers);
            for (PsdLayer layer : layers) {
                // Empty members are skipped here, but unionBounds has already included their
                // rectangles in the common bounds.
                if (layer.getBounds().isEmpty()) continue;
                cropLayer(layer, commonBounds);
                Point2 offset = PointTransformer.transformPoint(commonBounds.getWidth(), commonBounds.getHeight(), rotateFlip);
                rotateFlipAndTransform(layer, rotateFlip, commonBounds.getLocation(), offset);
                applyDefaultEffect(layer);
            }
        } else {
            Point2 offset = computeOffset(this.layer, rotateFlip);
            rotateFlipAndTransform(this.layer, rotateFlip, this.layer.getRectangle().getLocation(), offset);
        }
    }

    /**
     * Takes a target pixel size and turns it into old-to-new ratios. For example, a 200x100 layer
     * drawn at 100x50 passes ratios 2.0 and 2.0 along with the sizes.
     */
    @Override
    public void drawPixel(int width, int height, int rotateFlip) {
        resizeInternal(width, height, (double)this.layer.getWidth() / (double)width, (double)this.layer.getHeight() / (double)height, rotateFlip);
    }

    /**
     * Takes old-to-new ratios and derives the pixel size by dividing the layer size by them,
     * rounding and clamping to at least 1. For example, width 300 with ratio 2.0 gives 150, while
     * ratio 1000 gives 0.3, which rounds to 0 and is clamped to 1.
     */
    @Override
    public void drawPoint(double newWidth, double newHeight, int rotateFlip) {
        resizeInternal(ExtendedMath.max(TypeHelper.toInt(ExtendedMath.roundToEven((double)((double)this.layer.getWidth() / newWidth))), 1), ExtendedMath.max(TypeHelper.toInt(ExtendedMath.roundToEven((double)((double)this.layer.getHeight() / newHeight))), 1), newWidth, newHeight, rotateFlip);
    }

    /**
     * Rotates by a free angle through applyFilter, which hands crop and emptyColor to
     * PsdLayer.rotate. In the group branch, each rotated member is then trimmed against
     * Color2.getEmpty() rather than the passed colour.
     */
    @Override
    public void setBrush(float angle, boolean crop, Color2 emptyColor) {
        if (layerGroup != null && layerGroup.getGroupId(layer) > 0) {
            PsdLayer[] layers = layerGroup.getLayers(layerGroup.getGroupId(layer));
            Rectangle2 commonBounds = unionBounds(layers);
            for (PsdLayer layer : layers) {
                if (layer.getBounds().isEmpty()) continue;
                cropLayer(layer, commonBounds);
                applyFilter(layer, angle, crop, emptyColor);
                applyDefaultEffect(layer);
            }
        } else {
            applyFilter(this.layer, angle, crop, emptyColor);
        }
    }

    /**
     * Crops each affected layer to the rectangle and moves it by the rectangle's location through
     * offsetLayer, which also rewrites the rectangle the caller passed.
     */
    @Override
    public void fillRegion(Rectangle2 offset) {
        if (layerGroup != null && layerGroup.getGroupId(layer) > 0) {
            PsdLayer[] layers = layerGroup.getLayers(layerGroup.getGroupId(layer));
            Rectangle2 commonBounds = unionBounds(layers);
            for (PsdLayer layer : layers) {
                if (layer.getBounds().isEmpty()) continue;
                cropLayer(layer, commonBounds);
                offsetLayer(layer, offset);
                applyDefaultEffect(layer);
            }
        } else {
            offsetLayer(this.layer, offset);
        }
    }

    /**
     * Remaps one layer for a rotate-flip code from 0 to 15; the codes are paired into eight cases.
     * The text matrix is updated first, while width and height are still the old ones. Raster and
     * masks are then remapped around preserveLocation and shifted by offset. The path resource is
     * transformed last, against the size the layer has by then. The four cases that pass swapSize
     * true build their renderers from height then width and exchange the mask dimensions.
     */
    public static void rotateFlipLayer(final PsdLayer layer, int rotateFlip, final Point2 preserveLocation, Point2 offset) {
        rotateTransform(layer, rotateFlip);

        // Java precedence groups this as (not a LayerGroup and has area) or has a mask. A group or
        // an empty layer is therefore still remapped when it carries a mask; otherwise only the
        // text and path steps run.
        if (!TypeHelper.isInstance(layer, LayerGroup.class) && layer.getBounds().hasArea() || layer.getMask() != null) {
            RasterRenderer sourceRenderer = null;
            try {
                // Codes 0 and 14 return from inside the try. The finally still runs with a null
                // renderer, and neither setModified nor applyPathTransform is reached.
                switch (rotateFlip) {
                    case 0:
                    case 14:
                        // No need to render anything for none transformation.
                        return;
                    case 1:
                    case 15: {
                        // With swapSize true the masks are rewritten with width and height
                        // exchanged, so a 3x2 mask plane comes out 2x3.
                        sourceRenderer = new Rotate90Renderer(layer.getHeight(), layer.getWidth());

                        renderWithIndexMap(layer, sourceRenderer, rotateFlip, new Function4<Integer, Integer, Integer, Integer, Integer>() {
                            @Override
                            public Integer apply(Integer x, Integer y, Integer oldWidth, Integer newHeight) {
                                return transposeIndex(x, y, oldWidth, newHeight);
                            }
                        }, preserveLocation, offset, true);
                        break;
                    }
                    case 2:
                    case 12: {
                        sourceRenderer = new Rotate180Processor(layer.getWidth(), layer.getHeight());

                        renderWithIndexMap(layer, sourceRenderer, rotateFlip, new Function4<Integer, Integer, Integer, Integer, Integer>() {
                            @Override
                            public Integer apply(Integer x, Integer y, Integer oldWidth, Integer oldHeight) {
                                return rotate180Index(x, y, oldWidth, oldHeight);
                            }
                        }, preserveLocation, offset);

                        break;
                    }
                    case 3:
                    case 13: {
                        sourceRenderer = new Rotate270Renderer(layer.getHeight(), layer.getWidth());

                        renderWithIndexMap(layer, sourceRenderer, rotateFlip, new Function4<Integer, Integer, Integer, Integer, Integer>() {
                            @Override
                            public Integer apply(Integer x, Integer y, Integer oldWidth, Integer oldHeight) {
                                return rotate270Index(x, y, oldWidth, oldHeight);
                            }
                        }, preserveLocation, offset, true);

                        break;
                    }
                    case 4:
                    case 10: {
                        sourceRenderer = new Rotate90Processor(layer.getWidth(), layer.getHeight());

                        renderWithIndexMap(layer, sourceRenderer, rotateFlip, new Function4<Integer, Integer, Integer, Integer, Integer>() {
                            @Override
                            public Integer apply(Integer x, Integer y, Integer oldWidth, Integer oldHeight) {
                                return flipHorizontalIndex(x, y, oldWidth, oldHeight);
                            }
                        }, preserveLocation, offset);
                        break;
                    }
                    case 5:
                    case 11: {
                        sourceRenderer = new TransposeRenderer(layer.getHeight(), layer.getWidth());

                        renderWithIndexMap(layer, sourceRenderer, rotateFlip, new Function4<Integer, Integer, Integer, Integer, Integer>() {
                            @Override
                            public Integer apply(Integer x, Integer y, Integer oldWidth, Integer newHeight) {
                                return identityIndex(x, y, oldWidth, newHeight);
                            }
                        }, preserveLocation, offset, true);

                        break;
                    }
                    case 6:
                    case 8: {
                        sourceRenderer = new VerticalFlipRenderer(layer.getWidth(), layer.getHeight());

                        renderWithIndexMap(layer, sourceRenderer, rotateFlip, new Function4<Integer, Integer, Integer, Integer, Integer>() {
                            @Override
                            public Integer apply(Integer x, Integer y, Integer oldWidth, Integer oldHeight) {
                                return rotate90Index(x, y, oldWidth, oldHeight);
                            }
                        }, preserveLocation, offset);

                        break;
                    }
                    case 7:
                    case 9: {
                        sourceRenderer = new Rotate270Processor(layer.getHeight(), layer.getWidth());

                        renderWithIndexMap(layer, sourceRenderer, rotateFlip, new Function4<Integer, Integer, Integer, Integer, Integer>() {
                            @Override
                            public Integer apply(Integer x, Integer y, Integer oldWidth, Integer newHeight) {
                                return flipVerticalIndex(x, y, oldWidth, newHeight);
                            }
                        }, preserveLocation, offset, true);
                        break;
                    }
                    // Any code outside 0 to 15, such as 16 or -1, throws here before a renderer
                    // exists, so the finally has nothing to close.
                    default:
                        throw new EditorCodedException("Unsupported rotate flip operation.");
                }

                // The layer is marked modified only when the remap completes without throwing.
                layer.setModified(true);

            } finally {
                // Closes the renderer whether the remap finished or threw; each case builds a new
                // one.
                if (sourceRenderer != null)
                    sourceRenderer.close();
            }
        }

        applyPathTransform(layer, rotateFlip);
    }

    /**
     * The layer is reframed to clipRegion. Its pixels are copied into a zero-filled buffer of the
     * clip size at the layer's position relative to the clip. Example: a layer at (10,20) in a
     * clip at (0,0) lands at (10,20). Pixels outside the clip are lost.
     */
    public static void cropLayer(PsdLayer layer, Rectangle2 clipRegion) {
        // Pixels are read before setRectangle, while the layer still has its original frame.
        int[] src = layer.loadArgb32Pixels(layer.getBounds());
        // Java zero-fills the new array, so any clip area the layer does not cover ends up as 0,
        // which is fully transparent in ARGB.
        int[] dest = new int[clipRegion.getWidth() * clipRegion.getHeight()];
        // Example: a layer at left 30, top 40 inside a clip at (10,10) gives destOffset (20,30).
        Point2 destOffset = new Point2(layer.getLeft() - clipRegion.getX(), layer.getTop() - clipRegion.getY());
        PixelBlender.copyPixels(dest, new Rectangle2(new Point2(), clipRegion.getSize()), src, new Rectangle2(destOffset, layer.getSize()));
        // The rectangle must change before saving, because the save writes a region of the clip's
        // size at (0,0) of the new frame.
        layer.setRectangle(clipRegion);
        layer.saveArgb32Pixels(new Rectangle2(new Point2(), clipRegion.getSize()), dest);
    }

    /**
     * Trims the layer to the pixels that differ from Color2.getEmpty(); this is the step that
     * follows the transform of each group member.
     */
    public static void applyDefaultEffect(PsdLayer layer) {
        Color2 emptyColor = Color2.getEmpty();
        applyEffectLayer(layer, emptyColor);
    }

    /**
     * Shrinks the layer to its trimmed rectangle. getTransformedBounds works in the layer's own
     * pixel space, so its position is shifted by the layer rectangle's x and y before it becomes
     * the new rectangle. For example, a layer at (100,50) with trimmed local rectangle
     * (10,5,20,30) becomes (110,55,20,30). Pixels are cropped from the array loaded before the
     * rectangle changes.
     */
    public static void applyEffectLayer(PsdLayer layer, Color2 oldEmptyColor) {
        int[] src = layer.loadArgb32Pixels(layer.getBounds());
        // The cast requires the layer to be a RasterImage4; any other type throws here.
        Rectangle2 oldTrimmedBounds = getTransformedBounds((RasterImage4) layer, oldEmptyColor);
        int[] dest = PixelBlender.cropPixels(src, layer.getBounds(), oldTrimmedBounds);
        oldTrimmedBounds.setX(oldTrimmedBounds.getX() + layer.getRectangle().getX());
        oldTrimmedBounds.setY(oldTrimmedBounds.getY() + layer.getRectangle().getY());
        layer.setRectangle(oldTrimmedBounds);
        layer.saveArgb32Pixels(new Rectangle2(new Point2(), oldTrimmedBounds.getSize()), dest);
    }

    /**
     * Rebuilds the mask entries of the layer's channel list. With no mask the update map stays
     * empty, so mergeChannels drops any existing -2 and -3 channels. A plain mask yields one
     * re-encoded -2 channel. A ChannelHeader mask first rebuilds its combined data with
     * encodeLayerChannels and yields both -3 and -2. Either kind returns without touching the
     * channels when its source data is null. The document version is passed where encodeChannel
     * expects compression.
     */
    public static void rebuildChannelInfo(PsdLayer layer) {
        ImageHeader mask = layer.getMask();
        Dictionary2<Integer, ChannelData2> updatedChannels = new Dictionary2<Integer, ChannelData2>(2);
        if (mask != null) {
            ChannelHeader channelMask = TypeHelper.cast(mask, ChannelHeader.class);
            if (channelMask == null) {
                if (mask.getData() == null)
                    return;
                // When bit value 8 of the flags is set, the mask is regenerated from the layer's
                // path resource at document size. It is then re-read, so the encoding uses the
                // mask the layer holds after that call.
                if ((mask.getFlags() & 8) != 0) {
                    PathResourceBase oldResource = (PathResourceBase)layer.findResourceByKey(TypeHelper.typeOf(PathResourceBase.class));
                    PsdLayerReader.applyVectorMask(layer, oldResource, layer.getDataSource().getWidth(), layer.getDataSource().getHeight());
                    mask = layer.getMask();
                }
                ChannelData2 maskChannel = encodeChannel(layer.getDataSource().getBitsPerChannel(), layer.getDataSource().getVersion(), mask.getPaddedWidth(), mask.getPaddedHeight(), mask.getData(), (short) LAYER_MASK_CHANNEL_ID);
                updatedChannels.set_Item(LAYER_MASK_CHANNEL_ID, maskChannel);
            } else {
                if (channelMask.getUserMaskData() == null)
                    return;
                // The returned array is not needed here; the rebuilt data is read back from mask
                // below.
                encodeLayerChannels(layer);
                Rectangle2 oldBounds = channelMask.getBounds();
                ChannelData2 userMaskChannel = encodeChannel(
                        layer.getDataSource().getBitsPerChannel(),
                        layer.getDataSource().getVersion(),
                        oldBounds.getWidth(),
                        oldBounds.getHeight(),
                        channelMask.getUserMaskData(),
                        (short) USER_MASK_CHANNEL_ID);
                updatedChannels.set_Item(USER_MASK_CHANNEL_ID, userMaskChannel);
                ChannelData2 maskChannel = encodeChannel(layer.getDataSource().getBitsPerChannel(), layer.getDataSource().getVersion(), mask.getPaddedWidth(), mask.getPaddedHeight(), mask.getData(), (short) LAYER_MASK_CHANNEL_ID);
                updatedChannels.set_Item(LAYER_MASK_CHANNEL_ID, maskChannel);
            }
        }

        ChannelData2[] res = mergeChannels(layer.getChannels(), updatedChannels);
        layer.setChannels(res);
    }

    /**
     * Combines the user mask with the path resource, rasterized at document size, into the mask's
     * data and returns it. It returns null, changing nothing, when there is no user mask. The mask
     * must be a ChannelHeader, or the cast throws.
     */
    public static byte[] encodeLayerChannels(PsdLayer layer) {
        ChannelHeader mask = (ChannelHeader)layer.getMask();
        if (mask.getUserMaskData() == null)
            return null;

        int docWidth = layer.getDataSource().getWidth();
        int docHeight = layer.getDataSource().getHeight();
        byte[] data;
        Rectangle2 maskBounds;

        PathResourceBase resource = (PathResourceBase)layer.findResourceByKey(TypeHelper.typeOf(PathResourceBase.class));
        PathRasterizer rasterizer = new PathRasterizer(resource, docWidth, docHeight);
        Rectangle2 pathBounds = rasterizer.getBounds();
        byte[] pathMaskData = rasterizer.rasterize(true);

        // When bit value 2 of the colour mode is clear, the result covers the union of the mask
        // and path rectangles. Otherwise the path raster alone becomes the data, and its bounds
        // become the mask bounds.
        if (((mask.getColorMode() & 2) == 0)) {
            Rectangle2 bounds = mask.getBounds();
            maskBounds = Rectangle2.union(mask.getBounds(), pathBounds);

            data = new byte[maskBounds.getWidth() * maskBounds.getHeight()];
            // Bytes outside the user mask start as the getDepth byte when it is non-zero;
            // otherwise they stay 0 from array creation.
            if ((mask.getDepth() & 0xFF) != 0) {
                fillBytes(data, mask.getDepth());
            }
            // The user mask is placed at its own position inside the union, then clipped by the
            // path raster.
            copyRegion(data, maskBounds, mask.getUserMaskData(), bounds);
            ArrayHelper2.cloneArray(mask.getUserMaskData());
            RegionClipper clipper = new RegionClipper(pathMaskData, pathBounds);
            clipper.clipTo(maskBounds, data);
            mask.setBounds(maskBounds);

        } else {
            data = pathMaskData;
            mask.setBounds(pathBounds);
        }
        mask.setData(data);
        return data;
    }

    /**
     * Changes only smart object layers. Two corner sets are rotated about center by the code and
     * shifted by offset. The constructor's third argument is true for the first set, and
     * setClockwise(false) comes before the second, so the two sets use different direction flags.
     */
    public static void applyTransform(PsdLayer layer, int rotateFlip, PointD2 center, PointD2 offset) {
        SmartObjectLayer objectLayer = TypeHelper.cast(layer, SmartObjectLayer.class);
        if (objectLayer != null) {
            RotateFlipTransform transform = new RotateFlipTransform(center.getX(), center.getY(), true);
            transform.setCorners(objectLayer.findLastModified());
            transform.applyRotateFlip(rotateFlip);
            objectLayer.setNonAffineTransform(transform.getTransformedCorners().add(offset));
            transform.setCorners(objectLayer.findOpacityResource());
            transform.setClockwise(false);
            transform.applyRotateFlip(rotateFlip);
            objectLayer.setTransform(transform.getTransformedCorners().add(offset));
            objectLayer.findSectionDivider();
        }
    }

    /**
     * Follows the same two-set pattern as applyTransform, but uses rotate by a free angle, with a
     * false crop flag and Color.getEmpty() as fill.
     */
    public static void applyScaledTransform(PsdLayer layer, double angle, PointD2 center, PointD2 offset) {
        SmartObjectLayer objectLayer = TypeHelper.cast(layer, SmartObjectLayer.class);
        if (objectLayer != null) {
            RotateFlipTransform transform = new RotateFlipTransform(center.getX(), center.getY(), true);
            transform.setCorners(objectLayer.findLastModified());
            transform.rotate((float)angle, false, Color.getEmpty());
            objectLayer.setNonAffineTransform(transform.getTransformedCorners().add(offset));
            transform.setCorners(objectLayer.findOpacityResource());
            transform.setClockwise(false);
            transform.rotate((float)angle, false, Color.getEmpty());
            objectLayer.setTransform(transform.getTransformedCorners().add(offset));
            objectLayer.findSectionDivider();
        }
    }

    /**
     * Only a smart object layer is affected, and only through findSectionDivider.
     */
    public static void clearTransform(PsdLayer layer, Rectangle2 rect) {
        SmartObjectLayer objLayer = TypeHelper.cast(layer, SmartObjectLayer.class);
        if (objLayer != null) {
            objLayer.findSectionDivider();
        }
    }

    /**
     * Copies the overlap of two byte planes, each stored row by row at its region's width.
     * Example: dest region (0,0,10,10) and source region (2,3,4,4) overlap in (2,3,4,4).
     * sourceIndex is 0 and destIndex is 2 + 3*10 = 32, so row y copies 4 bytes from 4*y to 32 +
     * 10*y.
     */
    private static void copyRegion(byte[] dest, Rectangle2 destRegion, byte[] src, Rectangle2 srcRegion) {
        Rectangle2 blitRect = Rectangle2.intersect(destRegion, srcRegion);
        int sourceIndex = (blitRect.getLeft() - srcRegion.getLeft()) + (blitRect.getTop() - srcRegion.getTop()) * srcRegion.getWidth();
        int destIndex = (blitRect.getLeft() - destRegion.getLeft()) + (blitRect.getTop() - destRegion.getTop()) * destRegion.getWidth();
        for (int y = 0; y < blitRect.getHeight(); y++) {
            System.arraycopy(src, sourceIndex + (y * srcRegion.getWidth()), dest, destIndex + (y * destRegion.getWidth()), blitRect.getWidth());
        }
    }

    private static void fillBytes(byte[] data, byte filler) {
        Arrays.fill(data, 0, data.length, filler);
    }

    /**
     * Runs one rotate-flip plus the matching smart object update. The corners pivot on the centre
     * of the old size placed at oldPoint; for example, oldPoint (10,20) with a 100x40 layer gives
     * (60,40). Codes 0 and 14 return before anything changes, so the smart object is untouched for
     * them too.
     */
    private static void rotateFlipAndTransform(PsdLayer layer, int rotateFlip, Point2 oldPoint, Point2 newPoint) {
        if (rotateFlip == 14 || rotateFlip == 0)
            return;

        int prevWidth = layer.getWidth();
        int prevHeight = layer.getHeight();
        rotateFlipLayer(layer, rotateFlip, oldPoint, newPoint);
        // Recentres the new rectangle on the old one before the smart object step; centerBounds
        // describes the rounding.
        centerBounds(layer, prevWidth, prevHeight);
        PointD2 centerPoint = new PointD2(oldPoint.getX() + prevWidth / 2.0, oldPoint.getY() + prevHeight / 2.0);
        applyTransform(layer, rotateFlip, centerPoint, new PointD2());
    }

    /**
     * Resamples a layer to newWidth x newHeight and places it. LayerGroup instances skip the
     * resampling but are still placed. An empty newRect keeps the old centre and scales about it;
     * otherwise newRect becomes the rectangle and the scale centre stays (0,0).
     */
    private static void resizeWithBounds(PsdLayer layer, int newWidth, int newHeight, int rotateFlip, Rectangle2 newRect) {
        if (layer.getBounds().isEmpty()) return;

        int prevWidth = layer.getWidth();
        int prevHeight = layer.getHeight();

        if (!TypeHelper.isInstance(layer, LayerGroup.class))
            layer.resizeWithoutTransform(newWidth, newHeight, rotateFlip);

        PointD2 center = new PointD2();
        Rectangle2 layerRect = layer.getRectangle();
        if (newRect.isEmpty()) {
            center = new PointD2(layerRect.getX() + prevWidth / 2.0, layerRect.getY() + prevHeight / 2.0);
            centerBounds(layer, prevWidth, prevHeight);
        } else {
            layer.setRectangle(newRect);
        }

        // The scale is old size over new size, so 200 to 100 gives 2.0. This is a double division,
        // so a zero new size gives infinity here rather than an exception.
        PointD2 scale = new PointD2((double)prevWidth / newWidth, (double)prevHeight / newHeight);
        applyVectorTransform(layer, scale, center);
    }

    /**
     * Applies the scale to both smart object corner sets through rotateAround, with a third
     * argument of 0, around center and without any offset.
     */
    private static void applyVectorTransform(PsdLayer layer, PointD2 scale, PointD2 center) {
        SmartObjectLayer objectLayer = TypeHelper.cast(layer, SmartObjectLayer.class);
        if (objectLayer != null) {
            RotateFlipTransform transform = new RotateFlipTransform(center.getX(), center.getY());
            transform.setCorners(objectLayer.findLastModified());
            transform.rotateAround(scale.getX(), scale.getY(), 0);
            objectLayer.setNonAffineTransform(transform.getTransformedCorners());
            transform.setCorners(objectLayer.findOpacityResource());
            transform.rotateAround(scale.getX(), scale.getY(), 0);
            objectLayer.setTransform(transform.getTransformedCorners());
            objectLayer.findSectionDivider();
        }
    }

    /**
     * Rotates the pixels by angle, recentres the result on the old rectangle, then rotates the
     * smart object corners about the old centre. Only when crop is set is the shift between the
     * recentred centre and the old centre passed as the offset; otherwise the offset stays (0,0).
     */
    private static void applyFilter(PsdLayer layer, float angle, boolean crop, Color2 emptyColor) {
        Rectangle2 oldRect = layer.getRectangle();
        PointD2 newScale = new PointD2();
        PointD2 oldPoint = new PointD2(oldRect.getLeft() + oldRect.getWidth() / 2.0, oldRect.getTop() + oldRect.getHeight() / 2.0);
        layer.rotate(angle, crop, emptyColor);
        // The fill colour is also stored as the layer's background colour.
        layer.setBackgroundColor(emptyColor);
        centerBounds(layer, oldRect.getWidth(), oldRect.getHeight());
        if (crop) {
            PointD2 newPoint = new PointD2(layer.getLeft() + layer.getWidth() / 2.0, layer.getTop() + layer.getHeight() / 2.0);
            PointD2.difference(newPoint, oldPoint).copyTo(newScale);
        }
        applyScaledTransform(layer, angle, oldPoint, newScale);
    }

    /**
     * Crops the layer to the rectangle, then adds its x and y to every edge. Finally the caller's
     * rectangle is overwritten: for an offset at (5,7), fromLeftTopRightBottom gives left -5, top
     * -7, right 0 and bottom 0.
     */
    private static void offsetLayer(PsdLayer layer, Rectangle2 offset) {
        layer.crop(offset);
        layer.setLeft(layer.getLeft() + offset.getX());
        layer.setRight(layer.getRight() + offset.getX());
        layer.setTop(layer.getTop() + offset.getY());
        layer.setBottom(layer.getBottom() + offset.getY());

        Rectangle2.fromLeftTopRightBottom(-offset.getLocation().getX(), -offset.getLocation().getY(), 0, 0).CloneTo(offset);
        clearTransform(layer, offset);
    }

    /**
     * Unions every member rectangle, seeding the result from element 0, so the array must hold at
     * least one layer.
     */
    private static Rectangle2 unionBounds(PsdLayer[] layers) {
        Rectangle2 commonBounds = layers[0].getRectangle();
        for (int i = 1; i < layers.length; i++) {
            PsdLayer layer = layers[i];
            Rectangle2.union(commonBounds, layer.getRectangle()).CloneTo(commonBounds);
        }
        return commonBounds;
    }

    /**
     * Shifts the rectangle by half the size change so its centre stays close to the old one. Java
     * integer division truncates toward zero: growing from 100 to 141 subtracts 20 from left and
     * right, while shrinking from 100 to 99 gives -1/2 = 0 and no shift.
     */
    private static void centerBounds(PsdLayer layer, int oldWidth, int oldHeight) {
        int horizontalDiff = (layer.getWidth() - oldWidth) / 2;
        int verticalDiff = (layer.getHeight() - oldHeight) / 2;
        Rectangle2 layerRect = layer.getRectangle();
        layerRect.setLeft(layerRect.getLeft() - horizontalDiff);
        layerRect.setRight(layerRect.getRight() - horizontalDiff);
        layerRect.setTop(layerRect.getTop() - verticalDiff);
        layerRect.setBottom(layerRect.getBottom() - verticalDiff);
        layer.setRectangle(layerRect);
    }


    /**
     * Streams the image through an AutoTrimmer to find the smallest rectangle of pixels that
     * differ from emptyColor. Its edges are inclusive, hence the +1: left 10 and right 29 give
     * width 20. When no such pixel exists, it falls back to top and left 0 with the image bounds'
     * right and bottom, and the same +1 applies.
     */
    private static Rectangle2 getTransformedBounds(RasterImage4 image, Color2 emptyColor) {
        int top, left, bottom, right;
        AutoTrimmer cropper = new AutoTrimmer(image, emptyColor.toArgb());
        Argb32Loader.load(image.getBounds(), cropper);
        top = cropper.hasBounds() ? cropper.getTop() : 0;
        left = cropper.hasBounds() ? cropper.getLeft() : 0;
        bottom = (cropper.hasBounds() ? cropper.getBottom() : image.getBounds().getBottom());
        right = cropper.hasBounds() ? cropper.getRight() : image.getBounds().getRight();
        return new Rectangle2(left, top, right - left + 1, bottom - top + 1);
    }

    /**
     * Output is RLE with a row-size table followed by the data. RLE (compression 1) is kept only
     * if it is strictly smaller than the raw bytes. On a tie or a larger size, compression is 0
     * and the encoded data is the raw array itself. The raw data is always stored on the channel.
     * For version 2 (PSB; callers pass the header version as compression), both the scan-line
     * size and the count are doubled, and the encoder is told.
     */
    private static ChannelData2 encodeChannel(short depth, short compression, int width, int height, byte[] data, short channelId) {
        // The container is closed in the finally on both the success and the failure path.
        StreamContainer2 ms = new StreamContainer2(new MemoryStream2(), true);
        try {
            int rowSize = PsdLayer.calculateRowBytes(depth, width);
            int scanLinesSize = RleChannelEncoder.getMaxEncodedLength(rowSize, height);
            // For a 100-row channel this count is 200, or 400 with version 2.
            int scanLinesCount = height * 2;

            if (compression == 2) {
                scanLinesSize *= 2;
                scanLinesCount *= 2;
            }

            // Single-element arrays act as out-parameters; allocateBuffers fills slot 0 of each.
            PsdRleImageWriter.RleBuffer[] firstBuffer = {null};
            PsdRleImageWriter.RleBuffer[] secondBuffer = {null};
            PsdRleImageWriter.allocateBuffers(scanLinesCount, scanLinesSize, firstBuffer, secondBuffer);
            PsdRleImageWriter.RleBuffer rowSizeBuffer = firstBuffer[0];
            PsdRleImageWriter.RleBuffer dataBuffer = secondBuffer[0];

            RleChannelEncoder encoder = new RleChannelEncoder(scanLinesSize, rowSize, height, height, dataBuffer, rowSizeBuffer, compression == 2);
            encoder.write(data, 0, data.length);
            // The row-size table is written before the row data, which gives the layout described
            // above.
            rowSizeBuffer.writeTo(ms);
            dataBuffer.writeTo(ms);

            ChannelData2 channel = new ChannelData2();
            channel.setId(channelId);
            channel.setRawData(data);

            // Example: a 100x100 mask of 10000 raw bytes that encodes to 2400 bytes gets
            // compression 1. One that encodes to 10000 bytes or more keeps compression 0.
            channel.setCompression(ms.getLength() < data.length ? (short)1 : (short)0);
            channel.setEncodedData(channel.getCompression() == 1 ? ms.toBytes(0L, ms.getLength()) : data);
            return channel;
        } finally {
            ms.close();
        }
    }

    /**
     * Keeps every channel whose id is neither -2 nor -3 in its original order, then appends the
     * new -2 entry and then the new -3 entry when present. Example: ids [0, 1, 2, -2, -3] with
     * only -2 updated become [0, 1, 2, new -2], and the old -3 is dropped.
     */
    private static ChannelData2[] mergeChannels(ChannelData2[] channels, Dictionary2<Integer, ChannelData2> updatedChannels) {
        ObjectList list = new ObjectList();
        for (ChannelData2 data : channels) {
            if (data.getId() != LAYER_MASK_CHANNEL_ID && data.getId() != USER_MASK_CHANNEL_ID) {
                list.addItem(data);
            }
        }

        if (updatedChannels.containsKey(LAYER_MASK_CHANNEL_ID)) {
            list.addItem(updatedChannels.get_Item(LAYER_MASK_CHANNEL_ID));
        }

        if (updatedChannels.containsKey(USER_MASK_CHANNEL_ID)) {
            list.addItem(updatedChannels.get_Item(USER_MASK_CHANNEL_ID));
        }

        return (ChannelData2[])list.toArray(new ChannelData2[0]);
    }

    /**
     * Re-encodes data as encodeChannel does, choosing compression from the layer's document
     * version. It then updates the first channel whose id matches, in place: raw data, compression
     * and encoded bytes all change on that existing object, and no channel is added. Without a
     * match it throws FormatException after the encoding work, and the stream is still closed.
     */
    private static void replaceChannelData(PsdLayer layer, int width, int height, byte[] data, int channelId) {
        StreamContainer2 ms = new StreamContainer2(new MemoryStream2(), true);
        try {
            int rowSize = PsdLayer.calculateRowBytes(layer.getDataSource().getBitsPerChannel(), width);
            int scanLinesSize = RleChannelEncoder.getMaxEncodedLength(rowSize, height);
            int scanLinesCount = height * 2;
            if (layer.getDataSource().getVersion() == 2) {
                scanLinesSize *= 2;
                scanLinesCount *= 2;
            }

            PsdRleImageWriter.RleBuffer[] firstBuffer = {null};
            PsdRleImageWriter.RleBuffer[] secondBuffer = {null};
            PsdRleImageWriter.allocateBuffers(scanLinesCount, scanLinesSize, firstBuffer, secondBuffer);
            PsdRleImageWriter.RleBuffer rowSizeBuffer = firstBuffer[0];
            PsdRleImageWriter.RleBuffer dataBuffer = secondBuffer[0];

            RleChannelEncoder encoder = new RleChannelEncoder(scanLinesSize, rowSize, height, height, dataBuffer, rowSizeBuffer, layer.getDataSource().getVersion() == 2);
            encoder.write(data, 0, data.length);
            rowSizeBuffer.writeTo(ms);
            dataBuffer.writeTo(ms);

            for (ChannelData2 channelData : layer.getChannels()) {
                if (channelData.getId() == channelId) {
                    channelData.setRawData(data);
                    channelData.setCompression(ms.getLength() < data.length ? (short)1 : (short)0);
                    channelData.setEncodedData(channelData.getCompression() == 1 ? ms.toBytes(0L, ms.getLength()) : data);
                    return;
                }
            }

            throw new FormatException(StringUtils.join(new String[]{
                    "Layer does not contain channelInformation with ChannelID ",
                    IntUtils.formatInt(channelId)}));
        } finally {
            ms.close();
        }
    }

    /**
     * Scales only text layers. The matrix from findUnicodeName is copied with clone, so the array
     * the layer returned is not edited. The copy is scaled by the ratios about the rounded half
     * size and stored back with setTransform.
     */
    private static void scaleVectorMask(PsdLayer layer, double newWidth, double newHeight) {
        TextPortion textLayer = TypeHelper.cast(layer, TextPortion.class);
        if (textLayer == null)
            return;

        LayerTransform transform = new LayerTransform(
                TypeHelper.toInt(ExtendedMath.roundToEven(layer.getWidth() / 2.0)),
                TypeHelper.toInt(ExtendedMath.roundToEven(layer.getHeight() / 2.0)));
        transform.setMatrix((double[]) textLayer.findUnicodeName().clone());
        transform.drawPoint(newWidth, newHeight, 0);

        textLayer.setTransform(transform.getTransformed());
    }

    /**
     * Resamples mask bytes by the old-to-new ratios and re-encodes them. Example: a 200x100 padded
     * mask at left 50, top 20 with ratios 2.0 becomes a 100x50 plane at (25,10); sizes never fall
     * below 1. A plain mask replaces channel -2. A ChannelHeader mask resamples the user mask into
     * -3, then clips a copy of it with the path rasterized at the scaled size and stores that copy
     * as the mask data and channel -2.
     */
    private static void resizeChannels(PsdLayer layer, double newWidth, double newHeight) {
        ImageHeader mask = layer.getMask();
        if (mask == null || mask.getPaddedWidth() <= 0 || mask.getPaddedHeight() <= 0)
            return;

        ChannelHeader channelMask = TypeHelper.cast(mask, ChannelHeader.class);
        int scaledWidth = TypeHelper.toInt(ExtendedMath.max(1.0, ExtendedMath.roundToEven(mask.getPaddedWidth() / newWidth)));
        int scaledHeight = TypeHelper.toInt(ExtendedMath.max(1.0, ExtendedMath.roundToEven(mask.getPaddedHeight() / newHeight)));
        Rectangle2 oldBounds = new Rectangle2(0, 0, mask.getPaddedWidth(), mask.getPaddedHeight());
        Rectangle2 newBounds = new Rectangle2(
                TypeHelper.toInt(ExtendedMath.roundToEven(mask.getLeft() / newWidth)),
                TypeHelper.toInt(ExtendedMath.roundToEven(mask.getTop() / newHeight)),
                scaledWidth, scaledHeight);
        ResizableByteBuffer imageSource = new ResizableByteBuffer(scaledWidth, scaledHeight);

        if (channelMask == null) {
            imageSource.resize(GeometryConverter.toRectangle(oldBounds), mask.getData());
            mask.setData(imageSource.getPixels());
            replaceChannelData(layer, scaledWidth, scaledHeight, mask.getData(), LAYER_MASK_CHANNEL_ID);
        } else {
            imageSource.resize(GeometryConverter.toRectangle(oldBounds), channelMask.getUserMaskData());
            channelMask.setUserMaskData(imageSource.getPixels());
            replaceChannelData(layer, scaledWidth, scaledHeight, channelMask.getUserMaskData(), USER_MASK_CHANNEL_ID);

            PathResourceBase resource = (PathResourceBase)layer.findResourceByKey(TypeHelper.typeOf(PathResourceBase.class));
            PathRasterizer rasterizer = new PathRasterizer(resource, scaledWidth, scaledHeight);
            byte[] pathMaskData = rasterizer.rasterize(true);
            byte[] clipData = ArrayHelper2.cloneArray(channelMask.getUserMaskData());
            RegionClipper clipper = new RegionClipper(pathMaskData, rasterizer.getBounds());
            clipper.clipTo(newBounds, clipData);
            mask.setData(clipData);
            replaceChannelData(layer, scaledWidth, scaledHeight, clipData, LAYER_MASK_CHANNEL_ID);
        }
        mask.setBounds(newBounds);
    }

    /**
     * Divides the ChannelHeader's second set of edges by the ratios and writes the rounded result
     * back. Example: left2 40, top2 10, right2 240 and bottom2 110 with ratios 2.0 give the
     * rectangle (20,5,100,50). The new right and bottom edges come from that rectangle.
     */
    private static Rectangle2 scaleRect(ChannelHeader channelMask, double newWidth, double newHeight) {
        Rectangle2 newBounds = new Rectangle2(
                TypeHelper.toInt(ExtendedMath.roundToEven(channelMask.getLeft2() / newWidth)),
                TypeHelper.toInt(ExtendedMath.roundToEven(channelMask.getTop2() / newHeight)),
                TypeHelper.toInt(ExtendedMath.roundToEven((channelMask.getRight2() - channelMask.getLeft2()) / newWidth)),
                TypeHelper.toInt(ExtendedMath.roundToEven((channelMask.getBottom2() - channelMask.getTop2()) / newHeight)));
        channelMask.setLeft2(newBounds.getLeft());
        channelMask.setRight2(newBounds.getRight());
        channelMask.setTop2(newBounds.getTop());
        channelMask.setBottom2(newBounds.getBottom());

        return newBounds;
    }

    /**
     * Registers the layer with the shared pixel cache under the key manager hash XOR layer hash,
     * then streams the layer's pixels over its bounds into the renderer. A layer without area
     * sends nothing.
     */
    private static void renderLayer(PsdLayer layer, RasterRenderer messageTarget) {
        if (layer.getBounds().hasArea()) {
            PixelCacheManager manager = PixelCacheManager.getInstance();
            manager.addReference(layer, manager.hashCode() ^ layer.hashCode());

            manager.loadPartialPixelsCached(layer, layer.getBounds(), messageTarget);
        }
    }

    /**
     * In renderWithIndexMap this follows renderLayer, so the renderer receives the layer's pixels
     * a second time here. The rectangle is then rotated around the calculator's origin and shifted
     * by offset. It is set before renderIntoCache so that the cached image takes the rotated width
     * and height.
     */
    private static void renderLayerAt(PsdLayer layer, RasterRenderer messageTarget, RotatedBounds boundsCalculator, int rotateFlip, Point2 offset) {
        if (layer.getRectangle().hasArea()) {
            PixelCacheManager manager = PixelCacheManager.getInstance();
            manager.addReference(layer, manager.hashCode() ^ layer.hashCode());
            manager.loadPartialPixelsCached(layer, layer.getBounds(), messageTarget);
            boundsCalculator.setBounds(layer.getRectangle());
            boundsCalculator.rotate(rotateFlip);
            Rectangle2 layerBounds = boundsCalculator.getBounds();
            Rectangle2 newRectangle = new Rectangle2(layerBounds.getLeft() + offset.getX(),
                    layerBounds.getTop() + offset.getY(),
                    layerBounds.getWidth(),
                    layerBounds.getHeight());
            layer.setRectangle(newRectangle);
            renderIntoCache(layer, layer.getWidth(), layer.getHeight(), messageTarget);
        }
    }

    /**
     * On a RuntimeException, the partly built image is disposed and the exception rethrown. On
     * success, the layer takes the image. destImage is reassigned by createProfile, so the disposal
     * targets the latest instance.
     */
    private static void renderIntoCache(PsdLayer layer, int width, int height, RasterRenderer renderer) {
        CompositeRenderContract destImage = null;
        try {
            destImage = new CachedImage(width, height, layer.getPalette(), layer.getMemoryManager());
            destImage = ((CachedImage)destImage).createProfile(layer);
            // Argb32Loader.load drives the copier over the full width x height rectangle, moving
            // renderer output into destImage.
            RegionPixelCopier dataHandler = new RegionPixelCopier(renderer, destImage, width, height);
            Argb32Loader.load(new Rectangle2(0, 0, width, height), dataHandler);
            layer.setResolvedDataLoader(destImage);
        } catch (RuntimeException ex) {
            if (TypeHelper.isInstance(destImage, Disposable.class))
                ((Disposable)destImage).dispose();
            throw ex;
        }
    }

    /**
     * Updates a text layer's matrix for the code about its integer half size; a 101x50 layer
     * pivots at (50,25). The matrix is cloned before editing. rotateFlipLayer calls this before
     * the raster step, so the size here is the old one.
     */
    private static void rotateTransform(PsdLayer layer, int rotateFlip) {
        TextPortion textLayer = TypeHelper.cast(layer, TextPortion.class);
        if (textLayer == null)
            return;

        LayerTransform transform = new LayerTransform(layer.getWidth() / 2, layer.getHeight() / 2);
        double[] unicodeData = textLayer.findUnicodeName();
        transform.setMatrix((double[]) unicodeData.clone());
        transform.setColor(rotateFlip);

        textLayer.setTransform(transform.getTransformed());
    }

    /**
     * Transforms the layer's path resource for the code against the layer's current width and
     * height; a layer without such a resource is skipped.
     */
    private static void applyPathTransform(PsdLayer layer, int rotateFlip) {
        PathResourceBase resource = TypeHelper.cast(layer.findResourceByKey(TypeHelper.typeOf(PathResourceBase.class)), PathResourceBase.class);
        if (resource != null) {
            PathTransformer transformer = new PathTransformer(resource, layer.getWidth(), layer.getHeight());
            transformer.setColor(rotateFlip);
        }
    }

    /**
     * Overload for the cases whose output keeps the source width and height; swapSize is false.
     */
    protected static void renderWithIndexMap(PsdLayer layer, RasterRenderer renderer, int rotateFlip, Function4<Integer, Integer, Integer, Integer, Integer> getIndex, Point2 preserveLocation, Point2 offset) {
        renderWithIndexMap(layer, renderer, rotateFlip, getIndex, preserveLocation, offset, false);
    }

    /**
     * Order matters. The renderer is fed first, the masks are remapped while the layer rectangle
     * is still the old one, and only renderLayerAt rotates and replaces that rectangle. One
     * RotatedBounds anchored at preserveLocation is reused, and each step sets its bounds before
     * rotating.
     */
    private static void renderWithIndexMap(PsdLayer layer, RasterRenderer renderer, int rotateFlip, Function4<Integer, Integer, Integer, Integer, Integer> getIndex, Point2 preserveLocation, Point2 offset, boolean swapSize) {
        renderLayer(layer, renderer);
        RotatedBounds boundsCalculator = new RotatedBounds(preserveLocation.getX(), preserveLocation.getY());
        applyIndexMapToChannels(layer, boundsCalculator, rotateFlip, getIndex, offset, swapSize);
        renderLayerAt(layer, renderer, boundsCalculator, rotateFlip, offset);
    }

    /**
     * Remaps mask bytes with getIndex. For a ChannelHeader, the user mask plane is remapped, its
     * second bounds are replaced by the rotated and shifted ones, and channel -3 is re-encoded.
     * The layer mask plane is then remapped, channel -2 is re-encoded at the output size, and the
     * mask bounds are rotated and shifted. A missing mask or empty data returns before anything
     * changes.
     */
    private static void applyIndexMapToChannels(PsdLayer layer, RotatedBounds boundsCalculator, int rotateFlip, Function4<Integer, Integer, Integer, Integer, Integer> getIndex, Point2 offset, boolean swapSize) {
        ImageHeader mask = layer.getMask();
        if (mask == null || mask.getData().length == 0)
            return;

        int userWidth = 0, userHeight = 0, rotatedUserWidth = 0, rotatedUserHeight = 0;
        ChannelHeader channelMask = TypeHelper.cast(mask, ChannelHeader.class);
        if (channelMask != null) {
            // Single-element arrays carry computeDimensions' four outputs back; their starting
            // values are overwritten.
            int[] targetArray0 = {userWidth};
            int[] targetArray1 = {userHeight};
            int[] targetArray2 = {rotatedUserWidth};
            int[] targetArray3 = {rotatedUserHeight};
            computeDimensions(channelMask.getBounds().getSize(), swapSize, targetArray0, targetArray1, targetArray2, targetArray3);
            userWidth = targetArray0[0];
            userHeight = targetArray1[0];
            rotatedUserWidth = targetArray2[0];
            rotatedUserHeight = targetArray3[0];
            byte[] userData = remapPixels(getIndex, userWidth, userHeight, rotatedUserWidth, rotatedUserHeight, channelMask.getUserMaskData());
            channelMask.setUserMaskData(userData);
            boundsCalculator.setBounds(channelMask.getBounds());
            Rectangle2 newBounds = getLayerBoundsAt(boundsCalculator, rotateFlip, offset);
            channelMask.setBounds2(newBounds);
            replaceChannelData(layer, rotatedUserWidth, rotatedUserHeight, userData, USER_MASK_CHANNEL_ID);
        }

        // The same out-parameter pattern applies here; the user values used to initialise these
        // are replaced by the layer mask's own size.
        int width = userWidth, height = userHeight, newWidth = rotatedUserWidth, newHeight = rotatedUserHeight;
        int[] targetArray0 = {width};
        int[] targetArray1 = {height};
        int[] targetArray2 = {newWidth};
        int[] targetArray3 = {newHeight};
        computeDimensions(mask.toRectangle().getSize(), swapSize, targetArray0, targetArray1, targetArray2, targetArray3);
        width = targetArray0[0];
        height = targetArray1[0];
        newWidth = targetArray2[0];
        newHeight = targetArray3[0];
        byte[] dataA = remapPixels(getIndex, width, height, newWidth, newHeight, mask.getData());
        mask.setData(dataA);
        replaceChannelData(layer, newWidth, newHeight, dataA, LAYER_MASK_CHANNEL_ID);
        boundsCalculator.setBounds(mask.toRectangle());
        Rectangle2 newBounds = getLayerBoundsAt(boundsCalculator, rotateFlip, offset);
        mask.setBounds(newBounds);
    }

    /**
     * Copies the size into width and height and into the rotated pair, exchanging the pair when
     * swapSize is set: a 3x2 size gives a rotated 2x3 with the swap and 3x2 without it.
     */
    private static void computeDimensions(Size2 size, boolean swapSize, int[] width, int[] height, int[] rotatedWidth, int[] rotatedHeight) {
        width[0] = size.getWidth();
        height[0] = size.getHeight();

        if (swapSize) {
            rotatedWidth[0] = size.getHeight();
            rotatedHeight[0] = size.getWidth();
        } else {
            rotatedWidth[0] = size.getWidth();
            rotatedHeight[0] = size.getHeight();
        }
    }

    /**
     * Moves each byte of a width x height plane, row by row, to the index getIndex returns for its
     * x and y given the rotated width and height. The output has the length of data. data must
     * hold at least width*height bytes and every returned index must fall inside the output, or an
     * ArrayIndexOutOfBoundsException is thrown. Output bytes that nothing maps to stay 0.
     */
    private static byte[] remapPixels(Function4<Integer, Integer, Integer, Integer, Integer> getIndex, int width, int height, int rotatedWidth, int rotatedHeight, byte[] data) {
        byte[] rotatedData = new byte[data.length];
        int sourceOffsetY = 0, sourceOffsetX = 0;
        int srcDataPos = 0;

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int newIndex = getIndex.apply(x + sourceOffsetX, y + sourceOffsetY, rotatedWidth, rotatedHeight);
                rotatedData[newIndex] = data[srcDataPos++];
            }
        }
        return rotatedData;
    }

    /**
     * Returns the rotate-flip offset for a single layer by passing the chosen rectangle's right
     * and bottom edges, with the code, to PointTransformer.
     */
    private static Point2 computeOffset(PsdLayer layer, int rotateFlip) {
        ImageHeader mask = layer.getMask();
        ChannelHeader channelMask = TypeHelper.cast(mask, ChannelHeader.class);

        // The user mask bounds take precedence over the layer mask bounds, which take precedence over the layer bounds
        Rectangle2 src = channelMask != null ? channelMask.getBounds() : mask != null ? mask.toRectangle() : layer.getBounds();

        return PointTransformer.transformPoint(src.getRight(), src.getBottom(), rotateFlip);
    }

    /**
     * Shared by both resize entry points: width and height are target pixel sizes, while newWidth
     * and newHeight are old-to-new ratios. Masks and the text matrix are scaled for this.layer
     * only, even when the group branch then resizes every member, and only when both ratios exceed
     * EPSILON in absolute value. Each member gets the same pixel size and is placed by clipBounds.
     */
    private void resizeInternal(int width, int height, double newWidth, double newHeight, int rotateFlip) {
        if (ExtendedMath.abs(newWidth) > EPSILON && ExtendedMath.abs(newHeight) > EPSILON) {
            resizeChannels(this.layer, newWidth, newHeight);
            scaleVectorMask(this.layer, newWidth, newHeight);
        }
        if (this.layerGroup != null && this.layerGroup.getGroupId(this.layer) > 0) {
            short id = this.layerGroup.getGroupId(this.layer);
            PsdLayer[] layers = this.layerGroup.getLayers(id);
            Rectangle2 commonBounds = unionBounds(layers);
            for (PsdLayer layer : layers) {
                if (layer.getBounds().isEmpty()) continue;
                cropLayer(layer, commonBounds);
                resizeWithBounds(layer, width, height, rotateFlip, this.clipBounds);
                applyDefaultEffect(layer);
            }
        } else {
            resizeWithBounds(this.layer, width, height, rotateFlip, this.clipBounds);
        }
    }

    /**
     * Rotates whatever bounds the calculator holds, so setBounds must be called first, then shifts
     * the result by offset. For example, rotated bounds at (0,0) of size 2x3 with offset (5,7)
     * give (5,7,2,3).
     */
    private static Rectangle2 getLayerBoundsAt(RotatedBounds boundsCalculator, int rotateFlip, Point2 offset) {
        boundsCalculator.rotate(rotateFlip);
        Rectangle2 newBounds = boundsCalculator.getBounds();
        newBounds = new Rectangle2(newBounds.getLeft() + offset.getX(),
                newBounds.getTop() + offset.getY(),
                newBounds.getWidth(),
                newBounds.getHeight());

        return newBounds;
    }

    /**
     * Used for codes 4 and 10, with h equal to the source width, so the output stays 3x2: x maps
     * to h-x-1 in the same row. With h 3, (0,0) goes to 2 and (2,1) goes to 0 + 1*3 = 3.
     */
    private static int flipHorizontalIndex(int x, int y, int h, int w) {
        return (h - x - 1) + y * h;
    }

    /**
     * Used for codes 6 and 8, with h the width and w the height, so rows are reversed and columns
     * kept. For 3x2, (0,0) goes to 0 + (2-0-1)*3 = 3 and (1,1) goes to 1.
     */
    private static int rotate90Index(int x, int y, int h, int w) {
        return x + (w - y - 1) * h;
    }

    /**
     * Used for codes 2 and 12; both coordinates are mirrored. For 3x2, (0,0) goes to 2 + 1*3 = 5,
     * the last index, and (2,1) goes to 0.
     */
    private static int rotate180Index(int x, int y, int w, int h) {
        return (w - x - 1) + (h - y - 1) * w;
    }

    /**
     * Used for codes 3 and 13, with w and h the swapped sizes: source y becomes the column and
     * source x the row h-x-1. For a 3x2 source, w is 2 and h is 3, so (0,0) goes to 0 + 2*2 = 4
     * and (2,1) goes to 1.
     */
    private static int rotate270Index(int x, int y, int w, int h) {
        return y + (h - x - 1) * w;
    }

    /**
     * Used for codes 7 and 9, with h the source height and w the source width: the column is h-y-1
     * and the row is w-x-1. For a 3x2 source, (0,0) goes to 1 + 2*2 = 5 and (2,1) goes to 0.
     */
    private static int flipVerticalIndex(int x, int y, int h, int w) {
        return (h - y - 1) + (w - x - 1) * h;
    }

    /**
     * Used for codes 5 and 11, with w the source height: source x becomes the row and y the
     * column. For 3x2 with w 2, (2,1) goes to 1 + 2*2 = 5 and (1,0) goes to 2.
     */
    private static int identityIndex(int x, int y, int w, int h) {
        return y + x * w;
    }

    /**
     * Used for codes 1 and 15, with h the source height: the column is h-y-1 and the row is x. For
     * 3x2 with h 2, (0,0) goes to 1 and (2,1) goes to 0 + 2*2 = 4.
     */
    private static int transposeIndex(int x, int y, int h, int w) {
        return (h - y - 1) + x * h;
    }

}
