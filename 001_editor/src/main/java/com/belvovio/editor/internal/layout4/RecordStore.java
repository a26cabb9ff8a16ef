/*
 * Holds working state for two PolygonPath sets: for each slot index, a lazily created list of
 * PackedPoint and a SlotEntry, kept separately for the primary and secondary sets. It also stores
 * offsets, counts, indexes, a byte total and a dirty flag, which callers read and write through
 * plain accessors.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.SlotEntry;
import java.util.ArrayList;

final class RecordStore {
    private PolygonPath primarySet;
    private PolygonPath secondarySet;
    private Object[] primaryLists;
    private Object[] secondaryLists;
    private SlotEntry[] primaryEntries;
    private SlotEntry[] secondaryEntries;
    /**
     * Offsets and the byte total start at zero, as do counts and indexes by default. The dirty
     * flag starts false.
     */
    private long offsetA = 0;
    private long offsetB = 0;
    private int countA;
    private int countB;
    private int indexA;
    private int indexB;
    private long totalBytes = 0;
    private boolean dirty;

    RecordStore(PolygonPath primarySet, PolygonPath secondarySet) {
        this.primarySet = primarySet;
        this.secondarySet = secondarySet;
        // The slot arrays are sized once, from the set sizes at construction, so any index at or
        // beyond those sizes throws ArrayIndexOutOfBoundsException in the getters below.
        primaryLists = new Object[primarySet.size()];
        secondaryLists = new Object[secondarySet.size()];
        primaryEntries = new SlotEntry[primarySet.size()];
        secondaryEntries = new SlotEntry[secondarySet.size()];
    }

    final PolygonPath getPrimarySet() {
        return primarySet;
    }

    final PolygonPath getSecondarySet() {
        return secondarySet;
    }

    final long getOffsetA() {
        return offsetA;
    }

    final void setOffsetA(long l) {
        offsetA = l;
    }

    final long getOffsetB() {
        return offsetB;
    }

    final void setOffsetB(long offsetB) {
        this.offsetB = offsetB;
    }

    final long getTotalBytes() {
        return totalBytes;
    }

    final void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;

    }

    final boolean isDirty() {
        return dirty;
    }

    // the argument is ignored; the flag is only ever set
    final void markDirty(boolean b) {
        this.dirty = true;

    }

    final int getCountA() {
        return this.countA;
    }

    final void setCountA(int i) {
        this.countA = i;
    }

    final int getCountB() {
        return this.countB;
    }

    final void setCountB(int i) {
        this.countB = i;
    }

    final int getIndexA() {
        return this.indexA;
    }

    final void setIndexA(int i) {
        this.indexA = i;
    }

    final int getIndexB() {
        return this.indexB;
    }

    final void setIndexB(int i) {
        this.indexB = i;
    }

    /**
     * The list is created on first access and the same instance is returned afterwards, so the
     * caller's changes persist. The cast holds because only ArrayLists are ever stored in this
     * array.
     */
    final ArrayList<PackedPoint> getListA(int i) {
        if (primaryLists[i] == null) {
            this.primaryLists[i] = new ArrayList<PackedPoint>();
        }
        return (ArrayList<PackedPoint>) this.primaryLists[i];
    }

    final ArrayList<PackedPoint> getListB(int i) {
        if (secondaryLists[i] == null) {
            this.secondaryLists[i] = new ArrayList<PackedPoint>();
        }
        return (ArrayList<PackedPoint>) this.secondaryLists[i];
    }

    /**
     * The entry uses the same lazy creation: each index gets one SlotEntry that is reused on every
     * later call.
     */
    final SlotEntry getEntryA(int i) {
        if (primaryEntries[i] == null) {
            this.primaryEntries[i] = new SlotEntry();
        }
        return primaryEntries[i];
    }

    final SlotEntry getEntryB(int i) {
        if (secondaryEntries[i] == null) {
            this.secondaryEntries[i] = new SlotEntry();
        }
        return secondaryEntries[i];
    }
}
