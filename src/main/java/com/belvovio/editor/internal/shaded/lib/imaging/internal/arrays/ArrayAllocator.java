package com.belvovio.editor.internal.shaded.lib.imaging.internal.arrays;

/**
 * Hands out arrays of a requested length from a cache; see {@link AbstractArrayCache#create} for the
 * resize strategies.
 */
public interface ArrayAllocator<T>
{
	/**
	 * Gets a cached array of the specified size or creates a new one.
	 *
	 * @param size The requested length.
	 * @return The array (a primitive array for a boxed element type).
	 */
	<RetT> RetT get(int size);

	/**
	 * Cleans the cache.
	 */
	void clear();
}
