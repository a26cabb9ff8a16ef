package com.belvovio.editor.internal.buffers;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.chunked.Page2;
import com.belvovio.editor.internal.shaded.lib.imaging.internal.lang.TypeUtils;
import com.belvovio.editor.internal.bundled.lib.runtime.internal.options.LoadOptions2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.config.SwapStrategy;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.system.EnumExtensions;

/**
 * Factory class. Helps to fabricate buffer cache container.
 *
 */
final public class BufferCacheFactory
{
	/**
	 * Creates the buffer cache container for the swapping strategy of the options.
	 *
	 * @param elementType Value element type.
	 * @param buffer Swapping options.
	 * @param values Page buffers.
	 * @param blockCount Number of elements in one buffer.
	 * @return BufferCacheBase object.
	 * @throws NotSupportedException Thrown if swappingStrategy is not supported type.
	 */
	public static BufferCacheBase create(Class<?> elementType, LoadOptions2 buffer, Page2[] values, int blockCount)
	{
		// The cache is built for the normalized type, not the type passed in.
		final Class<?> componentType = TypeUtils.resolveElementClass(elementType);
		// Only rotation 0 is supported and gives an ArrayBufferCache. Any other value throws
		// NotSupportedException naming the matching SwappingStrategy constant.
		if (buffer.getRotation() == 0)
		{
			return new ArrayBufferCache(componentType, buffer, values, blockCount);
		}
		else
		{
			throw new NotSupportedException(StringHelper.format("Specified swapping strategy type is not supported: {0}",
					new Object[]{EnumExtensions.toString(SwapStrategy.class,
						buffer.getRotation())}));
		}
	}

	/**
	 * Private so the class is used only through its static create method.
	 */
	private BufferCacheFactory()
	{
		// This will hide default constructor of the class.
	}
}
