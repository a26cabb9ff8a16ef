/*
 * Holds one package part as a blob that is filled from bytes given at construction or through
 * setBytes, or filled on demand from a PartSource. getBytes and getCrc cache their results:
 * content is read from the source the first time bytes are asked for. The checksum is computed
 * from content the first time it is asked for, unless the source supplied it. The stream methods
 * build a stream from content if present, otherwise from the source.
 */
package com.belvovio.editor.internal.opc.contenttypes;

import com.belvovio.editor.internal.presentation.text.XmlSerializer;
import com.belvovio.editor.internal.c.a.s.internal.blob.BlobFactory;
import com.belvovio.editor.internal.c.a.s.internal.blob.BlobHandler;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.packaging.PartSource;
import com.belvovio.editor.internal.c.a.s.internal.qu.PartStream;
import com.belvovio.editor.internal.c.a.s.internal.checksum.CrcCalculator;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Base class representing package part
 */
public abstract class PackagePart
{
	/**
	 * Long.MIN_VALUE marks a checksum that is not yet known. A computed value is masked to
	 * 0..4294967295, so it never equals the marker.
	 */
	private long crc = Long.MIN_VALUE;
	private String uri;
	private BlobHandler content;
	private PartSource source = null;
	private PackageBase owner;
	private boolean modified = false;

	public final long getCrc()
	{
		if (this.crc == Long.MIN_VALUE)
		{
			// When content is null the marker is stored again, so the checksum is retried on the
			// next call.
			this.crc = this.content != null
					? (CrcCalculator.calculate(this.content.getData()) & 0xffffffffL)
					: Long.MIN_VALUE;
		}
		return this.crc;
	}

	public final String getUri()
	{
		return this.uri;
	}

	public final String getName()
	{
		return StringHelper.substring(this.uri, 1, this.uri.length() - 1);
	}

	public final byte[] getBytes()
	{
		// Reads the whole part from the source on first use and keeps it in content, so later
		// calls skip the read.
		if (this.content == null)
		{
			this.ensureLoaded();
		}

		return this.content.getData();
	}

	public final void setBytes(byte[] value)
	{
		this.content = BlobFactory.createFromBytes(value);
		// Dropping the source and resetting the checksum stop either from describing data older
		// than the new bytes.
		this.source = null;
		this.crc = Long.MIN_VALUE;
	}

	@Override
	public String toString()
	{
		return this.uri;
	}

	public final String getContentString()
	{
		return XmlSerializer.getDefault().getString(this.getBytes());
	}

	/**
	 * Initializes a new instance of the PackagePart class.
	 *
	 * @param owner - The owner of the package part.
	 * @param uri - The URI of the package part.
	 * @param bytes - The contents of the package part.
	 */
	protected PackagePart(PackageBase owner, String uri, byte[] bytes)
	{
		this.owner = owner;
		this.uri = uri;
		this.content = BlobFactory.createFromBytes(bytes);
	}

	PackagePart(PackageBase owner, PartSource source)
	{
		this.owner = owner;
		// The URI is the source name with a leading slash added; for example, a source named a.xml
		// gives /a.xml.
		this.uri = StringHelper.concat(new String[] { "/", source.getName() });
		this.source = source;
		// Taking the checksum from the source lets getCrc answer without reading the part.
		this.crc = source.getCrc();
	}

	public final MemoryStream2 getStream()
	{
		if (this.content != null)
		{
			// A new memory stream is built over the content data on each call. Neither stream
			// method stores what it reads from the source, unlike getBytes.
			return new MemoryStream2(this.content.getData());
		}

		if (source != null)
		{
			MemoryStream2 stream = new MemoryStream2();
			this.source.writeTo(stream);
			// Seeks back to position 0 so the caller reads from the start rather than from the end
			// just written.
			stream.seek(0, 0);
			return stream;
		}

		return null;
	}

	public final SeekableStream openStream()
	{
		if (this.content != null)
		{
			// Unlike getStream, this returns the blob's own stream instead of a new memory stream
			// over its data.
			return this.content.getStream();
		}

		if (this.source != null)
		{
			MemoryStream2 stream = new MemoryStream2();
			this.source.writeTo(stream);
			stream.seek(0, 0);
			return stream;
		}

		return null;
	}

	public final PartSource getSource()
	{
		return this.source;
	}

	public final boolean isModified()
	{
		return this.modified;
	}

	public final void setModified(boolean value)
	{
		this.modified = value;
	}

	public final PackageBase getOwner()
	{
		return this.owner;
	}

	final void setOwner(PackageBase value)
	{
		this.owner = value;
	}

	public final void reset()
	{
		this.content = null;
		this.source = null;
	}

	private void ensureLoaded()
	{
		if (this.content != null)
		{
			return;
		}

		this.content = PackagePart.readContent(this.source);
	}

	private static BlobHandler readContent(PartSource source)
	{
		int read;
		// The source length is cast to int, so the whole part is read into one array.
		byte[] bytes = new byte[(int) source.getLength()];
		PartStream stream = source.openStream();

		try
		{
			for (int i = 0; i < bytes.length; i += read)
			{
				read = stream.read(bytes, i, bytes.length - i);
				// The loop ends early only after a zero-byte read once some bytes are in. For a
				// length of 10, reads of 6 then 0 leave bytes 6 to 9 as zero.
				if (read == 0 && i > 0 && i != source.getLength())
				{
					break;
				}
			}
		}
		finally
		{
			if (stream != null)
			{
				// Disposed in finally, so the source stream is released even if a read throws.
				stream.dispose();
			}
		}

		return BlobFactory.createFromBytes(bytes);
	}

	public final void setContent(BlobHandler value)
	{
		// Sets the blob directly; unlike setBytes, it leaves the source and the cached checksum as
		// they are.
		this.content = value;
	}
}
