package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageOptionsBase2;

/**
 Helper function that generate default imaging raster buffer.
 */
public final class BufferFactory
{

	// methods 
	/** 
	 Helper function that generate default imaging raster buffer.
	 
	 @param load_options {@link ImageOptionsBase2} to retrieve settings from.
	 @return A memory manager instance.
	*/
	public static MemoryManager createBufferFor(ImageOptionsBase2 load_options)
	{
		// Each call creates a new child scope of MemoryManager.root. With null options, no memory
		// limit is set.
		MemoryManager result = MemoryManager.root.createChildScope();
		if (load_options != null)
			result.setMemoryLimit(load_options.getBufferSizeHint());

		return result;	
	}

	/** 
	 Helper function that generate default imaging raster buffer.
	 
	 @param load_options {@link ImageLoadOptions} to retrieve settings from.
	 @return A memory manager instance.
	*/
	public static MemoryManager createBufferFor(ImageLoadOptions load_options)
	{
		// Behaves the same as the ImageOptionsBase2 overload.
		MemoryManager result = MemoryManager.root.createChildScope();
		if (load_options != null)
			result.setMemoryLimit(load_options.getBufferSizeHint());

		return result;
	}

	private BufferFactory()
	{ 
	}
}
