/*
 * Keeps binary resources as a list of entries, each holding an integer id, the bytes and an
 * Arrays.hashCode hash of them. getOrAddId deduplicates by hash and hands out ids counting up from
 * 1, while addResource stores an entry under an id the caller supplies. getResource looks bytes up
 * by id. writeResources emits every entry as a base64 "Resource" element inside one "Resources"
 * entry of the context's dictionary.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.elements;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.NumberConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

/**
 * Provides handling of binary resources referenced by id.
 */
public class ResourceTable
{
	private final HandlerRegistry writer;
	private final ObjectList<ResourceEntry> entries = new ObjectList();
	/**
	 * Next id for getOrAddId. It starts at 1 and is advanced only there, not by addResource.
	 */
	private int nextId = 1;

	public ResourceTable(HandlerRegistry writer)
	{
		this.writer = writer;
	}

	public void addResource(int resourceId, byte[] data)
	{
		entries.addItem(new ResourceEntry(resourceId, data));
	}

	/**
	 * Returns the id of an existing entry whose hash equals that of data, otherwise appends a new
	 * entry. For example, adding A then B yields 1 and 2, and adding A again returns 1 without
	 * growing the list.
	 */
	public int getOrAddId(byte[] data)
	{
		ResourceEntry[] entry = new ResourceEntry[] { null };
		if (findByHash(data, entry))
		{
			return entry[0].getResourceId();
		}
		ResourceEntry newEntry = new ResourceEntry(
				nextId++, data);
		entries.addItem(newEntry);
		return newEntry.getResourceId();
	}

	public byte[] getResource(int resourceId)
	{
		ResourceEntry[] found = new ResourceEntry[] {
				null
		};
		if (findById(resourceId, found))
		{
			return found[0].getData();
		}
		// An unknown id throws ArgumentException rather than returning null.
		throw new ArgumentException(StringUtils.format("Key '{0}' is not found.", resourceId));
	}

	private boolean findByHash(byte[] data, ResourceEntry[] found)
	{
		// Entries are compared by their stored hash only, and the first entry in list order with
		// an equal hash is returned.
		int hash = computeHash(data);

		Iterator<ResourceEntry> iterator = entries.iterator();
		try
		{
			while (iterator.hasNext())
			{
				ResourceEntry entry = iterator.next();
				if (entry.getHash() == hash)
				{
					found[0] = entry;
					return true;
				}
			}
		}
		finally
		{
			if (TypeHelper.isInstance(iterator, Disposable.class))
				((Disposable)iterator).dispose();
		}
		found[0] = null;
		return false;
	}

	private boolean findById(int resourceId, ResourceEntry[] found)
	{
		Iterator<ResourceEntry> iterator = entries.iterator();
		try
		{
			while (iterator.hasNext())
			{
				ResourceEntry entry = iterator.next();
				if (entry.getResourceId() == resourceId)
				{
					found[0] = entry;
					return true;
				}
			}
		}
		finally
		{
			if (TypeHelper.isInstance(iterator, Disposable.class))
				((Disposable)iterator).dispose();
		}
		found[0] = null;
		return false;
	}

	private static int computeHash(byte[] data)
	{
		return java.util.Arrays.hashCode(data);
	}

	void writeResources()
	{
		if (entries.size() == 0)
		{
			return;
		}

		// Resources are written only when the registry passed to the constructor yields a non-null
		// SerializationContext. The dictionary's startEntry and endEntry calls are paired around
		// the whole list and around each resource.
		SerializationContext context = TypeHelper.<SerializationContext>castTo(
				writer,
				SerializationContext.class);
		if (context != null)
		{
			PropertyWriter dict = context.getDictionary();
			dict.startEntry("Resources");
			Iterator<ResourceEntry> iterator = entries.iterator();
			try
			{
				while (iterator.hasNext())
				{
					ResourceEntry resource = iterator.next();
					{
						dict.startEntry("Resource");
						dict.putInt("Id", resource.getResourceId());
						dict.writeRaw(NumberConverter2.toBase64(
								resource.getData()));
						dict.endEntry();
					}
				}
			}
			finally
			{
				if (TypeHelper.isInstance(iterator, Disposable.class))
					((Disposable)iterator).dispose();
			}
			dict.endEntry();
		}
	}

	/**
	 * Represents cached resource info.
	 */
	private static class ResourceEntry
	{
		private final int resourceId;
		private final byte[] data;
		private int hash;

		public ResourceEntry(int resourceId, byte[] data)
		{
			this.resourceId = resourceId;
			this.data = data;
			// For null data the hash stays 0.
			if (data != null)
			{
				hash = computeHash(data);
			}
		}

		public int getHash()
		{
			return hash;
		}

		public int getResourceId()
		{
			return resourceId;
		}

		public byte[] getData()
		{
			return data;
		}
	}
}
