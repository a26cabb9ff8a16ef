/*
 * Holds font-wide metrics, per-glyph values with their bounds, and kerning between glyph pairs,
 * and it scales values given in font units. Per-glyph entries live in ms, keyed by the hashCode of
 * the glyph key. Kerning lives in lu, keyed by the glyph indexes that subclasses supply through
 * getGlyphIndex. The scale and offset methods divide a stored dimension by the units-per-em size,
 * read as an unsigned 32-bit number, and multiply the result by the input.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;

public abstract class FontMetricsBase implements Drawable {
    Dictionary<Integer, GlyphMetric> ms = new Dictionary();
    private double height;
    private double width;
    private Matrix2 frame;
    KernIndex lu = new KernIndex();
    private BoundingBox box;
    private boolean hinted;
    private long unitsPerEm;

    FontMetricsBase() {
    }

    @Override
    public double getWidth() {
        return this.width;
    }

    @Override
    public void setWidth(double width) {
        this.width = width;
    }

    @Override
    public double getLeft() {
        return this.height;
    }

    @Override
    public void setLeft(double height) {
        this.height = height;
    }

    @Override
    public double getTop() {
        return this.getLeft();
    }

    @Override
    public void setTop(double value) {
        this.setLeft(value);
    }

    @Override
    public double getHeight() {
        return this.getWidth();
    }

    @Override
    public void setHeight(double value) {
        this.setWidth(value);
    }

    @Override
    public double getRight() {
        return 0.0;
    }

    @Override
    public double getBottom() {
        return this.getRight();
    }

    @Override
    public boolean isVisible() {
        return this.hinted;
    }

    void setHinted(boolean hinted) {
        this.hinted = hinted;
    }

    @Override
    public BoundingBox getBounds() {
        return this.box;
    }

    void setBox(BoundingBox box) {
        this.box = box;
    }

    @Override
    public Matrix2 getTransform() {
        return this.frame;
    }

    void setFrame(Matrix2 frame) {
        this.frame = frame;
    }

    @Override
    public long getSize() {
        return this.unitsPerEm;
    }

    @Override
    public void setSize(long unitsPerEm) {
        this.unitsPerEm = unitsPerEm;
    }

    /**
     * Subclasses map a glyph key to the index used both to store and to look up kerning, so
     * setKerning and distanceBetween must get the same mapping.
     */
    abstract int getGlyphIndex(CoverageTable glyph);

    @Override
    public double distanceBetween(CoverageTable first, CoverageTable second) {
        // The index of the first glyph selects its row of kerning entries. A missing row and a
        // missing entry for the second glyph both return zero, which means no kerning.
        Dictionary entries = this.lu.getEntries(this.getGlyphIndex(first));
        if (entries == null) {
            return 0.0;
        } else {
            int glyphIndex = this.getGlyphIndex(second);
            return entries.containsKey(glyphIndex) ? ((KernEntry)entries.get_Item(glyphIndex)).value : 0.0;
        }
    }

    @Override
    public abstract double getNamedValue(String name, double defaultValue);

    // The size is treated as an unsigned 32-bit value.
    @Override
    public double scaleHorizontal(double value) {
        // Example: with width 1000, size 2048 and value 512, the result is 1000 / 2048 * 512 =
        // 250. The mask makes a size stored as a negative long read as its low 32 bits without
        // sign. A size of zero gives an infinite or NaN result.
        return this.getWidth() / (this.getSize() & 0xffffffffL) * value;
    }

    @Override
    public double scaleVertical(double value) {
        return this.getLeft() / (this.getSize() & 0xffffffffL) * value;
    }

    @Override
    public double offsetHorizontal(double value) {
        return this.getTop() / (this.getSize() & 0xffffffffL) * value;
    }

    @Override
    public double offsetVertical(double value) {
        return this.getHeight() / (this.getSize() & 0xffffffffL) * value;
    }

    @Override
    public double rotate(double value) {
        return this.getBottom() / (this.getSize() & 0xffffffffL) * value;
    }

    void setEntry(CoverageTable glyph, double value, BoundingBox bounds) {
        GlyphMetric metric = new GlyphMetric();
        metric.value = value;
        metric.bounds = bounds;
        // Because keys are hash codes, two glyph keys with the same hashCode share one entry, and
        // a later call replaces the earlier metric.
        this.ms.set_Item(glyph.hashCode(), metric);
    }

    @Override
    public double distanceTo(CoverageTable glyph) {
        GlyphMetric[] found = new GlyphMetric[]{null};
        // tryGetValue fills the one-element array when it finds the key; a glyph with no entry
        // returns zero.
        if (this.ms.tryGetValue(glyph.hashCode(), found)) {
            return found[0].value;
        }

        return 0.0;
    }

    @Override
    public BoundingBox getBoundsAt(CoverageTable glyph) {
        BoundingBox result = null;
        int key = glyph.hashCode();
        if (this.ms.containsKey(key)) {
            result = this.ms.get_Item(key).bounds;
        }

        // Falls back to the font-wide box when the glyph has no entry or its entry was stored with
        // null bounds.
        if (result == null) {
            result = this.getBounds();
        }

        return result;
    }

    void setKerning(CoverageTable first, CoverageTable second, double value) {
        KernEntry entry = new KernEntry();
        entry.glyphIndex = this.getGlyphIndex(second);
        entry.value = value;
        // The entry goes into the row of the first glyph, and it carries the index of the second
        // glyph for later lookup.
        this.lu.addEntry(this.getGlyphIndex(first), entry);
    }

    void reset() {
    }
}
