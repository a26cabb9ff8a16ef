package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.globalization.Base64Codec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.mail.internal.globalization.LongParser;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.mail.internal.conversion.TypeConverter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.e.system.BitConverter;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

final class ExtendedProperty
{
	private final int dataType;
	private final List<Object> values = new List<>();
	private final long propertyId;
	private int kind;
	private Guid2 guid = new Guid2();
	private long numericId;
	private String name;
	private TextEncoding encoding;

	public ExtendedProperty(BinaryReader2 reader, TextEncoding encoding, boolean preserveDataType)
	{
		if (reader == null)
		{
			throw new ArgumentNullException(StringDecoder.decode(new byte[] {   }));
		}

		this.encoding = encoding;
		this.dataType = reader.readInt16();
		this.propertyId = reader.readUInt16() & 0xffff;

		if ((this.propertyId & 0xffffffffL) >= 0x8000)
		{
			this.guid = new Guid2(reader.readBytes(16));
			this.kind = reader.readInt32();

			if (this.kind == 1)
			{
				int nameSize = reader.readInt32();
				this.name = TextEncoding.getUnicode().getString(reader.readBytes(nameSize), 0, nameSize - 2);
				this.skipPadding(reader, nameSize, 4);
			} else
			{
				this.numericId = reader.readUInt32();
			}
		}

		switch (this.dataType)
		{
			case 0x0: // NULL  0x0000 N/A Indicates that the property value is NULL.
			case 0x1:
				break;
			case 0x2: // Integer 0x0002  16-bit signed integer
				this.values.addItem(reader.readInt16());
				reader.readInt16();
				break;
			case 0x3: // Integer  0x0003  32-bit signed integer
				this.values.addItem(reader.readInt32());
				break;
			case 0x4: // Floating point  0x0004  4-byte floating point
				this.values.addItem(reader.readSingle());
				break;
			case 0x5: // Floating point  0x0005  Floating point double
			case 0x7: // Floating point  0x0007  Floating point double
				this.values.addItem(reader.readDouble());
				break;
			case 0x6: // Currency  0x0006  Signed 64-bit int (decimal w/4 digits right of decimal pt)
			case 0x14: // Integer  0x0014  8-byte signed integer
			case 0x40: // Time  0x0040  File time
				this.values.addItem(reader.readInt64());
				break;
			case 0xA: // Error code  0x000A  32-bit error value
				break;
			case 0xB: // Boolean  0x000B  16-bit boolean (non-zero true)
				this.values.addItem(reader.readInt16() > 0);

				if (preserveDataType)
				{
					reader.readInt16();
				}
				break;
			case 0x1E: // String  0x001E  Null terminated 8-bit character string
				reader.readInt32();
				int ansiTextSize = reader.readInt32();
				this.values.addItem(this.getEncodingOrDefault().getString(reader.readBytes(ansiTextSize), 0, ansiTextSize - 1));
				this.skipPadding(reader, ansiTextSize, 4);
				break;
			case 0x1F: // String 0x001F  Null terminated string
				int size = 0;
				if (preserveDataType)
				{
					reader.readInt32();
					size = reader.readInt32();
				}
				else
				{
					size = reader.readInt16();
				}

				String value = TextEncoding.getUnicode().getString(reader.readBytes(size), 0, size);

				if (StringHelper.notEquals(value, ""))
				{
					this.values.addItem(StringHelper.trim(value, new char[] { '\0' }));
				}
				else
				{
					this.values.addItem(value);
				}

				if (preserveDataType)
				{
					this.skipPadding(reader, size, 4);
				}
				break;
			case 0x0102: // Binary  0x0102  Ptr to a counted array of byte data
			case 13:
				int binarySize = 0;
				if (preserveDataType)
				{
					reader.readInt32();
					binarySize = reader.readInt32();
				}
				else
				{
					binarySize = reader.readInt16();
				}

				this.values.addItem(reader.readBytes(binarySize));

				if (preserveDataType)
				{
					this.skipPadding(reader, binarySize, 4);
				}
				break;
			case 0x0048: // Guid 0x0048  A Globally Unique ID (aka OLE class identifier)
				this.values.addItem(new Guid2(reader.readBytes(16)));
				break;

			// MV types
			case 0x1002: // Multi value integer 0x1002  MV, 16-bit signed integer
				int countShort = reader.readInt32();
				for (int counter = 0; counter < countShort; counter++)
				{
					this.values.addItem(reader.readInt16());
				}
				this.skipPadding(reader, countShort * 2, 4);
				break;
			case 0x1003: // Multi value integer 0x1003  MV, 32-bit signed integer
				int countInt = reader.readInt32();
				for (int counter = 0; counter < countInt; counter++)
				{
					this.values.addItem(reader.readInt32());
				}
				break;
			case 0x1004: // Multi value floating point 0x1004  Multi value, 4 byte floating point (MC)
				int countFloat = reader.readInt32();
				for (int counter = 0; counter < countFloat; counter++)
				{
					this.values.addItem(reader.readSingle());
				}
				break;
			case 0x1005: // Multi value floating point 0x1005  Multi value, floating point double
			case 0x1007: // Multi value floating point 0x1007  Multi value Date. Each item is a floating point double representing days and fractional days since December 30, 1899
				int countDouble = reader.readInt32();
				for (int counter = 0; counter < countDouble; counter++)
				{
					this.values.addItem(reader.readDouble());
				}
				break;
			case 0x1006: // 0x1006  Multi value currency
			case 0x1014: // 0x1014  Multi value Integer8
			case 0x1040: // 0x1040  Multi value file time
				int countLong = reader.readInt32();
				for (int counter = 0; counter < countLong; counter++)
				{
					this.values.addItem(reader.readInt64());
				}
				break;
			case 0x101e:
				// Multi-value String8 0x101E Multi value of Null terminated 8-bit character strings
				int countString = reader.readInt32();
				for (int counter = 0; counter < countString; counter++)
				{
					int stringSize = reader.readInt32();
					this.values.addItem(this.getEncodingOrDefault().getString(reader.readBytes(stringSize), 0, stringSize - 1));
					this.skipPadding(reader, stringSize, 4);
				}
				break;
			case 0x101f:
				// Multi-value String 0x101F Multi value of Null terminated strings
				int guidCount = reader.readInt32();
				for (int counter = 0; counter < guidCount; counter++)
				{
					int stringSize = reader.readInt32();
					this.values.addItem(TextEncoding.getUnicode().getString(reader.readBytes(stringSize), 0, stringSize - 2));
					this.skipPadding(reader, stringSize, 4);
				}
				break;
			case 0x1048:
				// GUID 0x1048 Multi value of GUIDs
				int guidSize = reader.readInt32();
				for (int counter = 0; counter < guidSize; counter++)
				{
					this.values.addItem(new Guid2(reader.readBytes(16)));
				}
				break;
			case 0x1102:
				int binSize = reader.readInt32();
				for (int counter = 0; counter < binSize; counter++)
				{
					int valueSize = reader.readInt32();
					this.values.addItem(reader.readBytes(valueSize));
					this.skipPadding(reader, valueSize, 4);
				}
				break;
			default:
				throw new ArgumentOutOfRangeException();
		}
	}

	public ExtendedProperty(MapiProperty mapiProperty, MapiMessageItemBase mapiMessageItemBase)
	{
		ArgumentChecks.checkNotNull(mapiProperty, StringDecoder.decode(new byte[] {   }));

		this.dataType = mapiProperty.getDataType();
		this.propertyId = mapiProperty.getPropertyId();
		if (mapiProperty.getData() != null)
		{
			switch (mapiProperty.getDataType())
			{
				case 0x2: // Integer 0x0002  16-bit signed integer
					this.values.addItem(mapiProperty.getShort());
					break;
				case 0x3: // Integer  0x0003  32-bit signed integer
					this.values.addItem(mapiProperty.getInt32());
					break;
				case 0x4: // Floating point  0x0004  4-byte floating point
					this.values.addItem(mapiProperty.getFloat());
					break;
				case 0x5: // Floating point  0x0005  Floating point double
					this.values.addItem(mapiProperty.getDouble());
					break;
				case 0x14: // Integer  0x0014  8-byte signed integer
					this.values.addItem(mapiProperty.getLong());
					break;
				case 0xA: // Error code  0x000A  32-bit error value
					break;
				case 0xB: // Boolean  0x000B  16-bit boolean (non-zero true)
					this.values.addItem(mapiProperty.getBoolean());
					break;
				case 0x1E: // String  0x001E  Null terminated 8-bit character string
				case 0x1F: // String 0x001F  Null terminated string
					this.values.addItem(mapiProperty.getString());
					break;
				case 0x0048: // Guid 0x0048  A Globally Unique ID (aka OLE class identifier)
					this.values.addItem(new Guid2(mapiProperty.getData()));
					break;
				case 13:
					MapiObjectProperty objectProperty = (MapiObjectProperty) mapiProperty;
					if (objectProperty.isMessage())
					{
						MapiMessage objectMessage = TypeConverter.tryCast(mapiMessageItemBase, MapiMessage.class);
						MapiMessage mapiMessage = MapiMessage.fromProperty(objectProperty, objectMessage == null ? null : objectMessage.getLoadSettings());
						if (mapiMessageItemBase != null)
						{
							mapiMessage.setContainerSettings(mapiMessageItemBase.getContainer().getContainerSettings());
						}
						MemoryStream ms = new MemoryStream();
						try
						{
							mapiMessage.save(ms);
							this.values.addItem(MapiPropertyHelper.concat(new byte[] {   }, ms.toArray()));
						}
						finally
						{
							if (ms != null)
							{
								ms.dispose();
							}
						}
					}
					else
					{
						this.values.addItem(MapiPropertyHelper.concat(new byte[] {   }, mapiProperty.getData()));
					}
					break;
				case 0x0102: // Binary  0x0102  Ptr to a counted array of byte data
					this.values.addItem(mapiProperty.getData());
					break;
				case 0x40: // Time  0x0040  File time
					this.values.addItem(mapiProperty.getDateTimeValue().toFileTime());
					break;

				// MV types
				case 0x1002: // Multi value integer 0x1002  MV, 16-bit signed integer
					if (mapiProperty.getData() != null)
					{
						int countShort = mapiProperty.getData().length / 2;
						for (int counter = 0; counter < countShort; counter++)
						{
							this.values.addItem(BitConverter.toInt16(mapiProperty.getData(), counter * 2));
						}
					}
					break;
				case 0x1003: // Multi value integer 0x1003  MV, 32-bit signed integer
					if (mapiProperty.getData() != null)
					{
						int countLong = mapiProperty.getData().length / 4;
						for (int counter = 0; counter < countLong; counter++)
						{
							this.values.addItem(BitConverter.toInt32(mapiProperty.getData(), counter * 4));
						}
					}
					break;
				case 0x1040: // Multi value file time 0x1040
					for (int counter = 0; counter < mapiProperty.getData().length; counter += 8)
					{
						byte[] longData = new byte[8];
						Array.copy(Array.boxing(mapiProperty.getData()), counter, Array.boxing(longData), 0, 8);
						MapiProperty tempProperty = new MapiProperty(1L, longData);
						this.values.addItem(tempProperty.getDateTimeValue().toFileTime());
					}
					break;
				case 0x101e:
					// Multi-value String8 0x101E Multi value of Null terminated 8-bit character strings
				case 0x101f:
					// Multi-value String 0x101F Multi value of Null terminated strings
				case 0x1102: // Multi value binary 0x1102  MV, binary
					for (Object item : mapiProperty.getMultipleValues())
					{
						this.values.addItem(item);
					}
					break;

				case 0x1048:
					// GUID 0x1048 Multi value of GUIDs
					if (mapiProperty.getData() != null)
					{
						byte[] guidData = new byte[16];
						int guidCount = mapiProperty.getData().length / 16;
						for (int counter = 0; counter < guidCount; counter++)
						{
							Array.copy(Array.boxing(mapiProperty.getData()), counter * 16, Array.boxing(guidData), 0, 16);
							this.values.addItem(new Guid2(guidData));
						}
					}
					break;

				default:
					throw new ArgumentOutOfRangeException();
			}
		}

		MapiNamedProperty namedProperty = TypeConverter.tryCast(mapiProperty, MapiNamedProperty.class);
		if (namedProperty != null)
		{
			namedProperty.getGuid().cloneTo(this.guid);
			this.kind = namedProperty.getKind();
			if (this.kind == 0)
			{
				this.numericId = LongParser.parse(namedProperty.getNameId(), 515);
			}
			else
			{
				this.name = namedProperty.getNameId();
			}
		}
	}

	public final int getDataType()
	{
		return dataType;
	}

	public final List<Object> getValues()
	{
		return values;
	}

	public final long getPropertyId()
	{
		return propertyId;
	}

	public final long getTag()
	{
		return this.propertyId << 16 & 0xffffffffL | this.dataType & 0xffffffffL;
	}

	final Guid2 getGuid()
	{
		return this.guid;
	}

	final long getNumericId()
	{
		return this.numericId;
	}

	public final String getName()
	{
		return this.name;
	}

	final TextEncoding getEncodingOrDefault()
	{
		TextEncoding encoding = this.encoding;
		if(encoding == null)
		{
			encoding = ObjectUtils.getInvariantLocale();
		}
		return encoding;
	}

	private void skipPadding(BinaryReader2 reader, int length, int padding)
	{
		int readBytes = length % padding;
		if (readBytes > 0)
		{
			reader.readBytes(padding - readBytes);
		}
	}

	private void writePadding(BinaryWriter writer, int length, int padding)
	{
		int readBytes = length % padding;
		if (readBytes > 0)
		{
			writer.writeBytes(new byte[padding - readBytes]);
		}
	}

	public final void write(BinaryWriter writer)
	{
		if (writer == null)
		{
			throw new ArgumentNullException(StringDecoder.decode(new byte[] {   }));
		}

		writer.writeUInt16(this.dataType);
		writer.writeUInt16((int) (this.propertyId & 0xffffffffL));
		if ((this.propertyId & 0xffffffffL) >= 0x8000)
		{
			writer.writeBytes(this.guid.toByteArray());
			writer.writeInt32(this.kind);
			if (this.kind == 1)
			{
				byte[] nameData = TextEncoding.getUnicode().getBytes(this.getName());
				int nameSize = nameData.length + 2;
				writer.writeInt32(nameSize);
				writer.writeBytes(nameData);
				writer.writeBytes(new byte[2]);
				this.writePadding(writer, nameSize, 4);
			}
			else
			{
				writer.writeUInt32(this.numericId);
			}
		}

		switch (this.dataType)
		{
			case 0x0: // NULL  0x0000 N/A Indicates that the property value is NULL.
				ContractAssert.assertTrueWithMessage(false, StringDecoder.decode(new byte[] {   }));
				break;
			case 0x1: // NULL  0x0001 N/A Indicates that the property value is NULL.
				ContractAssert.assertTrueWithMessage(false, StringDecoder.decode(new byte[] {   }));
				break;
			case 0x2: // Integer 0x0002  16-bit signed integer
				writer.writeInt16((Short) this.values.get_Item(0));
				writer.writeInt16((short) 0);
				break;
			case 0x3: // Integer  0x0003  32-bit signed integer
				writer.writeInt32((Integer) this.values.get_Item(0));
				break;
			case 0x4: // Floating point  0x0004  4-byte floating point
				writer.writeSingle((Float) this.values.get_Item(0));
				break;
			case 0x5: // Floating point  0x0005  Floating point double
			case 0x7: // Floating point  0x0007  Floating point double
				writer.writeDouble((Double) this.values.get_Item(0));
				break;
			case 0x6: // Currency  0x0006  Signed 64-bit int (decimal w/4 digits right of decimal pt)
			case 0x14: // Integer  0x0014  8-byte signed integer
			case 0x40: // Time  0x0040  File time
				writer.writeInt64((Long) this.values.get_Item(0));
				break;
			case 0xA: // Error code  0x000A  32-bit error value
				ContractAssert.assertTrueWithMessage(false, StringDecoder.decode(new byte[] {   }));
				break;
			case 0xB: // Boolean  0x000B  16-bit boolean (non-zero true)
				if((Boolean) this.values.get_Item(0))
				{
					writer.writeUInt16(1);
				}
				else
				{
					writer.writeUInt16(0);
				}
				writer.writeUInt16(0);
				break;
			case 0x1E: // String  0x001E  Null terminated 8-bit character string
				writer.writeInt32(1);

				byte[] ansiTextData = this.getEncodingOrDefault().getBytes((String) this.values.get_Item(0));
				int ansiTextSize = ansiTextData.length + 1;
				writer.writeInt32(ansiTextSize);
				writer.writeBytes(ansiTextData);
				writer.writeByte((byte) 0);
				this.writePadding(writer, ansiTextSize, 4);
				break;
			case 0x1F: // String  0x001F  Null terminated string
				writer.writeInt32(1);
				byte[] stringData = TextEncoding.getUnicode().getBytes((String) this.values.get_Item(0));
				int size = stringData.length + 2;
				writer.writeInt32(size);
				writer.writeBytes(stringData);
				writer.writeBytes(new byte[2]);
				this.writePadding(writer, size, 4);
				break;
			case 0x0102: // Binary  0x0102  Ptr to a counted array of byte data
			case 13:
				writer.writeInt32(1);

				byte[] data = (byte[]) this.values.get_Item(0);
				int dataSize = data.length;
				writer.writeInt32(dataSize);
				writer.writeBytes(data);
				this.writePadding(writer, dataSize, 4);
				break;
			case 0x0048: // Guid  0x0048  A Globally Unique ID (aka OLE class identifier)
				writer.writeBytes(((Guid2) this.values.get_Item(0)).toByteArray());
				break;

			// MV types
			case 0x1002: // Multi value integer 0x1002  MV, 16-bit signed integer
				int countShort = this.values.size();
				writer.writeInt32(countShort);
				for (int counter = 0; counter < countShort; counter++)
				{
					writer.writeInt16(((Number) this.values.get_Item(counter)).shortValue());
				}

				break;
			case 0x1003: // Multi value integer 0x1003  MV, 32-bit signed integer
				int countInt = this.values.size();
				writer.writeInt32(countInt);
				for (int counter = 0; counter < countInt; counter++)
				{
					writer.writeInt32((Integer) this.values.get_Item(counter));
				}

				break;
			case 0x1004: // Multi value floating point 0x1004  Multi value, 4 byte floating point (MC)
				int countFloat = this.values.size();
				writer.writeInt32(countFloat);
				for (int counter = 0; counter < countFloat; counter++)
				{
					writer.writeSingle((Float) this.values.get_Item(counter));
				}

				break;
			case 0x1005: // Multi value floating point 0x1005  Multi value, floating point double
			case 0x1007: // Multi value floating point 0x1007  Multi value Date. Each item is a floating point double representing days and fractional days since December 30, 1899
				int countDouble = this.values.size();
				writer.writeInt32(countDouble);
				for (int counter = 0; counter < countDouble; counter++)
				{
					writer.writeDouble((Double) this.values.get_Item(counter));
				}

				break;
			case 0x1006: // 0x1006  Multi value currency
			case 0x1014: // 0x1014  Multi value Integer8
			case 0x1040: // 0x1040  Multi value file time
				int countLong = this.values.size();
				writer.writeInt32(countLong);
				for (int counter = 0; counter < countLong; counter++)
				{
					writer.writeInt64((Long) this.values.get_Item(counter));
				}

				break;
			case 0x101e:
				// Multi-value String8 0x101E Multi value of Null terminated 8-bit character strings
				int countString = this.values.size();
				writer.writeInt32(countString);
				for (int counter = 0; counter < countString; counter++)
				{
					byte[] asnCharString = this.getEncodingOrDefault().getBytes((String) this.values.get_Item(counter));
					size = asnCharString.length + 1;
					writer.writeInt32(size);
					writer.writeBytes(asnCharString);
					writer.writeByte((byte) 0);
					this.writePadding(writer, size, 4);
				}
				break;
			case 0x101f:
				// Multi-value String 0x101F Multi value of Null terminated strings
				int countByteString = this.values.size();
				writer.writeInt32(countByteString);
				for (int counter = 0; counter < countByteString; counter++)
				{
					byte[] byteString = TextEncoding.getUnicode().getBytes((String) this.values.get_Item(counter));
					size = byteString.length + 2;
					writer.writeInt32(size);
					writer.writeBytes(byteString);
					writer.writeBytes(new byte[2]);
					this.writePadding(writer, size, 4);
				}
				break;
			case 0x1048:
				// GUID 0x1048 Multi value of GUIDs
				int guidCount = this.values.size();
				writer.writeInt32(guidCount);
				for (int counter = 0; counter < guidCount; counter++)
				{
					byte[] guidData = ((Guid2) this.values.get_Item(counter)).toByteArray();
					writer.writeBytes(guidData);
				}
				break;
			case 0x1102:
				// MVBinary.
				int binCount = this.values.size();
				writer.writeInt32(binCount);
				for (int counter = 0; counter < binCount; counter++)
				{
					byte[] value = (byte[]) this.values.get_Item(counter);
					size = value.length;
					writer.writeInt32(size);
					writer.writeBytes(value);
					this.writePadding(writer, size, 4);
				}

				break;
			default:
				throw new ArgumentOutOfRangeException();
		}
	}

	public final MapiProperty toMapiProperty()
	{
		String namePrefix = StringDecoder.decode(new byte[] {   });
		switch (dataType)
		{
			case 0x2: // Integer 0x0002  16-bit signed integer
				return MapiProperty.createNumeric(getTag() & 0xffffffffL, ((Short) this.values.get_Item(0)).shortValue(), 0L);
			case 0x3: // Integer  0x0003  32-bit signed integer
				return MapiProperty.createNumeric(getTag() & 0xffffffffL, ((Integer) this.values.get_Item(0)).intValue(), 0L);
			case 0xB: // Boolean  0x000B  16-bit boolean (non-zero true)
				return MapiProperty.createNumeric(getTag() & 0xffffffffL, Base64Codec.toInt32((Boolean) this.values.get_Item(0)), 0L);
			case 0x1E: // String  0x001E  Null terminated 8-bit character string
				return new MapiProperty(
						StringHelper.concat(new String[] {
								namePrefix, LongParser.format(getTag(), "")}),
						getTag() & 0xffffffffL,
						6L,
						this.getEncodingOrDefault().getBytes((String) this.values.get_Item(0)));
			case 0x1F:
				return new MapiProperty(
						StringHelper.concat(new String[] {
								namePrefix, LongParser.format(getTag(), "")}),
						getTag() & 0xffffffffL,
						6L,
						TextEncoding.getUnicode().getBytes((String)this.values.get_Item(0)));
			case 13:
				MapiObjectProperty property = new MapiObjectProperty(getTag() & 0xffffffffL);
				byte[] data = (byte[]) this.values.get_Item(0);
				property.setObjectData(data);
				return property;
			case 0x0048: // Guid 0x0048  A Globally Unique ID (aka OLE class identifier)
				return new MapiProperty(
						StringHelper.concat(new String[] {
								namePrefix, LongParser.format(getTag(), "")}),
						getTag() & 0xffffffffL,
						6L,
						TypeConverter.cast(this.values.get_Item(0), Guid2.class).toByteArray());
			case 0x0102: // Binary  0x0102  Ptr to a counted array of byte data
				return new MapiProperty(
						StringHelper.concat(new String[] {
								namePrefix, LongParser.format(getTag(), "")}),
						getTag() & 0xffffffffL,
						6L,
						(byte[]) this.values.get_Item(0));
			case 0x14: // Integer  0x0014  8-byte signed integer
				return MapiProperty.createNumeric(getTag() & 0xffffffffL, (Long) this.values.get_Item(0), 0L);
			case 0x40: // Time  0x0040  File time
				DateTime baseDate = new DateTime(1601, 1, 1, 0, 0, 0, 1L);
				Long time = (Long) this.values.get_Item(0);
				DateTime dtime;
				if (time > DateTime.maxValue.getTicks())
				{
					dtime = DateTime.maxValue.copy();
				}
				else
				{
					dtime = baseDate.addTicks((Long) this.values.get_Item(0)).copy();
				}

				return MapiProperty.createDateTime(getTag() & 0xffffffffL, dtime.copy());

			// MV types
			case 0x1002: // Multi value integer 0x1002  MV, 16-bit signed integer
			case 0x101e:
				// Multi-value String8 0x101E Multi value of Null terminated 8-bit character strings
			case 0x1003: // Multi value integer 0x1003  MV, 32-bit signed integer
			case 0x1004: // Multi value floating point 0x1004  Multi value, 4 byte floating point (MC)
			case 0x1005: // Multi value floating point 0x1005  Multi value, floating point double
			case 0x1006: // 0x1006  Multi value currency
			case 0x1014: // Multi value Integer8 0x1014
			case 0x1040: // Multi value file time 0x1040
			case 0x1048:
				// GUID 0x1048 Multi value of GUIDs
			case 0x101f:
				// Multi-value String 0x101F Multi value of Null terminated strings
			case 0x1102: // Multi value binary 0x1102  MV, binary
				return new MapiProperty(getTag() & 0xffffffffL, this.values);
			default:
				return null;
		}
	}
}
