/*
 * Static argument checks used before layers are added, moved or looked up. They check for a null
 * folder or layer, that a folder belongs to the given image, that a layer is not already present
 * in the image, and that an insert index lies in range. Each check throws on failure and returns
 * nothing.
 */
package com.belvovio.editor.internal.c.a.i.internal.imaging3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.PsdImageException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.shared.libs.imaging.internal.jpegexceptions.InvalidValueException;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdImage;

public final class LayerValidator 
{
	/**
	 * Validates the folder.
	 * 
	 * @param folder The folder.
	 * @param containerImage The container image.
	 * 
	 */
	public static void validateFolder(LayerGroup2 folder, PsdImage containerImage)
	{
		if (folder == null)
		{
			throw new ArgumentNullException("folder");
		}

		// This is a reference comparison, so only the same image object passes.
		if (folder.getContainer() != containerImage)
		{
			throw new PsdImageException("The layer container is not equal to the current PsdImage.");
		}
	}

	/**
	 * Validates the new layer.
	 * 
	 * @param newLayer The new layer.
	 * @param psdImage The PSD image.
	 * 
	 */
	public static void validateNewLayer(PsdLayer newLayer, PsdImage psdImage)
	{
		if (newLayer == null)
		{
			throw new ArgumentNullException("newLayer");
		}

		// A layer whose container is another image, or null, passes without a lookup. A layer
		// owned by this image fails only if it is found at the top level, matched by unique id.
		if (newLayer.getContainer() == psdImage)
		{
			int rawIndex = new LayerCollection(psdImage).indexOf(newLayer);
			if (rawIndex >= 0)
			{
				throw new InvalidValueException(StringHelper.concat(new String[] {"This layer already exists in the current PsdImage at index ", GroupCodes.intToString(rawIndex), "."}));
			}
		}
	}

	/**
	 * Validates the index.
	 * 
	 * @param indexToValidate The index to validate.
	 * @param layersCount The layers count.
	 * 
	 */
	public static void validateIndex(int indexToValidate, int layersCount)
	{
		// The upper bound is inclusive, so the index can name the append position: with 3 layers,
		// indexes 0 to 3 pass, while -1 and 4 throw.
		if ((indexToValidate < 0) || (indexToValidate > layersCount))
		{
			throw new ArgumentOutOfRangeException("index", indexToValidate, StringHelper.concat(new String[] {"The index value can't be greater than the count of layers or lower than 0. The layers count is ", GroupCodes.intToString(layersCount)}));
		}
	}

	private LayerValidator()
	{
	}
}
