/*
 * Maps record classes from the dib package to the classes that resolve builds and returns as a
 * RecordRenderer, and creates one of those objects for a given record on demand. A static
 * initializer fills one shared dictionary with 69 pairs when the class is first initialized, so
 * the table is complete before resolve can run. resolve asks the primitives TypeResolver for the
 * record's type and looks up that single key. On a hit, Activator builds the mapped type with an
 * empty argument array; on a miss, the caller gets a new NoOpRenderer. The class has no other
 * state and cannot be instantiated.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resolvers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Activator;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3.AppendCoordinatesOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3.AppendVerticesOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3.ArcRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3.BackgroundColorRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3.BitmapRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3.BrushRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3.ClipPathRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3.ClipRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3.ClippedImageRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3.ClosePathOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3.DibStretchRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3.DrawLineOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3.DrawRectRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3.ElementRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3.EllipseRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3.FillModeRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3.FillRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3.ImageMaskRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3.InvertRegionRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3.MoveToPointOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3.NoOpOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3.NoOpRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3.PaletteResizeRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3.PatBltRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3.PathRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3.PenPositionRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3.PenRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3.PointRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3.PolyPolygonRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3.PolygonRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3.PolygonRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3.RasterImageRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3.RecordRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3.RectRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3.RectangleRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3.ResetStateRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3.RestoreStateRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3.ScaleViewportRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3.ScaleWindowRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3.SetBrushRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3.SetClipPathOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3.SetDashPatternOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3.SetFillColorOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3.SetFlatnessOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3.SetFontOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3.SetLineCapOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3.SetLineJoinOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3.SetLineWidthOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3.SetMiterLimitOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3.SetRenderingIntentOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3.SetTransformOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3.ShapeRenderer2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3.TextAlignRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3.TextColorRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3.TextRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3.TextSpacingRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3.WmfArcRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3.WmfBitBltRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3.WmfBlockRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3.WmfDibBitsRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3.WmfEscapeRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3.WmfFloodFillRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3.WmfMoveToRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3.WmfNoOpRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3.WmfPieRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3.WmfRectangleRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3.WmfSelectObjectRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3.WmfSetBkColorRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3.WmfSetPixelRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3.WmfStretchBltRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3.WmfTextOutRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.dib.AppendCoordinatesRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ArcRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.BackgroundColorData;
import com.belvovio.editor.internal.c.a.pd.internal.dib.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.BlockRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.BrushRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ClearRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ClipPathRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ClosePathRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ColorEntry;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ColorSpaceEndpoints;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ColorSpaceEndpointsAlt;
import com.belvovio.editor.internal.c.a.pd.internal.dib.DashPatternRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.DataBlock2;
import com.belvovio.editor.internal.c.a.pd.internal.dib.DibRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.RoundRectRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.DrawLineRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.EllipseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ExtendedRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.FillColorRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.FillModeData;
import com.belvovio.editor.internal.c.a.pd.internal.dib.FlatnessRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.FloodFillRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.FontRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.InvertRegionRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.LineCapRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.LineJoinRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.LineWidthRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.MiterLimitRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.MoveToPointRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.MoveToRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.NamedRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.NoOpRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.PageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.PaletteBlock;
import com.belvovio.editor.internal.c.a.pd.internal.dib.PaletteResizeData;
import com.belvovio.editor.internal.c.a.pd.internal.dib.PatBltRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.PenData;
import com.belvovio.editor.internal.c.a.pd.internal.dib.PenPositionRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.PointData;
import com.belvovio.editor.internal.c.a.pd.internal.dib.PointRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.PolylineRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ProfileBlock;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ProfileContainer;
import com.belvovio.editor.internal.c.a.pd.internal.dib.RangeLink;
import com.belvovio.editor.internal.c.a.pd.internal.dib.RangeSpan;
import com.belvovio.editor.internal.c.a.pd.internal.dib.RasterImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.RecordHeader;
import com.belvovio.editor.internal.c.a.pd.internal.dib.RectangleData;
import com.belvovio.editor.internal.c.a.pd.internal.dib.RenderingIntentRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ReservedBlock;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ResetStateData;
import com.belvovio.editor.internal.c.a.pd.internal.dib.RestoreStateData;
import com.belvovio.editor.internal.c.a.pd.internal.dib.SelectObjectRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.SetBkColorRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.SetBrushRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.SetPixelRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ShapeRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ShortBox;
import com.belvovio.editor.internal.c.a.pd.internal.dib.TextAlignData;
import com.belvovio.editor.internal.c.a.pd.internal.dib.TextColorData;
import com.belvovio.editor.internal.c.a.pd.internal.dib.TextOutRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.TextRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.TextSpacingData;
import com.belvovio.editor.internal.c.a.pd.internal.dib.TransformRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ViewportRecord;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;

/**
 * All access goes through the static table and the static resolve method, so callers use the class
 * name and never hold an instance.
 */
public final class TypeResolver {
	/**
	 * Each key is the RuntimeType of a record class, and each value is the RuntimeType of the
	 * class resolve constructs for that record. The field is final, so the reference never
	 * changes, but the dictionary is public and not wrapped, so entries added elsewhere would also
	 * be seen by resolve. Every value must produce objects castable to RecordRenderer, or resolve
	 * throws ClassCastException for records of that key.
	 */
	public static final Dictionary2<RuntimeType, RuntimeType> typeMap;

	/**
	 * Private and never called; it keeps anyone from creating instances of a class that only holds
	 * a static table.
	 */
	private TypeResolver() {
	}

	static {
		// Runs once during class initialization, so the JVM makes every entry added in this block
		// visible to any thread that later calls resolve, with no extra locking. Each of the 69
		// keys below is distinct, so no entry replaces another, and the order of the lines has no
		// effect on lookups.
		typeMap = new Dictionary2<RuntimeType, RuntimeType>();
		// Keys and values are both stored as RuntimeType objects made by TypeHelper.fromClass from
		// class literals. resolve then looks them up with whatever type getTypeOf reports for the
		// record.
		typeMap.addItem(TypeHelper.fromClass(NamedRecord.class), TypeHelper.fromClass(WmfDibBitsRenderer.class));
		typeMap.addItem(TypeHelper.fromClass(PointRecord.class), TypeHelper.fromClass(ClippedImageRenderer.class));
		typeMap.addItem(TypeHelper.fromClass(DibRecord.class), TypeHelper.fromClass(ImageMaskRenderer.class));
		typeMap.addItem(TypeHelper.fromClass(LineWidthRecord.class), TypeHelper.fromClass(SetLineWidthOperation.class));
		// Value classes such as TextSpacingRecord come from the records3 package, not dib, even
		// though their names end in Record. They sit on the value side, so resolve constructs them
		// and casts them to RecordRenderer.
		typeMap.addItem(TypeHelper.fromClass(TextSpacingData.class), TypeHelper.fromClass(TextSpacingRecord.class));
		typeMap.addItem(TypeHelper.fromClass(DashPatternRecord.class), TypeHelper.fromClass(SetDashPatternOperation.class));
		typeMap.addItem(TypeHelper.fromClass(FlatnessRecord.class), TypeHelper.fromClass(SetFlatnessOperation.class));
		typeMap.addItem(TypeHelper.fromClass(RenderingIntentRecord.class), TypeHelper.fromClass(SetRenderingIntentOperation.class));
		typeMap.addItem(TypeHelper.fromClass(LineJoinRecord.class), TypeHelper.fromClass(SetLineJoinOperation.class));
		typeMap.addItem(TypeHelper.fromClass(TextRecord.class), TypeHelper.fromClass(WmfEscapeRenderer.class));
		typeMap.addItem(TypeHelper.fromClass(BrushRecord.class), TypeHelper.fromClass(BrushRenderer.class));
		typeMap.addItem(TypeHelper.fromClass(ProfileContainer.class), TypeHelper.fromClass(TextRenderer.class));
		typeMap.addItem(TypeHelper.fromClass(ProfileBlock.class), TypeHelper.fromClass(ClipRenderer.class));
		// PolylineRecord is sent to the records3 PolygonRecord, which is a different class from
		// the dib PolygonRecord used as a key two lines below.
		typeMap.addItem(TypeHelper.fromClass(PolylineRecord.class), TypeHelper.fromClass(PolygonRecord.class));
		// Both packages declare a class named PolyPolygonRecord. The dib one is written fully
		// qualified as the key, and the imported records3 one is the value. Moving the
		// qualification to the other side would reverse the direction of this mapping.
		typeMap.addItem(TypeHelper.fromClass(com.belvovio.editor.internal.c.a.pd.internal.dib.PolyPolygonRecord.class), TypeHelper.fromClass(PolyPolygonRecord.class));
		// Same name clash as above: the fully qualified dib PolygonRecord is the key, and records
		// of that type get a PolygonRenderer.
		typeMap.addItem(TypeHelper.fromClass(com.belvovio.editor.internal.c.a.pd.internal.dib.PolygonRecord.class), TypeHelper.fromClass(PolygonRenderer.class));
		typeMap.addItem(TypeHelper.fromClass(PointData.class), TypeHelper.fromClass(PointRenderer.class));
		typeMap.addItem(TypeHelper.fromClass(PenPositionRecord.class), TypeHelper.fromClass(PenPositionRenderer.class));
		typeMap.addItem(TypeHelper.fromClass(RestoreStateData.class), TypeHelper.fromClass(RestoreStateRecord.class));
		typeMap.addItem(TypeHelper.fromClass(FillModeData.class), TypeHelper.fromClass(FillModeRecord.class));
		typeMap.addItem(TypeHelper.fromClass(SetBrushRecord.class), TypeHelper.fromClass(SetBrushRenderer.class));
		typeMap.addItem(TypeHelper.fromClass(TextColorData.class), TypeHelper.fromClass(TextColorRecord.class));
		// Wmf-prefixed renderers, operation classes and records3 record classes share this one
		// table. resolve handles them all the same way, building the value type and casting it to
		// RecordRenderer.
		typeMap.addItem(TypeHelper.fromClass(SetPixelRecord.class), TypeHelper.fromClass(WmfSetPixelRenderer.class));
		typeMap.addItem(TypeHelper.fromClass(PaletteBlock.class), TypeHelper.fromClass(ClipPathRenderer.class));
		typeMap.addItem(TypeHelper.fromClass(BackgroundColorData.class), TypeHelper.fromClass(BackgroundColorRecord.class));
		typeMap.addItem(TypeHelper.fromClass(ResetStateData.class), TypeHelper.fromClass(ResetStateRecord.class));
		typeMap.addItem(TypeHelper.fromClass(AppendCoordinatesRecord.class), TypeHelper.fromClass(AppendCoordinatesOperation.class));
		typeMap.addItem(TypeHelper.fromClass(ClipPathRecord.class), TypeHelper.fromClass(SetClipPathOperation.class));
		typeMap.addItem(TypeHelper.fromClass(TextAlignData.class), TypeHelper.fromClass(TextAlignRecord.class));
		typeMap.addItem(TypeHelper.fromClass(MiterLimitRecord.class), TypeHelper.fromClass(SetMiterLimitOperation.class));
		typeMap.addItem(TypeHelper.fromClass(RectangleData.class), TypeHelper.fromClass(RectangleRecord.class));
		// The fully qualified dib RectangleRecord is the key here. The imported records3
		// RectangleRecord appears only as a value, in the RectangleData entry just above.
		typeMap.addItem(TypeHelper.fromClass(com.belvovio.editor.internal.c.a.pd.internal.dib.RectangleRecord.class), TypeHelper.fromClass(WmfRectangleRenderer.class));
		typeMap.addItem(TypeHelper.fromClass(RecordHeader.class), TypeHelper.fromClass(WmfPieRenderer.class));
		typeMap.addItem(TypeHelper.fromClass(PenData.class), TypeHelper.fromClass(PenRecord.class));
		typeMap.addItem(TypeHelper.fromClass(ClosePathRecord.class), TypeHelper.fromClass(ClosePathOperation.class));
		typeMap.addItem(TypeHelper.fromClass(PaletteResizeData.class), TypeHelper.fromClass(PaletteResizeRecord.class));
		typeMap.addItem(TypeHelper.fromClass(TextOutRecord.class), TypeHelper.fromClass(WmfTextOutRenderer.class));
		typeMap.addItem(TypeHelper.fromClass(FillColorRecord.class), TypeHelper.fromClass(SetFillColorOperation.class));
		typeMap.addItem(TypeHelper.fromClass(FontRecord.class), TypeHelper.fromClass(SetFontOperation.class));
		typeMap.addItem(TypeHelper.fromClass(MoveToPointRecord.class), TypeHelper.fromClass(MoveToPointOperation.class));
		// RangeLink goes to WmfBitBltRenderer, and RangeSpan, further down, goes to
		// WmfStretchBltRenderer. Both are plain one-to-one entries that resolve treats like every
		// other line.
		typeMap.addItem(TypeHelper.fromClass(RangeLink.class), TypeHelper.fromClass(WmfBitBltRenderer.class));
		typeMap.addItem(TypeHelper.fromClass(LineCapRecord.class), TypeHelper.fromClass(SetLineCapOperation.class));
		typeMap.addItem(TypeHelper.fromClass(RasterImageRecord.class), TypeHelper.fromClass(RasterImageRenderer.class));
		typeMap.addItem(TypeHelper.fromClass(TransformRecord.class), TypeHelper.fromClass(SetTransformOperation.class));
		typeMap.addItem(TypeHelper.fromClass(ViewportRecord.class), TypeHelper.fromClass(ElementRenderer.class));
		typeMap.addItem(TypeHelper.fromClass(ShortBox.class), TypeHelper.fromClass(ScaleViewportRecord.class));
		// Pairs are fixed by this table alone, not by matching names. For example, ArcRecord is
		// mapped to ScaleWindowRecord, and ExtendedRecord further down is mapped to
		// WmfArcRenderer. Changing which class handles a record means editing the value on that
		// record's line.
		typeMap.addItem(TypeHelper.fromClass(ArcRecord.class), TypeHelper.fromClass(ScaleWindowRecord.class));
		typeMap.addItem(TypeHelper.fromClass(SetBkColorRecord.class), TypeHelper.fromClass(WmfSetBkColorRenderer.class));
		typeMap.addItem(TypeHelper.fromClass(FloodFillRecord.class), TypeHelper.fromClass(WmfFloodFillRenderer.class));
		typeMap.addItem(TypeHelper.fromClass(RangeSpan.class), TypeHelper.fromClass(WmfStretchBltRenderer.class));
		// ColorEntry maps to AppendVerticesOperation. Its class is imported from dib like the
		// other keys, and it is looked up the same exact way.
		typeMap.addItem(TypeHelper.fromClass(ColorEntry.class), TypeHelper.fromClass(AppendVerticesOperation.class));
		typeMap.addItem(TypeHelper.fromClass(BlockRecord.class), TypeHelper.fromClass(WmfBlockRenderer.class));
		typeMap.addItem(TypeHelper.fromClass(DrawLineRecord.class), TypeHelper.fromClass(DrawLineOperation.class));
		typeMap.addItem(TypeHelper.fromClass(RoundRectRecord.class), TypeHelper.fromClass(DibStretchRecord.class));
		typeMap.addItem(TypeHelper.fromClass(PatBltRecord.class), TypeHelper.fromClass(PatBltRenderer.class));
		typeMap.addItem(TypeHelper.fromClass(EllipseRecord.class), TypeHelper.fromClass(EllipseRenderer.class));
		typeMap.addItem(TypeHelper.fromClass(ShapeRecord.class), TypeHelper.fromClass(PathRenderer.class));
		typeMap.addItem(TypeHelper.fromClass(InvertRegionRecord.class), TypeHelper.fromClass(InvertRegionRenderer.class));
		typeMap.addItem(TypeHelper.fromClass(SelectObjectRecord.class), TypeHelper.fromClass(WmfSelectObjectRenderer.class));
		typeMap.addItem(TypeHelper.fromClass(ColorSpaceEndpointsAlt.class), TypeHelper.fromClass(FillRenderer.class));
		typeMap.addItem(TypeHelper.fromClass(ColorSpaceEndpoints.class), TypeHelper.fromClass(RectRenderer.class));
		typeMap.addItem(TypeHelper.fromClass(ReservedBlock.class), TypeHelper.fromClass(ArcRenderer.class));
		typeMap.addItem(TypeHelper.fromClass(PageRecord.class), TypeHelper.fromClass(DrawRectRecord.class));
		typeMap.addItem(TypeHelper.fromClass(ExtendedRecord.class), TypeHelper.fromClass(WmfArcRenderer.class));
		// resolve makes a single containsKey test with the type getTypeOf reports and never
		// retries with a supertype. This entry is therefore used only when the reported type is
		// BaseRecord itself; it is not a catch-all for other record classes, which fall through to
		// NoOpRenderer when they have no entry of their own.
		typeMap.addItem(TypeHelper.fromClass(BaseRecord.class), TypeHelper.fromClass(ShapeRenderer2.class));
		typeMap.addItem(TypeHelper.fromClass(DataBlock2.class), TypeHelper.fromClass(BitmapRenderer.class));
		typeMap.addItem(TypeHelper.fromClass(MoveToRecord.class), TypeHelper.fromClass(WmfMoveToRenderer.class));
		// NoOpRecord is registered explicitly, so such records get a NoOpOperation from the table
		// instead of the NoOpRenderer that resolve returns for types with no entry.
		typeMap.addItem(TypeHelper.fromClass(NoOpRecord.class), TypeHelper.fromClass(NoOpOperation.class));
		// Last entry, after which the table holds 69 pairs. A new record class needs its own line
		// here, plus imports for both classes, before resolve returns anything but NoOpRenderer
		// for it.
		typeMap.addItem(TypeHelper.fromClass(ClearRecord.class), TypeHelper.fromClass(WmfNoOpRenderer.class));
	}

	/**
	 * Creates the renderer registered for the record's type.
	 * 
	 * @param imageRecord
	 *            The record.
	 * @return The registered renderer, or a no-op renderer when none is registered.
	 */
	public static RecordRenderer resolve(ImageRecord imageRecord) {
		// The type comes from the primitives TypeResolver, a separate class with the same simple
		// name, which is why it is fully qualified. getTypeOf is evaluated once for this test and
		// again for get_Item, and the check comes first so get_Item is never asked for an absent
		// key. Activator gets the mapped type and an empty argument array, so each value is built
		// with no constructor arguments. For example, a FontRecord finds SetFontOperation, which
		// is built and returned cast to RecordRenderer.
		if (typeMap.containsKey(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver.getTypeOf(imageRecord)))
			return (RecordRenderer) Activator.newInstanceWithArgs(typeMap.get_Item(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver.getTypeOf(imageRecord)),
					new Object[0]);
		// Reached whenever the reported type has no key in the table. This path never returns null
		// and builds a new NoOpRenderer on each call, so no renderer object is shared between
		// records.
		return new NoOpRenderer();
	}
}
