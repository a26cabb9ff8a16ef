package com.belvovio.editor.internal.c.a.i.internal.factories;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.curves2.LayerSettingsResource;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.PsdChannel;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.PsdLayer;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ResourceBlock;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * This class is responsible for all the Layer creation process,
 * it creates all necessary layers with initialized arrays, sets layer fields
 */
public final class PsdLayerFactory
{
	private PsdLayerFactory()
	{
		// empty private constructor for utility methods only
	}

    /**
     * Creates Layer with specified parameters at specified region
     *
     * @param id Unique layer identifier
     * @param title Layer title
     * @param region Layer bounds
     */
	public static PsdLayer createLayer(int id, String title, Rectangle region)
	{
		// The layer is created as a normal layer, not as a container.
		return createLayer(id, title, region, false);
	}

    /**
     * Creates Layer with specified parameters at specified region
     *
     * @param id Unique layer identifier
     * @param title Layer title
     * @param region Layer bounds
     * @param asContainer Set true to create empty layer container
     */
	public static PsdLayer createLayer(int id, String title, Rectangle region, boolean asContainer)
	{
		ResourceBlock[] blocks = createResources(id, asContainer);
		PsdLayer layer = new PsdLayer();
		layer.setResources(blocks);
		configureLayer(layer, title, region);
		return layer;
	}

    /**
     * Set layer bounds, channels, name and other parameters
     *
     * @param layer PSD layer
     * @param title Layer title
     * @param region Layer bounds
     */
	public static void configureLayer(final PsdLayer layer, final String title, final Rectangle region)
	{
		// The bounds and the header size both come from one region, so they stay consistent with
		// each other.
		layer.setTop(region.getTop());
		layer.setLeft(region.getLeft());
		layer.setBottom(region.getBottom());
		layer.setRight(region.getRight());

		layer.getHeader().setWidth(region.getWidth());
		layer.getHeader().setHeight(region.getHeight());

        // These are the same flags, opacity and visibility that the adjustment and text layer
        // factories set.
        layer.setFlags(8);
		layer.setNameRaw(title);
		layer.setOpacity((byte)255);
		layer.setVisible(true);

		// channel data size
		int data = region.getWidth() * region.getHeight();
		// create channels array
		PsdChannel transparencyChannel = new PsdChannel((short) -1, new byte[data], new byte[data]);
		PsdChannel redChannel = new PsdChannel((short) 0, new byte[data], new byte[data]);
		PsdChannel greenChannel = new PsdChannel((short) 1, new byte[data], new byte[data]);
		PsdChannel blueChannel = new PsdChannel((short) 2, new byte[data], new byte[data]);
		// Each channel gets two arrays of width*height bytes. A 100x50 region gives 5000 bytes per
		// array, or 40000 bytes across the four channels. A zero-area region gives empty arrays. A
		// product that overflows to a negative int makes the array allocation throw
		// NegativeArraySizeException.
		layer.setChannels(new PsdChannel[] { transparencyChannel, redChannel, greenChannel, blueChannel });
	}

	private static ResourceBlock[] createResources(int id, boolean asContainer)
	{
		// A normal layer gets settings value 3 and a container gets 2.
		LayerSettingsResource layerSettings = !asContainer
				? ResourceFactory.createLayerSettings(3)
				: ResourceFactory.createLayerSettings(2);

		List<ResourceBlock> list = new List<ResourceBlock>();
		// The settings block precedes the base blocks. No name string block is added, unlike in
		// the adjustment layer builders.
		list.addItem(layerSettings);
		list.addRange(ResourceFactory.baseResources(id));
		return list.toArray(new ResourceBlock[0]);
	}
}
