/*
 * Opens a JPEG 2000 stream for decoding. The header check picks a decoder kind from the first
 * bytes, and a matching ImageDecoder is created with a per-tile time limit from the load options.
 * The decoder is then initialized with the memory manager and given a profile holding an empty
 * DecodingBuffer. getSettings and the four-argument constructor reach that same buffer through the
 * decoder's image request profile.
 */
package com.belvovio.editor.internal.c.a.i.internal.jpeg2000Codec;

import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.c.a.i.fileformats.jpeg2000.Jpeg2000CustomException;
import com.belvovio.editor.internal.core.api.imaging.imageloadoptions.Jpeg2000LoadOptions;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ByteArrayComparer;
import com.belvovio.editor.internal.c.a.i.internal.jpeg2000.BezierPath;
import com.belvovio.editor.internal.c.a.i.internal.jpeg2000.DecodingBuffer;
import com.belvovio.editor.internal.c.a.i.internal.jpeg2000.ImageDecoder;
import com.belvovio.editor.internal.c.a.i.internal.jpeg2000.ImageRequest;
import com.belvovio.editor.internal.c.a.i.internal.jpeg2000.Profile;
import com.belvovio.editor.internal.c.a.i.internal.jpeg2000.RasterPainter;
import com.belvovio.editor.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class Jpeg2000Loader
{
	private ImageDecoder decoder;
	private int decoderType;
	public ImageDecoder getDecoder()
	{
		return decoder;
	}

	public void setDecoder(ImageDecoder value)
	{
		decoder = value;
	}
	public DecodingBuffer getSettings()
	{
		return decoder.getImageRequest().getProfile().getBuffer();
	}
	public Jpeg2000Loader(Stream stream, MemoryManager memoryManager, LoadOptions options)
	{
		// validateHeader reports its result through a one-element array and overwrites the
		// element, so the field's initial value copied in here has no effect.
		int[] tempVar = new int[1];
		tempVar[0] = decoderType;
		validateHeader(stream, true, tempVar);
		decoderType = tempVar[0];
		// createDecoder reads decoderType, so it must run after the header check.
		decoder = createDecoder((Jpeg2000LoadOptions) TypeHelper.cast(options, Jpeg2000LoadOptions.class));
		decoder.initialize(memoryManager);
		initDecoder();
	}

	public Jpeg2000Loader(Stream stream, MemoryManager memoryManager, DecodingBuffer settings, Jpeg2000LoadOptions options)
	{
		this(stream, memoryManager, options);
		// This runs after initDecoder inside the delegated constructor, which installs a fresh
		// buffer, so the caller's settings replace that buffer instead of being overwritten by it.
		decoder.getImageRequest().getProfile().setBuffer(settings);
	}

	// Sets decoderType[0] to 1 for JP2 file headers and to 0 for a raw codestream.
	public static boolean validateHeader(Stream stream, boolean throwException, int[] decoderType)
	{
		byte[] metadata = new byte[] { (byte)0, (byte)0, (byte)0, (byte)0x0c, (byte)0x6a, (byte)0x50, (byte)0x20, (byte)0x20, (byte)0x0d, (byte)0x0a, (byte)0x87, (byte)0x0a };
		byte[] signature = new byte[] { (byte)0x0d, (byte)0x0a, (byte)0x87, (byte)0x0a };
		byte[] codeStream = new byte[] { (byte)0xff, (byte)0x4f, (byte)0xff, (byte)0x51 };
		byte[] boxSize = new byte[] { 0, 0, 0, 0xc };
		decoderType[0] = 0;
		int headerLength = 12;
		// Seeking to 0 both before and after the read leaves the stream at its start for the
		// decoder, whatever its position was on entry.
		stream.seek(0L, 0);
		byte[] header = new byte[headerLength];
		stream.read(header, 0, header.length);
		stream.seek(0L, 0);
		// headerLength - 4 * 2 is 4, so stdHeader holds only the first four bytes, for the
		// four-byte comparisons.
		byte[] stdHeader = new byte[headerLength - 4 * 2];
		System.arraycopy(header, 0, stdHeader, 0, stdHeader.length);
		int decType = 1;
		// Checked in order: a full 12-byte match with metadata, or a four-byte match with
		// signature or boxSize, yields 1; a four-byte match with codeStream yields 0; anything
		// else throws, or returns false with decoderType[0] left at 0.
		if (!ByteArrayComparer.areEqual(header, metadata))
		{
			if (!ByteArrayComparer.areEqual(stdHeader, signature))
			{
				if (!ByteArrayComparer.areEqual(stdHeader, boxSize))
				{
					if (!ByteArrayComparer.areEqual(stdHeader, codeStream))
					{
						if (throwException)
						{
							throw new com.belvovio.editor.internal.c.a.i.internal.Exceptions.Exception("File header is invalid or is not supported. Supported jp2 and j2k headers.");
						}

						return false;
					}
					else
					{
						decType = 0;
					}
				}
			}
			else
			{
				decType = 1;
			}
		}

		decoderType[0] = decType;
		return true;
	}

	private ImageDecoder createDecoder(Jpeg2000LoadOptions options)
	{
		// 130 is used when no Jpeg2000LoadOptions are present; otherwise the option's value is
		// passed to whichever decoder is built.
		int maximumDecodingTimeForTile = options == null ? 130 : options.getMaximumDecodingTimeForTile();
		// Only 0 and 1 are mapped, and validateHeader sets one of these whenever it returns true.
		switch (decoderType)
		{
			case 1:
				return new RasterPainter(maximumDecodingTimeForTile);
			case 0:
				return new BezierPath(maximumDecodingTimeForTile);
			default:
				throw new Jpeg2000CustomException("No appropriate decoder for decoding found.");
		}
	}

	private void initDecoder()
	{
		// A profile is created only when the request has none, but the buffer is always replaced
		// by a new one with offset and length 0, so any earlier buffer is dropped.
		ImageRequest imageRequest = decoder.getImageRequest();
		if (imageRequest.getProfile() == null)
		{
			imageRequest.setProfile(new Profile());
		}

		imageRequest.getProfile().setBuffer(new DecodingBuffer());
		DecodingBuffer decodingBuffer = imageRequest.getProfile().getBuffer();
		decodingBuffer.setOffset(0);
		decodingBuffer.setLength(0);
	}
}
