/*
 * Holds a picture's image, link path and image-transform list, and turns them into cached raster
 * entries for slide rendering. The setters and loaders replace this state and bump a local
 * counter, which getVersion adds to the image's and the transform collection's own versions.
 * renderForSlide chooses a render path from the render context, the downscale factors from
 * computeScale and the parent shape's graphics transform. It then looks up or fills both the
 * presentation-level cache and the context's image cache. fitToBounds does the rasterizing and
 * re-encoding, and isIdentity decides whether the transforms have to be applied at all. The static
 * syncRoot lock serializes scaled metafile rendering across all instances.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ImageBase;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.presentation.internal.imagecache.ShapeEntry;
import com.belvovio.editor.internal.presentation.internal.imagecache.ShapeKey;
import com.belvovio.editor.internal.presentation.internal.imagecache.ShapeKeyScaled;
import com.belvovio.editor.internal.presentation.internal.imagecache.ShapeKeySize;
import com.belvovio.editor.internal.presentation.internal.imagecache.ShapeKeyText;
import com.belvovio.editor.internal.c.a.s.internal.imaging.ColorModelRegistry;
import com.belvovio.editor.internal.presentation.internal.metrics.ImageMetrics;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.imaging3.BitmapLock;
import com.belvovio.editor.internal.imaging3.DocumentInfo2;
import com.belvovio.editor.internal.imaging3.EncoderParameterId;
import com.belvovio.editor.internal.imaging3.ImageFile;
import com.belvovio.editor.internal.imaging3.ImageFormat2;
import com.belvovio.editor.internal.imaging3.ResourceArray;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.metafile4.Metafile;
import com.belvovio.editor.internal.imaging.util.ImageUtils;
import com.belvovio.editor.internal.imaging.util.MatrixHelper;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.core.BooleanHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.encoding.TextBuilder2;

import java.util.Iterator;

class PictureState {
    /**
     * Supplied by the constructor and never replaced; only cleared and refilled, and its own
     * version is part of getVersion.
     */
    private final ImageTransformOperationCollection transforms;
    /**
     * Holds the embedded flag that the link-path and image setters read and change.
     */
    private final SlidesPictureInfo linkLock;
    /**
     * Local change counter; getVersion adds it to the image and transform versions, so it is only
     * one part of the reported version.
     */
    private long version;
    private PPImage image;
    private String linkPath;
    
    public final PPImage getImage() {
        return image;
    }
    
    public final void setImage(PPImage value) {
        // Assigning the same instance again changes nothing, not even the version.
        if (ObjectHelper.areSame(image, value)) {
            return;
        }
        
        // Before the image is dropped, its version share is folded into the counter, so the sum
        // reported by getVersion does not fall once the image term becomes zero.
        if (value == null) {
            linkLock.setEmbedded(false);
            version = getVersion();
        }
        
        image = value;
        bumpVersion();
    }
    
    public final String getLinkPath() {
        return linkPath;
    }
    
    public final void setLinkPath(String value) {
        // An equal path is a no-op, so repeated assignment neither clears the image nor bumps the
        // version.
        if (StringHelper.areEqual(value, linkPath)) {
            return;
        }
        
        // Folds the current composite version into the counter before the image may be cleared
        // below, so getVersion does not go backwards.
        version = getVersion();
        
        // A picture that is not embedded depends on its link, so any new path discards the loaded
        // image.
        if (!linkLock.isEmbedded()) {
            image = null;
        } else if (linkPath == null && !StringHelper.isNullOrEmpty(value)) {
            image = null;
            linkLock.setEmbedded(false);
        }
        
        // Normalizes the empty string to null, so "" and null both mean no link; null and
        // non-empty values are stored as given.
        if (value == null || value.length() != 0) {
            linkPath = value;
        } else {
            linkPath = null;
        }
        
        bumpVersion();
    }
    
    /**
     * Gets the link path.
     *
     * @return The link path.
     */
    public final String getLinkPathCopy() {
        return linkPath;
    }
    
    /// <summary>
    /// Sets link path only.
    /// </summary>
    public final void setLinkPathRaw(String value) {
        // Unlike setLinkPath, this only stores the normalized path and bumps the counter; the
        // image and the embedded flag are left alone.
        if (StringHelper.areEqual(value, linkPath)) {
            return;
        }
        
        if (value == null || value.length() != 0) {
            linkPath = value;
        } else {
            linkPath = null;
        }
        
        bumpVersion();
    }
    
    /**
     * Resets all picture properties (except picture lock)
     */
    final void reset() {
        // The embedded flag on linkLock is kept, and only the local counter is bumped.
        linkPath = null;
        image = null;
        transforms.clear();
        bumpVersion();
    }
    
    final void loadFromPicture(Picture pictureData) {
        // Overwrites every field from the source picture without the equality checks and version
        // folding done by the setters.
        linkPath = pictureData.getLinkPathLong();
        image = TypeHelper.asType(pictureData.getImage(), PPImage.class);
        transforms.clear();
        
        // Copies the operation objects themselves into the shared collection; they are not
        // converted.
        Iterator iterator = pictureData.getImageTransform().iterator();
        try {
            while (iterator.hasNext()) {
                ImageTransformOperation transform = (ImageTransformOperation) iterator.next();
                transforms.addOperation(transform);
            }
        } finally {
            // Disposes the iterator only when it implements IDisposable, including when adding an
            // operation throws.
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        
        bumpVersion();
    }
    
    final void loadFromEffectiveData(IPictureEffectiveData data) {
        // A null source leaves the state and its version unchanged.
        if (data == null) {
            return;
        }
        
        linkPath = data.getLinkPathLong();
        // A plain cast, so an image that is not a PPImage throws ClassCastException.
        image = (PPImage) data.getImage();
        transforms.clear();
        
        Iterator iterator = data.getImageTransform().iterator();
        try {
            while (iterator.hasNext()) {
                IEffectEffectiveData effect = (IEffectEffectiveData) iterator.next();
                // Each effective effect is turned into a transform operation by the effect factory
                // before it is added.
                transforms.addOperation(EffectFactory.getInstance().createImageTransform(effect));
            }
        } finally {
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        
        bumpVersion();
    }
    
    /**
     * Returns the entry to draw for this picture at the given size. The method first checks the
     * presentation cache, then takes a native-size fast path, and otherwise derives downscale
     * factors. When both factors are close to 1 it uses the native image, or a 4x-size render for
     * metafiles. When they are not, it uses an image resampled to width/scaleX by height/scaleY.
     * Results are stored in the presentation cache only when the cache level exceeds 1.
     */
    final ShapeEntry renderForSlide(
            ShapeContext3 shapeContext,
            SizeF2 size,
            SlideRenderContext context,
            IBaseSlide slide,
            boolean vector) {
        Matrix2 transform = shapeContext.layoutInfo;
        // The base key is derived from the image digest, so pictures with the same image content
        // share context-cache entries.
        ShapeKey baseKey = ShapeKey.create(image.getDigest());
        // Combines the image's unique id with the transform key, so distinct transform settings
        // give distinct cache keys.
        String transformKey = StringHelper.format(
                "{0}:{1}",
                new Object[]{
                        image.getUniqueId().toString(),
                        transforms.buildKey(slide, (FloatColor) null)
                });
        
        // Identity transforms leave the base key unchanged, so untransformed and
        // identity-transformed pictures share the same cached source.
        if (!isIdentity(transforms)) {
            baseKey = ShapeKey.combine(baseKey, new ShapeKeyText(transformKey));
        }
        
        // transform is passed as null, so no matrix text ends up in this key.
        String cacheKey = buildCacheKey(shapeContext, context, size.copy(), vector, null);
        ShapeKey cacheKeyFixed = ShapeKey.combine(baseKey, new ShapeKeyText(StringHelper.concat(new String[]{transformKey, cacheKey})));
        // Without a slide the level is 1, which fails both the "> 2" lookup and the "> 1" store
        // tests. This keeps every later slide.getPresentation() call on a non-null slide.
        int cacheLevel = slide != null ? ((Presentation) slide.getPresentation()).getImageCacheLevel(cacheKeyFixed) : 1;
        ShapeEntry result = null;
        ShapeEntry[] resultCopy = new ShapeEntry[]{null};
        // Only above level 2 is the presentation cache consulted before rendering; a hit returns
        // at once.
        if (cacheLevel > 2 && ((Presentation) slide.getPresentation()).getImageCache().tryGet(cacheKeyFixed, resultCopy)) {
            result = resultCopy[0];
            return result;
        }
        
        ShapeEntry picData = SlideRenderContext.findPictureData(context, baseKey, image);
        // Native-size path: no context, a NaN rotation angle, or a cropped pass-through image skip
        // scaling entirely. The context == null test comes first, so the later calls on context
        // are never reached with a null context.
        if (context == null || SingleUtils.isNaN(context.getRotationAngle()) || context.isCroppedImage() && ImageUtils.isPassThroughImage(picData.getImage())) {
            result = fitToBounds(context, picData, slide, picData.getImage().getSize().copy());
            if (cacheLevel > 1) {
                Presentation presentation = (Presentation) slide.getPresentation();
                ShapeKey defaultKeyFixed = ShapeKey.create(result.getData());
                presentation.cacheRenderedImage(defaultKeyFixed, cacheKeyFixed, result);
            }
            return result;
        }
        
        double scaleX = 0.0D;
        double scaleY = 0.0D;
        double[] scaleXCopy = new double[]{0.0D};
        double[] scaleYCopy = new double[]{0.0D};
        // Output parameters are passed as one-element arrays and read back right after the call.
        computeScale(picData, context.getRotationAngle(), size.copy(), transform, scaleXCopy, scaleYCopy);
        scaleX = scaleXCopy[0];
        scaleY = scaleYCopy[0];
        ShapeRenderer parentShape = shapeContext.parentShape;
        // The parent-transform correction applies only when the parent graphics has non-zero
        // diagonal elements and both factors exceed 1.
        if (parentShape != null && parentShape.getGraphics().getTransform().getElements()[0] != 0.0F
                && parentShape.getGraphics().getTransform().getElements()[3] != 0.0F && scaleX > 1.0D && scaleY > 1.0D) {
            PointF2[] points = (PointF2[]) ArrayHelper2.unwrap(ArrayHelper2.createInstance(TypeHelper.typeOf(PointF2.class), 2));
            points[0] = new PointF2(1.0F, 0.0F);
            points[1] = new PointF2(0.0F, 1.0F);
            parentShape.getGraphics().getTransform().transformPoints(points);
            // Lengths of the transformed unit vectors give the parent's scale per axis. For
            // example, a uniform parent scale of 2 turns a factor of 8 into 4.
            float scaleXLen = (float) MathHelper.sqrt(points[0].getX() * points[0].getX() + points[0].getY() * points[0].getY());
            float scaleYLen = (float) MathHelper.sqrt(points[1].getX() * points[1].getX() + points[1].getY() * points[1].getY());
            scaleX /= scaleXLen;
            scaleY /= scaleYLen;
            // For SlideShapeRenderer parents and raster images, the factors are further reduced
            // for images whose resolution exceeds 144.
            if (TypeHelper.isInstanceOf(parentShape, SlideShapeRenderer.class) && !ImageUtils.isMetafile(picData.getImage())) {
                int resolution = 144;
                float maximumScalingForWmf = 2.5F;
                float scalingFactor;
                // The divisor is round(resolution / 144), capped at 2.5. At 300 dpi, round(2.08) =
                // 2, so scaleX is halved. At 144 or below, factors under 2.5 are reset to 1.
                if (picData.getImage().getHorizontalResolution() > resolution) {
                    scalingFactor = (float) MathHelper.round(picData.getImage().getHorizontalResolution() / resolution);
                    scalingFactor = scalingFactor > maximumScalingForWmf ? maximumScalingForWmf : scalingFactor;
                    scaleX /= scalingFactor;
                } else if (scaleX < maximumScalingForWmf) {
                    scaleX = 1.0D;
                }
                
                if (picData.getImage().getVerticalResolution() > resolution) {
                    scalingFactor = (float) MathHelper.round(picData.getImage().getVerticalResolution() / resolution);
                    scalingFactor = scalingFactor > maximumScalingForWmf ? maximumScalingForWmf : scalingFactor;
                    scaleY /= scalingFactor;
                } else if (scaleY < maximumScalingForWmf) {
                    scaleY = 1.0D;
                }
            }
        }
        
        ShapeKey key;
        ShapeEntry shapeEntry;
        // Factors within 0.05 of 1 count as "no scaling", so the native-size image is used.
        if (MathHelper.abs(scaleX - 1.0D) < 0.05D && MathHelper.abs(scaleY - 1.0D) < 0.05D) {
            ShapeEntry[] shapeEntryCopy = new ShapeEntry[]{null};
            // The context cache is checked under the base key; on a miss the image is fitted at
            // its native pixel size.
            boolean notFoundScaledVersion = !context.getImageCache().tryGet(baseKey, shapeEntryCopy);
            shapeEntry = shapeEntryCopy[0];
            if (notFoundScaledVersion) {
                shapeEntry = fitToBounds(context, picData, slide, picData.getImage().getSize().copy());
            }
            
            // The native entry is returned for raster images. A metafile is returned as-is only
            // when not in vector mode and the target fits within its pixel size on both axes.
            if (!ImageUtils.isMetafile(picData.getImage()) || !vector && !(size.getWidth() > (float) picData.getImage().getWidth()) && !(size.getHeight() > (float) picData.getImage().getHeight())) {
                if (cacheLevel > 1) {
                    ((Presentation) slide.getPresentation()).cacheRenderedImage(ShapeKey.create(shapeEntry.getData()), cacheKeyFixed, shapeEntry);
                }
                
                return shapeEntry;
            }
            
            // Otherwise a metafile is rendered for the requested size, cached under a key that
            // also includes that size.
            key = ShapeKey.combine(baseKey, new ShapeKeySize(size.getWidth(), size.getHeight()));
            ShapeEntry[] shapeEntryCopy2 = new ShapeEntry[]{null};
            boolean notFoundKey = !context.getImageCache().tryGet(key, shapeEntryCopy2);
            result = shapeEntryCopy2[0];
            if (notFoundKey) {
                // Renders at 4 times the target size in each direction. A 100x50 target, for
                // example, becomes a 400x200 bitmap.
                SizeF2 shapeSize = new SizeF2(size.getWidth() * 4.0F, size.getHeight() * 4.0F);
                ImageBase clonedImage = ImageUtils.renderDataToBitmap(picData.getData(), shapeSize.copy());
                if (!isIdentity(transforms)) {
                    clonedImage = transforms.apply(slide, (RasterBitmap) clonedImage);
                }
                
                result = new ShapeEntry(clonedImage);
                context.getImageCache().put(key, result);
            }
            
            if (cacheLevel > 1) {
                ((Presentation) slide.getPresentation()).cacheRenderedImage(key, cacheKeyFixed, result);
            }
            
            return result;
        } else {
            // The scaled key includes the transform text and both factors.
            key = ShapeKey.combine(baseKey, new ShapeKeyScaled(new ShapeKeyText(transformKey), scaleX, scaleY));
            ShapeEntry[] shapeEntryCopy3 = new ShapeEntry[]{null};
            boolean notFoundScaledKey = !context.getImageCache().tryGet(key, shapeEntryCopy3);
            shapeEntry = shapeEntryCopy3[0];
            if (notFoundScaledKey) {
                // Target pixel size is the source size divided by the factors: a 1000x800 image
                // with factors 8 and 8 gives 125x100.
                Size2 scaledSize = new Size2(
                        TypeHelper.convertToInt(Double.valueOf(MathHelper.round((float) picData.getImage().getWidth() / (float) scaleX)), 14),
                        TypeHelper.convertToInt(Double.valueOf(MathHelper.round((float) picData.getImage().getHeight() / (float) scaleY)), 14));
                ShapeEntry shapeEntry2 = fitToBounds(context, picData, slide, scaledSize.copy());
                ImageBase sourceImage = shapeEntry2.getImage();
                // fitToBounds may return a different size, for instance when it needs no rendering
                // or caps a metafile's area. In that case the image is resampled or re-rendered to
                // the target here.
                if (!sourceImage.getSize().equals(scaledSize.copy())) {
                    if (ImageUtils.isMetafile(shapeEntry2.getImage())) {
                        // The metafile bytes are read from this state's own image rather than from
                        // the cached entry.
                        byte[] metafileData = getImage().getBinaryData();
                        Metafile metafile = new Metafile(metafileData);
                        // Re-scaling based on the header requires metafile type 5, header bounds
                        // width different from the frame width, positive resolutions, and a bounds
                        // width under 2000.
                        boolean shouldScaleImage = metafile.getMetafileType() == 5 && metafile.getHeader().getBoundsWidth() != metafile.getFrame().getWidth() && metafile.getHeader().getResolutionX() > 0.0F && metafile.getHeader().getResolutionY() > 0.0F && metafile.getHeader().getBoundsWidth() < 2000.0F;
                        // With a usable parent transform, the target becomes the shape size times
                        // the parent's absolute diagonal scale.
                        if (parentShape != null && parentShape.getGraphics().getTransform().getElements()[0] != 0.0F
                                && parentShape.getGraphics().getTransform().getElements()[3] != 0.0F && shouldScaleImage) {
                            scaledSize = new Size2(
                                    TypeHelper.convertToInt(Float.valueOf(size.getWidth() * MathHelper.absSingle(parentShape.getGraphics().getTransform().getElements()[0])), 13),
                                    TypeHelper.convertToInt(Float.valueOf(size.getHeight() * MathHelper.absSingle(parentShape.getGraphics().getTransform().getElements()[3])), 13));
                        } else if (!shouldScaleImage) {
                            // Otherwise the header bounds width is converted with the 96 / dpi
                            // ratio and compared with the shape width. When smaller, the render
                            // uses 4x the shape size, else 2x. For example, bounds 500 at 96 dpi
                            // against width 600 gives 0.83, so 4x.
                            float scaleFactor = metafile.getHeader().getBoundsWidth() * 96.0F / metafile.getDpi();
                            if (scaleFactor / size.getWidth() < 1.0F) {
                                scaledSize = new Size2(TypeHelper.convertToInt(Float.valueOf(size.getWidth() * 4.0F), 13), TypeHelper.convertToInt(Float.valueOf(size.getHeight() * 4.0F), 13));
                            } else {
                                scaledSize = new Size2(TypeHelper.convertToInt(Float.valueOf(size.getWidth() * 4.0F / 2.0F), 13), TypeHelper.convertToInt(Float.valueOf(size.getHeight() * 4.0F / 2.0F), 13));
                            }
                        }
                        
                        // SlideShapeRenderer parents get a scale of target/size times 3/4 per axis
                        // (2400/600 gives 3); other parents get 1.
                        SizeF2 scale2 = (TypeHelper.isInstanceOf(parentShape, SlideShapeRenderer.class) ? new SizeF2(((float) scaledSize.getWidth() / size.getWidth() * 3.0F / 4.0F), ((float) scaledSize.getHeight() / size.getHeight() * 3.0F / 4.0F)) : new SizeF2(1.0F, 1.0F)).copy();
                        // Scaled metafile rendering runs under the static lock, so only one
                        // instance renders at a time.
                        synchronized (syncRoot) {
                            RasterBitmap shrinkedBitmap = ImageUtils.renderScaledMetafile(metafileData, parentShape != null && metafile.getMetafileType() == 3 ? parentShape.getGraphics() : null, Size2.toSizeF(scaledSize).copy(), scale2.copy());
                            try {
                                metafileData = ImageUtils.encodeImage((ImageBase) shrinkedBitmap);
                            } finally {
                                if (shrinkedBitmap != null) {
                                    shrinkedBitmap.dispose();
                                }
                            }
                        }
                        
                        // The encoded bitmap is decoded again, and the entry is cached under a key
                        // made from its bytes.
                        sourceImage = ImageUtils.decodeImage(metafileData);
                        shapeEntry2 = new ShapeEntry(sourceImage, metafileData);
                        key = ShapeKey.create(shapeEntry2.getData());
                        context.getImageCache().put(key, shapeEntry2);
                    } else {
                        // Raster path: the source is resampled to the target size.
                        RasterBitmap convertedBitmap = new RasterBitmap(sourceImage, scaledSize.copy());
                        try {
                            byte[] convertedImage;
                            // A JPEG source whose horizontal resolution is no higher than the
                            // resampled bitmap's is re-encoded as JPEG at quality 100; any other
                            // source uses the generic encoder.
                            if (Guid2.areEqual(sourceImage.getImageFormat().getGuid(), ImageFormat2.getJpeg().getGuid()) && sourceImage.getHorizontalResolution() <= convertedBitmap.getHorizontalResolution()) {
                                MemoryStream2 tmp = new MemoryStream2();
                                try {
                                    DocumentInfo2 docInfo = ColorModelRegistry.findEncoder(ImageFormat2.getJpeg());
                                    ResourceArray encoderParams = new ResourceArray();
                                    encoderParams.getItems()[0] = new BitmapLock(EncoderParameterId.QUALITY, 100L);
                                    convertedBitmap.save(tmp, docInfo, encoderParams);
                                    convertedImage = tmp.toArray();
                                } finally {
                                    if (tmp != null) {
                                        tmp.dispose();
                                    }
                                }
                            } else {
                                convertedImage = ImageUtils.encodeImage((ImageBase) convertedBitmap);
                            }
                            
                            sourceImage = ImageUtils.decodeImage(convertedImage);
                            shapeEntry2 = new ShapeEntry(sourceImage, convertedImage);
                            key = ShapeKey.create(shapeEntry2.getData());
                            context.getImageCache().put(key, shapeEntry2);
                        } finally {
                            if (convertedBitmap != null) {
                                convertedBitmap.dispose();
                            }
                        }
                    }
                }
                
                // On a size match the fitted entry is used unchanged.
                shapeEntry = shapeEntry2;
            }
            
            // The presentation cache is filled under the fixed key, with a second key derived from
            // the entry's bytes.
            if (cacheLevel > 1) {
                Presentation presentation = (Presentation) slide.getPresentation();
                ShapeKey scaledKeyFixed = ShapeKey.create(shapeEntry.getData());
                presentation.cacheRenderedImage(scaledKeyFixed, cacheKeyFixed, shapeEntry);
            }
            
            return shapeEntry;
        }
    }
    
    /**
     * Produces an entry for the given pixel size, rasterizing and re-encoding only when
     * needsRendering says so. Every produced entry, and every unrendered entry that has data, goes
     * into the context cache under a key made from its bytes. Without a context nothing is cached.
     */
    private ShapeEntry fitToBounds(
            SlideRenderContext context,
            ShapeEntry entry,
            IBaseSlide slide,
            Size2 size) {
        // The area cap comes from context.getOpacityScale() when a context exists; otherwise
        // 3000000 is used.
        float maxArea = 3000000.0F;
        if (context != null) {
            maxArea = context.getOpacityScale();
        }
        
        if (needsRendering(context, entry.getImage())) {
            Size2 scaledSize = size.copy();
            boolean isScaled = false;
            if (ImageUtils.isMetafile(entry.getImage())) {
                // Only metafiles are capped by area; raster images keep the requested size.
                if ((float) scaledSize.getWidth() * scaledSize.getHeight() > maxArea) {
                    isScaled = true;
                    // Both sides shrink by sqrt(cap / area): 4000x3000 with a 3000000 cap gives a
                    // factor of 0.5 and 2000x1500. Sides are then raised to at least 1.
                    float scalingFactor = (float) MathHelper.sqrt(maxArea / scaledSize.getWidth() / scaledSize.getHeight());
                    scaledSize = new Size2(
                            TypeHelper.convertToInt(Double.valueOf(MathHelper.round(scaledSize.getWidth() * scalingFactor)), 14),
                            TypeHelper.convertToInt(Double.valueOf(MathHelper.round(scaledSize.getHeight() * scalingFactor)), 14));
                    if (scaledSize.getWidth() < 1) {
                        scaledSize.setWidth(1);
                    }
                    
                    if (scaledSize.getHeight() < 1) {
                        scaledSize.setHeight(1);
                    }
                }
            }
            
            RasterBitmap resultBitmap = null;
            // ImageFile images are rendered from their stored bytes when present, otherwise from
            // the image object; other images are resampled.
            if (TypeHelper.isInstanceOf(entry.getImage(), ImageFile.class)) {
                if (entry.hasData()) {
                    resultBitmap = ImageUtils.renderDataToBitmap(entry.getData(), Size2.toSizeF(scaledSize).copy());
                } else {
                    resultBitmap = ImageUtils.renderMetafileToBitmap((ImageFile) entry.getImage(), Size2.toSizeF(scaledSize).copy());
                }
            } else {
                resultBitmap = new RasterBitmap(entry.getImage(), scaledSize.getWidth(), scaledSize.getHeight());
            }
            
            // A capped render keeps the physical size by scaling the resolution with the pixel
            // ratio; 96 dpi at 2000/4000 becomes 48.
            if (isScaled) {
                resultBitmap.setResolution(ImageMetrics.getDpiX(entry.getImage()) * resultBitmap.getWidth() / entry.getImage().getWidth(), ImageMetrics.getDpiY(entry.getImage()) * resultBitmap.getHeight() / entry.getImage().getHeight());
            }
            
            ImageBase imageForConvertion = resultBitmap;
            boolean jpegQuality = false;
            byte[] convertedImage;
            // Applying non-identity transforms forces the generic encoder below, even for JPEG
            // sources.
            if (!isIdentity(transforms)) {
                jpegQuality = true;
                imageForConvertion = transforms.apply(slide, resultBitmap);
            }
            
            // Only untransformed JPEG source data is re-encoded as JPEG at quality 100; everything
            // else uses the generic encoder.
            if (!entry.hasData() || !ImageUtils.isJpegData(entry.getData()) || jpegQuality) {
                convertedImage = ImageUtils.encodeImage(imageForConvertion);
            } else {
                MemoryStream2 tmpMemStr = new MemoryStream2();
                try {
                    DocumentInfo2 docInfo = ColorModelRegistry.findEncoder(ImageFormat2.getJpeg());
                    ResourceArray encoderParams = new ResourceArray();
                    encoderParams.getItems()[0] = new BitmapLock(EncoderParameterId.QUALITY, 100L);
                    imageForConvertion.save(tmpMemStr, docInfo, encoderParams);
                    convertedImage = tmpMemStr.toArray();
                } finally {
                    if (tmpMemStr != null) {
                        tmpMemStr.dispose();
                    }
                }
            }
            
            // The entry holds the decoded copy of the encoded bytes, so the working bitmap can be
            // disposed right after.
            imageForConvertion = ImageUtils.decodeImage(convertedImage);
            resultBitmap.dispose();
            ShapeKey shapeKey = ShapeKey.create(convertedImage);
            entry = new ShapeEntry(imageForConvertion, convertedImage);
            if (context != null) {
                context.getImageCache().put(shapeKey, entry);
            }
        } else if (context != null && entry.hasData()) {
            // No rendering needed: the original entry is still cached under its data key, provided
            // it has data.
            ShapeKey shapeKey = ShapeKey.create(entry.getData());
            context.getImageCache().put(shapeKey, entry);
        }
        
        return entry;
    }
    
    /**
     * True when transforms are not identity or the image needs format conversion. It is also true
     * when rasterization is enabled and the image is not a cropped pass-through image; for
     * metafiles, metafile rasterization must be enabled too.
     */
    private boolean needsRendering(SlideRenderContext context, ImageBase image) {
        boolean render = false;
        if (context != null) {
            render = context.isRasterizationEnabled() && (!context.isCroppedImage() || !ImageUtils.isPassThroughImage(image));
            if (render && ImageUtils.isMetafile(image)) {
                render &= context.isMetafileRasterizationEnabled();
            }
        }
        
        // The transform and conversion checks apply even without a context; a null context only
        // disables the rasterization part.
        return !isIdentity(transforms) || ImageUtils.needsConversion(image) || render;
    }
    
    /**
     * A null or empty collection counts as identity, and so does one in which every operation is a
     * no-op.
     */
    static boolean isIdentity(IImageTransformOperationCollection transforms) {
        if (transforms != null && transforms.size() != 0) {
            int countIdentityTransform = 0;
            Iterator iterator = transforms.iterator();
            try {
                while (iterator.hasNext()) {
                    IImageTransformOperation effect = (IImageTransformOperation) iterator.next();
                    // Only two operation kinds are recognized as no-ops: AlphaModulateFixed at
                    // amount 100, and Luminance with zero brightness and zero contrast. Any other
                    // operation makes the collection non-identity.
                    if (TypeHelper.isInstanceOf(effect, AlphaModulateFixed.class)) {
                        AlphaModulateFixed opacity = TypeHelper.asType(effect, AlphaModulateFixed.class);
                        if (opacity.getAmount() == 100.0F) {
                            ++countIdentityTransform;
                        }
                    } else if (TypeHelper.isInstanceOf(effect, Luminance.class)) {
                        Luminance luminance = TypeHelper.asType(effect, Luminance.class);
                        if (luminance.getBrightnessValue() == 0.0F && luminance.getContrastValue() == 0.0F) {
                            ++countIdentityTransform;
                        }
                    }
                }
            } finally {
                if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
            
            // For example, [alpha 100, luminance 0/0] counts 2 of 2 and is identity, while [alpha
            // 50] counts 0 of 1 and is not.
            return transforms.size() - countIdentityTransform <= 0;
        } else {
            return true;
        }
    }
    
    // Finds the downscale factors (powers of sqrt(2)) that bring the image close to the target size.
    private static void computeScale(ShapeEntry rasterImageData, float rotateAngle, SizeF2 size, Matrix2 transform, double[] scaleX, double[] scaleY) {
        // The resolution bound is floor(max(hRes, vRes) / sqrt 2): 300 dpi gives 212.
        float resolution = (float) MathHelper.floor(MathHelper.max(rasterImageData.getImage().getHorizontalResolution(), rasterImageData.getImage().getVerticalResolution()) / MathHelper.sqrt(2.0D));
        // rotateAngle is capped at that bound, but only when the bound exceeds 72.
        if (resolution > 72.0F && rotateAngle > resolution) {
            rotateAngle = resolution;
        }
        
        // Without a matrix, both per-axis values equal rotateAngle; with one, each is divided by
        // the length of the transformed unit vector.
        float scaleXLen = rotateAngle;
        float scaleYLen = rotateAngle;
        if (transform != null) {
            PointF2[] directions = (PointF2[]) ArrayHelper2.unwrap(ArrayHelper2.createInstance(TypeHelper.typeOf(PointF2.class), 2));
            directions[0] = new PointF2(1.0F, 0.0F);
            directions[1] = new PointF2(0.0F, 1.0F);
            MatrixHelper.transformPoints(transform, directions);
            scaleXLen = (float) (rotateAngle / MathHelper.sqrt(directions[0].getX() * directions[0].getX() + directions[0].getY() * directions[0].getY()));
            scaleYLen = (float) (rotateAngle / MathHelper.sqrt(directions[1].getX() * directions[1].getX() + directions[1].getY() * directions[1].getY()));
        }
        
        // Factors start at 1 and only grow, so the result is never below 1.
        scaleX[0] = 1.0D;
        scaleY[0] = 1.0D;
        Size2 sourceSize = rasterImageData.getImage().getSize().copy();
        // For metafiles, the header size replaces the image's reported size.
        if (ImageUtils.isMetafile(rasterImageData.getImage())) {
            ImageUtils.loadMetafile(rasterImageData.getData()).getMetafileHeader().fillSize(sourceSize);
        }
        
        double step = MathHelper.sqrt(2.0D);
        double eps = 0.0010000000474974513D;
        // Targets are size * axis value / 72 * sqrt 2. Width 100 with value 72 gives 141.4.
        double targetX = size.getWidth() * scaleXLen / 72.0F * step;
        double targetY = size.getHeight() * scaleYLen / 72.0F * step;
        
        // Multiplies by sqrt 2 until the scaled source falls to the target. Source width 1000
        // against 141.4 stops after six steps at about 8, giving 125.
        while (sourceSize.getWidth() / scaleX[0] > targetX - eps) {
            scaleX[0] *= step;
        }
        
        while (sourceSize.getHeight() / scaleY[0] > targetY - eps) {
            scaleY[0] *= step;
        }
        
        // When the factors differ by exactly one step, the larger is lowered to the smaller. Both
        // come from repeated multiplication by the same step, so the exact comparison can match.
        if (scaleX[0] == step * scaleY[0]) {
            scaleX[0] = scaleY[0];
        } else if (scaleY[0] == step * scaleX[0]) {
            scaleY[0] = scaleX[0];
        }
    }
    
    /**
     * Builds a pipe-separated text of everything that affects the rendered result. Size and the
     * vector flag are always written, and the other sections only when their source is non-null.
     */
    static String buildCacheKey(ShapeContext3 shapeContext, SlideRenderContext context, SizeF2 size, boolean vector, Matrix2 transform) {
        TextBuilder2 keyBuilder = new TextBuilder2();
        keyBuilder.append("|");
        keyBuilder.append(size.toString());
        keyBuilder.append("|");
        keyBuilder.append(BooleanHelper.toBooleanString(vector));
        keyBuilder.append("|");
        // The shape section holds the shape type name, the frame bounds, the format-info class
        // name and the parent width and height.
        if (shapeContext != null) {
            keyBuilder.append(EnumFormatter.getName(ShapeType.class, shapeContext.sourceIndex));
            keyBuilder.append("|");
            if (shapeContext.frame != null) {
                keyBuilder.append(((ShapeFrame) shapeContext.frame).getBounds().toString());
                keyBuilder.append("|");
            }
            
            if (shapeContext.formatInfo != null) {
                keyBuilder.append(shapeContext.formatInfo.getClass().getName());
                keyBuilder.append("|");
            }
            
            if (shapeContext.parentShape != null) {
                keyBuilder.append(Int32.toStringValue(shapeContext.parentShape.getWidth()));
                keyBuilder.append("|");
                keyBuilder.append(Int32.toStringValue(shapeContext.parentShape.getHeight()));
                keyBuilder.append("|");
            }
        }
        
        // The context section holds the bounds, the rasterization and hidden flags, the blip
        // index, the opacity scale, the z-order and the rotation angle.
        if (context != null) {
            keyBuilder.append(context.getBounds().toString());
            keyBuilder.append("|");
            keyBuilder.append(BooleanHelper.toBooleanString(context.isRasterizationEnabled()));
            keyBuilder.append("|");
            keyBuilder.append(BooleanHelper.toBooleanString(context.isHidden()));
            keyBuilder.append("|");
            keyBuilder.append(Int32.toStringValue(context.getBlipIndex()));
            keyBuilder.append("|");
            keyBuilder.append(SingleUtils.toString(context.getOpacityScale()));
            keyBuilder.append("|");
            keyBuilder.append(Int32.toStringValue(context.getZOrder()));
            keyBuilder.append("|");
            keyBuilder.append(SingleUtils.toString(context.getRotationAngle()));
            keyBuilder.append("|");
        }
        
        // The matrix text goes last, with no trailing separator.
        if (transform != null) {
            keyBuilder.append(transform.toString());
        }
        
        return keyBuilder.toString();
    }
    
    /**
     * Adds the local counter, the image's change version (0 without an image) and the transform
     * version, each masked to 32 bits. The sum wraps modulo 2^32, so 0xFFFFFFFF plus 2 gives 1.
     */
    public final long getVersion() {
        return ((this.version & 4294967295L) + ((this.image != null ? this.image.getChangeVersion() : 0L) & 4294967295L) & 4294967295L) + (this.transforms.getVersion() & 4294967295L) & 4294967295L;
    }
    
    private void bumpVersion() {
        ++version;
    }
    
    public static boolean statesEqual(PictureState state1, PictureState state2) {
        // Identical references short-circuit to true.
        if (ObjectHelper.areSame(state1, state2)) {
            return true;
        }
        
        // Exactly one null argument makes the states unequal.
        boolean result = state1 != null && state2 != null;
        if (!result) {
            return false;
        }
        
        // Transforms must match in count and, position by position, in equality; order matters.
        if (state1.transforms.size() != state2.transforms.size()) {
            return false;
        } else {
            for (int i = 0; i < state1.transforms.size(); ++i) {
                if (!ObjectHelper.areEqual(state1.transforms.get_Item(i), state2.transforms.get_Item(i))) {
                    return false;
                }
            }
            
            // Link paths and images are compared only after all transforms match.
            result = MiscUtils.equalsObject(state1.getLinkPath(), state2.getLinkPath()) && MiscUtils.equalsObject(state1.image, state2.getImage());
            return result;
        }
    }
    
    /**
     * Keeps the passed collection and picture info by reference, so their changes are seen here.
     */
    PictureState(
            ImageTransformOperationCollection transformOperationCollection,
            SlidesPictureInfo pictureInfo) {
        transforms = transformOperationCollection;
        linkLock = pictureInfo;
        linkPath = null;
    }
    
    /**
     * Shared by all instances; guards only the scaled metafile rendering in renderForSlide.
     */
    private static final Object syncRoot = new Object();
}
