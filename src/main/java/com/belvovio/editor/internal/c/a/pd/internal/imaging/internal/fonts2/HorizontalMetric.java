/*
 * Holds one glyph's advance width and left side bearing, read from and written to a font stream
 * and copied or compared by value. HorizontalMetricsTable builds these from the stream and hands
 * them out per glyph index.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.EndianReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.EndianWriter;

public class HorizontalMetric extends CloneableBase {
    private int advanceWidth;
    private short leftSideBearing;

    public HorizontalMetric() {
    }

    /**
     * The getter and setter both keep the width to 16 unsigned bits, so setAdvanceWidth(70000)
     * stores 4464 and getAdvanceWidth always returns 0 to 65535.
     */
    public int getAdvanceWidth() {
        return advanceWidth & '\uffff';
    }
    public void setAdvanceWidth(int value) {
        advanceWidth = value & '\uffff';
    }
    
    public short getLeftSideBearing() {
        return leftSideBearing;
    }
    public void setLeftSideBearing(short value) {
        leftSideBearing = value;
    }

    /**
     * These package constructors store the width as given, without the 16-bit mask the setter
     * applies.
     */
    HorizontalMetric(int advanceWidth, short leftSideBearing) {
        this.advanceWidth = advanceWidth;
        this.leftSideBearing = leftSideBearing;
    }

    HorizontalMetric(EndianReader stream) {
        this.advanceWidth = stream.readIntRaw();
        this.leftSideBearing = stream.readShort();
    }

    /**
     * Both fields go out as shorts, in the same order the reading constructor takes them in.
     */
    void write(EndianWriter writer) {
        writer.writeShort(this.advanceWidth);
        writer.writeShort(this.leftSideBearing);
    }

    /**
     * Copies both fields straight into target; copy, Clone and CloneTo all route through here.
     */
    public void copyTo(HorizontalMetric target) {
        target.advanceWidth = this.advanceWidth;
        target.leftSideBearing = this.leftSideBearing;
    }

    public HorizontalMetric copy() {
        HorizontalMetric metric = new HorizontalMetric();
        copyTo(metric);
        return metric;
    }

    private boolean canEqual(HorizontalMetric other) {
        return other.advanceWidth == this.advanceWidth && other.leftSideBearing == this.leftSideBearing;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof HorizontalMetric)) {
            return false;
        }
        HorizontalMetric m = (HorizontalMetric) obj;
        return canEqual(m);
    }

    @Override
    public int hashCode() {
        // Equal metrics have equal raw fields, so the XOR of the two gives them equal hashes.
        return this.advanceWidth ^ this.leftSideBearing;
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object target) {
        copyTo((HorizontalMetric) target);
    }
}
