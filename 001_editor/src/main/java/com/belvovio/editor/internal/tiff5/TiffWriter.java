package com.belvovio.editor.internal.tiff5;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.binaryio.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.imaging4.IfdDirectory;
import com.belvovio.editor.internal.c.a.s.internal.imaging4.Rational3;
import com.belvovio.editor.internal.c.a.s.internal.imaging4.TiffDataType2;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.pixels3.RasterImage2;
import com.belvovio.editor.internal.pixels3.StreamContainer2;
import com.belvovio.editor.internal.c.a.s.internal.tagvalues.RationalArrayTag;
import com.belvovio.editor.internal.c.a.s.internal.tagvalues.ULongArray;
import com.belvovio.editor.internal.c.a.s.internal.tagvalues.UShortArray;
import com.belvovio.editor.internal.c.a.s.internal.tagvalues.UndefinedByteArray;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

/** 
 Represents an encoder service for TIFF streams.
*/
public final class TiffWriter extends TagDictionary
{
	public final void setDateTime(String value)
	{
		setAscii(306 , value ,- 1);
	}

	/** 
	 Gets the unit of measurements in the TIFF stream.
	*/
	public final int getResolutionUnit() 
	{
		return getShort(296, 2) & 0xffff;
	}
	/** 
	 Sets the unit of measurements in the TIFF stream.
	*/
	public final void setResolutionUnit(int value)
	{
		setShort(296, value & 0xffff,- 1);
	}

	/**
	 Whether the TIFF data was read in big-endian (Motorola) byte order.
	*/
	private boolean bigEndian;
	public final void setBigEndian(boolean value)
	{
		this.bigEndian = value;
	}

	private RasterImage2 stream;
	/**
	 Gets the raster image written into the TIFF data.
	 */
	public final RasterImage2 getStream() {
		return stream;
	}

	public final void setStream(RasterImage2 value)
	{
		IDisposable disposable = TypeHelper.asType(this.stream, IDisposable.class);
		if (disposable != null)
		{
			disposable.dispose();
		}
		this.stream = value;
	}

	/**
	 Replaces all tags; each goes to the directory it belongs to by default (see TagDictionary).
	*/
	public final void setTags(TiffDataType2[] value)
	{
		setTags(-1, value);
	}

	/**
	 Sets the tags of the Exif sub-directory.
	*/
	public final void setExifTags(TiffDataType2[] value)
	{
		setTags(1, value);
	}

	/**
	 Sets the tags of the GPS sub-directory.
	*/
	public final void setGpsTags(TiffDataType2[] value)
	{
		setTags(2, value);
	}
	
	/** 
	 Gets the horizontal resolution of the TIFF stream.
	*/
	public final Rational3 getXResolution() 
	{
		return this.getRational(282);
	}
	/** 
	 Sets the horizontal resolution of the TIFF stream.
	*/
	public final void setXResolution(Rational3 value)
	{
		setRational(282, value,- 1);
	}

	/** 
	 Gets the vertical resolution of the TIFF stream.
	*/
	public final Rational3 getYResolution() 
	{
		return this.getRational(283);
	}
	/** 
	 Sets the vertical resolution of the TIFF stream.
	*/
	public final void setYResolution(Rational3 value)
	{
		this.setRational(283, value,- 1);
	}

	/** 
	 Converts the TIFF document to a byte buffer.
	
	 @return A byte buffer containing the TIFF document.

	*/
	public final byte[] toBytes()
	{
		StreamContainer2 container = new StreamContainer2(new MemoryStream2(), true);
		try
		{
			BinaryWriter writer = new BinaryWriter(container);

			List<TiffDataType2> tags = new List<TiffDataType2>(ArrayHelper2.toList(getTags(0)));
			List<TiffDataType2> valueTags = new List<TiffDataType2>(ArrayHelper2.toList(getTags(1)));
			TiffDataType2[] allTags = getTags(2);

			addDefaultTags(tags, valueTags);

			TiffDataType2[] tags2 = (TiffDataType2[]) tags.toArray(new TiffDataType2[0]);
			TiffDataType2[] valueTags2 = (TiffDataType2[]) valueTags.toArray(new TiffDataType2[0]);
			IfdDirectory directory = new IfdDirectory(tags2, valueTags2, allTags, null);
			
			IfdDirectory.writeHeader(writer);
			long directoryLength = directory.getByteSize();
			directory.write(writer, writer.getPosition() + directoryLength, stream == null);

			if (stream != null) 
			{
				//Write raw jpeg block.

				tags2 = new TiffDataType2[6];

				UShortArray compressionTag = new UShortArray(259);
				compressionTag.setValues(new int[]{ 6 });

				RationalArrayTag xresTag = new RationalArrayTag(282);
				xresTag.setValues(new Rational3[]{ new Rational3(72L, 1L)});

				RationalArrayTag yresTag = new RationalArrayTag(283);
				yresTag.setValues(new Rational3[]{ new Rational3(72L, 1L) });

				UShortArray unitTag = new UShortArray(296);
				unitTag.setValues(new int[]{ 2 });

				ULongArray positionTag = new ULongArray(513);
				positionTag.setValues(new long[]{ 0 });

				ULongArray lengthTag = new ULongArray(514);
				lengthTag.setValues(new long[]{ 0 });
				
				tags2[0] = compressionTag;
				tags2[1] = xresTag;
				tags2[2] = yresTag;
				tags2[3] = unitTag;
				tags2[4] = positionTag;
				tags2[5] = lengthTag;

				directory = new IfdDirectory(tags2, null, null, null);
				directoryLength = directory.getByteSize();

				long directoryOffset = writer.getPosition();
				long jpegBlockOffset = (directoryOffset + directoryLength);

				// Align the block to 4 bytes.
				long offsetRemainder = 4 - (jpegBlockOffset % 4);
				if (offsetRemainder != 4)
				{
					jpegBlockOffset += offsetRemainder;
				}

				container.setPosition(jpegBlockOffset);
				stream.save(container.getBaseStream());
				long jpegBlockLength = container.getPosition() - jpegBlockOffset;

				positionTag.setValues(new long[]{ jpegBlockOffset & 0xFFFFFFFFL });
				lengthTag.setValues(new long[]{ jpegBlockLength & 0xFFFFFFFFL });

				long nextOffset = jpegBlockOffset + jpegBlockLength;
				writer.seek(directoryOffset);

				directory.write(writer, nextOffset, true);
			}

			return container.toArray();
		}
		finally 
		{
			if (container != null)
			{
				container.dispose();
			}
		}
	}

	private void addDefaultTags(List<TiffDataType2> tags, List<TiffDataType2> valueTags)
	{
		if (!hasTag(282))
		{

			RationalArrayTag rational = new RationalArrayTag(282);
			rational.setValues(new Rational3[] { new Rational3(96L) });
			tags.addItem(rational);
		}

		if (!hasTag(283))
		{
			RationalArrayTag rational = new RationalArrayTag(283);
			rational.setValues(new Rational3[] { new Rational3(96L) });
			tags.addItem(rational);
		}

		if (!hasTag(296))
		{
			UShortArray _short = new UShortArray(296);
			_short.setValues(new int[] { 2 });
			tags.addItem(_short);
		}

		if (!hasTag(0x213))
		{
			UShortArray _short = new UShortArray(0x213);
			_short.setValues(new int[] { 1 });
			tags.addItem(_short);
		}

		if (!hasTag(0x9000))
		{
			UndefinedByteArray tag = new UndefinedByteArray(0x9000);
			tag.setValues(new byte[] { });
			valueTags.addItem(tag);
		}

		if (!hasTag(0x9101))
		{
			UndefinedByteArray tag = new UndefinedByteArray(0x9101);
			tag.setValues(new byte[] {});
			valueTags.addItem(tag);
		}

		if (!hasTag(0xA001))
		{
			UShortArray tag = new UShortArray(0xA001);
			tag.setValues(new int[] { 1 });
			valueTags.addItem(tag);
		}
	}
}
