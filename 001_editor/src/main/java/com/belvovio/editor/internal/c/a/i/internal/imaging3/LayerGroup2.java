/*
 * Turns a layer into a group folder whose size and pixels come from the child layers that
 * LayerCollection places inside it. Its key lives in a cached section resource, a LayerResource
 * found among its resources. That cache is cleared whenever the resources change. Layers and
 * nested groups are added by rebuilding the owning PsdImage's layer array, and the group must
 * already sit in a PsdImage container for that to work. Nested groups are made as a pair: a
 * closing LayerGroup followed by the group itself.
 */
package com.belvovio.editor.internal.c.a.i.internal.imaging3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.PsdImageException;
import com.belvovio.editor.internal.c.a.i.internal.curves2.LayerResource;
import com.belvovio.editor.internal.c.a.i.internal.curves2.StringResource;
import com.belvovio.editor.internal.c.a.i.internal.pixels.PartialArgb32Loader;
import com.belvovio.editor.internal.c.a.i.internal.psdlayers.PsdHeader;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdImage;
import com.belvovio.editor.internal.bundled.lib.imaging.internal.types.TypeHelper;

/**
 * Layer group
 */
public class LayerGroup2 extends PsdLayer
{
	/**
	 * Constructor for target layer group
	 * 
	 */
	public LayerGroup2(PsdImage psdImage)
	{
		// Takes header and palette from the image meant to hold the group; the group is not yet
		// placed in that image's layer list.
		this(psdImage.getPsdHeader(), psdImage.getPalette());
	}

	/**
	 * Creating "new" layer group from the "source" layer
	 * 
	 * 
	 */
	public LayerGroup2(PsdLayer source)
	{
		this(source.getHeader(), source.getPalette2());
		
		// Copies the source's geometry, blending, mask, name and resources field by field;
		// refreshChannels runs only after all of them are set.
		setTop(source.getTop());
		setBottom(source.getBottom());
		setLeft(source.getLeft());
		setRight(source.getRight());
		setChannels(source.getChannels());
		setOpacity(source.getOpacity());
		setClipping(source.getClipping());
		setFlags(source.getFlags());
		setExtraFlags(source.getExtraFlags());
		setMask(source.getMask());
		setBlendingRanges(source.getBlendingRanges());
		setName(source.getName());
		setResources(source.getResources());
		refreshChannels();
		// Calls the base setter directly, so the source key is stored as is, with no key mapping
		// and no write into the section resource.
		super.setKey(source.getKey());
	}

	/**
	 * Creating "new" layer group
	 * 
	 * 

	 */
	public LayerGroup2(PsdHeader header, IColorPalette palette)
	{
		// Every constructor ends here, so each group draws its pixels through
		// LayerGroupPixelLoader, which blends the child layers.
		setHeader(header);
		setPalette(palette);
		setDataLoader(new LayerGroupPixelLoader(this));
	}

	/**
	 * Gets key which indicates resource block
	 * 
	 */
	@Override
	public long getKey()
	{
		// The group's key is the offset of the cached section resource, not the base field, so
		// this relies on syncPosition finding a LayerResource.
		return syncPosition().getOffset();
	}

	/**
	 * Sets key which indicates resource block
	 * 
	 */
	@Override
	public void setKey(long value)
	{
		// The unmapped value goes into the section resource, so getKey returns exactly what was
		// set even when the base layer holds the mapped key.
		syncPosition().setOffset(value);
		// the 'pass' key is passed on to the base layer as 'norm'
		super.setKey(value == 1885434739 ? 1852797549 : value);
	}
	
	/**
	 * Returns the layers LayerCollection reports as this group's children; the pixel loader blends
	 * exactly these.
	 */
	public final PsdLayer[] resizeChannels()
	{
		return findIndexResource();
	}
	
	/**
	 * Gets image Width
	 * 
	 */
	@Override
	public int getWidth()
	{
		// Width and height are recomputed from the children on each call, so they follow any child
		// that moves.
		return flushInfo().getWidth();
	}

	/**
	 * Gets image Height
	 * 
	 */
	@Override
	public int getHeight()
	{
		return flushInfo().getHeight();
	}

	/**
	 * Adds a given layer to the image within a child layer group.
	 * 
	 * 
	 */
	public final void addLayer(PsdLayer layer)
	{
		// -1 fails the range check in insertLayer and so lands at the folder's end position.
		insertLayer(layer, -1);
	}

	/**
	 * Inserts a given layer to the image within a child layer group.
	 * 
	 * 
	 * @param index Position index
	 */
	public final void insertLayer(PsdLayer layer, int index)
	{
		if (layer.getContainer() != this.getContainer())
		{
			layer.setContainer(this.getContainer());
		}
	
		PsdImage psdImage = findTimestampResource();
	
		int[] range = new LayerCollection(psdImage).getFolderRange(this);
	
		// Any index outside 0 to range[1]-1 becomes range[1]; with range[1] = 8, index -1 or 9
		// gives 8 and index 5 stays 5.
		index = (index >= 0 && index < range[1]) ? index : range[1];
	
		PsdLayer[] layers = psdImage.getLayers();
		PsdLayer[] newarr = new PsdLayer[(layers.length + 1)];
	
		if (index >= 0)
		{
			System.arraycopy(layers, 0, newarr, 0, (index));
		}
	
		newarr[index] = layer;
	
		// Shifts every layer from index on up by one: with 10 layers and index 8, layers[8..9]
		// move to newarr[9..10].
		if (newarr.length - (index + 1) >= 0)
		{
			System.arraycopy(layers, (index + 1) - 1, newarr, index + 1, newarr.length - (index + 1));
		}
	
		psdImage.setLayers(newarr);
	}

	@Override
	public void onResourcesChanged()
	{
		super.onResourcesChanged();
		// Clearing the cache makes syncPosition search the new resources; calling it at once
		// re-caches the section resource.
		info = null;
		this.syncPosition();
	}
	
	/**
	 * Inserts a child layer group to the image within a child layer group.
	 * 
	 * 
	 * @param index Position index
	 */
	public final LayerGroup2 insertGroup(String name, int index)
	{
		PsdImage psdImage = findTimestampResource();
	
		int[] range = new LayerCollection(psdImage).getFolderRange(this);
	
		// The index is relative to the folder's content; for range [2, 7] it may be 0 to 4.
		if (index < 0 || index > (range[1] - (range[0] + 1)))
		{
			throw new PsdImageException("Index must be in bounds of Layers count");
		}
	
		PsdLayer[] layers = createLayerPair(name, false, this.getHeader(), this.getPalette());
	
		PsdLayer[] arr = psdImage.getLayers();
		// Converts to an absolute array position; for range [2, 7], index 1 becomes 4.
		index = range[0] >= 0 ? index + (range[0] + 1) : index;
	
		PsdLayer[] newarr = new PsdLayer[(arr.length + 2)];
		int i = 0;
		while (i < index)
		{
			newarr[i] = arr[i];
			i++;
		}
	
		newarr[index] = layers[0];
		newarr[index + 1] = layers[1];
	
		// Remaining layers move up by two to make room for the closer and the group.
		while (i < arr.length)
		{
			newarr[i + 2] = arr[i];
			i++;
		}
	
		psdImage.setLayers(newarr);
	
		layers[0].setContainer(this.getContainer());
		layers[1].setContainer(this.getContainer());
	
		// Element 1 of the pair is the new group, so the cast holds.
		return (LayerGroup2)layers[1];
	}

	/**
	 * Element 0 is the closing layer and element 1 the group, and insertGroup keeps that order
	 * with the closer at the lower index.
	 */
	public static PsdLayer[] createLayerPair(String name, boolean open, PsdHeader header, IColorPalette palette)
	{
		LayerGroup closer = LayerGroup.create(header, palette);
		LayerGroup2 group = createGroup(name, open, header, palette);
		return new PsdLayer[] { closer, group };
	}

	private LayerResource info = null;

	public final Rectangle flushInfo()
	{
		if (getContainer() == null)
		{
			return Rectangle.getEmpty();
		}
	
		PsdLayer[] layers = findIndexResource();
	
		Rectangle bounds = new Rectangle();
	
		if (layers.length > 0)
		{
			layers[0].getLayerRectangle().CloneTo(bounds);
	
			// The first child's rectangle seeds the bounds whatever its type; later children that
			// are LayerGroup2 are left out of the union.
			for (int i = 1; i < layers.length; i++)
			{
				if (!((TypeHelper.isInstanceOf(layers[i], LayerGroup2.class))))
				{
					bounds = Rectangle.union(bounds, layers[i].getLayerRectangle());
				}
			}
		}
	
		return bounds;
	}

	@Override
	public PartialArgb32Loader getOffsetTransform(Rectangle rectangle)
	{	
		Rectangle bounds = flushInfo();
		// Shifts by minus the bounds origin; bounds at (10, 20) give an offset of (-10, -20).
		return new PartialArgb32Loader(rectangle, new Point(0 - bounds.getX(), 0 - bounds.getY()));
	}

	/// <summary> 
	/// Section divider (used for Groups) 
	/// </summary> 
	/// <returns>Section divider</returns> 
	public final LayerResource syncPosition()
	{
		// Finds the first LayerResource once and caches it until onResourcesChanged clears it.
		if (info == null)
		{
			for (int i = 0; i < this.getResources().length; i++)
			{
				LayerResource obj = TypeHelper.findOfType((this.getResources()[i]), LayerResource.class);
				if (obj != null)
				{
					info = obj;
					break;
				}
			}
		}
		return info;
	}

	private static LayerGroup2 createGroup(String name, boolean open, PsdHeader header, IColorPalette palette)
	{
		LayerGroup2 group = new LayerGroup2(header, palette);
		// The LayerResource gets 1 when open is true and 2 otherwise, with offset 0, which setKey
		// below overwrites.
		group.setResources((new ResourceBlock[] { new StringResource(name), new LayerResource(open ? 1 : 2, 0) }));
		group.setName(name);
		// 24 is 0x08 | 0x10, the hasUsefulInformation and pixelDataIrrelevant bits of LayerFlags.
		group.setFlags(24);
		group.setOpacity((byte)0xFF);
		// The same key that setKey maps before passing it to the base layer.
		group.setKey(1885434739);
		return group;
	}

	private PsdLayer[] findIndexResource()
	{
		return LayerCollection.getChildLayers(this);
	}

	private PsdImage findTimestampResource()
	{
		// Throws unless the container is a PsdImage, so layer insertion needs the group attached
		// first.
		PsdImage container = TypeHelper.findOfType(getContainer(), PsdImage.class);
		if (container == null)
		{
			throw new PsdImageException("Layer group container not found.");
		}
	
		return container;
	}
}
