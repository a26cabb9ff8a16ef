/*
 * Collects attributes for one XML namespace, given by a prefix and a URI, for XMP output. Both are
 * required and fixed at construction. Attributes go into a dictionary whose keys compare ordinally
 * and ignore case. toXmpString walks the entries, skips those with null values, appends each
 * remaining one to a text builder, and then disposes the iterator if it is Disposable.
 */
package com.belvovio.editor.internal.c.a.pd.internal.xmlnodes;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparer2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.DictionaryEntry2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.core.XmpObjectBase;

import java.util.Iterator;

public class PrefixedAttributes extends XmpObjectBase
{
	private final String prefix;
	private final String namespaceUri;
	/**
	 * Protected, so subclasses read and write the same map that setAttribute fills.
	 */
	protected final Dictionary2<String, Object> attributes;

	public PrefixedAttributes(String prefix, String namespaceUri)
	{
		if (StringUtils.isNullOrEmpty(prefix))
		{
			throw new ArgumentNullException("prefix");
		}
		if (StringUtils.isNullOrEmpty(namespaceUri))
		{
			throw new ArgumentNullException("namespaceUri");
		}

		this.prefix = prefix;
		this.namespaceUri = namespaceUri;
		// Because case is ignored, setting "Key" and then "KEY" leaves a single entry holding the
		// second value.
		this.attributes = new Dictionary2<String, Object>(StringComparer2.getOrdinalIgnoreCase());
	}


	/**
	 * Gets the defined prefix.
	 * 
	 * @return The prefix.
	 */
	public String getPrefix()
	{
		return this.prefix;
	}

	/**
	 * Gets the defined namespace URI.
	 * 
	 * @return The namespace URI.
	 */
	public String getNamespaceUri()
	{
		return this.namespaceUri;
	}

	/**
	 * Sets the attribute.
	 * 
	 * @param key  The key.
	 * @param value  The value.
	 */
	public void setAttribute(String key, Object value)
	{
		// Adds the key when it is absent and otherwise replaces its value, so there is at most one
		// entry per key.
		if (!this.attributes.containsKey(key))
		{
			this.attributes.addItem(key, value);
		}
		else
		{
			this.attributes.set_Item(key, value);
		}
	}

	@Override
	public String toXmpString()
	{
		TextBuilder2 builder = new TextBuilder2();
		Iterator iterator = this.attributes.iterator();
		// The finally block releases the iterator even if appending throws.
		try
		{
			while (iterator.hasNext())
			{
				DictionaryEntry2 pair = (DictionaryEntry2) iterator.next();
				// A key set to null stays in the map but is left out of the output.
				if (pair.getValue() != null)
				{
					builder.appendFormat("", new Object[] { pair.getKey(), pair.getValue(), '\n' });
				}
			}
		}
		finally
		{
			// Release the iterator if it holds resources
			if (TypeHelper.isInstanceOf(iterator, Disposable.class))
			{
				((Disposable) iterator).dispose();
			}
		}

		return builder.toString();
	}
}
