/*
 * Maps each concrete image-record class to the handler class that processes it, and builds a new
 * handler for a given record. The static initializer fills the shared map once, when the class is
 * first initialized; createHandler then reads the record's runtime class, looks it up, and creates
 * the mapped class through its no-argument constructor. Record classes with no entry get an escape
 * handler instead of an error. A new record type needs only one key-to-handler entry in the static
 * block, provided the handler class meets the rules that createHandler relies on.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2;

import com.belvovio.editor.internal.c.a.n.system.exceptions.Reflection.TargetInvocationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords.BrushRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords.SingleIntRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords.ShortRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords.RecordDataCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords.NoOpCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords.FourShortCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords.FourShortArrayCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords.IntValueCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords.ObjectIdCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords.TextRecordCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords.HandleCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords.ColorRefCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords.OptionalIntPairHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords.RectangleHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords.ShortValueHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords.NonZeroShortHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords.ByteValueHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords.PaletteHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords.BrushHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords.ByteOrOptionalHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords.TrailingDataHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords.ModeRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords.AttributeRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords.MarkerRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords.ParameterRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords.SettingRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords.OptionRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords.FeatureRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords.PropertyRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords.DibRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords.StretchDibRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords.BitBltRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords.TextOutRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords.EscapeRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords.RectRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords.DibPatternRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords.WindowExtRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords.RegionRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords.HeaderRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords.PaletteRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords.BitmapDataRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords.ExtraInfoRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords.LayerTableRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords.ReservedRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords.WmfStretchDibRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords.WmfDibBitBltRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords.WmfStretchBltRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords.WmfWordFieldRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords.WmfNoOpRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords.WmfIndirectRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords.WmfDwordRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords.ColorRangeHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords.LayerDataHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords.PairHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords.FlagsHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords.QuadHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords.RecordHandlerBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords.RectangleRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords.ObjectReferenceCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords.PayloadRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords.ControlRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords.DataOffsetRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords.WmfSingleWordRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords.IdValueHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords.AltShortValueHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords.PointsRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords.PointPairRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords.PointArrayRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords.PolyPolygonRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords.ShortArrayRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords.EmptyRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.dib.WmfDwordRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.RecordHeader;
import com.belvovio.editor.internal.c.a.pd.internal.dib.DataBlock2;
import com.belvovio.editor.internal.c.a.pd.internal.dib.WmfDibBitBltRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.TextRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ExtraInfoData;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ClearRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.LayerTableData;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ExtendedRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ReservedData;
import com.belvovio.editor.internal.c.a.pd.internal.dib.WmfWordFieldRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ControlRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ObjectReferenceRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ExtFloodFillRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.RectangleRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.NamedRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.RangeSpan;
import com.belvovio.editor.internal.c.a.pd.internal.dib.RangeLink;
import com.belvovio.editor.internal.c.a.pd.internal.dib.FlagsRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.PayloadRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.PolylineRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.PointPairRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.PolyPolygonRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.DataOffsetData;
import com.belvovio.editor.internal.c.a.pd.internal.dib.PolygonRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.AltShortValueRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.WmfSingleWordRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.PointsRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ViewportRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.IntValueRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.NoOpRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.EmptyRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.RoundRectRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ShortBox;
import com.belvovio.editor.internal.c.a.pd.internal.dib.SingleIntRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.BrushRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ShortRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ArcRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.TrailingDataRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ByteValueRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ObjectIdRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.NonZeroShortRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ByteOrOptionalRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.HandleRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.BrushData;
import com.belvovio.editor.internal.c.a.pd.internal.dib.PageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ColorRefRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ShortValueRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.OptionalIntPairRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.PaletteData;
import com.belvovio.editor.internal.c.a.pd.internal.dib.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.PropertyRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ModeRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.FeatureRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ShapeRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.AttributeRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.DibRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.SettingRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.MarkerRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.OptionRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ParameterRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.PointRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.TextOutRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ColorEntry;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ProfileBlock;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ColorSpaceEndpoints;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ColorSpaceEndpointsAlt;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ReservedBlock;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ProfileContainer;
import com.belvovio.editor.internal.c.a.pd.internal.dib.PaletteBlock;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;

/**
 * Stateless holder of the record-to-handler table and its factory method; its only state is the
 * static map, and all access goes through static members.
 */
public final class TypeHandlerRegistry {

    /**
     * Keys are record classes and values are handler classes, stored as Class objects rather than
     * instances. Each lookup therefore yields a fresh handler, and no handler is shared between
     * records. The field is final only as a reference: it is public and the dictionary accepts
     * addItem, so entries added by other code after initialization are seen by later createHandler
     * calls.
     */
    public static final Dictionary2<Class, Class> handlerMap;

    static {
        // Runs once during class initialization, before any createHandler call can read the map.
        // The block adds 70 entries. Each value class must be a subtype of RecordHandlerBase with
        // an accessible no-argument constructor, because createHandler instantiates it
        // reflectively and casts the result. A value that breaks this rule is not caught here; it
        // only fails when a record of the matching key type is handled.
        handlerMap = new Dictionary2<Class, Class>();
        // Lookups compare the record's exact runtime class. A subclass of a listed key does not
        // inherit that key's handler; it gets the escape fallback unless it has its own entry.
        handlerMap.addItem(NamedRecord.class, LayerDataHandler.class);
        // The map is many-to-one: this key and PayloadRecord further down both resolve to
        // PayloadRecordHandler. Records of either type still each get their own new instance.
        handlerMap.addItem(PointRecord.class, PayloadRecordHandler.class);
        handlerMap.addItem(DibRecord.class, DibRecordHandler.class);
        handlerMap.addItem(NonZeroShortRecord.class, NonZeroShortHandler.class);
        handlerMap.addItem(OptionalIntPairRecord.class, OptionalIntPairHandler.class);
        handlerMap.addItem(ByteOrOptionalRecord.class, ByteOrOptionalHandler.class);
        handlerMap.addItem(MarkerRecord.class, MarkerRecordHandler.class);
        handlerMap.addItem(SettingRecord.class, SettingRecordHandler.class);
        handlerMap.addItem(ModeRecord.class, ModeRecordHandler.class);
        handlerMap.addItem(TextRecord.class, WmfIndirectRecordHandler.class);
        // The value here is named like a record, not a handler, yet createHandler casts every
        // value to RecordHandlerBase. Any class placed in the value position must satisfy that
        // cast, whatever its name.
        handlerMap.addItem(ExtraInfoData.class, ExtraInfoRecord.class);
        handlerMap.addItem(ProfileContainer.class, RegionRecordHandler.class);
        handlerMap.addItem(ProfileBlock.class, HeaderRecord.class);
        handlerMap.addItem(PolylineRecord.class, ShortArrayRecordHandler.class);
        handlerMap.addItem(PolyPolygonRecord.class, PolyPolygonRecordHandler.class);
        handlerMap.addItem(PolygonRecord.class, PointArrayRecordHandler.class);
        handlerMap.addItem(ControlRecord.class, ControlRecordHandler.class);
        // Second key for PayloadRecordHandler; removing or changing one of the two entries leaves
        // the other type's handling unchanged.
        handlerMap.addItem(PayloadRecord.class, PayloadRecordHandler.class);
        handlerMap.addItem(NoOpRecord.class, NoOpCodec.class);
        handlerMap.addItem(ShortRecord.class, ShortRecordHandler.class);
        handlerMap.addItem(RectangleRecord.class, RectangleRecordHandler.class);
        handlerMap.addItem(ObjectIdRecord.class, ObjectIdCodec.class);
        handlerMap.addItem(ReservedData.class, ReservedRecord.class);
        handlerMap.addItem(PaletteBlock.class, PaletteRecord.class);
        handlerMap.addItem(HandleRecord.class, HandleCodec.class);
        handlerMap.addItem(EmptyRecord.class, EmptyRecordHandler.class);
        handlerMap.addItem(PaletteData.class, PaletteHandler.class);
        handlerMap.addItem(OptionRecord.class, OptionRecordHandler.class);
        handlerMap.addItem(ColorRefRecord.class, ColorRefCodec.class);
        handlerMap.addItem(AttributeRecord.class, AttributeRecordHandler.class);
        handlerMap.addItem(BrushRecord.class, BrushRecordHandler.class);
        handlerMap.addItem(WmfWordFieldRecord.class, WmfWordFieldRecordHandler.class);
        // A TextRecord, for example, gets a new WmfIndirectRecordHandler from the entry above, and
        // a RecordHeader gets a WmfStretchBltRecordHandler from this one. Nothing in the map
        // depends on the order of entries, since every key is a distinct class.
        handlerMap.addItem(RecordHeader.class, WmfStretchBltRecordHandler.class);
        handlerMap.addItem(IntValueRecord.class, IntValueCodec.class);
        handlerMap.addItem(ParameterRecord.class, ParameterRecordHandler.class);
        handlerMap.addItem(SingleIntRecord.class, SingleIntRecordHandler.class);
        handlerMap.addItem(WmfDibBitBltRecord.class, WmfDibBitBltRecordHandler.class);
        handlerMap.addItem(ShortValueRecord.class, ShortValueHandler.class);
        handlerMap.addItem(WmfSingleWordRecord.class, WmfSingleWordRecordHandler.class);
        handlerMap.addItem(DataOffsetData.class, DataOffsetRecord.class);
        handlerMap.addItem(RangeLink.class, PairHandler.class);
        handlerMap.addItem(ByteValueRecord.class, ByteValueHandler.class);
        handlerMap.addItem(PropertyRecord.class, PropertyRecordHandler.class);
        handlerMap.addItem(FeatureRecord.class, FeatureRecordHandler.class);
        handlerMap.addItem(ViewportRecord.class, IdValueHandler.class);
        handlerMap.addItem(ShortBox.class, FourShortArrayCodec.class);
        handlerMap.addItem(ArcRecord.class, FourShortCodec.class);
        handlerMap.addItem(WmfDwordRecord.class, WmfDwordRecordHandler.class);
        handlerMap.addItem(FlagsRecord.class, FlagsHandler.class);
        handlerMap.addItem(RangeSpan.class, QuadHandler.class);
        handlerMap.addItem(ColorEntry.class, TextRecordCodec.class);
        handlerMap.addItem(TextOutRecord.class, TextOutRecordHandler.class);
        handlerMap.addItem(ExtFloodFillRecord.class, ColorRangeHandler.class);
        handlerMap.addItem(BrushData.class, BrushHandler.class);
        handlerMap.addItem(RoundRectRecord.class, RecordDataCodec.class);
        handlerMap.addItem(PointsRecord.class, PointsRecordHandler.class);
        handlerMap.addItem(PointPairRecord.class, PointPairRecordHandler.class);
        handlerMap.addItem(ShapeRecord.class, StretchDibRecordHandler.class);
        handlerMap.addItem(ObjectReferenceRecord.class, ObjectReferenceCodec.class);
        handlerMap.addItem(AltShortValueRecord.class, AltShortValueHandler.class);
        handlerMap.addItem(ColorSpaceEndpointsAlt.class, RectRecordHandler.class);
        handlerMap.addItem(ColorSpaceEndpoints.class, WindowExtRecordHandler.class);
        handlerMap.addItem(ReservedBlock.class, DibPatternRecordHandler.class);
        handlerMap.addItem(PageRecord.class, RectangleHandler.class);
        handlerMap.addItem(ExtendedRecord.class, WmfStretchDibRecordHandler.class);
        handlerMap.addItem(BaseRecord.class, BitBltRecordHandler.class);
        handlerMap.addItem(DataBlock2.class, BitmapDataRecord.class);
        handlerMap.addItem(LayerTableData.class, LayerTableRecord.class);
        handlerMap.addItem(TrailingDataRecord.class, TrailingDataHandler.class);
        // Last entry; a new mapping can go anywhere in this block, because lookups go by key and
        // not by position.
        handlerMap.addItem(ClearRecord.class, WmfNoOpRecordHandler.class);
    }

    /**
     * Private constructor with no body, so the class cannot be instantiated and is used only
     * through its static members.
     */
    private TypeHandlerRegistry() {
    }

    /**
     * Returns a new handler for the record: the mapped class when the record's exact runtime class
     * is registered, otherwise a new EscapeRecordHandler. A null record throws
     * NullPointerException at getClass, before any lookup.
     */
    public static RecordHandlerBase createHandler(ImageRecord imageRecord)
    {
        // Uses getClass rather than the declared type, so the lookup follows the concrete subclass
        // passed in. Passing a registered record typed only as ImageRecord still finds its entry.
        Class type = imageRecord.getClass();
        // Testing containsKey first means get_Item is called only with a key known to be present.
        // The else branch alone decides what an unregistered type receives.
        if (handlerMap.containsKey(type)) {
            Class handlerType = handlerMap.get_Item(type);
            try {
                // Class.newInstance calls the public no-argument constructor. The cast throws
                // ClassCastException, which is not caught here, if the mapped class is not a
                // RecordHandlerBase.
                return (RecordHandlerBase) handlerType.newInstance();
            } catch (InstantiationException e) {
                // Thrown when the mapped class is abstract, is an interface, or has no no-argument
                // constructor. It is rethrown as an unchecked TargetInvocationException that keeps
                // the original message and cause.
                throw new TargetInvocationException(e.getMessage(), e);
            } catch (IllegalAccessException e) {
                // Thrown when the no-argument constructor is not accessible from here; it is
                // wrapped the same way, so callers see one exception type for both reflective
                // failures.
                throw new TargetInvocationException(e.getMessage(), e);
            }
        } else {
            // Records without a registered handler fall back to the escape handler
            return new EscapeRecordHandler();
        }
    }
}
