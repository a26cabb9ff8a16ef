/*
 * Base for font parsers that read a header, named header segments and character records from a
 * BinaryReader2 into sink objects; subclasses supply the four read steps. The static helpers turn
 * packed header values into sink fields. The font descriptor sets type, symbol set and encoding,
 * while the style word, typeface id and flags are expanded to binary strings and sliced by
 * character position, so index 0 is the most significant bit.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fontcache;

import com.belvovio.editor.internal.c.a.pd.internal.foundry.FontDescriptor;
import com.belvovio.editor.internal.c.a.pd.internal.foundry.FontEnumRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.foundry.FontHeaderSink;
import com.belvovio.editor.internal.c.a.pd.internal.foundry.FontTableEntry;
import com.belvovio.editor.internal.c.a.pd.internal.foundry.SymbolNameTable;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.util.SupportClass;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;

import java.nio.ByteBuffer;
import java.util.Arrays;

public abstract class FontHeaderParser {
	public abstract void readHeader(BinaryReader2 reader, FontHeaderSink header, int headerEnd);

	public abstract void readNamedSegment(BinaryReader2 reader, FontHeaderSink header, String segmentId);

	public abstract void readCharacter(BinaryReader2 reader, FontTableEntry character);

	public abstract void readCharacterData(BinaryReader2 reader, FontTableEntry character, FontTableEntry currentCharacter);

	/**
	 * A null descriptor is rejected with IllegalArgumentException; otherwise its type, symbol set
	 * and charset are copied onto the header.
	 */
	protected static void applyFontDescriptor(FontDescriptor fontDescriptor, FontHeaderSink header) {
		if (fontDescriptor != null) {
			header.setFontType(fontDescriptor.getFontType());
			header.setSymbolSet(fontDescriptor.getSymbolSet());
			header.setEncoding(fontDescriptor.getCharset());
		} else {
			throw new IllegalArgumentException("Unsupported Font Type for bitmap font: null");
		}
	}

	// Expands the word into a 32 character bit string and reads the style fields from it.
	protected static void decodeStyleWord(int wordValue, FontHeaderSink header) {
		char[] bits = new char[32];
		// Leading '0's pad the binary string out to 32 characters, so character 31 is the least
		// significant bit; a zero word skips the copy and stays all '0'.
		int spaces = Integer.numberOfLeadingZeros(wordValue);
		Arrays.fill(bits, 0, spaces, '0');
		if (spaces != 32) {
			char[] valueBits = Integer.toBinaryString(wordValue).toCharArray();
			System.arraycopy(valueBits, 0, bits, spaces, valueBits.length);
		}
		spaces = Integer.numberOfTrailingZeros(wordValue);
		Arrays.fill(bits, bits.length - spaces, bits.length, '0');
		String bitsStr = new String(bits);
		// Posture comes from character 31, family from characters 28 and 29, and spacing from
		// characters 23 to 26; for the word 1 this gives posture 1, family 0 and spacing 0.
		header.setPosture(FontEnumRegistry.getPosture(Integer.parseInt(bitsStr.substring(31), 2)));
		header.setFamily(FontEnumRegistry.getFamily(Integer.parseInt(bitsStr.substring(28, 30), 2)));
		header.setSpacing(FontEnumRegistry.getSpacing(Integer.parseInt(bitsStr.substring(23, 27), 2)));
	}

	protected static void decodeTypefaceId(byte[] typefaceIdWord, FontHeaderSink header) {
		String firstByteStr = SupportClass.byteToBinaryString(typefaceIdWord[0]);
		String secondByteStr = SupportClass.byteToBinaryString(typefaceIdWord[1]);
		// The second byte forms the high half of the word; vendor comes from its first three
		// characters and the symbol id from character 4 onward, and character 3 is not read.
		String word = secondByteStr + firstByteStr;
		header.setVendor(FontEnumRegistry.getVendor(Integer.parseInt(word.substring(0, 3), 2)));
		int symbolId = Integer.parseInt(word.substring(4), 2);
		String symbolName = SymbolNameTable.lookupName(symbolId);
		// When the table has no name for the id, the name becomes the decimal id plus the code
		// offset found for the header's font offset.
		if (symbolName == null) {
			symbolName = String.valueOf(symbolId + FontEnumRegistry.getCodeOffset(header.getFontOffset()));
		}
		header.setTypefaceName(symbolName);
	}

	protected static void decodeFlags(int longWordValue, FontHeaderSink header) {
		char[] bits = new char[32];
		int spaces = Integer.numberOfLeadingZeros(longWordValue);
		Arrays.fill(bits, 0, spaces, '0');
		if (spaces != 32) {
			char[] valueBits = Integer.toBinaryString(longWordValue).toCharArray();
			System.arraycopy(valueBits, 0, bits, spaces, valueBits.length);
		}
		spaces = Integer.numberOfTrailingZeros(longWordValue);
		Arrays.fill(bits, bits.length - spaces, bits.length, '0');
		String bitsStr = new String(bits);
		// Characters 8 to 30 form the identifier and 1 to 6 the character code, while character 0
		// is the sign bit of the truncated value, so a non-negative value sets scalable to true.
		header.setIdentifier(Integer.parseInt(bitsStr.substring(8, 31), 2));
		if (Integer.parseInt(bitsStr.substring(0, 1), 2) == 0) {
			header.setScalable(true);
		} else {
			header.setScalable(false);
		}
		header.setCharacter((char) Integer.parseInt(bitsStr.substring(1, 7), 2));
	}

	/**
	 * Removes every NUL character wherever it appears, not only at the end; the shown callers trim
	 * whitespace afterwards.
	 */
	protected static String stripNuls(String input) {
		StringBuilder builder = new StringBuilder();
		for (char c : input.toCharArray()) {
			if (c != 0) {
				builder.append(c);
			}
		}

		return builder.toString();
	}

	public static void main(String[] args) {
		// ByteBuffer is big-endian by default, so the bytes 15 and 0 print 3840.
		ByteBuffer buffer = ByteBuffer.wrap(new byte[]{15, 0});
		System.out.println(buffer.getShort());
	}
}
