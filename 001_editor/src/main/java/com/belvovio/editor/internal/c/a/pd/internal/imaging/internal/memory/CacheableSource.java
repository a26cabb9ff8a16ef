package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory;

/**
 * An object that allocates its buffers through a memory manager which its owner hands to it
 * (loaders, decoders, filters, renderers, ditherers).
 */
public interface CacheableSource
{
	/**
	 * Gets the memory manager this object allocates its buffers with.
	 */
	MemoryManager getMemoryManager();

	/**
	 * Sets the memory manager this object allocates its buffers with.
	 */
	void setMemoryManager(MemoryManager value);
}
