/*
 * Holds the GIF signature and logical screen descriptor fields and moves them to and from the
 * start of a stream. readHeader reads a 6-byte signature, accepts only GIF87a or GIF89a, then
 * reads the 7-byte descriptor and builds an instance. writeHeader writes the same fields back from
 * position 0 in the same order. The packed flags byte is read and edited through bit-field
 * accessors. Every setter that really changes a value sets a dirty flag that only writeHeader
 * clears, so isChanged tells callers whether the header must be rewritten.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.gif;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.e.system.BitConverter;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.shared.compat.ms.core.System.Drawing.imagecodecs.core.exceptions.ImageException;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

public class GifHeader
{
	/**
	 * First three signature bytes, for a GIF file the letters GIF; the constructor splits them
	 * from the version, and writeHeader writes them first.
	 */
	private final byte[] formatName;
	/**
	 * Last three signature bytes, such as 89a or 87a.
	 */
	private final byte[] formatVersion;
	
	private int width;
	private int height;

	/**
	 * Packed descriptor byte. Bit 0x80 says a global palette is present, bits 0x70 hold the color
	 * resolution, bit 0x08 is the sorted flag and bits 0x07 hold the palette size exponent.
	 */
	private byte flags;
	private byte backgroundColorIndex;
	private byte aspectRatio;

	/**
	 * Set by any setter whose value really changes and cleared only by writeHeader; the
	 * constructor leaves it false.
	 */
	private boolean _isChanged;
	
	/**
	 * New headers get the GIF89a signature.
	 */
	public GifHeader(int width, int height, byte flags, byte backgroundColorIndex, byte aspectRatio)
	{
		this(
			new byte[] { (byte)'G', (byte)'I', (byte)'F', (byte)'8', (byte)'9', (byte)'a' },
			width,
			height,
			flags,
			backgroundColorIndex,
			aspectRatio);
	}

	public GifHeader(byte[] formatVersion, int width, int height, byte flags, byte backgroundColorIndex, byte aspectRatio)
	{
		if (formatVersion == null)
		{
			throw new ArgumentNullException("formatVersion");
		}

		// Requires the whole 6-byte signature, which is split into two 3-byte halves below; for
		// example GIF87a gives the name GIF and the version 87a.
		if (formatVersion.length != SignatureLength) 
		{
			throw new ArgumentOutOfRangeException("formatVersion", "Expected exactly 6 bytes.");
		}

		this.formatName = new byte[3];
		this.formatVersion = new byte[3];

		Array.copy(Array.boxing(formatVersion), Array.boxing(formatName), 3);
		Array.copy(Array.boxing(formatVersion), 3, Array.boxing(this.formatVersion), 0, 3);

		this.width = width;
		this.height = height;

		this.flags = flags;
		this.backgroundColorIndex = backgroundColorIndex;
		this.aspectRatio = aspectRatio;
	}
	
	public boolean isChanged()
	{
		return _isChanged;
	}

	public byte getBackgroundColorIndex()
	{
		return backgroundColorIndex;
	}
	public void setBackgroundColorIndex(byte value)
	{
		if (Operators.castToInt32(value, 6) != Operators.castToInt32(backgroundColorIndex, 6))
		{
			backgroundColorIndex = value;
			_isChanged = true;
		}
	}

	public String getFormatName()
	{
		return Encoding.getASCII().getString(formatName, 0, formatName.length);
	}
	
	public String getFormatVersion()
	{
		return Encoding.getASCII().getString(formatVersion, 0, formatVersion.length);
	}

	public int getWidth()
	{
		return width;
	}
	/**
	 * A change is flagged only when the two values differ after the same castToUInt16 conversion,
	 * which matches the two bytes writeHeader emits for the width; the full int is still stored.
	 */
	public void setWidth(int value)
	{
		if (Operators.castToUInt16(value, 8) != Operators.castToUInt16(width, 8))
		{
			width = value;
			_isChanged = true;
		}
	}

	public int getHeight()
	{
		return height;
	}
	public void setHeight(int value)
	{
		if (Operators.castToUInt16(value, 8) != Operators.castToUInt16(height, 8))
		{
			height = value;
			_isChanged = true;
		}
	}

	public byte getPixelAspectRatio()
	{
		return aspectRatio;
	}
	public void setPixelAspectRatio(byte value)
	{
		if (Operators.castToInt32(aspectRatio, 6) != Operators.castToInt32(value, 6))
		{
			aspectRatio = value;
			_isChanged = true;
		}
	}

	public boolean hasPalette()
	{
		return (Operators.castToInt32(flags, 6) & 0x80) != 0;
	}
	public void setPalette(boolean value)
	{
		// Setting the bit to the value it already has leaves both flags and the dirty flag
		// untouched.
		if (value != hasPalette())
		{
			if (value)
			{
				flags = (byte) (Operators.castToInt32(flags, 6) | 0x80);
			}
			else
			{
				flags = (byte) (Operators.castToInt32(flags, 6) & 0x7F);
			}

			_isChanged = true;
		}
	}

	public boolean isSorted()
	{
		return (Operators.castToInt32(flags, 6) & 8) != 0;
	}
	public void setSorted(boolean value)
	{
		if (value != isSorted())
		{
			if (value)
			{
				flags = (byte) (Operators.castToInt32(flags, 6) | 8);
			}
			else
			{
				// 0xF7 clears only the sorted bit 0x08 and keeps the other seven bits.
				flags = (byte) (Operators.castToInt32(flags, 6) & 0xF7);
			}

			_isChanged = true;
		}
	}

	public byte getColorResolution()
	{
		return Operators.castToByte((Operators.castToInt32(flags, 6) & 0x70) >> 4, 9);
	}
	public void setColorResolution(byte value)
	{
		if (Operators.castToInt32(value, 6) != Operators.castToInt32(getColorResolution(), 6))
		{
			// Clears bits 4 to 6 with 0x8F, then ORs in only the low three bits of value shifted
			// up by four, so a value of 9 is stored and read back as 1.
			flags = (byte) (Operators.castToInt32(flags, 6) & 0x8F);
			flags = (byte) (Operators.castToInt32(flags, 6) | Operators.castToInt32(Operators.castToByte((Operators.castToInt32(value, 6) & 7) << 4, 9), 6));

			_isChanged = true;
		}
	}

	/**
	 * The table holds 2 to the power of (exponent + 1) entries, so exponent 7 gives 2 << 7 = 256
	 * and exponent 0 gives 2.
	 */
	public int getPaletteSize()
	{
		return (2 << (Operators.castToInt32(flags, 6) & 7));
	}
	public void setPaletteSize(int value)
	{
		if (value != getPaletteSize())
		{
			// Halves the size until it is at most 3 and counts the halvings as the exponent. 256
			// takes 7 steps and reads back as 256, while a size that is not a power of two rounds
			// down: 100 gives exponent 5 and reads back as 64.
			byte nBits = 0;
			while (value > 3)
			{
				value = value >> 1;
				nBits++;
			}

			// Only the low three bits are replaced, so the palette, resolution and sorted bits
			// survive.
			flags = (byte) (Operators.castToInt32(flags, 6) & 0xF8);
			flags = (byte) (Operators.castToInt32(flags, 6) | Operators.castToInt32(nBits, 6));

			_isChanged = true;
		}
	}

	private static final int SignatureLength = 6;

	private static final int LogicalScreenDescriptorLength = 7;

	/**
	 * Builds a flags byte from scratch with the same bit layout and exponent rule as the setters.
	 * For example, (256, true, false, 7) gives exponent 7, ORs in 7 << 4 = 0x70 and 0x80, and
	 * returns 0xF7.
	 */
	public static byte generateFlags(int paletteSize, boolean hasPalette,
	                                 boolean sorted, byte colorResolution)
	{
		byte nBits = 0;
		while (paletteSize > 3)
		{
			paletteSize = paletteSize >> 1;
			nBits++;
		}

		byte result = nBits;
		if (sorted)
		{
			result = (byte) (Operators.castToInt32(result, 6) | 8);
		}

		// setColorResolution keeps only three bits, but here a resolution above 7 is rejected.
		if (Operators.castToInt32(colorResolution, 6) > 7)
		{
			throw new ArgumentOutOfRangeException("colorResolution", "The color resolution must be in 0-7 range.");
		}

		result = (byte) (Operators.castToInt32(result, 6) | Operators.castToInt32(Operators.castToByte(Operators.castToInt32(colorResolution, 6) << 4, 9), 6));
		if (hasPalette)
		{
			result = (byte) (Operators.castToInt32(result, 6) | 0x80);
		}

		return result;
	}

	public void writeHeader(StreamContainer stream)
	{
		if (stream == null)
		{
			throw new ArgumentNullException("stream");
		}

		// Always writes from offset 0, so the header lands at the start of the stream whatever its
		// current position; the stream is left just past the aspect ratio byte.
		stream.setPosition(0);

		stream.write(formatName);
		stream.write(formatVersion);

		stream.write(BitConverter.getBytesUInt16(width));
		stream.write(BitConverter.getBytesUInt16(height));

		stream.writeByte(flags);
		stream.writeByte(backgroundColorIndex);
		stream.writeByte(aspectRatio);

		// Clearing the flag here lets isChanged report whether edits happened since the last
		// write.
		_isChanged = false;
	}
	
	/**
	 * When strict is false, a short stream or an unknown signature returns null; with strict set,
	 * the same cases throw ImageException.
	 */
	public static GifHeader readHeader(StreamContainer stream, boolean strict)
	{
		GifHeader result = null;
		stream.seekBegin();

		byte[] bytes = new byte[GifHeader.SignatureLength];
		int bytesLoaded = stream.read(bytes);
		if (bytesLoaded != bytes.length)
		{
			if (strict)
			{
				String msg = StringExtensions.format(
					"Cannot deserialize data from stream. There is not enough bytes to read from. " +
						"Expected: {0} bytes but loaded: {1} bytes",
					Operators.boxing(bytes.length),
					Operators.boxing(bytesLoaded));
				throw new ImageException(msg);
			}

			return result;
		}

		// Both the 87a and 89a signatures are accepted, and the version read is kept, so
		// writeHeader writes it back unchanged.
		if (Operators.castToInt32(bytes[0], 6) == 'G' && Operators.castToInt32(bytes[1], 6) == 'I' &&
			    Operators.castToInt32(bytes[2], 6) == 'F' && Operators.castToInt32(bytes[3], 6) == '8' &&
			    (Operators.castToInt32(bytes[4], 6) == '9' || Operators.castToInt32(bytes[4], 6) == '7') &&
			    Operators.castToInt32(bytes[5], 6) == 'a')
		{
			byte[] descriptor = new byte[GifHeader.LogicalScreenDescriptorLength];
			bytesLoaded = stream.read(descriptor);
			if (bytesLoaded != descriptor.length)
			{
				if (strict)
				{
					String msg = StringExtensions.format(
						"Cannot deserialize dat from stream. There is not enough bytes to read from. " +
							"Expected: {0} bytes but loaded: {1} bytes",
						Operators.boxing(descriptor.length),
						Operators.boxing(bytesLoaded));
					throw new ImageException(msg);
				}

				return result;
			}

			// Descriptor layout: width at offset 0, height at 2, then flags, background color
			// index and aspect ratio as single bytes, in the same order writeHeader uses.
			int width = BitConverter.toUInt16(descriptor, 0);
			int height = BitConverter.toUInt16(descriptor, 2);

			byte flags = descriptor[4];
			byte bkgColInd = descriptor[5];
			byte pixAspectRatio = descriptor[6];

			result = new GifHeader(bytes, width, height, flags, bkgColInd, pixAspectRatio);
		}
		else if (strict)
		{
			throw new ImageException("The GIF version is not supported.");
		}

		return result;
	}
}
