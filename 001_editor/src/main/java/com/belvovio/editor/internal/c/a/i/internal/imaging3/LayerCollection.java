package com.belvovio.editor.internal.c.a.i.internal.imaging3;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdImage;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Class that represents the collection of layers of a PsdImage.
 */
public final class LayerCollection 
{
	/**
	 * The PsdImage object to which this layer collection belongs.
	 */
	private final PsdImage psdImage;

	/**
	 * Initializes a new instance of the LayerCollection class.
	 * 
	 * @param psdImage The PSD image.
	 * 
	 */
	public LayerCollection(PsdImage psdImage)
	{
		if(psdImage == null)
		{
			throw new ArgumentNullException("The psdImage argument cannot be NULL.");
		}

		this.psdImage = psdImage;
	}

	/**
	 * Gets all the layers on the top level of the layers hierarchy in the current PsdImage.
	 *
	 * @return The layers available as an array of PsdLayer objects that depicts them.
	 * 
	 */
	public PsdLayer[] getLayers() 
	{
		// The raw array stores a folder as a LayerGroup start entry, then its children, then the
		// LayerGroup2 folder entry. This view keeps the folder entry and drops the start entry and
		// the children. Example: raw [A, G, B, C, F, D] gives [A, F, D].
		return removeGroupMarkers(psdImage.getLayers());
	}

	/**
	 * Returns the collection of layers available on the top level of the given folder.
	 * 
	 * @param folder The folder for which the layers should be gotten.
	 * 
	 * @return An array of layers that belong to the given folder.
	 * 
	 * @exception ArgumentNullException The 'folder' argument cannot be NULL.
	 * @exception PsdImageException The container of the folder is not the current PsdImage.
	 * 
	 */
	public PsdLayer[] getFolderLayers(LayerGroup2 folder) 
	{
		LayerValidator.validateFolder(folder, this.psdImage);

		return removeGroupMarkers(getChildLayers(folder));
	}

	/**
	 * Adds a new layer in the main root of the PsdImage layers hierarchy.
	 *
	 * @param newLayer The new layer to add.
	 * 
	 */
	public void addLayer(PsdLayer newLayer)
	{
		// Appends after every existing raw entry. A folder is expanded so that its whole raw range
		// moves, markers included.
		final int previouslyCount = this.psdImage.getLayers().length;
		final PsdLayer[] layers = expandLayerGroups(newLayer);
		insertLayers(this.psdImage, previouslyCount, layers);
	}

	/**
	 * Adds the new layer to the given folder.
	 *
	 * @param folder The folder in which to add the new layer.
	 * @param newLayer The new layer to add.
	 * 
	 * @exception ArgumentNullException The 'folder' argument cannot be NULL.
	 * @exception ArgumentNullException The 'newLayer' argument cannot be NULL.
	 * @exception PsdImageException The container of the folder is not the current PsdImage.
	 * @exception InvalidValueException The new layer already exists in the current PsdImage.
	 * 
	 */
	public void addLayerToFolder(LayerGroup2 folder, PsdLayer newLayer)
	{
		LayerValidator.validateFolder(folder, psdImage);

		final PsdLayer underFolderLayer = folder;
		// Inserting at the folder's own raw index puts the new layers ahead of the folder entry,
		// which makes them the folder's last children.
		int atIndex = rawIndexOf(underFolderLayer);
		final PsdLayer[] layers = expandLayerGroups(newLayer);
		insertLayers(this.psdImage, atIndex, layers);
	}

	/**
	 * Adds the new layer to the given index of layers hierarchy.
	 *
	 * @param index The index to insert.
	 * @param newLayer The new layer to insert.
	 * 
	 * @exception ArgumentNullException The 'newLayer' argument cannot be NULL.
	 * @exception ArgumentOutOfRangeException The index is lower than 0 or greater than the count of layers.
	 * @exception InvalidValueException The new layer already exists in the current PsdImage.
	 * 
	 */
	public void insertLayer(int index, PsdLayer newLayer)
	{
		// The index counts in the top-level view; an index equal to the count means append.
		final PsdLayer[] layers = getLayers();
		LayerValidator.validateIndex(index, layers.length);

		int atIndex = 0;
		if (index == 0)
		{
			atIndex = 0;
		}
		else
		{
			// A folder's raw index is its closing entry, so inserting one past it lands after the
			// whole group. Example: with raw [A, G, B, C, F, D], index 2 follows F at raw 4, which
			// gives raw 5, before D.
			final PsdLayer underLayerItem = layers[index - 1];
			atIndex = rawIndexOf(underLayerItem) + 1;
		}

		final PsdLayer[] layers1 = expandLayerGroups(newLayer);
		insertLayers(psdImage, atIndex, layers1);
	}

	/**
	 * Adds a new layer to the given index of layers hierarchy in the folder.
	 *
	 * @param folder The folder to insert the new layer to.
	 * @param index The index to insert the new layer to.
	 * @param newLayer The new layer to insert.
	 * 
	 * @exception ArgumentNullException The 'folder' argument cannot be NULL.
	 * @exception ArgumentNullException The 'newLayer' argument cannot be NULL.
	 * @exception PsdImageException The container of the folder is not the current PsdImage.
	 * @exception ArgumentOutOfRangeException The index is lower than 0 or greater than the count of layers.
	 * @exception InvalidValueException The new layer already exists in the current PsdImage.
	 * 
	 */
	public void insertLayerInFolder(LayerGroup2 folder, int index, PsdLayer newLayer)
	{
		LayerValidator.validateFolder(folder, this.psdImage);
		final PsdLayer[] layers = getFolderLayers(folder);

		LayerValidator.validateIndex(index, layers.length);

		int atIndex = 0;
		if (index == 0)
		{
			// Index 0 goes right after the folder's start entry, which makes the layer the first
			// child.
			atIndex = getFolderRange(folder)[0] + 1;
		}
		else
		{
			final PsdLayer underLayerItem = layers[index - 1];
			atIndex = rawIndexOf(underLayerItem) + 1;
		}

		final PsdLayer[] layers1 = expandLayerGroups(newLayer);
		insertLayers(psdImage, atIndex, layers1);
	}

	/**
	 * Removes all layers available in the current PsdImage.
	 */
	public void clear()
	{
		psdImage.setLayers(new PsdLayer[0]);
	}

	/**
	 * Rebuilds the layers of the folder's image, keeping only the layers outside the
	 * range strictly between the folder's start and end markers.
	 *
	 * @param folder The folder (layer group) to unwrap.
	 * 
	 * @exception ArgumentNullException The 'folder' argument cannot be NULL.
	 * @exception PsdImageException The container of the folder is not the current PsdImage.
	 * 
	 */
	public void unwrapFolder(LayerGroup2 folder)
	{
		LayerValidator.validateFolder(folder, this.psdImage);

		final int[] folderRange = getFolderRange(folder);
		final List<PsdLayer> newLayers = new List<PsdLayer>();
		final PsdLayer[] layers = psdImage.getLayers();
		for (int index = 0; index < layers.length; index++)
		{
			final PsdLayer lItem = layers[index];
			// Entries at or before the start entry and at or after the folder entry survive, so
			// both markers stay and only the children go. Example: range {1, 4} in [A, G, B, C, F,
			// D] leaves [A, G, F, D].
			if ((index <= folderRange[0]) || (index >= folderRange[1]))
			{
				newLayers.addItem(lItem);
			}
		}

		((PsdImage)folder.getContainer()).setLayers((PsdLayer[])newLayers.toArray(new PsdLayer[0]));
	}

	/**
	 * Returns the index of the given layer available in the current collection, or -1.
	 *
	 * @param layer The layer for which the index should be returned.
	 *
	 * @return The index of the given layer available in the current collection, or -1.
	 * 
	 */
	public int indexOf(PsdLayer layer)
	{
		// Position in the top-level view; a layer inside a folder gives -1.
		return findLayerIndex(getLayers(), layer);
	}

	/**
	 * Returns the index of the given layer available in the given folder, or -1.
	 *
	 * @param folder The folder in which the layers hierarchy should be checked.
	 * @param layer The layer for which the index should be returned.
	 *
	 * @return The index of the given layer available in the given folder, or -1.
	 * 
	 * @exception ArgumentNullException The 'folder' argument cannot be NULL.
	 * @exception PsdImageException The container of the folder is not the current PsdImage.
	 * 
	 */
	public int indexOfInFolder(LayerGroup2 folder, PsdLayer layer)
	{
		LayerValidator.validateFolder(folder, this.psdImage);

		return findLayerIndex(getFolderLayers(folder), layer);
	}

	/**
	 * Returns the index of the given layer in the layers hierarchy of the given image.
	 *
	 * @param layer The layer for which the index should be returned.
	 *
	 * @return The index of the given layer in the layers hierarchy of the given image.
	 * 
	 */
	public int rawIndexOf(PsdLayer layer)
	{
		// Position in the full raw array, counting markers and nested children.
		return findLayerIndex(this.psdImage.getLayers(), layer);
	}

	/**
	 * Removes the given layer from the current PsdImage.
	 *
	 * @param layer The layer to remove from the current PsdImage.
	 *
	 * @return true if the layer was removed, otherwise false.
	 * 
	 */
	public boolean removeLayer(PsdLayer layer)
	{
		// Only top-level layers are removed here; a layer nested in a folder returns false.
		if (indexOf(layer) < 0)
		{
			return false;
		}

		return removeLayerFromImage(this.psdImage, layer);
	}

	/**
	 * Removes the given layer from the given folder.
	 *
	 * @param folder The folder in which the layer should be checked.
	 * @param layer The layer to remove.
	 *
	 * @return true if the layer was removed, otherwise false.
	 * 
	 */
	public boolean removeLayerFromFolder(LayerGroup2 folder, PsdLayer layer)
	{
		LayerValidator.validateFolder(folder, this.psdImage);

		// Only direct children qualify; a layer in a nested folder returns false here.
		if (indexOfInFolder(folder, layer) < 0)
		{
			return false;
		}

		return removeLayerFromImage(this.psdImage, layer);
	}

	/**
	 * Returns all children layers in the given folder, including any sub-folders and their children.
	 *
	 * @param folder The folder for which the children layers should be gotten.
	 *
	 * @return All children layers in the given folder.
	 * 
	 */
	public static PsdLayer[] getChildLayers(LayerGroup2 folder)
	{
		return getChildLayers(folder, false);
	}

	/**
	 * Returns all children layers in the given folder, including any sub-folders and their children.
	 *
	 * @param folder The folder for which the children layers should be gotten.
	 * @param includeFolders If set to true, the folder's own markers are included in the resulting collection.
	 *
	 * @return All children layers in the given folder.
	 * 
	 */
	public static PsdLayer[] getChildLayers(LayerGroup2 folder, boolean includeFolders)
	{
		// Works on the folder's own container, not on any particular collection instance.
		final LayerCollection owner = new LayerCollection((PsdImage)folder.getContainer());
		final int[] folderRange = owner.getFolderRange(folder);
		// Children lie strictly between the markers. Example: range {1, 4} gives start 2 and
		// length 2; with includeFolders it gives start 1 and length 4, which covers both markers.
		int start = folderRange[0] + 1;
		int length = folderRange[1] - start;
		if (includeFolders)
		{
			start--;
			length += 2;
		}
		return getLayerRange((PsdImage)folder.getContainer(), start, length);
	}

	/**
	 * Returns the start and the end indexes of the given folder.
	 *
	 * @param folder The folder for which the index range should be gotten.
	 *
	 * @return The start and the end indexes of the given folder.
	 * 
	 */
	public int[] getFolderRange(LayerGroup2 folder)
	{
		// Returns {start entry index, folder index}; either one is -1 when not found.
		final int end = rawIndexOf(folder);
		final int start = findGroupStart(end, this.psdImage.getLayers());
		return new int[] { start, end };
	}

	/**
	 * Gets the group range.
	 *
	 * @param group The group.
	 * @return The start and the end indexes of the given group.
	 * 
	 */
	public int[] getGroupRange(LayerGroup group)
	{
		final int start = rawIndexOf(group);
		final int end = findGroupEnd(start, this.psdImage.getLayers());
		return new int[] { start, end };
	}

	/**
	 * Nesting counter: each LayerGroup opens a level and each LayerGroup2 closes one. The first
	 * LayerGroup2 met at level 0 closes startFrom. Returns -1 when there is no match.
	 */
	private static int findGroupEnd(int startFrom, PsdLayer[] rawLayers)
	{
		int innerCounter = 0;
		for (int i = startFrom + 1; i < rawLayers.length; ++i)
		{
			final PsdLayer cur = rawLayers[i];
			if (TypeHelper.isInstanceOf(cur, LayerGroup.class))
			{
				innerCounter++;
				continue;
			}

			if (TypeHelper.isInstanceOf(cur, LayerGroup2.class))
			{
				if (innerCounter == 0)
				{
					return i;
				}
				else
				{
					innerCounter--;
					continue;
				}
			}
		}
		return -1;
	}

	/**
	 * Mirror of findGroupEnd that walks backwards: LayerGroup2 entries open a level and LayerGroup
	 * entries close one.
	 */
	private static int findGroupStart(int startFrom, PsdLayer[] rawLayers)
	{
		int innerCounter = 0;
		for (int i = startFrom - 1; i >= 0; i--)
		{
			final PsdLayer cur = rawLayers[i];
			if (TypeHelper.isInstanceOf(cur, LayerGroup.class))
			{
				if (innerCounter == 0)
				{
					return i;
				}
				else
				{
					innerCounter--;
					continue;
				}
			}
			if (TypeHelper.isInstanceOf(cur, LayerGroup2.class))
			{
				innerCounter++;
				continue;
			}
		}
		return -1;
	}

	private static void insertLayers(PsdImage owner, int indexAt, PsdLayer... newLayers)
	{
		// All layers are validated before any is moved, so one bad layer aborts the insert with
		// nothing changed.
		for (PsdLayer newLayer : newLayers)
		{
			LayerValidator.validateNewLayer(newLayer, owner);
		}

		for (PsdLayer newLayer : newLayers)
		{
			// A layer owned by another image is removed from that image first, so it does not stay
			// in both.
			if ((newLayer.getContainer() != null) && (newLayer.getContainer() != owner))
			{
				removeLayerFromImage((PsdImage)newLayer.getContainer(), newLayer);
			}

			owner.placeLayerAt(newLayer, indexAt);
			// Consecutive indexes keep newLayers in their given order.
			indexAt++;
		}
	}

	private static PsdLayer[] expandLayerGroups(PsdLayer... layers)
	{
		final List<PsdLayer> resultLayers = new List<PsdLayer>();
		for (PsdLayer layer : layers)
		{
			// A folder is replaced by its full raw range, both markers included, so the group
			// moves as a unit.
			final LayerGroup2 folder = TypeHelper.safeCast(layer, LayerGroup2.class);
			if (folder != null)
			{
				resultLayers.addRange(getChildLayers(folder, true));
			}
			else
			{
				resultLayers.addItem(layer);
			}
		}

		return (PsdLayer[])resultLayers.toArray(new PsdLayer[0]);
	}

	private static PsdLayer[] getLayerRange(PsdImage imageObj, int startIndex, int length)
	{
		final PsdLayer[] rawLayers = imageObj.getLayers();
		// A negative length throws on allocation, so callers must pass a range found in this
		// image.
		final PsdLayer[] childLayers = new PsdLayer[length];

		ArrayHelper2.copy(rawLayers, startIndex, childLayers, 0, length);
		return childLayers;
	}

	private static boolean removeLayerFromImage(PsdImage imageObj, PsdLayer removeLayer)
	{
		if (removeLayer == null)
		{
			throw new ArgumentNullException("removeLayer");
		}

		final PsdLayer[] rawLayers = imageObj.getLayers();
		final int layerIndex = findLayerIndex(rawLayers, removeLayer);
		if (layerIndex < 0)
		{
			return false;
		}

		// Folders and start entries remove their whole group range; a plain layer removes one
		// entry. Example: raw [A, G, B, C, F, D] and folder F with range {1, 4} give length 4 and
		// the result [A, D].
		final int[] rangeIndexes = TypeHelper.isInstanceOf(removeLayer, LayerGroup2.class)
				? new LayerCollection(imageObj).getFolderRange((LayerGroup2)removeLayer)
				: TypeHelper.isInstanceOf(removeLayer, LayerGroup.class)
					? new LayerCollection(imageObj).getGroupRange((LayerGroup)removeLayer)
					: new int[] { layerIndex, layerIndex };
		final int length = rangeIndexes[1] - rangeIndexes[0] + 1;
		final PsdLayer[] rawLayersShorten = new PsdLayer[rawLayers.length - length];
		ArrayHelper2.copy(rawLayers, 0, rawLayersShorten, 0, rangeIndexes[0]);
		ArrayHelper2.copy(rawLayers, rangeIndexes[1] + 1, rawLayersShorten, rangeIndexes[0],
				rawLayersShorten.length - rangeIndexes[0]);

		imageObj.setLayers(rawLayersShorten);

		return (rawLayers.length != rawLayersShorten.length);
	}

	private static int findLayerIndex(PsdLayer[] layers, PsdLayer layer)
	{
		if (layer == null)
		{
			throw new ArgumentNullException("layer");
		}

		for (int i = 0; i < layers.length; i++)
		{
			// Matches by unique id, not by reference, so a different object with the same id
			// counts as the same layer. The first match wins.
			if (StringHelper.areEqual(layers[i].getUniqueId(), layer.getUniqueId()))
			{
				return i;
			}
		}

		return -1;
	}

	private static PsdLayer[] removeGroupMarkers(PsdLayer[] rawData)
	{
		final List<PsdLayer> output = new List<PsdLayer>();
		for (int i = 0; i < rawData.length; i++)
		{
			final PsdLayer cur = rawData[i];
			final LayerGroup g = TypeHelper.safeCast(cur, LayerGroup.class);
			if (g != null)
			{
				// Skip the group's children; the closing folder marker is kept
				final int[] range = new LayerCollection((PsdImage)g.getContainer()).getGroupRange(g);
				// With G at 1 and its folder at 4, i becomes 3 and the loop step lands on 4, so
				// the folder entry is output.
				i += (range[1] - range[0]) - 1;
			}
			else
			{
				output.addItem(cur);
			}
		}

		return (PsdLayer[])output.toArray(new PsdLayer[0]);
	}
}
