/*
 * Prepares the palette-dependent parts of a new PSD image: its resource block list and its color
 * table. collectLayers copies the given blocks and appends a transparent-index record for an
 * RgbBytePalette with a transparent entry. buildColorTable turns any palette into a 768-byte
 * planar RGB table, or reuses a fitting existing one.
 */
package com.belvovio.editor.internal.shared.libs.imaging.internal.creators;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.shared.libs.imaging.internal.lang.TypeExtension;
import com.belvovio.editor.internal.shared.libs.imaging.internal.pixels.PixelPalette;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.RgbBytePalette;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.ResourceBlock;
import com.belvovio.editor.internal.metafile.records2.ShortRecord;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public final class PsdHelper {

	/**
	 * 256 entries times three bytes for red, green and blue.
	 */
	static final int PALETTE_BYTES = 768;
	static final int PALETTE_ENTRIES = 256;

	public static List<ResourceBlock> collectLayers(ResourceBlock[] existingResources, IColorPalette palette, int version) {

		List<ResourceBlock> resourceBlocks = new List<ResourceBlock>();

		// Existing ShortRecord blocks are dropped, so the record appended below is the only one. A
		// null array yields an empty list.
		if (existingResources != null)
			for (ResourceBlock resourceBlock : existingResources)
				if (!TypeExtension.isInstanceOf(resourceBlock, ShortRecord.class))
					resourceBlocks.addItem(resourceBlock);

		PixelPalette pal = TypeExtension.as(palette, RgbBytePalette.class);
		if (pal != null && pal.hasTransparent())
			if (version < 6)
				throw new ArgumentException("To support transparency for indexed images at least psd 6.0 version is required.",
						"version");
			else {
				ShortRecord transIndex = new ShortRecord();
				transIndex.setValue(pal.getTransparentIndex());
				resourceBlocks.addItem(transIndex);
			}

		return resourceBlocks;
	} // End of method

	public static PixelPalette buildColorTable(IColorPalette palette) {

		boolean isCompact = false;
		byte[] resultColorTable;
		PixelPalette colorsPalette = TypeExtension.as(palette, RgbBytePalette.class);

		// A null palette becomes one black entry of three zero bytes and is not compact.
		if (palette == null)
			resultColorTable = new byte[] { 0, 0, 0 };
		else {
			// An RgbBytePalette's bytes are reused only when they exist and are either exactly 768
			// long or a shorter compact palette. Every other palette is rebuilt from its ARGB
			// entries.
			if (colorsPalette == null || colorsPalette.getRgbBytes() == null ||
					(colorsPalette.getLength() != PALETTE_BYTES &&
					!(colorsPalette.isCompactPalette() && colorsPalette.getLength() < PALETTE_BYTES)))
			{

				resultColorTable = new byte[PALETTE_BYTES];

				byte red = 0, green = 0, blue = 0;
				int entry = 0;
				// The table is planar, with reds at 0..255, greens at 256..511 and blues at
				// 512..767. For entry 1 with ARGB 0xFF102030, 0x10 goes to index 1, 0x20 to 257
				// and 0x30 to 513. Alpha is dropped and unused entries stay zero.
				int blueShift = PALETTE_ENTRIES * 2, greenShift = PALETTE_ENTRIES;

				for (int c : palette.getArgb32Entries()) {
					red = (byte)((c >> 16) & 0xff);
					green = (byte)((c >> 8) & 0xff);
					blue = (byte)(c & 0xff);

					resultColorTable[entry] = red;
					resultColorTable[entry + greenShift] = green;
					resultColorTable[entry + blueShift] = blue;

					entry++;
				}
			} else
				resultColorTable = colorsPalette.getRgbBytes();

			isCompact = palette.isCompactPalette();
		}

		PixelPalette psdColorTable;

		// A transparent index carries over only from an RgbBytePalette source.
		if (colorsPalette != null && colorsPalette.hasTransparent()) {
			psdColorTable =
					new RgbBytePalette(resultColorTable, colorsPalette.getTransparentIndex(), isCompact);
		} else {
			psdColorTable = new RgbBytePalette(resultColorTable, isCompact);
		}

		return psdColorTable;
	} // end of method

	private PsdHelper() {}
	// End of class
}
