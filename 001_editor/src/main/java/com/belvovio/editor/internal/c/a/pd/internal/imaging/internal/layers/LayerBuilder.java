package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.LayerNameSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ChannelData2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.PsdLayer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ResourceBlock;

/**
 * Layer builder class for creating PSD layers with default resource blocks.
 */
public final class LayerBuilder {

    private LayerBuilder() {
        // Prevent instantiation
    }

    /**
     * Creates a new PSD layer with the specified bounds and default resources.
     *
     * @param header     layer identifier used by the default descriptors
     * @param layerName  name for the new layer
     * @param bounds     bounding rectangle for the layer
     * @return configured PSD layer
     */
    public static PsdLayer createLayerFromBounds(int header, String layerName, Rectangle2 bounds) {
        // Without a mask, the name source is 3.
        return createLayerFromBoundsWithMask(header, layerName, bounds, false);
    }

    /**
     * Creates a new PSD layer with the specified bounds.
     *
     * @param header     layer identifier used by the default descriptors
     * @param layerName  name for the new layer
     * @param bounds     bounding rectangle for the layer
     * @param useMask    selects the name source value 2 instead of 3
     * @return configured PSD layer
     */
    public static PsdLayer createLayerFromBoundsWithMask(int header, String layerName, Rectangle2 bounds, boolean useMask) {
        // The resource array is name source first, then the eight default descriptors keyed by
        // header. There is no text name block, unlike LayerFactory.
        ResourceBlock[] effects = createLayerEffects(header, useMask);
        
        PsdLayer newLayer = new PsdLayer();
        newLayer.setResources(effects);
        
        applyLayerBounds(newLayer, layerName, bounds);
        return newLayer;
    }

    /**
     * Applies bounds, name, default flags and empty channels to an existing PSD layer.
     *
     * @param layer      target layer to modify
     * @param layerName  new layer name
     * @param bounds     new bounding rectangle
     */
    public static void applyLayerBounds(PsdLayer layer, String layerName, Rectangle2 bounds) {
        // The edges are copied as given. Width and height are read separately for the data source
        // and the channel size.
        layer.setTop(bounds.getTop());
        layer.setLeft(bounds.getLeft());
        layer.setBottom(bounds.getBottom());
        layer.setRight(bounds.getRight());
        
        layer.getDataSource().setWidth(bounds.getWidth());
        layer.getDataSource().setHeight(bounds.getHeight());
        
        // These are the same flag, alpha and visibility values as LayerFactory uses, but the name
        // comes from the caller.
        layer.setFlags((byte) 8);
        layer.setRawName(layerName);
        layer.setAlpha((byte) 255);
        layer.setVisible(true);
        
        // The int product of width and height: 100 × 50 gives 5000 bytes per array, or 40000 bytes
        // across the eight arrays. An empty rectangle gives zero-length arrays. A product past
        // Integer.MAX_VALUE wraps, and a negative size makes new byte[] throw
        // NegativeArraySizeException.
        int channelLength = bounds.getWidth() * bounds.getHeight();
        // This replaces any existing channels, with the -1 channel first, as in LayerFactory.
        layer.setChannels(new ChannelData2[]{
            new ChannelData2((short) -1, new byte[channelLength], new byte[channelLength]),
            new ChannelData2((short) 0, new byte[channelLength], new byte[channelLength]),
            new ChannelData2((short) 1, new byte[channelLength], new byte[channelLength]),
            new ChannelData2((short) 2, new byte[channelLength], new byte[channelLength])
        });
    }

    private static ResourceBlock[] createLayerEffects(int header, boolean useMask) {
        LayerNameSource typeResource;
        
        // useMask false gives name source 3, and true gives 2.
        if (!useMask) {
            typeResource = PsdObjectFactory.createIntBlock(3);
        } else {
            typeResource = PsdObjectFactory.createIntBlock(2);
        }
        
        ObjectList<ResourceBlock> resources = new ObjectList<ResourceBlock>();
        resources.addItem(typeResource);
        resources.addRange(PsdObjectFactory.createDefaultDescriptors(header));
        
        return resources.toArray(new ResourceBlock[0]);
    }
}
