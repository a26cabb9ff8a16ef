/*
 * Each constructed context is pushed onto a shared static stack and becomes the current one, so
 * nested contexts form a chain. Disposing pops the top entry and makes the new top current, so
 * contexts are expected to be disposed in reverse order of creation.
 */
package com.belvovio.editor.internal.c.a.pd.internal.resources;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

public class EditorContext implements Disposable
{
	/**
	 * Created lazily by getInstances; it holds every context not yet disposed, newest on top.
	 */
	private static ObjectStack<EditorContext> instances;
	private static EditorContext current;
	private ResourceNode root;

	public EditorContext(ResourceNode root)
	{
		getInstances().push(this);
		current = this;
		this.root = root;
	}


	private static ObjectStack<EditorContext> getInstances()
	{
		if (instances == null)
			instances = new ObjectStack<EditorContext>();

		return instances;
	}

	public static EditorContext getCurrent()
	{
		return current;
	}

	public ResourceNode getRoot()
	{
		return root;
	}

	@Override
	public void dispose()
	{
		// Cleared first so that current stays null once the last context has been popped.
		current = null;
		getInstances().pop();

		if (getInstances().size() != 0)
			current = getInstances().peek();
	}
}
