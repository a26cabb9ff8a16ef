package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BooleanUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DoubleUtils;
import com.belvovio.editor.internal.dotnet.System.Int64Helper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ShortUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;

/**
 * A group code paired with its raw text. The typed accessors parse the text again on each call.
 */
public class TypedValue
{
	private int number;
	private String text;
	private final int type;

	/**
	 Initializes a new instance of the {@link TypedValue} class.
	 @param typeCode Type code.
	 @param value Value.
	 */
	public TypedValue(int typeCode, String value)
	{
		this.number = typeCode;
		this.text = value;
		// The value kind is derived from the code here. The other constructor takes it as given,
		// so there type need not match what typeOf would give for number.
		this.type = DxfValueFactory.typeOf(this.number);
	}

	public TypedValue(int type, int number, String text)
	{
		this.number = number;
		this.text = text;
		this.type = type;
	}

	/**
	 Gets the type of the value.

	 @return Type of the value.
	 */
	public final int getType()
	{
		return this.type;
	}

	/**
	 Gets type code.

	 @return The code.
	 */
	public final int getNumber()
	{
		return this.number;
	}

	/**
	 Gets index.

	 @return The index.
	 */
	public final int getIndex()
	{
		// Same field as getNumber.
		return this.number;
	}

	public final void setNumber(int value)
	{
		this.number = value;
	}

	/**
	 Gets value.

	 @return The value.
	 */
	public final String getText()
	{
		return this.text;
	}

	public final void setText(String value)
	{
		this.text = value;
	}

	public String getRawText()
	{
		return this.text;
	}

	public byte[] toBytes()
	{
		return parseHex(this.text);
	}

	public boolean asBoolean()
	{
		// "1" and "0" are checked after normalize, before falling back to a general parse.
		if ("1".equals(StringUtils.normalize(this.text)))
		{
			return true;
		}

		if ("0".equals(StringUtils.normalize(this.text)))
		{
			return false;
		}

		return BooleanUtils.parse(this.text);
	}

	public short asShort()
	{
		short[] result = new short[] { 0 };
		// The try-parse result flag is ignored. Text that fails to parse yields whatever is left
		// in result, which starts at 0.
		ShortUtils.tryParseShortWithStyleAndProvider(this.text, 167, CultureInfo2.getInvariantCulture(), result);
		return result[0];
	}

	public int asInt()
	{
		int[] result = new int[] { 0 };
		IntUtils.tryParseIntWithStyleAndProvider(this.text, 7, CultureInfo2.getInvariantCulture(), result);
		return result[0];
	}

	public long asLong()
	{
		long[] result = new long[] { 0 };
		Int64Helper.tryParse(this.text, 7, CultureInfo2.getInvariantCulture(), result);
		return result[0];
	}

	public double asDouble()
	{
		double[] result = new double[] { 0 };
		DoubleUtils.tryParse(this.text, 231, CultureInfo2.getInvariantCulture(), result);
		return result[0];
	}

	/**
	 Value of this instance.

	 @return The value.
	 */
	public final Object getValue()
	{
		// Type codes: 1 boolean, 2 double, 3 int, 4 short, 5 raw text, 6 long, 7 bytes. Any other
		// code gives null.
		switch (this.type)
		{
			case 1:
				return asBoolean();
			case 2:
				return asDouble();
			case 3:
				return asInt();
			case 4:
				return asShort();
			case 5:
				return this.text;
			case 6:
				return asLong();
			case 7:
				return toBytes();
			default:
				return null;
		}
	}

	/**
	 Determines whether the specified {@link Object} is equal to the current {@link Object}.

	 @param obj The {@link Object} to compare with the current {@link Object}.

	 @return true if the specified {@link Object} is equal to the current {@link Object}; otherwise, false.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (obj == this)
		{
			return true;
		}

		if (!(obj instanceof TypedValue))
		{
			return false;
		}

		TypedValue other = (TypedValue) obj;
		// The type is not compared, only number and text.
		return this.number == other.number && StringUtils.areEqual(this.text, other.text);
	}

	private static byte[] parseHex(String s)
	{
		// Each byte needs two digits. "0A1f" gives {0x0A, 0x1F}, while "ABC" throws.
		if ((s.length() % 2) == 1)
		{
			throw new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Exception("The binary key cannot have an odd number of digits");
		}

		byte[] result = new byte[s.length() >> 1];
		for (int i = 0; i < result.length; i++)
		{
			result[i] = (byte) ((hexDigitValue(s.charAt(i << 1)) << 4) + (hexDigitValue(s.charAt((i << 1) + 1))));
		}

		return result;
	}

	private static int hexDigitValue(char value)
	{
		// ':' follows '9', so digits subtract '0'. Below 'a' means uppercase, e.g. 'F' gives 70 -
		// 55 = 15. Otherwise lowercase, e.g. 'f' also gives 15.
		return value - (value < ':' ? '0' : (value < 'a' ? ('A' - 10) : ('a' - 10)));
	}
}
