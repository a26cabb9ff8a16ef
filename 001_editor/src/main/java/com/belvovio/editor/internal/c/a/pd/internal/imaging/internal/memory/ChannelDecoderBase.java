package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory;

/**
 * Base of the loaders and decoders that allocate their buffers through a memory manager handed
 * to them by their owner.
 */
public abstract class ChannelDecoderBase implements CacheableSource
{
	private MemoryManager memoryManager;

	/**
	 * Gets the memory manager; when none has been set, the shared root manager is used.
	 */
	@Override
	public MemoryManager getMemoryManager()
	{
		return this.memoryManager != null ? this.memoryManager : MemoryManager.root;
	}

	@Override
	public void setMemoryManager(MemoryManager value)
	{
		this.memoryManager = value;
	}
}
