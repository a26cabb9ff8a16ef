package com.belvovio.editor.internal.c.a.pd.internal.cache2;

import com.belvovio.editor.internal.c.a.pd.internal.collections3.Hashtable2;

/**
 * Every operation goes through getStore(), so the subclass decides which table backs the cache.
 * This class holds no entries itself.
 */
public abstract class ObjectCache
{
	// Object cache lock
	protected static Object lock = new Object();

	// Object cache singleton
	private static ObjectCache instance = null;

	// Returns the singleton instance, creating a DefaultObjectCache on first use
	public static ObjectCache getInstance()
	{
		if (instance == null && instance == null)
		{
			// The instance is created on the first call and the same one is returned afterwards.
			instance = new DefaultObjectCache();
		}
		return instance;
	}

	// Returns the value associated with the specified key
	public Object get(Object key)
	{
		return getStore().lookup(key);
	}

	// Stores the value under the specified key
	public void put(Object key, Object value)
	{
		getStore().set(key, value);
	}

	// Returns true if the specified key exists in the cache, otherwise false
	public boolean containsKey(Object key)
	{
		return getStore().containsKey(key);
	}

	// Removes cached item associated with the specified key
	public void remove(Object key)
	{
		getStore().removeKey(key);
	}

	// Removes all cached items
	public void clear()
	{
		getStore().clear();
	}

	// Get the underlying data storage system
	protected abstract Hashtable2 getStore();
}
