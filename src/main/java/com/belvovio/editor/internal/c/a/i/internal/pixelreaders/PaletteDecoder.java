/*
 * Maps two-byte palette indices, read in the byte order chosen at construction, to output pixels
 * taken from the first entry of each palette row. With longOutput it writes 64-bit pixels by
 * widening each byte of that entry to 16 bits. Otherwise it writes int pixels and can replace the
 * entry's top byte with an alpha byte from the stream. All fields are final, so no state carries
 * between calls.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelreaders;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteSource;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class PaletteDecoder extends BitmapRowConverter {
    private final int[][] palette;
    private final boolean littleEndian;
    /**
     * Selects long[] output instead of int[]; it is set from the bitness argument.
     */
    private final boolean longOutput;


    public PaletteDecoder(int bitsPerPixel, int width, int stride, int[][] palette,  Rectangle region, int byteOrder, boolean bitness) {
        super(bitsPerPixel, width, stride, region.Clone());

        this.palette = palette;
        // 18761 == 0x4949 ("II"), Intel (little-endian) byte order
        this.littleEndian = byteOrder == 18761;
        this.longOutput = bitness;
    }


    @Override
    protected void emitPixels( Object dstPixels,  int[] offset,  ByteSource streamSnapshot, int streamOffset, int numPixelsToCopy, int count) {
        final int[][] palette = this.palette;
        final boolean littleEndian = this.littleEndian;

		if (longOutput) {
			long[] data = TypeHelper.cast(dstPixels, long[].class);
			for (int i = 0; i < count; i++) {
				int index;
				if (littleEndian) {
					// The index comes from the first two bytes of the pixel, low byte first; the
					// else branch reads the high byte first. Either way the index is 0 to 65535,
					// so the palette needs that many rows to cover any stream value.
					index = (((int) streamSnapshot.getByte(streamOffset) & 0xFF)
							| (((int) streamSnapshot.getByte(streamOffset + 1) & 0xFF) << 8)) & 0xFFFF;
				}
				else {
					index = ((((int) streamSnapshot.getByte(streamOffset) & 0xFF) << 8)
							| ((int) streamSnapshot.getByte(streamOffset + 1) & 0xFF)) & 0xFFFF;
				}

				// Only element 0 of the palette row is used.
				int[] argb = palette[index];
				// These are the four bytes of the entry, from top to bottom, and the top byte
				// lands in bits 48 to 63. Duplicating each byte turns 0xAB into 0xABAB and 0xFF
				// into 0xFFFF.
				final int b1 = ((int) argb[0] >> 24) & 0xFF;
				final int r2 = ((int) argb[0] >> 16) & 0xFF;
				final int g2 = ((int) argb[0] >> 8) & 0xFF;
				final int b2 = (int) argb[0] & 0xFF;

				// widen each 8-bit channel to 16 bits
				data[offset[0]++] = ((long) (b1 << 8 | b1) << 48)
						| ((long) (r2 << 8 | r2) << 32)
						| ((long) (g2 << 8 | g2) << 16)
						| ((b2 << 8 | b2));

				// Advances two bytes per pixel, whatever bitsPerPixel is.
				streamOffset += 2;
			}
		}
		else {
			int[] data = TypeHelper.cast(dstPixels, int[].class);

			// Example: 24 bits per pixel gives 3 bytes, so hasAlpha is true and the alpha byte
			// sits at streamOffset + 2.
			int bytesPerPixel = getBitsPerPixel() / 8;
			boolean hasAlpha = bytesPerPixel > 2;

			for (int i = 0; i < count; i++) {
				int index;
				if (littleEndian) {
					index = (((int) streamSnapshot.getByte(streamOffset) & 0xFF)
							| (((int) streamSnapshot.getByte(streamOffset + 1) & 0xFF) << 8)) & 0xFFFF;
				}
				else {
					index = ((((int) streamSnapshot.getByte(streamOffset) & 0xFF) << 8)
							| ((int) streamSnapshot.getByte(streamOffset + 1) & 0xFF)) & 0xFFFF;
				}

				int argb = palette[index][0];

				if (hasAlpha) {
					byte a = streamSnapshot.getByte(streamOffset + (bytesPerPixel - 1));
					// An alpha of 255 keeps the palette entry's own top byte; any lower value
					// replaces it.
					if (((int) a & 0xFF) < 255) {
						argb = ((int) a & 0xFF) << 24
								| (((int) argb >> 16) & 0xFF) << 16
								| (((int) argb >> 8) & 0xFF) << 8
								| ((int) argb & 0xFF);
					}
				}

				data[offset[0]++] = argb;

				// Steps by the full pixel size, which skips the alpha byte and any other bytes
				// after the index.
				streamOffset += bytesPerPixel;
			}
		}
    }
}
