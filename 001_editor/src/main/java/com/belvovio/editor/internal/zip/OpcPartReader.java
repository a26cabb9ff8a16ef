package com.belvovio.editor.internal.zip;

import java.util.ArrayList;

/**
 * Reads and copies the parts (entries) of a zip package by name.
 */
public final class OpcPartReader
{
	private OpcPartReader()
	{
	}

	/**
	 * The uncompressed bytes of the part, or null when the package has no such part. A leading
	 * '/' of an OPC part name is ignored.
	 */
	public static byte[] readPart(DocumentStream archive, String partName, boolean ignoreCase) throws Exception
	{
		int index = archive.indexOf(partName, ignoreCase);
		return index == -1 ? null : archive.readEntry(archive.entryAt(index));
	}

	/**
	 * The file entries that lie directly in the folder (not in its subfolders), compared without
	 * case.
	 */
	public static ArrayList listEntries(DocumentStream archive, String folder)
	{
		String prefix = folder.replace('\\', '/');
		while (prefix.startsWith("/"))
		{
			prefix = prefix.substring(1);
		}
		if (prefix.length() > 0 && !prefix.endsWith("/"))
		{
			prefix += "/";
		}
		ArrayList result = new ArrayList();
		for (ArchiveEntry entry : archive)
		{
			String name = entry.getName();
			if (!entry.isDirectory() && name.length() > prefix.length()
					&& name.regionMatches(true, 0, prefix, 0, prefix.length())
					&& name.indexOf('/', prefix.length()) == -1)
			{
				result.add(entry);
			}
		}
		return result;
	}

	/**
	 * Writes the entry's data into the entry that the writer has open.
	 */
	public static void copyEntry(DocumentStream archive, ArchiveEntry entry, ZipOutputStream writer) throws Exception
	{
		byte[] bytes = archive.readEntry(entry);
		// A directory, or an empty file, has no data; writing none keeps directories writable.
		if (bytes.length > 0)
		{
			writer.write(bytes, 0, bytes.length);
		}
	}

	/**
	 * Starts an entry of that name, with the source entry's modification time, and writes the
	 * source entry's data into it.
	 */
	public static void copyEntry(DocumentStream archive, ArchiveEntry entry, ZipOutputStream writer, String name) throws Exception
	{
		ArchiveEntry target = writer.putNextEntry(name);
		if (entry.getDateTime() != null)
		{
			target.setLastModified(entry.getDateTime());
		}
		copyEntry(archive, entry, writer);
	}
}
