/*
 * Reads an attachment's directory entries into a new MapiAttachment, derives its long and short
 * file name properties, and adds it to the owning message. readEntries drives the flow: each child
 * entry is resolved to a serializer, nested StorageReaders share this reader's storage, and each
 * entry is either dispatched by the common handling or written by its serializer. After all
 * entries are read, setAttachmentNames fills the name tags, using getCodePageFor to decode the
 * display name and makeShortFileName for the short form.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.vendor.mail.core.internal.encoding.TextBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.vendor.mail.core.internal.reflection.TypeConverter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class AttachmentNameWriter extends StorageReader
{

	/**
	 * isUnicode sets tagOffset, which is added to a tag only where the code tests whether the
	 * collection already holds it; the setters get the base tag plus the flag.
	 */
	static void setAttachmentNames(MapiAttachment attachment, boolean isUnicode)
	{
		// Offset added to the string property tags when Unicode is used
		int tagOffset = isUnicode ? 1 : 0;

		// Set the attachment name
		MapiObjectProperty objectProperty = attachment.getObjectProperty();
		if (objectProperty == null || !objectProperty.isValid())
		{
			return;
		}

		String extension = StringDecoder.decode(new byte[] {});
		// The second tag is tried only when the first is absent from the object property's
		// collection.
		MapiProperty displayNameProperty = objectProperty.getPropertyCollection().get(3604510L);
		if (displayNameProperty == null)
		{
			displayNameProperty = objectProperty.getPropertyCollection().get(3604511L);
		}
		// We get the name, then sanitize it
		if (displayNameProperty == null || StringHelper.isNullOrEmpty(displayNameProperty.getString()))
		{
			// Without a usable display name, the extension is stored and the names are built from
			// the attachment's own string property, when it is present and non-null.
			attachment.setStringByFlag(922943518L, extension, isUnicode);
			if (attachment.getPropertyCollection().contains(805371934L + tagOffset))
			{
				MapiProperty nameProperty =
					attachment.getPropertyCollection().get(805371934L + tagOffset);
				String name = nameProperty.getString();
				String fullFileName = StringHelper.format(StringDecoder.decode(new byte[] {}), new Object[] { name, extension });
				if (name != null)
				{
					String shortFileName = makeShortFileName(name, extension);
					attachment.setStringByFlag(923205662L, fullFileName, isUnicode);
					// A short name already on the attachment is kept; only the long name is
					// overwritten.
					if (!attachment.getPropertyCollection().contains(923009054L + tagOffset))
					{
						attachment.setStringByFlag(923009054L, shortFileName, isUnicode);
					}
				}
			}
			return;
		}
		MapiProperty finalDisplayNameProperty = displayNameProperty;
		// Trims, drops every ':' and turns / * ? " < > | into spaces, decoding with the object's
		// code page; for example " a/b?c " becomes "a b c".
		String sanitizedName = StringHelper.replaceChar(StringHelper.replaceChar(StringHelper.replaceChar(StringHelper.replaceChar(StringHelper.replaceChar(StringHelper.replaceChar(StringHelper.replaceChar(StringHelper.replace(StringHelper.trim(finalDisplayNameProperty.getString(getCodePageFor(objectProperty))), ":", StringHelper.EMPTY), '/', ' '), '*', ' '), '?', ' '), '"', ' '), '<', ' '), '>', ' '), '|', ' ');
		String fullFileName = StringHelper.format(StringDecoder.decode(new byte[] {}), new Object[] { sanitizedName, extension });
		String shortFileName = makeShortFileName(sanitizedName, extension);
		// As in the branch above, a short name already present is left unchanged.
		if (!attachment.getPropertyCollection().contains(923009054L + tagOffset))
		{
			attachment.setStringByFlag(923009054L, shortFileName, isUnicode);
		}
		attachment.setStringByFlag(923205662L, fullFileName, isUnicode);
		attachment.setStringByFlag(922943518L, extension, isUnicode);
	}

private static int getCodePageFor(MapiObjectProperty property)
	{
		// Use the code page stored in the properties, if any; otherwise the default one
		MapiProperty[] found = { null };
		// The || chain stops at the first tag that yields a string, so earlier tags take
		// precedence and found holds that property.
		boolean hasCodePage = property.getPropertyCollection().tryGetString(1071513603L, found) || property.getPropertyCollection().tryGetString(1073545219L, found) || property.getPropertyCollection().tryGetString(1072758787L, found);
		MapiProperty codePageProperty = found[0];

		// Uses the platform default code page when none of the three tags is present.
		return (hasCodePage) ? codePageProperty.getCodePageValue() : TextEncoding.getDefault().getCodePage();
	}

	@Override
	protected void readEntries(MapiPropertyContainer etc, DirectoryEntry entry, DirectoryEntryList entries, ReadContext info)
	{
		// Do not try to process empty directories
		if (entries == null || entries.size() <= 0)
		{
			return;
		}

		// The attachment's code page is set from the container before any entry is read.
		MapiAttachment atta = new MapiAttachment();
		atta.codePage = etc.getCodePage();

		// Read the children, which may be substorages or streams.
		for (DirectoryEntry dirent : entries)
		{
			// Assign type.
			PropertySerializer type = atta.resolveNamedEntry(dirent.getName());

			// Share the storage with nested readers.
			if (TypeConverter.isInstanceOf(type, StorageReader.class))
			{
				// Nested readers get the same storage as this reader before they are dispatched or
				// asked to write properties.
				TypeConverter.<StorageReader>cast(type, StorageReader.class).storage = this.storage;
			}

			// Let the common handling take the entry, if it can.
			if (StorageReader.dispatchProperty(type, atta, dirent, info))
			{
				// Entries taken by the common dispatch are not passed to the serializer's own
				// writeProperties.
				continue;
			}

			type.writeProperties(atta, dirent, info);
		}

		// Names are derived only after every entry has been read, since they depend on properties
		// the entries supply.
		setAttachmentNames(atta, etc.isUnicode());

		// Attachments left with no properties are dropped; the cast requires etc to be a
		// MapiMessage.
		if (((Integer)(atta.getPropertyCollection().size())) > 0)
		{
			((MapiMessage)etc).addAttachment(atta, 6L, this.getPriority());
		}
	}

	/**
	 * readEntries passes this value as the priority when adding the attachment to the message.
	 */
	@Override
	public long getPriority()
	{
		return 9223372036854774805L;
	}

	private static String makeShortFileName(String longFileName, String shortFileName)
	{
		TextBuilder name = new TextBuilder();

		// Replace non-ASCII characters
		for (int i = 0;i < longFileName.length();i++)
		{
			// Each char above 127 becomes 'X', so "café" yields "cafX".
			if (longFileName.charAt(i) > 127)
			{
				name.appendChar('X');
			}
			else
			{
				name.appendChar(longFileName.charAt(i));
			}
		}

		String ext = StringHelper.normalize(shortFileName);
		String mainName = StringHelper.normalize(name.toString());

		// The extension is cut to four characters, so "abcde" keeps "abcd".
		if (ext.length() > 4)
		{
			ext = StringHelper.substring(ext, 0, 4);
		}

		// Removes ; . = space \ [ ] + and turns '-' into '_', so "my-file v2" becomes "my_filev2".
		mainName = StringHelper.replace(StringHelper.replace(StringHelper.replace(StringHelper.replace(StringHelper.replace(StringHelper.replace(StringHelper.replace(StringHelper.replace(StringHelper.replace(mainName, ";", StringHelper.EMPTY), ".", StringHelper.EMPTY), "=", StringHelper.EMPTY), " ", StringHelper.EMPTY), "\\", StringHelper.EMPTY), "[", StringHelper.EMPTY), "]", StringHelper.EMPTY), "+", StringHelper.EMPTY), "-", "_");
		if (StringHelper.endsWith(mainName, StringHelper.EMPTY))
		{
			return StringHelper.EMPTY;
		}

		// A cleaned name of up to eight characters is used whole; a longer one is cut to six
		// characters plus "~1", so "QuarterlyReport" gives "Quarte~1" before the extension.
		if (mainName.length() <= 8)
		{
			return StringHelper.concat(new String[] { mainName, ext });
		}
		else
		{
			return StringHelper.concat(new String[] { StringHelper.substring(mainName, 0, 6), "~1", ext });
		}
	}
}
