/*
 * Inflates a block of compressed data taken from a BlockReader into a caller's buffer. If the
 * source block has a nonzero stride, it returns a disabled result labeled with the source format
 * and does not decompress. Otherwise it wraps the source bytes in a memory stream and drives an
 * Inflater over it. With hasZlibHeader set, it parses the two-byte zlib header, inflates, and
 * checks the Adler-32 trailer. Without it, the data is inflated as-is. The stream is disposed on
 * both paths.
 */
package com.belvovio.editor.internal.c.a.s.internal.compression;

import com.belvovio.editor.internal.c.a.n.system.exceptions.IO.EndOfStreamException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.core.engine.runtime.internal.compression.Adler32;
import com.belvovio.editor.internal.c.a.s.internal.errors.CorruptDataException;
import com.belvovio.editor.internal.c.a.s.internal.processing.BlockReader;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.pixels3.PixelState;
import com.belvovio.editor.internal.pixels3.StreamContainer2;
import com.belvovio.editor.internal.pixels3.TextAttributes;

public class ZlibInflater
{
	private final BlockReader input;
	private final boolean hasZlibHeader;
	private StreamContainer2 stream;
	/**
	 * Shared scratch space: it first holds the two header bytes (CMF then FLG) and later the four
	 * checksum trailer bytes, so the header is overwritten.
	 */
	private byte[] headerBytes = new byte[4];
	private Inflater inflater;
	private long adler;
	private boolean presetDict;
	/**
	 * Checked after the header is parsed; when false, a header whose dictionary flag is set is
	 * rejected.
	 */
	private boolean allowPresetDict = true;


	public ZlibInflater(BlockReader input, boolean hasZlibHeader)
	{
		this.input = input;
		this.hasZlibHeader = hasZlibHeader;
	}

	public final TextAttributes decompress(byte[] buffer, int offset, int count)
	{
		PixelState info = this.input.getSource().copy();
		// A nonzero stride skips decompression entirely: the result is disabled and labeled with
		// the source format, and no stream is opened.
		if (info.stride != 0)
		{
			TextAttributes res1 = new TextAttributes();
			res1.enabled = false;
			res1.label = info.format;
			return res1;
		}

		// Prepare the stream
		this.stream = new StreamContainer2(new MemoryStream2(info.data, 0, info.offset), true);
		// The finally block disposes the stream whichever decoding path runs, including when
		// header parsing or the checksum check throws.
		try
		{
			this.inflater = new Inflater(this.stream);
			this.inflater.init();

			if (this.hasZlibHeader)
			{
				return decodeZlib(buffer, offset, count);
			}
			else
			{
				return decodeRaw(buffer, offset, count);
			}
		}
		finally
		{
			if (this.stream != null)
			{
				this.stream.dispose();
			}
		}
	}

	private TextAttributes decodeZlib(byte[] buffer, int offset, int count)
	{
		byte compressionInfo;
		byte compressionMethod;
		byte preset;

		final int FDICT_BIT_MASK = (1 << 4);
		final int COMPRESSION_METHOD_MASK = 0x0F; // bits 0 to 3
		final int COMPRESSION_INFO_MASK = 0xF0; // bits 4 to 7
		final int COMPRESSION_INFO_BIT_SHIFT = 4; // bits 4 to 7

		// Adler-32 starts from 1 on each call, so earlier calls do not carry over into this
		// checksum.
		this.adler = 1;
		if (this.stream.readInto(headerBytes, 0, 2) != 2)
		{
			throw new EndOfStreamException("Can't read the header bytes.");
		}

		// Compression method
		compressionMethod = (byte) ((this.headerBytes[0] & 0xFF) & COMPRESSION_METHOD_MASK);

		// Compression info
		compressionInfo = (byte) (((this.headerBytes[0] & 0xFF) & COMPRESSION_INFO_MASK) >> COMPRESSION_INFO_BIT_SHIFT);

		// Presence of Preset Dictionary (FDICT)
		preset = (byte) ((this.headerBytes[1] & 0xFF) & FDICT_BIT_MASK);
		preset = (byte) (preset >> 4);

		// Check Bits
		if ((((this.headerBytes[0] & 0xFF) << 8 | (this.headerBytes[1] & 0xFF)) %
				31) != 0)
		{
			// The two header bytes read as a big-endian 16-bit value must be a multiple of 31;
			// e.g. 0x78 0x9C gives 30876 = 31 × 996, which passes, with CM 8 and CINFO 7.
			throw new CorruptDataException("Check bits for CMF and FLG error");
		}
		// Check preset dictionary
		this.presetDict = (preset & 0xFF) > 0;
		if (this.presetDict && !this.allowPresetDict)
		{
			throw new NotSupportedException("Preset dictionary not supported.");
		}
		TextAttributes result = new TextAttributes();
		// Check compression method
		switch (compressionMethod & 0xFF)
		{
			case 8:
				// 8 indicates CM=8 (DEFLATE).
				// Check compression info value
				if ((compressionInfo & 0xFF) > 7)
				{
					// CINFO is the base-2 log of the window size minus 8, so 7 means a 32 KiB
					// window, the largest DEFLATE allows.
					throw new CorruptDataException("Window size value must be less than or equal to 7.");
				}
				else
				{
					// Decompress
					int decompressedOffset = this.inflater.decompress(buffer, offset, count - offset);
					// Only a finished inflate reads and verifies the trailer; otherwise enabled is
					// false and no trailer bytes are consumed.
					if (this.inflater.isFinished())
					{
						// Update checksum
						this.adler = Adler32.update(this.adler, buffer, offset, decompressedOffset);

						result.index = (decompressedOffset - offset);

						// Read the Adler-32 checksum
						if (this.stream.readInto(this.headerBytes, 0, 4) != 4)
						{
							throw new EndOfStreamException("Can't read the Adler-32 checksum bytes.");
						}

						// Verify checksum
						if ((this.adler & 0xFFFFFFFFL & (long)(0xFF & 0xFFFFFFFFL)) != (long)((this.headerBytes[3] & 0xFF) & 0xFFFFFFFFL) ||
								(((this.adler & 0xFFFFFFFFL & (long)(0xFF00 & 0xFFFFFFFFL)) >> 8) & 0xFF & 0xFFFFFFFFL) != (long)((this.headerBytes[2] & 0xFF) & 0xFFFFFFFFL) ||
								(((this.adler & 0xFFFFFFFFL & (long)(0xFF0000 & 0xFFFFFFFFL)) >> 16) & 0xFF & 0xFFFFFFFFL) != (long)((this.headerBytes[1] & 0xFF) & 0xFFFFFFFFL) ||
								(((this.adler & 0xFFFFFFFFL & (long)(0xFF000000 & 0xFFFFFFFFL)) >> 24) & 0xFF & 0xFFFFFFFFL) != (long)((this.headerBytes[0] & 0xFF) & 0xFFFFFFFFL))
						{
							// The trailer is compared byte by byte in big-endian order,
							// headerBytes[0] against the top byte; a checksum of 0x0A0B0C0D must
							// be followed by 0A 0B 0C 0D.
							throw new CorruptDataException("Incorrect checksum.");
						}

						result.enabled = true;
					}
					else
					{
						result.enabled = false;
					}

					return result;
				}

			case 15:
				// CM 15 gets its own NotSupportedException, while any other value besides 8 counts
				// as corrupt data.
				throw new NotSupportedException("CM (Compression method) = 15 is reserved.");
			default:
				// Unknown compression method.
				throw new CorruptDataException("Unknown compression method.");
		}
	}

	/**
	 * Raw path: no header or trailer is read and no checksum is kept, so enabled is always true
	 * and index is whatever inflater.decompress returns.
	 */
	private TextAttributes decodeRaw(byte[] buffer, int offset, int count)
	{
		TextAttributes result = new TextAttributes();
		result.index = this.inflater.decompress(buffer, offset, count - offset);
		result.enabled = true;

		return result;
	}
}
