package com.belvovio.editor.internal.tiff4;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.binary2.BinaryStream;
import com.belvovio.editor.internal.imaging.dotnet.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.enums.TiffDataTypes;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.enums.TiffTags;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.UInt32;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.raw.ImagingException;
import com.belvovio.editor.internal.c.a.i.internal.exceptions.enums.InvalidEnumValueException;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.resample.GeometryHelper;
import com.belvovio.editor.internal.tiff.ifd.TiffTagFactory2;
import com.belvovio.editor.internal.tiff.value.UnknownTagValue;

/// <summary>
/// Base class for TIFF data types.
/// </summary>
/// <seealso cref="java.lang.Object" />
/// <seealso cref="IComparable" />
public abstract class TiffDataType2 implements Comparable
{
	/**
	 * This field is not final, so read() and copyTo can overwrite the tag after construction.
	 */
	private int m_intTag;

	protected TiffDataType2(int intTag)
	{
		this.m_intTag = intTag;
	}

	public abstract long getCount();



	/// <summary>
	/// Gets the tag. Can be standard or TIFF Tag ID
	/// </summary>
	/// <value>
	/// The tag.
	/// </value>
	public int getTag()
	{
		return this.m_intTag;
	}

	/// <summary>
	/// Get Tiff Tag Id 
	/// </summary>
	/// <value>
	/// The tag.
	/// </value>
	public int getTagId()
	{
		return TypeHelper.toUnsignedInt(this.m_intTag, 8);
	}

	/// <summary>
	/// Gets the type of the tag.
	/// </summary>
	/// <value>
	/// The type of the tag.
	/// </value>
	public abstract int getDataType();

	/// <summary>
	/// Gets the unsigned value.
	/// </summary>
	/// <value>
	/// The unsigned value.
	/// </value>
	public long getUnsignedValue()
	{
		return GeometryHelper.roundUpToMultipleOfFour(this.getRawValue());
	}


	/// <summary>
	/// Gets the raw value.
	/// </summary>
	/// <value>
	/// The raw value.
	/// </value>
	public abstract long getRawValue();

	/// <summary>
	/// Returns list of values
	/// </summary>
	/// <returns></returns>
	public abstract Object getValues();

	/// <summary>
	/// Set list of values
	/// </summary>
	/// <param name="value"></param>
	public abstract void setValues(Object value);

	/// <summary>
	/// Check if this object has values
	/// </summary>
	/// <returns></returns>
	public boolean hasValues()
	{
		return TypeHelper.toUnsignedLong(this.getCount(), 10) > 0;
	}


	/// <summary>
	/// Determines whether [is custom tag].
	/// </summary>
	/// <returns></returns>
	boolean isCustomTag()
	{
		// The comparison is strict, so a tag value of exactly 0x8000 is not counted as custom.
		return TypeHelper.toInt(this.m_intTag, 8) > 0x8000;
	}

	/// <summary>
	/// Reads the specified data stream.
	/// </summary>
	/// <param name="dataStream">The data stream.</param>
	/// <returns></returns>
	public static TiffDataType2 read(BinaryStream dataStream)
	{
		if (dataStream == null)
		{
			throw new ArgumentNullException("dataStream");
		}

		int dType;
		long binaryValue;
		// The fields are read in entry order: tag, data type, count, then the value or offset.
		int tmpTag = dataStream.readUnsignedShort();
		int tmpDataType = dataStream.readUnsignedShort();
		long tmpCount = dataStream.readLong();

		// A null result means the factory has no class for this type and tag pair.
		TiffDataType2 ifdOutputData = TiffTagFactory2.createTag(tmpDataType, tmpTag);
		if (ifdOutputData == null)
		{
			// let's put this value to unknown type apply to Custom Tag
			binaryValue = dataStream.readLong();
			dType = tmpDataType;
			UnknownTagValue unknownTag = new UnknownTagValue(dataStream, dType, tmpTag, tmpCount, binaryValue);
			ifdOutputData = unknownTag;
		}		
		
		// The tag read from the stream always replaces whatever tag the factory instance was
		// given.
		ifdOutputData.m_intTag = tmpTag;

		// UnknownTagValue already got its data in its constructor, so readData runs only for known
		// types and consumes the value field with the count.
		if (!TypeHelper.isInstance(ifdOutputData, UnknownTagValue.class))
		{
			ifdOutputData.readData(dataStream, tmpCount);
		}

		return ifdOutputData;
	}


	@Override
	public int compareTo(Object obj)
	{
		if (!TypeHelper.isInstance(obj, TiffDataType2.class))
		{
			throw new InvalidEnumValueException("Expected TiffDataType type.");
		}

		TiffDataType2 ifd = (TiffDataType2) obj;
		// Entries are ordered ascending by tag, which is the order TIFF directories keep.
		return TypeHelper.toUnsignedInt(this.m_intTag, 8) - TypeHelper.toUnsignedInt(ifd.m_intTag, 8);
	}

	/// <summary>
	/// Creates a new object that is a copy of the current instance.
	/// </summary>
	/// <returns>
	/// A new object that is a copy of this instance.
	/// </returns>
	public TiffDataType2 copy()
	{
		// Subclasses supply newInstance and extend copyTo. An override that skips the base copyTo
		// would lose the tag.
		TiffDataType2 output = this.newInstance();
		this.copyTo(output);
		return output;
	}

	/// <summary>
	/// Writes the specified data stream.
	/// </summary>
	/// <param name="dataStream">The data stream.</param>
	/// <param name="dataOffset">The data offset.</param>
	public void write(BinaryStream dataStream, long dataOffset)
	{

		if (dataStream == null) throw new ArgumentNullException("dataStream");

		// The header fields are written in the same order read() consumes them.
		try
		{
			dataStream.writeUnsignedShort(this.m_intTag);
			dataStream.writeUnsignedShort(this.getDataType());
			dataStream.writeLong(this.getCount());

			//write info data
			this.writeData(dataStream, dataOffset);
		}
		catch (RuntimeException exception)
		{
			// The original exception's message is kept in the text but is not attached as a cause.
			throw new ImagingException(StringHelper.concat("Unable to Write values for ", com.belvovio.editor.internal.c.a.e.system.Enum.getName(TiffDataTypes.class, getDataType()), " Message : ", exception.getMessage()));
		}

	}

	protected abstract void readData(BinaryStream dataStream, long countValues);

	protected abstract void writeData(BinaryStream dataStream, long dataOffset);

	public abstract long readValue(BinaryStream dataStream);


	/// <summary>
	/// Returns a <see cref="System.String"/> that represents this instance.
	/// </summary>
	/// <returns>
	/// A <see cref="System.String"/> that represents this instance.
	/// </returns>
	@Override
	public String toString()
	{
		// displays the current value
		Object value = this.getValues();
		String strValue = null;
		// Array values are shown as "{a, b, c}".
		if (TypeHelper.isInstance(value, Array2.class))
		{
			TextBuilder2 sb = new TextBuilder2();
			sb.append('{');
			Array2 arr = TypeHelper.cast(value, Array2.class);
			for (int i = 0; i < arr.getLength(); i++)
			{
				// Only the last element closes the brace; every earlier one is followed by ", ".
				if (i < arr.getLength() - 1)
				{
					sb.appendFormat("{0}, ", arr.getValue(i));
				}
				else
				{
					sb.append(arr.getValue(i));
					sb.append('}');
				}
			}
			strValue = sb.toString();
		}
		else if (getValues() != null)
		{
			strValue = getValues().toString();
		}

		return StringHelper.concat("Tag: ", com.belvovio.editor.internal.c.a.e.system.Enum.getName(TiffTags.class, this.getTagId()), " Type: ", com.belvovio.editor.internal.c.a.e.system.Enum.getName(TiffDataTypes.class, this.getDataType()), " Count: ", UInt32.toString(this.getCount())
				, " Value: ", strValue);
	}

	protected abstract TiffDataType2 newInstance();

	/// <summary>  
	/// copy info to other object
	/// the method replace CopyObject
	/// </summary>  
	/// <param name="output">The output.</param>
	protected void copyTo(TiffDataType2 output)
	{
		output.m_intTag = this.m_intTag;
	}
}
