package com.belvovio.editor.internal.common.graphics.imaging.internal.memory;

import com.belvovio.editor.internal.memory.MemoryManager;

/**
 * Base of the helpers that allocate their buffers through a MemoryManager. The caller sets the
 * manager before the first allocation.
 */
public abstract class MemoryBase
{
	private MemoryManager memoryManager;

	public MemoryManager getMemoryManager()
	{
		return memoryManager;
	}

	public void setMemoryManager(MemoryManager value)
	{
		this.memoryManager = value;
	}
}
