/*
 * Bundles numeric arrays, counters and lookup tables into one value object with field-by-field
 * equality and shallow copying. copyTo writes all seventeen fields into a target; duplicate and
 * Clone build a new instance through it, and CloneTo does the same into an object the caller
 * supplies. Arrays and table references are passed along as references, so a duplicate shares them
 * with its source, and writing into one's samples or histograms shows up in the other. equals
 * checks identity and type, then hands off to fieldsMatch. hashCode mixes only the scalar fields.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tables.Tables;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.helpers.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;

public class DataBlock2 extends CloneableBase {
    /**
     * These private fields have no accessors, and copyTo is the only code here that writes them,
     * so a newly built DataBlock2 keeps nulls and zeros until another instance is copied into it.
     */
    private double[] samples;
    private int channels;
    private int frames;
    private int lineCount;
    private int pixelCount;
    private int[] histogramA;
    private int[] histogramB;
    private int[] histogramC;
    private int[] histogramD;
    private Tables.Slot[] entries;
    private int total;
    private double ratio;
    private int offset;
    private Tables.Cell2[] table;
    private int rank;
    private int level;
    private Tables.Item[] items;

    /**
     * Compares the left DataBlock2 for equality with the right DataBlock2.
     */
    public static boolean areEqual(DataBlock2 a, DataBlock2 b) {
        // A null a throws NullPointerException. A null b gives false, because the instanceof test
        // in equals rejects null.
        return a.equals(b);
    }

    public void copyTo(DataBlock2 aDataBlock2) {
        aDataBlock2.samples = samples;
        aDataBlock2.channels = channels;
        aDataBlock2.frames = frames;
        aDataBlock2.lineCount = lineCount;
        aDataBlock2.pixelCount = pixelCount;
        aDataBlock2.histogramA = histogramA;
        aDataBlock2.histogramB = histogramB;
        aDataBlock2.histogramC = histogramC;
        aDataBlock2.histogramD = histogramD;
        aDataBlock2.entries = entries;
        aDataBlock2.total = this.total;
        aDataBlock2.ratio = this.ratio;
        aDataBlock2.offset = offset;
        aDataBlock2.table = table;
        aDataBlock2.rank = this.rank;
        aDataBlock2.level = this.level;
        aDataBlock2.items = this.items;
    }

    public DataBlock2 duplicate() {
        DataBlock2 DataBlock2 = new DataBlock2();
        // The new instance starts with default values, and copyTo overwrites every one of them.
        this.copyTo(DataBlock2);
        return DataBlock2;
    }

    private boolean fieldsMatch(DataBlock2 DataBlock2) {
        // ratio is compared with ==, so two separate instances that both hold NaN do not match. An
        // object compared with itself still matches through the identity check in equals.
        return RasterImage2.equalsOrBothNull(DataBlock2.samples, this.samples)
                && DataBlock2.channels == channels
                && DataBlock2.frames == frames
                && DataBlock2.lineCount == lineCount
                && DataBlock2.pixelCount == pixelCount
                && RasterImage2.equalsOrBothNull(DataBlock2.histogramA, this.histogramA)
                && RasterImage2.equalsOrBothNull(DataBlock2.histogramB, this.histogramB)
                && RasterImage2.equalsOrBothNull(DataBlock2.histogramC, this.histogramC)
                && RasterImage2.equalsOrBothNull(DataBlock2.histogramD, this.histogramD)
                && RasterImage2.equalsOrBothNull(DataBlock2.entries, this.entries)
                && DataBlock2.total == total
                && DataBlock2.ratio == ratio
                && DataBlock2.offset == offset
                && RasterImage2.equalsOrBothNull(DataBlock2.table, this.table)
                && DataBlock2.rank == rank
                && DataBlock2.level == level
                && RasterImage2.equalsOrBothNull(DataBlock2.items, this.items);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        // instanceof is false for null, so equals(null) returns false without reaching
        // fieldsMatch.
        if (!(obj instanceof DataBlock2))
            return false;

        return this.fieldsMatch((DataBlock2) obj);
    }

    @Override
    public int hashCode() {
        // Java precedence groups this as ((int) bits ^ lineCount) | (pixelCount & offset) | rank |
        // total | (level ^ frames) | channels, and the cast keeps the low 32 bits of the double's
        // bit pattern. For example, ratio 0.0, lineCount 3, pixelCount 6, offset 5 and all others
        // 0 gives 3 | (6 & 5) = 3 | 4 = 7.
        return (int) Double.doubleToRawLongBits(ratio)
                ^ lineCount
                | pixelCount
                & offset
                | rank
                | total
                | level
                ^ frames
                | channels;
    }

    @Override
    public Object Clone() {
        return duplicate();
    }

    @Override
    public void CloneTo(Object obj) {
        // A non-DataBlock2 argument throws ClassCastException. A null argument passes the cast and
        // then throws NullPointerException on the first field write inside copyTo.
        copyTo((DataBlock2) obj);
    }
}
