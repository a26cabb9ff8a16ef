/*
 * Live view over the container's known-types collection: it stores only the container, and every
 * method fetches container.getKnownTypes() afresh, so additions, removals and iteration act
 * directly on that collection.
 */
package com.belvovio.editor.internal.layout4;

import java.util.Iterator;

import com.belvovio.editor.internal.support.internal.IStoryParent;

/**
 * Set of known types kept by its container.
 */
public class KnownTypeSet implements Iterable<Class>
{
	KnownTypeSet(IStoryParent container)
	{
		this.container = container;
	}

	private IStoryParent container;

	public void add(Class type)
	{
		container.getKnownTypes().add(type);
	}

	public void remove(Class type)
	{
		container.getKnownTypes().remove(type);
	}

	public void clear()
	{
		container.getKnownTypes().clear();
	}

	@Override
	public Iterator<Class> iterator()
	{
		return container.getKnownTypes().iterator();
	}

	public int getCount()
	{
		return container.getKnownTypes().getCount();
	}

}
