/*
 * Maps 16-bit record type codes to record classes and back. createInstance reads the code from a
 * RecordHeader2, looks it up in the shared types table and builds an empty instance of the mapped
 * class by reflection. Codes not in the table fall back to a new EscapeRecord. getTypeCode scans
 * the same table to find the code for an existing record's exact class. The static initializer
 * fills the table when the class loads, before either method can run, and the class holds no
 * instance state.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization3;

import com.belvovio.editor.internal.c.a.n.system.exceptions.Reflection.TargetInvocationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.OrderedMap;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.dib.WmfDwordRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.RecordHeader;
import com.belvovio.editor.internal.c.a.pd.internal.dib.DataBlock2;
import com.belvovio.editor.internal.c.a.pd.internal.dib.WmfDibBitBltRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.TextRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.CreatePenIndirectRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ClearRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.LayerTableData;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ExtendedRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ReservedData;
import com.belvovio.editor.internal.c.a.pd.internal.dib.EllipseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.MoveToRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.InvertRegionRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ExtFloodFillRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.BrushRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.NamedRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.RangeSpan;
import com.belvovio.editor.internal.c.a.pd.internal.dib.RangeLink;
import com.belvovio.editor.internal.c.a.pd.internal.dib.FloodFillRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.LineToRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.PolygonRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.PointPairRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.PolyPolygonRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.DataOffsetData;
import com.belvovio.editor.internal.c.a.pd.internal.dib.PolylineRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.PaintRegionRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.WmfSingleWordRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.PatBltRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ViewportRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.IntValueRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.NoOpRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.EmptyRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.RoundRectRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.RecordHeader2;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ShortBox;
import com.belvovio.editor.internal.c.a.pd.internal.dib.SingleIntRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.RectangleRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ShortRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ArcRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.TrailingDataRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ByteValueRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.SelectObjectRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.SetMapModeRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ByteOrOptionalRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.HandleRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.SetPixelRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.PageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.SetBkColorRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ShortValueRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.SetBkModeRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.PaletteData;
import com.belvovio.editor.internal.c.a.pd.internal.dib.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.SetViewportOrgRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.LineJoinRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.TransformRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ShapeRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.MiterLimitRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.DibRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.SetTextColorRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.SetTextAlignRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.SetTextJustificationRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.TextSpacingData;
import com.belvovio.editor.internal.c.a.pd.internal.dib.PointRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.TextOutRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.EscapeRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ColorEntry;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ProfileBlock;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ColorSpaceEndpoints;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ColorSpaceEndpointsAlt;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ReservedBlock;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ProfileContainer;
import com.belvovio.editor.internal.c.a.pd.internal.dib.PaletteBlock;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.Iterator;

public final class TypeRegistry {
    /**
     * This one public static table is shared by every caller of both methods. createInstance reads
     * it by key, while getTypeCode scans it by value. If a class were ever stored under two codes,
     * getTypeCode would report whichever entry its iterator reaches first.
     */
    public final static OrderedMap<Class> types = new OrderedMap<Class>();

    /**
     * The private constructor keeps the class from being instantiated outside itself, so only its
     * static members are usable.
     */
    private TypeRegistry() {
    }

    static {
        // Every literal is cast to short to match the key type. All codes listed lie between 0 and
        // 3907, well inside the short range, so none wraps around. Each class mapped here needs an
        // accessible no-argument constructor and must be an ImageRecord, or createInstance fails
        // for its code.
        types.put((short) 2610, NamedRecord.class);
        types.put((short) 524, PointRecord.class);
        types.put((short) 523, DibRecord.class);
        types.put((short) 259, SetMapModeRecord.class);
        types.put((short) 258, SetBkModeRecord.class);
        types.put((short) 262, ByteOrOptionalRecord.class);
        types.put((short) 302, SetTextAlignRecord.class);
        types.put((short) 521, SetTextColorRecord.class);
        types.put((short) 260, LineJoinRecord.class);
        types.put((short) 1574, TextRecord.class);
        types.put((short) 762, CreatePenIndirectRecord.class);
        types.put((short) 764, ProfileContainer.class);
        types.put((short) 763, ProfileBlock.class);
        types.put((short) 804, PolygonRecord.class);
        types.put((short) 1336, PolyPolygonRecord.class);
        types.put((short) 805, PolylineRecord.class);
        types.put((short) 532, MoveToRecord.class);
        types.put((short) 531, LineToRecord.class);
        types.put((short) 30, NoOpRecord.class);
        types.put((short) 295, ShortRecord.class);
        types.put((short) 1046, BrushRecord.class);
        types.put((short) 301, SelectObjectRecord.class);
        types.put((short) 496, ReservedData.class);
        types.put((short) 247, PaletteBlock.class);
        types.put((short) 564, HandleRecord.class);
        types.put((short) 53, EmptyRecord.class);
        types.put((short) 55, PaletteData.class);
        types.put((short) 522, SetTextJustificationRecord.class);
        types.put((short) 513, SetBkColorRecord.class);
        types.put((short) 263, MiterLimitRecord.class);
        types.put((short) 1051, RectangleRecord.class);
        types.put((short) 1048, EllipseRecord.class);
        types.put((short) 2881, RecordHeader.class);
        types.put((short) 300, IntValueRecord.class);
        types.put((short) 264, TextSpacingData.class);
        types.put((short) 313, SingleIntRecord.class);
        types.put((short) 322, WmfDibBitBltRecord.class);
        types.put((short) 329, ShortValueRecord.class);
        types.put((short) 529, WmfSingleWordRecord.class);
        types.put((short) 544, DataOffsetData.class);
        types.put((short) 552, RangeLink.class);
        types.put((short) 561, ByteValueRecord.class);
        types.put((short) 525, SetViewportOrgRecord.class);
        types.put((short) 526, TransformRecord.class);
        types.put((short) 527, ViewportRecord.class);
        types.put((short) 1040, ShortBox.class);
        types.put((short) 1042, ArcRecord.class);
        types.put((short) 1045, WmfDwordRecord.class);
        types.put((short) 1049, FloodFillRecord.class);
        types.put((short) 1065, RangeSpan.class);
        types.put((short) 1078, ColorEntry.class);
        types.put((short) 1313, TextOutRecord.class);
        types.put((short) 1352, ExtFloodFillRecord.class);
        types.put((short) 1055, SetPixelRecord.class);
        types.put((short) 1564, RoundRectRecord.class);
        types.put((short) 1565, PatBltRecord.class);
        types.put((short) 2074, PointPairRecord.class);
        types.put((short) 2851, ShapeRecord.class);
        types.put((short) 298, InvertRegionRecord.class);
        types.put((short) 299, PaintRegionRecord.class);
        types.put((short) 2071, ColorSpaceEndpointsAlt.class);
        types.put((short) 2096, ColorSpaceEndpoints.class);
        types.put((short) 2338, ReservedBlock.class);
        types.put((short) 3379, PageRecord.class);
        types.put((short) 2368, ExtendedRecord.class);
        types.put((short) 3907, BaseRecord.class);
        types.put((short) 505, DataBlock2.class);
        types.put((short) 1791, LayerTableData.class);
        types.put((short) 261, TrailingDataRecord.class);
        // Zero is a registered code, so a header carrying 0 produces a ClearRecord rather than the
        // EscapeRecord fallback.
        types.put((short) 0, ClearRecord.class);
    }

    public static ImageRecord createInstance(RecordHeader2 header) {
        // containsKey is checked before get, so an unknown code never reaches the reflection path.
        // A code absent from the table, such as 1, goes straight to the fallback at the end of the
        // method.
        if (types.containsKey(header.getTypeCode())) {
            Class type = types.get(header.getTypeCode());
            try {
                // newInstance runs the class's no-argument constructor, so the returned record
                // holds only what that constructor sets. The cast throws ClassCastException if a
                // registered class is not an ImageRecord, and exceptions raised inside the
                // constructor itself propagate unwrapped.
                return (ImageRecord) type.newInstance();
            } catch (InstantiationException e) {
                // Both reflection failures are wrapped the same way, keeping the original
                // exception as the cause and reusing its message.
                throw new TargetInvocationException(e.getMessage(), e);
            } catch (IllegalAccessException e) {
                throw new TargetInvocationException(e.getMessage(), e);
            }
        }
        // Unknown codes do not raise an error; they yield an EscapeRecord. The static block
        // registers no code for EscapeRecord.
        return new EscapeRecord();
    }

    // Reverse lookup by the record's class; -1 when the class is not registered.
    public static short getTypeCode(ImageRecord record) {
        // This is a linear scan over every entry, comparing each stored class with the record's
        // runtime class, so a lookup may visit the whole table before it fails.
        Iterator iterator = types.iterator();
        try {
            OrderedMap.OrderedMapEntry entry;
            // The loop returns -1 as soon as the iterator runs out. EscapeRecord is not among the
            // entries the static block adds, so a record produced by createInstance's fallback
            // path gets -1 here unless other code adds it to the table.
            do
            {
                if (!iterator.hasNext()) {
                    return -1;
                }
                entry = (OrderedMap.OrderedMapEntry) iterator.next();
            }
            while (entry.getValue() != record.getClass());
            // This returns the key of the first matching entry the iterator reaches, which is 524
            // in the PointRecord example.
            return entry.getKey();

        }
        finally {
            // The finally block runs on both return paths, including the early -1, so an iterator
            // that implements Disposable is disposed of however the scan ends.
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }

        }
    }
}
