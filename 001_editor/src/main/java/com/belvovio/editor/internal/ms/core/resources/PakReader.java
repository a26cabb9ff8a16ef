/*
 * Scans a PAK archive from the stream's current position for one named entry and returns that
 * entry's bytes in memory. The layout read is the signature "PAK", an 8-byte value that is read
 * and discarded, a 4-byte entry count, then per entry a 4-byte name length, the name bytes, a
 * 4-byte data size and the data. Entries are visited in order, and non-matching ones are skipped
 * by seeking, so the stream must be seekable and positioned at the archive start.
 */
package com.belvovio.editor.internal.ms.core.resources;

import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.bundled.modules.presentation.internal.streams.StreamAdapter;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * PAK resource archive reader
 */
public class PakReader
{
	/**
	 * Finds the entry with the given name in the archive; returns null if there is none.
	 */
	public static PakEntry findEntry(final SeekableStream inputStream, final String name)
	{
		byte[] signature = new byte["PAK".length()];
		inputStream.read(signature, 0, "PAK".length());
		if (!StringHelper.areEqual("PAK", TextEncodings.getSignatureEncoding().getString(signature)))
		{
			throw new IllegalArgumentException("unknown format");
		}

		// 8-byte header value, read but not used
		byte[] headerBytes = new byte[8];
		inputStream.read(headerBytes, 0, 8);
		ByteConverter2.getUInt64(headerBytes, 0);

		byte[] countBytes = new byte[4];
		inputStream.read(countBytes, 0, 4);
		int count = ByteConverter2.getUInt32AsInt(countBytes, 0);

		// The scan stops at the first entry whose name matches, so later duplicates are never
		// reached; if none of the count entries matches, null is returned.
		for (int i = 0; i < count; i++)
		{
			byte[] nameLengthBytes = new byte[4];
			inputStream.read(nameLengthBytes, 0, 4);
			int nameLength = ByteConverter2.getUInt32AsInt(nameLengthBytes, 0);

			byte[] nameBytes = new byte[nameLength];

			inputStream.read(nameBytes, 0, nameBytes.length);

			String entryName = TextEncodings.getEntryNameEncoding().getString(nameBytes);
			byte[] sizeBytes = new byte[4];
			inputStream.read(sizeBytes, 0, 4);

			int entrySize = ByteConverter2.getUInt32AsInt(sizeBytes, 0);
			if (StringHelper.areEqual(name, entryName))
			{
				MemoryStream2 entryStream = readEntry(inputStream, entrySize);
				return new PakEntry(entryName, entryStream);
			}
			// The data must be skipped exactly, or the next name-length read would start inside
			// this entry's data.
			skipEntry(inputStream, entrySize);
		}
		return null;
	}

	private static MemoryStream2 readEntry(final SeekableStream inputStream, final int size)
	{
		// The entry is copied into a buffer, rewound, then copied again into the returned stream.
		// That stream is rewound to 0 so callers read from the start, and the intermediate buffer
		// is closed even if the second copy fails.
		MemoryStream2 memoryStream = new MemoryStream2(size);

		copyBytes(inputStream, memoryStream, size);
		memoryStream.setPosition(0);
		MemoryStream2 destination = new MemoryStream2(size);
		try
		{
			copyStream(memoryStream, destination);
		}
		finally
		{
			memoryStream.close();
		}

		destination.setPosition(0);
		return destination;
	}

	private static void skipEntry(final SeekableStream inputStream, final int size)
	{
		inputStream.seek(size, 1);
	}

	private static void copyStream(final SeekableStream input, final SeekableStream output)
	{
		StreamAdapter adapter = new StreamAdapter(input, 1, true);

		try
		{
			// Reads in 64 KiB chunks until the adapter reports no more bytes; the adapter is
			// closed in every case.
			byte[] buffer = new byte[65536];
			int bytesRead;
			while ((bytesRead = adapter.read(buffer, 0, buffer.length)) > 0)
			{
				//write the bytes read to output stream
				output.write(buffer, 0, bytesRead);
			}
		}
		finally
		{
			adapter.close();
		}
	}

	static void copyBytes(final SeekableStream input, final SeekableStream output, int count)
	{
		// Copies exactly count bytes, writing each chunk as it arrives; for count 10 read as 6
		// then 4, it returns after the second write. If the input ends first, it throws instead of
		// returning a short copy.
		int offset = 0;
		byte[] bytes = new byte[count];
		int bytesRead;
		while ((bytesRead = input.read(bytes, offset, count)) > 0)
		{
			output.write(bytes, offset, bytesRead);
			count -= bytesRead;
			if (count <= 0)
				return;
		}
		if (count > 0)
		{
			throw new IllegalArgumentException("input stream length less then Count");
		}
	}
}
