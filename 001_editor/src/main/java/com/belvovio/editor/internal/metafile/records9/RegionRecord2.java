/*
 * Record describing region data on top of AbstractPenRecord: a data size, a region mode and an
 * EmfRegion. It renders all three in toString, with the mode shown through the RegionMode type,
 * and its equality and hash cover the superclass state followed by the same three fields.
 */
package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.c.a.s.internal.font3.EmfRegion;
import com.belvovio.editor.internal.c.a.s.internal.gdi2.RegionMode;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class RegionRecord2 extends AbstractPenRecord {

    /**
     * Stored separately from rgnData; nothing here checks it against the region's actual size.
     */
    private long rgnDataSize;
    private long regionMode;
    private EmfRegion rgnData;

    public RegionRecord2(EmfRecord2 template) {
        super(template);
    }

    public final long getRgnDataSize() {
        return rgnDataSize;
    }

    public final void setRgnDataSize(long value) {
        rgnDataSize = value;
    }

    public final long getRegionMode() {
        return regionMode;
    }

    public final void setRegionMode(long value) {
        regionMode = value;
    }

    public final EmfRegion getRgnData() {
        return rgnData;
    }

    public final void setRgnData(EmfRegion value) {
        rgnData = value;
    }

    @Override
    public String toString() {
        // The region mode is formatted through EnumFormatter against RegionMode rather than
        // printed as a raw number; size and data are passed as they are.
        return StringHelper.format("{0}, RgnDataSize: {1}, RegionMode: {2}, RgnData: {3}", new Object[]{super.toString(), getRgnDataSize(), EnumFormatter.format(RegionMode.class, getRegionMode()), getRgnData()});
    }

    protected final boolean fieldsEqual(RegionRecord2 x) {
        return super.matchesFields(x) && rgnDataSize == x.rgnDataSize && regionMode == x.regionMode && ObjectHelper.areEqual(rgnData, x.rgnData);
    }

    @Override
    public boolean equals(Object other) {
        if (ObjectHelper.areSame(null, other)) {
            return false;
        }

        if (ObjectHelper.areSame(this, other)) {
            return true;
        }

        if (ObjectHelper.getType(other) != ObjectHelper.getType(this)) {
            return false;
        }

        return fieldsEqual((RegionRecord2) other);
    }

    @Override
    public int hashCode() {
        // Both long fields are cast to int, so values that differ only above bit 31 hash alike
        // while still comparing unequal.
        return ((super.hashCode() * 397 ^ (int) rgnDataSize) * 397 ^ (int) regionMode) * 397 ^ (rgnData != null ? rgnData.hashCode() : 0);
    }
}
