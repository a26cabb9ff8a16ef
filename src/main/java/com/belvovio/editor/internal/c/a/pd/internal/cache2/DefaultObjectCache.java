package com.belvovio.editor.internal.c.a.pd.internal.cache2;

import com.belvovio.editor.internal.c.a.pd.internal.collections3.Hashtable2;

/**
 * The cache ObjectCache.getInstance creates: its entries live in one Hashtable2 kept for the
 * life of the instance.
 */
class DefaultObjectCache extends ObjectCache
{
	private final Hashtable2 store = new Hashtable2();

	@Override
	protected Hashtable2 getStore()
	{
		return store;
	}
}
