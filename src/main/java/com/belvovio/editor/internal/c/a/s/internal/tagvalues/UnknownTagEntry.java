package com.belvovio.editor.internal.c.a.s.internal.tagvalues;

import com.belvovio.editor.internal.c.a.pd.internal.alignment.TiffTag;
import com.belvovio.editor.internal.c.a.pd.internal.alignment.FieldType;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.c.a.s.ms.System.InvariantConverter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 This class is for tags that are not mentioned in TIFF specification and have type that is outside of defined scope.

*/
public final class UnknownTagEntry extends
	com.belvovio.editor.internal.c.a.s.internal.imaging4.TiffDataType2
{
	/**
	 * Kept only so that createCopy can pass it on; no method of this class reads from it.
	 */
	private final com.belvovio.editor.internal.c.a.s.internal.binaryio.BinaryReader2 source;
	private final long count;
	private final int type;
	// Value that is recognized as "undefined".
	private final long undefinedValue;

	/**
	 Initializes a new instance of the class.
	 @param source The data stream contained source file.
	 @param type Type of the tag.
	 @param tagNumber The tag number.
	 @param count The count of the values to be treated as specified TIFF data type.
	 @param undefinedValue Value that is recognized as "undefined".
	*/
	public UnknownTagEntry(com.belvovio.editor.internal.c.a.s.internal.binaryio.BinaryReader2 source, int type, int tagNumber, long count, long undefinedValue)
	{
		// Unlike the typed tag classes, the tag number is stored without masking; createCopy masks
		// it to 16 bits.
		super(Integer.valueOf(tagNumber));
		this.source = source;
		this.count = count;
		this.type = type;
		this.undefinedValue = undefinedValue;
	}

	@Override
	public final long getCount()
	{
		return this.count;
	}

	@Override
	public final int getType()
	{
		// Only the low 16 bits of the stored type are reported.
		return (int)(Integer.valueOf(type & 65535))&0xFFFFFFFF;
	}

	@Override
	public final long getDataSize()
	{
		// Data size, value access, reading and writing always throw. This entry records only tag,
		// type, count and undefined value.
		throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException();
	}

	@Override
	public final Object getValue()
	{
		throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException();
	}

	@Override
	public final void setValue(Object value)
	{
		throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException();
	}

	@Override
	public final long writeData(com.belvovio.editor.internal.c.a.s.internal.binaryio.BinaryWriter
		writer)
	{
		throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException();
	}

	@Override
	public String toString()
	{
		// The tag number and type are rendered through EnumFormatter with FontParser and
		// XamlWriter. Count and undefined value use invariant formatting.
		return StringHelper.concat(new String[] { "Tag: ",
			EnumFormatter.format(TiffTag.class, this.getTagNumber()), " Type: ", EnumFormatter.format(FieldType.class, this.getType()), " Count: ", InvariantConverter.toInvariantString(this.getCount()), " Undefined value: ", InvariantConverter.toInvariantString(this.undefinedValue) });
	}

	@Override
	protected final void readValues(com.belvovio.editor.internal.c.a.s.internal.binaryio.BinaryReader2 reader, long length, long count)
	{
		throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException();
	}

	@Override
	protected final void writeBody(com.belvovio.editor.internal.c.a.s.internal.binaryio.BinaryWriter writer, long length)
	{
		throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException();
	}

	@Override
	protected final com.belvovio.editor.internal.c.a.s.internal.imaging4.TiffDataType2 createCopy()
	{
		// The copy shares the same source reader and keeps count, type and undefined value.
		return new UnknownTagEntry(source, type, getTagNumber() & 0xffff, count, undefinedValue);
	}
}
