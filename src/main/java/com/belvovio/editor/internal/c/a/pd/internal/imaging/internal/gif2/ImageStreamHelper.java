/*
 * Reads and writes color palettes as packed three-byte red, green, blue entries. It also moves
 * data as length-prefixed sub-blocks of at most 255 bytes, closed by a zero byte. The Section2
 * overloads unwrap the base stream and pass it to the Stream2 versions. Reads throw
 * ImageLoadException when the stream holds fewer bytes than needed.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gif2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arrays.ArrayFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PaletteSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageLoadException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.IndexedPalette;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Section2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.io.streams.Stream2;

public class ImageStreamHelper {

	private static final int BYTES_PER_ENTRY = 3;

	/**
	 * palSize counts entries, so 4 entries read 12 bytes. If the read returns fewer bytes than
	 * that, loading fails.
	 */
	public static PaletteSource readPalette(Section2 stream, int palSize) {
		if (stream == null)
			throw new ArgumentNullException("stream");
		if (palSize <= 0)
			throw new NotSupportedException("palSize");

		// Get and process the data
		int paletteSize = BYTES_PER_ENTRY * palSize;
		int[] colors = ArrayFactory.createIntArray(palSize);
		byte[] buffer = new byte[paletteSize];

		if (paletteSize != stream.readInto(buffer))
			throw new ImageLoadException("Cannot load palette. Not enough bytes to read from the stream.");

		for (int i = 0; i < palSize; i++) {
			// The & 0xff mask turns each signed byte into a value from 0 to 255.
			int r = buffer[BYTES_PER_ENTRY * i] & 0xff;
			int g = buffer[BYTES_PER_ENTRY * i + 1] & 0xff;
			int b = buffer[BYTES_PER_ENTRY * i + 2] & 0xff;
			colors[i] = Color2.fromArgb(r, g, b).toArgb();
		}

		return new IndexedPalette(colors);
	}

	public static void writePalette(Section2 stream, PaletteSource palette) {
		if (stream == null)
			throw new ArgumentNullException("stream");
		if (palette == null)
			throw new ArgumentNullException("palette");

		// Write the palette
		int[] colors = palette.getIndices();
		// Only the low 24 bits of each ARGB value are written, three bytes per entry, so alpha is
		// dropped.
		byte[] buffer = new byte[BYTES_PER_ENTRY * colors.length];
		int j = 0;
		for (int i = 0; i < colors.length; i++) {
			int colorArgb = colors[i];
			byte red = (byte) ((colorArgb >> 16) & 0xFF);
			byte green = (byte) ((colorArgb >> 8) & 0xFF);
			byte blue = (byte) (colorArgb & 0xFF);

			buffer[j++] = red;
			buffer[j++] = green;
			buffer[j++] = blue;
		}

		stream.writeBytes(buffer);
	}

	public static byte[] readBytes(Section2 streamContainer, int length) {
		if (streamContainer == null)
			throw new ArgumentNullException("streamContainer");

		byte[] buffer = new byte[length];
		if (streamContainer.readInto(buffer) != length)
			throw new ImageLoadException("Cannot load data. There is not enough bytes to read from stream.");

		return buffer;
	}

	public static void writeBlocks(byte[] data, Section2 streamContainer) {
		writeBlockData(data, streamContainer.getBaseStream());
	}

	/**
	 * Example: 600 bytes become blocks of 255, 255 and 90, each led by its length byte, then the 0
	 * terminator. Null or empty data writes only the terminator.
	 */
	public static void writeBlockData(byte[] data, Stream2 stream) {
		if (data != null) {
			for (int i = 0; i < data.length;) {
				// Get the size of current block
				int size = ExtendedMath.min(255, data.length - i);
				stream.writeByte((byte) size);

				stream.write(data, i, size);
				i += size;

			}
		}
		// Terminate the block
		stream.writeByte((byte) 0);
	}

	public static byte[] readBlocks(Section2 streamContainer) {
		return readBlockData(streamContainer.getBaseStream());
	}

	/**
	 * Makes two passes over a seekable stream. The first sums the block lengths by skipping each
	 * block. The second returns to the saved position and copies the blocks into one array.
	 * Afterwards the stream is positioned just past the terminator.
	 */
	public static byte[] readBlockData(Stream2 stream) {
		// Save current position
		final long pos = stream.getPosition();

		// Count the size
		int blocks = stream.readByte();
		int size = 0;

		while (blocks != 0) {
			size += blocks;

			// Skip current block (origin 1: relative to the current position)
			stream.seek(blocks, 1);

			// Read the next one
			blocks = stream.readByte();
			// Check the end
			if (blocks == -1) {
				return new byte[] { 0 };
			}
		}

		// Create empty buffer
		byte[] buffer = new byte[size];
		// Go back to the saved position (origin 0: from the beginning)
		stream.seek(pos, 0);

		// Read data into buffer
		for (int i = 0; i < size;) {
			// Each length byte is read a second time here, just before its block's data.
			int count = stream.readByte();
			if (stream.read(buffer, i, count) != count)
				throw new ImageLoadException("Cannot load application data. There is not enough bytes to read from stream.");

			i += count;
		}

		// Terminate the block
		stream.readByte();

		return buffer;
	}

}
