/*
 * Manages a PSD layer whose pixels come from embedded or linked contents. The contents are held by
 * a PsdLinkedContentManager and keyed by the payload identifier of one placed resource in the
 * layer's resource array. refreshIndices runs on every resource change and uses findResources to
 * locate that resource and the array indices of the PlcListBlock and PlacedLayerObject blocks.
 * Most methods go through placedResource and contentManager, so both must be set first:
 * contentManager comes from the containing PsdImage in onLoad or from setLayerHandler. Replacing
 * contents stores the new bytes, and updateImage then fixes the resource version and, for raster
 * images, rescales the transform quads and warps the pixels into the layer. convertEmbedding and
 * its two helpers swap blocks in the resource array to switch between embedded and linked forms.
 */
package com.belvovio.editor.internal.smartobject;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.i.FileStreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.ResolutionSetting;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.c.a.i.VectorImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.PsdImageException;
import com.belvovio.editor.internal.c.a.i.fileformats.png.PngImage;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.curves2.AbstractWarpResource;
import com.belvovio.editor.internal.c.a.i.internal.curves2.CompositeImageOptions;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ExtraImageOptions;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ExternalFileLink;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ImageSettingsHolder;
import com.belvovio.editor.internal.c.a.i.internal.curves2.LinkDataSource;
import com.belvovio.editor.internal.c.a.i.internal.curves2.PlacedLayerObject;
import com.belvovio.editor.internal.c.a.i.internal.curves2.PlcListBlock;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.MeasureUnit;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdImage;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdLinkedContentManager;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.RgbBytePalette;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.layers.LayerBlendingRanges;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.MaskBase;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ResourceBlock;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.LayerGroupManager;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.LayerTransformer;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.RotateFlipTransform;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.PsdChannel;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.PsdLayer;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.PsdPixelLoader;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.psdlayers.LayerResourceCloner;
import com.belvovio.editor.internal.c.a.i.internal.psdlayers.PsdHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.geometry4.PointD2;
import com.belvovio.editor.internal.common.api.imaging.internal.filterfx.FilterFxHolder;
import com.belvovio.editor.internal.c.a.i.internal.imaging2.ImageWarper;
import com.belvovio.editor.internal.c.a.i.internal.imaging2.Quadrilateral;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

/**
 * Smart object PSD layer
 */
public class SmartObjectLayer extends PsdLayer {
    public static final String SmartObjectReplaceError = "You can only replace an embedded smart object layer with an image. Please, convert to embedded one first or use another overload method.";
    public static final String SmartObjectCopyError = "You can only copy an embedded smart object layer. Please, convert to embedded one first.";
    /**
     * Thrown by convertEmbedding and switchPlacedState when the resource kind does not match the
     * recorded indices.
     */
    public static final String WrongResourceMessage = "Wrong placed resource or indices";

    /**
     * Thrown by validateResources when neither block exists, or when a PlcListBlock sits beside a
     * PlacedLayerObject that is also ExtraImageOptions.
     */
    public static final String NoResourceMessage = "No placed or smart object resource is found.";
    public static final String BothResourcesMessage = "Both placed and smart embedded object resources is found.";

    /**
     * Null until onLoad or setLayerHandler runs; every content method dereferences it.
     */
    private PsdLinkedContentManager contentManager;
    /**
     * Holds the PlacedLayerObject if one exists, otherwise the PlcListBlock. convertEmbedding and
     * its helpers reassign it when they swap blocks.
     */
    private AbstractWarpResource placedResource;
    /**
     * Array positions in getResources() of the PlcListBlock (placedIndex) and the
     * PlacedLayerObject (smartIndex); -1 means the block is absent.
     */
    private int placedIndex = -1;
    private int smartIndex = -1;
    /**
     * Built lazily by findInfoResource and cached once a PlacedLayerObject is found.
     */
    private FilterFxHolder fxHolder;

    /**
     * Each block's owner is set to this header before the array is installed. A null array skips
     * that loop but still reaches setResources. The transformer is created last, bound to this
     * layer and the group manager.
     */
    public SmartObjectLayer(PsdHeader psdHeader, IColorPalette colorPalette, LayerGroupManager layerGroupManager, ResourceBlock[] resourceBlocks) {
        this(psdHeader, colorPalette);
        if (resourceBlocks != null) {
            for (ResourceBlock resourceBlock : resourceBlocks) {
                resourceBlock.setOwner(psdHeader);
            }
        }
        setResources(resourceBlocks);
        setTransformer(new LayerTransformer(this, layerGroupManager));
    }

    /**
     * Sets header, palette and a pixel loader tied to both, but no resources or transformer; the
     * public constructor adds those.
     */
    private SmartObjectLayer(PsdHeader psdHeader, IColorPalette colorPalette) {
        setHeader(psdHeader);
        setPalette(colorPalette);
        setPixelLoader(new PsdPixelLoader(this, colorPalette, psdHeader));
    }

    /**
     * Gives the placed resource's bounds, which applyTransformation uses as the old content size
     * to scale against.
     */
    public final Rectangle resizeChannels() {
        return placedResource.getBounds();
    }

    public final void setLayerBounds(Rectangle bounds) {
        placedResource.setBounds(bounds);
    }

    /**
     * Returns the link data source the manager holds for the current payload.
     */
    public final LinkDataSource flushInfo() {
        return contentManager.tryGetItem(placedResource.getPayload());
    }

    public final void setLayerData(LinkDataSource data) {
        contentManager.putItem(data);
    }

    /**
     * Gives a SmartObjectType value: 0 embedded, 1 available linked, 2 unavailable linked, 3
     * library link. replaceContents, findGroupResource and linkToFile branch on it.
     */
    public final int syncPosition() {
        Guid2 payload = placedResource.getPayload();
        return contentManager.getContentState(payload);

    }

    public final byte[] findIndexResource() {
        return readContents();
    }

    /**
     * Set file contents but does not update image from contents
     */
    public final void setContentBytes(byte[] contents) {
        writeContents(contents);
    }

    public final void setLayerHandler(PsdLinkedContentManager manager) {
        this.contentManager = manager;
    }

    /**
     * Returns NonAffineTransformMatrix for the PlLd resource, otherwise throws NotSupportedException
     */
    public final Quadrilateral findTimestampResource() {
        // Only a PlacedLayerObject carries the non-affine quad; a PlcListBlock-only layer reaches
        // the exception. Because of this, drawRasterImage and applyTransformation also throw for
        // such layers.
        PlacedLayerObject placed = TypeHelper.tryCast(placedResource, PlacedLayerObject.class);
        if (placed != null) {
            double[] quad = placed.checkBoundTypes();
            return new Quadrilateral(quad);
        } else {
            throw new NotSupportedException("The outdated PlLd resource does not contain NonAffineTransformMatrix. Consider upgrading it.");
        }
    }

    /**
     * Sets NonAffineTransformMatrix for the PlLd resource, otherwise throws NotSupportedException
     */
    public final void setTransformMatrix(Quadrilateral quadrilateral) {
        PlacedLayerObject placed = TypeHelper.tryCast(placedResource, PlacedLayerObject.class);
        if (placed == null) {
            throw new NotSupportedException("The outdated PlLd resource does not contain NonAffineTransformMatrix. Consider upgrading it.");
        }

        placed.setNonAffineValues(quadrilateral.toArray());
    }

    public final Quadrilateral findOpacityResource() {
        // Uses the coefficients every AbstractWarpResource holds, so unlike findTimestampResource
        // this works for both block kinds.
        double[] quad = placedResource.getCoefficients();
        return new Quadrilateral(quad);
    }

    public final void setPlacedTransform(Quadrilateral quadrilateral) {
        placedResource.setCoefficients(quadrilateral.toArray());
    }

    public final AbstractWarpResource findNameResource() {
        return placedResource;
    }

    public final FilterFxHolder findInfoResource() {
        if (fxHolder == null) {
            // findResource fills the one-element array. If nothing is found, fxHolder stays null,
            // null is returned, and the search repeats on the next call.
            PlacedLayerObject[] info = {null};
            if (findResource(PlacedLayerObject.class, info)) {
                fxHolder = new FilterFxHolder(info[0]);
            }
        }

        return fxHolder;
    }

    /**
     * Saves its smart object layer linked or embedded contents to a file
     *
     * @param outPath file name to save contents
     */
    public final void saveToFile(String outPath) {
        // The contents are read before the output file is created, and the stream is closed even
        // when the write throws.
        byte[] content = findIndexResource();
        FileStreamContainer sw = FileStreamContainer.createFileStream(outPath, false);
        try {
            sw.write(content);
        } finally {
            sw.close();
        }
    }

    /**
     * Loads embedded or linked contents to a special Image object
     *
     * @param options Options to use
     * @return Vector or raster Image object
     */
    public final Image loadImage(LoadOptions options) {
        Guid2 payload = placedResource.getPayload();
        // Options may be null, as createHeader passes.
        return contentManager.loadImage(payload, options);
    }

    /**
     * Replaces embedded contents with the image
     *
     * @param image New contents
     */
    public final void replaceContents(Image image) {
        replaceContents(image, null);
    }

    /**
     * Replaces embedded contents with the image
     *
     * @param image      New contents
     * @param dpiOptions DPI settings
     */
    public final void replaceContents(Image image, ResolutionSetting dpiOptions) {
        // Only embedded contents (state 0) can be replaced this way; linked states throw.
        if (syncPosition() != SmartObjectType.EMBEDDED) {
            throw new PsdImageException(SmartObjectReplaceError);
        } else {
            // The image is encoded into memory and those bytes become the stored contents. The
            // stream is disposed even on failure, and updated=false makes updateImage rescale the
            // transform to the new image size.
            MemoryStream stream = new MemoryStream();
            try {
                image.saveToStream(stream);
                writeContents(stream.toArray());
            } finally {
                stream.dispose();
            }

            updateImage(image, dpiOptions, false);
        }
    }

    /**
     * Replaces the contents with the image in a file and links the layer to that file
     *
     * @param path       Path to a new image
     * @param dpiOptions DPI settings
     */
    public final void replaceFromFile(String path, ResolutionSetting dpiOptions) {
        PsdLinkedContentManager manager = findHandler();
        // Without a PsdImage container, the call returns silently and nothing changes.
        if (manager == null) {
            return;
        }

        Guid2 link = manager.addLinkFromFile(placedResource, path);
        // The returned link identifier is overwritten from the layer's current payload before the
        // image is loaded through it.
        link.copyFrom(placedResource.getPayload());
        Image image = manager.loadImage(link, null);
        // If the image cannot be loaded, the method returns before the pixels or resource blocks
        // are touched.
        if (image == null) {
            return;
        }

        try {
            // The pixels are redrawn before the resource blocks are switched to linked form. The
            // image is closed even if either step throws.
            updateImage(image, dpiOptions, false);
            convertEmbedding(false);
        } finally {
            image.close();
        }
    }

    /**
     * Replaces the contents with the image in a file and links the layer to that file
     *
     * @param path Path to a new image
     */
    public final void replaceFromFile(String path) {
        replaceFromFile(path, null);
    }

    /**
     * Converts linked smart object to the embedded one
     */
    public final void findGroupResource() {
        // Of the states 0 to 3, only 1 (available linked) reaches the default branch; any other
        // number does too. The linked bytes are copied into the manager under a new payload, the
        // resource points at it, and convertEmbedding(true) swaps the blocks.
        switch (syncPosition()) {
            case 2:
                throw new PsdImageException("Cannot embed the linked smart object because its file is unavailable.");

            case 3:
                throw new NotSupportedException("Embedding the smart object that links to a graphic library is not supported.");

            case 0:
                throw new NotSupportedException("The smart object is already embedded.");

            default:
                byte[] contents = readContents();
                Guid2 payload = contentManager.replaceContents(placedResource.getPayload(), contents);
                placedResource.setPayload(payload);
                convertEmbedding(true);
                break;
        }
    }

    /**
     * Converts embedded smart object into one linked to the specified file
     *
     * @param outPath file to save the contents to and link
     */
    public final void linkToFile(String outPath) {
        // Only state 0, or a number outside 1 to 3, reaches the default branch. The file is
        // written before the manager is looked up, so it is still written when there is no
        // PsdImage container.
        switch (syncPosition()) {
            case 1:
            case 2:
                throw new NotSupportedException("The smart object is already linked to a file.");

            case 3:
                throw new NotSupportedException("The smart object is already linked to a graphic library.");

            default:
                saveToFile(outPath);
                PsdLinkedContentManager manager = findHandler();
                if (manager == null) {
                    return;
                }

                Guid2 link = manager.addLinkFromFile(placedResource, outPath);
                // The resource now refers to the file link instead of the embedded payload, and
                // the blocks are switched to linked form.
                placedResource.setPayload(link);
                convertEmbedding(false);
                return;
        }
    }

    /**
     * Replaces linked contents with the image from the file
     *
     * @param imagePath new image path
     */
    public final void replaceLinkedFile(String imagePath) {
        LinkDataSource ld = contentManager.tryGetItem(placedResource.getPayload());
        // Allowed only when the current data source is an ExternalFileLink; every other source
        // throws.
        if (TypeHelper.isInstance(ld, ExternalFileLink.class)) {
            replaceFromFile(imagePath);
        } else {
            throw new PsdImageException("Use ReplaceContents to change embedded smart layer to linked instead.");
        }
    }

    /**
     * Loads the contents and redraws the layer pixels from them; failures are ignored
     */
    public final void createHeader() {
        // Loads with default options and redraws with updated=true, so the quads and bounds stay
        // as they are and only the pixels are re-warped. Any RuntimeException is swallowed, which
        // leaves the previous pixels.
        try {
            Image image = loadImage(null);
            try {
                updateImage(image, null, true);
            } finally {
                if (image != null) {
                    image.dispose();
                }
            }
        } catch (RuntimeException ignored) {
        }
    }

    public final SmartObjectLayer copyLayer() {
        return contentManager.copySmartObjectLayer(this);
    }

    /**
     * Copies the layer and inserts the copy after it in the same container
     *
     * @return The new smart object layer
     */
    public final SmartObjectLayer copyToContainer() {
        // The cast requires a PsdImage container. The header, palette and resource blocks are
        // copied, so the new layer shares none of them, and the public constructor re-owns the
        // cloned blocks to the new header.
        PsdImage container = (PsdImage) this.getContainer();
        LayerGroupManager groupManager = container.getLayerStructure().getGroupManager();

        PsdHeader header = getHeader().copy();
        RgbBytePalette palette = RgbBytePalette.fromPalette(getPalette());
        ResourceBlock[] resources = LayerResourceCloner.cloneResources(getResources());

        SmartObjectLayer copy = new SmartObjectLayer(header, palette, groupManager, resources);

        // Copies geometry, blend settings, channels, mask and blending ranges. Names get a suffix,
        // so "Logo" becomes "Logo copy", and the copy starts not dirty.
        copy.setRectangle(getRectangle());
        copy.setKey(getKey());
        copy.setOpacity(getOpacity());
        copy.setClipping(getClipping());
        copy.setFlags(getFlags());
        copy.setExtraFlags(getExtraFlags());
        copy.setChannels(PsdChannel.copyArray(getChannels()));
        copy.setMask(MaskBase.copyOf(getMask()));
        copy.setBlendingRanges(LayerBlendingRanges.copyOf(getBlendingRanges()));
        copy.setName(StringHelper.concat(getName(), " copy"));
        copy.setDisplayName(StringHelper.concat(getDisplayName(), " copy"));
        copy.setDirty(false);

        // The copy is placed directly after this layer in the same container.
        container.insertLayerAfter(this, copy);
        return copy;
    }

    /**
     * Rotates the layer
     *
     * @param degree The rotation degree
     * @param flip   The rotation flip
     * @param c      The fill color
     */
    @Override
    public void rotate(float degree, boolean flip, Color c) {
        // The public constructor always installs a transformer; rotateLayer is used only when it
        // is null.
        if (this.getTransformer() != null) {
            this.getTransformer().rotate(degree, flip, c);
        } else {
            rotateLayer(degree, flip, c);
        }
    }


    /**
     * Crops the layer
     *
     * @param rectangle The rectangle data
     */
    @Override
    public void crop(Rectangle rectangle) {
        // Follows the same rule as rotate: the transformer if present, else cropLayer.
        if (this.getTransformer() != null) {
            this.getTransformer().crop(rectangle);
        } else {
            cropLayer(rectangle);
        }
    }


    /**
     * Finds the placed and smart object resources and their indices
     *
     * @param resources   layer resources to search
     * @param placedIndex receives the index of the placed resource, or -1
     * @param smartIndex  receives the index of the smart object resource, or -1
     */
    public static AbstractWarpResource findResources(ResourceBlock[] resources, int[] placedIndex, int[] smartIndex) {
        // Both out-slots are reset first, so values passed in are ignored.
        placedIndex[0] = -1;
        smartIndex[0] = -1;
        PlcListBlock plc = null;
        PlacedLayerObject plLd = null;
        for (int index = 0; index < resources.length; ++index) {
            ResourceBlock resource = resources[index];
            // Blocks that are not AbstractWarpResource are skipped. Every other warp block that is
            // not a PlacedLayerObject must be a PlcListBlock, or the cast throws.
            AbstractWarpResource warpResource = TypeHelper.tryCast(resource, AbstractWarpResource.class);
            if (warpResource == null) {
                continue;
            }

            PlacedLayerObject newPlLd = TypeHelper.tryCast(resource, PlacedLayerObject.class);
            if (newPlLd != null) {
                plLd = newPlLd;
                // A later block of the same kind replaces an earlier one until both kinds are
                // seen. For [other, PlcListBlock, PlacedLayerObject] this gives placedIndex 1,
                // smartIndex 2, and the PlacedLayerObject is returned.
                smartIndex[0] = index;
            } else {
                plc = (PlcListBlock) warpResource;
                placedIndex[0] = index;
            }

            // The search stops at the first point where both kinds have been found.
            if ((plc != null) && (plLd != null)) {
                break;
            }
        }

        validateResources(plLd, plc);
        // A PlacedLayerObject takes priority as the layer's placed resource.
        return (plLd == null) ? plc : plLd;
    }


    public final void updateImage(Image image, ResolutionSetting dpiOptions, boolean updated) {
        // A non-raster image sets the version to 1 if it is a VectorImage and 0 otherwise, unless
        // the version is already 3. A raster image raises version 0 or 1 to 2 and keeps any other
        // version, then its pixels are drawn.
        int version = placedResource.getVersion();
        RasterImage ri = TypeHelper.tryCast(image, RasterImage.class);
        if (ri == null) {
            if (version != 3) {
                version = TypeHelper.isInstance(image, VectorImage.class) ? 1 : 0;
                placedResource.setVersion(version);
            }
        } else {
            if (version == 0 || version == 1) {
                placedResource.setVersion(2);
            }
            drawRasterImage(ri, dpiOptions, updated);
        }
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // Resolves the manager only after base loading has attached the layer to its container.
        contentManager = findHandler();
    }

    @Override
    public void onResourcesChanged() {
        super.onResourcesChanged();
        // Re-runs the lookup so placedResource and both indices match the new array. It throws if
        // neither block is present.
        refreshIndices();
    }

    public final void setSmartObjectDescriptor(Guid2 descriptor) {
        placedResource.setPayload(descriptor);
    }

    /**
     * @param isEmbedding true to embed linked contents, false to link embedded contents
     */
    public final void convertEmbedding(boolean isEmbedding) {
        // Before converting, the kinds and indices must agree. A PlcListBlock needs placedIndex
        // set and no smart block; an ExtraImageOptions needs smartIndex set and no placed block.
        boolean isEmbedded = TypeHelper.isInstance(placedResource, ExtraImageOptions.class);
        boolean isPlaced = TypeHelper.isInstance(placedResource, PlcListBlock.class);
        if (isPlaced && (smartIndex >= 0 || placedIndex < 0) || (isEmbedded && (smartIndex < 0 || placedIndex >= 0))) {
            throw new PsdImageException(WrongResourceMessage);
        }

        // An ExtraImageOptions resource that is asked to link is left as it is.
        if (isEmbedded && !isEmbedding) {
            return;
        }

        // Wraps the current resource so the helpers can produce converted copies of its settings.
        ImageSettingsHolder holder = new ImageSettingsHolder(placedResource);
        if (isPlaced) {
            switchSmartState(isEmbedding, holder);
        } else if (isEmbedded) {
            // Embedding from ExtraImageOptions puts composite options into the same slot and
            // appends a new PlcListBlock.
            CompositeImageOptions composite = holder.copyCompositeOptions();
            PlcListBlock plc = holder.toSaveOptions();
            getResources()[smartIndex] = composite;
            addResource(plc);
            placedResource = composite;
        } else {
            // Any other resource kind, which includes CompositeImageOptions, goes to
            // switchPlacedState.
            switchPlacedState(isEmbedding, holder);
        }
    }


    private static void validateResources(PlacedLayerObject plLd, PlcListBlock plc) {
        // Throws when neither block exists. Both may exist only when the PlacedLayerObject is not
        // an ExtraImageOptions.
        if (plLd == null) {
            if (plc == null) {
                throw new PsdImageException(NoResourceMessage);
            }
        } else if ((plc != null) && TypeHelper.isInstance(plLd, ExtraImageOptions.class)) {
            throw new PsdImageException(BothResourcesMessage);
        }
    }


    private static ResolutionSetting createResolution(RasterImage image) {
        // Starts from the image's own horizontal and vertical resolution.
        ResolutionSetting res = new ResolutionSetting();
        res.setHorizontalResolution(image.getHorizontalResolution());
        res.setVerticalResolution(image.getVerticalResolution());

        boolean isFixedDpiFormat = image.getFileFormat() == 4L;
        // A PNG axis whose stored resolution has an absolute value below Float.MIN_VALUE, which
        // means exactly zero, counts as missing. Each axis is checked on its own: stored
        // horizontal 0 and vertical 96 gives horizontal 72, while vertical keeps the image's
        // reported value.
        PngImage png = TypeHelper.tryCast(image, PngImage.class);

        // File format 4, or PNG without a stored resolution, falls back to 72 DPI
        if (isFixedDpiFormat || png != null && MathUtils.abs(png.getResolutionData().getHorizontal()) < Float.MIN_VALUE) {
            res.setHorizontalResolution(72);
        }

        if (isFixedDpiFormat || png != null && MathUtils.abs(png.getResolutionData().getVertical()) < Float.MIN_VALUE) {
            res.setVerticalResolution(72);
        }

        return res;
    }


    private void drawRasterImage(RasterImage ri, ResolutionSetting resolution, boolean updated) {
        // With updated=false, the DPI (from the image when not given) rescales the quads and
        // bounds before drawing. With updated=true, only the pixels are redrawn.
        if (!updated) {
            if (resolution == null) {
                resolution = createResolution(ri);
            }

            PointD2 scalingFactor = computeScale(resolution);
            applyTransformation(ri.getSize(), scalingFactor);
        }

        int[] pixels = ri.loadArgb32Pixels(ri.getBounds());
        // The non-affine quad is offset by the layer's top-left location, so it lines up with the
        // layer's own pixel buffer before warping.
        Quadrilateral outQuad = Quadrilateral.untranslate(findTimestampResource(), Point.to_PointF(getRectangle().getLocation()));
        // The target buffer has one int per layer pixel, and the warped result is saved over the
        // whole layer bounds.
        int[] trg = new int[getWidth() * getHeight()];

        ImageWarper warper = new ImageWarper(pixels, ri.getSize(), outQuad);
        warper.transform(trg, getSize());
        saveArgb32Pixels(getBounds(), trg);
    }

    private void applyTransformation(Size size, PointD2 scaling) {
        // The DPI scale is multiplied by old content size over new image size. Bounds of 200×100
        // with a 400×200 image and DPI scale 1 give 0.5 on each axis.
        scaling = PointD2.multiply(scaling, new PointD2((double) resizeChannels().getWidth() / size.getWidth(), (double) resizeChannels().getHeight() / size.getHeight()));

        // Both quads are scaled about the same point, taken from the non-affine quad's
        // getIntersection.
        PointD2 p = findTimestampResource().getIntersection();
        RotateFlipTransform transform = new RotateFlipTransform(p.getX(), p.getY());
        transform.copyBaseQuadTo(findOpacityResource());
        transform.scale(scaling.getX(), scaling.getY(), 0);
        setPlacedTransform(transform.getTransformedQuad());

        transform.copyBaseQuadTo(findTimestampResource());
        transform.scale(scaling.getX(), scaling.getY(), 0);
        setTransformMatrix(transform.getTransformedQuad());
        // The layer rectangle comes from the scaled quad's rounded minimum and size. For example,
        // a minimum x of 10.6 becomes 11.
        double x = findTimestampResource().getMinX(), y = findTimestampResource().getMinY();
        int xx = TypeHelper.toInt(MathUtils.round(findTimestampResource().getWidth()));
        int yy = TypeHelper.toInt(MathUtils.round(findTimestampResource().getHeight()));
        int x1 = TypeHelper.toInt(MathUtils.round(x));
        int y1 = TypeHelper.toInt(MathUtils.round(y));
        setRectangle(new Rectangle(x1, y1, xx, yy));
        // The resource bounds are updated only after the ratio above has read the old ones. This
        // records the new content size, so a later update with the same size gives a ratio of 1.
        setLayerBounds(new Rectangle(0, 0, size.getWidth(), size.getHeight()));
        PlacedLayerObject placedObject = TypeHelper.tryCast(placedResource, PlacedLayerObject.class);
        if (placedObject != null) {
            placedObject.setWidth((double) size.getWidth());
            placedObject.setHeight((double) size.getHeight());
        }
    }

    private PointD2 computeScale(ResolutionSetting setting) {
        PlacedLayerObject placed = TypeHelper.tryCast(placedResource, PlacedLayerObject.class);
        // A PlcListBlock has no stored resolution, so the scale is 1 on both axes.
        if (placed == null) {
            return new PointD2(1.0, 1.0);
        } else if (placed.getResultFlag() != 592606060) {
            throw new NotSupportedException(StringHelper.concat(MeasureUnit.toString(MeasureUnit.class, placed.getResultFlag()), " is not supported."));
        } else {
            double res = placed.getResult();
            // Scale is the target DPI divided by the stored resolution, rounded to 6 decimals. For
            // example, 144 over 72 gives 2.0.
            return new PointD2(MathUtils.roundTo(setting.getHorizontalResolution() / res, 6), MathUtils.roundTo(setting.getVerticalResolution() / res, 6));
        }
    }


    private void switchPlacedState(boolean smart, ImageSettingsHolder options) {
        if (smart) {
            // Embedding requires both blocks present and the resource to be CompositeImageOptions.
            // The PlcListBlock slot is then overwritten by the holder's saved options.
            if (smartIndex < 0 || placedIndex < 0 || !TypeHelper.isInstance(placedResource, CompositeImageOptions.class)) {
                throw new PsdImageException(WrongResourceMessage);
            }

            getResources()[placedIndex] = options.toSaveOptions();
        } else {
            // Linking puts ExtraImageOptions in the smart slot, removes the PlcListBlock, and
            // clears placedIndex.
            ExtraImageOptions extra = options.copyExtraOptions();
            getResources()[smartIndex] = extra;
            removeResource(getResources()[placedIndex]);
            placedResource = extra;
            placedIndex = -1;
        }
    }


    private void switchSmartState(boolean smart, ImageSettingsHolder options) {
        if (smart) {
            // Embedding a PlcListBlock resource appends composite options and leaves the existing
            // block and indices as they are.
            addResource(options.copyCompositeOptions());
        } else {
            ExtraImageOptions extra = options.copyExtraOptions();
            // Linking puts ExtraImageOptions in the PlcListBlock's slot, which then becomes the
            // smart slot.
            getResources()[placedIndex] = extra;
            placedResource = extra;
            smartIndex = placedIndex;
            placedIndex = -1;
        }
    }

    private byte[] readContents() {
        Guid2 descriptor = placedResource.getPayload();
        return contentManager.getContents(descriptor);
    }

    private void writeContents(byte[] contents) {
        // Null is rejected before the manager is touched.
        if (contents == null) {
            throw new ArgumentNullException("data", "Smart object layer contents cannot be null.");
        }

        Guid2 payload = placedResource.getPayload();
        contentManager.setContents(payload, contents);
    }

    private PsdLinkedContentManager findHandler() {
        // Returns null when the container is not a PsdImage, which callers treat as "do nothing".
        PsdImage image = TypeHelper.tryCast(getContainer(), PsdImage.class);
        return image == null ? null : image.getLinkedContentManager();
    }

    private void refreshIndices() {
        // The current values are copied in, but findResources resets them, so they are only
        // overwritten.
        int[] placed = {this.placedIndex};
        int[] smart = {this.smartIndex};
        placedResource = findResources(getResources(), placed, smart);
        this.placedIndex = placed[0];
        this.smartIndex = smart[0];
    }
}
