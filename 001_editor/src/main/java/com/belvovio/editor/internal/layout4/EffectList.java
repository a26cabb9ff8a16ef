package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ArrayUtil;
import com.belvovio.editor.internal.support.internal.ImageUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringUtils;
import java.util.ArrayList;

/**
 * The image of a DrawingML blip: inline data or a link, its compression state and its typed
 * effects (the blip's children). Equality and hashing use compression state, link, data and
 * effects.
 */
final class EffectList extends ExtensionHolder implements Cloneable
{
	public final EffectList copy()
	{
		EffectList image = (EffectList)memberwiseClone();
		if (properties != null)
		{
			// Each property is copied, so the copy's list can change without touching the
			// original.
			image.properties = new ArrayList<TypedValue>();
			for (TypedValue value : properties)
			{
				image.properties.add(value.copy());
			}
		}
		image.setExtensions(copyExtensions());
		return image;
	}

	@Override
	public final boolean equals(Object obj)
	{
		if (obj == this)
		{
			return true;
		}
		if (!MapUtil.isSameClass(this, obj))
		{
			return false;
		}
		EffectList image = (EffectList)obj;
		// Data is compared by content. imageBytes and document take no part in equality.
		if (image.code == code && MapUtil.areEqual(image.link, link) && MapUtil.areEqual(MapUtil.copy(image.data), MapUtil.copy(data)) && propertiesEqual(image))
		{
			return true;
		}
		return false;
	}

	@Override
	public final int hashCode()
	{
		int hashcode = 0;
		hashcode ^= code;
		// An empty link or empty data adds nothing to the hash. Properties with equal hashes
		// cancel out under XOR.
		if (StringUtils.isNotEmpty(link))
		{
			hashcode ^= link.hashCode();
		}
		if (ArrayUtil.isNotEmpty(data))
		{
			hashcode ^= MapUtil.copy(data).hashCode();
		}
		for (TypedValue value : getEffects())
		{
			hashcode ^= value.hashCode();
		}
		return hashcode;
	}

	private byte[] imageBytes;
	private byte[] data;
	private String link;
	private int code;

	private ArrayList<TypedValue> properties;
	private DocumentBase document;

	/**
	 * Compares in order, and lists of different length are unequal. Because getProperties creates
	 * an empty list on demand, no properties and an empty list compare equal.
	 */
	private boolean propertiesEqual(EffectList image)
	{
		if (image.getEffects().size() != getEffects().size())
		{
			return false;
		}

		boolean equal = true;
		for (int index = 0; index < getEffects().size(); index++)
		{
			if (!(equal &= MapUtil.areEqual(getEffects().get(index), image.getEffects().get(index))))
			{
				break;
			}
		}

		return equal;
	}

	final int getImageType() throws Exception
	{
		// Inline data wins over the link.
		if (ArrayUtil.isNotEmpty(data))
		{
			return ImageUtil.detectFormat(data);
		}

		return ImageUtil.detectFormat(getImageBytes());
	}

	final byte[] getImageBytes() throws Exception
	{
		// A non-null but empty array is returned as it is, and the link is not tried.
		if (data != null)
		{
			return MapUtil.copy(data);
		}

		// Linked bytes are loaded once and cached. Setting a new link later does not clear the
		// cache.
		if (imageBytes == null && StringUtils.isNotEmpty(link))
		{
			imageBytes = ImageContainer.loadImageBytes(link, document);
		}

		return imageBytes;
	}

	final boolean hasData()
	{
		return ArrayUtil.isNotEmpty(data);
	}

	final byte[] getData()
	{
		return MapUtil.copy(data);
	}

	final void setBytes(byte[] value)
	{
		data = value;
	}

	final String getLink()
	{
		return link;
	}

	final void setLink(String value)
	{
		link = value;
	}

	final int getCompressionState()
	{
		return code;
	}

	final void setCompressionState(int value)
	{
		code = value;
	}

	final ArrayList<TypedValue> getEffects()
	{
		if (properties == null)
		{
			properties = new ArrayList<TypedValue>();
		}

		return properties;
	}

	final void setEffects(ArrayList<TypedValue> value)
	{
		properties = value;
	}

	final DocumentBase getDocument()
	{
		return document;
	}

	final void setDocument(DocumentBase value)
	{
		document = value;
	}

	private Object memberwiseClone()
	{
		try
		{
			return clone();
		}
		catch (CloneNotSupportedException e)
		{
			// Not expected, since the class implements Cloneable. It is rethrown unchecked so
			// callers need no handler.
			throw new IllegalStateException(e);
		}
	}
}
