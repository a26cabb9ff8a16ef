/*
 * Builds JPEG Huffman tables from sixteen code-length counts and a symbol list, and derives the
 * arrays used to decode and encode. readTables parses one or more tables from a DHT segment and
 * runs computeTables on each one. The order of steps in computeTables is required: buildSizes
 * lists one size per code, buildCodes assigns canonical codes from those sizes, and buildMaxCodes,
 * buildCodeMaps and buildLookup all read both. writeTables serializes the header, the counts and
 * the symbols of every table into one DHT segment.
 */
package com.belvovio.editor.internal.jpeg;

import com.belvovio.editor.internal.c.a.e.internal.deflateerrors.DeflateException;
import com.belvovio.editor.internal.c.a.e.internal.deflateerrors.StreamStateException;
import com.belvovio.editor.internal.c.a.e.internal.util.ArrayHelper2;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

/**
 * Stores huffman decode table data
 */
public class HuffmanTable
{
	public byte header; // 4 bits for both slot, and table class id.
	private byte[] codeLengths;
	/**
	 * Total number of codes, set by buildSizes and used by buildCodeMaps as its loop bound.
	 */
	private byte codeCount;

	public byte[] getCodeLengths() {
		return codeLengths;
	}

	public byte getSlot() {
		return (byte)(header & 0b1111);
	}

	public void setSlot(byte value) {
		// Keeps the class-id nibble and ORs the slot into the low nibble.
		header = (byte)(header & 0b11110000 | value & 0xff);
	}

	private int[] codes = new int[256];

	public int[] getCodes() {
		return codes;
	}

	private int[] codeSizes = new int[256];

	public int[] getCodeSizes() {
		return codeSizes;
	}

	private byte[] symbols = new byte[256];

	public byte[] getSymbols() {
		return symbols;
	}

	private int[] lookupSizes = new int[256];

	public int[] getLookupSizes() {
		return lookupSizes;
	}

	private int[] lookupValues = new int[256];

	public int[] getLookupValues() {
		return lookupValues;
	}

	private int[] maxCodes;

	public int[] getMaxCodes() {
		return maxCodes;
	}

	private boolean built;

	public boolean isBuilt() {
		return built;
	}

	public byte getClassId() {
		return (byte)((header & 0xff) >> 4 );
	}

	public void setClassId(byte value) {
		// Shifts value into the high nibble, so header 0x01 with class 1 becomes 0x11.
		header = (byte)(header & 0xff | (value &  0xff) << 4);
	}

	private int[] valueOffsets;

	public int[] getValueOffsets() {
		return valueOffsets;
	}

	private short[] offsetTable;
	private int[] huffCodes;
	private byte[] huffSizes;

	/**
	 * codeLengths is indexed 1 to 16, with slot 0 unused, matching the 17-entry array the
	 * no-argument constructor makes.
	 */
	public HuffmanTable(byte classId, byte slot, byte[] codeLengths, byte[] symbols) {
		setSlot(slot);
		setClassId(classId);
		this.codeLengths = codeLengths;
		this.symbols = symbols;
		this.computeTables();
	}

	/**
	 * symbols keeps its 256-byte default, which is the bound readTables checks against.
	 */
	public HuffmanTable() {
		this.codeLengths = new byte[17];
	}

	public void computeTables() {
		this.buildSizes();
		this.buildCodes();
		this.buildMaxCodes();
		this.buildCodeMaps();
		this.buildLookup();
	}

	/**
	 * The segment length counts its own two bytes, so offset starts at 2. Each table then adds one
	 * header byte, sixteen count bytes and the sum of the counts. One table with 12 symbols gives
	 * a length of 2 + 1 + 16 + 12 = 31.
	 */
	public static HuffmanTable[] readTables(JpegScanReader reader) {
		List<HuffmanTable> tables = new List<>();

		int[] tempInt = { 0 };
		reader.readUint16(tempInt);
		int length = tempInt[0];

		int offset = 2;
		while (offset < length) {
			HuffmanTable table = new HuffmanTable();
			tempInt[0] = 0;
			reader.readUint8(tempInt);
			table.header = (byte)tempInt[0];
			offset += 1;
			int remaining = 0;
			for (int index = 1; index <= 16; ++index) {
				tempInt[0] = 0;
				reader.readUint8(tempInt);
				table.codeLengths[index] = (byte)tempInt[0];
				byte size = table.codeLengths[index];
				remaining += size & 0xff;
			}
			offset += 16;
			// A count sum above the size of symbols would overrun the array, so it is rejected
			// before any symbol is read.
			if (remaining > table.symbols.length) {
				throw new DeflateException("Cannot parse file.", new StreamStateException("Huffman table has too many symbols."));
			}
			for (int index = 0; index < remaining; ++index) {
				tempInt[0] = 0;
				reader.readUint8(tempInt);
				table.symbols[index] = (byte)tempInt[0];
			}
			offset += remaining;
			table.computeTables();
			tables.addItem(table);
		}

		return tables.toArray(new HuffmanTable[0]);
	}

	/**
	 * Tables are serialized into a memory stream first, so the segment length, which is the body
	 * size plus 2, is known before it is written after the 0xFF 0xC4 marker.
	 */
	public static void writeTables(JpegSegmentWriter writer, HuffmanTable[] tables) {
		MemoryStream ms = new MemoryStream();
		writer.writeByte((byte)0xFF);
		writer.writeByte((byte)0xC4);
		for (HuffmanTable table : tables) {
			ms.writeByte(table.header);
			int remaining = 0;
			for (int index = 1; index <= 16; ++index) {
				ms.writeByte(table.codeLengths[index]);
				byte length = table.codeLengths[index];
				remaining += length & 0xff;
			}
			for (int index = 0; index < remaining; ++index) {
				ms.writeByte(table.symbols[index]);
			}
			table.built = true;
		}
		writer.writeUint16((int)((ms.getLength() + 2) & 0xFFFFL));
		writer.write(ms.toArray());
	}

	/**
	 * Builds canonical codes: codes of one size are consecutive, and moving to the next size
	 * doubles the next code. Sizes 2, 2, 3 give 00, 01 and then 100.
	 */
	private void buildCodes() {
		int code = 0;
		int si = this.huffSizes[0] & 0xff;
		int index = 0;
		this.huffCodes = new int[257];
		// The zero that buildSizes places after the last size ends this loop.
		while ((this.huffSizes[index] & 0xff) != 0) {
			while ((this.huffSizes[index] & 0xff) == si) {
				this.huffCodes[index++] = code;
				++code;
			}
			code <<= 1;
			++si;
		}
	}

	/**
	 * For each code of up to 8 bits, fills every 8-bit index that begins with that code. For
	 * example, the 3-bit code 101 fills indexes 160 to 191 with size 3 and its symbol.
	 */
	private void buildLookup() {
		int p = 0;
		// After clearing, prefixes that no short code covers keep size 0.
		ArrayHelper2.clear(this.getLookupSizes(), 0, this.getLookupSizes().length);
		for (int index = 1; index <= 8; ++index) {
			for (int i = 1; i <= (this.codeLengths[index] & 0xff); ++i) {

				int j = this.huffCodes[p] << (8 - index);
				int code = 1 << (8 - index);
				while (code > 0) {
					lookupSizes[j] = (short)index;
					lookupValues[j] = this.symbols[p] & 0xff;

					j++;
					code--;
				}
				p++;
			}
		}
	}

	private void buildSizes() {
		// build code size list: 1,1,1...2,2...3,3...4,4,4 etc
		this.huffSizes = new byte[257];
		byte bytes = 0;
		for (byte index = 1; (index & 0xff) <= 16; ++index) {
			for (int i = 1; i <= (this.codeLengths[index & 0xff] & 0xff); ++i) {
				this.huffSizes[(bytes++) & 0xff] = index;
			}
		}
		// This zero terminator is what stops the loops in buildCodes.
		this.huffSizes[(bytes) & 0xff] = (byte)0;
		this.codeCount = bytes;
	}

	/**
	 * For each length that has codes, valueOffsets maps a code to its symbol index as code +
	 * offset, and maxCodes holds the largest code of that length. Lengths with no codes get -1.
	 * With sizes 2, 2, 3, length 3 has offset 2 - 4 = -2, so code 4 maps to symbol index 2.
	 */
	private void buildMaxCodes() {
		this.offsetTable = new short[18];
		this.maxCodes = new int[18];
		this.valueOffsets = new int[18];

		int p = 0;
		for (int index = 1; index <= 16; index++) {
			if ((this.codeLengths[index] & 0xff) == 0) {
				this.maxCodes[index] = -1;
			} else {
				this.valueOffsets[index] = p - this.huffCodes[p];
				p += this.codeLengths[index] & 0xff;
				this.maxCodes[index] = this.huffCodes[p - 1];
			}
		}
		 this.maxCodes[17] = Integer.MAX_VALUE; // sentinel after the longest code length
	}

	/**
	 * Inverts the symbol list for encoding: codes and codeSizes are indexed by symbol value, so a
	 * symbol at list position 2 receives huffCodes[2] and huffSizes[2].
	 */
	private void buildCodeMaps() {
		this.codes = new int[257];
		this.codeSizes = new int[257];

		for (int i = 0; i < (this.codeCount & 0xff); i++) {
			int index = this.symbols[i] & 0xff;
			this.codes[index] = this.huffCodes[i];
			this.codeSizes[index] = this.huffSizes[i] & 0xff;
		}
	}
}
