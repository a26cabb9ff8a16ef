/*
 * Holds one positioning adjustment: four signed distances and four device tables that map a size
 * to a delta. PairPosSubtable.readValueRecord fills them according to the format flags. Fields the
 * format leaves out stay at 0 or null, which is what isEmpty tests.
 */
package com.belvovio.editor.internal.c.a.s.internal.font;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;

/**
 * Represents subtable value record.
 */
public class ValueRecord {
    private int xPlacement;

    public final int getXPlacement() {
        return xPlacement;
    }

    public final void setXPlacement(int value) {
        xPlacement = value;
    }

    private int yPlacement;

    public final int getYPlacement() {
        return yPlacement;
    }

    public final void setYPlacement(int value) {
        yPlacement = value;
    }

    private int xAdvance;

    public final int getXAdvance() {
        return xAdvance;
    }

    public final void setXAdvance(int value) {
        xAdvance = value;
    }

    private int yAdvance;

    public final int getYAdvance() {
        return yAdvance;
    }

    public final void setYAdvance(int value) {
        yAdvance = value;
    }

    /**
     * Keys run from the device table's startSize to its endSize, and values are the unpacked
     * deltas. Null means no table was read or its delta format was not 1 to 3.
     */
    private Dictionary<Long, Integer> xPlacementDevice;

    public final Dictionary<Long, Integer> getXPlacementDevice() {
        return xPlacementDevice;
    }

    public final void setXPlacementDevice(Dictionary<Long, Integer> value) {
        xPlacementDevice = value;
    }

    private Dictionary<Long, Integer> yPlacementDevice;

    public final Dictionary<Long, Integer> getYPlacementDevice() {
        return yPlacementDevice;
    }

    public final void setYPlacementDevice(Dictionary<Long, Integer> value) {
        yPlacementDevice = value;
    }

    private Dictionary<Long, Integer> xAdvanceDevice;

    public final Dictionary<Long, Integer> getXAdvanceDevice() {
        return xAdvanceDevice;
    }

    public final void setXAdvanceDevice(Dictionary<Long, Integer> value) {
        xAdvanceDevice = value;
    }

    private Dictionary<Long, Integer> yAdvanceDevice;

    public final Dictionary<Long, Integer> getYAdvanceDevice() {
        return yAdvanceDevice;
    }

    public final void setYAdvanceDevice(Dictionary<Long, Integer> value) {
        yAdvanceDevice = value;
    }

    /**
     * True only if all four distances are 0 and all four device tables are null. A device table
     * that is present makes the record non-empty even when every distance is 0, so PairPosSubtable
     * keeps that class pair.
     */
    public final boolean isEmpty() {
        return this.getXPlacement() == 0 &&
                this.getYPlacement() == 0 &&
                this.getXAdvance() == 0 &&
                this.getYAdvance() == 0 &&
                this.getXPlacementDevice() == null &&
                this.getYPlacementDevice() == null &&
                this.getXAdvanceDevice() == null &&
                this.getYAdvanceDevice() == null;
    }
}
