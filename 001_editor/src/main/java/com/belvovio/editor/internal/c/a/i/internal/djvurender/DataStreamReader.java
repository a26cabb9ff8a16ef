/*
 * Reads binary data from a stream, adding 24-bit, byte-swapped and string reads on top of
 * BinaryReader2. The constructor makes sure the base stream is an OffsetStream. Sub-readers are
 * built in two ways: readSubStream and readSubStreamAt copy bytes into a MemoryStream, while
 * cloneStream and copyAt wrap the same base stream. readSubStreamAt relies on that OffsetStream
 * base and locks its sync root while it seeks, reads and restores the position.
 */
package com.belvovio.editor.internal.c.a.i.internal.djvurender;

import com.belvovio.editor.internal.bytestreams.ByteArrayStream;
import com.belvovio.editor.internal.c.a.i.internal.conversion.ShortConverter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.i.internal.streams2.OffsetStream;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class DataStreamReader extends BinaryReader2 implements IDisposable {
	public DataStreamReader(final Stream stream) {
		super(toSyncStream(stream));
	}

	/**
	 * Wraps the stream in an OffsetStream unless it already is one, so a reader built on another
	 * reader's base stream gets no second wrapper.
	 */
	private static Stream toSyncStream(final Stream stream) {
		return !TypeHelper.isOfType(stream, OffsetStream.class)
			? new OffsetStream(stream)
			: stream;
	}

	public long getPosition5() {
		return getBaseStream().getPosition();
	}

	/**
	 * Only seeks when the target differs from the current position.
	 */
	public void setPosition5(long value) {
		if (getPosition5() != value) {
			getBaseStream().setPosition(value);
		}
	}

	/**
	 * Consumes ln bytes from this reader and returns a reader over an in-memory copy of them, so
	 * reads on the sub-reader do not move this stream.
	 */
	public DataStreamReader readSubStream(final int ln) {
		final MemoryStream t = new MemoryStream(readBytes(ln));
		return new DataStreamReader(new com.belvovio.editor.internal.c.a.i.internal.djvustreams.WrappedStream(t));
	}

	public DataStreamReader cloneStream() {
		return new DataStreamReader(new com.belvovio.editor.internal.c.a.i.internal.djvustreams.WrappedStream(getBaseStream()));
	}

	/**
	 * Reads bytes until a zero byte, which is consumed but not returned, and turns each byte into
	 * one char: bytes 0x41 0x42 0x00 give "AB".
	 */
	public String readString() {
		final TextBuilder2 sb = new TextBuilder2();
		while (true) {
			final byte b = readSByte();
			if (b == 0) {
				return sb.toString();
			} else {
				sb.append((char) b);
			}
		}
	}

	/**
	 * Big-endian 24-bit value with the first byte most significant, so bytes 01 02 03 give
	 * 0x010203 (66051); the & 255 masks keep each byte unsigned.
	 */
	public long readUInt24() {
		return ((long) ((long) readByte() & 255L)) << 16 | ((long) ((long) readByte() & 255L)) << 8
				| (long) ((long) readByte() & 255L);
	}

	public int readInt24() {
		return (int) (readByte() & 255) << 16 | (int) (readByte() & 255) << 8
				| (int) (readByte() & 255);
	}

	/**
	 * Little-endian counterpart: bytes 01 02 03 give 0x030201, because the third byte read is
	 * shifted into the top position.
	 */
	public long readUInt24LE() {
		final byte b1 = (byte) readByte();
		final byte b2 = (byte) readByte();
		final byte b3 = (byte) readByte();
		return ((long) ((long) b3 & 255L)) << 16 | ((long) ((long) b2 & 255L)) << 8
				| (long) ((long) b1 & 255L);
	}

	public int readInt24LE() {
		final byte b1 = (byte) readByte();
		final byte b2 = (byte) readByte();
		final byte b3 = (byte) readByte();
		return (int) (b3 & 255) << 16 | (int) (b2 & 255) << 8 | (int) (b1 & 255);
	}

	/**
	 * Swaps the two bytes of the value readShort returns, e.g. 0x1234 becomes 0x3412; the >>> 8
	 * result is masked so sign bits don't leak in.
	 */
	public short readInt16BE() {
		final short b = (short) readShort();
		return (short) (((b >>> 8) & 255) | ((b & 255) << 8));
	}

	/**
	 * Reverses all four bytes of readInt's value, e.g. 0x11223344 becomes 0x44332211, with each
	 * byte masked with 255 before it is shifted.
	 */
	public int readInt32BE() {
		final int b = readInt();
		return ((b >> 24) & 255) | ((((b >> 16) & 255)) << 8)
				| ((((b >> 8) & 255)) << 16) | ((b & 255) << 24);
	}

	public long readInt64() {
		return readLong();
	}

	/**
	 * The & 65535 keeps the result in 0..65535.
	 */
	public int readUInt16() {
		return (int) (ShortConverter.convert((short) readUnsignedShort()) & 65535);
	}

	public long readUInt32() {
		return readUnsignedInt();
	}

	public long readUInt64() {
		return readUnsignedLong();
	}

	public String readStringUtf8(final int ln) {
		final byte[] bs = readBytes(ln);
		return TextEncodings.utf8().getString(bs, 0, bs.length);
	}

	public String readStringAscii(final int ln) {
		final byte[] bs = readBytes(ln);
		return TextEncodings.ascii().getString(bs, 0, bs.length);
	}

	/**
	 * Reads 4096-byte blocks until the first block shorter than 4096, then decodes everything
	 * collected as UTF-8; with 5000 bytes left it reads 4096 and then 904.
	 */
	public String readRemainingString() {
		ByteArrayStream ms = new ByteArrayStream(4096);
		byte[] buffer;
		do {
			buffer = readBytes(4096);
			ms.write(buffer);
		} while (buffer.length == 4096);

		buffer = ms.toArray();
		return TextEncodings.utf8().getString(buffer, 0, buffer.length);
	}

	/**
	 * Returns a reader on the same base stream positioned at pos; that base is already an
	 * OffsetStream, so the new reader adds no wrapper.
	 */
	public DataStreamReader copyAt(final long pos) {
		DataStreamReader res = new DataStreamReader(getBaseStream());
		res.setPosition5(pos);
		return res;
	}

	/**
	 * Reads length bytes at position and then puts this reader back where it was. The lock on the
	 * OffsetStream's sync root keeps this seek-read-restore sequence from interleaving with other
	 * code that locks the same root. The cast relies on the constructor having wrapped any base
	 * that was not an OffsetStream.
	 */
	public DataStreamReader readSubStreamAt(final long position, final int length) {
		synchronized (((OffsetStream) getBaseStream()).getSyncRoot()) {
			final long oldPos = getPosition5();
			setPosition5(position);
			final MemoryStream stream = new MemoryStream(readBytes(length));
			setPosition5(oldPos);
			return new DataStreamReader(stream);
		}
	}

	@Override
	public void dispose(boolean disposing){
	    super.dispose(disposing);
    }
}
