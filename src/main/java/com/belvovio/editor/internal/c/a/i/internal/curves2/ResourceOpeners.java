package com.belvovio.editor.internal.c.a.i.internal.curves2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Classic PSD resource openers
 */
public final class ResourceOpeners
{

	private final static List<ResourceOpener> openers;

	/**
	 * Initializes static members
	 */
	static
	{
		openers = new List<ResourceOpener>();
		openers.addItem(new com.belvovio.editor.internal.bundled.graphics.imaging.internal.readers.DescriptorReader());
		openers.addItem(new com.belvovio.editor.internal.bundled.graphics.imaging.internal.readers.ReferenceReader());
		openers.addItem(new com.belvovio.editor.internal.bundled.graphics.imaging.internal.readers.ListReader());
		openers.addItem(new com.belvovio.editor.internal.bundled.graphics.imaging.internal.readers.DoubleReader());
		openers.addItem(new com.belvovio.editor.internal.bundled.graphics.imaging.internal.readers.BooleanReader());
		openers.addItem(new com.belvovio.editor.internal.bundled.graphics.imaging.internal.readers.ClassReader());
		openers.addItem(new com.belvovio.editor.internal.c.a.i.internal.readers.ScalarReader());
		openers.addItem(new com.belvovio.editor.internal.c.a.i.internal.readers.ShapeListReader());
		openers.addItem(new com.belvovio.editor.internal.bundled.graphics.imaging.internal.readers.IntegerReader());
		openers.addItem(new com.belvovio.editor.internal.c.a.i.internal.readers.ItemArrayReader());
		openers.addItem(new com.belvovio.editor.internal.c.a.i.internal.readers.ExtendedShapeListReader());
		openers.addItem(new com.belvovio.editor.internal.c.a.i.internal.readers.ValueTableReader());
		openers.addItem(new com.belvovio.editor.internal.c.a.i.internal.readers.NestedItemReader());
		openers.addItem(new com.belvovio.editor.internal.c.a.i.internal.readers.AsciiStringReader());
	}

	/**
	 * Gets the openers.
	 *
	 * @return The openers.
	 */
	public static ResourceOpener[] getOpeners()
	{
		return openers.toArray(new ResourceOpener[0]);
	}

	/**
	 * Finds opener for specified PS descriptor name
	 *
	 * @param name Name of descriptor
	 * @return PS Scripting resource opener descriptor
	 */
	public static ResourceOpener findOpenerByName(String name)
	{
		ResourceOpener result = null;

		for (int i = openers.size() - 1; i >= 0; --i)
		{
			ResourceOpener opener = openers.get_Item(i);

			if (StringHelper.equals(ReferenceHelper.getType(opener).getName(), name))
			{
				result = opener;
			}
		}

		return result;
	}

	/**
	 * Automatically detects opener descriptor
	 *
	 * @param input Input stream
	 * @return opener descriptor
	 */
	public static ResourceOpener detectOpener(java.io.InputStream input)
	{
		return detectOpener(Stream.fromJava(input));
	}

	/**
	 * Automatically detects opener descriptor
	 *
	 * @param input Input stream
	 * @return opener descriptor
	 */
	public static ResourceOpener detectOpener(Stream input)
	{
		ResourceOpener opener = null;
		StreamContainer container = new StreamContainer(input);

		try
		{
			for (int i = openers.size() - 1; i >= 0; --i)
			{
				ResourceOpener iopener = openers.get_Item(i);
				container.seekBegin();

				if (iopener.canLoad(container))
				{
					opener = iopener;
					break;
				}
			}
			container.seekBegin();
		}
		finally
		{
			container.close();
		}

		return opener;
	}

	/**
	 * Loads descriptor step by step. First locates descriptor, then loads it.
	 *
	 * @param stream Input resource stream.
	 * @return The descriptor. More exactly, interface to resource. Null if failed.
	 */
	public static ResourceItem loadResource(Stream stream)
	{
		ResourceItem result = null;

		ResourceOpener opener = detectOpener(stream);
		if (opener != null)
		{
			StreamContainer container = new StreamContainer(stream);

			try
			{
				result = opener.load(container);
			}
			finally
			{
				container.close();
			}
		}

		return result;
	}

	/**
	 * Registers new scripting opener descriptor.
	 *
	 * @param openerDescriptor The opener descriptor.
	 */
	public static void registerOpener(ResourceOpener openerDescriptor)
	{
		if (openerDescriptor == null)
		{
			throw new ArgumentNullException("openerDescriptor");
		}
		openers.addItem(openerDescriptor);
	}

	/**
	 * Unregisters the scripting opener descriptor.
	 *
	 * @param openerDescriptor The opener descriptor.
	 */
	public static void unregisterOpener(ResourceOpener openerDescriptor)
	{
		if (openerDescriptor == null)
		{
			throw new ArgumentNullException("openerDescriptor");
		}
		openers.removeItem(openerDescriptor);
	}

	/**
	 * To prevent class instantiation
	 */
	private ResourceOpeners()
	{
	}
}
