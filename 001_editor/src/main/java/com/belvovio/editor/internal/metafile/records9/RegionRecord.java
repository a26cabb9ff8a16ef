/*
 * Holds bounds, a data size, a brush handle and an EmfRegion payload over EmfRecordBase. toString
 * lists each of them after the base text, and equality and hashing cover the inherited state plus
 * all four fields. dataSize is set on its own and is never checked against regionData.
 */
package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.bmp2.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.font3.EmfRegion;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class RegionRecord extends EmfRecordBase {
    private Rectangle2 bounds;
    private long dataSize;
    private long brushHandle;
    private EmfRegion regionData;

    public RegionRecord(EmfRecord2 source) {
        super(source);
    }

    public final Rectangle2 getBounds() {
        return bounds;
    }

    public final void setBounds(Rectangle2 value) {
        bounds = value;
    }

    public final long getDataSize() {
        return dataSize;
    }

    public final void setDataSize(long value) {
        dataSize = value;
    }

    public final long getBrushHandle() {
        return brushHandle;
    }

    public final void setBrushHandle(long value) {
        brushHandle = value;
    }

    public final EmfRegion getRegionData() {
        return regionData;
    }

    public final void setRegionData(EmfRegion value) {
        regionData = value;
    }

    @Override
    public String toString() {
        // The two long fields are boxed with Long.valueOf so they can sit in the Object array
        // beside the rectangle and the region. The five slots follow the order of the label text.
        return StringHelper.format("{0}, Bounds: {1}, RgnDataSize: {2}, IhBrush: {3}, RgnData: {4}", new Object[]{super.toString(), this.getBounds(), Long.valueOf(this.getDataSize()), Long.valueOf(this.getBrushHandle()), this.getRegionData()});
    }

    protected final boolean equalsRegion(RegionRecord other) {
        // The region payload is compared last, after the cheaper scalar fields have matched.
        return super.matchesFields(other) && ObjectHelper.areEqual(bounds, other.bounds) && dataSize == other.dataSize && brushHandle == other.brushHandle && ObjectHelper.areEqual(regionData, other.regionData);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }
        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }
        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this)) {
            return false;
        }
        return equalsRegion((RegionRecord) obj);
    }

    @Override
    public int hashCode() {
        // Null bounds or regionData add 0. dataSize and brushHandle are cast to int, so a size of
        // 0x100000000 hashes like 0.
        return (((super.hashCode() * 397 ^ (bounds != null ? bounds.hashCode() : 0)) * 397 ^ (int)dataSize) * 397 ^ (int)brushHandle) * 397 ^ (regionData != null ? regionData.hashCode() : 0);
    }
}
