/*
 * Holds the 'vmtx' vertical metrics: advance-height and top-side-bearing pairs, followed by extra
 * top side bearings. parseData splits the data using numberOfVMetrics from the font's 'vhea' table
 * and the glyph count from 'maxp', so both must be readable before this table is parsed. The
 * getters call load() first. readBytes writes the same layout back for a root table, and mergeFrom
 * copies another instance's values deeply.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.opentype.FontFormatException2;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

import java.util.ArrayList;
import java.util.List;

public class VerticalMetricsTable extends TableRecord {
    /**
     * One entry per long metric; empty for a root table until a merge fills it.
     */
    private List<VerticalMetric> metrics;
    /**
     * One int16 bearing for each glyph beyond the long metrics.
     */
    private short[] topSideBearings;

    VerticalMetricsTable(FontFile file, TrueTypeFont2 font) {
        super(file, font);
    }

    VerticalMetricsTable(TableContext ctx, long offset, long length, long checksum) {
        super(ctx, offset, length, checksum);
    }

    static final String TAG = "vmtx";
    static final String TAG_VALUE = "vmtx";

    public static String getTag() {
        return TAG;
    }

    public VerticalMetric[] getMetrics() {
        this.load();
        // The returned array is new, but its elements are the list's own VerticalMetric objects.
        return this.metrics.toArray(new VerticalMetric[0]);
    }

    public short[] getTopSideBearings() {
        this.load();
        return this.topSideBearings;
    }

    @Override
    void parseHeader(BigEndianReader reader) {
        super.parseHeader(reader);
    }

    @Override
    void parseData(BigEndianReader reader) {
        super.parseData(reader);
        // A table that is not root parses its bytes; a root table starts empty.
        if (!this.isRoot()) {
            // Get number of vertical metrics from 'vhea' table (numOfLongVerMetrics)
            reader.setPosition(this.getLength());
            int count = this.getFont().getVhea().getNumberOfVMetrics();
            this.metrics = new ArrayList<VerticalMetric>();

            // Read metrics informations
            for (int i = 0; i < count; i++) {
                // Each long metric is four bytes: a uint16 advance height, then an int16 top side
                // bearing.
                int adv = reader.readUInt16();
                short sb = reader.readShort();
                metrics.add(new VerticalMetric(adv, sb));
            }

            // get count of top side bearings
            count = this.getFont().getMaxp().getNumGlyphs() - this.getFont().getVhea().getNumberOfVMetrics();

            // read all the rest bearings
            if (count >= 0) {
                // Each remaining glyph has one int16 bearing. For example, 10 glyphs with 4 long
                // metrics give 4 four-byte pairs, then 6 two-byte bearings, 28 bytes in all.
                topSideBearings = new short[count];
                for (int i = 0; i < count; i++) {
                    topSideBearings[i] = reader.readShort();
                }

            } else {
                // A negative count, when 'vhea' lists more metrics than 'maxp' has glyphs, gives
                // no extra bearings.
                topSideBearings = new short[0];
            }
        } else {
            // Root tables get empty containers, so the getters and readBytes see empty data rather
            // than null.
            this.metrics = new ArrayList<VerticalMetric>();
            this.topSideBearings = new short[0];
        }
    }

    @Override
    void readBytes(final byte[][] data, final long[] offset, final long[] length) {

        if (this.isRoot()) {
            MemoryStream ms = new MemoryStream();
            try {
                BigEndianWriter dw = new BigEndianWriter(ms, true);
                try {
                    // Writes the pairs, then the bearings, in the order parseData reads them.
                    for (int i = 0; i < this.metrics.size(); i++) {
                        VerticalMetric metric = this.metrics.get(i).copy();
                        dw.writeUInt16(metric.getAdvanceHeight());
                        dw.writeInt16(metric.getTopSideBearing());
                    }
                    for (int i = 0; i < topSideBearings.length; i++) {
                        dw.writeInt16(topSideBearings[i]);
                    }
                    this.finishBytes(dw, ms, data, offset, length);
                } finally {
                    if (dw != null) {
                        dw.dispose();
                    }
                }
            } finally {
                if (ms != null) {
                    ms.dispose();
                }
            }
        } else {
            super.readBytes(data, offset, length);
        }
    }

    @Override
    void mergeFrom(final TableRecord table) {
        if (table == null) {
            return;
        }
        final VerticalMetricsTable vmtxtable = TypeHelper.asType(table, VerticalMetricsTable.class);
        if (vmtxtable == null) {
            throw new FontFormatException2("Incorrect table  passed to copy in 'vmtx' table");
        }
        // Copies deeply, with new VerticalMetric objects and a cloned bearing array, so later
        // changes to the source do not reach this table.
        int count = vmtxtable.metrics.size();

        this.metrics = new ArrayList<VerticalMetric>();
        for (int i = 0; i < count; i++) {
            VerticalMetric metric = vmtxtable.metrics.get(i).copy();
            metrics.add(new VerticalMetric(metric.getAdvanceHeight(), metric.getTopSideBearing()));
        }
        this.topSideBearings = (short[]) vmtxtable.topSideBearings.clone();
    }

    /**
     * One advance height and top side bearing pair; equality compares both values.
     */
    public static class VerticalMetric {
        private int advanceHeight;
        private short topSideBearing;

        public VerticalMetric() {
        }

        public int getAdvanceHeight() {
            return advanceHeight;
        }

        public short getTopSideBearing() {
            return topSideBearing;
        }

        VerticalMetric(int advanceHeight, short topSideBearing) {
            this.advanceHeight = advanceHeight;
            this.topSideBearing = topSideBearing;
        }

        private void copyTo(VerticalMetric target) {
            target.advanceHeight = advanceHeight;
            target.topSideBearing = topSideBearing;
        }

        public VerticalMetric copy() {
            VerticalMetric metric = new VerticalMetric();
            copyTo(metric);
            return metric;
        }

        private boolean hasSameValues(VerticalMetric m) {
            return (m.advanceHeight == advanceHeight) &&
                    (m.topSideBearing == topSideBearing);
        }

        @Override
        public boolean equals(Object o) {
            // With assertions enabled, a null argument fails here; with them disabled, it reaches
            // the null check and returns false.
            assert o != null;
            if (
                ReferenceHelper.referenceEquals(null, o)) {
                return false;
            } else if (ReferenceHelper.referenceEquals(this, o))
                return true;
            else if (!(o instanceof VerticalMetric)) {
                return false;
            }
            return hasSameValues((VerticalMetric) (o));
        }

        public static boolean areEqual(VerticalMetric right, VerticalMetric left) {
            // Delegates to right.equals(left), so right must not be null.
            return right.equals(left);
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            // Returns copy(), a new instance holding the same two values.
            return this.copy();
        }
    }
}
