package com.belvovio.editor.internal.c.a.i.internal.curves2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Descrition of resource in classic PSD
 */
public abstract class ResourceItem
{
	/**
	 * Returns signature
	 *
	 * @return Signature
	 */
	public abstract int getSignature();

	private ClassIdentifier key;

	/**
	 * Unicode key
	 *
	 * @return Unicode key.
	 */
	public ClassIdentifier getKey()
	{
		return key;
	}

	/**
	 * Unicode key
	 *
	 * @param value Unicode key.
	 */
	public void setKey(ClassIdentifier value)
	{
		if (value == null)
			throw new ArgumentNullException("value");
		key = value;
	}

	/**
	 * Get data length.
	 *
	 * @return Data length.
	 */
	public abstract int getDataLength();

	/**
	 * Writes Descriptor item to stream
	 *
	 * @param container Stream container
	 */
	public void writeTo(StreamContainer container)
	{
		key.writeTo(container);
		writeContent(container);
	}

	public final void writeBody(StreamContainer container)
	{
		writeContent(container);
	}

	/**
	 * Write content
	 *
	 * @param container Stream container
	 */
	protected abstract void writeContent(StreamContainer container);

	/**
	 * Initializes a new instance of the {@link ResourceItem} class.
	 *
	 * @param keyName the key name
	 */
	public ResourceItem(ClassIdentifier keyName)
	{
		if (keyName == null)
			throw new ArgumentNullException("keyName");
		key = keyName;
	}

	/**
	 * Gets the total length.
	 *
	 * @return The total length.
	 */
	public int getTotalLength()
	{
		int count = 4;

		if (key != null)
		{
			count += key.getSize();
		}

		return count;
	}

	/**
	 * Finds the by key.
	 *
	 * @param key          The key.
	 * @param resourceItems The ps descriptor items.
	 * @param <T>          Type of the descriptor item
	 * @return The resource of the given key inside of specified block
	 */
	public static <T extends ResourceItem> T findByKey(String key, IGenericList<ResourceItem> resourceItems)
	{
		for (ResourceItem item : resourceItems)
		{
			if (StringHelper.equals(item.key.getClassName(), key))
			{
				return (T)item;
			}
		}

		return null;
	}

	/**
	 * Adds the or replace.
	 *
	 * @param item  The item.
	 * @param items The items.
	 */
	public static void addOrReplace(ResourceItem item, List<ResourceItem> items)
	{
		for (int i = 0; i < items.size(); i++)
		{
			ResourceItem current = items.get_Item(i);

			if (StringHelper.equals(current.key.getClassName(), item.key.getClassName()))
			{
				items.set_Item(i, item);
				return;
			}
		}
		items.addItem(item);
	}
}
