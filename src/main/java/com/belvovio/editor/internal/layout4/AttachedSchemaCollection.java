/*
 * Holds attached schemas as Relationship entries keyed by schema URI and rejects duplicate URIs.
 * Iteration walks the values of the underlying item list.
 */
package com.belvovio.editor.internal.layout4;

import java.util.Iterator;

final class AttachedSchemaCollection implements Iterable<Relationship>
{
	private com.belvovio.editor.internal.support.internal.ItemList<Relationship> items;

	AttachedSchemaCollection()
	{
		this.items = new com.belvovio.editor.internal.support.internal.ItemList<Relationship>();
	}

	final void add(String schemaUri, String schemaLocation)
	{
		// A null URI is rejected before the duplicate lookup.
		com.belvovio.editor.internal.support.internal.MapUtil.checkNotNull(schemaUri, "uri");
		// An existing URI is never replaced; adding it again throws IllegalStateException.
		if (this.items.containsKey(schemaUri))
		{
			throw new IllegalStateException("Document already has attached schema with such Uri.");
		}

		this.items.put(schemaUri, new Relationship(schemaUri, schemaLocation));
	}

	final void clear()
	{
		this.items.clear();
	}

	@Override
	public final Iterator<Relationship> iterator()
	{
		return this.items.values().iterator();
	}

	final AttachedSchemaCollection copy()
	{
		AttachedSchemaCollection copy = new AttachedSchemaCollection();
		// The copy is rebuilt through add, so each entry goes through the same null and duplicate
		// checks.
		for (Relationship rel : this)
		{
			copy.add(rel.getUri(), rel.getLocation());
		}
		return copy;
	}
}
