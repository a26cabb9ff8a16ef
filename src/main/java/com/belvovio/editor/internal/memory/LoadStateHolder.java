package com.belvovio.editor.internal.memory;

/**
 * An object that allocates its buffers through a memory manager which its owner hands to it
 * (loaders, decoders, filters, caches).
 */
public interface LoadStateHolder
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
