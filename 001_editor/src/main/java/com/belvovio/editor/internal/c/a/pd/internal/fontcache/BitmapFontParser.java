/*
 * Reads bitmap soft font data from a BinaryReader2 into a BitmapFontHeader and BitmapCharacter
 * objects, supplying the read steps that FontHeaderParser declares. readHeader consumes the fixed
 * header fields in stream order and hands the packed style word, typeface id and flags to the
 * shared decode helpers; readNamedSegment then handles the resolution and vendor segments.
 * readCharacter and readCharacterData fill character records, and every bitmap helper rounds the
 * bit width up to whole bytes and stores that padded width back on the character. A character's
 * offset carries progress between calls, and zero means its descriptor is still to be read.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fontcache;

import com.belvovio.editor.internal.c.a.pd.internal.foundry.BitmapCharacter;
import com.belvovio.editor.internal.c.a.pd.internal.foundry.BitmapFontHeader;
import com.belvovio.editor.internal.c.a.pd.internal.foundry.CharacterClass;
import com.belvovio.editor.internal.c.a.pd.internal.foundry.FontDescriptorTag;
import com.belvovio.editor.internal.c.a.pd.internal.foundry.FontEnumRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.foundry.FontHeaderSink;
import com.belvovio.editor.internal.c.a.pd.internal.foundry.FontTableEntry;
import com.belvovio.editor.internal.c.a.pd.internal.foundry.FontType2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;

public class BitmapFontParser extends FontHeaderParser {
	int rowCount;

	public BitmapFontParser() {
	}

	@Override
	public void readHeader(BinaryReader2 reader, FontHeaderSink header, int headerEnd) {
		// The first byte selects a font descriptor, and a null lookup makes applyFontDescriptor
		// throw IllegalArgumentException, so an unknown font type stops the header read here.
		applyFontDescriptor(FontEnumRegistry.getFontDescriptor(reader.readByte()), header);
		// The two style bytes are not adjacent in the stream: the first follows the descriptor
		// byte and the second follows the proportion byte, so the array is filled in two steps and
		// decoded only once both are in.
		byte[] styleBytes = new byte[2];
		styleBytes[0] = reader.readByte();
		reader.readByte();
		// Each readUInt32 result is narrowed to short, which keeps only its low 16 bits.
		header.setAscent((short)((int)reader.readUInt32()));
		header.setDescent((short)((int)reader.readUInt32()));
		header.setLineSpacing((short)((int)reader.readUInt32()));
		header.setCharset(FontEnumRegistry.getCharset(reader.readByte()));
		// Fixed pitch is stored as the negation of the boolean read, so a false value means fixed
		// pitch.
		header.setFixedPitch(!reader.readBoolean());
		header.setTypeface(FontEnumRegistry.getTypeface(reader.readUInt32()));
		header.setHeight((short)((int)reader.readUInt32()));
		header.setWidth((short)((int)reader.readUInt32()));
		header.setDepth((short)((int)reader.readUInt32()));
		header.setProportion(FontEnumRegistry.getProportion(reader.readByte()));
		styleBytes[1] = reader.readByte();
		// getChar reads the array big-endian, so styleBytes[0] is the high byte: the bytes 0x00
		// and 0x05 give the word 5.
		decodeStyleWord(ByteBuffer.wrap(styleBytes).getChar(), header);
		header.setWeight(FontEnumRegistry.getWeight(reader.readByte()));
		byte[] typefaceId = new byte[]{reader.readByte(), reader.readByte()};
		decodeTypefaceId(typefaceId, header);
		header.setOrientation(FontEnumRegistry.getOrientation(reader.readByte()));
		header.setSymbolType(FontEnumRegistry.getSymbolType(reader.readByte()));
		header.setPitch(FontEnumRegistry.getPitch(reader.readByte()));
		header.setFirstChar((short)reader.readByte());
		header.setLastChar((short)reader.readByte());
		header.setDefaultChar((short)((int)reader.readUInt32()));
		header.setMissingChar((short)((int)reader.readUInt32()));
		// These two 32-bit values are read only to move past them.
		reader.readUInt32();
		reader.readUInt32();
		header.setBaseline((short)reader.readByte());
		header.setLineHeight((short)reader.readByte());
		header.setRecordLength((short)((int)reader.readUInt32()));
		// The 64-bit value is truncated to its low 32 bits before the flag bits are decoded.
		decodeFlags((int)reader.readInt64(), header);
		// The name is a fixed 16-byte field decoded with the platform default charset; NUL
		// characters are removed and surrounding whitespace is trimmed.
		String fontName = new String(reader.readBytes(16));
		header.setFontName(stripNuls(fontName).trim());
		// Resolution words are present only for this font type, and the cast requires the sink to
		// be a BitmapFontHeader.
		if (header.getFontType().equals(FontType2.BITMAP_WITH_RESOLUTION)) {
			((BitmapFontHeader)header).setResolutionX((short)((int)reader.readUInt32()));
			((BitmapFontHeader)header).setResolutionY((short)((int)reader.readUInt32()));
		}

		// All bytes left after the header except the final one are read as the comment; with one
		// byte or none left, no comment is set.
		if (reader.getStream().getPosition() < reader.getStream().getLength() - 1L) {
			char[] comment = reader.readChars((int)(reader.getStream().getLength() - 1L - reader.getStream().getPosition()));
			header.setComment(new String(comment));
		}

	}

	@Override
	public void readNamedSegment(BinaryReader2 reader, FontHeaderSink header, String segmentId) {
		// The cast limits this method to a BitmapFontHeader sink; any other type fails with
		// ClassCastException.
		BitmapFontHeader bitmapHeader = (BitmapFontHeader)header;
		if (FontDescriptorTag.BitmapResolution.getTag().equals(segmentId)) {
			// A 64-bit value ahead of the resolution words is read and discarded.
			reader.readInt64();
			bitmapHeader.setResolutionX((short)((int)reader.readUInt32()));
			bitmapHeader.setResolutionY((short)((int)reader.readUInt32()));
			// X and Y resolutions must be equal; both values are already stored on the header when
			// the exception is thrown.
			if (bitmapHeader.getResolutionX() != bitmapHeader.getResolutionY()) {
				throw new UnsupportedOperationException("Different X and Y resolutions are not supported in PCL6 Bitmap Fonts");
			}
		} else {
			// Any segment id other than the resolution and vendor tags is rejected.
			if (!FontDescriptorTag.VendorInformation.getTag().equals(segmentId)) {
				throw new UnsupportedOperationException("Only 'BR' segment is supported in PCL6 Bitmap Font Header, but it is " + segmentId);
			}

			// The vendor block length is read first and checked against the bytes left in the
			// stream before that many bytes are read.
			bitmapHeader.setVendorInformation(reader.readBytes(checkedLength(reader, reader.readInt64())));
		}

	}

	@Override
	public void readCharacter(BinaryReader2 reader, FontTableEntry character) {
		BitmapCharacter bmpCharacter = (BitmapCharacter)character;
		CharacterClass status = bmpCharacter.getStatus();
		// An offset of zero marks a character whose descriptor has not been read yet; on a later
		// call with a non-zero offset, the stored status and sizes are reused and only bitmap data
		// is read.
		if (bmpCharacter.getOffset() == 0) {
			reader.readByte();
			// Status comes from the getWidth lookup and the font type from the charset lookup; the
			// byte before each of them is skipped.
			status = FontEnumRegistry.getWidth(reader.readByte());
			bmpCharacter.setStatus(status);
			bmpCharacter.setFontType(FontEnumRegistry.getCharset(reader.readByte()));
			reader.readByte();
			bmpCharacter.setIndex(reader.readInt16());
			bmpCharacter.setOffset(reader.readInt16());
			bmpCharacter.setBitWidth((short)((int)reader.readUInt32()));
			bmpCharacter.setHeight((short)((int)reader.readUInt32()));
			bmpCharacter.setRowBytes(reader.readInt16());
		}

		// The status, whether just read or kept from an earlier call, selects the run-length
		// reader or the plain reader; an IOException is rethrown unchecked.
		try {
			if (status.equals(CharacterClass.BITMAP_COMPRESSED)) {
				this.readCompressedBitmap(reader, bmpCharacter);
			} else {
				this.readUncompressedBitmap(reader, bmpCharacter);
			}

		} catch (IOException e) {
			throw new RuntimeException("Exception catched:", e);
		}
	}

	@Override
	public void readCharacterData(BinaryReader2 reader, FontTableEntry character, FontTableEntry currentCharacter) {
		BitmapCharacter bmpCharacter = (BitmapCharacter)character;
		// The class byte must match CharacterClass.BITMAP's value; every other class throws before
		// any further field is read.
		byte charClass = reader.readByte();
		if (charClass != CharacterClass.BITMAP.getValue()) {
			throw new UnsupportedOperationException("Only character class 0 is supported in PCL6 Bitmap soft font's characters, but it is " + charClass);
		} else {
			bmpCharacter.setStatus(CharacterClass.BITMAP);
			bmpCharacter.setIndex(reader.readInt16());
			bmpCharacter.setOffset(reader.readInt16());
			bmpCharacter.setBitWidth((short)((int)reader.readUInt32()));
			bmpCharacter.setHeight((short)((int)reader.readUInt32()));
			// The whole bitmap is read in this one call, with no row-bytes field and no resume
			// from the offset.
			this.readRawBitmap(reader, bmpCharacter);
		}
	}

	protected void readUncompressedBitmap(BinaryReader2 reader, BitmapCharacter character) throws IOException {
		int adjustedCharBitWidth = character.getBitWidth();
		// Rows are padded to whole bytes: a bit width of 13 becomes 8 * 1 + 8 = 16 bits, or two
		// bytes per row, while 16 stays 16.
		if (adjustedCharBitWidth % 8 != 0) {
			adjustedCharBitWidth = 8 * (adjustedCharBitWidth / 8) + 8;
		}

		// With two bytes per row and 20 rows from getRows, the buffer holds 40 bytes.
		int charDataLength = adjustedCharBitWidth / 8 * character.getRows();
		character.setData(new byte[charDataLength]);
		// A fresh buffer is filled starting at the character's offset, with the stream's remaining
		// byte count as the limit; the offset then advances by the count returned, so the progress
		// is kept on the character.
		int readBytes = reader.readIntoBuffer(character.getData(), character.getOffset(), (int)(reader.getStream().getLength() - reader.getStream().getPosition()));
		character.setOffset(character.getOffset() + readBytes);
		// The padded width is stored back, so a later call finds a multiple of 8 and leaves it as
		// it is.
		character.setBitWidth((short)adjustedCharBitWidth);
	}

	/**
	 * Rejects a negative length, or one larger than the bytes between the current position and the
	 * end of the stream, so a segment read never asks for more data than the stream holds.
	 */
	private static int checkedLength(BinaryReader2 reader, long length) {
		long available = reader.getStream().getLength() - reader.getStream().getPosition();
		if (length < 0L || length > available) {
			throw new IllegalArgumentException("Invalid segment length in PCL6 Bitmap Font Header: " + length);
		}
		return (int)length;
	}

	protected void readRawBitmap(BinaryReader2 reader, BitmapCharacter character) {
		int adjustedCharBitWidth = character.getBitWidth();
		if (adjustedCharBitWidth % 8 != 0) {
			adjustedCharBitWidth = 8 * (adjustedCharBitWidth / 8) + 8;
		}

		int charDataLength = adjustedCharBitWidth / 8 * character.getRows();
		// Exactly the padded row bytes times the number of rows are read from the stream in one
		// call.
		byte[] charData = reader.readBytes(charDataLength);
		character.setData(charData);
		character.setBitWidth((short)adjustedCharBitWidth);
	}

	// Each encoded row starts with a repeat count followed by alternating runs of 0 and 1 bits.
	protected void readCompressedBitmap(BinaryReader2 reader, BitmapCharacter character) throws IOException {
		int dataPointer = 0;
		int adjustedCharBitWidth = character.getBitWidth();
		if (adjustedCharBitWidth % 8 != 0) {
			adjustedCharBitWidth = 8 * (adjustedCharBitWidth / 8) + 8;
		}

		int charDataLength = adjustedCharBitWidth / 8 * character.getRows();
		byte[] charData = new byte[charDataLength];

		while(true) {
			// Rows are decoded until the buffer, counted from the character's offset, is full, or
			// until fewer than two bytes remain in the stream.
			while(character.getOffset() + dataPointer < charData.length && reader.getStream().getPosition() + 1L < reader.getStream().getLength()) {
				// The row's repeat count is read unsigned, and the row is written count + 1 times,
				// so 0 writes it once and 2 writes it three times.
				int entriesInLastRow = reader.readByte() & 255;
				int bitPointer = 0;
				// 48 and 49 are the character codes of '0' and '1'; runs start with 0 bits and the
				// row starts as all '0', so padding bits past the bit width stay 0.
				int currentBit = 48;
				char[] bitBuffer = new char[adjustedCharBitWidth];
				Arrays.fill(bitBuffer, '0');

				// Run lengths are read until the unpadded bit width is covered, and a run that
				// would pass the end of the padded row is cut to fit; for example, width 10 padded
				// to 16 with runs 3, 4 and 3 gives 0001111000000000.
				while(bitPointer < character.getBitWidth() && reader.getStream().getPosition() < reader.getStream().getLength()) {
					int next = reader.readByte() & 255;
					if (bitPointer + next > bitBuffer.length) {
						next = bitBuffer.length - bitPointer;
					}

					Arrays.fill(bitBuffer, bitPointer, bitPointer + next, (char)currentBit);
					bitPointer += next;
					if (currentBit == 48) {
						currentBit = 49;
					} else {
						currentBit = 48;
					}
				}

				int rowBytes = adjustedCharBitWidth / 8;
				byte[] rowData = new byte[adjustedCharBitWidth / 8];

				// Each 8-character slice is parsed in base 2, so the example row becomes the bytes
				// 0x1E and 0x00; the slice 11111111 parses to 255, which the cast turns into -1.
				for(int i = 0; i < rowBytes; ++i) {
					rowData[i] = (byte)Integer.parseInt(new String(bitBuffer, i * 8, 8), 2);
				}

				int numBytesToCopy = rowData.length;

				// bitPointer is reused here as the copy counter; a copy that would pass the end of
				// charData is truncated to the space left.
				for(bitPointer = 0; bitPointer < entriesInLastRow + 1; ++bitPointer) {
					if (character.getOffset() + dataPointer + rowData.length > charData.length) {
						numBytesToCopy = charData.length - (character.getOffset() + dataPointer);
					}

					System.arraycopy(rowData, 0, charData, character.getOffset() + dataPointer, numBytesToCopy);
					dataPointer += numBytesToCopy;
				}
			}

			character.setData(charData);
			// The offset advances by the bytes produced, so a later call resumes after them, and
			// the stored bit width becomes the padded one.
			character.setOffset(character.getOffset() + dataPointer);
			character.setBitWidth((short)adjustedCharBitWidth);
			return;
		}
	}
}
