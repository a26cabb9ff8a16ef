/*
 * Holds a set of character attributes whose presence is recorded in the flags mask; each optional
 * field is stored and serialized only when its flag bit is set. read, write and getSize walk the
 * same bits in the same order (style, fontRef, oldEaFontRef, ansiFontRef, symbolFontRef, fontSize,
 * color, position, then kerning), so a change to one of them needs the same change in the other
 * two. Style bits are tri-state: a bit of fontStyle counts only when the same bit is set in flags.
 * applyChanges and removeRedundant merge or strip attributes against another format, and isEqualTo
 * compares only the fields that flags mark as present.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class TextCharFormat
{
	protected int flags = 0;
	protected int fontStyle = 0;
	protected int fontRef = 0xffff;
	protected int oldEaFontRef = 0xffff;
	protected int ansiFontRef = 0xffff;
	protected int symbolFontRef = 0xffff;
	protected short fontSize = 0;
	/**
	 * Null until read, merged or copied in. It is dereferenced only where flag 0x40000 (262144) is
	 * set on the format being read from.
	 */
	protected ColorIndexStruct color;
	protected short position = 0;
	/**
	 * Only the low 4 bits of the stored 32-bit value are kept.
	 */
	protected byte kerning = 0;

	// Style bits that getBit/setBit handle one by one.
	protected int[] bitValues = { 0b0000_0000_0000_0001, 0b0000_0000_0000_0010, 0b0000_0000_0000_0100, 0b0000_0000_0001_0000, 0b0000_0000_0010_0000, 0b0000_0000_1000_0000, 0b0000_0010_0000_0000, };

	/**
	 * flags is read first and decides which fields follow. Fields whose flag is clear keep their
	 * current values, so a reused instance keeps old data in them.
	 */
	public final void read(BinaryReader2 reader)
	{
		flags = (int)reader.readUInt32();

		// Style, font references, size, color and position.
		if (has(15728639))
		{
			// Any of the low 16 flag bits means a 2-byte style word follows.
			if (has(65535))
			{
				fontStyle = (int)((reader.readUInt16() & 0xffff));
			}

			if (has(65536))
			{
				fontRef = reader.readUInt16();
			}

			if (has(2097152))
			{
				oldEaFontRef = reader.readUInt16();
			}

			if (has(4194304))
			{
				ansiFontRef = reader.readUInt16();
			}

			if (has(8388608))
			{
				symbolFontRef = reader.readUInt16();
			}

			if (has(131072))
			{
				fontSize = reader.readInt16();
			}

			if (has(262144))
			{
				color = new ColorIndexStruct(reader.readUInt32());
			}

			if (has(524288))
			{
				position = reader.readInt16();
			}
		}

		if (has(1048576))
		{
			// Kerning takes 4 bytes in the stream, but only the low nibble survives; for example,
			// 0x00000013 reads as 3.
			kerning = (byte)(reader.readUInt32() & 0xffffffffl & 0x0f & 0xffffffffl);
		}
	}

	public final void write(BinaryWriter writer)
	{
		// The 32-bit flags go first, followed by exactly the fields that read expects for those
		// flags.
		writer.writeInt(flags & 0xffffffffl);

		if (has(15728639))
		{
			if (has(65535))
			{
				writer.writeShort(fontStyle & 0xffff);
			}

			if (has(65536))
			{
				writer.writeShort(fontRef);
			}

			if (has(2097152))
			{
				writer.writeShort(oldEaFontRef);
			}

			if (has(4194304))
			{
				writer.writeShort(ansiFontRef);
			}

			if (has(8388608))
			{
				writer.writeShort(symbolFontRef);
			}

			if (has(131072))
			{
				writer.writeShort(fontSize);
			}

			if (has(262144))
			{
				writer.writeInt(color.getStruct());
			}

			if (has(524288))
			{
				writer.writeShort(position);
			}
		}

		if (has(1048576))
		{
			// Written back as a full 4-byte value to keep the layout that read expects.
			writer.writeInt((long)(kerning & 0xff));
		}
	}

	/**
	 * The size is 4 bytes for flags plus 2 or 4 for each present field. For example, flags
	 * 0x00030001 gives 4 + 2 (style) + 2 (fontRef) + 2 (fontSize) = 10.
	 */
	public final int getSize()
	{
		int size = 4;

		if (has(15728639))
		{
			if (has(65535))
			{
				size += 2;
			}

			if (has(65536))
			{
				size += 2;
			}

			if (has(2097152))
			{
				size += 2;
			}

			if (has(4194304))
			{
				size += 2;
			}

			if (has(8388608))
			{
				size += 2;
			}

			if (has(131072))
			{
				size += 2;
			}

			if (has(262144))
			{
				size += 4;
			}

			if (has(524288))
			{
				size += 2;
			}
		}

		if (has(1048576))
		{
			size += 4;
		}

		return size;
	}

	// Takes over the attributes that charFormat sets and this format does not.
	public final void applyChanges(TextCharFormat charFormat)
	{
		if (charFormat == null)
		{
			return;
		}

		// changed holds the bits set in charFormat but not here. For example, charFormat.flags
		// 0x30000 and flags 0x10000 give 0x20000, so only fontSize is taken over.
		int changed = (charFormat.flags ^ charFormat.flags & flags);
		// Mask 0xef7eb7 covers the style, font, size, color and position bits but not kerning
		// (0x100000), which is handled after this block.
		if ((changed & 0xef7eb7) != 0)
		{
			if ((changed & 0xffff) != 0)
			{
				for (int bitValue : bitValues)
				{
					// Each style bit undefined here takes charFormat's bit. If charFormat leaves
					// it undefined too, setBit(-1) keeps it cleared.
					if (getBit(bitValue) == -1)
					{
						setBit(bitValue, charFormat.getBit(bitValue));
					}
				}
			}

			if ((changed & 0x10000) != 0)
			{
				fontRef = charFormat.fontRef;
			}

			if ((changed & 0x200000) != 0)
			{
				oldEaFontRef = charFormat.oldEaFontRef;
			}

			if ((changed & 0x400000) != 0)
			{
				ansiFontRef = charFormat.ansiFontRef;
			}

			if ((changed & 0x800000) != 0)
			{
				symbolFontRef = charFormat.symbolFontRef;
			}

			if ((changed & 0x20000) != 0)
			{
				fontSize = charFormat.fontSize;
			}

			if ((changed & 0x40000) != 0)
			{
				color = charFormat.color.copy();
			}

			if ((changed & 0x80000) != 0)
			{
				position = charFormat.position;
			}
		}

		if ((changed & 0x100000) != 0)
		{
			kerning = charFormat.kerning;
		}

		// After this line the format defines at least every attribute that charFormat defines.
		flags |= charFormat.flags;
	}

	// Clears the attributes that have the same value in charFormat.
	public void removeRedundant(TextCharFormat charFormat)
	{
		if (charFormat == null)
		{
			return;
		}

		// common holds the attributes defined in both formats. Kerning is never cleared here.
		int common = charFormat.flags & flags;
		if ((common & 0xef7eb7) != 0)
		{
			if ((common & 0x7eb7) != 0)
			{
				// A fully equal style word clears every style flag in 0x7eb7 at once. Otherwise
				// each bit in bitValues is cleared only where both formats define it with the same
				// value.
				if (fontStyle == charFormat.fontStyle)
				{
					setFlag(0x7eb7, false);
				}
				else
				{
					for (int i = 0; i < bitValues.length; i++)
					{
						byte bit = getBit(bitValues[i]);
						byte thatBit = charFormat.getBit(bitValues[i]);
						if ((bit != -1 && bit == thatBit))
						{
							setBit(bitValues[i], (byte)-1);
						}
					}
				}
			}

			if ((common & 0x10000) != 0 && fontRef == charFormat.fontRef)
			{
				setFlag(65536, false);
			}

			if ((common & 0x200000) != 0 && oldEaFontRef == charFormat.oldEaFontRef)
			{
				setFlag(2097152, false);
			}

			if ((common & 0x400000) != 0 && ansiFontRef == charFormat.ansiFontRef)
			{
				setFlag(4194304, false);
			}

			if ((common & 0x800000) != 0 && symbolFontRef == charFormat.symbolFontRef)
			{
				setFlag(8388608, false);
			}

			if ((common & 0x20000) != 0 && fontSize == charFormat.fontSize)
			{
				setFlag(131072, false);
			}

			if ((common & 0x40000) != 0 && color.getStruct() == charFormat.color.getStruct())
			{
				setFlag(262144, false);
			}

			if ((common & 0x80000) != 0 && position == charFormat.position)
			{
				setFlag(524288, false);
			}
		}
	}

	/**
	 * Copies the fields of textCf one by one. bitValues and color are assigned by reference, so
	 * this object shares the same array and color instance, and kerning is left unchanged.
	 */
	public final void copyFrom(TextCharacterFormat textCf)
	{
		if (textCf == null)
		{
			throw new ArgumentNullException("textCfException");
		}

		ansiFontRef = textCf.ansiFontRef;
		bitValues = textCf.bitValues;
		color = textCf.color;
		fontRef = textCf.fontRef;
		fontSize = textCf.fontSize;
		fontStyle = textCf.fontStyle;
		flags = textCf.flags;
		oldEaFontRef = textCf.oldEaFontRef;
		position = textCf.position;
		symbolFontRef = textCf.symbolFontRef;
	}

	@Override
	public String toString()
	{
		TextBuilder2 sb = new TextBuilder2();

		sb.append(StringHelper.format("", (flags & 0xffffffffl), EnumFormatter.format(FontStyleFlags.class, flags)));

		// Sections are chosen with masks 0xef7eb7 and 0x7eb7, which are narrower than the masks
		// read uses.
		if (has(15695543))
		{
			if (has(32439))
			{
				sb.append(StringHelper.format("  FontStyleMask   : 0x{0:X}, {1}", (fontStyle & 0xffffffffl), EnumFormatter.format(FontStyle2.class, fontStyle)));
				if (has(1))
				{
					sb.append(StringHelper.format("  Bold     : {0}", getBit(1) == 1));
				}
				if (has(2))
				{
					sb.append(StringHelper.format("  Italic   : {0}", getBit(2) == 1));
				}
				if (has(4))
				{
					sb.append(StringHelper.format("  Underline: {0}", getBit(4) == 1));
				}
				if (has(16))
				{
					sb.append(StringHelper.format("  Shadow   : {0}", getBit(16) == 1));
				}
				if (has(32))
				{
					sb.append(StringHelper.format("  Fehint   : {0}", getBit(32) == 1));
				}
				if (has(128))
				{
					sb.append(StringHelper.format("  Kumi     : {0}", getBit(128) == 1));
				}
				if (has(512))
				{
					sb.append(StringHelper.format("  Emboss   : {0}", getBit(512) == 1));
				}
				if (has(15360))
				{
					// Bits 10 to 13 of fontStyle are shifted down; for example, fontStyle 0x0C00
					// gives 3.
					sb.append(StringHelper.format("", (fontStyle & 0b0011_1100_0000_0000 & 0xffffffffl) >> 10));
				}
			}
			if (has(65536))
			{
				sb.append(StringHelper.format("  FontRef: {0}", fontRef));
			}

			if (has(2097152))
			{
				sb.append(StringHelper.format("  OldEaFontRef: {0}", oldEaFontRef));
			}

			if (has(4194304))
			{
				sb.append(StringHelper.format("  AnsiFontRef: {0}", ansiFontRef));
			}

			if (has(8388608))
			{
				sb.append(StringHelper.format("  SymbolFontRef: {0}", symbolFontRef));
			}

			if (has(131072))
			{
				sb.append(StringHelper.format("  FontSize: {0}", fontSize));
			}

			if (has(262144))
			{
				sb.append(StringHelper.format("  Color: {0}", color));
			}

			if (has(524288))
			{
				sb.appendLine(StringHelper.format("  Position: {0}", position));
			}
		}

		if (has(1048576))
		{
			sb.appendLine(StringHelper.format("", kerning));
		}

		return sb.toString();
	}

	public final boolean isEmpty()
	{
		// Empty means no attribute is defined, whatever the field values are.
		return flags == 0;
	}

	/**
	 * charFormat must be non-null. Differing flags make the formats unequal at once, and only
	 * fields whose flag is set are compared, with font references compared on their low 16 bits.
	 */
	final boolean isEqualTo(TextCharFormat charFormat)
	{

		if (flags != charFormat.flags)
		{
			return false;
		}

		if (flags == 0)
		{
			return true;
		}

		if (has(65535) && fontStyle != charFormat.fontStyle)
		{
			return false;
		}

		if (has(65536) && (fontRef & 0xffff) != (charFormat.fontRef & 0xffff))
		{
			return false;
		}

		if (has(2097152) && (oldEaFontRef & 0xffff) != (charFormat.oldEaFontRef & 0xffff))
		{
			return false;
		}

		if (has(4194304) && (ansiFontRef & 0xffff) != (charFormat.ansiFontRef & 0xffff))
		{
			return false;
		}

		if (has(8388608) && (symbolFontRef & 0xffff) != (charFormat.symbolFontRef & 0xffff))
		{
			return false;
		}

		if (has(131072) && fontSize != charFormat.fontSize)
		{
			return false;
		}

		if (has(262144) && (color.getStruct() & 0xffffffffl) != (charFormat.color.getStruct() & 0xffffffffl))
		{
			return false;
		}

		if (has(524288) && position != charFormat.position)
		{
			return false;
		}

		if (has(1048576) && kerning != charFormat.kerning)
		{
			return false;
		}

		return true;
	}

	protected final boolean has(int value)
	{
		return (flags & value) != 0;
	}

	/**
	 * Setting and then XOR-ing clears the bits whatever their prior state; for example, flags
	 * 0x30000 with setFlag(0x10000, false) gives 0x20000.
	 */
	protected final void setFlag(int flag, boolean value)
	{
		flags |= flag;
		if (!value)
		{
			flags ^= flag;
		}
	}

	// Returns 1 or 0 for a set style bit, -1 when the bit is not defined.
	protected final byte getBit(int flag)
	{
		// Whether a style bit is defined is read from the same bit position in flags, because
		// validMask returns each value in bitValues unchanged.
		if (!has(validMask(flag)))
		{
			return -1;
		}
		return (byte)((fontStyle & flag) != 0 ? 1 : 0);
	}

	/**
	 * A value of -1 clears the defined bit in flags and leaves fontStyle alone. 0 marks the bit
	 * defined and clears it in fontStyle, and any other value marks it defined and sets it.
	 */
	protected final void setBit(int flag, byte value)
	{
		int valid = validMask(flag);

		if (value == -1)
		{
			flags = (flags | valid) ^ valid;
		}
		else
		{
			flags |= valid;
			fontStyle |= flag;
			if (value == 0)
			{
				fontStyle ^= flag;
			}
		}
	}

	private int validMask(int flag)
	{
		// Only bits of 0x7eb7 are kept. A flag with none of them, such as 0x8 or 0x40, throws
		// InvalidOperationException.
		int valid = flag & 0x7eb7;
		if (valid == 0)
		{
			throw new InvalidOperationException();
		}
		return valid;
	}

}
