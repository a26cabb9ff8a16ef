/*
 * Reads TrueType soft font data into TrueTypeFontHeader and TrueTypeCharacter objects. readHeader
 * reads the same fixed fields, in the same order, as the bitmap parser, then the TrueType header
 * fields, a raw remainder up to headerEnd, and a run of table segments that each carry an id and a
 * length. Character data can arrive in pieces: the character's offset and the previousCharIndex
 * field record where the last read stopped and which segment it fed, so the calls for one
 * character have to reach the same parser instance in stream order. Lengths taken from the stream
 * are checked against the bytes left before any data is read.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fontcache;

import com.belvovio.editor.internal.c.a.pd.internal.foundry.CharacterClass;
import com.belvovio.editor.internal.c.a.pd.internal.foundry.FontEnumRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.foundry.FontDescriptorTag;
import com.belvovio.editor.internal.c.a.pd.internal.foundry.FontHeaderSink;
import com.belvovio.editor.internal.c.a.pd.internal.foundry.FontTableEntry;
import com.belvovio.editor.internal.c.a.pd.internal.foundry.TrueTypeCharacter;
import com.belvovio.editor.internal.c.a.pd.internal.foundry.TrueTypeFontHeader;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.util.SoftFontHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;

import java.nio.ByteBuffer;

public class TrueTypeFontParser extends FontHeaderParser {
	public static final int UNDEFINED_CHAR = 65535;
	private static final int TAG_TABLE_A = 17219;
	private static final int TAG_TABLE_B = 17232;
	private static final int TAG_TABLE_C = 18260;
	private static final int TAG_TABLE_D = 18758;
	private static final int TAG_TABLE_E = 20545;
	private static final int TAG_TABLE_F = 22618;
	private static final int NO_INDEX = -1;
	/**
	 * Key of the segment that the last partial readCharacter call wrote to; it is -1 until a read
	 * sets it and 0 after a last segment.
	 */
	private int previousCharIndex;

	public TrueTypeFontParser() {
		this.previousCharIndex = -1;
	}

	@Override
	public void readHeader(BinaryReader2 reader, FontHeaderSink header, int headerEnd) {
		applyFontDescriptor(FontEnumRegistry.getFontDescriptor(reader.readByte()), header);
		byte[] styleBytes = new byte[2];
		styleBytes[0] = (byte) (reader.readByte() & 0xff);
		reader.readByte();
		header.setAscent((short)((int)reader.readUInt32()));
		header.setDescent((short)((int)reader.readUInt32()));
		header.setLineSpacing((short)((int)reader.readUInt32()));
		header.setCharset(FontEnumRegistry.getCharset(reader.readByte()));
		header.setFixedPitch(!reader.readBoolean());
		header.setTypeface(FontEnumRegistry.getTypeface((short)((int)reader.readUInt32())));
		header.setHeight((short)((int)reader.readUInt32()));
		header.setWidth((short)((int)reader.readUInt32()));
		header.setDepth((short)((int)reader.readUInt32()));
		header.setProportion(FontEnumRegistry.getProportion(reader.readByte()));
		styleBytes[1] = (byte) (reader.readByte() & 0xff);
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
		reader.readUInt32();
		reader.readUInt32();
		header.setBaseline((short)reader.readByte());
		header.setLineHeight((short)reader.readByte());
		header.setRecordLength((short)((int)reader.readUInt32()));
		decodeFlags((int)reader.readInt64(), header);
		String fontName = new String(reader.readBytes(16));
		header.setFontName(stripNuls(fontName).trim());
		// From here on the sink must be a TrueTypeFontHeader.
		TrueTypeFontHeader ttfHeader = (TrueTypeFontHeader)header;
		ttfHeader.setHeaderSize((short)((int)reader.readUInt32()));
		ttfHeader.setRevision(reader.readInt16());
		// A second last-char value is set on the same header object, after the byte read earlier.
		ttfHeader.setLastChar((short)((int)reader.readUInt32()));
		reader.readByte();
		ttfHeader.setUnitsPerEm((short)reader.readByte());
		// headerEnd is an absolute stream position, and every byte from here up to it is kept
		// unparsed as the remainder.
		byte[] remainder = reader.readBytes((int)(headerEnd - reader.getStream().getPosition()));
		ttfHeader.setRemainder(remainder);
		int segmentId = -1;

		// Read table segments until the terminating id or the end of the stream.
		do {
			// The table data is read even for the terminating id, so it too must carry a size
			// field, and the do-while reads at least one table.
			if (this.readTableSegment(reader, ttfHeader) == -1) {
				break;
			}
		} while(reader.getStream().getPosition() < reader.getStream().getLength());

		// After the tables one byte is skipped, and the next byte becomes the footer.
		reader.readByte();
		ttfHeader.setFooter((short)reader.readByte());
	}

	@Override
	public void readNamedSegment(BinaryReader2 reader, FontHeaderSink header, String segmentId) {
		TrueTypeFontHeader ttfHeader = (TrueTypeFontHeader)header;
		// The length is checked and the segment bytes consumed before the id is examined, so an
		// unknown id throws with the stream already past its data.
		long segmentLength = reader.readInt64();
		byte[] segmentData = reader.readBytes(checkedLength(reader, segmentLength));
		if (FontDescriptorTag.GalleyCharacter.getTag().equals(segmentId)) {
			ttfHeader.setGalleyCharacter(segmentData);
		} else if (FontDescriptorTag.GlobalTrueType.getTag().equals(segmentId)) {
			// Global TrueType data goes to the same tableC field as table id 18260 in
			// readTableSegment.
			ttfHeader.setTableC(segmentData);
		} else if (FontDescriptorTag.VerticalExclude.getTag().equals(segmentId)) {
			ttfHeader.setVerticalExclude(segmentData);
		} else if (FontDescriptorTag.VendorInformation.getTag().equals(segmentId)) {
			ttfHeader.setVendorInformation(segmentData);
		} else if (FontDescriptorTag.VerticalRotation.getTag().equals(segmentId)) {
			ttfHeader.setVerticalRotation(segmentData);
		} else {
			if (!FontDescriptorTag.VerticalTransformation.getTag().equals(segmentId)) {
				throw new UnsupportedOperationException("Unsupported segment in PCL6 TureType Font Header: " + segmentId);
			}

			ttfHeader.setVerticalTransformation(segmentData);
		}

	}

	@Override
	public void readCharacter(BinaryReader2 reader, FontTableEntry character) {
		TrueTypeCharacter ttfCharacter = (TrueTypeCharacter)character;
		Object segment = null;
		int dataSize = -1;
		byte[] charData;
		int charCode;
		// There are three cases: offset zero starts a new character and reads its descriptor, a
		// non-zero offset on a segmented character resumes the segment stored under
		// previousCharIndex, and any other offset resumes the character's own data buffer.
		if (ttfCharacter.getOffset() == 0) {
			byte headerSize = reader.readByte();
			reader.readByte();
			// headerSize includes the two bytes just read, so headerSize - 2 more bytes are
			// skipped.
			reader.readBytes(headerSize - 2);
			short dataLength = (short) reader.readUInt32();
			// The stored length and the buffer leave out four bytes: a data length of 104 gives a
			// 100-byte buffer.
			ttfCharacter.setDataLength((short)(dataLength - 4));
			charData = new byte[dataLength - 4];
			charCode = reader.readUInt32();
		} else if (ttfCharacter.isSegmented()) {
			charCode = this.previousCharIndex;
			charData = (byte[]) ttfCharacter.getSegments().get(charCode);
		} else {
			charData = ttfCharacter.getData();
			charCode = ttfCharacter.getFontType();
		}

		if (charData != null && charCode != -1) {
			// The read stops two bytes short of the end of the stream, which leaves the trailer
			// pair read below; the offset then advances by the count returned.
			int bytesRead = reader.readIntoBuffer(charData, ttfCharacter.getOffset(), (int)(reader.getStream().getLength() - reader.getStream().getPosition() - 2L));
			ttfCharacter.setOffset(ttfCharacter.getOffset() + bytesRead);
			// After the last segment the offset returns to zero, so the next call starts a new
			// character; otherwise the char code is kept so the next call finds the same segment.
			if (ttfCharacter.isLastSegment()) {
				ttfCharacter.setOffset(0);
				this.previousCharIndex = 0;
			} else {
				this.previousCharIndex = charCode;
			}

			// A segmented character stores the buffer in its segments under the char code; any
			// other character keeps it as its data, with the code in its font type field.
			if (ttfCharacter.isSegmented()) {
				ttfCharacter.setSegment(charCode, charData);
			} else {
				ttfCharacter.setData(charData);
				ttfCharacter.setFontType(charCode);
			}

			reader.readByte();
			ttfCharacter.setTrailer((byte)(reader.readByte() & 255));
		} else {
			// A null buffer or a char code of -1 ends the read with a RuntimeException.
			throw new RuntimeException("Invalid Character: " + charCode);
		}
	}

	@Override
	public void readCharacterData(BinaryReader2 reader, FontTableEntry character, FontTableEntry currentCharacter) {
		TrueTypeCharacter ttfCharacter = (TrueTypeCharacter)character;
		TrueTypeCharacter ttfCurrentCharacter = (TrueTypeCharacter)currentCharacter;
		byte charClass = reader.readByte();
		short charSize = (short) reader.readUInt32();
		ttfCharacter.setDataLength(charSize);
		// remainingDataSize counts the data left: for size 20 and class 2 it goes 18, 16, 14, then
		// 12 after the char code, leaving 10 data bytes.
		int remainingDataSize = charSize - 2;
		if (charClass == CharacterClass.TRUE_TYPE_CLASS0.getValue()) {
			ttfCharacter.setStatus(CharacterClass.TRUE_TYPE_CLASS0);
		} else {
			// A class byte that is not the class-0 value must be positive; it is treated as class
			// 1 with offset and length words, and as class 2 with an extra font-type word when it
			// equals that class's value.
			if (charClass <= 0) {
				throw new UnsupportedOperationException("Only character classes 0, 1 and 2 are supported in PCL6 TrueType soft font's characters, but it is " + charClass);
			}

			ttfCharacter.setStatus(CharacterClass.TRUE_TYPE_CLASS1);
			ttfCharacter.setOffset(reader.readInt16());
			remainingDataSize -= 2;
			ttfCharacter.setLength((int) reader.readUInt32());
			remainingDataSize -= 2;
			if (charClass == CharacterClass.TRUE_TYPE_CLASS2.getValue()) {
				ttfCharacter.setStatus(CharacterClass.TRUE_TYPE_CLASS2);
				ttfCharacter.setFontType(reader.readInt16());
				remainingDataSize -= 2;
			}
		}

		// Once an index is set, the status read above is replaced by the one SoftFontHelper
		// derives from that index.
		if (ttfCharacter.getIndex() != '\uffff') {
			ttfCharacter.setStatus(SoftFontHelper.getCharacterStatus(ttfCharacter.getIndex()));
		}

		// Only the low 16 bits are kept and then narrowed to short, so a code of 0xFFFF becomes -1
		// and is rejected below.
		short charCode = (short)((int)reader.readUInt32() & '\uffff');
		remainingDataSize -= 2;
		byte[] charData = reader.readBytes(remainingDataSize);
		if (charData != null && charCode != -1) {
			// A character with no index of its own that follows a segmented current character
			// takes that character's index, and its bytes are added to the current character's
			// segments under the char code instead of becoming its own data.
			if (ttfCharacter.getIndex() == '\uffff' && ttfCurrentCharacter != null && ttfCurrentCharacter.isSegmented()) {
				ttfCharacter.setIndex(ttfCurrentCharacter.getIndex());
				ttfCurrentCharacter.setSegment(charCode, charData);
			} else {
				ttfCharacter.setData(charData);
				ttfCharacter.setFontType((int) charCode);
			}

		} else {
			throw new RuntimeException("Invalid Character: " + charCode);
		}
	}

	private int readTableSegment(BinaryReader2 reader, TrueTypeFontHeader header) {
		// The id is narrowed to short, so 0xFFFF comes back as -1, the value readHeader treats as
		// the end of the tables.
		short tableId = (short)((int)reader.readUInt32());
		long tableSize = reader.readUInt32();
		byte[] tableData = reader.readBytes(checkedLength(reader, tableSize));
		switch(tableId) {
			case 17219:
				header.setTableA(tableData);
				break;
			case 17232:
				header.setTableB(tableData);
				break;
			case 18260:
				header.setTableC(tableData);
				break;
			// Table 18758 and any unknown id are consumed and their data discarded.
			case 18758:
			default:
				break;
			case 20545:
				header.setTableE(tableData);
				break;
			case 22618:
				header.setTableF(tableData);
		}

		return tableId;
	}

	/**
	 * Same rule as for the header segments: a negative length, or one past the end of the stream,
	 * throws IllegalArgumentException.
	 */
	private static int checkedLength(BinaryReader2 reader, long length) {
		long available = reader.getStream().getLength() - reader.getStream().getPosition();
		if (length < 0L || length > available) {
			throw new IllegalArgumentException("Invalid segment length in PCL6 TrueType Font Header: " + length);
		}
		return (int)length;
	}
}
