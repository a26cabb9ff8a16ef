package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;

/**
 * Abstract class for font metric providers.
 */
public abstract class FontMetricsBase implements MetricsProvider {
    /**
     * Gets the scale factor.
     *
     * @return double
     */
    public double getScaleFactor() {
        return this.scaleFactor;
    }

    /**
     * Sets a value indicating whether metrics uses kerning.
     */
    public final void setKerningEnabled(boolean value) {
        this.kerningEnabled = value;
    }

    private boolean kerningEnabled;

    public Dictionary<ValueObject, ValuePoint> advanceWidths = new Dictionary<ValueObject, ValuePoint>();

    public CmapSubtableMap kerningTable = new CmapSubtableMap();

    /**
     * Gets the source of metrics.
     *
     * @return {@link DoubleRect}
     */
    public DoubleRect getMetricsSource() {
        return this.metricsSource;
    }

    /**
     * Sets the source of metrics.
     */
    public void setMetricsSource(DoubleRect value) {
        this.metricsSource = value;
    }

    private DoubleRect metricsSource;

    /**
     * Gets a device independent font format.
     */
    @Override
    public AffineMatrix2 getFormat() {
        return this.layout;
    }

    private AffineMatrix2 layout;


    private double scaleFactor;

    private long unitsPerEm;

    /**
     * Gets value of EM square.
     */
    @Override
    public long getLength() {
        return this.unitsPerEm;
    }

    /**
     * Gets index of glyph in the table.
     *
     * @param glyph The glyph.
     */
    public abstract int getGlyphIndex(ValueObject glyph);

    /**
     * Gets distance between two adjacent glyphs.
     *
     * @param left  The current glyph.
     * @param right The next glyph.
     * @return The value of amount to add for spacing between this and next glyphs.
     */
    @Override
    public double distance(ValueObject left, ValueObject right) {
        double value = 0;
        // This one-element array acts as an out parameter. It stays null when the left glyph has
        // no kerning entry.
        Dictionary<Integer, ValuePair>[] table = new Dictionary[]{null};
        kerningTable.tryGetValue(getGlyphIndex(left), table);

        if (table[0] != null) {
            int rightIndex = getGlyphIndex(right);
            if (table[0].containsKey(rightIndex)) {
                ValuePair pair = table[0].get_Item(rightIndex);

                value = pair.doubleValue;
            }
        }

        // The result is 0 unless a kerning pair exists for both glyph indexes.
        return value;
    }

    /**
     * Converts the value according to a device format.
     *
     * @param length The length in font EM units.
     * @return The expected length according to metrics.
     */
    @Override
    public double scale(double length) {
        // The EM size is treated as unsigned 32-bit. Example: scale factor 12, EM 1000 and length
        // 500 give 6. An EM of 0 gives an infinite or NaN result rather than an exception.
        return getScaleFactor() / (getLength() & 0xFFFFFFFFL) * length;
    }

    /**
     * Changes width of specified glyph.
     *
     * @param glyph  The font glyph.
     * @param value  The new value of character to be placed on the page.
     * @param source New metric source.
     */
    public void setAdvanceWidth(ValueObject glyph, double value, DoubleRect source) {
        ValuePoint point = new ValuePoint();
        point.value = value;
        point.point = source;
        // Any width already stored for the glyph is replaced.
        advanceWidths.set_Item(glyph, point);
    }

    /**
     * Returns the length of the char in the font EM units.
     *
     * @param glyph The font glyph index.
     * @return The length of the char in the font EM units.
     */
    @Override
    public double length(ValueObject glyph) {
        // A glyph with no stored width has length 0.
        double value = 0;
        if (advanceWidths.containsKey(glyph)) {
            ValuePoint pair = advanceWidths.get_Item(glyph);

            value = pair.value;
        }

        return value;
    }

    /**
     * Sets kerning for the specified glyphs pair.
     *
     * @param left  The current glyph.
     * @param right The next glyph.
     * @param value The value of amount to add for spacing between this and next glyphs.
     */
    public void setKerning(ValueObject left, ValueObject right, double value) {
        ValuePair leftKerning = new ValuePair();
        leftKerning.intValue = getGlyphIndex(right);
        leftKerning.doubleValue = value;
        // Kerning is keyed by glyph index, so glyphs that map to the same index share entries.
        kerningTable.addSubtable(getGlyphIndex(left), leftKerning);
    }

}
