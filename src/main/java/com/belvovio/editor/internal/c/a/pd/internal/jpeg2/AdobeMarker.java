package com.belvovio.editor.internal.c.a.pd.internal.jpeg2;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Adobe APP14 标记段。
 */
public class AdobeMarker
{
	// 标志0。
	private int flags0;

	// 标志1。
	private int flags1;

	// 关于色彩空间变换的建议。
	private byte transform;

	/**
	 * Gets or sets flags0.
	 */
	public int getFlags0()
	{
		return flags0;
	}
	public void setFlags0(int value)
	{
		flags0 = value;
	}

	/**
	 * Gets or sets flags1.
	 */
	public int getFlags1()
	{
		return flags1;
	}
	public void setFlags1(int value)
	{
		flags1 = value;
	}

	/**
	 * Gets or sets suggestion for colour space transform.
	 * @return transform
	 */
	public byte getTransform()
	{
		return transform;
	}
	public void setTransform(byte value)
	{
		transform = value;
	}

	// 版本。
	private int version;

	public int getVersion()
	{
		return version;
	}

	public void setVersion(int value)
	{
		version = value;
	}

	/**
	 * Read a tag from file.
	 * @param file the input to read from.
	 * @return an {@link AdobeMarker}, or {@code null} if the data is not an Adobe marker.
	 */
	public static AdobeMarker read(InputBuffer file)
	{
		AdobeMarker tag = new AdobeMarker();

		int[] holder = {0};
		file.readUInt16(holder);

		int length = holder[0];
		if (length < 14)
		{
			if (length > 2)
			{
				file.skip(length - 2);
			}
			return null;
		}
		byte[] data = new byte[length - 2];
		file.readBytes(data, data.length);

		if ((TypeHelper.toInt(Byte.valueOf(data[0]), 6) != 65) ||
				(TypeHelper.toInt(Byte.valueOf(data[1]), 6) != 100) ||
				(TypeHelper.toInt(Byte.valueOf(data[2]), 6) != 111) ||
				(TypeHelper.toInt(Byte.valueOf(data[3]), 6) != 98) ||
				(TypeHelper.toInt(Byte.valueOf(data[4]), 6) != 101))
		{
			return null;
		}

		// 版本、标志0、标志1、转换。
		tag.setVersion((TypeHelper.toInt(Byte.valueOf(data[5]), 6) << 8) +
				TypeHelper.toInt(Byte.valueOf(data[6]), 6));
		tag.setFlags0((TypeHelper.toInt(Byte.valueOf(data[7]), 6) << 8) +
				TypeHelper.toInt(Byte.valueOf(data[8]), 6));
		tag.setFlags1((TypeHelper.toInt(Byte.valueOf(data[9]), 6) << 8) +
				TypeHelper.toInt(Byte.valueOf(data[10]), 6));
		tag.setTransform(data[11]);

		return tag;
	}

	/**
	 * 将Adobe标记写入到流中。
	 * @param file 要写入的流。
	 * @param adobeTag 要写入的标记。
	 */
	public static void write(Stream file, AdobeMarker adobeTag)
	{
		// APP14标记。
		file.writeByte((byte) -1);
		file.writeByte((byte) -18);

		file.writeByte((byte)0);
		file.writeByte((byte)14);

		byte[] data = new byte[12];
		data[0] = (byte)65;    // Adobe常量。
		data[1] = (byte)100;
		data[2] = (byte)111;
		data[3] = (byte)98;
		data[4] = (byte)101;
		data[5] = TypeHelper.toByte(Integer.valueOf(adobeTag.version >> 8), 9);
		data[6] = TypeHelper.toByte(Integer.valueOf(adobeTag.version & 255), 9);

		// 标志0、标志1、转换。
		data[7] = TypeHelper.toByte(Integer.valueOf(adobeTag.flags0 >> 8), 9);
		data[8] = TypeHelper.toByte(Integer.valueOf(adobeTag.flags0 & 255), 9);
		data[9] = TypeHelper.toByte(Integer.valueOf(adobeTag.flags1 >> 8), 9);
		data[10] = TypeHelper.toByte(Integer.valueOf(adobeTag.flags1 & 255), 9);
		data[11] = adobeTag.transform;

		file.write(data, 0, data.length);
	}
}
