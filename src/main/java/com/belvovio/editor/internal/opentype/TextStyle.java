/*
 * Holds font naming, metrics and per-glyph arrays as plain fields: each setter stores its argument
 * as given and each getter returns the field, with no checks or derived values. Only transform,
 * scale, weight, lineGap, widths and heights can be read back here; every other field is written
 * but never read within this class.
 */
package com.belvovio.editor.internal.opentype;

/**
 * Mutable holder of font naming, metrics and per-glyph arrays; several fields have setters only.
 */
public class TextStyle {
    private String name;
    private String family;
    private String style;
    private int weight;
    /**
     * Stored as one int; no bit of it is interpreted in this class.
     */
    private int flags;
    private String language;
    private String script;
    private String region;
    private String encoding;
    /**
     * Ascent, descent and lineGap start at 0 and take any int, negative values included.
     */
    private int ascent;
    private int descent;
    private int lineGap;
    private String comment;
    /**
     * Starts false and changes only through setBold; weight is neither consulted nor updated with
     * it.
     */
    private boolean bold;
    /**
     * The four arrays start null, so getWidths and getHeights return null until a setter runs.
     */
    private double[] widths;
    private double[] heights;
    private double[] xOffsets;
    private double[] yOffsets;
    /**
     * Starts as a new Transform, so getTransform is non-null unless setTransform(null) is called.
     */
    private AffineMatrix2 transform = new AffineMatrix2();
    /**
     * Stays 0.0 until setScale is called.
     */
    private double scale;

    public final AffineMatrix2 getTransform() {
        return this.transform;
    }

    public final void setTransform(AffineMatrix2 value) {
        this.transform = value;
    }

    public final void setName(String value) {
        this.name = value;
    }

    public final void setFamily(String value) {
        this.family = value;
    }

    public final void setStyle(String value) {
        this.style = value;
    }

    public final double getScale() {
        return this.scale;
    }

    /**
     * Any double is stored, zero, negative and NaN included.
     */
    public final void setScale(double value) {
        this.scale = value;
    }

    public final int getWeight() {
        return this.weight;
    }

    /**
     * No range check; any int is stored.
     */
    public final void setWeight(int value) {
        this.weight = value;
    }

    public final void setFlags(int value) {
        this.flags = value;
    }

    public final void setLanguage(String value) {
        this.language = value;
    }

    public final void setScript(String value) {
        this.script = value;
    }

    public final void setRegion(String value) {
        this.region = value;
    }

    public final void setEncoding(String value) {
        this.encoding = value;
    }

    public final void setBold(boolean value) {
        this.bold = value;
    }

    public final void setAscent(int value) {
        this.ascent = value;
    }

    public final void setDescent(int value) {
        this.descent = value;
    }

    public final int getLineGap() {
        return this.lineGap;
    }

    public final void setLineGap(int value) {
        this.lineGap = value;
    }

    public final void setComment(String value) {
        this.comment = value;
    }

    public final double[] getWidths() {
        return this.widths;
    }

    /**
     * Arrays are kept by reference, not copied, so later edits by the caller show through
     * getWidths and getHeights.
     */
    public final void setWidths(double[] value) {
        this.widths = value;
    }

    public final double[] getHeights() {
        return this.heights;
    }

    public final void setHeights(double[] value) {
        this.heights = value;
    }

    /**
     * Both offset arrays are kept by reference like widths but have no getter in this class.
     */
    public final void setXOffsets(double[] value) {
        this.xOffsets = value;
    }

    public final void setYOffsets(double[] value) {
        this.yOffsets = value;
    }
}
