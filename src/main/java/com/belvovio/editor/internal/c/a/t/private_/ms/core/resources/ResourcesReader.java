/*
 * Unpacks a PAK archive into a map of in-memory resource files. loadArchive checks the three-byte
 * signature and skips the version, then reads the rest through a zlib stream: a record count, then
 * for each record a length-prefixed UTF-8 name and a length-prefixed body, which readEntry copies
 * via copyStream into a rewound MemoryStream.
 */
package com.belvovio.editor.internal.c.a.t.private_.ms.core.resources;

import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.c.a.e.system.BitConverter;
import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.c.a.ms.core.compression.zlib.ZlibStream;

import java.util.Map;

public class ResourcesReader
{
	/**
	 * Reads a "PAK" archive: signature, 8-byte version, then a compressed
	 * block with the entry count followed by length-prefixed names and contents.
	 * Entries are stored in the map under their lower-cased names.
	 */
	public static void loadArchive(Stream input, Map<String, ResourceFile> files)
	{
		byte[] format = new byte["PAK".length()];
		input.read(format, 0, format.length);
		if (!StringFormatter.equals("PAK", Encoding.getAscii().getString(format)))
		{
			throw new IllegalArgumentException("unknown format");
		}
		byte[] version = new byte[8];
		input.read(version, 0, version.length);
		
		//no version checking so far
		BitConverter.toInt64(version, 0);
		
		Stream inflater = new ZlibStream(input, 1, true);
		try
		{
			byte[] count = new byte[4];
			inflater.read(count, 0, count.length);
			int recordCount = BitConverter.toInt32(count, 0);

			for (int i = 0; i < recordCount; i++)
			{
				byte[] size = new byte[4];
				inflater.read(size, 0, size.length);
				int len = BitConverter.toInt32(size, 0);

				byte[] name = new byte[len];
				inflater.read(name, 0, name.length);
				String entryName = Encoding.getUtf8().getString(name);

				byte[] fileSize = new byte[4];
				inflater.read(fileSize, 0, fileSize.length);
				MemoryStream entryStream = readEntry(inflater, BitConverter.toInt32(fileSize, 0));
				
				ResourceFile entry = new ResourceFile(entryName, entryStream);
				// Keys are lower-cased, so a later entry whose name differs only in case replaces
				// an earlier one.
				files.put(entryName.toLowerCase(), entry);
			}
		}
		finally
		{
			// Runs in finally so the decompressor is released even when a read or a bad length
			// throws.
			inflater.dispose();
		}
	}

	private static MemoryStream readEntry(Stream inflater, int fileSize)
	{
		MemoryStream result = new MemoryStream(fileSize);
		copyStream(inflater, result, fileSize);
		
		// Rewound so each ResourceFile stream is read from its first byte.
		result.setPosition(0L);

		return result;
	}

	static void copyStream(Stream source, Stream destination, int length)
	{
		byte[] buffer = new byte[length];
		int count = 0;
		// Each read asks only for the bytes still owed, so the next record's bytes are not
		// consumed; for example, with length 10 and a first read of 6, the next read asks for 4.
		while ((count = source.read(buffer, 0, length)) > 0)
		{
			destination.write(buffer, 0, count);
			length -= count;
			if (length <= 0)
			{
				return;
			}
		}

		// The source ended before the requested length was copied.
		if (length > 0)
		{
			throw new IllegalArgumentException("input stream length less then Count");
		}
	}
}
