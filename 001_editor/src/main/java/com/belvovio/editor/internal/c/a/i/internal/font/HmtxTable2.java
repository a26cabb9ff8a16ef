/*
 * Holds the horizontal metrics of a table tagged hmtx: advance width and left side bearing pairs,
 * followed by bare left side bearings for the remaining glyphs. parseData fills both using the
 * hhea metric count and the maxp glyph count, so those tables must be readable first. For the root
 * table, readBytes writes them back in the same layout, while mergeFrom and setData replace them
 * wholesale. The public getters call load() before returning a field. HMetricList stores clones of
 * the metrics it receives, so later changes to a passed-in HMetric do not reach the list.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.opentype.FontFormatException2;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

public class HmtxTable2 extends TableRecord {


    /**
     * After parsing it holds one entry per hhea numberOfHMetrics, and isValid checks that count.
     */
    private HMetricList hMetrics;
    /**
     * Bearings for glyph ids from numberOfHMetrics up to the maxp glyph count; isValid expects
     * exactly that many.
     */
    private short[] leftSideBearings;
    /**
     * Set during parsing to the advance width of the last pair, or 0 when there are no pairs, and
     * copied as is by mergeFrom.
     */
    private int advanceWidthMax;
    static final String TAG = "hmtx";
    static final String LOWER_TAG = "hmtx";

    HmtxTable2(FontFile fontFile, TrueTypeFont2 font) {
        super(fontFile, font);
    }

    HmtxTable2(TableContext entry, long offset, long length, long checksum) {
        super(entry, offset, length, checksum);
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made through it affect this
     * table.
     */
    public HMetricList getOffset() {
        load();
        return hMetrics;
    }

    public short[] getLeftSideBearings() {
        load();
        return leftSideBearings;
    }

    public int getAdvanceWidthMax() {
        load();
        return advanceWidthMax;
    }

    @Override
    void parseHeader(BigEndianReader reader) {
        super.parseHeader(reader);
    }

    @Override
    void parseData(BigEndianReader reader) {
        super.parseData(reader);
        // A non-root table is parsed from the reader, while a root table starts with an empty
        // metric list and an empty bearing array.
        if (!isRoot()) {
            reader.setPosition(getLength() & 0xffffffffL);
            int metrics = getFont().getHhea().getNumberOfHMetrics() & 0xFFFF;
            this.hMetrics = new HMetricList(metrics);
            this.leftSideBearings = new short[0];

            // advance width and left side bearing pairs
            for (int i = 0; i < metrics; i++) {
                int advanceWidth = reader.readUInt16();
                short leftSideBearing = reader.readShort();
                hMetrics.addMetric(new HMetric(advanceWidth, leftSideBearing));
            }

            // left side bearings of the remaining glyphs
            int rest = (getFont().getMaxp().getNumGlyphs() & 0xFFFF) - (getFont().getHhea().getNumberOfHMetrics() & 0xFFFF);
            // rest is the glyph count minus the metric count, so 100 glyphs and 90 metrics leave
            // 10 bearings to read. If rest is negative, no bearings are read, the array stays
            // empty and advanceWidthMax keeps its previous value.
            if (rest >= 0) {
                this.leftSideBearings = new short[rest];
                this.advanceWidthMax = metrics > 0 ? hMetrics.getMetric(metrics - 1).getAdvanceWidth() : TypeHelper.toInt(0, 9);
                for (int i = 0; i < rest; i++) {
                    leftSideBearings[i] = reader.readInt16();
                }
            }
        } else {
            hMetrics = new HMetricList();
            leftSideBearings = new short[0];
        }

    }

    @Override
    void readBytes(byte[][] tableFragments, long[] longLocaCorrections, long[] shortLocaCorrections) {
        // The root table writes each pair as an unsigned width and a signed bearing, then the bare
        // bearings, which is the same layout parseData reads.
        if (isRoot()) {
            MemoryStream data = new MemoryStream();
            try {
                BigEndianWriter writer = new BigEndianWriter(data, true);
                try {
                    for (int i = 0; i < hMetrics.count(); i++) {
                        HMetric value = hMetrics.getMetric(i).clone2();
                        writer.writeUInt16(value.getAdvanceWidth());
                        writer.writeInt16(value.getLeftSideBearing());
                    }
                    for (short sidebearing : leftSideBearings) {
                        writer.writeShortAlias(sidebearing);
                    }
                    finishBytes(writer, data, tableFragments, longLocaCorrections, shortLocaCorrections);
                } finally {
                    if (writer != null) {
                        writer.dispose();
                    }
                }
            } finally {
                if (data != null) {
                    data.dispose();
                }
            }
        } else {
            super.readBytes(tableFragments, longLocaCorrections, shortLocaCorrections);
        }
    }

    /**
     * Checks both arrays against the counts hhea and maxp report at call time. It accumulates into
     * valid instead of returning early, so both comparisons are evaluated. With 100 glyphs and 90
     * metrics it requires 90 pairs and 10 bearings.
     */
    @Override
    boolean isValid() {
        boolean valid = true;
        int metrics = getFont().getHhea().getNumberOfHMetrics() & 0xFFFF;
        if (this.hMetrics.count() != metrics) {
            valid = false;
        }

        int rest = (getFont().getMaxp().getNumGlyphs() & 0xFFFF) - (getFont().getHhea().getNumberOfHMetrics() & 0xFFFF);

        if (this.leftSideBearings.length != rest) {
            valid = false;
        }
        return valid;
    }

    @Override
    void mergeFrom(TableRecord table) {
        if (table == null) {
            return;
        }
        // A null source leaves the table unchanged, and a record of another type throws
        // FontFormatException2.
        HmtxTable2 source = TypeHelper.castTo(table, HmtxTable2.class);
        if (source == null) {
            throw new FontFormatException2("Incorrect table  passed to copy in 'hmtx' table");
        }

        // source.getOffset() runs the source's load() before its fields are read. Each metric is
        // rebuilt as a new HMetric in a new list, and the bearings pass through ArrayHelper2
        // deepClone.
        int metrics = source.getOffset().count();
        hMetrics = new HMetricList(metrics);

        for (int i = 0; i < metrics; i++) {
            HMetric metric = source.hMetrics.getMetric(i).clone2();
            hMetrics.addMetric(new HMetric(metric.getAdvanceWidth(), metric.getLeftSideBearing()));
        }
        leftSideBearings = TypeHelper.cast(ArrayHelper2.wrap(source.leftSideBearings).deepClone(), short[].class);
        this.advanceWidthMax = source.advanceWidthMax;
    }

    /**
     * Stores the arguments directly, with no cloning and no check against hhea or maxp; isValid
     * can confirm the counts afterwards.
     */
    void setData(HMetricList hMetrics, short[] leftSideBearings, int advanceWidthMax) {
        this.hMetrics = hMetrics;
        this.leftSideBearings = leftSideBearings;
        this.advanceWidthMax = advanceWidthMax;
    }

    public static class HMetricList {
        private List<HMetric> metrics;

        HMetricList(int count) {
            metrics = new List<HMetric>(count);
        }

        HMetricList() {
            metrics = new List<HMetric>();
        }

        public int count() {
            return metrics.size();
        }

        /**
         * Returns the stored instance, unlike addMetric and setMetric, which store clones.
         */
        public HMetric getMetric(int index) {
            return metrics.get_Item(index);
        }

        void setMetric(int index, HMetric value) {
            metrics.set_Item(index, value.clone2());
        }


        void addMetric(HMetric metric) {
            metrics.addItem(metric.clone2());
        }


        /**
         * Exposes the backing list itself.
         */
        public List<HMetric> getMetrics() {
            return metrics;
        }
    }

    /**
     * A width and bearing pair with value equality through equals; clone2 produces an independent
     * copy.
     */
    public static class HMetric {
        private int advanceWidth;
        private short leftSideBearing;

        public HMetric() {
        }

        HMetric(int advanceWidth, short leftSideBearing) {
            this.leftSideBearing = leftSideBearing;
            this.advanceWidth = advanceWidth;
        }

        public int getAdvanceWidth() {
            return advanceWidth;
        }

        void setAdvanceWidth(int advanceWidth) {
            this.advanceWidth = advanceWidth;
        }

        public short getLeftSideBearing() {
            return leftSideBearing;
        }

        void setLeftSideBearing(short leftSideBearing) {
            this.leftSideBearing = leftSideBearing;
        }

        private void copyTo(HMetric target) {
            target.advanceWidth = this.advanceWidth;
            target.leftSideBearing = this.leftSideBearing;
        }

        public HMetric clone2() {
            HMetric copy = new HMetric();
            copyTo(copy);
            return copy;
        }

        private boolean equalsMetric(HMetric other) {
            return other.advanceWidth == this.advanceWidth && other.leftSideBearing == this.leftSideBearing;
        }

        @Override
        public boolean equals(Object obj) {
            // With assertions enabled, a null argument fails this assert; with assertions off, the
            // next check returns false.
            assert obj != null;
            if (ReferenceHelper.referenceEquals(null, obj)) {
                return false;
            }
            if (ReferenceHelper.referenceEquals(this, obj)) {
                return true;
            }
            if (!(obj instanceof HMetric)) {
                return false;
            }
            return this.equalsMetric((HMetric) obj);
        }


        /**
         * Calls metric1.equals, so metric1 must not be null.
         */
        public static boolean equalMetrics(HMetric metric1, HMetric metric2) {
            return metric1.equals(metric2);
        }

        /**
         * Delegates to clone2, so it never throws the CloneNotSupportedException it declares.
         */
        @Override
        public Object clone() throws CloneNotSupportedException {
            return this.clone2();
        }
    }
}
