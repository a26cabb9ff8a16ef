/*
 * Reads little-endian integers, fixed-point numbers, coordinates, angles and colour records from a
 * wrapped Stream, and tracks the extent of a block within it. Every read method advances the same
 * stream position, so callers must call them in the order the fields appear in the data. Colour
 * decoding works in two steps: readColor consumes one of three record layouts picked by version,
 * then buildColor or buildFixedColor turns the words into a CdrColor using lookup tables from
 * PaletteCache. beginBlock records where a block starts and how long it is, and
 * getRemainingBlockBytes measures against that until the next beginBlock. Disposal closes the
 * stream only when the reader was told it owns it.
 */
package com.belvovio.editor.internal.c.a.i.internal.cdrreader;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.DisposableObject;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.types.CdrColor;
import com.belvovio.editor.internal.c.a.i.internal.core.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.memory.MemoryManager;
import com.belvovio.editor.internal.bundled.vendor.imaging.internal.palettes.PaletteCache;
import com.belvovio.editor.internal.bundled.vendor.imaging.internal.model.StreamHolder;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class CdrReader extends DisposableObject {
	private final Stream stream;
	/**
	 * Stays false unless the three-argument constructor sets it; releaseManagedResources reads it
	 * to decide whether to dispose the stream.
	 */
	private boolean ownsStream;
	/**
	 * Stream position captured by beginBlock; remainingFrom measures consumed bytes from here.
	 */
	private long blockStart;
	/**
	 * Zero until beginBlock runs; while zero, getRemainingBlockBytes measures to the end of the
	 * stream instead.
	 */
	private int blockLength;
	/**
	 * Used only by readPooledBuffer to rent the holder that receives copied bytes.
	 */
	private final MemoryManager pool;

	public CdrReader(Stream stream, MemoryManager pool) {
		this.stream = stream;
		this.pool = pool;
	}

	public CdrReader(Stream stream, MemoryManager pool, boolean ownsStream) {
		this(stream, pool);
		this.ownsStream = ownsStream;
	}

	public final Stream getStream() {
		return stream;
	}

	public final int getBlockLength() {
		return blockLength;
	}

	public final byte readByte() {
		return (byte) stream.readByte();
	}

	/**
	 * Assembles bytes least significant first, masking each with 0xff so negative bytes don't
	 * sign-extend into higher bits; bytes 01 02 00 00 give 513.
	 */
	public final int readInt32() {
		byte[] buffer = new byte[4];
		stream.read(buffer, 0, buffer.length);
		return ((buffer[3] & 0xff) << 24) | ((buffer[2] & 0xff) << 16) | ((buffer[1] & 0xff) << 8) | (buffer[0] & 0xff);
	}

	/**
	 * The short cast keeps the sign, so bytes FF FF give -1, and readSizedInt then widens that to
	 * int -1.
	 */
	public final short readInt16() {
		byte[] buffer = new byte[2];
		stream.read(buffer, 0, buffer.length);
		return (short) (((buffer[1] & 0xff) << 8) | (buffer[0] & 0xff));
	}

	public final double readDouble() {
		byte[] buffer = new byte[8];
		stream.read(buffer, 0, buffer.length);
		return ByteConverter2.readDouble(buffer, 0);
	}

	/**
	 * The count is checked against the bytes left before allocating, so a length taken from
	 * corrupt data throws ArgumentException instead of allocating a huge array; a count of zero is
	 * allowed.
	 */
	public final byte[] readBytes(int count) {
		checkCount(count);
		byte[] buffer = new byte[count];
		stream.read(buffer, 0, count);
		return buffer;
	}

	/**
	 * Copies count bytes into a holder rented from pool, after the same check as readBytes; the
	 * caller receives the holder.
	 */
	public final StreamHolder readPooledBuffer(int count) {
		checkCount(count);
		StreamHolder holder = StreamHolder.open(pool, count);
		holder.getStream().readFrom(stream, 0L, count);
		return holder;
	}

	/**
	 * Rejects a negative count or one larger than length minus position.
	 */
	private void checkCount(int count) {
		if (count < 0 || count > stream.getLength() - stream.getPosition()) {
			throw new ArgumentException();
		}
	}

	/**
	 * Passes straight through to the stream with no count check and returns the stream's own
	 * count.
	 */
	public final int readInto(byte[] buffer, int offset, int count) {
		return stream.read(buffer, offset, count);
	}

	public final long readInt64() {
		byte[] buffer = new byte[8];
		stream.read(buffer, 0, buffer.length);
		return ByteConverter2.readInt64(buffer, 0);
	}

	public final long readUInt64() {
		byte[] buffer = new byte[8];
		stream.read(buffer, 0, buffer.length);
		return ByteConverter2.readInt64(buffer, 0);
	}

	/**
	 * Goes through readBytes, so it throws ArgumentException when fewer than three bytes remain;
	 * the result is unsigned, at most 0xFFFFFF, e.g. 10 00 80 gives 0x800010.
	 */
	public final int readInt24() {
		byte[] buffer = readBytes(3);
		return ((buffer[2] & 0xff) << 16) | ((buffer[1] & 0xff) << 8) | (buffer[0] & 0xff);
	}

	/**
	 * Zero throws, 16 reads two bytes sign-extended, and every other value reads four bytes.
	 */
	public final int readSizedInt(int size) {
		int result = 0;
		switch (size) {
			case 0:
				throw new ArgumentException();
			case 16:
				result = readInt16();
				break;
			default:
				result = readInt32();
				break;
		}
		return result;
	}

	public final int readVariantInt(int version) {
		return readSizedInt(version);
	}

	/**
	 * The high half, sign-extended through the short cast, is the integer part; the low half is
	 * divided by 0xffff. Example 0x00018000 gives 1 + 32768/65535 ≈ 1.500008, and 0xFFFF0000 gives
	 * -1.0.
	 */
	public final double readFixed16() {
		int value = readInt32();
		int integer = (short) ((value & 0xffff0000L & 0xffffffffL) >> 16);
		int factor = value & 0xffff;
		return integer + (factor / (double) 0xffff);
	}

	/**
	 * With 16, a two-byte value is divided by 1000, so 2500 gives 2.5; otherwise a four-byte value
	 * is divided by 254000, so 254000 gives 1.0.
	 */
	public final double readCoordinate(int version) {
		double result = 0, multiplier = 0;
		switch (version) {
			case 0:
				throw new ArgumentException();
			case 16:
				multiplier = 1000.0;
				result = readInt16();
				break;
			default:
				multiplier = 254000.0;
				result = readInt32();
				break;
		}
		return result / multiplier;
	}

	/**
	 * A header below 1500 uses the version-sized integer form; from 1500 on an eight-byte double
	 * is read and divided by 254000 whatever the version, e.g. 508000.0 gives 2.0.
	 */
	public final double readScaledCoordinate(int header, int version) {
		if (header < 1500) {
			return readCoordinate(version);
		}
		return readDouble() / 254000.0;
	}

	/**
	 * Returns radians: with 16 the value is in tenths of a degree, so 900 gives π/2; otherwise
	 * millionths of a degree, so 90000000 gives π/2.
	 */
	public final double readAngle(int version) {
		double result = 0, multiplier = 0;
		switch (version) {
			case 0:
				throw new ArgumentException();
			case 16:
				result = readInt16();
				multiplier = 1800.0;
				break;
			default:
				result = readInt32();
				multiplier = 180000000.0;
				break;
		}

		return Math.PI * (result / multiplier);
	}

	public final CdrColor readColor(int version) {
		int w1 = 0, w2 = 0;

		// Version 500 and up: a 16-bit model word, normally a 16-bit second word and four skipped
		// bytes, then the 32-bit value.
		if (version >= 500) {
			w1 = readInt16();

			// From version 0x514 model 1 is renamed 0x19, sending it into buildColor's palette
			// path with whatever second word follows.
			if (w1 == 1) {
				if (version >= 0x514)
					w1 = 0x19;
			}

			// For this model no second word is read and no bytes are skipped, so the 32-bit value
			// comes right after the model word.
			if (w1 == 0x1e) {
				w1 = 0x19;
				w2 = 0x1e; // handled as palette 0x1e in buildColor
			} else {
				w2 = readInt16();
				// Words in this range try the fixed table first; any color it returns, even an
				// empty one for an unmatched word, ends the read with the stream just after w2. An
				// exception, such as a negative index when w1 is below 11, is swallowed and
				// decoding continues with the generic layout.
				if (w2 >= 0x220C && w2 <= 0x260C) {
					try {
						return buildFixedColor(w1, w2);
					} catch (RuntimeException e) {
					}
				}

				// Skips four bytes from the current position before the 32-bit value.
				stream.seek(4L, 1);
			}

			int w45 = readInt32();
			return buildColor(w45, w1, w2);
		} else if (version >= 400) {
			// Versions 400 to 499: the initializers run left to right, so model, low, mid and high
			// are read in that order, then a fifth word supplies the top byte. Bytes 0x11, 0x22,
			// 0x33 and 0x44 pack to 0x44332211; six trailing bytes are then skipped.
			short model = readInt16(), low = readInt16(), mid = readInt16(), high = readInt16();
			int w45 = (((readInt16() & 0xff) << 8 | (high & 0xff)) << 8 | (mid & 0xff)) << 8 | (low & 0xff);
			w1 = model;

			stream.seek(6, 1);
			return buildColor(w45, w1, w2);
		} else {
			// Older versions: a one-byte unsigned model and a 32-bit value, with w2 left at 0.
			w1 = readByte() & 0xff;

			int w45 = readInt32();
			return buildColor(w45, w1, w2);
		}
	}

	/**
	 * c1, the low 16 bits, is a table index; c2, the signed high 16 bits, is a percentage. K
	 * starts at 100 and L at the raw value, which is what survives when a lookup is skipped or the
	 * model isn't recognised.
	 */
	public static CdrColor buildColor(int w45, int w1, int w2) {
		int c1 = w45 & 0xffff;
		int c2 = (short) ((w45 >> 16) & 0xffff);
		int K = 100, C = 0, M = 0, Y = 0;
		int R = 0, G = 0, B = 0;
		int L = w45;

		// Tables in this switch are indexed from 1 and so require c1 > 0, except 26 to 29, which
		// index from 0 and accept c1 == 0; c1 can't be negative after the mask.
		if (w1 == 0x19) {
			switch (w2) {
				case 3: // 1903
					if (c1 > 0 && c1 <= PaletteCache.getPalette1903C().length && c1 <= PaletteCache.getPalette1903M().length && c1 <= PaletteCache.getPalette1903Y().length
							&& c1 <= PaletteCache.getPalette1903K().length) {
						C = PaletteCache.getPalette1903C()[c1 - 1];
						M = PaletteCache.getPalette1903M()[c1 - 1];
						Y = PaletteCache.getPalette1903Y()[c1 - 1];
						K = PaletteCache.getPalette1903K()[c1 - 1];
					}
					break;
				case 8: // 1908
					if (c1 > 0 && c1 <= PaletteCache.getPalette1908C().length && c1 <= PaletteCache.getPalette1908M().length && c1 <= PaletteCache.getPalette1908Y().length
							&& c1 <= PaletteCache.getPalette1908K().length) {
						C = PaletteCache.getPalette1908C()[c1 - 1];
						M = PaletteCache.getPalette1908M()[c1 - 1];
						Y = PaletteCache.getPalette1908Y()[c1 - 1];
						K = PaletteCache.getPalette1908K()[c1 - 1];
					}
					break;
				case 9: // 1909
					if (c1 > 0 && c1 <= PaletteCache.getPalette1909L().length && c1 <= PaletteCache.getPalette1909A().length && c1 <= PaletteCache.getPalette1909B().length) {
						L = PaletteCache.getPalette1909L()[c1 - 1] & 0xff;
						L |= (PaletteCache.getPalette1909A()[c1 - 1] & 0xff) << 8;
						L |= (PaletteCache.getPalette1909B()[c1 - 1] & 0xff) << 16;
					}
					break;
				case 10: // 190A
					if (c1 > 0 && c1 <= PaletteCache.getPalette190AC().length && c1 <= PaletteCache.getPalette190AM().length && c1 <= PaletteCache.getPalette190AY().length
							&& c1 <= PaletteCache.getPalette190AK().length) {
						C = PaletteCache.getPalette190AC()[c1 - 1];
						M = PaletteCache.getPalette190AM()[c1 - 1];
						Y = PaletteCache.getPalette190AY()[c1 - 1];
						K = PaletteCache.getPalette190AK()[c1 - 1];
					}
					break;
				case 11: // 190B
					if (c1 > 0 && c1 <= PaletteCache.getPalette190BC().length && c1 <= PaletteCache.getPalette190BM().length && c1 <= PaletteCache.getPalette190BY().length
							&& c1 <= PaletteCache.getPalette190BK().length) {
						C = PaletteCache.getPalette190BC()[c1 - 1];
						M = PaletteCache.getPalette190BM()[c1 - 1];
						Y = PaletteCache.getPalette190BY()[c1 - 1];
						K = PaletteCache.getPalette190BK()[c1 - 1];
					}
					break;
				case 17:// 1911
					if (c1 > 0 && c1 <= PaletteCache.getPalette1911C().length && c1 <= PaletteCache.getPalette1911M().length && c1 <= PaletteCache.getPalette1911Y().length
							&& c1 <= PaletteCache.getPalette1911K().length) {
						C = PaletteCache.getPalette1911C()[c1 - 1];
						M = PaletteCache.getPalette1911M()[c1 - 1];
						Y = PaletteCache.getPalette1911Y()[c1 - 1];
						K = PaletteCache.getPalette1911K()[c1 - 1];
					}
					break;

				case 18: // 1912
					if (c1 > 0 && c1 <= PaletteCache.getPalette1912C().length && c1 <= PaletteCache.getPalette1912M().length && c1 <= PaletteCache.getPalette1912Y().length
							&& c1 <= PaletteCache.getPalette1912K().length) {
						C = PaletteCache.getPalette1912C()[c1 - 1];
						M = PaletteCache.getPalette1912M()[c1 - 1];
						Y = PaletteCache.getPalette1912Y()[c1 - 1];
						K = PaletteCache.getPalette1912K()[c1 - 1];
					}
					break;
				case 20: // 1914
					if (c1 > 0 && c1 <= PaletteCache.getPalette1914C().length && c1 <= PaletteCache.getPalette1914M().length && c1 <= PaletteCache.getPalette1914Y().length
							&& c1 <= PaletteCache.getPalette1914K().length) {
						C = PaletteCache.getPalette1914C()[c1 - 1];
						M = PaletteCache.getPalette1914M()[c1 - 1];
						Y = PaletteCache.getPalette1914Y()[c1 - 1];
						K = PaletteCache.getPalette1914K()[c1 - 1];
					}
					break;
				case 21: // 1915
					if (c1 > 0 && c1 <= PaletteCache.getPalette1915C().length && c1 <= PaletteCache.getPalette1915M().length && c1 <= PaletteCache.getPalette1915Y().length
							&& c1 <= PaletteCache.getPalette1915K().length) {
						C = PaletteCache.getPalette1915C()[c1 - 1];
						M = PaletteCache.getPalette1915M()[c1 - 1];
						Y = PaletteCache.getPalette1915Y()[c1 - 1];
						K = PaletteCache.getPalette1915K()[c1 - 1];
					}
					break;
				case 22: // 1916
					if (c1 > 0 && c1 <= PaletteCache.getPalette1916C().length && c1 <= PaletteCache.getPalette1916M().length && c1 <= PaletteCache.getPalette1916Y().length
							&& c1 <= PaletteCache.getPalette1916K().length) {
						C = PaletteCache.getPalette1916C()[c1 - 1];
						M = PaletteCache.getPalette1916M()[c1 - 1];
						Y = PaletteCache.getPalette1916Y()[c1 - 1];
						K = PaletteCache.getPalette1916K()[c1 - 1];
					}
					break;
				case 23: // 1917
					if (c1 > 0 && c1 <= PaletteCache.getPalette1917C().length && c1 <= PaletteCache.getPalette1917M().length && c1 <= PaletteCache.getPalette1917Y().length
							&& c1 <= PaletteCache.getPalette1917K().length) {
						C = PaletteCache.getPalette1917C()[c1 - 1];
						M = PaletteCache.getPalette1917M()[c1 - 1];
						Y = PaletteCache.getPalette1917Y()[c1 - 1];
						K = PaletteCache.getPalette1917K()[c1 - 1];
					}
					break;
				case 26: // 191A
					if (c1 < PaletteCache.getPalette191AC().length && c1 < PaletteCache.getPalette191AM().length && c1 < PaletteCache.getPalette191AY().length && c1 < PaletteCache.getPalette191AK().length) {
						C = PaletteCache.getPalette191AC()[c1];
						M = PaletteCache.getPalette191AM()[c1];
						Y = PaletteCache.getPalette191AY()[c1];
						K = PaletteCache.getPalette191AK()[c1];
					}
					break;
				case 27: // 191B
					if (c1 < PaletteCache.getPalette191BC().length && c1 < PaletteCache.getPalette191BM().length && c1 < PaletteCache.getPalette191BY().length
							&& c1 < PaletteCache.getPalette191BK().length) {
						C = PaletteCache.getPalette191BC()[c1];
						M = PaletteCache.getPalette191BM()[c1];
						Y = PaletteCache.getPalette191BY()[c1];
						K = PaletteCache.getPalette191BK()[c1];
					}
					break;
				case 28: // 191C
					if (c1 < PaletteCache.getPalette191CC().length && c1 < PaletteCache.getPalette191CM().length && c1 < PaletteCache.getPalette191CY().length
							&& c1 < PaletteCache.getPalette191CK().length) {
						C = PaletteCache.getPalette191CC()[c1];
						M = PaletteCache.getPalette191CM()[c1];
						Y = PaletteCache.getPalette191CY()[c1];
						K = PaletteCache.getPalette191CK()[c1];
					}
					break;
				case 29: // 191D
					if (c1 < PaletteCache.getPalette191DC().length && c1 < PaletteCache.getPalette191DM().length && c1 < PaletteCache.getPalette191DY().length
							&& c1 < PaletteCache.getPalette191DK().length) {
						C = PaletteCache.getPalette191DC()[c1];
						M = PaletteCache.getPalette191DM()[c1];
						Y = PaletteCache.getPalette191DY()[c1];
						K = PaletteCache.getPalette191DK()[c1];
					}
					break;
				case 30: // 191E (code set by readColor for model 0x1e)
					if (c1 > 0 && c1 <= PaletteCache.getPalette191ER().length && c1 <= PaletteCache.getPalette191EG().length && c1 <= PaletteCache.getPalette191EB().length) {
						R = PaletteCache.getPalette191ER()[c1 - 1];
						G = PaletteCache.getPalette191EG()[c1 - 1];
						B = PaletteCache.getPalette191EB()[c1 - 1];
					}
					break;
				case 31: // 191F
					if (c1 > 0 && c1 <= PaletteCache.getPalette191FR().length && c1 <= PaletteCache.getPalette191FG().length && c1 <= PaletteCache.getPalette191FB().length) {
						R = PaletteCache.getPalette191FR()[c1 - 1];
						G = PaletteCache.getPalette191FG()[c1 - 1];
						B = PaletteCache.getPalette191FB()[c1 - 1];
					}
					break;
				case 32: // 1920
					if (c1 > 0 && c1 <= PaletteCache.getPalette1920R().length && c1 <= PaletteCache.getPalette1920G().length && c1 <= PaletteCache.getPalette1920B().length) {
						R = PaletteCache.getPalette1920R()[c1 - 1] & 0xff;
						G = PaletteCache.getPalette1920G()[c1 - 1] & 0xff;
						B = PaletteCache.getPalette1920B()[c1 - 1] & 0xff;
					}
					break;
				case 35: // 1923
					if (c1 > 0 && c1 <= PaletteCache.getPalette1923C().length && c1 <= PaletteCache.getPalette1923M().length && c1 <= PaletteCache.getPalette1923Y().length
							&& c1 <= PaletteCache.getPalette1923K().length) {
						C = PaletteCache.getPalette1923C()[c1 - 1];
						M = PaletteCache.getPalette1923M()[c1 - 1];
						Y = PaletteCache.getPalette1923Y()[c1 - 1];
						K = PaletteCache.getPalette1923K()[c1 - 1];
					}
					break;
				case 36: // 1924
					if (c1 > 0 && c1 <= PaletteCache.getPalette1924C().length && c1 <= PaletteCache.getPalette1924M().length && c1 <= PaletteCache.getPalette1924Y().length
							&& c1 <= PaletteCache.getPalette1924K().length) {
						C = PaletteCache.getPalette1924C()[c1 - 1];
						M = PaletteCache.getPalette1924M()[c1 - 1];
						Y = PaletteCache.getPalette1924Y()[c1 - 1];
						K = PaletteCache.getPalette1924K()[c1 - 1];
					}
					break;
				case 37: // 1925
					if (c1 > 0 && c1 <= PaletteCache.getPalette1925C().length && c1 <= PaletteCache.getPalette1925M().length && c1 <= PaletteCache.getPalette1925Y().length
							&& c1 <= PaletteCache.getPalette1925K().length) {
						C = PaletteCache.getPalette1925C()[c1 - 1];
						M = PaletteCache.getPalette1925M()[c1 - 1];
						Y = PaletteCache.getPalette1925Y()[c1 - 1];
						K = PaletteCache.getPalette1925K()[c1 - 1];
					}
					break;

			}

			// CMYK tables become model 2: each component is scaled by c2/100 and packed C in the
			// low byte up to K in the top byte. Example C=50, c2=50 gives 25. When the index
			// missed, K stays 100 and so ends up equal to c2.
			switch (w2) {
				case 3:
				case 8:
				case 10:
				case 11:
				case 17:
				case 18:
				case 20:
				case 21:
				case 22:
				case 23:
				case 26:
				case 27:
				case 28:
				case 29:
				case 35:
				case 36:
				case 37:
					w1 = 2;
					C = (c2 * (C & 0xff) / 100);
					M = (c2 * (M & 0xff) / 100);
					Y = (c2 * (Y & 0xff) / 100);
					K = (c2 * (K & 0xff) / 100);
					L = (C & 0xff) << 0;
					L |= (M & 0xff) << 8;
					L |= (Y & 0xff) << 16;
					L |= (K & 0xff) << 24;
					break;

				// The packed L, A, B bytes from case 9 keep their values and only the model
				// becomes 0x12; after a missed index L is still the raw value.
				case 9:
					w1 = 0x12;
					break;

				// RGB entries become model 5, blended toward 255 by (100 - c2) percent: R=0 with
				// c2=60 gives (255*40)/100 = 102, and c2=100 keeps the table colour.
				case 30:
				case 31:
				case 32:
					w1 = 5;
					L = ((c2 * (R & 0xff) + 255 * (100 - c2)) / 100) & 0xff;
					L |= ((c2 * (G & 0xff) + 255 * (100 - c2)) / 100 & 0xff) << 8;
					L |= ((c2 * (B & 0xff) + 255 * (100 - c2)) / 100 & 0xff) << 16;
					break;
			}
		} else if (w1 == 0x0e) {
			switch (w2) {
				case 12: // 0E0C
					if (c1 > 0 && c1 <= PaletteCache.getPalette0E0CL().length && c1 <= PaletteCache.getPalette0E0CA().length && c1 <= PaletteCache.getPalette0E0CB().length) {
						L = PaletteCache.getPalette0E0CL()[c1 - 1] & 0xff;
						L |= (PaletteCache.getPalette0E0CA()[c1 - 1] & 0xff) << 8;
						L |= (PaletteCache.getPalette0E0CB()[c1 - 1] & 0xff) << 16;
					}
					break;

				case 24: // 0E18
					if (c1 > 0 && c1 <= PaletteCache.getPalette0E18L().length && c1 <= PaletteCache.getPalette0E18A().length && c1 <= PaletteCache.getPalette0E18B().length) {
						L = PaletteCache.getPalette0E18L()[c1 - 1] & 0xff;
						L |= (PaletteCache.getPalette0E18A()[c1 - 1] & 0xff) << 8;
						L |= (PaletteCache.getPalette0E18B()[c1 - 1] & 0xff) << 16;
					}
					break;
				case 33: // 0E21
					if (c1 > 0 && c1 <= PaletteCache.getPalette0E21L().length && c1 <= PaletteCache.getPalette0E21A().length && c1 <= PaletteCache.getPalette0E21B().length) {
						L = PaletteCache.getPalette0E21L()[c1 - 1] & 0xff;
						L |= (PaletteCache.getPalette0E21A()[c1 - 1] & 0xff) << 8;
						L |= (PaletteCache.getPalette0E21B()[c1 - 1] & 0xff) << 16;
					}
					break;
				case 34: // 0E22
					if (c1 > 0 && c1 <= PaletteCache.getPalette0E22L().length && c1 <= PaletteCache.getPalette0E22A().length && c1 <= PaletteCache.getPalette0E22B().length) {
						L = PaletteCache.getPalette0E22L()[c1 - 1] & 0xff;
						L |= (PaletteCache.getPalette0E22A()[c1 - 1] & 0xff) << 8;
						L |= (PaletteCache.getPalette0E22B()[c1 - 1] & 0xff) << 16;
					}
					break;
			}

			switch (w2) {
				case 12:
				case 24:
				case 33:
				case 34:
					w1 = 0x12;
					break;
			}
		}

		// Any other model or second word reaches here with w1 and the raw value unchanged.
		CdrColor result = new CdrColor();
		result.setColorModel(w1);
		result.setColorValue(L);
		return result;
	}

	/**
	 * Each entry is three bytes, starting at (value16 - 11) * 3, so value16 = 12 reads bytes 3 to
	 * 5. They are packed with full alpha in the top byte, B in bits 16 to 23 and R lowest, under
	 * model 0xff; unmatched words or an index past the table give an empty CdrColor.
	 */
	public static CdrColor buildFixedColor(int value16, int value17) {
		if ((value17 == 0x220C || value17 == 0x240C || value17 == 0x260C)) {
			int index = (value16 - 11) * 3;
			byte[] tuple = PaletteCache.getPalette240C();
			if (tuple.length > index) {
				byte R = tuple[index];
				byte G = tuple[index + 1];
				byte B = tuple[index + 2];
				int cv = 0xff << 24; // alpha
				cv |= (B & 0xff) << 16;
				cv |= (G & 0xff) << 8;
				cv |= R & 0xff;
				CdrColor result = new CdrColor();
				result.setColorModel(0xff);
				result.setColorValue(cv);
				return result;
			}
		}

		return new CdrColor();
	}

	/**
	 * With a block recorded, returns what is left of it; otherwise what is left of the stream.
	 */
	public final long getRemainingBlockBytes() {
		if (blockLength > 0) {
			return remainingFrom(blockStart, blockLength);
		} else {
			return stream.getLength() - stream.getPosition();
		}
	}

	/**
	 * p is the number of bytes consumed since position; e.g. position 100, length 50 and stream at
	 * 130 leave 20, and once p passes length the result is 0.
	 */
	public final long remainingFrom(long position, int length) {
		long p = stream.getPosition() - position;
		if (p > length) {
			return 0; // bounds problem
		}
		return (long) (length - p);
	}

	/**
	 * Must be called with the stream at the block's first byte. The length is clamped to the bytes
	 * left, so a declared 1000 with 600 remaining records 600; a zero length makes
	 * getRemainingBlockBytes fall back to the stream end.
	 */
	public final void beginBlock(int value14) {
		blockLength = MathUtils.min(value14, (int) (stream.getLength() - stream.getPosition()));
		blockStart = stream.getPosition();
	}

	/**
	 * True once at most one byte remains: with length 10, position 9 already counts as the end.
	 */
	public final boolean isEndOfStream() {
		return (stream.getPosition() >= (stream.getLength() - 1));
	}

	@Override
	protected void releaseManagedResources() {
		if (ownsStream) {
			stream.dispose();
		}
	}
}
