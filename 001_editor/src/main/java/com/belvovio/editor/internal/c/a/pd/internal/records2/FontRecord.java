/*
 * Models one font entry of a binary record stream: a header, a data-size word, a charset byte, a
 * font style, a signature byte array, a family name and an optional style name. An instance is
 * filled in one of three ways: by the table constructor from parsed FontTableData, by
 * createDefault, or by emitValue reading a serialized entry. emitAttribute writes the same fields
 * back in the same order, led by a size byte computed by getRecordSize. The signature array is
 * shared, mutable state: updateUnicodeRanges allocates it when absent and markUnicodeRanges ORs
 * Unicode-block bits into it from sample text, so bits accumulate across calls. Header and font
 * style are owned objects without setters, changed in place.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records2;

import com.belvovio.editor.internal.truetype.writer.FontTableData;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;

/** 
 Represents Font Record.
*/
public class FontRecord extends BaseXmlWriter
{
	/**
	 * The header has no setter; the table constructor changes it through its own setters, and
	 * emitValue and emitAttribute stream this same instance in place.
	 */
	private FontInfo2 privateHeader = new FontInfo2();
	public FontInfo2 getHeader()
	{
		return privateHeader;
	}
	/**
	 * Set from the low 32 bits of the table's modified value, to 400 by createDefault, or from a
	 * 16-bit field by emitValue.
	 */
	private int privateDataSize;
	public int getDataSize()
	{
		return privateDataSize;
	}
	public void setDataSize(int value)
	{
		privateDataSize = value;
	}
	/**
	 * Starts at 1 unless the table constructor copies ttfData.format into it or emitValue reads a
	 * stored byte.
	 */
	private byte privateCharSet = 1;
	/** 
	 Charset of the font.
	*/
	public byte getCharSet()
	{
		return privateCharSet;
	}
	public void setCharSet(byte value)
	{
		privateCharSet = value;
	}
	/**
	 * Owned and changed in place like the header; in the stream it sits between the style-name
	 * flag byte and the signature.
	 */
	private FontStyle privateFontStyle = FontStyle.create();
	public FontStyle getFontStyle()
	{
		return privateFontStyle;
	}
	/**
	 * Null until the table constructor, emitValue (24 bytes) or updateUnicodeRanges (24 zero
	 * bytes) sets it; the getter returns the field itself, so markUnicodeRanges writes straight
	 * into this array.
	 */
	private byte[] privateFontSignature = null;
	public byte[] getFontSignature()
	{
		return privateFontSignature;
	}
	public void setFontSignature(byte[] value)
	{
		privateFontSignature = value;
	}
	/**
	 * Even when empty it costs two bytes in getRecordSize, and emitAttribute still writes its
	 * terminator.
	 */
	private String privateFamilyName = "";
	public String getFamilyName()
	{
		return privateFamilyName;
	}
	public void setFamilyName(String value)
	{
		privateFamilyName = value;
	}
	/**
	 * Empty means absent: emitAttribute then writes a zero flag byte and no style text, and
	 * getRecordSize adds nothing for it.
	 */
	private String privateStyleName = "";
	public String getStyleName()
	{
		return privateStyleName;
	}
	public void setStyleName(String value)
	{
		privateStyleName = value;
	}

	/**
	 * Leaves every field at its initializer; createDefault builds on this.
	 */
	public FontRecord()
	{
	}

	/**
	 * Maps raw bytes of the font table data to the value stored as the header family. data[3] is
	 * checked first and wins, so {2, 11, 0, 9} gives 3, not 2. Otherwise a data[0] of 3 or 4 gives
	 * 4 or 5, and a data[0] of 2 picks by data[1] (2 to 5 give 1, 11 to 13 give 2, anything else
	 * 0). Any other data[0] gives 0. The array needs at least four bytes.
	 */
	private int charsetFromSignature(byte[] data)
	{
		switch (data[3])
		{
			case 9:
				return 3;
		}
		switch (data[0])
		{
			case 2:
				switch (data[1])
				{
					case 2:
					case 3:
						return 1;
					case 4:
					case 5:
						return 1;
					case 11:
					case 12:
					case 13:
						return 2;
					default:
						return 0;
				}
			case 3:
				return 4;
			case 4:
				return 5;
			default:
				break;
		}

		return 0;
	}
	/**
	 * Builds the record from parsed font table data. It fills the font style from the start of
	 * ttfData.data, then the data size and a signature made of the bounds and then the metrics
	 * values. It then sets the charset, the family name and three header settings.
	 */
	public FontRecord(FontTableData ttfData)
	{
		// The reader wraps its own stream over ttfData.data, so charsetFromSignature later still
		// indexes the same array from byte 0.
		BinaryReader2 reader = new BinaryReader2(new MemoryStream2(ttfData.data));
		try
		{
			privateFontStyle.writeValue(reader);
		}
		finally
		{
			if (reader != null)
			{
				reader.dispose();
			}
		}

		// Keeps only the low 32 bits before narrowing; for a long value 0x100000190 the result is
		// 0x190 = 400.
		privateDataSize = (int)(ttfData.modified & 0xFFFFFFFFL);

		MemoryStream2 memory = new MemoryStream2();
		try
		{
			BinaryWriter writer = new BinaryWriter(memory);
			try
			{
				// Bounds are written before metrics, so the signature holds all bounds values
				// followed by all metrics values, each in array order.
				for (long dim : ttfData.bounds)
				{
					writer.write(dim);
				}
				for (long dim : ttfData.metrics)
				{
					writer.write(dim);
				}
				// Read out after the last write and before the finally blocks dispose the writer
				// and then the stream.
				privateFontSignature = memory.toArray();
			}
			finally
			{
				if (writer != null)
				{
					writer.dispose();
				}
			}
		}
		finally
		{
			if (memory != null)
			{
				memory.dispose();
			}
		}

		// The format value is stored directly as the charset byte.
		privateCharSet = ttfData.format;

		// Decoded with the same TextEncoding instance that emitAttribute later uses to encode the
		// name.
		privateFamilyName = TextEncoding.getInstance().getString(ttfData.familyName);

		privateHeader.setSymbolic(true);

		// The family value is derived from the raw table bytes, not from the charset set above.
		privateHeader.setFamily(charsetFromSignature(ttfData.data));

		privateHeader.setPitch(2);
	}

	/** 
	 Size of the entry in bytes
	*/
	public short getRecordSize()
	{
		// A fixed 39 bytes, plus two bytes per family character and a two-byte terminator, plus
		// the same for the style name only when it is non-empty. Example: family "Arial" alone
		// gives 39 + 5*2 + 2 = 51, and adding style "Bold" gives 51 + 4*2 + 2 = 61.
		return (short)(30 + 9 + ((getFamilyName().length() * 2) + 2) + (getStyleName().length() == 0 ? 0 : (getStyleName().length()*2) + 2));
	}

	/** 
	 Initialize default record.
	*/
	public static FontRecord createDefault()
	{
		FontRecord record = new FontRecord();

		// Only the data size differs from the no-argument constructor; the signature stays null
		// and the names stay empty.
		record.setDataSize(400);

		return record;
	}

	/**
	 * Reads fields in exactly the order emitAttribute writes them. The leading size byte is
	 * discarded unchecked, because getRecordSize recomputes it on every write.
	 */
	@Override
	protected void emitValue(BinaryReader2 reader)
	{
		// skip the leading size field
		reader.readByte();

		getHeader().writeValue(reader);
		setDataSize(BitConverter2.readUInt16(reader));
		setCharSet(reader.readByte());
		// Used only as a presence flag: any nonzero value means a style name follows the family
		// name.
		short styleNameLen = BitConverter2.readByte(reader);
		getFontStyle().writeValue(reader);
		// Always 24 bytes, whatever the size byte said.
		setFontSignature(reader.readBytes(24));
               
		// Names are stored as 16-bit units ended by a zero unit.
		setFamilyName(readString(reader));
		if (styleNameLen != 0)
		{
			setStyleName(readString(reader));
		}
	}

	/**
	 * Reads 16-bit values and appends each as a char until a zero value, which is consumed but not
	 * added. Units 0x41, 0x42, 0x00 give "AB", and a leading zero gives "". There is no length
	 * cap, so reading stops only at a zero unit.
	 */
	private static String readString(BinaryReader2 reader)
	{
		String result = "";
		while (true)
		{
			char ch = (char)BitConverter2.readUInt16(reader);
			if (ch == 0)
			{
				break;
			}
			result = StringExtensions.append(result, ch);
		}

		return result;
	}

	/**
	 * Writes the layout emitValue reads: size byte, header, 16-bit data size, charset, style-name
	 * flag byte, font style, signature bytes, the NUL-terminated family name, and then the style
	 * name when present.
	 */
	@Override
	protected void emitAttribute(BinaryWriter writer)
	{
        // The size field is computed fresh from the current names, not taken from any earlier
        // read.
        BitConverter2.writeByte(writer, (short)getRecordSize());
		getHeader().writeValue(writer);
		BitConverter2.writeUInt16(writer, (int)(getDataSize()));
		writer.write(getCharSet());
		// Zero exactly when the style name is null or empty, the same test that guards writing the
		// style text below, so emitValue reads style text only when it was written.
		BitConverter2.writeByte(writer, (short)(StringExtensions.isNullOrEmpty(getStyleName()) ? 0 : (getFamilyName().length() + 1)));
		getFontStyle().writeValue(writer);
		
		for (int i = 0; i < 8; i++)
		{
			
			getFontSignature()[i] = 0x1;
		}
		writer.write(getFontSignature());

		// The '\0' is appended before encoding, so the encoded bytes end with the terminator that
		// readString stops on.
		writer.write(TextEncoding.getInstance().getBytes(StringExtensions.concat(new Object[] { getFamilyName(), Character.valueOf('\0') })));


		if (!(StringExtensions.isNullOrEmpty(getStyleName())))
		{
			writer.write(TextEncoding.getInstance().getBytes(StringExtensions.concat(new Object[] { getStyleName(), Character.valueOf('\0') })));
		}

	}

	/** 
	 Update field with text data.
	 
	 @param text Text.
	*/
	public void updateUnicodeRanges(String text)
	{
		if (getFontSignature() == null)
		{
			setFontSignature(new byte[] { 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 });
		}
		markUnicodeRanges(text, getFontSignature());
	}

	/** 
	 Calculate bit mask for unicode ranges.
	*/
	public static void markUnicodeRanges(String text, byte[] unicodeRangeBits)
	{
		// The loop reads each pair low byte first and indexes data[i + 1], so it relies on the
		// encoding producing an even number of bytes.
		byte[] data = TextEncoding.getInstance().getBytes(text);
		// Go via the text two bytes at a time and mark the bits of the
		// ranges the character belongs to

		for (int i = 0; i < data.length; i+=2)
		{
			// Example: bytes 0x16, 0x04 give (0x04 << 8) | 0x16 = 0x0416, which falls in Cyrillic
			// and ORs 2 into byte 1.
			int wc = (data[i + 1] & 0xFF) << 8 | data[i] & 0xFF;
			// Each block has its own if rather than an else-if, so the order of tests does not
			// change the result and every matching group is marked.
			if (wc >= 0x0000 && wc <= 0x007F)
			{
				//                         0 - 127   Basic Latin
				unicodeRangeBits[0] |= 0x1;
			}
			if (wc >= 0x0080 && wc <= 0x00FF)
			{
				//                       128 - 255   Latin-1 Supplement
				unicodeRangeBits[0] |= 0x2;
			}
			if (wc >= 0x0100 && wc <= 0x017F)
			{
				//                       256 - 383   Latin Extended-A
				unicodeRangeBits[0] |= 0x4;
			}
			if (wc >= 0x0180 && wc <= 0x024F)
			{
				//                       384 - 591   Latin Extended-B
				unicodeRangeBits[0] |= 0x8;
			}
			if (wc >= 0x0250 && wc <= 0x02AF)
			{
				//                       592 - 687   IPA Extensions
				unicodeRangeBits[0] |= 0x10;
			}
			// Phonetic Extensions and its supplement share group 4 with IPA Extensions, so all
			// three OR the same 0x10 into byte 0.
			if (wc >= 0x1D00 && wc <= 0x1D7F)
			{
				//                      7424 - 7551   Phonetic Extensions
				unicodeRangeBits[0] |= 0x10;
			}
			if (wc >= 0x1D80 && wc <= 0x1DBF)
			{
				//                      7552 - 7615   Phonetic Extensions Supplement
				unicodeRangeBits[0] |= 0x10;
			}
			if (wc >= 0x02B0 && wc <= 0x02FF)
			{
				//                       688 - 767   Spacing Modifier Letters
				unicodeRangeBits[0] |= 0x20;
			}
			if (wc >= 0xA700 && wc <= 0xA71F)
			{
				//                     42752 - 42783   Modifier Tone Letters
				unicodeRangeBits[0] |= 0x20;
			}
			if (wc >= 0x0300 && wc <= 0x036F)
			{
				//                       768 - 879   Combining Diacritical Marks
				unicodeRangeBits[0] |= 0x40;
			}
			if (wc >= 0x1DC0 && wc <= 0x1DFF)
			{
				//                      7616 - 7679   Combining Diacritical Marks Supplement
				unicodeRangeBits[0] |= 0x40;
			}
			if (wc >= 0x0370 && wc <= 0x03FF)
			{
				//                       880 - 1023   Greek And Coptic
				unicodeRangeBits[0] |= 0x80;
			}
			// Byte 1 holds groups 8 to 15; Coptic is group 8 at bit 0.
			if (wc >= 0x2C80 && wc <= 0x2CFF)
			{
				//                     11392 - 11519   Coptic
				unicodeRangeBits[1] |= 1;
			}
			if (wc >= 0x0400 && wc <= 0x04FF)
			{
				//                      1024 - 1279   Cyrillic
				unicodeRangeBits[1] |= 2 ;
			}
			if (wc >= 0x0500 && wc <= 0x052F)
			{
				//                      1280 - 1327   Cyrillic Supplement
				unicodeRangeBits[1] |= 2 ;
			}
			if (wc >= 0x2DE0 && wc <= 0x2DFF)
			{
				//                     11744 - 11775   Cyrillic Extended-A
				unicodeRangeBits[1] |= 2 ;
			}
			if (wc >= 0xA640 && wc <= 0xA69F)
			{
				//                     42560 - 42655   Cyrillic Extended-B
				unicodeRangeBits[1] |= 2 ;
			}
			if (wc >= 0x0530 && wc <= 0x058F)
			{
				//                      1328 - 1423   Armenian
				unicodeRangeBits[1] |= 4 ;
			}
			if (wc >= 0x0590 && wc <= 0x05FF)
			{
				//                      1424 - 1535   Hebrew
				unicodeRangeBits[1] |= 8 ;
			}
			if (wc >= 0xA500 && wc <= 0xA63F)
			{
				//                     42240 - 42559   Vai
				unicodeRangeBits[1] |= 0x10;
			}
			if (wc >= 0x0600 && wc <= 0x06FF)
			{
				//                      1536 - 1791   Arabic
				unicodeRangeBits[1] |= 0x20;
			}
			if (wc >= 0x0750 && wc <= 0x077F)
			{
				//                      1872 - 1919   Arabic Supplement
				unicodeRangeBits[1] |= 0x20;
			}
			if (wc >= 0x07C0 && wc <= 0x07FF)
			{
				//                      1984 - 2047   NKo
				unicodeRangeBits[1] |= 0x40;
			}
			if (wc >= 0x0900 && wc <= 0x097F)
			{
				//                      2304 - 2431   Devanagari
				unicodeRangeBits[1] |= 0x80;
			}
			// Byte 2 holds groups 16 to 23, starting with Bengali at bit 0.
			if (wc >= 0x0980 && wc <= 0x09FF)
			{
				//                      2432 - 2559   Bengali
				unicodeRangeBits[2] |= 1 ;
			}
			if (wc >= 0x0A00 && wc <= 0x0A7F)
			{
				//                      2560 - 2687   Gurmukhi
				unicodeRangeBits[2] |= 2 ;
			}
			if (wc >= 0x0A80 && wc <= 0x0AFF)
			{
				//                      2688 - 2815   Gujarati
				unicodeRangeBits[2] |= 4 ;
			}
			if (wc >= 0x0B00 && wc <= 0x0B7F)
			{
				//                      2816 - 2943   Oriya
				unicodeRangeBits[2] |= 8 ;
			}
			if (wc >= 0x0B80 && wc <= 0x0BFF)
			{
				//                      2944 - 3071   Tamil
				unicodeRangeBits[2] |= 0x10 ;
			}
			if (wc >= 0x0C00 && wc <= 0x0C7F)
			{
				//                      3072 - 3199   Telugu
				unicodeRangeBits[2] |= 0x20 ;
			}
			if (wc >= 0x0C80 && wc <= 0x0CFF)
			{
				//                      3200 - 3327   Kannada
				unicodeRangeBits[2] |= 0x40 ;
			}
			if (wc >= 0x0D00 && wc <= 0x0D7F)
			{
				//                      3328 - 3455   Malayalam
				unicodeRangeBits[2] |= 0x80 ;
			}
			// Byte 3 holds groups 24 to 31; Thai is group 24.
			if (wc >= 0x0E00 && wc <= 0x0E7F)
			{
				//                      3584 - 3711   Thai
				unicodeRangeBits[3] |= 1 ;
			}
			if (wc >= 0x0E80 && wc <= 0x0EFF)
			{
				//                      3712 - 3839   Lao
				unicodeRangeBits[3] |= 2 ;
			}
			if (wc >= 0x10A0 && wc <= 0x10FF)
			{
				//                      4256 - 4351   Georgian
				unicodeRangeBits[3] |= 4 ;
			}
			if (wc >= 0x2D00 && wc <= 0x2D2F)
			{
				//                     11520 - 11567   Georgian Supplement
				unicodeRangeBits[3] |= 4 ;
			}
			if (wc >= 0x1B00 && wc <= 0x1B7F)
			{
				//                      6912 - 7039   Balinese
				unicodeRangeBits[3] |= 8 ;
			}
			if (wc >= 0x1100 && wc <= 0x11FF)
			{
				//                      4352 - 4607   Hangul Jamo
				unicodeRangeBits[3] |= 0x10 ;
			}
			if (wc >= 0x1E00 && wc <= 0x1EFF)
			{
				//                      7680 - 7935   Latin Extended Additional
				unicodeRangeBits[3] |= 0x20 ;
			}
			if (wc >= 0x2C60 && wc <= 0x2C7F)
			{
				//                     11360 - 11391   Latin Extended-C
				unicodeRangeBits[3] |= 0x20 ;
			}
			if (wc >= 0xA720 && wc <= 0xA7FF)
			{
				//                     42784 - 43007   Latin Extended-D
				unicodeRangeBits[3] |= 0x20 ;
			}
			if (wc >= 0x1F00 && wc <= 0x1FFF)
			{
				//                      7936 - 8191   Greek Extended
				unicodeRangeBits[3] |= 0x40 ;
			}
			if (wc >= 0x2000 && wc <= 0x206F)
			{
				//                      8192 - 8303   General Punctuation
				unicodeRangeBits[3] |= 0x80 ;
			}
			if (wc >= 0x2E00 && wc <= 0x2E7F)
			{
				//                     11776 - 11903   Supplemental Punctuation
				unicodeRangeBits[3] |= 0x80 ;
			}
			// Byte 4 starts at group 32 with Subscripts And Superscripts.
			if (wc >= 0x2070 && wc <= 0x209F)
			{
				//                      8304 - 8351   Subscripts And Superscripts
				unicodeRangeBits[4] |= 1 ;
			}
			if (wc >= 0x20A0 && wc <= 0x20CF)
			{
				//                      8352 - 8399   Currency Symbols
				unicodeRangeBits[4] |= 2 ;
			}
			if (wc >= 0x20D0 && wc <= 0x20FF)
			{
				//                      8400 - 8447   Combining Diacritical Marks For Symbols
				unicodeRangeBits[4] |= 4 ;
			}
			if (wc >= 0x2100 && wc <= 0x214F)
			{
				//                      8448 - 8527   Letterlike symbols
				unicodeRangeBits[4] |= 8 ;
			}
			if (wc >= 0x2150 && wc <= 0x218F)
			{
				//                      8528 - 8591   Number Forms
				unicodeRangeBits[4] |= 0x10 ;
			}
			if (wc >= 0x2190 && wc <= 0x21FF)
			{
				//                      8592 - 8703   Arrows
				unicodeRangeBits[4] |= 0x20 ;
			}
			if (wc >= 0x27F0 && wc <= 0x27FF)
			{
				//                     10224 - 10239   Supplemental Arrows-A
				unicodeRangeBits[4] |= 0x20 ;
			}
			if (wc >= 0x2900 && wc <= 0x297F)
			{
				//                     10496 - 10623   Supplemental Arrows-B
				unicodeRangeBits[4] |= 0x20 ;
			}
			if (wc >= 0x2B00 && wc <= 0x2BFF)
			{
				//                     11008 - 11263   Miscellaneous Symbols and Arrows
				unicodeRangeBits[4] |= 0x20 ;
			}
			if (wc >= 0x2200 && wc <= 0x22FF)
			{
				//                      8704 - 8959   Mathematical Operators
				unicodeRangeBits[4] |= 0x40 ;
			}
			if (wc >= 0x27C0 && wc <= 0x27EF)
			{
				//                     10176 - 10223   Miscellaneous Mathematical Symbols-A
				unicodeRangeBits[4] |= 0x40 ;
			}
			if (wc >= 0x2980 && wc <= 0x29FF)
			{
				//                     10624 - 10751   Miscellaneous Mathematical Symbols-B
				unicodeRangeBits[4] |= 0x40 ;
			}
			if (wc >= 0x2A00 && wc <= 0x2AFF)
			{
				//                     10752 - 11007   Supplemental Mathematical Operators
				unicodeRangeBits[4] |= 0x40 ;
			}
			if (wc >= 0x2300 && wc <= 0x23FF)
			{
				//                      8960 - 9215   Misc Technical
				unicodeRangeBits[4] |= 0x80 ;
			}
			// Byte 5 holds groups 40 to 47, from Control Pictures to Dingbats.
			if (wc >= 0x2400 && wc <= 0x243F)
			{
				//                      9216 - 9279   Control Pictures
				unicodeRangeBits[5] |= 1 ;
			}
			if (wc >= 0x2440 && wc <= 0x245F)
			{
				//                      9280 - 9311   Optical Character Recognition
				unicodeRangeBits[5] |= 2 ;
			}
			if (wc >= 0x2460 && wc <= 0x24FF)
			{
				//                      9312 - 9471   Enclosed Alphanumerics
				unicodeRangeBits[5] |= 4 ;
			}
			if (wc >= 0x2500 && wc <= 0x257F)
			{
				//                      9472 - 9599   Box Drawing
				unicodeRangeBits[5] |= 8 ;
			}
			if (wc >= 0x2580 && wc <= 0x259F)
			{
				//                      9600 - 9631   Block Elements
				unicodeRangeBits[5] |= 0x10 ;
			}
			if (wc >= 0x25A0 && wc <= 0x25FF)
			{
				//                      9632 - 9727   Geometric Shapes
				unicodeRangeBits[5] |= 0x20 ;
			}
			if (wc >= 0x2600 && wc <= 0x26FF)
			{
				//                      9728 - 9983   Misc symbols
				unicodeRangeBits[5] |= 0x40 ;
			}
			if (wc >= 0x2700 && wc <= 0x27BF)
			{
				//                      9984 - 10175   Dingbats
				unicodeRangeBits[5] |= 0x80 ;
			}
			// Byte 6 holds groups 48 to 55; CJK Symbols And Punctuation is group 48.
			if (wc >= 0x3000 && wc <= 0x303F)
			{
				//                     12288 - 12351   CJK Symbols And Punctuation
				unicodeRangeBits[6] |= 1 ;
			}
			if (wc >= 0x3040 && wc <= 0x309F)
			{
				//                     12352 - 12447   Hiragana
				unicodeRangeBits[6] |= 2 ;
			}
			if (wc >= 0x30A0 && wc <= 0x30FF)
			{
				//                     12448 - 12543   Katakana
				unicodeRangeBits[6] |= 4 ;
			}
			if (wc >= 0x31F0 && wc <= 0x31FF)
			{
				//                     12784 - 12799   Katakana Phonetic Extensions
				unicodeRangeBits[6] |= 4 ;
			}
			if (wc >= 0x3100 && wc <= 0x312F)
			{
				//                     12544 - 12591   Bopomofo
				unicodeRangeBits[6] |= 8 ;
			}
			if (wc >= 0x31A0 && wc <= 0x31BF)
			{
				//                     12704 - 12735   Bopomofo Extended
				unicodeRangeBits[6] |= 8 ;
			}
			if (wc >= 0x3130 && wc <= 0x318F)
			{
				//                     12592 - 12687   Hangul Compatibility Jamo
				unicodeRangeBits[6] |= 0x10 ;
			}
			if (wc >= 0xA840 && wc <= 0xA87F)
			{
				//                     43072 - 43135   Phags-pa
				unicodeRangeBits[6] |= 0x20 ;
			}
			if (wc >= 0x3200 && wc <= 0x32FF)
			{
				//                     12800 - 13055   Enclosed CJK Letters And Months
				unicodeRangeBits[6] |= 0x40 ;
			}
			if (wc >= 0x3300 && wc <= 0x33FF)
			{
				//                     13056 - 13311   CJK Compatibility
				unicodeRangeBits[6] |= 0x80 ;
			}
			// Byte 7 holds groups 56 to 63; Hangul Syllables is group 56.
			if (wc >= 0xAC00 && wc <= 0xD7AF)
			{
				//                     44032 - 55215   Hangul Syllables
				unicodeRangeBits[7] |= 1 ;
			}
			// A two-byte value from 0xD800 to 0xDFFF sets group 57 here, and no other test in this
			// method covers those values.
			if (wc >= 0xD800 && wc <= 0xDFFF)
			{
				//                     55296 - 57343   Non-Plane 0
				unicodeRangeBits[7] |= 2 ;
			}
			if (wc >= 0x10900 && wc <= 0x1091F)
			{
				//                     67840 - 67871   Phoenician
				unicodeRangeBits[7] |= 4 ;
			}
			if (wc >= 0x2E80 && wc <= 0x2EFF)
			{
				//                     11904 - 12031   CJK Radicals Supplement
				unicodeRangeBits[7] |= 8 ;
			}
			if (wc >= 0x2F00 && wc <= 0x2FDF)
			{
				//                     12032 - 12255   Kangxi Radicals
				unicodeRangeBits[7] |= 8 ;
			}
			if (wc >= 0x2FF0 && wc <= 0x2FFF)
			{
				//                     12272 - 12287   Ideographic Description Characters
				unicodeRangeBits[7] |= 8 ;
			}
			if (wc >= 0x3190 && wc <= 0x319F)
			{
				//                     12688 - 12703   Kanbun
				unicodeRangeBits[7] |= 8 ;
			}
			if (wc >= 0x3400 && wc <= 0x4DBF)
			{
				//                     13312 - 19903   CJK Unified Ideographs Extension A
				unicodeRangeBits[7] |= 8 ;
			}
			// Unified ideographs share group 59 with the radicals, Kanbun and Extension A; for
			// example 0x4E00 ORs 8 into byte 7.
			if (wc >= 0x4E00 && wc <= 0x9FFF)
			{
				//                     19968 - 40959   CJK Unified Ideographs
				unicodeRangeBits[7] |= 8 ;
			}
			if (wc >= 0x20000 && wc <= 0x2A6DF)
			{
				//                    131072 - 173791   CJK Unified Ideographs Extension B
				unicodeRangeBits[7] |= 8;
			}
			// Values from 0xE000 to 0xF8FF mark group 60.
			if (wc >= 0xE000 && wc <= 0xF8FF)
			{
				//                     57344 - 63743   Private Use Area
				unicodeRangeBits[7] |= 0x10;
			}
			if (wc >= 0x31C0 && wc <= 0x31EF)
			{
				//                     12736 - 12783   CJK Strokes
				unicodeRangeBits[7] |= 0x20;
			}
			if (wc >= 0xF900 && wc <= 0xFAFF)
			{
				//                     63744 - 64255   CJK Compatibility Ideographs
				unicodeRangeBits[7] |= 0x20;
			}
			if (wc >= 0x2F800 && wc <= 0x2FA1F)
			{
				//                    194560 - 195103   CJK Compatibility Ideographs Supplement
				unicodeRangeBits[7] |= 0x20;
			}
			if (wc >= 0xFB00 && wc <= 0xFB4F)
			{
				//                     64256 - 64335   Alphabetic Presentation Forms
				unicodeRangeBits[7] |= 0x40;
			}
			if (wc >= 0xFB50 && wc <= 0xFDFF)
			{
				//                     64336 - 65023   Arabic Presentation Forms-A
				unicodeRangeBits[7] |= 0x40;
			}
			// Byte 8 holds groups 64 to 71. Combining Half Marks is tested before the lower
			// Vertical Forms values, which is harmless because the tests are independent.
			if (wc >= 0xFE20 && wc <= 0xFE2F)
			{
				//                     65056 - 65071   Combining Half Marks
				unicodeRangeBits[8] |= 1;
			}
			if (wc >= 0xFE10 && wc <= 0xFE1F)
			{
				//                     65040 - 65055   Vertical Forms
				unicodeRangeBits[8] |= 2;
			}
			if (wc >= 0xFE30 && wc <= 0xFE4F)
			{
				//                     65072 - 65103   CJK Compatibility Forms
				unicodeRangeBits[8] |= 2;
			}
			if (wc >= 0xFE50 && wc <= 0xFE6F)
			{
				//                     65104 - 65135   Small Form Variants
				unicodeRangeBits[8] |= 4;
			}
			if (wc >= 0xFE70 && wc <= 0xFEFF)
			{
				//                     65136 - 65279   Arabic Presentation Forms-B
				unicodeRangeBits[8] |= 8;
			}
			if (wc >= 0xFF00 && wc <= 0xFFEF)
			{
				//                     65280 - 65519   Halfwidth And Fullwidth Forms
				unicodeRangeBits[8] |= 0x10;
			}
			if (wc >= 0xFFF0 && wc <= 0xFFFF)
			{
				//                     65520 - 65535   Specials
				unicodeRangeBits[8] |= 0x20;
			}
			if (wc >= 0x0F00 && wc <= 0x0FFF)
			{
				//                      3840 - 4095   Tibetan
				unicodeRangeBits[8] |= 0x40;
			}
			if (wc >= 0x0700 && wc <= 0x074F)
			{
				//                      1792 - 1871   Syriac
				unicodeRangeBits[8] |= 0x80;
			}
			// Byte 9 holds groups 72 to 79, starting with Thaana.
			if (wc >= 0x0780 && wc <= 0x07BF)
			{
				//                      1920 - 1983   Thaana
				unicodeRangeBits[9] |= 1;
			}
			if (wc >= 0x0D80 && wc <= 0x0DFF)
			{
				//                      3456 - 3583   Sinhala
				unicodeRangeBits[9] |= 2;
			}
			if (wc >= 0x1000 && wc <= 0x109F)
			{
				//                      4096 - 4255   Myanmar
				unicodeRangeBits[9] |= 4;
			}
			if (wc >= 0x1200 && wc <= 0x137F)
			{
				//                      4608 - 4991   Ethiopic
				unicodeRangeBits[9] |= 8;
			}
			if (wc >= 0x1380 && wc <= 0x139F)
			{
				//                      4992 - 5023   Ethiopic Supplement
				unicodeRangeBits[9] |= 8;
			}
			if (wc >= 0x2D80 && wc <= 0x2DDF)
			{
				//                     11648 - 11743   Ethiopic Extended
				unicodeRangeBits[9] |= 8;
			}
			if (wc >= 0x13A0 && wc <= 0x13FF)
			{
				//                      5024 - 5119   Cherokee
				unicodeRangeBits[9] |= 0x10;
			}
			if (wc >= 0x1400 && wc <= 0x167F)
			{
				//                      5120 - 5759   Unified Canadian Aboriginal Syllabics
				unicodeRangeBits[9] |= 0x20;
			}
			if (wc >= 0x1680 && wc <= 0x169F)
			{
				//                      5760 - 5791   Ogham
				unicodeRangeBits[9] |= 0x40;
			}
			if (wc >= 0x16A0 && wc <= 0x16FF)
			{
				//                      5792 - 5887   Runic
				unicodeRangeBits[9] |= 0x80;
			}
			// Byte 10 holds groups 80 to 87; Khmer and Khmer Symbols share group 80.
			if (wc >= 0x1780 && wc <= 0x17FF)
			{
				//                      6016 - 6143   Khmer
				unicodeRangeBits[10] |= 1;
			}
			if (wc >= 0x19E0 && wc <= 0x19FF)
			{
				//                      6624 - 6655   Khmer Symbols
				unicodeRangeBits[10] |= 1;
			}
			if (wc >= 0x1800 && wc <= 0x18AF)
			{
				//                      6144 - 6319   Mongolian
				unicodeRangeBits[10] |= 2;
			}
			if (wc >= 0x2800 && wc <= 0x28FF)
			{
				//                     10240 - 10495   Braille Patterns
				unicodeRangeBits[10] |= 4;
			}
			if (wc >= 0xA000 && wc <= 0xA48F)
			{
				//                     40960 - 42127   Yi Syllables
				unicodeRangeBits[10] |= 8;
			}
			if (wc >= 0xA490 && wc <= 0xA4CF)
			{
				//                     42128 - 42191   Yi Radicals
				unicodeRangeBits[10] |= 8;
			}
			if (wc >= 0x1700 && wc <= 0x171F)
			{
				//                      5888 - 5919   Tagalog
				unicodeRangeBits[10] |= 0x10;
			}
			if (wc >= 0x1720 && wc <= 0x173F)
			{
				//                      5920 - 5951   Hanunoo
				unicodeRangeBits[10] |= 0x10;
			}
			if (wc >= 0x1740 && wc <= 0x175F)
			{
				//                      5952 - 5983   Buhid
				unicodeRangeBits[10] |= 0x10;
			}
			if (wc >= 0x1760 && wc <= 0x177F)
			{
				//                      5984 - 6015   Tagbanwa
				unicodeRangeBits[10] |= 0x10;
			}
			if (wc >= 0x10300 && wc <= 0x1032F)
			{
				//                     66304 - 66351   Old Italic
				unicodeRangeBits[10] |= 0x20;
			}
			if (wc >= 0x10330 && wc <= 0x1034F)
			{
				//                     66352 - 66383   Gothic
				unicodeRangeBits[10] |= 0x40;
			}
			if (wc >= 0x10400 && wc <= 0x1044F)
			{
				//                     66560 - 66639   Deseret
				unicodeRangeBits[10] |= 0x80;
			}
			// Byte 11 holds groups 88 to 95; the three musical blocks share group 88.
			if (wc >= 0x1D000 && wc <= 0x1D0FF)
			{
				//                    118784 - 119039   Byzantine Musical Symbols
				unicodeRangeBits[11] |= 1;
			}
			if (wc >= 0x1D100 && wc <= 0x1D1FF)
			{
				//                    119040 - 119295   Musical Symbols
				unicodeRangeBits[11] |= 1;
			}
			if (wc >= 0x1D200 && wc <= 0x1D24F)
			{
				//                    119296 - 119375   Ancient Greek Musical Notation
				unicodeRangeBits[11] |= 1;
			}
			if (wc >= 0x1D400 && wc <= 0x1D7FF)
			{
				//                    119808 - 120831   Mathematical Alphanumeric Symbols
				unicodeRangeBits[11] |= 2;
			}
			if (wc >= 0xFF000 && wc <= 0xFFFFD)
			{
				//                   1044480 - 1048573   Supplementary Private Use Area-A
				unicodeRangeBits[11] |= 4;
			}
			if (wc >= 0x100000 && wc <= 0x10FFFD)
			{
				//                  1048576 - 1114109   Supplementary Private Use Area-B
				unicodeRangeBits[11] |= 4;
			}
			if (wc >= 0xFE00 && wc <= 0xFE0F)
			{
				//                     65024 - 65039   Variation Selectors
				unicodeRangeBits[11] |= 8;
			}
			if (wc >= 0xE0100 && wc <= 0xE01EF)
			{
				//                    917760 - 917999   Variation Selectors Supplement
				unicodeRangeBits[11] |= 8;
			}
			if (wc >= 0xE0000 && wc <= 0xE007F)
			{
				//                    917504 - 917631   Tags
				unicodeRangeBits[11] |= 0x10;
			}
			if (wc >= 0x1900 && wc <= 0x194F)
			{
				//                      6400 - 6479   Limbu
				unicodeRangeBits[11] |= 0x20;
			}
			if (wc >= 0x1950 && wc <= 0x197F)
			{
				//                      6480 - 6527   Tai Le
				unicodeRangeBits[11] |= 0x40;
			}
			if (wc >= 0x1980 && wc <= 0x19DF)
			{
				//                      6528 - 6623   New Tai Lue
				unicodeRangeBits[11] |= 0x80;
			}
			// Byte 12 holds groups 96 to 103, starting with Buginese.
			if (wc >= 0x1A00 && wc <= 0x1A1F)
			{
				//                      6656 - 6687   Buginese
				unicodeRangeBits[12] |= 1;
			}
			if (wc >= 0x2C00 && wc <= 0x2C5F)
			{
				//                     11264 - 11359   Glagolitic
				unicodeRangeBits[12] |= 2;
			}
			if (wc >= 0x2D30 && wc <= 0x2D7F)
			{
				//                     11568 - 11647   Tifinagh
				unicodeRangeBits[12] |= 4;
			}
			if (wc >= 0x4DC0 && wc <= 0x4DFF)
			{
				//                     19904 - 19967   Yijing Hexagram Symbols
				unicodeRangeBits[12] |= 8;
			}
			if (wc >= 0xA800 && wc <= 0xA82F)
			{
				//                     43008 - 43055   Syloti Nagri
				unicodeRangeBits[12] |= 0x10;
			}
			if (wc >= 0x10000 && wc <= 0x1007F)
			{
				//                     65536 - 65663   Linear B Syllabary
				unicodeRangeBits[12] |= 0x20;
			}
			if (wc >= 0x10080 && wc <= 0x100FF)
			{
				//                     65664 - 65791   Linear B Ideograms
				unicodeRangeBits[12] |= 0x20;
			}
			if (wc >= 0x10100 && wc <= 0x1013F)
			{
				//                     65792 - 65855   Aegean Numbers
				unicodeRangeBits[12] |= 0x20;
			}
			if (wc >= 0x10140 && wc <= 0x1018F)
			{
				//                     65856 - 65935   Ancient Greek Numbers
				unicodeRangeBits[12] |= 0x40;
			}
			if (wc >= 0x10380 && wc <= 0x1039F)
			{
				//                     66432 - 66463   Ugaritic
				unicodeRangeBits[12] |= 0x80;
			}
			// Byte 13 holds groups 104 to 111, starting with Old Persian.
			if (wc >= 0x103A0 && wc <= 0x103DF)
			{
				//                     66464 - 66527   Old Persian
				unicodeRangeBits[13] |= 1;
			}
			if (wc >= 0x10450 && wc <= 0x1047F)
			{
				//                     66640 - 66687   Shavian
				unicodeRangeBits[13] |= 2;
			}
			if (wc >= 0x10480 && wc <= 0x104AF)
			{
				//                     66688 - 66735   Osmanya
				unicodeRangeBits[13] |= 4;
			}
			if (wc >= 0x10800 && wc <= 0x1083F)
			{
				//                     67584 - 67647   Cypriot Syllabary
				unicodeRangeBits[13] |= 8;
			}
			if (wc >= 0x10A00 && wc <= 0x10A5F)
			{
				//                     68096 - 68191   Kharoshthi
				unicodeRangeBits[13] |= 0x10;
			}
			if (wc >= 0x1D300 && wc <= 0x1D35F)
			{
				//                    119552 - 119647   Tai Xuan Jing Symbols
				unicodeRangeBits[13] |= 0x20;
			}
			if (wc >= 0x12000 && wc <= 0x123FF)
			{
				//                     73728 - 74751   Cuneiform
				unicodeRangeBits[13] |= 0x40;
			}
			if (wc >= 0x12400 && wc <= 0x1247F)
			{
				//                     74752 - 74879   Cuneiform Numbers and Punctuation
				unicodeRangeBits[13] |= 0x40;
			}
			if (wc >= 0x1D360 && wc <= 0x1D37F)
			{
				//                    119648 - 119679   Counting Rod Numerals
				unicodeRangeBits[13] |= 0x80;
			}
			// Byte 14 holds groups 112 to 119, starting with Sundanese.
			if (wc >= 0x1B80 && wc <= 0x1BBF)
			{
				//                      7040 - 7103   Sundanese
				unicodeRangeBits[14] |= 1;
			}
			if (wc >= 0x1C00 && wc <= 0x1C4F)
			{
				//                      7168 - 7247   Lepcha
				unicodeRangeBits[14] |= 2;
			}
			if (wc >= 0x1C50 && wc <= 0x1C7F)
			{
				//                      7248 - 7295   Ol Chiki
				unicodeRangeBits[14] |= 4;
			}
			if (wc >= 0xA880 && wc <= 0xA8DF)
			{
				//                     43136 - 43231   Saurashtra
				unicodeRangeBits[14] |= 8;
			}
			if (wc >= 0xA900 && wc <= 0xA92F)
			{
				//                     43264 - 43311   Kayah Li
				unicodeRangeBits[14] |= 0x10;
			}
			if (wc >= 0xA930 && wc <= 0xA95F)
			{
				//                     43312 - 43359   Rejang
				unicodeRangeBits[14] |= 0x20;
			}
			if (wc >= 0xAA00 && wc <= 0xAA5F)
			{
				//                     43520 - 43615   Cham
				unicodeRangeBits[14] |= 0x40;
			}
			if (wc >= 0x10190 && wc <= 0x101CF)
			{
				//                     65936 - 65999   Ancient Symbols
				unicodeRangeBits[14] |= 0x80;
			}
			// Byte 15 holds groups 120 to 127; Phaistos Disc is group 120.
			if (wc >= 0x101D0 && wc <= 0x101FF)
			{
				//                     66000 - 66047   Phaistos Disc
				unicodeRangeBits[15] |= 1;
			}
			if (wc >= 0x10280 && wc <= 0x1029F)
			{
				//                     66176 - 66207   Lycian
				unicodeRangeBits[15] |= 2;
			}
			if (wc >= 0x102A0 && wc <= 0x102DF)
			{
				//                     66208 - 66271   Carian
				unicodeRangeBits[15] |= 2;
			}
			if (wc >= 0x10920 && wc <= 0x1093F)
			{
				//                     67872 - 67903   Lydian
				unicodeRangeBits[15] |= 2;
			}
			// Mahjong and Domino share group 122, which ORs 4 into byte 15. That is the highest
			// byte index written, so the array must have at least 16 bytes.
			if (wc >= 0x1F000 && wc <= 0x1F02F)
			{
				//                    126976 - 127023   Mahjong Tiles
				unicodeRangeBits[15] |= 4;
			}
			if (wc >= 0x1F030 && wc <= 0x1F09F)
			{
				//                    127024 - 127135   Domino Tiles
				unicodeRangeBits[15] |= 4;
			}
		}
	}
}
