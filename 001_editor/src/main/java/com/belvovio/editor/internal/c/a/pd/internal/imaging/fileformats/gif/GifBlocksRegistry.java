package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.gif;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gifdescriptors.ApplicationExtensionDescriptor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gifdescriptors.CommentDescriptor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gifdescriptors.FrameDescriptor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gifdescriptors.GraphicsControlDescriptor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gifdescriptors.PlainTextDescriptor;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.io.InputStream;

/**
 * Defines registry of gif blocks.
 */
public final class GifBlocksRegistry
{
	/**
	 * One shared static list for all callers. Order matters because lookups scan from the last
	 * entry back, so openers added with registerOpener are probed before the built-in ones.
	 */
	private static final List<IGifBlockLoaderDescriptor> descriptors = new List<>();

	static
	{
		descriptors.addItem(new FrameDescriptor());
		descriptors.addItem(new ApplicationExtensionDescriptor());
		descriptors.addItem(new CommentDescriptor());
		descriptors.addItem(new GraphicsControlDescriptor());
		descriptors.addItem(new PlainTextDescriptor());
	}

	private GifBlocksRegistry()
	{
	}

	/**
	 * Gets the registered descriptors of blocks
	 *
	 * @return the instance of <see cref="IGifBlockLoaderDescriptor"/> interfaces.
	 */
	public static IGifBlockLoaderDescriptor[] getRegisteredDescriptors()
	{
		return descriptors.toArray(new IGifBlockLoaderDescriptor[0]);
	}

	/**
	 * Get first supported descriptor by type name if exist or null otherwise.
	 *
	 * @param blockType Type name of the descriptor.
	 * @return Descriptor of block.
	 */
	public static IGifBlockLoaderDescriptor getFirstSupportedDescriptorByTypeName(String blockType)
	{
		IGifBlockLoaderDescriptor gifBlock = null;
		// The loop runs from last to first and never breaks, so each match overwrites the previous
		// one. The result is the match with the lowest index. With two matches at 0 and 4, index 0
		// is returned.
		for (int i = GifBlocksRegistry.descriptors.size() - 1; i >= 0; i--)
		{
			IGifBlockLoaderDescriptor descriptor = GifBlocksRegistry.descriptors.get_Item(i);
			if (StringUtils.areEqual(ObjectExtensions.getType(descriptor).getName(), blockType))
			{
				gifBlock = descriptor;
			}
		}

		return gifBlock;
	}

	/**
	 * Gets the first supported opener.
	 *
	 * @param stream the stream.
	 * @return the instance of <see cref="IGifBlockLoaderDescriptor"/> interface for found opener of null if there are no such openers.
	 */
	public static IGifBlockLoaderDescriptor getFirstSupportedDescriptorByStream(Stream stream)
	{
		IGifBlockLoaderDescriptor descriptor = null;
		// The container is closed in finally even when canLoad throws.
		StreamContainer sc = new StreamContainer(stream);
		try
		{
			// Later registered descriptors are checked first.
			for (int i = descriptors.size() - 1; i >= 0; i--)
			{
				IGifBlockLoaderDescriptor e = descriptors.get_Item(i);
				// Rewind before every probe because canLoad may read forward; without this, later
				// descriptors would test from the wrong position.
				sc.seekBegin();
				if (e.canLoad(sc))
				{
					descriptor = e;
					break;
				}
			}
			// Rewind again so the caller's load starts at the block start, whether or not a
			// descriptor matched.
			sc.seekBegin();
		}
		finally
		{
			sc.close();
		}
		return descriptor;
	}

	/**
	 * Gets the first supported opener.
	 *
	 * @param stream The stream.
	 * @return The instance of <see cref="IGifBlockLoaderDescriptor"/>
	 * interface for found opener of null if there are no such openers.
	 */
	public static IGifBlockLoaderDescriptor getFirstSupportedDescriptor(InputStream stream)
	{
		return getFirstSupportedDescriptorByStream(Stream.fromJava(stream));
	}

	/**
	 * The method invokes the first supported opener.
	 *
	 * @param stream          The stream.
	 * @param lastLoadedBlock The color palette.
	 * @return The instance of <see cref="IGifBlock"/> interface for found opener of null if there are no such openers.
	 */
	static IGifBlock loadBlock(Stream stream, IColorPalette lastLoadedBlock)
	{
		IGifBlock block = null;
		// A null result means no descriptor accepted the data, and no bytes are consumed for
		// loading.
		IGifBlockLoaderDescriptor descriptor = getFirstSupportedDescriptorByStream(stream);
		if (descriptor != null)
		{
			// A fresh container on the same stream is used for loading, since the probing
			// container was already closed.
			StreamContainer sc = new StreamContainer(stream);
			try
			{
				block = descriptor.load(sc, lastLoadedBlock);
			}
			finally
			{
				sc.close();
			}
		}

		return block;
	}

	/**
	 * The method invokes the first supported opener.
	 *
	 * @param stream          The stream.
	 * @param lastLoadedBlock The color palette.
	 * @return The instance of <see cref="IGifBlock"/> interface for found opener of null if there are no such openers.
	 */
	public static IGifBlock loadBlockByFirstSupportedDescriptor(InputStream stream, IColorPalette lastLoadedBlock)
	{
		return loadBlock(Stream.fromJava(stream), lastLoadedBlock);
	}

	/**
	 * Registers the opener descriptor and adds it into Registry.
	 *
	 * @param openerDescriptor the descriptor of an opener. Cannot be null.
	 */
	public static void registerOpener(IGifBlockLoaderDescriptor openerDescriptor)
	{
		// Nulls are rejected so the lookups never call canLoad on a null entry.
		if (openerDescriptor == null)
		{
			throw new ArgumentNullException("openerDescriptor");
		}

		descriptors.addItem(openerDescriptor);
	}

	/**
	 * Unregisters the opener descriptor from the Registry.
	 *
	 * @param openerDescriptor the descriptor of an opener. Cannot be null.
	 */
	public static void unregisterOpener(IGifBlockLoaderDescriptor openerDescriptor)
	{
		if (openerDescriptor == null)
		{
			throw new ArgumentNullException("openerDescriptor");
		}

		descriptors.removeItem(openerDescriptor);
	}
}
