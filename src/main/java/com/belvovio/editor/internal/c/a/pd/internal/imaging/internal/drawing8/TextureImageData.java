package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.ReferenceItem;

/**
 * Image part of an EMF+ texture brush: the optional image transform (null when absent) and the
 * image object.
 */
public final class TextureImageData
{
	private ReferenceItem transform;
	/**
	 * Gets Transform.
	 * @return Transform.
	 */
	public final ReferenceItem getTransform()
	{
		return transform;
	}

	/**
	 * Sets Transform.
	 * @param value Transform.
	 */
	public final void setTransform(ReferenceItem value)
	{
		transform = value;
	}

	private ObjectHolder imageHolder;
	/**
	 * Gets ImageHolder.
	 * @return ImageHolder.
	 */
	public final ObjectHolder getImageHolder()
	{
		return imageHolder;
	}

	/**
	 * Sets ImageHolder.
	 * @param value ImageHolder.
	 */
	public final void setImageHolder(ObjectHolder value)
	{
		imageHolder = value;
	}
}
