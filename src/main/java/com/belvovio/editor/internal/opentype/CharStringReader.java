package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class CharStringReader extends IndexCursor
{
	private int charStringType;

	/// <summary>
	/// Initializes a new instance of the <see cref="CharStringReader"/> class.
	/// </summary>
	/// <param name="charStringType">Type of the char string.</param>
	/// <param name="data">The data.</param>
	public CharStringReader(SegmentedBuffer data, int charStringType)
	{
		super(data);
		this.charStringType = charStringType;
	}

	/// <summary>
	/// Reads the kind of the next command.
	/// </summary>
	public final int readKind()
	{
		// This peeks at the current byte without moving the index. It returns 1 for a number, 2
		// for a 16.16 fixed value and 0 for an operator.
		byte value = this.source.getByte(index);
		if (TypeHelper.toInt(value, 6) == 28 || TypeHelper.toInt(value, 6) >= 32 && TypeHelper.toInt(value, 6) < 255)
		{
			return 1;
		}
		else if (TypeHelper.toInt(value, 6) == 255)
		{
			// Byte 255 counts as a fixed value only for type 2 charstrings. For any other type it
			// is read as a five-byte integer.
			if (this.charStringType == 2)
			{
				return 2;
			}
			return 1;
		}
		// This path covers bytes 0 to 27 and 29 to 31.
		return 0;
	}

	/// <summary>
	/// Gets the byte value.
	/// </summary>
	public final int getByteValue()
	{
		return TypeHelper.toInt(this.source.getByte(index), 6);
	}

	/// <summary>
	/// Reads the number compressed value.
	/// 
	/// <code>
	/// Byte 0           Following bytes      Value
	/// 28               b1 b2                (short)(b1 << 8 | b2)
	/// up to 246        N/A                  b0 - 139
	/// 247–250          b1                   (b0 - 247) * 256 + b1 + 108
	/// 251–254          b1                   -(b0 - 251) * 256 - b1 - 108
	/// 255              b1 b2 b3 b4          b1 << 24 | b2 << 16 | b3 << 8 | b4
	/// </code>
	/// </summary>
	/// <returns>The next charstring number, or 0 if the data ends too early.</returns>
	public final int readNumber()
	{
		// The index is left on the last byte consumed, so the caller must step past it. For
		// example, 139 gives 0, 247 00 gives 108, 251 00 gives -108, and 28 01 00 gives 256.
		byte value = this.source.getByte(index);
		if (TypeHelper.toInt(value, 6) == 28)
		{
			// Both following bytes must lie inside the data. Otherwise the index is not moved and
			// 0 is returned, which looks the same as an encoded zero.
			if (index + 2 < this.source.getCurrentLength())
			{
				// The short cast makes values of 0x8000 and above negative.
				return (short)(TypeHelper.toInt(this.source.getByte(++index), 6) << 8 | TypeHelper.toInt(this.source.getByte(++index), 6));
			}
		}
		else if (TypeHelper.toInt(value, 6) <= 246)
		{
			return TypeHelper.toInt(value, 6) - 139;
		}
		else if (TypeHelper.toInt(value, 6) >= 247 && TypeHelper.toInt(value, 6) <= 250)
		{
			if (index + 1 < this.source.getCurrentLength())
			{
				int b1 = TypeHelper.toInt(this.source.getByte(++index), 6);
				return (TypeHelper.toInt(value, 6) - 247) * 256 + b1 + 108;
			}
		}
		else if (TypeHelper.toInt(value, 6) >= 251 && TypeHelper.toInt(value, 6) <= 254)
		{
			if (index + 1 < this.source.getCurrentLength())
			{
				int b1 = TypeHelper.toInt(this.source.getByte(++index), 6);
				return -((TypeHelper.toInt(value, 6) - 251) * 256) - b1 - 108;
			}
		}
		else if (TypeHelper.toInt(value, 6) == 255 && index + 4 < this.source.getCurrentLength())
		{
			return (TypeHelper.toInt(this.source.getByte(++index), 6) << 24) | (TypeHelper.toInt(this.source.getByte(++index), 6) << 16) | (TypeHelper.toInt(this.source.getByte(++index), 6) << 8) | TypeHelper.toInt(this.source.getByte(++index), 6);
		}
		// Reached only when the data ends before the number is complete.
		return 0;
	}

	/// <summary>
	/// Reads a 16.16 fixed-point value.
	/// </summary>
	public final double readFixed()
	{
		// When the byte is not 255 or the data is too short, this returns 0 and leaves the index
		// in place.
		if (TypeHelper.toInt(this.source.getByte(index), 6) != 255 || index + 4 >= this.source.getCurrentLength())
		{
			return 0d;
		}
		// The integer part is a signed 16-bit value and the fraction an unsigned 16-bit value over
		// 65536. For example, FF 00 01 80 00 gives 1.5.
		return (short)(TypeHelper.toInt(this.source.getByte(++index), 6) << 8 | TypeHelper.toInt(this.source.getByte(++index), 6)) +
			((TypeHelper.toInt(this.source.getByte(++index), 6) << 8) | TypeHelper.toInt(this.source.getByte(++index), 6)) / (double)65536;
	}

	/// <summary>
	/// Reads the next operator, converts it into a string.
	/// </summary>
	public final String readOperatorName()
	{
		byte op = this.source.getByte(index);
		// Only bytes up to 31 are operators. Anything higher is a number and must be read with
		// readNumber or readFixed.
		if(TypeHelper.toInt(op, 6) > 31)
		{
			throw new FontFormatException3("Unexpected PS object type in PS program.");
		}
		String result = "N/A";
		switch(op)
		{
			case 1: result = "hstem"; break;
			case 3: result = "vstem"; break;
			case 4: result = "vmoveto"; break;
			case 5: result = "rlineto"; break;
			case 6: result = "hlineto"; break;
			case 7: result = "vlineto"; break;
			case 8: result = "rrcurveto"; break;
			case 10: result = "callsubr"; break;
			case 11: result = "return"; break;
			// Escape byte 12 consumes one extra byte for the operator code. At the end of the
			// data, or for an unlisted code, the result stays "N/A".
			case 12:
				if ((index + 1) < this.source.getCurrentLength())
				{
					++index;
					switch(TypeHelper.toInt(this.source.getByte(index), 6))
					{
						case 3: result = "and"; break;
						case 4: result = "or"; break;
						case 5: result = "not"; break;
						case 9: result = "abs"; break;
						case 10: result = "add"; break;
						case 11: result = "sub"; break;
						case 12: result = "div"; break;
						case 14: result = "neg"; break;
						case 15: result = "eq"; break;
						case 20: result = "put"; break;
						case 21: result = "get"; break;
						case 22: result = "ifelse"; break;
						case 23: result = "random"; break;
						case 24: result = "mul"; break;
						case 26: result = "sqrt"; break;
						case 27: result = "dup"; break;
						case 28: result = "exch"; break;
						case 29: result = "index"; break;
						case 30: result = "roll"; break;
						case 18: result = "drop"; break;
						case 34: result = "hflex"; break;
						case 35: result = "flex"; break;
						case 36: result = "hflex1"; break;
						case 37: result = "flex1"; break;
					}
				}
				break;
			case 14: result = "endchar"; break;
			case 18: result = "hstemhm"; break;
			case 19: result = "hintmask"; break;
			case 20: result = "cntrmask"; break;
			case 21: result = "rmoveto"; break;
			case 22: result = "hmoveto"; break;
			case 23: result = "vstemhm"; break;
			case 24: result = "rcurveline"; break;
			case 25: result = "rlinecurve"; break;
			case 26: result = "vvcurveto"; break;
			case 27: result = "hhcurveto"; break;
			case 29: result = "callgsubr"; break;
			case 30: result = "vhcurveto"; break;
			case 31: result = "hvcurveto"; break;
		}
		return result;
	}
}
