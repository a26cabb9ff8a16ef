/*
 * Ties layer grouping to one image: it holds a weak reference to the image and a shared
 * LayerGroupManager, and each method that takes a layer first checks that the layer's container is
 * that exact image. Only then does it pass the call on to the manager, which keeps the group
 * numbers.
 */
package com.belvovio.editor.internal.c.a.i.internal.imaging3;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

import java.lang.ref.WeakReference;

public final class ImageLayers 
{
	private static final String LAYER_PARAM = "layer";

	private final LayerGroupManager groups;
	/**
	 * Being weak, this reference does not keep the image alive; once the image is collected, get()
	 * returns null, so any layer with a non-null container fails the checks below.
	 */
	private final WeakReference<Image> imageRef;

	public ImageLayers(Image image, LayerGroupManager groups)
	{
		this.imageRef = new WeakReference<Image>(image);
		this.groups = groups;
	}

	public short groupLayers(PsdLayer[] layers)
	{
		if (layers == null)
		{
			throw new ArgumentNullException("layers");
		}

		if (layers.length < 1)
		{
			throw new ArgumentException("The number of layers must be greater than 1.", "layers");
		}

		for (PsdLayer layer : layers)
		{
			// Identity comparison: an equal but distinct image object counts as a different
			// container.
			if (layer.getContainer() != imageRef.get())
			{
				throw new ArgumentException("The container of each layer should be the same as the current PsdImage.", "layers");
			}
		}

		// Each layer is first taken out of any group it was in, so a layer belongs to one group at
		// a time.
		return groups.groupLayers(layers);
	}

	public void removeLayer(PsdLayer layer)
	{
		if (layer == null)
		{
			throw new ArgumentNullException("layer");
		}

		if (layer.getContainer() != imageRef.get())
		{
			throw new ArgumentException("The container of the layer should be the same as the current PsdImage.", LAYER_PARAM);
		}

		groups.ungroupLayer(layer);
	}

	/**
	 * Unlike the other methods, there is no container check here; an unknown id gives an empty
	 * array.
	 */
	public PsdLayer[] getLayersInGroup(short groupId)
	{
		return groups.getGroupLayers(groupId);
	}

	public short getLayerGroup(PsdLayer layer)
	{
		if (layer == null)
		{
			throw new ArgumentNullException("layer");
		}

		if (layer.getContainer() != imageRef.get())
		{
			throw new ArgumentException("The container of the layer should be the same as the current PsdImage.", LAYER_PARAM);
		}

		return groups.getGroupId(layer);
	}
}
