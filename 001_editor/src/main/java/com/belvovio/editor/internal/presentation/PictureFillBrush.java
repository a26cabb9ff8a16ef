/*
 * Builds the brush that paints a shape with a picture, either stretched into the shape's frame or
 * tiled. Each constructor resolves the picture and turns its crop percentages into a
 * RectangleTransform. It then picks a resolution and sizes the rendered image to the uncropped
 * extent, obtains a ShapeEntry bitmap and records its cache key and crop bounds. When there is no
 * usable image, a 16x16 placeholder keyed "dummy" is used instead, and dispose frees only that
 * placeholder. In stretch mode the constructors also read alignment, brightness, offset and scale,
 * which computeBounds and the renderer read back through the getters.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ImageBase;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF;
import com.belvovio.editor.internal.c.a.s.internal.imaging.RectangleTransform;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.presentation.internal.imagecache.ShadeModifier;
import com.belvovio.editor.internal.presentation.internal.imagecache.ShapeEntry;
import com.belvovio.editor.internal.presentation.internal.imagecache.ShapeKey;
import com.belvovio.editor.internal.presentation.internal.imaging.ImageResolution;
import com.belvovio.editor.internal.metafile4.Metafile;
import com.belvovio.editor.internal.presentation.internal.runtime.TypeConversions;
import com.belvovio.editor.internal.presentation.internal.util.BiMap;
import com.belvovio.editor.internal.presentation.internal.util.DpiConverter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Holds the rendered fill bitmap plus the geometry a renderer needs to place it; matrix,
 * transform, imageTransform, shapeBounds, resources and bytesPerPixel live in RotatedShapeBase.
 */
final class PictureFillBrush extends RotatedShapeBase implements IDisposable {
    /**
     * Set only in tile mode, true when the tile's transform is the default one; isRotateWithShape
     * returns this field.
     */
    private boolean hasFillFrame;
    /**
     * Starts true in every constructor and is replaced only by the PictureFillFormat-with-effect
     * constructor, from the format's own setting.
     */
    private boolean rotateWithShape;
    private EffectFormat effect;
    private Metafile metafile;
    /**
     * Reset to -1 by every constructor; getImageKey uses it only when it is zero or more, so in
     * the shown code the key always comes from fillKey.
     */
    private int relationIndex;
    /**
     * 1 when the source's picture fill mode is 1 (tile), otherwise 0.
     */
    private int fillMode;
    private PictureFillFormat pictureFill;
    /**
     * Cache key of fillSource2, replaced by the shaded entry's key when a tint is applied, or the
     * literal "dummy" for the placeholder.
     */
    private String fillKey;
    /**
     * Source rectangle produced by cropTo from the bitmap's pixel width and height; applyBounds
     * overwrites it in place.
     */
    private RectangleF bounds;
    /**
     * Offset copied from the fill effects in stretch mode; both getFillMatrix and getDrawMatrix
     * hand out this same instance.
     */
    private final PointF3 fillMatrix;
    /**
     * Begins as a copy of PointF3.One and, in stretch mode, takes the effect list values;
     * computeBounds multiplies the image width and height by its x and y.
     */
    private final PointF3 matrix8;
    /**
     * Zero keeps the image at the frame's top-left; computeBounds handles the values 1 to 8.
     */
    private byte alignment;
    private int brightness;
    private ShapeEntry fillSource2;
    /**
     * Lookup used in stretch mode to turn the fill flags into the stored brightness value.
     */
    private static final BiMap<Integer, Integer> brightnessLevels;

    /**
     * Builds the brush from a PictureFillData, cropping, sizing and fetching the bitmap from the
     * picture; applyShade goes only to the base class.
     */
    public PictureFillBrush(final ShapeContext3 ctx, final PictureFillData filldata, final boolean applyShade) {
        super(ctx, applyShade);
        this.rotateWithShape = true;
        this.relationIndex = -1;
        this.bounds = new RectangleF();
        this.fillMatrix = new PointF3();
        this.matrix8 = PointF3.One.copy();
        this.alignment = 0;
        this.brightness = 0;
        this.bytesPerPixel = 4;
        final PictureSnapshot fillPicture = (PictureSnapshot) filldata.getPicture();
        final PPImage fillImage = (PPImage) fillPicture.getImage();
        if (fillImage != null) {
            // The tile case must run before getSourceSize, because that method reads matrix, so
            // the source size becomes the tile size rather than the shape size.
            if (filldata.getPictureFillMode() == 1) {
                final BoundsF tileRect = filldata.getTileRect().getTile().getBounds();
                final float tileWidth = this.matrix.getWidth() * tileRect.size.width;
                final float tileHeight = this.matrix.getHeight() * tileRect.size.height;
                // Tile location and size are fractions of the frame, so a frame of (10, 20, 200,
                // 100) with a tile at (0.1, 0.2) of size (0.5, 0.5) becomes (30, 40, 100, 50).
                this.matrix = new RectangleF(this.matrix.getX() + tileRect.location.x * this.matrix.getWidth(), this.matrix.getY() + tileRect.location.y * this.matrix.getHeight(), tileWidth, tileHeight);
                this.hasFillFrame = TransformState.isDefault(tileRect.getTransform());
            }
            final RectangleF3 cropRect = filldata.computeCropRectangle().duplicate();
            // Crop values arrive as percentages, so a left crop of 10 becomes the fraction 0.1 on
            // the transform.
            this.transform = new RectangleTransform(cropRect.left / 100.0, cropRect.right / 100.0, cropRect.top / 100.0, cropRect.bottom / 100.0);
            // Only images with binary data get the image's own crop adjustment and a Metafile
            // parsed from those bytes; hasMetafile and the metafile getters depend on this.
            if (fillImage.hasBinaryData()) {
                this.transform = fillImage.applyCrop(cropRect.duplicate(), this.transform);
                this.metafile = new Metafile(fillImage.getBinaryData());
            }
            // Without a render context the resolution defaults to 72; otherwise the context's
            // value is taken as the starting resolution.
            int dpi = (ctx.context == null) ? 72 : ctx.context.getZOrder();
            // An image whose own resolution is lower than the chosen one lowers it to that
            // resolution, so the image is not rendered above its native detail.
            if (fillImage.hasBinaryData() && fillImage.getResolution().getDpi() < dpi) {
                dpi = TypeConversions.toInt(Float.valueOf(fillImage.getResolution().getDpi()), 13);
            }
            final SizeF sourceSize = this.getSourceSize(fillImage, dpi).copy();
            // computeFillSize enlarges the size to the full uncropped image, so that after
            // cropping the visible part still matches the frame.
            final SizeF sourceSize2 = this.computeFillSize(sourceSize.copy(), cropRect.duplicate(), dpi).copy();
            this.fillSource2 = fillPicture.getEffectiveImage(ctx.layoutInfo, sourceSize2.copy(), ctx.context);
            // cropTo receives the real pixel width and height of the returned bitmap, so bounds is
            // expressed in bitmap pixels and not in frame units.
            filldata.cropTo(this.fillSource2.getBitmap().getWidth32(), this.fillSource2.getBitmap().getHeight20()).copyTo(this.bounds);
            this.fillKey = this.fillSource2.getKey();
            this.imageTransform = fillPicture.getImageTransform();
        }
        else {
            // With no image, the placeholder bitmap keeps the getters and computeBounds working
            // with a 16x16 source.
            this.useDummyFill();
        }
        this.relationIndex = -1;
        // Tile mode stores only the mode; alignment, brightness, offset and scale keep their
        // defaults and are read only in stretch mode.
        if (filldata.getPictureFillMode() == 1) {
            this.fillMode = 1;
        }
        else {
            this.fillMode = 0;
            // An alignment of -1 in the data keeps the default of 0 (top-left in computeBounds).
            if (filldata.getAlignment() != -1) {
                this.alignment = filldata.getAlignment();
            }
            // brightnessLevels holds only the flag values 0 to 3 and -1, so the flags are expected
            // to be one of these.
            this.brightness = (int)PictureFillBrush.brightnessLevels.getRight(Integer.valueOf(filldata.getFlags()));
            // copyTo writes into the final fillMatrix and matrix8 instances, so the references
            // returned by the getters stay valid.
            filldata.getEffects().getOffset().copyTo(this.fillMatrix);
            filldata.getEffectList().copyTo(this.matrix8);
        }
    }

    /**
     * Same set-up as the PictureFillData constructor with shade, then optionally swaps the bitmap
     * for a darker or lighter copy chosen by the brightness argument; the rotateWithShape argument
     * goes to the base class while the field stays true.
     */
    public PictureFillBrush(final ShapeContext3 ctx, final PictureFillData filldata, final byte brightness, final EffectFormat effect, final boolean rotateWithShape) {
        super(ctx, rotateWithShape);
        this.rotateWithShape = true;
        this.relationIndex = -1;
        this.bounds = new RectangleF();
        this.fillMatrix = new PointF3();
        this.matrix8 = PointF3.One.copy();
        this.alignment = 0;
        this.brightness = 0;
        this.bytesPerPixel = 4;
        // Stored so that getEffectFormat can return it; constructors without an effect leave it
        // null.
        this.effect = effect;
        final PictureSnapshot fillPicture = (PictureSnapshot) filldata.getPicture();
        final PPImage fillImage = (PPImage) fillPicture.getImage();
        if (fillImage != null) {
            if (filldata.getPictureFillMode() == 1) {
                final BoundsF tileRect = filldata.getTileRect().getTile().getBounds();
                final float tileWidth = this.matrix.getWidth() * tileRect.size.width;
                final float tileHeight = this.matrix.getHeight() * tileRect.size.height;
                this.matrix = new RectangleF(this.matrix.getX() + tileRect.location.x * this.matrix.getWidth(), this.matrix.getY() + tileRect.location.y * this.matrix.getHeight(), tileWidth, tileHeight);
                this.hasFillFrame = TransformState.isDefault(tileRect.getTransform());
            }
            final RectangleF3 cropRect = filldata.computeCropRectangle().duplicate();
            this.transform = new RectangleTransform(cropRect.left / 100.0, cropRect.right / 100.0, cropRect.top / 100.0, cropRect.bottom / 100.0);
            if (fillImage.hasBinaryData()) {
                this.transform = fillImage.applyCrop(cropRect.duplicate(), this.transform);
                this.metafile = new Metafile(fillImage.getBinaryData());
            }
            int dpi = (ctx.context == null) ? 72 : ctx.context.getZOrder();
            if (fillImage.hasBinaryData() && fillImage.getResolution().getDpi() < dpi) {
                dpi = TypeConversions.toInt(Float.valueOf(fillImage.getResolution().getDpi()), 13);
            }
            final SizeF sourceSize = this.getSourceSize(fillImage, dpi).copy();
            final SizeF sourceSize2 = this.computeFillSize(sourceSize.copy(), cropRect.duplicate(), dpi).copy();
            this.fillSource2 = fillPicture.getEffectiveImage(ctx.layoutInfo, sourceSize2.copy(), ctx.context);
            filldata.cropTo(this.fillSource2.getBitmap().getWidth32(), this.fillSource2.getBitmap().getHeight20()).copyTo(this.bounds);
            this.fillKey = this.fillSource2.getKey();
            this.imageTransform = fillPicture.getImageTransform();
        }
        else {
            this.useDummyFill();
        }
        // Darker or lighter variants of the fill image are built once and cached under a shaded key.
        if (this.needsTint(brightness)) {
            // The picture map of this render context acts as the cache for tinted bitmaps, so each
            // shade of an image is built once per context.
            final SlideRenderContext slidectx = ctx.context;
            final ImageBase image = this.getImageData();
            // When the context has no key for this image, no tint is applied and the untinted
            // bitmap and key stay in place.
            ShapeKey key = slidectx.findPictureKey(image);
            if (key != null) {
                int shade = 0;
                // Brightness values 2 and 3 map to the negative shades -6 and -8, and 4 and 5 to
                // the positive shades 6 and 8; needsTint must accept only these, or the default
                // branch throws.
                switch (brightness) {
                    case 2: {
                        shade = -6;
                        break;
                    }
                    case 4: {
                        shade = 6;
                        break;
                    }
                    case 3: {
                        shade = -8;
                        break;
                    }
                    case 5: {
                        shade = 8;
                        break;
                    }
                    default: {
                        throw new InvalidOperationException("Fill source must be darker/lighter");
                    }
                }
                // Combining the image key with the shade gives each shade of the same picture its
                // own cache slot.
                key = ShapeKey.combine(key, new ShadeModifier(shade));
                // The one-element array is the out parameter of tryGetValue; when the key exists,
                // the cached entry is read from it and the pixel work is skipped.
                final ShapeEntry[] entry2 = { null };
                final boolean created = !slidectx.getPictureMap().tryGetValue(key, entry2);
                ShapeEntry entry3 = entry2[0];
                if (created) {
                    // The existing bitmap is reused when the image already is a RasterBitmap;
                    // otherwise a RasterBitmap is built from it before its pixels are read.
                    RasterBitmap bitmap = TypeConversions.asType(image, RasterBitmap.class);
                    if (bitmap == null) {
                        bitmap = new RasterBitmap(image);
                    }
                    final PixelBuffer fill = PixelBuffer.fromImage(bitmap);
                    // Pixels are 4 bytes each; only the three colour channels are scaled.
                    if (shade > 0) {
                        // Positive shades multiply each channel by shade/10 after integer
                        // division, so with shade 6 a value of 200 becomes 200/10*6 = 120; the
                        // result is at most 25*8 = 200, so the byte cast cannot wrap.
                        for (int i = 0; i < fill.getPixels().length; i += 4) {
                            final byte[] pixels = fill.getPixels();
                            final int n = i + 2;
                            pixels[n] = (byte)((pixels[n] & 0xff) / 10 * shade);
                            final byte[] pixels2 = fill.getPixels();
                            final int n2 = i + 1;
                            pixels2[n2] = (byte)((pixels2[n2] & 0xff) / 10 * shade);
                            final byte[] pixels3 = fill.getPixels();
                            final int n3 = i;
                            pixels3[n3] = (byte)((pixels3[n3] & 0xff) / 10 * shade);
                        }
                    }
                    else {
                        // Negative shades scale the distance from white instead: with shade -8, a
                        // channel of 200 becomes 255 - (55/10)*8 = 215 and a channel of 0 becomes
                        // 255 - 25*8 = 55.
                        final int wbright = -shade;
                        for (int j = 0; j < fill.getPixels().length; j += 4) {
                            final byte[] pixels4 = fill.getPixels();
                            final int n4 = j + 2;
                            // The & 0xff turns the signed byte into its 0 to 255 value before the
                            // arithmetic.
                            pixels4[n4] = (byte)(255 - (255 - (fill.getPixels()[j + 2] & 0xff)) / 10 * wbright);
                            final byte[] pixels5 = fill.getPixels();
                            final int n5 = j + 1;
                            pixels5[n5] = (byte)(255 - (255 - (fill.getPixels()[j + 1] & 0xff)) / 10 * wbright);
                            final byte[] pixels6 = fill.getPixels();
                            final int n6 = j;
                            pixels6[n6] = (byte)(255 - (255 - (fill.getPixels()[j] & 0xff)) / 10 * wbright);
                        }
                    }
                    // The new entry is stored under the shaded key, so later brushes for the same
                    // image and shade find it through tryGetValue.
                    entry3 = new ShapeEntry(fill.toImage());
                    slidectx.getPictureMap().put(key, entry3);
                }
                // The fill now points at the tinted entry, and its key replaces the untinted one
                // so renderers tell the two images apart.
                this.fillSource2 = entry3;
                this.fillKey = entry3.getKey();
            }
        }
        this.relationIndex = -1;
        if (filldata.getPictureFillMode() == 1) {
            this.fillMode = 1;
        }
        else {
            this.fillMode = 0;
            if (filldata.getAlignment() != -1) {
                this.alignment = filldata.getAlignment();
            }
            this.brightness = (int)PictureFillBrush.brightnessLevels.getRight(Integer.valueOf(filldata.getFlags()));
            filldata.getEffects().getOffset().copyTo(this.fillMatrix);
            filldata.getEffectList().copyTo(this.matrix8);
        }
    }

    /**
     * Lighter variant for PictureFillData: no metafile, no resolution handling and no image
     * transform, with the render size taken straight from the frame and the crop.
     */
    public PictureFillBrush(final ShapeContext3 ctx, final PictureFillData filldata) {
        super(ctx);
        this.rotateWithShape = true;
        this.relationIndex = -1;
        this.bounds = new RectangleF();
        this.fillMatrix = new PointF3();
        this.matrix8 = PointF3.One.copy();
        this.alignment = 0;
        this.brightness = 0;
        this.bytesPerPixel = 4;
        // Makes the shape path from the context available through getFillColor.
        this.shapeBounds = ctx.formatInfo;
        final PictureSnapshot fillPicture = (PictureSnapshot) filldata.getPicture();
        if (fillPicture.getImage() != null) {
            final RectangleF3 cropRect = filldata.computeCropRectangle().duplicate();
            // The summed opposite crops give the fraction of the image that is cut away; a left
            // crop of 10 and a right crop of 15 give 25, so xscale is 0.75.
            final float right = cropRect.right + cropRect.left;
            final float bottom = cropRect.bottom + cropRect.top;
            // A sum of exactly 100 would make the scale zero and the division below divide by
            // zero, so 0.99 is used in its place.
            final float xscale = (right == 100.0f) ? 0.99f : (1.0f - right / 100.0f);
            final float yscale = (bottom == 100.0f) ? 0.99f : (1.0f - bottom / 100.0f);
            if (filldata.getPictureFillMode() == 1) {
                final BoundsF tileRect = filldata.getTileRect().getTile().getBounds();
                final float tileWidth = this.matrix.getWidth() * tileRect.size.width;
                final float tileHeight = this.matrix.getHeight() * tileRect.size.height;
                this.matrix = new RectangleF(this.matrix.getX() + tileRect.location.x * this.matrix.getWidth(), this.matrix.getY() + tileRect.location.y * this.matrix.getHeight(), tileWidth, tileHeight);
                this.hasFillFrame = TransformState.isDefault(tileRect.getTransform());
            }
            // Dividing the frame size by the visible fraction gives the uncropped size; a frame
            // 150 wide with xscale 0.75 asks for an image 200 wide.
            final PointF3 size = PointF3.One.scale(this.matrix.getWidth() / xscale, this.matrix.getHeight() / yscale).copy();
            this.fillSource2 = fillPicture.getEffectiveImage(ctx.layoutInfo, new SizeF(size.x, size.y), ctx.context);
            filldata.cropTo(this.fillSource2.getBitmap().getWidth32(), this.fillSource2.getBitmap().getHeight20()).copyTo(this.bounds);
            this.fillKey = this.fillSource2.getKey();
            // Here the crop transform is built after the bitmap is fetched, and no image-specific
            // crop adjustment is applied to it.
            this.transform = new RectangleTransform(cropRect.left / 100.0, cropRect.right / 100.0, cropRect.top / 100.0, cropRect.bottom / 100.0);
        }
        else {
            // Same placeholder that useDummyFill creates, including the "dummy" key that dispose
            // checks.
            this.fillSource2 = new ShapeEntry(new RasterBitmap(16, 16));
            this.bounds = new RectangleF(0.0f, 0.0f, 16.0f, 16.0f);
            this.fillKey = "dummy";
        }
        this.relationIndex = -1;
        if (filldata.getPictureFillMode() == 1) {
            this.fillMode = 1;
        }
        else {
            this.fillMode = 0;
            if (filldata.getAlignment() != -1) {
                this.alignment = filldata.getAlignment();
            }
            this.brightness = (int)PictureFillBrush.brightnessLevels.getRight(Integer.valueOf(filldata.getFlags()));
            filldata.getEffects().getOffset().copyTo(this.fillMatrix);
            filldata.getEffectList().copyTo(this.matrix8);
        }
    }

    /**
     * Builds the brush from a PictureFillFormat, loading linked images on demand and rendering
     * through renderEffectiveImage, and keeps the format for getPicture and getPictureFill.
     */
    public PictureFillBrush(final ShapeContext3 ctx, final EffectFormat effect, final PictureFillFormat filldata, final boolean applyShade) {
        super(ctx, applyShade);
        this.rotateWithShape = true;
        this.relationIndex = -1;
        this.bounds = new RectangleF();
        this.fillMatrix = new PointF3();
        this.matrix8 = PointF3.One.copy();
        this.alignment = 0;
        this.brightness = 0;
        // A null format is rejected here, unlike the PictureFillFormat constructor without an
        // effect, which returns early.
        if (filldata == null) {
            throw new ArgumentNullException("pictureFill");
        }
        this.bytesPerPixel = 4;
        this.effect = effect;
        this.shapeBounds = ctx.formatInfo;
        final Picture fillPicture = (Picture) filldata.getPicture();
        final IPresentation slide = fillPicture.getPresentation();
        // A picture that has a link path but no loaded image gets its image loaded from that path
        // through the presentation's image collection before it is used.
        if (!StringHelper.isNullOrEmpty(fillPicture.getLinkPathLong()) && fillPicture.getImage() == null) {
            fillPicture.setImage(((ImageCollection) slide.getImages()).loadImage(fillPicture.getLinkPathLong(), null));
        }
        final PPImage fillImage = (PPImage) fillPicture.getImage();
        // SVG sources are not rendered by this brush; they fall back to the placeholder just like
        // a missing image.
        if (fillImage == null || fillImage.getSourceInfo().isSvg()) {
            this.useDummyFill();
        }
        else {
            // A non-empty SVG link path loads an SVG image and attaches it to the fill image
            // before rendering.
            if (!StringHelper.isNullOrEmpty(fillPicture.getSvgLink().getPath())) {
                fillImage.setSvgImage(((ImageCollection) slide.getImages()).loadSvgImage(fillPicture.getSvgLink().getPath()));
            }
            if (filldata.getPictureFillMode() == 1) {
                final BoundsF tileRect = filldata.getSettings().getTile().getBounds();
                final float tileWidth = this.matrix.getWidth() * tileRect.size.width;
                final float tileHeight = this.matrix.getHeight() * tileRect.size.height;
                this.matrix = new RectangleF(this.matrix.getX() + tileRect.location.x * this.matrix.getWidth(), this.matrix.getY() + tileRect.location.y * this.matrix.getHeight(), tileWidth, tileHeight);
                this.hasFillFrame = TransformState.isDefault(tileRect.getTransform());
            }
            final RectangleF3 cropRect = filldata.getCropRect().duplicate();
            this.transform = new RectangleTransform(cropRect.left / 100.0, cropRect.right / 100.0, cropRect.top / 100.0, cropRect.bottom / 100.0);
            if (fillImage.hasBinaryData()) {
                this.transform = fillImage.applyCrop(cropRect.duplicate(), this.transform);
                this.metafile = new Metafile(fillImage.getBinaryData());
            }
            // A non-empty crop transform tells renderEffectiveImage that the picture is
            // transformed.
            final boolean pictureTransform = !this.transform.isEmpty();
            int dpi = 72;
            // The first assignment of 72 is replaced at once by this value, so the context's value
            // (or 72 without a context) is the starting resolution.
            final int zoom = (ctx.context == null) ? 72 : ctx.context.getZOrder();
            dpi = zoom;
            if (fillImage.hasBinaryData()) {
                final float resolution = fillImage.getResolution().getDpi();
                // Here the image's resolution replaces the chosen one only when it is lower than
                // that and also above 72, so images at 72 or below keep the chosen resolution.
                if (resolution < dpi && resolution > 72.0f) {
                    dpi = TypeConversions.toInt(Float.valueOf(resolution), 13);
                }
            }
            final SizeF sourceSize = this.getSourceSize(fillImage, dpi).copy();
            final SizeF sourceSize2 = this.computeFillSize(sourceSize.copy(), cropRect.duplicate(), dpi).copy();
            // Very small or heavily cropped fills are clamped to at least 1x1, so the render never
            // asks for an empty bitmap.
            if (sourceSize2.getWidth() < 1.0f) {
                sourceSize2.setWidth(1.0f);
            }
            if (sourceSize2.getHeight() < 1.0f) {
                sourceSize2.setHeight(1.0f);
            }
            this.pictureFill = filldata;
            // The pictureTransform flag tells renderEffectiveImage whether the picture carries a
            // crop transform.
            this.fillSource2 = fillPicture.renderEffectiveImage(ctx, sourceSize2.copy(), ctx.context, ctx.slide, pictureTransform);
            // Only this constructor takes rotate-with-shape from the format; isRotateWithShape
            // still reports hasFillFrame and not this field.
            this.rotateWithShape = filldata.isRotateWithShape();
            filldata.cropTo(this.fillSource2.getBitmap().getWidth32(), this.fillSource2.getBitmap().getHeight20()).copyTo(this.bounds);
            this.fillKey = this.fillSource2.getKey();
            // Brushes built from a PictureFillFormat carry no image transform.
            this.imageTransform = null;
        }
        this.relationIndex = -1;
        if (filldata.getPictureFillMode() == 1) {
            this.fillMode = 1;
        }
        else {
            this.fillMode = 0;
            final FillSettings fillSettings = filldata.getSettings();
            if (fillSettings.getAlignment() != -1) {
                this.alignment = fillSettings.getAlignment();
            }
            this.brightness = (int)PictureFillBrush.brightnessLevels.getRight(Integer.valueOf(fillSettings.getFlags()));
            fillSettings.getEffects().getOffset().copyTo(this.fillMatrix);
            fillSettings.getEffectList().copyTo(this.matrix8);
        }
    }

    public PictureFillBrush(final ShapeContext3 ctx, final PictureFillFormat format) {
        // Delegates with applyShade set to false.
        this(ctx, format, false);
    }

    public PictureFillBrush(final ShapeContext3 ctx, final PictureFillFormat filldata, final boolean applyShade) {
        super(ctx, applyShade);
        this.rotateWithShape = true;
        this.relationIndex = -1;
        this.bounds = new RectangleF();
        this.fillMatrix = new PointF3();
        this.matrix8 = PointF3.One.copy();
        this.alignment = 0;
        this.brightness = 0;
        // A null format returns here with no fill source: bytesPerPixel is not set, getImageData
        // and getFillData return null, and fillMode stays 0.
        if (filldata == null) {
            return;
        }
        this.bytesPerPixel = 4;
        final Picture fillPicture = (Picture) filldata.getPicture();
        if (!StringHelper.isNullOrEmpty(fillPicture.getLinkPathLong()) && fillPicture.getImage() == null) {
            fillPicture.setImage(((ImageCollection) fillPicture.getPresentation().getImages()).loadImage(fillPicture.getLinkPathLong(), null));
        }
        // Missing images and SVG sources both take the placeholder path, as in the constructor
        // with an effect.
        if (fillPicture.getImage() == null || ((PPImage) fillPicture.getImage()).getSourceInfo().isSvg()) {
            this.useDummyFill();
        }
        else {
            if (!StringHelper.isNullOrEmpty(fillPicture.getSvgLink().getPath())) {
                fillPicture.getImage().setSvgImage(((ImageCollection) fillPicture.getPresentation().getImages()).loadSvgImage(fillPicture.getSvgLink().getPath()));
            }
            if (filldata.getPictureFillMode() == 1) {
                final BoundsF tileRect = filldata.getSettings().getTile().getBounds();
                final float tileWidth = this.matrix.getWidth() * tileRect.size.width;
                final float tileHeight = this.matrix.getHeight() * tileRect.size.height;
                this.matrix = new RectangleF(this.matrix.getX() + tileRect.location.x * this.matrix.getWidth(), this.matrix.getY() + tileRect.location.y * this.matrix.getHeight(), tileWidth, tileHeight);
                this.hasFillFrame = TransformState.isDefault(tileRect.getTransform());
            }
            final RectangleF3 cropRect = filldata.getCropRect().duplicate();
            this.transform = new RectangleTransform(cropRect.left / 100.0, cropRect.right / 100.0, cropRect.top / 100.0, cropRect.bottom / 100.0);
            final PPImage fillImage = (PPImage)fillPicture.getImage();
            if (fillImage.hasBinaryData()) {
                this.transform = fillImage.applyCrop(cropRect.duplicate(), this.transform);
                this.metafile = new Metafile(fillImage.getBinaryData());
            }
            final boolean pictureTransform = !this.transform.isEmpty();
            int dpi = (ctx.context == null) ? 72 : ctx.context.getZOrder();
            // Unlike the constructor with an effect, this one applies no 72 lower bound, so any
            // image resolution below the chosen one replaces it.
            if (fillImage.hasBinaryData() && fillImage.getResolution().getDpi() < dpi) {
                dpi = TypeConversions.toInt(Float.valueOf(fillImage.getResolution().getDpi()), 13);
            }
            final SizeF sourceSize = this.getSourceSize(fillImage, dpi).copy();
            // The crop rectangle is read again from the format here, rather than reusing the copy
            // made above.
            final SizeF sourceSize2 = this.computeFillSize(sourceSize.copy(), filldata.getCropRect().duplicate(), dpi).copy();
            if (sourceSize2.getWidth() < 1.0f) {
                sourceSize2.setWidth(1.0f);
            }
            if (sourceSize2.getHeight() < 1.0f) {
                sourceSize2.setHeight(1.0f);
            }
            this.pictureFill = filldata;
            this.fillSource2 = fillPicture.renderEffectiveImage(ctx, sourceSize2.copy(), ctx.context, ctx.slide, pictureTransform);
            filldata.cropTo(this.fillSource2.getBitmap().getWidth32(), this.fillSource2.getBitmap().getHeight20()).copyTo(this.bounds);
            this.fillKey = this.fillSource2.getKey();
            this.imageTransform = null;
        }
        this.relationIndex = -1;
        if (filldata.getPictureFillMode() == 1) {
            this.fillMode = 1;
        }
        else {
            this.fillMode = 0;
            final FillSettings fillSettings = filldata.getSettings();
            if (fillSettings.getAlignment() != -1) {
                this.alignment = fillSettings.getAlignment();
            }
            this.brightness = (int)PictureFillBrush.brightnessLevels.getRight(Integer.valueOf(fillSettings.getFlags()));
            fillSettings.getEffects().getOffset().copyTo(this.fillMatrix);
            fillSettings.getEffectList().copyTo(this.matrix8);
        }
    }

    @Override
    public final void dispose() {
        // A brush left without a fill source, or one already disposed, has nothing to release.
        if (this.fillSource2 == null) {
            return;
        }
        // Only the placeholder bitmap is disposed here; other entries are left untouched, such as
        // tinted entries that stay stored in the picture map. After this, getImageData and
        // getFillData return null.
        if (this.fillSource2.isDummy() && "dummy".equals(this.fillKey)) {
            this.fillSource2.getBitmap().dispose();
            this.fillSource2 = null;
        }
    }

    public final EffectFormat getEffectFormat() {
        return this.effect;
    }

    /**
     * Returns the path held in shapeBounds, which some constructors set from ctx.formatInfo; the
     * others leave whatever the base class holds.
     */
    public final GraphicsPath2 getFillColor() {
        return this.shapeBounds;
    }

    /**
     * The crop transform, replaced by the image's own crop adjustment when the image has binary
     * data.
     */
    public final RectangleTransform getRenderTransform() {
        return this.transform;
    }

    public final int getFillMode() {
        return this.fillMode;
    }

    /**
     * When relationIndex is zero or more, the key is that index formatted with the "x" format
     * string; otherwise it is fillKey, which may be "dummy".
     */
    public final String getImageKey() {
        if (this.relationIndex >= 0) {
            return Int32.toStringFormat(this.relationIndex, "x");
        }
        return this.fillKey;
    }

    public final RectangleF getBoundsRect() {
        return this.bounds;
    }

    /**
     * Copies into the existing bounds object, so a rectangle already returned by getBoundsRect
     * sees the new values.
     */
    public final void applyBounds(final RectangleF bounds) {
        bounds.copyTo(this.bounds);
    }

    public final int getBrightness() {
        return this.brightness;
    }

    public final PointF3 getFillMatrix() {
        return this.fillMatrix;
    }

    public final byte getAlignment() {
        return this.alignment;
    }

    /**
     * Returns the same object as getFillMatrix.
     */
    public final PointF3 getDrawMatrix() {
        return this.fillMatrix;
    }

    public final PointF3 getMatrix4() {
        return this.matrix8;
    }

    /**
     * True only for tiled fills whose tile transform is the default one; stretched fills report
     * false.
     */
    public final boolean isRotateWithShape() {
        return this.hasFillFrame;
    }

    /**
     * Only the PictureFillFormat constructors that found a real image set pictureFill, so brushes
     * built from PictureFillData return null here.
     */
    public final Picture getPicture() {
        if (this.pictureFill != null) {
            return (Picture) this.pictureFill.getPicture();
        }
        return null;
    }

    public final byte[] getFillData() {
        if (this.fillSource2 != null) {
            return this.fillSource2.getBytes();
        }
        return null;
    }

    public final ShapeEntry getFillSource2() {
        return this.fillSource2;
    }

    public final PictureFillFormat getPictureFill() {
        return this.pictureFill;
    }

    public final ImageBase getImageData() {
        return (this.fillSource2 != null) ? this.fillSource2.getBitmap() : null;
    }

    public final boolean hasMetafile() {
        return this.metafile != null;
    }

    /**
     * Available only when the image had binary data and a Metafile was built from it; otherwise
     * this throws, so call hasMetafile first.
     */
    public final int getMetafileFormat() {
        if (this.metafile == null) {
            throw new InvalidOperationException("Source image is not a metafile");
        }
        return this.metafile.getType();
    }

    /**
     * Needs fillSource2 to be set, so it cannot run on a brush whose placeholder has been disposed
     * or whose constructor returned early.
     */
    public final RectangleF computeBounds(final float scale) {
        final ImageBase img = this.getImageData();
        float x = this.matrix.getX();
        float y = this.matrix.getY();
        // Pixel size times scale divided by the bitmap's resolution, times the stretch factor; 300
        // pixels wide at a resolution of 96 with scale 72 and factor 1 gives 225.
        float height = this.fillSource2.getBitmap().getHeight20() * scale / ImageResolution.getVertical(this.fillSource2.getBitmap()) * this.matrix8.y;
        float width = this.fillSource2.getBitmap().getWidth32() * scale / ImageResolution.getHorizontal(this.fillSource2.getBitmap()) * this.matrix8.x;
        // Alignments 1, 4 and 7 centre the image horizontally, 2, 5 and 8 align it to the right
        // edge, 3 to 5 centre it vertically and 6 to 8 align it to the bottom; 0 and any other
        // value keep the frame's top-left corner.
        switch (this.alignment) {
            case 1: {
                // Centring 225 units in a frame at left 0 that is 400 wide gives x = 0 + (400 -
                // 225) / 2 = 87.5.
                x = this.matrix.getLeft() + (this.matrix.getWidth() - width) / 2.0f;
                break;
            }
            case 2: {
                x = this.matrix.getRight() - width;
                break;
            }
            case 3: {
                y = this.matrix.getTop() + (this.matrix.getHeight() - height) / 2.0f;
                break;
            }
            case 4: {
                x = this.matrix.getLeft() + (this.matrix.getWidth() - width) / 2.0f;
                y = this.matrix.getTop() + (this.matrix.getHeight() - height) / 2.0f;
                break;
            }
            case 5: {
                x = this.matrix.getRight() - width;
                y = this.matrix.getTop() + (this.matrix.getHeight() - height) / 2.0f;
                break;
            }
            case 6: {
                y = this.matrix.getBottom() - height;
                break;
            }
            case 7: {
                x = this.matrix.getLeft() + (this.matrix.getWidth() - width) / 2.0f;
                y = this.matrix.getBottom() - height;
                break;
            }
            case 8: {
                x = this.matrix.getRight() - width;
                y = this.matrix.getBottom() - height;
                break;
            }
        }
        // The width and height stay as computed, so an image larger than the frame gets a negative
        // offset and spills past it on both sides.
        return new RectangleF(x, y, width, height);
    }

    public final byte[] getMetafileBytes() {
        if (this.metafile == null) {
            throw new InvalidOperationException("Source image is not a metafile");
        }
        return this.metafile.toBytes();
    }

    /**
     * The "dummy" key set here is what dispose uses to recognise a bitmap it may free.
     */
    private void useDummyFill() {
        this.fillSource2 = new ShapeEntry(new RasterBitmap(16, 16));
        this.bounds = new RectangleF(0.0f, 0.0f, 16.0f, 16.0f);
        this.fillKey = "dummy";
    }

    /**
     * Returns the size to render the full image at so that, once the crop is removed, the visible
     * part fills the given size.
     */
    private SizeF computeFillSize(final SizeF imageSize, final RectangleF3 cropRect, final int dpi) {
        final float right = cropRect.right + cropRect.left;
        final float bottom = cropRect.bottom + cropRect.top;
        RectangleF bounds = new RectangleF(0.0f, 0.0f, 1.0f, 1.0f);
        // If either crop sum reaches 101 or more, the size stays at the 1x1 unit rectangle and
        // later steps scale only that.
        if (right < 101.0f && bottom < 101.0f) {
            // Example: with crop sums of 20 and 0 and a 160x90 image, the scales are 0.8 and 1, so
            // the size becomes 200x90.
            final float xscale = (right == 100.0f) ? 0.99f : (1.0f - right / 100.0f);
            final float yscale = (bottom == 100.0f) ? 0.99f : (1.0f - bottom / 100.0f);
            bounds = new RectangleF(0.0f, 0.0f, imageSize.getWidth() / xscale, imageSize.getHeight() / yscale);
        }
        final TransformState transform = new TransformState();
        bounds = transform.transformRect(bounds.copyRect()).copyRect();
        // The crop-adjusted size is converted to the chosen resolution before it is checked
        // against the resource limits.
        final SizeF result = DpiConverter.scaleToDpi(dpi, bounds.getSize().copy()).copy();
        // At low resolutions an oversized result falls back to the unscaled size.
        if (dpi <= 96 && this.resources != null && this.resources.limits != null && result.getWidth() > this.resources.limits.getMaxWidth() && result.getHeight() > this.resources.limits.getMaxHeight()) {
            // This fallback applies only when the base class has resources with limits and both
            // width and height exceed their maximums; one oversized dimension is not enough.
            return bounds.getSize();
        }
        return result;
    }

    /**
     * Uses the image's own width and height only when the resolution is zero; otherwise it returns
     * the size of matrix, which is the tile frame in tile mode.
     */
    private SizeF getSourceSize(final IPPImage image, final int dpi) {
        if (image != null && dpi == 0) {
            return new SizeF(image.getWidth(), image.getHeight());
        }
        return this.matrix.getSize();
    }

    static {
        (brightnessLevels = new BiMap<Integer, Integer>()).add(0, 0);
        // Flag values 0 to 3 map to themselves.
        PictureFillBrush.brightnessLevels.add(1, 1);
        PictureFillBrush.brightnessLevels.add(2, 2);
        PictureFillBrush.brightnessLevels.add(3, 3);
        // A flag of -1 shares the value 0 with flag 0, so no stated flag ends up as the same
        // result as flag 0.
        PictureFillBrush.brightnessLevels.add(-1, 0);
    }
}
