package com.belvovio.editor.internal.zip;

import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.shapes.runtime.system.io.InputStreamSource;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * One entry of a zip archive: read from a {@link DocumentStream}, or written by
 * {@link ZipOutputStream} (local header, data, trailer, then its central directory record).
 * As the writer sets them, versionMadeBy carries the deflate level (0 stores, 6 by default) and
 * versionNeeded the compression method (8 deflate, 0 stored); compressionLevel is the deflate
 * strategy (0 default, 1 filtered, 2 Huffman only).
 */
public class ArchiveEntry
{
	static final Charset DEFAULT_CHARSET = Charset.forName("IBM437");

	private final String name;
	/** Bit 1 and 2: deflate options; bit 3: CRC and sizes follow the data; bit 11: UTF-8 name. */
	int generalPurposeFlags;
	ZipContainer owner;

	private int versionMadeBy = 6;
	private int versionNeeded = 8;
	private int compressionLevel;
	private Encoding encoding;
	private boolean directory;
	private DateTime modifiedTime;
	private DateTime accessedTime;
	private DateTime createdTime;

	long crc;
	long compressedSize;
	long uncompressedSize;
	long localHeaderOffset;
	int externalAttributes;

	private long pendingHeaderOffset;
	private byte[] encodedName;
	private byte[] extraField;
	private byte[] localHeader;
	private InputStreamSource headerStream;

	ArchiveEntry(String name)
	{
		this.name = name;
	}

	static ArchiveEntry create(String name)
	{
		return new ArchiveEntry(name);
	}

	public String getName()
	{
		return this.name;
	}

	/**
	 * The entry's path inside the archive, the same as its name.
	 */
	public String getPath()
	{
		return this.name;
	}

	/**
	 * The uncompressed size of the entry's data.
	 */
	public long getLength()
	{
		return this.uncompressedSize;
	}

	public boolean isDirectory()
	{
		return this.directory;
	}

	void markAsDirectory()
	{
		this.directory = true;
		this.externalAttributes |= 0x10;
	}

	DateTime getDateTime()
	{
		return this.modifiedTime;
	}

	public void setLastModified(DateTime value)
	{
		this.modifiedTime = value;
	}

	void setDateTimes(DateTime modified, DateTime accessed, DateTime created)
	{
		this.modifiedTime = modified;
		this.accessedTime = accessed;
		this.createdTime = created;
	}

	void setVersionMadeBy(int value)
	{
		this.versionMadeBy = value;
	}

	int getVersionNeeded()
	{
		return this.versionNeeded;
	}

	void setVersionNeeded(int value)
	{
		this.versionNeeded = value;
	}

	void setEncoding(Encoding value)
	{
		this.encoding = value;
	}

	void setCompressionLevel(int value)
	{
		this.compressionLevel = value;
	}

	void setCompressionFlag1(boolean value)
	{
		this.generalPurposeFlags = value ? (this.generalPurposeFlags | 2) : (this.generalPurposeFlags & ~2);
	}

	void setCompressionFlag2(boolean value)
	{
		this.generalPurposeFlags = value ? (this.generalPurposeFlags | 4) : (this.generalPurposeFlags & ~4);
	}

	/**
	 * Builds the local header for stream s at its current position; writeLocalHeader writes it.
	 * Cycle 99 means the entry is finished before any data: it is stored with zero sizes and its
	 * header is final, so no data descriptor follows.
	 */
	void encode(InputStreamSource s, int cycle) throws Exception
	{
		if (cycle == 99 || this.directory || this.versionMadeBy == 0)
		{
			this.versionNeeded = 0;
		}
		if (this.versionNeeded != 0 && this.versionNeeded != 8)
		{
			throw new ZipException2("Unsupported compression method " + this.versionNeeded + ".");
		}
		if (cycle == 99)
		{
			this.generalPurposeFlags &= ~8;
			this.crc = 0;
			this.compressedSize = 0;
			this.uncompressedSize = 0;
		}

		Charset charset = this.encoding == null ? DEFAULT_CHARSET : Encoding.toJava(this.encoding);
		if (!charset.newEncoder().canEncode(this.name))
		{
			charset = StandardCharsets.UTF_8;
			this.generalPurposeFlags |= 0x800;
		}
		this.encodedName = this.name.getBytes(charset);
		this.extraField = this.buildTimesField();

		byte[] h = new byte[30 + this.encodedName.length + this.extraField.length];
		putInt(h, 0, 0x04034b50L);
		putShort(h, 4, this.getExtractVersion());
		putShort(h, 6, this.generalPurposeFlags);
		putShort(h, 8, this.versionNeeded);
		putInt(h, 10, toDosTime(this.modifiedTime));
		// CRC and sizes (14 to 25) stay zero: writeTrailer patches them or writes a descriptor.
		putShort(h, 26, this.encodedName.length);
		putShort(h, 28, this.extraField.length);
		System.arraycopy(this.encodedName, 0, h, 30, this.encodedName.length);
		System.arraycopy(this.extraField, 0, h, 30 + this.encodedName.length, this.extraField.length);

		this.localHeader = h;
		this.headerStream = s;
		this.pendingHeaderOffset = s.getPosition();
	}

	void writeLocalHeader() throws Exception
	{
		this.headerStream.write(this.localHeader, 0, this.localHeader.length);
		this.localHeaderOffset = this.pendingHeaderOffset;
		this.headerStream = null;
	}

	/**
	 * Sets up the streams the entry's data goes through: the compressor deflates (or stores) into
	 * a counter over s. No encryption is applied, so the counter also stands as the encryption and
	 * output stream. Length 0 means the entry gets no data, -1 that its length is not known.
	 */
	void writeData(InputStreamSource s, long length, StreamWrapper[] encryptionStreams, InputStreamSource[] outputStreams,
			CompressorStream[] compressors)
	{
		StreamWrapper counter = new StreamWrapper(s);
		encryptionStreams[0] = counter;
		outputStreams[0] = counter;
		compressors[0] = new CompressorStream(counter, this.versionNeeded == 8 ? this.versionMadeBy : -1, this.compressionLevel);
	}

	/**
	 * Flushes the compressor and records the CRC and both sizes.
	 */
	void finishData(InputStreamSource s, StreamWrapper counter, InputStreamSource output, CompressorStream compressor)
			throws Exception
	{
		if (compressor == null)
		{
			return;
		}
		compressor.finish();
		this.crc = compressor.getCrc();
		this.uncompressedSize = compressor.getTotalIn();
		this.compressedSize = counter.getCount();
		if (this.uncompressedSize > 0xFFFFFFFFL || this.compressedSize > 0xFFFFFFFFL)
		{
			throw new ZipException2((this.owner != null && this.owner.getZip64Mode() != 0)
					? "The entry '" + this.name + "' exceeds 4 GB and ZIP64 records are not written."
					: "The entry '" + this.name + "' exceeds 4 GB. Consider setting ZipOutputStream.EnableZip64.");
		}
	}

	/**
	 * Writes the data descriptor (bit 3), or else patches CRC and sizes into the local header.
	 */
	void writeTrailer(InputStreamSource s) throws Exception
	{
		byte[] d = new byte[16];
		putInt(d, 0, 0x08074b50L);
		putInt(d, 4, this.crc);
		putInt(d, 8, this.compressedSize);
		putInt(d, 12, this.uncompressedSize);
		if ((this.generalPurposeFlags & 8) != 0)
		{
			s.write(d, 0, 16);
		}
		else if (s.canSeek())
		{
			long end = s.getPosition();
			s.seek(this.localHeaderOffset + 14, 0);
			s.write(d, 4, 12);
			s.seek(end, 0);
		}
	}

	/**
	 * Writes this entry's central directory record.
	 */
	void writeCentralHeader(InputStreamSource s) throws Exception
	{
		byte[] h = new byte[46 + this.encodedName.length + this.extraField.length];
		putInt(h, 0, 0x02014b50L);
		putShort(h, 4, 20);
		putShort(h, 6, this.getExtractVersion());
		putShort(h, 8, this.generalPurposeFlags);
		putShort(h, 10, this.versionNeeded);
		putInt(h, 12, toDosTime(this.modifiedTime));
		putInt(h, 16, this.crc);
		putInt(h, 20, this.compressedSize);
		putInt(h, 24, this.uncompressedSize);
		putShort(h, 28, this.encodedName.length);
		putShort(h, 30, this.extraField.length);
		// Comment length, disk number and internal attributes (32 to 37) are zero.
		putInt(h, 38, this.externalAttributes);
		putInt(h, 42, this.localHeaderOffset);
		System.arraycopy(this.encodedName, 0, h, 46, this.encodedName.length);
		System.arraycopy(this.extraField, 0, h, 46 + this.encodedName.length, this.extraField.length);
		s.write(h, 0, h.length);
	}

	private int getExtractVersion()
	{
		return (this.versionNeeded == 8 || this.directory) ? 20 : 10;
	}

	/**
	 * The NTFS extra field (0x000A) with the three times as file times, when all three are set.
	 */
	private byte[] buildTimesField()
	{
		if (this.modifiedTime == null || this.accessedTime == null || this.createdTime == null)
		{
			return new byte[0];
		}
		byte[] x = new byte[36];
		putShort(x, 0, 0x000A);
		putShort(x, 2, 32);
		putShort(x, 8, 1);
		putShort(x, 10, 24);
		putLong(x, 12, this.modifiedTime.toFileTime());
		putLong(x, 20, this.accessedTime.toFileTime());
		putLong(x, 28, this.createdTime.toFileTime());
		return x;
	}

	/**
	 * MS-DOS date (high word) and time (low word); times before 1980 give 1980-01-01.
	 */
	static long toDosTime(DateTime t)
	{
		if (t == null || t.getYear() < 1980)
		{
			return (1 << 21) | (1 << 16);
		}
		long date = ((t.getYear() - 1980) << 9) | (t.getMonth() << 5) | t.getDay();
		long time = (t.getHour() << 11) | (t.getMinute() << 5) | (t.getSecond() / 2);
		return (date << 16) | time;
	}

	static DateTime fromDosTime(long value)
	{
		int date = (int) (value >>> 16) & 0xFFFF;
		int time = (int) value & 0xFFFF;
		try
		{
			return new DateTime(((date >> 9) & 0x7F) + 1980, (date >> 5) & 0x0F, date & 0x1F,
					(time >> 11) & 0x1F, (time >> 5) & 0x3F, Math.min((time & 0x1F) * 2, 59));
		}
		catch (RuntimeException e)
		{
			// A field out of range (month 0, hour 24 ...) gives the earliest DOS date.
			return new DateTime(1980, 1, 1);
		}
	}

	static void putShort(byte[] b, int p, int v)
	{
		b[p] = (byte) v;
		b[p + 1] = (byte) (v >> 8);
	}

	static void putInt(byte[] b, int p, long v)
	{
		for (int i = 0; i < 4; i++)
		{
			b[p + i] = (byte) (v >> (8 * i));
		}
	}

	static void putLong(byte[] b, int p, long v)
	{
		for (int i = 0; i < 8; i++)
		{
			b[p + i] = (byte) (v >> (8 * i));
		}
	}

	static int getShort(byte[] b, int p)
	{
		return (b[p] & 0xFF) | (b[p + 1] & 0xFF) << 8;
	}

	static long getInt(byte[] b, int p)
	{
		return getShort(b, p) | ((long) getShort(b, p + 2) << 16);
	}
}
