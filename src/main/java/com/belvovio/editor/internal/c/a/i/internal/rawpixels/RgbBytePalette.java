package com.belvovio.editor.internal.c.a.i.internal.rawpixels;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ArgbColorUtils;
import com.belvovio.editor.internal.c.a.i.internal.pixels.IRawPalette;
import com.belvovio.editor.internal.c.a.i.internal.pixels.PaletteMapper;

/**
 * Entries are stored planar: all reds, then all greens, then all blues. Two colors take six bytes,
 * R0 R1 G0 G1 B0 B1. Alpha is not stored.
 */
public class RgbBytePalette implements IRawPalette {

	/**
	 * The entry count is length / 3; bytes left over when the length is not a multiple of 3 are
	 * ignored.
	 */
	private final byte[] rgbEntries;

	private short transparentIndex;

	private boolean hasTransparent;

	private final PaletteMapper colorMatcher;

	private final boolean compact;

	/**
	 * Initializes a new instance of the RgbBytePalette class.
	 * @param colorPalette The color palette.
	 */
	public RgbBytePalette(IColorPalette colorPalette) {
		if (colorPalette == null)
			throw new ArgumentNullException("colorPalette");

		int[] colorPaletteArgb32Entries = colorPalette.getArgb32Entries();
		this.rgbEntries = packRgbBytes(colorPaletteArgb32Entries);
		IRawPalette rawPalette = colorPalette instanceof IRawPalette ? (IRawPalette) colorPalette : null;
		if (rawPalette != null && rawPalette.hasTransparent()) {
			// An index taken from a raw palette is used as is, without the isValidIndex check.
			this.transparentIndex = rawPalette.getTransparentIndex();
			this.hasTransparent = true;
		}

		// The matcher is built from the original ARGB values, alpha included.
		this.colorMatcher = new PaletteMapper(colorPaletteArgb32Entries);
		this.compact = colorPalette.isCompactPalette();
	}

	/**
	 * Initializes a new instance of the RgbBytePalette class.
	 * @param colorPalette The color palette.
	 * @param transparentIndex The transparent index.
	 */
	public RgbBytePalette(IColorPalette colorPalette, short transparentIndex) {
		this(colorPalette);
		// An out-of-range index is ignored without error, and any transparency copied from a raw
		// palette stays.
		if (isValidIndex(transparentIndex, this.rgbEntries)) {
			this.transparentIndex = transparentIndex;
			this.hasTransparent = true;
		}
	}

	/**
	 * Initializes a new instance of the RgbBytePalette class.
	 * @param rawEntriesData The RGB palette color entries.
	 * @param compactPalette True if this is a compact (indexed) color palette;
	 */
	public RgbBytePalette(byte[] rawEntriesData, boolean compactPalette) {
		if (rawEntriesData == null)
			throw new ArgumentNullException("rawEntriesData");

		// The array is stored, not copied, so writes by the caller or through getRawEntries change
		// this palette.
		this.rgbEntries = rawEntriesData;
		// rgbEntries must be assigned first, because getArgb32Entries reads it.
		this.colorMatcher = new PaletteMapper(this.getArgb32Entries());
		this.compact = compactPalette;
	}

	/**
	 * Initializes a new instance of the RgbBytePalette class.
	 * @param rawEntriesData The RGB palette color entries.
	 */
	public RgbBytePalette(byte[] rawEntriesData) {
		this(rawEntriesData, false);
	}

	/**
	 * Initializes a new instance of the RgbBytePalette class.
	 * @param rawEntriesData The RGB palette color entries.
	 * @param transparentIndex The transparent index.
	 * @param compactPalette True if this is a compact (indexed) color palette;
	 */
	public RgbBytePalette(byte[] rawEntriesData, short transparentIndex, boolean compactPalette) {
		this(rawEntriesData, compactPalette);
		if (isValidIndex(transparentIndex, this.rgbEntries)) {
			this.transparentIndex = transparentIndex;
			this.hasTransparent = true;
		}
	}

	/**
	 * Initializes a new instance of the RgbBytePalette class.
	 * @param rawEntriesData The RGB palette color entries.
	 * @param transparentIndex The transparent index.
	 */
	public RgbBytePalette(byte[] rawEntriesData, short transparentIndex) {
		this(rawEntriesData, transparentIndex, false);
	}

	/**
	 * Initializes a new instance of the RgbBytePalette class.
	 * @param colorPaletteArgb32Entries The 32-bit ARGB colors palette.
	 * @param compactPalette True if this is a compact (indexed) color palette;
	 */
	public RgbBytePalette(int[] colorPaletteArgb32Entries, boolean compactPalette) {
		if (colorPaletteArgb32Entries == null)
			throw new ArgumentNullException("colorPaletteArgb32Entries");

		this.rgbEntries = packRgbBytes(colorPaletteArgb32Entries);
		this.colorMatcher = new PaletteMapper(colorPaletteArgb32Entries);
		this.compact = compactPalette;
	}

	/**
	 * Initializes a new instance of the RgbBytePalette class.
	 * @param colorPalette The color palette.
	 * @param compactPalette True if this is a compact (indexed) color palette;
	 */
	public RgbBytePalette(Color[] colorPalette, boolean compactPalette) {
		this(ArgbColorUtils.toArgbArray(colorPalette), compactPalette);
	}

	/**
	 * Initializes a new instance of the RgbBytePalette class.
	 * @param colorPalette The color palette.
	 */
	public RgbBytePalette(Color[] colorPalette) {
		this(colorPalette, false);
	}

	/**
	 * Initializes a new instance of the RgbBytePalette class.
	 * @param colorPalette The color palette.
	 * @param transparentIndex The transparent index.
	 * @param compactPalette True if this is a compact (indexed) color palette;
	 */
	public RgbBytePalette(Color[] colorPalette, short transparentIndex, boolean compactPalette) {
		this(colorPalette, compactPalette);
		if (isValidIndex(transparentIndex, this.rgbEntries)) {
			this.transparentIndex = transparentIndex;
			this.hasTransparent = true;
		}
	}

	/**
	 * Initializes a new instance of the RgbBytePalette class.
	 * @param colorPalette The color palette.
	 * @param transparentIndex The transparent index.
	 */
	public RgbBytePalette(Color[] colorPalette, short transparentIndex) {
		this(colorPalette, transparentIndex, false);
	}

	@Override
	public int getRawLength() {
		return this.rgbEntries.length;
	}

	@Override
	public int getEntriesCount() {
		return this.rgbEntries.length / 3;
	}

	@Override
	public int[] getArgb32Entries() {
		int length = this.rgbEntries.length / 3;
		int[] result = new int[length];
		for (int i = 0; i < length; i++) {
			// Alpha is set to 0xff for every entry, the transparent one included.
			result[i] = (0xff << 24) | (this.rgbEntries[i] & 0xff) << 16
					| (this.rgbEntries[length + i] & 0xff) << 8 | this.rgbEntries[2 * length + i] & 0xff;
		}

		return result;
	}

	@Override
	public Color[] getEntries() {
		int length = this.rgbEntries.length / 3;
		Color[] result = new Color[length];
		for (int i = 0; i < length; i++) {
			result[i] = Color.fromArgb(this.rgbEntries[i] & 0xff, this.rgbEntries[length + i] & 0xff, this.rgbEntries[2 * length + i] & 0xff);
		}

		return result;
	}

	@Override
	public short getTransparentIndex() {
		return this.transparentIndex;
	}

	@Override
	public boolean hasTransparent() {
		return this.hasTransparent;
	}

	@Override
	public Color getTransparentColor() {
		// Empty when no transparent index is set; otherwise the entry's opaque RGB.
		Color result = Color.getEmpty();
		if (this.hasTransparent) {
			int length = this.rgbEntries.length / 3;
			result = Color.fromArgb(this.rgbEntries[this.transparentIndex] & 0xff, this.rgbEntries[length + this.transparentIndex] & 0xff, this.rgbEntries[2 * length + this.transparentIndex] & 0xff);
		}

		return result;
	}

	@Override
	public byte[] getRawEntries() {
		return this.rgbEntries;
	}

	@Override
	public boolean isCompactPalette() {
		return this.compact;
	}

	/**
	 * Returns null for a null palette.
	 */
	public static RgbBytePalette cloneFromPalette(final IColorPalette colorPalette, boolean compact) {
		RgbBytePalette result = null;
		if (colorPalette instanceof IRawPalette) {
			IRawPalette rawPalette = (IRawPalette) colorPalette;
			// Raw entries are cloned so the new palette does not share the source array.
			byte[] clonedEntries = rawPalette.getRawEntries().clone();
			if (rawPalette.hasTransparent())
				result = new RgbBytePalette(clonedEntries, rawPalette.getTransparentIndex(), compact);
			else
				result = new RgbBytePalette(clonedEntries, compact);
		} else if (colorPalette != null) {
			// Non-raw palettes go through their ARGB entries; no transparent index is carried
			// over.
			result = new RgbBytePalette(colorPalette.getArgb32Entries(), compact);
		}

		return result;
	}

	/**
	 * Extracts IRawPalette instance from the palette specified.
	 * @param colorPalette The color palette.
	 * @return The IRawPalette instance.
	 */
	public static RgbBytePalette fromPalette(final IColorPalette colorPalette) {
		return cloneFromPalette(colorPalette, colorPalette != null && colorPalette.isCompactPalette());
	}

	/**
	 * Tries to find the best match palette color index.
	 * @param argbColor The color to match.
	 * @return The palette color index.
	 */
	@Override
	public int getNearestColorIndex(int argbColor) {
		// ARGB 0 maps straight to the transparent index when one is set; every other color goes to
		// the matcher.
		int result = hasTransparent && argbColor == 0 ? this.transparentIndex : colorMatcher.map(argbColor);
		return result;
	}

	/**
	 * Tries to find the best match palette color index.
	 * @param color The color to match.
	 * @return The palette color index.
	 */
	@Override
	public int getNearestColorIndex(Color color) {
		return getNearestColorIndex(color.toArgb());
	}

	/**
	 * Gets the color at the specified index.
	 * @param index The index.
	 * @return The 32-bit ARGB color.
	 */
	@Override
	public int getArgb32Color(int index) {
		int entriesCount = this.rgbEntries.length / 3;
		// Valid indices are 0 through entry count minus 1.
		if (index >= entriesCount || index < 0)
			throw new ArgumentOutOfRangeException("index", "The specified index lies out of the entries length.");

		int result;
		// The transparent entry reads as 0 here, while getArgb32Entries and getTransparentArgb
		// return its opaque RGB.
		if (this.hasTransparent && this.transparentIndex == index)
			result = 0;
		else
			result = (0xff << 24) | (this.rgbEntries[index] & 0xff) << 16 | (this.rgbEntries[entriesCount + index] & 0xff)
				<< 8 | this.rgbEntries[2 * entriesCount + index] & 0xff;

		return result;
	}

	/**
	 * Gets the color at the specified index.
	 * @param index The index.
	 * @return The color.
	 */
	@Override
	public Color getColor(int index) {
		return Color.fromArgb(getArgb32Color(index));
	}

	/**
	 * Gets the transparent color.
	 * @return The 32-bit ARGB color.
	 */
	@Override
	public int getTransparentArgb() {
		// 0 when no transparent index is set.
		int result = 0;
		if (this.hasTransparent) {
			int length = this.rgbEntries.length / 3;
			result = (0xff << 24) | (this.rgbEntries[this.transparentIndex] & 0xff) << 16
				| (this.rgbEntries[length + this.transparentIndex] & 0xff) << 8 | this.rgbEntries[2 * length + this.transparentIndex] & 0xff;
		}

		return result;
	}
	
	/**
	 * Checks the validity of the specified index.
	 * @param transparentIndex The transparent index.
	 * @param rawEntries The raw palette entries.
	 * @return True if the index is valid on specified raw palette entries;
	 */
	private static boolean isValidIndex(short transparentIndex, final byte[] rawEntries) {
		int entriesCount = rawEntries.length / 3;
		// Negative shorts fail, as does any index at or past length / 3.
		return transparentIndex >= 0 && transparentIndex < entriesCount;
	}

	/**
	 * Packs pixels' bytes in RGB color palettes.
	 * @param colorPaletteArgb32Entries The 32-bit ARGB colors palette.
	 * @return The RGB palette color entries.
	 */
	private static byte[] packRgbBytes(final int[] colorPaletteArgb32Entries) {
		// In a two-entry palette, 0xFF112233 at index 0 writes 0x11 at byte 0, 0x22 at byte 2 and
		// 0x33 at byte 4; the alpha is dropped.
		byte[] result = new byte[colorPaletteArgb32Entries.length * 3];
		int newIndex1 = colorPaletteArgb32Entries.length;
		int newIndex2 = 2 * colorPaletteArgb32Entries.length;
		for (int i = 0; i < colorPaletteArgb32Entries.length; i++) {
			int color = colorPaletteArgb32Entries[i];
			byte red = (byte) (color >> 16 & 0xff);
			byte green = (byte) (color >> 8 & 0xff);
			byte blue = (byte) (color & 0xff);
			result[i] = red;
			result[newIndex1 + i] = green;
			result[newIndex2 + i] = blue;
		}

		return result;
	}

}
