/*
 * Implements PaletteInfo over a planar byte array of three equal bands (red, green, blue) plus an
 * optional transparent entry index. Every constructor fills the bands, builds a PaletteQuantizer
 * over the same colours for nearest-colour lookup, and records a compact flag. The overloads that
 * take a transparent index accept it only when it lies inside the entry range. Reads rebuild
 * opaque ARGB or Color2 values from the three bands. When a transparent entry is set,
 * getArgb32Color returns 0 for it and getNearestColorIndex picks it for ARGB 0.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ArgbColors;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.PaletteInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.PaletteQuantizer;

public class ColorPalette2 implements PaletteInfo {

    /**
     * For n entries the length is 3 * n: entry i has its red at i, green at n + i and blue at 2n +
     * i. Alpha is not stored.
     */
    private final byte[] entries;
    private final boolean compactPalette;
    /**
     * Meaningful only while transparencySet is true.
     */
    private short transparentIndex;
    private boolean transparencySet;
    /**
     * Built once at construction from the same colours as the bands; nothing in this class changes
     * the bands afterwards.
     */
    private final PaletteQuantizer colorMatcher;

    public ColorPalette2(ColorPalette3 colorPalette) {
        if (colorPalette == null) {
            throw new ArgumentNullException("colorPalette");
        }
        int[] argb32Entries = colorPalette.getArgb32Entries();
        this.entries = toRawBytes(argb32Entries);
        // If the source is itself a PaletteInfo that reports isIndexed, its getBitDepth is taken
        // as the transparent index. On a ColorPalette2 those two methods return transparencySet
        // and transparentIndex, so copying one keeps its transparent entry. This index is not
        // range-checked here.
        PaletteInfo palInfo = (colorPalette instanceof PaletteInfo)
                ? (PaletteInfo) colorPalette : null;
        if ((palInfo != null) && (palInfo.isIndexed())) {
            this.transparentIndex = palInfo.getBitDepth();
            this.transparencySet = true;
        }
        this.colorMatcher = new PaletteQuantizer(argb32Entries);
        this.compactPalette = colorPalette.isCompactPalette();
    }

    public ColorPalette2(ColorPalette3 colorPalette, short transparentIndex) {
        this(colorPalette);
        // An out-of-range index is dropped without error, leaving whatever transparency the source
        // palette supplied. With 16 entries, for example, 16 or -1 is ignored.
        if (isValidIndex(transparentIndex, this.entries)) {
            this.transparentIndex = transparentIndex;
            this.transparencySet = true;
        }
    }

    public ColorPalette2(byte[] rawEntriesData, boolean compactPalette) {
        if (rawEntriesData == null) {
            throw new ArgumentNullException("rawEntriesData");
        }
        // The array is kept as given, not copied, and getPaletteData returns the same array. Bytes
        // beyond the largest multiple of 3 fall outside the three bands.
        this.entries = rawEntriesData;
        this.colorMatcher = new PaletteQuantizer(getArgb32Entries());
        this.compactPalette = compactPalette;
    }

    public ColorPalette2(byte[] rawEntriesData) {
        this(rawEntriesData, false);
    }

    public ColorPalette2(byte[] rawEntriesData, short transparentIndex, boolean compactPalette) {
        this(rawEntriesData, compactPalette);
        if (isValidIndex(transparentIndex, this.entries)) {
            this.transparentIndex = transparentIndex;
            this.transparencySet = true;
        }
    }

    public ColorPalette2(byte[] rawEntriesData, short transparentIndex) {
        this(rawEntriesData, transparentIndex, false);
    }

    public ColorPalette2(int[] colorPaletteArgb32Entries, boolean compactPalette) {
        if (colorPaletteArgb32Entries == null) {
            throw new ArgumentNullException("colorPaletteArgb32Entries");
        }
        this.entries = toRawBytes(colorPaletteArgb32Entries);
        this.colorMatcher = new PaletteQuantizer(colorPaletteArgb32Entries);
        this.compactPalette = compactPalette;
    }

    public ColorPalette2(Color2[] colorPaletteEntries, boolean compactPalette) {
        this(ArgbColors.toArgbArray(colorPaletteEntries), compactPalette);
    }

    public ColorPalette2(Color2[] colorPaletteEntries) {
        this(colorPaletteEntries, false);
    }

    public ColorPalette2(Color2[] colorPaletteEntries, short transparentIndex, boolean compactPalette) {
        this(colorPaletteEntries, compactPalette);
        if (isValidIndex(transparentIndex, this.entries)) {
            this.transparentIndex = transparentIndex;
            this.transparencySet = true;
        }
    }

    public ColorPalette2(Color2[] colorPaletteEntries, short transparentIndex) {
        this(colorPaletteEntries, transparentIndex, false);
    }

    @Override
    public int getTransparentIndex() {
        // Returns the length of the raw band array, which is three times the entry count.
        int ret = this.entries.length;
        return ret;
    }

    @Override
    public int getEntriesCount() {
        int ret = this.entries.length / 3;
        return ret;
    }

    @Override
    public int[] getArgb32Entries() {
        int countPerBand = this.entries.length / 3;
        int[] toReturn = new int[countPerBand];
        for (int i = 0; i < countPerBand; i++) {
            // Masking each byte with 0xFF stops sign extension, and alpha is always 0xFF. Bands
            // holding 0x12, 0x34 and 0x56 give 0xFF123456.
            toReturn[i] = (
                    (0xFF << 24)
                    | ((this.entries[i] & 0xFF) << 16)
                    | ((this.entries[countPerBand + i] & 0xFF) << 8)
                    | (this.entries[countPerBand * 2 + i] & 0xFF));
        }
        return toReturn;
    }

    @Override
    public Color2[] getEntries() {
        int countPerBand = this.entries.length / 3;
        Color2[] toReturn = new Color2[countPerBand];
        for (int i = 0; i < countPerBand; i++) {
            toReturn[i] = Color2.fromArgb(this.entries[i] & 0xFF,
                    this.entries[countPerBand + i] & 0xFF,
                    this.entries[countPerBand * 2 + i] & 0xFF);
        }
        return toReturn;
    }

    @Override
    public short getBitDepth() {
        // Returns the stored transparent index; the ColorPalette3 constructor and fromPalette read
        // it back through this method.
        short ret = this.transparentIndex;
        return ret;
    }

    @Override
    public boolean isIndexed() {
        boolean ret = this.transparencySet;
        return ret;
    }

    @Override
    public Color2 getColorModel() {
        // The colour of the transparent entry, or Color2.getEmpty() when no transparent index is
        // set.
        Color2 returnColor = Color2.getEmpty();
        if (this.transparencySet) {
            int countPerBand = this.entries.length / 3;
            returnColor = Color2.fromArgb(this.entries[this.transparentIndex] & 0xFF,
                    this.entries[countPerBand + this.transparentIndex] & 0xFF,
                    this.entries[countPerBand * 2 + this.transparentIndex] & 0xFF);
        }
        return returnColor;
    }

    @Override
    public byte[] getPaletteData() {
        byte[] ret = this.entries;
        return ret;
    }

    @Override
    public boolean isCompactPalette() {
        boolean ret = this.compactPalette;
        return ret;
    }

    public static ColorPalette2 fromPalette(ColorPalette3 colorPalette, boolean asCompact) {
        ColorPalette2 convertedPalette = null;
        if (colorPalette instanceof PaletteInfo) {
            PaletteInfo palInfo = (PaletteInfo) colorPalette;
            // Cloned so the new palette does not share its band array with the source.
            byte[] entryBuffer = palInfo.getPaletteData().clone();
            if (palInfo.isIndexed()) {
                convertedPalette = new ColorPalette2(entryBuffer, palInfo.getBitDepth(), asCompact);
            } else {
                convertedPalette = new ColorPalette2(entryBuffer, asCompact);
            }
        } else if (colorPalette != null) {
            int[] argb32Entries = colorPalette.getArgb32Entries();
            convertedPalette = new ColorPalette2(argb32Entries, asCompact);
        }
        // A null colorPalette matches neither branch and yields null.
        return convertedPalette;
    }

    public static ColorPalette2 fromPalette(ColorPalette3 colorPalette) {
        // A null palette gives asCompact false, which then leads to a null result.
        boolean asCompact = (colorPalette != null) && (colorPalette.isCompactPalette());
        return fromPalette(colorPalette, asCompact);
    }

    @Override
    public int getNearestColorIndex(int argb32Color) {
        int toReturn;
        // Only an ARGB of exactly 0 maps to the transparent entry. Other colours, including those
        // with alpha 0, go to the quantizer.
        if (this.transparencySet && argb32Color == 0) {
            toReturn = this.transparentIndex;
        } else {
            toReturn = this.colorMatcher.lookup(argb32Color);
        }
        return toReturn;
    }

    @Override
    public int getNearestColorIndex(Color2 color) {
        return getNearestColorIndex(color.toArgb());
    }

    @Override
    public int getArgb32Color(int index) {
        int toReturn = 0;
        int countPerBand = this.entries.length / 3;
        // Valid indices run from 0 to countPerBand - 1; any other index throws.
        if ((index >= countPerBand) || (index < 0)) {
            throw new ArgumentOutOfRangeException("index", "The specified index lies out of the entries length.");
        }
        // The transparent entry reads as 0 rather than its stored opaque colour.
        if ((!this.transparencySet) || (this.transparentIndex != index)) {
            toReturn = (
                    (0xFF << 24)
                    | ((this.entries[index] & 0xFF) << 16)
                    | ((this.entries[countPerBand + index] & 0xFF) << 8)
                    | (this.entries[countPerBand * 2 + index] & 0xFF));
        }
        return toReturn;
    }

    @Override
    public Color2 getColor(int index) {
        return Color2.fromArgb(getArgb32Color(index));
    }

    @Override
    public int getColorCount() {
        int toReturn = 0;
        // Returns the opaque ARGB of the transparent entry when one is set, otherwise 0.
        if (this.transparencySet) {
            int countPerBand = this.entries.length / 3;
            toReturn = (
                    (0xFF << 24)
                    | ((this.entries[this.transparentIndex] & 0xFF) << 16)
                    | ((this.entries[countPerBand + this.transparentIndex] & 0xFF) << 8)
                    | (this.entries[countPerBand * 2 + this.transparentIndex] & 0xFF));
        }
        return toReturn;
    }

    /**
     * Checks against the entry count (length / 3), not against the raw byte length.
     */
    private static boolean isValidIndex(short index, byte[] quantizedEntries) {
        int countPerBand = quantizedEntries.length / 3;
        boolean condition = (index >= 0) && (index < countPerBand);
        return condition;
    }

    // Stores the palette as three planes: all red bytes, then all green, then all blue.
    private static byte[] toRawBytes(int[] argb32Entries) {
        byte[] toReturn = new byte[argb32Entries.length * 3];
        // Start offsets of the green and blue bands. Example: {0xFF112233, 0xFF445566} becomes
        // {0x11, 0x44, 0x22, 0x55, 0x33, 0x66}, with the alpha bytes dropped.
        int arrayLengthMultiplied = argb32Entries.length;
        int arrayLengthMultipliedx2 = argb32Entries.length * 2;
        for (int i = 0; i < argb32Entries.length; i++) {
            int currentArgb32 = argb32Entries[i];
            byte r = (byte) ((currentArgb32 >> 16) & 0xFF);
            byte g = (byte) ((currentArgb32 >> 8) & 0xFF);
            byte b = (byte) (currentArgb32 & 0xFF);
            toReturn[i] = r;
            toReturn[i + arrayLengthMultiplied] = g;
            toReturn[i + arrayLengthMultipliedx2] = b;
        }
        return toReturn;
    }

}
