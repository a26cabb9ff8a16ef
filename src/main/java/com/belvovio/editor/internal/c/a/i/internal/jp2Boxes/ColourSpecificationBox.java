/*
 * Holds a colour specification box body in one of two forms, chosen by a method byte: an
 * enumerated colour space code or an embedded ICC profile. The setters and constructors keep the
 * encoded data array, method, and colorSpace or stream field in step. The parsing constructor
 * reads the layout back, with the method in byte 0 and the value starting at byte 3.
 */
package com.belvovio.editor.internal.c.a.i.internal.jp2Boxes;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.Jpeg2000Exception;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.endian.BitConverter2;
import com.belvovio.editor.internal.c.a.i.internal.endian.EndianBinaryWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class ColourSpecificationBox extends DataBox
{
	private int colorSpace = ColorSpace.SRGB;
	private Stream stream;
	private int method;
	public Stream getStream()
	{
		return stream;
	}

	public void setStream(Stream value)
	{
		// A null or empty stream is stored but leaves data and method unchanged; a non-empty one
		// is read into new data and sets colorSpace to 0, which equals UNKNOWN.
		stream = value;
		if (stream != null && stream.getLength() > 0)
		{
			data = encodeIccProfile(stream);
			method = MethodType.ICP;
			colorSpace = 0;
		}
	}

	public int getColorSpace()
	{
		return colorSpace;
	}

	public void setColorSpace(int value)
	{
		// UNKNOWN is stored without re-encoding, so data and method keep their earlier form; any
		// other value replaces data and drops the profile stream.
		colorSpace = value;
		if (colorSpace != ColorSpace.UNKNOWN)
		{
			data = encodeColorSpace(colorSpace);
			method = MethodType.ECS;
			stream = null;
		}
	}

	public ColourSpecificationBox()
	{
		this(ColorSpace.SRGB);
	}

	public ColourSpecificationBox(Stream profile)
	{
		// The profile bytes are read and copied into data when the box is built.
		super(BoxType.COLOUR, encodeIccProfile(profile));
		this.stream = profile;
		this.method = MethodType.ICP;
	}

	public ColourSpecificationBox(int colorSpace)
	{
		super(BoxType.COLOUR, encodeColorSpace(colorSpace));
		this.colorSpace = colorSpace;
		this.method = MethodType.ECS;
	}

	public ColourSpecificationBox(int boxType, byte[] data)
	{
		super(boxType, data);
		// Seven bytes is the minimum: three leading bytes plus a four-byte colour space value at
		// offset 3.
		if (this.getData().length < 7)
		{
			throw new Jpeg2000Exception(StringHelper.format("Invalid length of box data {0}", new Object[] { this.getData().length }));
		}

		// Masking with 0xFF reads the method byte as unsigned, 0 to 255.
		method = this.getData()[0] & 0xFF;
		switch (method)
		{
			case MethodType.ECS:
				colorSpace = (int)(ByteConverter2.readUInt32(this.getData(), 3) & 0xFFFFFFFFL);
				break;
			case MethodType.ICP:
				// The stream covers the box data from offset 3 to its end.
				stream = new MemoryStream(this.getData(), 3, this.getData().length - 3);
				break;
			default:
				throw new Jpeg2000Exception(StringHelper.format("Invalid method identifier value {0}", new Object[] { method }));
		}
	}

	public static byte[] encodeIccProfile(Stream iccProfile)
	{
		if (iccProfile == null)
		{
			throw new ArgumentNullException("iccProfile");
		}

		//  Ensure ICC profile length is valid!
		if (iccProfile.getLength() <= 0)
		{
			throw new Jpeg2000Exception(StringHelper.format("Invalid ICC profile length {0}", new Object[] { iccProfile.getLength() }));
		}

		// The result is the three bytes ICP, 0, 0 followed by the whole profile; a 500-byte
		// profile gives a 503-byte array whose first byte is 2.
		byte[] methodData = new byte[] { MethodType.ICP, 0, 0 };
		byte[] profileBytes = new byte[(int)iccProfile.getLength()];
		iccProfile.read(profileBytes, 0, profileBytes.length);
		byte[] result = new byte[(int)(methodData.length + iccProfile.getLength())];
		System.arraycopy(methodData, 0, result, 0, methodData.length);
		System.arraycopy(profileBytes, 0, result, methodData.length, profileBytes.length);
		return result;
	}

	public static byte[] encodeColorSpace(int colorSpace)
	{
		//  Ensure colour space value is valid!
		if (colorSpace == ColorSpace.UNKNOWN)
		{
			throw new Jpeg2000Exception(StringHelper.format("Invalid color space {0}", new Object[] { colorSpace }));
		}

		// The method bytes seed the memory stream; the colour space is then written through a
		// big-endian writer as an unsigned 32-bit value, and the stream's contents are returned.
		byte[] methodData = new byte[] { MethodType.ECS, 0, 0 };
		MemoryStream stream = new MemoryStream(methodData);
		try
		{
			EndianBinaryWriter writer = new EndianBinaryWriter(BitConverter2.getBigEndian(), stream, true);
			try
			{
				writer.writeUInt32(colorSpace);
			}
			finally
			{
				writer.close();
			}
			return stream.toArray();
		}
		finally
		{
			stream.close();
		}
	}

	/**
	 * Colour space codes stored after the method bytes; UNKNOWN is the only value encodeColorSpace
	 * rejects.
	 */
	static final class ColorSpace extends com.belvovio.editor.internal.c.a.i.system.Enum
	{
		private static final class ColorSpaceValues extends com.belvovio.editor.internal.c.a.i.system.Enum.SimpleEnum
		{
			ColorSpaceValues()
			{
				super(ColorSpace.class, Integer.class);
				addConstant("SRgb", (long)16);
				addConstant("Monochrome", (long)17);
				addConstant("YCbCr", (long)22);
				addConstant("Unknown", (long)0);
			}
		}

		static
		{
			register(new ColorSpaceValues());
		}

		private ColorSpace()
		{
		}

		public static final int SRGB = (int)16;
		public static final int MONOCHROME = (int)17;
		public static final int YCBCR = (int)22;
		public static final int UNKNOWN = (int)0;
	}

	/**
	 * Method byte values; the parsing constructor accepts only ECS and ICP and throws on any other
	 * value, UNKNOWN included.
	 */
	static final class MethodType extends com.belvovio.editor.internal.c.a.i.system.Enum
	{
		private static final class MethodTypeValues extends com.belvovio.editor.internal.c.a.i.system.Enum.SimpleEnum
		{
			MethodTypeValues()
			{
				super(MethodType.class, Integer.class);
				addConstant("Ecs", (long)1);
				addConstant("Icp", (long)2);
				addConstant("Unknown", (long)0);
			}
		}

		static
		{
			register(new MethodTypeValues());
		}

		private MethodType()
		{
		}

		public static final int ECS = (int)1;
		public static final int ICP = (int)2;
		public static final int UNKNOWN = (int)0;
	}
}
