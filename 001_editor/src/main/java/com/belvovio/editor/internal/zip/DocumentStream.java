/*
 * Reads a whole zip archive into memory and serves its entries. open copies every byte of the
 * caller's stream into data, then readCentralDirectory finds the end record, builds one
 * ArchiveEntry per central directory record and corrects their local header offsets for any
 * leading data. indexOf, getEntry and iteration search that list. readEntry returns an entry's
 * bytes by reading its local header, copying or inflating its data and checking its CRC-32, and
 * openEntry wraps those bytes in an EntryStream. close drops data and entries, after which every
 * method that goes through getEntries throws IllegalStateException.
 */
package com.belvovio.editor.internal.zip;

import com.belvovio.editor.internal.shapes.runtime.system.io.InputStreamSource;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.zip.CRC32;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * A zip archive read from a stream: its entries come from the central directory, and each
 * entry's data is inflated (or copied, when stored) when it is opened.
 */
public class DocumentStream implements Iterable<ArchiveEntry>
{
	private final InputStreamSource sourceStream;
	/**
	 * The full archive bytes, held from open until close; every entry offset indexes into this
	 * array.
	 */
	private byte[] data;
	/**
	 * Entries in central directory order; null after close, which getEntries turns into
	 * IllegalStateException.
	 */
	private ArrayList<ArchiveEntry> entries;

	private DocumentStream(InputStreamSource sourceStream)
	{
		this.sourceStream = sourceStream;
	}

	/**
	 * Reads the archive from the whole of the stream (from its start, when it can seek). The
	 * stream stays open and belongs to the caller.
	 */
	public static DocumentStream open(InputStreamSource stream) throws Exception
	{
		if (stream == null)
		{
			throw new IllegalArgumentException("stream");
		}
		DocumentStream document = new DocumentStream(stream);
		document.data = readAll(stream);
		document.entries = readCentralDirectory(document.data);
		return document;
	}

	/**
	 * The stream the archive was read from.
	 */
	public InputStreamSource getSourceStream()
	{
		return this.sourceStream;
	}

	public Iterator<ArchiveEntry> iterator()
	{
		return this.getEntries().iterator();
	}

	/**
	 * The entry of that name (an exact match first, then one that differs only in case), or null.
	 */
	public ArchiveEntry getEntry(String name)
	{
		// Always searches with ignoreCase true, and indexOf's exact pass runs first: with entries
		// "A.xml" and "a.xml", a lookup of "a.xml" returns the second, not the first
		// case-insensitive hit.
		int index = this.indexOf(name, true);
		return index == -1 ? null : this.entries.get(index);
	}

	/**
	 * The position of the entry of that name, or -1. A leading '/' and backslashes in the name are
	 * taken as in an OPC part name.
	 */
	public int indexOf(String name, boolean ignoreCase)
	{
		ArrayList<ArchiveEntry> list = this.getEntries();
		// The name must not be null, since normalize calls replace on it. For "\word\document.xml"
		// the key is "word/document.xml", and every leading slash is stripped.
		String key = normalize(name);
		for (int i = 0; i < list.size(); i++)
		{
			if (list.get(i).getName().equals(key))
			{
				return i;
			}
		}
		if (ignoreCase)
		{
			for (int i = 0; i < list.size(); i++)
			{
				if (list.get(i).getName().equalsIgnoreCase(key))
				{
					return i;
				}
			}
		}
		return -1;
	}

	public int getEntryCount()
	{
		return this.getEntries().size();
	}

	ArchiveEntry entryAt(int index)
	{
		return this.getEntries().get(index);
	}

	/**
	 * A read-only stream over the entry's uncompressed data.
	 */
	public InputStreamSource openEntry(ArchiveEntry entry) throws Exception
	{
		return new EntryStream(this.readEntry(entry));
	}

	/**
	 * Releases the archive's data; its entries can no longer be opened. The source stream is not
	 * closed.
	 */
	public void close()
	{
		this.data = null;
		this.entries = null;
	}

	byte[] readEntry(ArchiveEntry entry) throws Exception
	{
		// Taken before the argument checks, so a closed archive fails with IllegalStateException
		// even for a null entry.
		ArrayList<ArchiveEntry> list = this.getEntries();
		if (entry == null)
		{
			throw new IllegalArgumentException("entry");
		}
		// Only entries from this archive's list are accepted, since their offsets refer to this
		// data array.
		if (!list.contains(entry))
		{
			throw new IllegalArgumentException("The entry '" + entry.getName() + "' does not belong to this archive.");
		}
		// Directories return no bytes before the encryption and header checks run.
		if (entry.isDirectory())
		{
			return new byte[0];
		}
		// Bit 0 of the general purpose flags marks an encrypted entry in the zip format; such data
		// is refused, not decrypted.
		if ((entry.generalPurposeFlags & 1) != 0)
		{
			throw new ZipException2("The entry '" + entry.getName() + "' is encrypted.");
		}
		byte[] d = this.data;
		// The offset already includes the prefix shift added in readCentralDirectory; the local
		// header has 30 fixed bytes and starts with its own signature.
		int p = (int) entry.localHeaderOffset;
		if (p < 0 || p + 30 > d.length || ArchiveEntry.getInt(d, p) != 0x04034b50L)
		{
			throw new ZipException2("Bad local header of the entry '" + entry.getName() + "'.");
		}
		// The local header's own name length (offset 26) and extra length (offset 28) decide where
		// the data starts, as they may differ from the central record. Example: header at 0, name
		// 19, extra 0 gives data at 49.
		long start = p + 30L + ArchiveEntry.getShort(d, p + 26) + ArchiveEntry.getShort(d, p + 28);
		if (start + entry.compressedSize > d.length)
		{
			throw new ZipException2("The data of the entry '" + entry.getName() + "' is truncated.");
		}

		byte[] result;
		// getVersionNeeded holds the field read from central record offset 10, the zip compression
		// method: 0 copies the stored bytes, 8 inflates them, and any other value is refused.
		if (entry.getVersionNeeded() == 0)
		{
			result = new byte[(int) entry.compressedSize];
			System.arraycopy(d, (int) start, result, 0, result.length);
		}
		else if (entry.getVersionNeeded() == 8)
		{
			result = inflate(d, (int) start, (int) entry.compressedSize, entry.uncompressedSize, entry.getName());
		}
		else
		{
			throw new ZipException2("The entry '" + entry.getName() + "' uses the unsupported compression method "
					+ entry.getVersionNeeded() + ".");
		}

		// The CRC-32 is checked on the uncompressed result for both methods, so a damaged stored
		// entry is caught as well.
		CRC32 crc = new CRC32();
		crc.update(result, 0, result.length);
		if (crc.getValue() != entry.crc)
		{
			throw new ZipException2("CRC error in the entry '" + entry.getName() + "'.");
		}
		return result;
	}

	private ArrayList<ArchiveEntry> getEntries()
	{
		if (this.entries == null)
		{
			throw new IllegalStateException("The archive has been closed.");
		}
		return this.entries;
	}

	private static String normalize(String name)
	{
		String key = name.replace('\\', '/');
		while (key.startsWith("/"))
		{
			key = key.substring(1);
		}
		return key;
	}

	private static byte[] inflate(byte[] d, int start, int length, long size, String name) throws Exception
	{
		// nowrap is true because zip entries hold raw deflate data with no zlib header or trailer.
		Inflater inflater = new Inflater(true);
		try
		{
			inflater.setInput(d, start, length);
			// The expected size only sizes the first buffer, clamped to at least 64 and at most
			// Integer.MAX_VALUE - 8; the output still grows past it.
			ByteArrayOutputStream out = new ByteArrayOutputStream((int) Math.min(Math.max(size, 64), Integer.MAX_VALUE - 8));
			byte[] buffer = new byte[8192];
			while (!inflater.finished())
			{
				int n = inflater.inflate(buffer);
				// No output while the inflater wants more input means the compressed bytes ran out
				// before the deflate stream ended, and a needed preset dictionary cannot be
				// supplied either; without this check the loop would never end.
				if (n == 0 && (inflater.needsInput() || inflater.needsDictionary()))
				{
					throw new ZipException2("The data of the entry '" + name + "' ends before its deflate stream does.");
				}
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		}
		catch (DataFormatException e)
		{
			throw new ZipException2("Bad deflate data in the entry '" + name + "'.", e);
		}
		finally
		{
			// end releases the inflater's native memory on every path, the exceptions above
			// included.
			inflater.end();
		}
	}

	private static byte[] readAll(InputStreamSource stream) throws Exception
	{
		// A seekable stream is read from its start; any other stream is read from wherever it
		// stands.
		if (stream.canSeek())
		{
			stream.seek(0L, 0);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		// Reading stops at the first result of 0 or less.
		while ((n = stream.read(buffer, 0, buffer.length)) > 0)
		{
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static ArrayList<ArchiveEntry> readCentralDirectory(byte[] d) throws Exception
	{
		// The end record is 22 bytes plus a comment of at most 65535 bytes.
		int end = -1;
		// The scan runs backwards from the last place a 22-byte record fits down to 65535 bytes
		// before it, the longest comment. Example: a 100-byte stream is scanned from 78 down to 0.
		for (int p = d.length - 22; p >= 0 && p >= d.length - 22 - 0xFFFF; p--)
		{
			// A signature only counts when its stated comment length fits within the stream, so a
			// match whose comment would run past the end is skipped.
			if (ArchiveEntry.getInt(d, p) == 0x06054b50L && p + 22 + ArchiveEntry.getShort(d, p + 20) <= d.length)
			{
				end = p;
				break;
			}
		}
		if (end == -1)
		{
			throw new ZipException2("The stream is not a zip archive: no end of central directory record.");
		}
		int count = ArchiveEntry.getShort(d, end + 10);
		long size = ArchiveEntry.getInt(d, end + 12);
		long offset = ArchiveEntry.getInt(d, end + 16);
		// All-ones values in these fields mean the real values are in ZIP64 records, which this
		// reader does not parse.
		if (count == 0xFFFF || size == 0xFFFFFFFFL || offset == 0xFFFFFFFFL)
		{
			throw new ZipException2("ZIP64 archives are not supported.");
		}
		// Data in front of the archive (a stub or a prefix) shifts every offset by the same amount.
		long shift = end - size - offset;
		// Example: end record at 1000, directory size 200 and recorded offset 700 give shift 100,
		// so the directory starts at 800 and every local header offset gains 100.
		if (shift < 0)
		{
			throw new ZipException2("The central directory lies outside the stream.");
		}

		ArrayList<ArchiveEntry> list = new ArrayList<ArchiveEntry>(count);
		int p = (int) (offset + shift);
		for (int i = 0; i < count; i++)
		{
			// Each central record has 46 fixed bytes, followed by the name, extra field and
			// comment whose lengths come next.
			if (p + 46 > d.length || ArchiveEntry.getInt(d, p) != 0x02014b50L)
			{
				throw new ZipException2("Bad central directory record " + i + ".");
			}
			int flags = ArchiveEntry.getShort(d, p + 8);
			int nameLength = ArchiveEntry.getShort(d, p + 28);
			int extraLength = ArchiveEntry.getShort(d, p + 30);
			int commentLength = ArchiveEntry.getShort(d, p + 32);
			if (p + 46 + nameLength > d.length)
			{
				throw new ZipException2("Bad central directory record " + i + ".");
			}
			// Flag bit 11 (0x800) marks a UTF-8 name; otherwise ArchiveEntry.DEFAULT_CHARSET
			// decodes it.
			Charset charset = (flags & 0x800) != 0 ? StandardCharsets.UTF_8 : ArchiveEntry.DEFAULT_CHARSET;
			ArchiveEntry entry = new ArchiveEntry(new String(d, p + 46, nameLength, charset));
			entry.generalPurposeFlags = flags;
			entry.setVersionNeeded(ArchiveEntry.getShort(d, p + 10));
			entry.setLastModified(ArchiveEntry.fromDosTime(ArchiveEntry.getInt(d, p + 12)));
			entry.crc = ArchiveEntry.getInt(d, p + 16);
			entry.compressedSize = ArchiveEntry.getInt(d, p + 20);
			entry.uncompressedSize = ArchiveEntry.getInt(d, p + 24);
			entry.externalAttributes = (int) ArchiveEntry.getInt(d, p + 38);
			entry.localHeaderOffset = ArchiveEntry.getInt(d, p + 42) + shift;
			// A trailing slash, or the MS-DOS directory attribute 0x10 in the external attributes,
			// makes the entry a directory.
			if (entry.getName().endsWith("/") || (entry.externalAttributes & 0x10) != 0)
			{
				entry.markAsDirectory();
			}
			list.add(entry);
			p += 46 + nameLength + extraLength + commentLength;
		}
		return list;
	}

	/**
	 * Read-only, seekable stream over an entry's bytes.
	 */
	private static final class EntryStream extends InputStreamSource
	{
		private final byte[] bytes;
		private long position;

		EntryStream(byte[] bytes)
		{
			this.bytes = bytes;
		}

		@Override
		public boolean canRead()
		{
			return true;
		}

		@Override
		public boolean canSeek()
		{
			return true;
		}

		@Override
		public boolean canWrite()
		{
			return false;
		}

		@Override
		public long getLength()
		{
			return this.bytes.length;
		}

		@Override
		public long getPosition()
		{
			return this.position;
		}

		@Override
		public void setPosition(long value)
		{
			if (value < 0)
			{
				throw new IllegalArgumentException("value");
			}
			this.position = value;
		}

		@Override
		public void flush()
		{
			// Nothing is buffered: the stream cannot be written.
		}

		@Override
		public int read(byte[] buffer, int offset, int count)
		{
			if (this.position >= this.bytes.length)
			{
				return 0;
			}
			// Copies the smaller of count and the bytes left. Example: 10 bytes at position 8 with
			// count 5 copies 2; a position at or past the end returns 0.
			int n = (int) Math.min(count, this.bytes.length - this.position);
			System.arraycopy(this.bytes, (int) this.position, buffer, offset, n);
			this.position += n;
			return n;
		}

		@Override
		public long seek(long offset, int origin)
		{
			// origin 0 counts from the start, 1 from the current position and any other value from
			// the end; a negative result throws in setPosition.
			long base = origin == 0 ? 0 : (origin == 1 ? this.position : this.bytes.length);
			this.setPosition(base + offset);
			return this.position;
		}

		@Override
		public void setLength(long value)
		{
			throw new UnsupportedOperationException("The stream does not support writing.");
		}

		@Override
		public void write(byte[] buffer, int offset, int count)
		{
			throw new UnsupportedOperationException("The stream does not support writing.");
		}
	}
}
