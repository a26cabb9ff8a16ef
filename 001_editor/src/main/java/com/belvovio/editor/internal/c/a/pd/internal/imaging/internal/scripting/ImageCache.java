/*
 * Keeps a list of images as BMP data URIs in which each image appears only once. addImage converts
 * the bytes, reuses the index of an identical earlier URI or appends a new one, and returns an
 * expression that refers to that position of the images array. The list order is the order of the
 * images array, so entries are never removed or reordered.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.scripting;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawingutil.ImageBytesUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.expressions.ArrayElementExpression;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.expressions.Expression;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.MarkupRule;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

public class ImageCache
{
	private final ObjectList<String> imageNames = new ObjectList<String>();

	/**
	 * Gets the cached image names.
	 */
	public final MarkupRule<String> getImageNames()
	{
		// Returns the backing list itself, so callers see images added later.
		return imageNames;
	}

	/**
	 * Adds the image. 
	 * @param bytes The bytes. 
	 * @return Expression that refers to the image in the images array.
	 */
	public final Expression addImage(byte[] bytes)
	{
		if (bytes == null)
		{
			throw new ArgumentNullException("bytes");
		}

		String base64Image = ImageBytesUtil.toBmpDataUri(bytes);
		// Byte arrays that produce the same URI share one index.
		final int imageIndex = findOrAddImageIndex(base64Image);
		return new ArrayElementExpression("images", imageIndex);
	}

	private int findOrAddImageIndex(String base64Image)
	{
		// indexOf scans the list in order, so adding A, B and then A again returns 0, 1 and 0.
		final int index = imageNames.indexOf(base64Image);
		if(index != -1)
		{
			return index;			
		}
		else
		{
			imageNames.addItem(base64Image);
			// The index of the item just appended is the last position, size minus one.
			return imageNames.size() - 1;
		}
	}
}
