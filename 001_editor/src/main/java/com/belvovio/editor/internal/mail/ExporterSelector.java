/*
 * Chooses a DocumentExporter for a MAPI property container in selectBodyExtractor. It first
 * matches the container's class string against known prefixes, then tries the storage's class id,
 * and last checks whether the children contain a given entry. Each prefix test uses the first
 * character to pick a branch, then compares from the start of the string, ignoring case. A missing
 * or empty class string, or one that matches no test in its branch, falls through to the storage
 * checks. The selector is a lazily created singleton with no fields of its own.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Selects a document exporter for a property container.
 */
class ExporterSelector
{
	/**
	 * Each prefix is compared against the start of the class string over exactly its own length.
	 */
	public static final String firstClassPrefix = StringDecoder.decode(new byte[]{});
	public static final String secondClassPrefix = StringDecoder.decode(new byte[]{});
	public static final String thirdClassPrefix = StringDecoder.decode(new byte[]{});
	public static final String fourthClassPrefix = StringDecoder.decode(new byte[]{});
	public static final String fifthClassPrefix = StringDecoder.decode(new byte[]{});
	public static final String sixthClassPrefix = StringDecoder.decode(new byte[]{});
	public static final String seventhClassPrefix = StringDecoder.decode(new byte[]{});

	/// An instance.
	private static ExporterSelector instance;

	/**
	 * Gets the instance.
	 */
	public static ExporterSelector getInstance()
	{
		// Created on the first call; later calls get the same instance.
		if (instance == null)
			instance = new ExporterSelector();
		return instance;
	}

	/**
	 * Initializes a new instance of the class.
	 */
	private ExporterSelector()
	{
	}

	/**
	 * True when at least one of the two property ids is present. selectBodyExtractor consults it
	 * only for class strings whose first character has no branch of its own.
	 */
	static boolean hasBodyProperty(MapiPropertyContainer c)
	{
		return !(
				(c.getPropertyCollection().findProperty(1703966L) == null)
						&&
						(c.getPropertyCollection().findProperty(1703967L) == null));
	}

	/**
	 * Selects the body extractor.
	 */
	final DocumentExporter selectBodyExtractor(MapiPropertyContainer c,
			StorageEntry entry, StorageEntryList children,
			PropertyStorage storageT)
	{
		String userType = null;
		// The class string comes from one property id, with a second id used when the first is
		// absent.
		MapiProperty mapiMessageClassProp = c.getPropertyCollection().findProperty(805371934L);

		if (mapiMessageClassProp == null)
		{
			mapiMessageClassProp = c.getPropertyCollection().findProperty(805371935L);
		}

		if (mapiMessageClassProp != null)
		{
			userType = mapiMessageClassProp.getString();

			if (!StringHelper.isNullOrEmpty(userType))
			{
				// fast track: compare the first character only
				char firstChar = userType.charAt(0);
				// Both cases of each letter share a branch. Within a branch the tests run in
				// order, so the earliest matching prefix wins; the fourth prefix, for example, is
				// tried before the third.
				switch (firstChar)
				{
					case 'A':
					case 'a':
					{
						if (StringHelper.compareRegion(userType, 0, firstClassPrefix, 0, firstClassPrefix.length(), true) == 0)
						{
							return new FirstClassExporter();
						}
					}
					break;

					case 'M':
					case 'm':
					{
						if (StringHelper.compareRegion(userType, 0, secondClassPrefix, 0, secondClassPrefix.length(), true) == 0)
						{
							return new SecondClassExporter();
						}
						else if (StringHelper.compareRegion(userType, 0, fourthClassPrefix, 0, fourthClassPrefix.length(), true) == 0)
						{
							return new EntryContentExporter();
						}
						else if (StringHelper.compareRegion(userType, 0, thirdClassPrefix, 0, thirdClassPrefix.length(), true) == 0)
						{
							return new OleFormatProviderD();
						}
						else if (StringHelper.compareRegion(userType, 0, sixthClassPrefix, 0, sixthClassPrefix.length(), true) == 0)
						{
							return new SixthClassExporter();
						}
					}
					break;

					case 'P':
					case 'p':
					{
						if (StringHelper.compareRegion(userType, 0, StringDecoder.decode(new byte[]{}), 0, StringDecoder.decode(new byte[]{}).length(), true) == 0)
						{
							return new NativeContentExporter();
						}
						else if (StringHelper.compareRegion(userType, 0, StringDecoder.decode(new byte[]{}), 0, StringDecoder.decode(new byte[]{}).length(), true) == 0)
						{
							return new InlinePrefixExporter();
						}
						else if (StringHelper.compareRegion(userType, 0, seventhClassPrefix, 0, seventhClassPrefix.length(), true) == 0)
						{
							return new OleFormatProviderG();
						}
					}
					break;

					// Any other first character gives OleDocumentSaver only when a body property
					// exists; otherwise control reaches the storage checks.
					default:
					{
						if (hasBodyProperty(c))
						{
							return new OleDocumentSaver();
						}
					}
					break;
				}
			}
		}

		// the class is not defined or unknown, try the storage's class id
		if (Guid2.notEquals(storageT.getNameMap(), Guid2.EMPTY))
		{
			// A non-empty class id is duplicated and handed on; ContentExporter builds its format
			// from that value.
			return new ContentExporter(storageT.getNameMap().duplicate());
		}

		ContentExporter result;
		// Without a class id, the choice depends only on this entry lookup. result is typed
		// ContentExporter, so EntryContentExporter must be a subtype of it.
		if (children.hasEntry(""))
		{
			result = new EntryContentExporter();
		}
		else
		{
			result = new ContentExporter();
		}
		return result;
	}
}
