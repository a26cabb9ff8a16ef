/*
 * Wraps a PSD layer whose pixels come from a smart object. The layer keeps one warp resource,
 * chosen from its resource blocks by findResources, along with the index of the placed block and
 * of the smart object block. Most operations take that resource's GUID and pass it to the
 * container's smart object manager, which holds the contents, the link data and the link status.
 * Content changes go through the manager and then rasterizeInto, which warps an image through the
 * layer's quadrilateral into the layer pixels. Link changes update the GUID and then call
 * commitChanges, which rewrites the resource blocks; handler stays null until initHandler or
 * setHandler runs.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.smartobjects;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.ColorPalette2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.PsdImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.PsdSmartObjectManager;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.LayerGroupTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.LayerTransformer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ChannelData2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.PsdLayer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.LayerMetadataHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ImageHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.PixelDataLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.StyleSheetHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.LinkedResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.EmbeddedResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.LinkedFileResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.LinkDataSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.SmartObjectLayerData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.AbstractWarpResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.PlacedLayerResource2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psd.PsdLayerReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psd.PsdHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry4.Quadrilateral;
import com.belvovio.editor.internal.c.a.i.internal.imaging2.ImageWarper;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ManagedFileStream;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.InvalidDescriptorException;
import com.belvovio.editor.internal.io.streams.MemoryStream2;

/**
 * Represents a Smart Object layer.
 */
public class SmartObjectLayer extends PsdLayer 
{
    /**
     * Messages for the InvalidDescriptorException thrown by replaceContents, commitChanges,
     * writeResource and validateResources.
     */
    public static final String REPLACE_EMBEDDED_ERROR = "You can only replace an embedded smart object layer with an image. Please, convert to embedded one first or use another overload method.";
    public static final String COPY_EMBEDDED_ERROR = "You can only copy an embedded smart object layer. Please, convert to embedded one first.";
    public static final String WRONG_INDICES_MESSAGE = "Wrong placed resource or indices";
    public static final String NO_RESOURCE_MESSAGE = "No placed or smart object resource is found.";
    public static final String BOTH_RESOURCES_MESSAGE = "Both placed and smart embedded object resources is found.";

    /**
     * Taken from the PsdImage container's data cache in initHandler, or null when the container is
     * not a PsdImage; setHandler can replace it. Every content, link and image request goes
     * through this object, keyed by the resource's GUID.
     */
    private PsdSmartObjectManager handler;

    /**
     * Holds the smart object resource when one exists, otherwise the placed (PlLd) resource, as
     * chosen by findResources; commitChanges and its helpers may replace it with a block they
     * build.
     */
    private AbstractWarpResource resource;

    // Indices of the placed and the smart object resources in the layer resources, or -1 if absent
    private int placedIndex = -1;
    /**
     * Both indices are rewritten together by refreshResources. The commitChanges helpers update
     * them when they move or drop a block, and commitChanges throws when they disagree with the
     * resource type.
     */
    private int smartIndex = -1;

    /**
     * The private constructor first sets the shared header, palette and pixel loader, then the
     * resource blocks are attached, and only then the transformer built over the group table.
     */
    public SmartObjectLayer(PsdHeader header, ColorPalette3 palette, LayerGroupTable groups, ResourceBlock[] resources)
    {
        this(header, palette);
        this.setResources(resources);

        this.setTransformer(new LayerTransformer(this, groups));
    }

    private SmartObjectLayer(PsdHeader header, ColorPalette3 palette)
    {
        this.setDataSource(header);
        this.setPalette(palette);

        this.setDataLoader(new PixelDataLoader(this, palette, header));
    }

    /**
     * Gets the content bounds of the linked or embedded image.
     */
    public final Rectangle2 resizeChannels()
    { 
        // Reads the bounds from the current warp resource, so the value follows whichever block
        // findResources or commitChanges last selected.
        return resource.getMatrix(); 
    }

    /**
     * Sets the offsets and size of the linked or embedded image with respect to the canvas.
     * @param rectangle New content bounds.
     */
    public final void setContentBounds(Rectangle2 rectangle)
    {
        resource.setMatrix(rectangle);
    }

    /**
     * Gets the linked object data.
     */
    public final LinkDataSource flushMetadata()
    {
        // Looks the link data up in the manager by the resource's GUID.
        Guid2 guid = resource.getPaint();
        return handler.getItem(guid);
    }

    /**
     * Sets the linked object data.
     * @param source New object to link.
     */
    public final void setImage(LinkDataSource source) 
    {
        // Hands the source to the manager; the resource's GUID is not changed here.
        handler.putItem(source);
    }

    /**
     * Indicates how and where graphic data are stored for the object, as a {@link SmartObjectLinkType} value.
     */
    public final int updateReferencePoint() 
    {
        // The returned int is compared with the SmartObjectLinkType constants; replaceContents,
        // embedContents and linkToFile branch on it.
        Guid2 guid = resource.getPaint();
        return handler.getLinkStatus(guid);
    }

    /**
     * Gets the smart object contents.
     * @return Contents data.
     */
    public final byte[] findLayerId() 
    {
        // Contents are fetched from the manager by GUID, not stored in the layer.
        return createEmptyDataSource();
    }
    
    public final void setContents(byte[] data) 
    {
        // Null data is rejected by writeContents with ArgumentNullException.
        writeContents(data);
    }

    public final void setHandler(PsdSmartObjectManager _handler)
    {
        handler = _handler;
    }

    /**
     * Gets the quadrilateral of the non-affine transform.
     * @throws NotSupportedException The resource does not contain a non-affine transform matrix.
     */
    public final Quadrilateral findLastModified() 
    {
        // Only a SmartObjectLayerData resource carries the non-affine values, so a layer whose
        // resource is the placed block alone falls through to the exception.
        SmartObjectLayerData data = TypeHelper.<SmartObjectLayerData>tryCast(resource, SmartObjectLayerData.class);
        if (data != null)
        {
            double[] values = data.validateBounds();
            return new Quadrilateral(values);
        }

        throw new NotSupportedException("The outdated PlLd resource does not contain NonAffineTransformMatrix. Consider upgrading it.");
    }

    /**
     * Sets the non-affine transform matrix.
     * @param value Quadrilateral of the transform.
     * @throws NotSupportedException The resource does not contain a non-affine transform matrix.
     */
    public final void setNonAffineTransform(Quadrilateral value) 
    {
        SmartObjectLayerData data = TypeHelper.<SmartObjectLayerData>tryCast(resource, SmartObjectLayerData.class);
        if (data == null)
            throw new NotSupportedException("The outdated PlLd resource does not contain NonAffineTransformMatrix. Consider upgrading it.");

        // Stores the quadrilateral's points as a flat double array in the smart object resource.
        data.setNonAffineValues(value.toDoubleArray());
    }

    /**
     * Gets the quadrilateral of the layer transform.
     */
    public final Quadrilateral findOpacityResource() 
    {
        // Unlike findLastModified, this works for both resource kinds because the transform values
        // are read through the common AbstractWarpResource type.
        double[] values = resource.getValues();
        return new Quadrilateral(values);
    }

    /**
     * Sets the layer transform.
     * @param value Quadrilateral of the transform.
     */
    public final void setTransform(Quadrilateral value)
    {
        resource.setValues(value.toDoubleArray());
    }

    /**
     * Gets the transform source resource.
     */
    public final AbstractWarpResource findUnicodeName()
    {
        return resource;
    }

    /**
     * Saves the smart object contents to the specified file.
     */
    public final void saveToFile(String fileName)
    {
        // Writes the bytes returned by findLayerId; the stream is closed even if the write throws.
        byte[] bytes = findLayerId();
        ManagedFileStream mfstream = ManagedFileStream.createFileStream(fileName, false);
        try
        {
            mfstream.write(bytes);
        }
        finally
        {
            mfstream.close();
        }
    }

    /**
     * Loads the smart object contents as an image.
     * @param options The image load options.
     * @return The loaded image.
     */
    public final RasterImage2 rasterize(ImageLoadOptions options)
    {
        Guid2 guid = resource.getPaint();
        // Passes a copy of the GUID, not the resource's own instance, together with the caller's
        // load options.
        return handler.loadImage(guid.copy(), options);
    }

    /**
     * Replaces the contents of an embedded smart object with the image data.
     * @param proxy The image.
     * @throws InvalidDescriptorException The smart object is not embedded.
     */
    public final void replaceContents(RasterImage2 proxy)
    {
        // Only an embedded object (SmartObjectLinkType.EMBEDDED) is accepted; every linked status
        // throws before anything is written.
        if (updateReferencePoint() != /*SmartObjectLinkType.EMBEDDED*/0)
            throw new InvalidDescriptorException(REPLACE_EMBEDDED_ERROR);

        MemoryStream2 stream = new MemoryStream2();
        try
        {
            // The image is first encoded into memory and the bytes are stored as the new contents.
            // The same image is then warped into the layer pixels, so contents and pixels come
            // from one source.
            proxy.writeTo(stream);
            writeContents(stream.toArray());
        }
        finally
        {
            stream.dispose();
        }

        rasterizeInto(proxy);
    }

    /**
     * Links the smart object to the specified file and re-renders the layer.
     * @param fileName The new link path.
     */
    public final void replaceWithLinkedFile(String fileName)
    {
        Guid2 guid = resource.getPaint();
        // The manager returns the GUID for the new link. One copy of it becomes the resource's
        // paint and another copy is used to load the image.
        guid = handler.relinkFile(guid, fileName).copy();
        resource.setPaint(guid);

        // Loads the new file with default options and renders it before commitChanges(false)
        // rebuilds the resource blocks.
        rasterizeInto(handler.loadImage(guid.copy(), new ImageLoadOptions()));
        commitChanges(false);
    }

    /**
     * Makes the linked Smart Object embedded.
     * @throws InvalidDescriptorException Cannot embed the linked smart object because its file is unavailable.
     */
    public final void embedContents()
    {
        // The default branch covers AVAILABLE_LINKED and any unlisted status value; embedded,
        // unavailable and library links throw.
        switch (updateReferencePoint())
        {
            case /*SmartObjectLinkType.EMBEDDED*/0:
                throw new NotSupportedException("The smart object is already embedded.");
            case /*SmartObjectLinkType.UNAVAILABLE_LINKED*/2:
                throw new InvalidDescriptorException("Cannot embed the linked smart object because its file is unavailable.");
            case /*SmartObjectLinkType.LIBRARY_LINK*/3:
                throw new NotSupportedException("Embedding the smart object that links to a graphic library is not supported.");
            default:
                // The current contents are read before replaceContent, which returns the GUID
                // under which they are now kept. That GUID must be on the resource before
                // commitChanges builds new blocks from it.
                byte[] bytes = createEmptyDataSource();
                Guid2 guid = handler.replaceContent(resource.getPaint(), bytes);
                resource.setPaint(guid);

                commitChanges(true);
                break;
        }
    }

    /**
     * Saves the embedded contents to the specified file and links the smart object to it.
     * @param fileName The link path.
     */
    public final void linkToFile(String fileName)
    {
        // The default branch covers EMBEDDED and any unlisted status; both file-linked states and
        // library links throw.
        switch (updateReferencePoint())
        {
            case /*SmartObjectLinkType.AVAILABLE_LINKED*/1:
            case /*SmartObjectLinkType.UNAVAILABLE_LINKED*/2:
                throw new NotSupportedException("The smart object is already linked to a file.");
            case /*SmartObjectLinkType.LIBRARY_LINK*/3:
                throw new NotSupportedException("The smart object is already linked to a graphic library.");
            default:
                // Contents are written to the file before relinking, so the new link points at a
                // file that already exists.
                saveToFile(fileName);

                Guid2 guid = handler.relinkFile(resource.getPaint(), fileName);
                resource.setPaint(guid);

                commitChanges(false);
                break;
        }
    }

    /**
     * Replaces the linked file with the specified one.
     * @param fileName The file name.
     * @throws InvalidDescriptorException The smart object is not linked to a file.
     */
    public final void replaceLinkedFile(String fileName)
    {
        // Only a LinkedFileResource item can be replaced; any other item throws.
        if(TypeHelper.isInstance(handler.getItem(resource.getPaint()), LinkedFileResource.class))
            replaceWithLinkedFile(fileName);       
        else
            throw new InvalidDescriptorException("Use ReplaceContents to change embedded smart layer to linked instead.");
    }

    /**
     * Re-renders the layer pixels from the smart object contents; failures are ignored.
     */
    public final void findSectionDivider()
    {
        // Any RuntimeException from loading or warping is swallowed, after the inner finally has
        // disposed the loaded raster.
        try
        {
            RasterImage2 raster = rasterize(new ImageLoadOptions());
            try
            {
                rasterizeInto(raster);
            }
            finally
            {
                if (raster != null) 
                    raster.dispose();
            }
        }
        catch (RuntimeException e)
        {
            // ignored
        }
    }

    public final SmartObjectLayer createDefaultDataSource()
    {
        // Copying is delegated to the manager, which receives this layer.
        return handler.copyEmbeddedLayer(this);
    }

    public final SmartObjectLayer createBaseDataSource() 
    {
        // The container must be a PsdImage; otherwise the cast throws ClassCastException.
        PsdImage container = (PsdImage)getContainer();
        LayerGroupTable groups = container.getLayerAndMaskSection().getDataBlocks();
        PsdHeader header = getDataSource();
        // The palette, resource blocks, channels, mask and extra info are copied, while the header
        // is shared with this layer.
        ColorPalette2 duplicatePalette = ColorPalette2.fromPalette(getPalette());
        ResourceBlock[] duplicateResources = PsdLayerReader.cloneResources(getResources());
        SmartObjectLayer block = new SmartObjectLayer(header, duplicatePalette, groups, duplicateResources);

        block.setRectangle(getRectangle().Clone());
        block.setKey(getKey());
        block.setAlpha(getAlpha());
        block.setClipping(getClipping());
        block.setFlags(getFlags());
        block.setBlendFlags(getBlendFlags());
        block.setChannels(ChannelData2.copyChannels(getChannels()));
        block.setMask(ImageHeader.copyOf(getMask()));
        block.setAdditionalInfo(LayerMetadataHelper.copyOf(getAdditionalInfo()));
        // Example: a layer named Logo yields Logo copy, and the display name gets the same suffix.
        block.setName(StringUtils.concat(new String[]{getName(), " copy"}));
        block.setDisplayName(StringUtils.concat(new String[]{getDisplayName(), " copy"}));
        // Cleared after all setters (each marks the layer modified), so the duplicate starts unmodified.
        block.setModified(false);

        // The copy is placed directly after this layer in the container and returned.
        container.insertLayerAfter(this, block);
        return block;
    }

    /**
     * Finds the placed and smart object resources and returns their indices through the one-element arrays.
     */
    public static AbstractWarpResource findResources(ResourceBlock[] resources, int[] _placedIndex, int[] _smartindex)
    {
        // Both outputs start at -1, so a kind that is absent is reported as -1.
        _placedIndex[0] = -1;
        _smartindex[0] = -1;

        PlacedLayerResource2 placed = null;
        SmartObjectLayerData smart = null;
        AbstractWarpResource current = null;
        SmartObjectLayerData currentSmart = null;

        int i = 0;
        for(ResourceBlock resource : resources)
        {
            // Blocks that are not warp resources are skipped but still counted, so each index
            // matches the block's position in the array.
            current = TypeHelper.<AbstractWarpResource>tryCast(resource, AbstractWarpResource.class);

            if (current != null)
            {
                currentSmart = TypeHelper.<SmartObjectLayerData>tryCast(resource, SmartObjectLayerData.class);
                if (currentSmart == null)
                {
                    // Any warp resource that is not SmartObjectLayerData is taken as the placed
                    // block. A later block of the same kind replaces an earlier one until both
                    // kinds have been seen.
                    placed = (PlacedLayerResource2)current;
                    _placedIndex[0] = i;
                }
                else
                {
                    smart = currentSmart;
                    _smartindex[0] = i;
                }

                // Example: for [other, placed, linked smart] the loop stops at the third block
                // with placedIndex 1 and smartIndex 2.
                if (placed != null && smart != null)
                    break;
            }
            i++;
        }

        validateResources(smart, placed);
        // The smart object resource is returned over the placed one when both exist.
        return smart == null ? placed : smart;
    }

    /**
     * Renders the image through the layer transform into the layer pixels.
     */
    public final void rasterizeInto(RasterImage2 proxy) 
    {
        int kind = resource.getKind();

        RasterImage4 raster = TypeHelper.<RasterImage4>tryCast(proxy, RasterImage4.class);
        // A proxy that is not a RasterImage4 only updates the resource kind and leaves the pixels
        // untouched. Kind 3 is kept; otherwise the kind becomes 1 for a RenderContext2 proxy and 0
        // for anything else.
        if (raster == null)
        {
            if (kind == 3)
                return;

            resource.setKind(TypeHelper.isInstance(proxy, RenderContext2.class) ? 1 : 0);
            return;
        }

        // With a RasterImage4 proxy, kinds 0 and 1 become 2 and other kinds are kept.
        if (kind == 0 || kind == 1)
            resource.setKind(2);

        // Needs the non-affine quadrilateral, so a layer with only a placed resource throws
        // NotSupportedException here before any pixel is written.
        Quadrilateral matrix = findLastModified().duplicate();

        int[] sourceColors = raster.loadArgb32Pixels(raster.getBounds().Clone());

        int width = getWidth();
        int height = getHeight();

        // shift the transform by the layer location
        Point2 bounds = getRectangle().getLocation().Clone();
        // Example: with the layer at (100, 50), a canvas corner at (130, 80) becomes (30, 30)
        // inside the layer.
        matrix = Quadrilateral.subtract(matrix, Point2.to_PointF(bounds));
        Quadrilateral invertedMatrix = matrix.duplicate();

        // Holds one ARGB value per layer pixel, so a 200 x 100 layer gives 20000 entries. The
        // warper maps the whole source raster onto the quadrilateral to fill this buffer, which
        // then replaces the layer's pixels.
        int[] destColors = new int[width * height];
        new ImageWarper(sourceColors,
            new Size(raster.getWidth(), raster.getHeight()),
            new com.belvovio.editor.internal.c.a.i.internal.imaging2.Quadrilateral(invertedMatrix.toDoubleArray())).transform(destColors,
            new Size(width, height));
        saveArgb32Pixels(getBounds().Clone(), destColors);
    }

    @Override
    public void initHandler() {
        // Base initialization runs first, then the manager is taken from the container.
        super.initHandler();

        handler = findHandler();
    }

    /**
     * Called when the resource collection changes.
     */
    @Override
    public void onResourcesChanged() {
        super.onResourcesChanged();

        // Keeps resource and both indices in step with the new blocks. findResources throws
        // InvalidDescriptorException when no usable resource is present.
        refreshResources();
    }
    
    public final void setDescriptor(Guid2 value) 
    {
        // Replaces only the resource GUID; the contents stored in the manager and the resource
        // blocks are not touched.
        resource.setPaint(value);
    }

    /**
     * Rebuilds the placed and smart object resources in the resources collection.
     * @param addDescriptor Indicates whether the smart object becomes embedded.
     */
    public final void commitChanges(boolean addDescriptor) 
    {
        // The resource type picks one of three branches: placed, embedded, or any other smart
        // object resource.
        boolean isEmbedded = TypeHelper.isInstance(resource, EmbeddedResource.class);
        boolean isPlaced = TypeHelper.isInstance(resource, PlacedLayerResource2.class);

        // A placed resource needs a placed index and no smart index, and an embedded one needs a
        // smart index and no placed index; anything else throws before any block is changed.
        if (isPlaced && (smartIndex >= 0 || placedIndex < 0) || isEmbedded && (smartIndex < 0 || placedIndex >= 0))
            throw new InvalidDescriptorException(WRONG_INDICES_MESSAGE);

        // An embedded resource with false has nothing to rebuild.
        if (isEmbedded && !addDescriptor)
            return;

        StyleSheetHolder resourceHandler = new StyleSheetHolder(this.resource);

        if (isPlaced)
        {
            restoreResource(addDescriptor, resourceHandler);
        }
        else if (isEmbedded)
        {
            // With true, the embedded block is swapped for a LinkedResource in its slot, a new
            // placed block is appended, and the LinkedResource becomes the resource.
            LinkedResource newRes = resourceHandler.createTextSheet();
            PlacedLayerResource2 newPlaced = resourceHandler.createSheetSnapshot();
            getResources()[smartIndex] = newRes;
            addResource(newPlaced);
            resource = newRes;
        }
        else
            writeResource(addDescriptor, resourceHandler);
    }

    /**
     * Rejects a layer with neither resource, and an embedded smart object that also has a placed
     * block; a non-embedded smart object may sit beside a placed one.
     */
    private static void validateResources(SmartObjectLayerData smart, PlacedLayerResource2 placed) 
    {
        if (smart == null)
        {
            if (placed == null)
                throw new InvalidDescriptorException(NO_RESOURCE_MESSAGE);
        }
        else if (placed != null && TypeHelper.isInstance(smart, EmbeddedResource.class))
            throw new InvalidDescriptorException(BOTH_RESOURCES_MESSAGE);
    }

    /**
     * Handles a smart object resource that is neither placed nor embedded. With true it needs both
     * indices and a LinkedResource, and it refreshes only the placed block. With false it puts an
     * EmbeddedResource in the smart slot, removes the placed block while placedIndex still points
     * at it, and then clears placedIndex.
     */
    private void writeResource(boolean addDescriptor, StyleSheetHolder resourceHandler) 
    {
        if (addDescriptor)
        {
            if (smartIndex < 0 || placedIndex < 0 || !TypeHelper.isInstance(resource, LinkedResource.class))
                throw new InvalidDescriptorException(WRONG_INDICES_MESSAGE);

            PlacedLayerResource2 builtPlaced = resourceHandler.createSheetSnapshot();
            getResources()[placedIndex] = builtPlaced;
        }
        else
        {
            EmbeddedResource data = resourceHandler.createParagraphSheet();

            getResources()[smartIndex] = data;
            removeResource(getResources()[placedIndex]);
            resource = data;
            placedIndex = -1;
        }
    }

    /**
     * Handles a placed-only resource. With true it appends a LinkedResource and keeps the placed
     * block as resource. With false the placed slot becomes an EmbeddedResource, which takes over
     * as resource, and its index moves to smartIndex.
     */
    private void restoreResource(boolean addDescriptor, StyleSheetHolder resourceHandler) 
    {
        if (addDescriptor)
        {
            LinkedResource builtData = resourceHandler.createTextSheet();
            addResource(builtData);
        }
        else
        {
            EmbeddedResource data = resourceHandler.createParagraphSheet();
            getResources()[placedIndex] = data;
            resource = data;
            smartIndex = placedIndex;
            placedIndex = -1;
        }
    }

    /**
     * Fetches the stored contents by the resource's GUID; findLayerId and embedContents use it.
     */
    private byte[] createEmptyDataSource() 
    {
        return handler.getContent(resource.getPaint());
    }
        
    private void writeContents(byte[] data) 
    {
        // Null is rejected before the manager is reached.
        if (data == null)
            throw new ArgumentNullException("data", "Smart object layer contents cannot be null.");

        Guid2 guid = resource.getPaint();
        handler.setContent(guid, data);
    }

    private PsdSmartObjectManager findHandler() {
        // Returns null instead of throwing when the container is not a PsdImage.
        PsdImage container = TypeHelper.<PsdImage>tryCast(getContainer(), PsdImage.class);
        return (container == null) ? null : container.getDataCache();
    }
    
    private void refreshResources() {
        // The arrays act as out parameters; findResources resets them to -1 before searching, so
        // their starting values are not used.
        int[] placed = {placedIndex};
        int[] smart = {smartIndex};

        resource = findResources(getResources(), placed, smart);
        placedIndex = placed[0];
        smartIndex = smart[0];
    }
}
