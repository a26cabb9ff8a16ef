/*
 * Holds a compound file as its source; only the file is kept, not the pptx flag passed with it.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.c.a.s.internal.cfb.CompoundFile;

/**
 * Chunk wrapper
 */
public class ChunkWrapper
{
	// fields
	private CompoundFile source;
	
	// constructors
	
	public ChunkWrapper(CompoundFile src, boolean pptx)
	{
		this.source = src;
	}
	
}
