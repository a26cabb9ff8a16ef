/*
 * Builds a fixed table from WMF record classes to the handler classes that process them, and hands
 * out a new handler for any record passed in. A static initializer fills the public mappings
 * dictionary once, when the class is first loaded, with seventy addItem calls, each converting a
 * record class and a handler class through TypeHelper.toManagedType. createHandler derives a key
 * from the record's type through ReferenceHelper and AttributeType, checks the dictionary, and
 * builds the matching handler through Activator with an empty argument list. A record whose type
 * has no entry gets an EmptyRecordHandler instead of an error from this class.
 */
package com.belvovio.editor.internal.c.a.i.internal.wmf.handlers;

import com.belvovio.editor.internal.c.a.i.internal.reflection.AttributeType;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfAnimatePalette;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfArc;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfBitBlt;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfChord;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfCreateBrushInDirect;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfCreateFontInDirect;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfCreatePalette;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfCreatePatternBrush;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfCreatePenInDirect;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfCreateRegion;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfDeleteObject;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfDibBitBlt;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfDibCreatePatternBrush;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfDibStrechBlt;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfEllipse;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfEof;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfEscape;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfExcludeClipRect;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfExtFloodFill;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfExtTextOut;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfFillRegion;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfFloodFill;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfFrameRegion;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfIntersectClipRect;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfInvertRegion;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfLineTo;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfMoveTo;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfOffsetClipRgn;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfOffsetViewPortOrg;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfOffsetWindowOrg;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfPaintRegion;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfPatBlt;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfPie;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfPolyLine;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfPolyPolygon;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfPolygon;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfRealizePalette;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.wmf.objects.WmfRectangle;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfResizePalette;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfRestoreDc;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfRoundRect;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfSaveDc;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfScaleViewportExt;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfScaleWindowExt;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfSelectClipRegion;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfSelectObject;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfSelectPalette;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfSetBkColor;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfSetBkMode;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfSetDibToDev;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfSetLayout;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfSetMapMode;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfSetMapperFlags;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfSetPalentries;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfSetPixel;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfSetPolyFillMode;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfSetRelabs;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfSetRop2;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfSetStretchbltMode;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfSetTextAlign;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfSetTextCharExtra;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfSetTextColor;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfSetTextJustification;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfSetViewportExt;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfSetViewportOrg;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfSetWindowExt;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfSetWindowOrg;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfStretchBlt;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfStretchDib;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfTextOut;
import com.belvovio.editor.internal.c.a.i.internal.wmfrender.MoveToRenderer;
import com.belvovio.editor.internal.c.a.i.internal.wmfrender.WmfRenderer;
import com.belvovio.editor.internal.c.a.i.internal.wmfrender.OffsetClipRgnRenderer;
import com.belvovio.editor.internal.c.a.i.internal.wmfrender.OffsetViewportOrgRenderer;
import com.belvovio.editor.internal.c.a.i.internal.wmfrender.OffsetWindowOrgRenderer;
import com.belvovio.editor.internal.c.a.i.internal.wmfrender.PaintRegionRenderer;
import com.belvovio.editor.internal.c.a.i.internal.wmfrender.PatBltRenderer;
import com.belvovio.editor.internal.c.a.i.internal.wmfrender.PieRenderer;
import com.belvovio.editor.internal.c.a.i.internal.wmfrender.PolyLineRenderer;
import com.belvovio.editor.internal.c.a.i.internal.wmfrender.PolyPolygonRenderer;
import com.belvovio.editor.internal.c.a.i.internal.wmfrender.PolygonRenderer;
import com.belvovio.editor.internal.c.a.i.internal.wmfrender.RealizePaletteHandler;
import com.belvovio.editor.internal.c.a.i.internal.wmfrender.RectangleRenderer;
import com.belvovio.editor.internal.c.a.i.internal.wmfrender.ResizePaletteRenderer;
import com.belvovio.editor.internal.c.a.i.internal.wmfrender.RestoreDcRenderer;
import com.belvovio.editor.internal.c.a.i.internal.wmfrender.RoundRectRenderer;
import com.belvovio.editor.internal.c.a.i.internal.wmfrender.SaveDcHandler;
import com.belvovio.editor.internal.c.a.i.internal.wmfrender.ScaleViewportExtRenderer;
import com.belvovio.editor.internal.c.a.i.internal.wmfrender.ScaleWindowExtRenderer;
import com.belvovio.editor.internal.c.a.i.internal.wmfrender.SelectClipRegionRenderer;
import com.belvovio.editor.internal.c.a.i.internal.wmfrender.SelectObjectRenderer;
import com.belvovio.editor.internal.c.a.i.internal.wmfrender.SelectPaletteRenderer;
import com.belvovio.editor.internal.c.a.i.internal.wmfrender.SetBkColorRenderer;
import com.belvovio.editor.internal.c.a.i.internal.wmfrender.SetBkModeRenderer;
import com.belvovio.editor.internal.c.a.i.internal.wmfrender.SetDibToDevRenderer;
import com.belvovio.editor.internal.c.a.i.internal.wmfrender.SetLayoutRenderer;
import com.belvovio.editor.internal.c.a.i.internal.wmfrender.SetMapModeRenderer;
import com.belvovio.editor.internal.c.a.i.internal.wmfrender.SetMapperFlagsRenderer;
import com.belvovio.editor.internal.c.a.i.internal.wmfrender.SetPaletteEntriesRenderer;
import com.belvovio.editor.internal.c.a.i.internal.wmfrender.SetPixelRenderer;
import com.belvovio.editor.internal.c.a.i.internal.wmfrender.SetPolyFillModeRenderer;
import com.belvovio.editor.internal.c.a.i.internal.wmfrender.SetRelabsHandler;
import com.belvovio.editor.internal.c.a.i.internal.wmfrender.SetRop2Renderer;
import com.belvovio.editor.internal.c.a.i.internal.wmfrender.SetStretchBltModeRenderer;
import com.belvovio.editor.internal.c.a.i.internal.wmfrender.SetTextAlignRenderer;
import com.belvovio.editor.internal.c.a.i.internal.wmfrender.SetTextCharExtraRenderer;
import com.belvovio.editor.internal.c.a.i.internal.wmfrender.SetTextColorRenderer;
import com.belvovio.editor.internal.c.a.i.internal.wmfrender.SetTextJustificationRenderer;
import com.belvovio.editor.internal.c.a.i.internal.wmfrender.SetViewportExtRenderer;
import com.belvovio.editor.internal.c.a.i.internal.wmfrender.SetViewportOrgRenderer;
import com.belvovio.editor.internal.c.a.i.internal.wmfrender.SetWindowExtRenderer;
import com.belvovio.editor.internal.c.a.i.internal.wmfrender.SetWindowOrgRenderer;
import com.belvovio.editor.internal.c.a.i.internal.wmfrender.StretchBltRenderer;
import com.belvovio.editor.internal.c.a.i.internal.wmfrender.StretchDibRenderer;
import com.belvovio.editor.internal.c.a.i.internal.wmfrender.TextOutHandler;
import com.belvovio.editor.internal.c.a.i.internal.wmfrender.EmptyRecordHandler;
import com.belvovio.editor.internal.c.a.i.internal.wmfrender.AnimatePaletteRenderer;
import com.belvovio.editor.internal.c.a.i.internal.wmfrender.ArcRenderer;
import com.belvovio.editor.internal.c.a.i.internal.wmfrender.BitBltRenderer;
import com.belvovio.editor.internal.c.a.i.internal.wmfrender.ChordRenderer;
import com.belvovio.editor.internal.c.a.i.internal.wmfrender.CreateBrushIndirectRenderer;
import com.belvovio.editor.internal.c.a.i.internal.wmfrender.CreateFontIndirectRenderer;
import com.belvovio.editor.internal.c.a.i.internal.wmfrender.CreatePaletteRenderer;
import com.belvovio.editor.internal.c.a.i.internal.wmfrender.CreatePatternBrushRenderer;
import com.belvovio.editor.internal.c.a.i.internal.wmfrender.CreatePenIndirectRenderer;
import com.belvovio.editor.internal.c.a.i.internal.wmfrender.CreateRegionRenderer;
import com.belvovio.editor.internal.c.a.i.internal.wmfrender.DeleteObjectRenderer;
import com.belvovio.editor.internal.c.a.i.internal.wmfrender.DibBitBltRenderer;
import com.belvovio.editor.internal.c.a.i.internal.wmfrender.DibCreatePatternBrushRenderer;
import com.belvovio.editor.internal.c.a.i.internal.wmfrender.DibStretchBltRenderer;
import com.belvovio.editor.internal.c.a.i.internal.wmfrender.EllipseRenderer;
import com.belvovio.editor.internal.c.a.i.internal.wmfrender.EofHandler;
import com.belvovio.editor.internal.c.a.i.internal.wmfrender.EscapeHandler;
import com.belvovio.editor.internal.c.a.i.internal.wmfrender.ExcludeClipRectRenderer;
import com.belvovio.editor.internal.c.a.i.internal.wmfrender.ExtFloodFillRenderer;
import com.belvovio.editor.internal.c.a.i.internal.wmfrender.ExtTextOutRenderer;
import com.belvovio.editor.internal.c.a.i.internal.wmfrender.FillRegionRenderer;
import com.belvovio.editor.internal.c.a.i.internal.wmfrender.FloodFillRenderer;
import com.belvovio.editor.internal.c.a.i.internal.wmfrender.FrameRegionRenderer;
import com.belvovio.editor.internal.c.a.i.internal.wmfrender.IntersectClipRectRenderer;
import com.belvovio.editor.internal.c.a.i.internal.wmfrender.InvertRegionRenderer;
import com.belvovio.editor.internal.c.a.i.internal.wmfrender.LineToRenderer;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.ManagedType;
import com.belvovio.editor.internal.c.a.i.internal.core.Activator;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;

/**
 * Holds only static state and a static factory method. The table is a public static field read by
 * createHandler on every call. Because it is public, entries that other code adds through addItem
 * also change which handler later records receive. Nothing here locks the table, so additions made
 * while other threads call createHandler are not coordinated by this class.
 */
public final class WmfHandlerRegistry {

    // Maps each WMF record type to the type of the handler created for it.
    public static final Dictionary<ManagedType, ManagedType> mappings = new Dictionary<>();

    static {
        // Both sides of every pair below are wrapped by TypeHelper.toManagedType. A new record
        // type therefore needs its own pair added here in that same form before createHandler can
        // find it. Otherwise records of that type fall through to EmptyRecordHandler.
        mappings.addItem(TypeHelper.<WmfExtTextOut>toManagedType(WmfExtTextOut.class),
                TypeHelper.<ExtTextOutRenderer>toManagedType(ExtTextOutRenderer.class));
        // Where a pair sits in this initializer has no effect on lookup, which goes by key alone.
        // Window extent and window origin records can therefore be listed in any order relative to
        // the drawing records.
        mappings.addItem(TypeHelper.<WmfSetWindowExt>toManagedType(WmfSetWindowExt.class),
                TypeHelper.<SetWindowExtRenderer>toManagedType(SetWindowExtRenderer.class));
        mappings.addItem(TypeHelper.<WmfSetWindowOrg>toManagedType(WmfSetWindowOrg.class),
                TypeHelper.<SetWindowOrgRenderer>toManagedType(SetWindowOrgRenderer.class));
        // As an example of the lookup path, a WmfSetMapMode record passed to createHandler yields
        // a fresh SetMapModeRenderer. That object is built with no constructor arguments and
        // returned as a WmfRenderer.
        mappings.addItem(TypeHelper.<WmfSetMapMode>toManagedType(WmfSetMapMode.class),
                TypeHelper.<SetMapModeRenderer>toManagedType(SetMapModeRenderer.class));
        mappings.addItem(TypeHelper.<WmfSetBkMode>toManagedType(WmfSetBkMode.class),
                TypeHelper.<SetBkModeRenderer>toManagedType(SetBkModeRenderer.class));
        // Fill-mode, text-alignment and text-colour records map to their own renderer types. In
        // the WMF format they change drawing state rather than draw anything. Any state they set
        // must outlive their handler objects, because createHandler makes a new handler for every
        // record.
        mappings.addItem(TypeHelper.<WmfSetPolyFillMode>toManagedType(WmfSetPolyFillMode.class),
                TypeHelper.<SetPolyFillModeRenderer>toManagedType(SetPolyFillModeRenderer.class));
        mappings.addItem(TypeHelper.<WmfSetTextAlign>toManagedType(WmfSetTextAlign.class),
                TypeHelper.<SetTextAlignRenderer>toManagedType(SetTextAlignRenderer.class));
        mappings.addItem(TypeHelper.<WmfSetTextColor>toManagedType(WmfSetTextColor.class),
                TypeHelper.<SetTextColorRenderer>toManagedType(SetTextColorRenderer.class));
        // WmfSetRop2 maps to SetRop2Renderer. The record name and the handler name match apart
        // from the Wmf prefix and the Renderer suffix, which is the naming pattern for most pairs
        // here.
        mappings.addItem(TypeHelper.<WmfSetRop2>toManagedType(WmfSetRop2.class),
                TypeHelper.<SetRop2Renderer>toManagedType(SetRop2Renderer.class));
        // EscapeHandler ends in Handler rather than Renderer, like several other values in this
        // table. createHandler casts every created instance to WmfRenderer, so each of these types
        // must be a WmfRenderer whatever its suffix.
        mappings.addItem(TypeHelper.<WmfEscape>toManagedType(WmfEscape.class),
                TypeHelper.<EscapeHandler>toManagedType(EscapeHandler.class));
        // The record class is spelled WmfCreatePenInDirect, with a capital D, while its handler is
        // CreatePenIndirectRenderer. The brush and font pairs that follow use the same two
        // spellings, so a name search for one side may miss the other.
        mappings.addItem(TypeHelper.<WmfCreatePenInDirect>toManagedType(WmfCreatePenInDirect.class),
                TypeHelper.<CreatePenIndirectRenderer>toManagedType(CreatePenIndirectRenderer.class));
        mappings.addItem(TypeHelper.<WmfCreateBrushInDirect>toManagedType(WmfCreateBrushInDirect.class),
                TypeHelper.<CreateBrushIndirectRenderer>toManagedType(CreateBrushIndirectRenderer.class));
        mappings.addItem(TypeHelper.<WmfCreateFontInDirect>toManagedType(WmfCreateFontInDirect.class),
                TypeHelper.<CreateFontIndirectRenderer>toManagedType(CreateFontIndirectRenderer.class));
        // The polygon, poly-polygon and polyline records each have a separate renderer type. None
        // shares a handler with another record, so changing one of these three renderers does not
        // affect the others.
        mappings.addItem(TypeHelper.<WmfPolygon>toManagedType(WmfPolygon.class),
                TypeHelper.<PolygonRenderer>toManagedType(PolygonRenderer.class));
        mappings.addItem(TypeHelper.<WmfPolyPolygon>toManagedType(WmfPolyPolygon.class),
                TypeHelper.<PolyPolygonRenderer>toManagedType(PolyPolygonRenderer.class));
        mappings.addItem(TypeHelper.<WmfPolyLine>toManagedType(WmfPolyLine.class),
                TypeHelper.<PolyLineRenderer>toManagedType(PolyLineRenderer.class));
        // In the WMF format, MoveTo sets a current position that a later LineTo draws from. The
        // two records get distinct handler instances from separate createHandler calls, so the
        // position they share has to be held outside these handler objects.
        mappings.addItem(TypeHelper.<WmfMoveTo>toManagedType(WmfMoveTo.class),
                TypeHelper.<MoveToRenderer>toManagedType(MoveToRenderer.class));
        mappings.addItem(TypeHelper.<WmfLineTo>toManagedType(WmfLineTo.class),
                TypeHelper.<LineToRenderer>toManagedType(LineToRenderer.class));
        // In the WMF format, SaveDC and RestoreDC push and pop drawing state. SaveDcHandler and
        // RestoreDcRenderer are separate types, and each record gets a fresh instance. Any
        // saved-state stack they share therefore has to live outside these handler objects.
        mappings.addItem(TypeHelper.<WmfSaveDc>toManagedType(WmfSaveDc.class),
                TypeHelper.<SaveDcHandler>toManagedType(SaveDcHandler.class));
        mappings.addItem(TypeHelper.<WmfRestoreDc>toManagedType(WmfRestoreDc.class),
                TypeHelper.<RestoreDcRenderer>toManagedType(RestoreDcRenderer.class));
        // Clip-rectangle intersection is registered here. The exclusion counterpart,
        // WmfExcludeClipRect, has its own pair further down with ExcludeClipRectRenderer.
        mappings.addItem(TypeHelper.<WmfIntersectClipRect>toManagedType(WmfIntersectClipRect.class),
                TypeHelper.<IntersectClipRectRenderer>toManagedType(IntersectClipRectRenderer.class));
        // In the WMF format, SelectObject and DeleteObject refer by index to objects made by the
        // earlier Create records. The index table they work on has to outlive each per-record
        // handler instance.
        mappings.addItem(TypeHelper.<WmfSelectObject>toManagedType(WmfSelectObject.class),
                TypeHelper.<SelectObjectRenderer>toManagedType(SelectObjectRenderer.class));
        mappings.addItem(TypeHelper.<WmfDeleteObject>toManagedType(WmfDeleteObject.class),
                TypeHelper.<DeleteObjectRenderer>toManagedType(DeleteObjectRenderer.class));
        // Palette creation, selection, realization, entry setting, resizing and animation are
        // spread over separate pairs in this table. RealizePaletteHandler is the only value among
        // them with the Handler suffix.
        mappings.addItem(TypeHelper.<WmfCreatePalette>toManagedType(WmfCreatePalette.class),
                TypeHelper.<CreatePaletteRenderer>toManagedType(CreatePaletteRenderer.class));
        mappings.addItem(TypeHelper.<WmfSelectPalette>toManagedType(WmfSelectPalette.class),
                TypeHelper.<SelectPaletteRenderer>toManagedType(SelectPaletteRenderer.class));
        mappings.addItem(TypeHelper.<WmfRealizePalette>toManagedType(WmfRealizePalette.class),
                TypeHelper.<RealizePaletteHandler>toManagedType(RealizePaletteHandler.class));
        // The record class is named WmfSetPalentries, while its handler is
        // SetPaletteEntriesRenderer. The two names differ beyond their prefix and suffix.
        mappings.addItem(TypeHelper.<WmfSetPalentries>toManagedType(WmfSetPalentries.class),
                TypeHelper.<SetPaletteEntriesRenderer>toManagedType(SetPaletteEntriesRenderer.class));
        mappings.addItem(TypeHelper.<WmfSetTextJustification>toManagedType(WmfSetTextJustification.class),
                TypeHelper.<SetTextJustificationRenderer>toManagedType(SetTextJustificationRenderer.class));
        mappings.addItem(TypeHelper.<WmfSetBkColor>toManagedType(WmfSetBkColor.class),
                TypeHelper.<SetBkColorRenderer>toManagedType(SetBkColorRenderer.class));
        mappings.addItem(TypeHelper.<WmfSetStretchbltMode>toManagedType(WmfSetStretchbltMode.class),
                TypeHelper.<SetStretchBltModeRenderer>toManagedType(SetStretchBltModeRenderer.class));
        // WmfRectangle is imported from a package other than the one every other record class here
        // comes from. A record must be of exactly that imported class for this key to match it and
        // reach RectangleRenderer.
        mappings.addItem(TypeHelper.<WmfRectangle>toManagedType(WmfRectangle.class),
                TypeHelper.<RectangleRenderer>toManagedType(RectangleRenderer.class));
        mappings.addItem(TypeHelper.<WmfEllipse>toManagedType(WmfEllipse.class),
                TypeHelper.<EllipseRenderer>toManagedType(EllipseRenderer.class));
        // The record class is spelled WmfDibStrechBlt, while its handler is DibStretchBltRenderer.
        // The separate WmfStretchBlt and WmfStretchDib records, registered further down, map to
        // different handler types.
        mappings.addItem(TypeHelper.<WmfDibStrechBlt>toManagedType(WmfDibStrechBlt.class),
                TypeHelper.<DibStretchBltRenderer>toManagedType(DibStretchBltRenderer.class));
        // Selecting a clip region is registered separately from the offset, intersect and exclude
        // clip records. Each of these records gets its own handler type.
        mappings.addItem(TypeHelper.<WmfSelectClipRegion>toManagedType(WmfSelectClipRegion.class),
                TypeHelper.<SelectClipRegionRenderer>toManagedType(SelectClipRegionRenderer.class));
        mappings.addItem(TypeHelper.<WmfSetTextCharExtra>toManagedType(WmfSetTextCharExtra.class),
                TypeHelper.<SetTextCharExtraRenderer>toManagedType(SetTextCharExtraRenderer.class));
        mappings.addItem(TypeHelper.<WmfResizePalette>toManagedType(WmfResizePalette.class),
                TypeHelper.<ResizePaletteRenderer>toManagedType(ResizePaletteRenderer.class));
        // The DIB pattern-brush record maps to DibCreatePatternBrushRenderer. The plain
        // WmfCreatePatternBrush record, registered near the end, maps to a different renderer.
        mappings.addItem(TypeHelper.<WmfDibCreatePatternBrush>toManagedType(WmfDibCreatePatternBrush.class),
                TypeHelper.<DibCreatePatternBrushRenderer>toManagedType(DibCreatePatternBrushRenderer.class));
        mappings.addItem(TypeHelper.<WmfSetLayout>toManagedType(WmfSetLayout.class),
                TypeHelper.<SetLayoutRenderer>toManagedType(SetLayoutRenderer.class));
        // The record class capitalizes it as ViewPort, while the handler spells it Viewport. Both
        // names need care when searching the code base.
        mappings.addItem(TypeHelper.<WmfOffsetViewPortOrg>toManagedType(WmfOffsetViewPortOrg.class),
                TypeHelper.<OffsetViewportOrgRenderer>toManagedType(OffsetViewportOrgRenderer.class));
        mappings.addItem(TypeHelper.<WmfOffsetClipRgn>toManagedType(WmfOffsetClipRgn.class),
                TypeHelper.<OffsetClipRgnRenderer>toManagedType(OffsetClipRgnRenderer.class));
        mappings.addItem(TypeHelper.<WmfFillRegion>toManagedType(WmfFillRegion.class),
                TypeHelper.<FillRegionRenderer>toManagedType(FillRegionRenderer.class));
        mappings.addItem(TypeHelper.<WmfSetMapperFlags>toManagedType(WmfSetMapperFlags.class),
                TypeHelper.<SetMapperFlagsRenderer>toManagedType(SetMapperFlagsRenderer.class));
        // Viewport origin and viewport extent setters are registered next to the window-origin
        // offset. The scale records for window and viewport extents follow them.
        mappings.addItem(TypeHelper.<WmfSetViewportOrg>toManagedType(WmfSetViewportOrg.class),
                TypeHelper.<SetViewportOrgRenderer>toManagedType(SetViewportOrgRenderer.class));
        mappings.addItem(TypeHelper.<WmfSetViewportExt>toManagedType(WmfSetViewportExt.class),
                TypeHelper.<SetViewportExtRenderer>toManagedType(SetViewportExtRenderer.class));
        mappings.addItem(TypeHelper.<WmfOffsetWindowOrg>toManagedType(WmfOffsetWindowOrg.class),
                TypeHelper.<OffsetWindowOrgRenderer>toManagedType(OffsetWindowOrgRenderer.class));
        mappings.addItem(TypeHelper.<WmfScaleWindowExt>toManagedType(WmfScaleWindowExt.class),
                TypeHelper.<ScaleWindowExtRenderer>toManagedType(ScaleWindowExtRenderer.class));
        mappings.addItem(TypeHelper.<WmfScaleViewportExt>toManagedType(WmfScaleViewportExt.class),
                TypeHelper.<ScaleViewportExtRenderer>toManagedType(ScaleViewportExtRenderer.class));
        mappings.addItem(TypeHelper.<WmfExcludeClipRect>toManagedType(WmfExcludeClipRect.class),
                TypeHelper.<ExcludeClipRectRenderer>toManagedType(ExcludeClipRectRenderer.class));
        // FloodFill and ExtFloodFill are separate record classes. They map to FloodFillRenderer
        // here and to ExtFloodFillRenderer a few entries below.
        mappings.addItem(TypeHelper.<WmfFloodFill>toManagedType(WmfFloodFill.class),
                TypeHelper.<FloodFillRenderer>toManagedType(FloodFillRenderer.class));
        mappings.addItem(TypeHelper.<WmfFrameRegion>toManagedType(WmfFrameRegion.class),
                TypeHelper.<FrameRegionRenderer>toManagedType(FrameRegionRenderer.class));
        mappings.addItem(TypeHelper.<WmfAnimatePalette>toManagedType(WmfAnimatePalette.class),
                TypeHelper.<AnimatePaletteRenderer>toManagedType(AnimatePaletteRenderer.class));
        // TextOutHandler serves the simple text record, while WmfExtTextOut at the top of the
        // table uses ExtTextOutRenderer. The two text records share no handler type.
        mappings.addItem(TypeHelper.<WmfTextOut>toManagedType(WmfTextOut.class),
                TypeHelper.<TextOutHandler>toManagedType(TextOutHandler.class));
        mappings.addItem(TypeHelper.<WmfExtFloodFill>toManagedType(WmfExtFloodFill.class),
                TypeHelper.<ExtFloodFillRenderer>toManagedType(ExtFloodFillRenderer.class));
        mappings.addItem(TypeHelper.<WmfSetPixel>toManagedType(WmfSetPixel.class),
                TypeHelper.<SetPixelRenderer>toManagedType(SetPixelRenderer.class));
        mappings.addItem(TypeHelper.<WmfRoundRect>toManagedType(WmfRoundRect.class),
                TypeHelper.<RoundRectRenderer>toManagedType(RoundRectRenderer.class));
        mappings.addItem(TypeHelper.<WmfPatBlt>toManagedType(WmfPatBlt.class),
                TypeHelper.<PatBltRenderer>toManagedType(PatBltRenderer.class));
        mappings.addItem(TypeHelper.<WmfPie>toManagedType(WmfPie.class),
                TypeHelper.<PieRenderer>toManagedType(PieRenderer.class));
        mappings.addItem(TypeHelper.<WmfStretchBlt>toManagedType(WmfStretchBlt.class),
                TypeHelper.<StretchBltRenderer>toManagedType(StretchBltRenderer.class));
        mappings.addItem(TypeHelper.<WmfInvertRegion>toManagedType(WmfInvertRegion.class),
                TypeHelper.<InvertRegionRenderer>toManagedType(InvertRegionRenderer.class));
        mappings.addItem(TypeHelper.<WmfPaintRegion>toManagedType(WmfPaintRegion.class),
                TypeHelper.<PaintRegionRenderer>toManagedType(PaintRegionRenderer.class));
        mappings.addItem(TypeHelper.<WmfArc>toManagedType(WmfArc.class),
                TypeHelper.<ArcRenderer>toManagedType(ArcRenderer.class));
        mappings.addItem(TypeHelper.<WmfChord>toManagedType(WmfChord.class),
                TypeHelper.<ChordRenderer>toManagedType(ChordRenderer.class));
        // The plain BitBlt, SetDibToDev, DibBitBlt and StretchDib records each get their own
        // renderer. Changing how one bitmap record is handled means editing that one handler type.
        mappings.addItem(TypeHelper.<WmfBitBlt>toManagedType(WmfBitBlt.class),
                TypeHelper.<BitBltRenderer>toManagedType(BitBltRenderer.class));
        mappings.addItem(TypeHelper.<WmfSetDibToDev>toManagedType(WmfSetDibToDev.class),
                TypeHelper.<SetDibToDevRenderer>toManagedType(SetDibToDevRenderer.class));
        mappings.addItem(TypeHelper.<WmfDibBitBlt>toManagedType(WmfDibBitBlt.class),
                TypeHelper.<DibBitBltRenderer>toManagedType(DibBitBltRenderer.class));
        mappings.addItem(TypeHelper.<WmfStretchDib>toManagedType(WmfStretchDib.class),
                TypeHelper.<StretchDibRenderer>toManagedType(StretchDibRenderer.class));
        mappings.addItem(TypeHelper.<WmfCreatePatternBrush>toManagedType(WmfCreatePatternBrush.class),
                TypeHelper.<CreatePatternBrushRenderer>toManagedType(CreatePatternBrushRenderer.class));
        // Region creation maps to CreateRegionRenderer. The fill, frame, invert and paint region
        // records registered above each have a separate renderer type.
        mappings.addItem(TypeHelper.<WmfCreateRegion>toManagedType(WmfCreateRegion.class),
                TypeHelper.<CreateRegionRenderer>toManagedType(CreateRegionRenderer.class));
        // SetRelabsHandler is another value with the Handler suffix. It still has to satisfy the
        // WmfRenderer cast in createHandler.
        mappings.addItem(TypeHelper.<WmfSetRelabs>toManagedType(WmfSetRelabs.class),
                TypeHelper.<SetRelabsHandler>toManagedType(SetRelabsHandler.class));
        // This is the last of the seventy addItem calls. For example, a WmfEof record given to
        // createHandler makes it build a new EofHandler and return it typed as WmfRenderer.
        mappings.addItem(TypeHelper.<WmfEof>toManagedType(WmfEof.class),
                TypeHelper.<EofHandler>toManagedType(EofHandler.class));
    }

    /**
     * Private and empty, so no instance of this class can be made; callers use only the static
     * members.
     */
    private WmfHandlerRegistry() {
    }

    // Creates the handler registered for the record's type, or an empty handler for unknown records.
    public static WmfRenderer createHandler(WmfObject record) {
        // Every branch below assigns this variable, so the initial null is never what the method
        // returns.
        WmfRenderer handler = null;

        // The key comes from the record's type as ReferenceHelper.getType reports it, turned into
        // a Java class and then into an AttributeType. containsKey matches that key directly, and
        // nothing here walks up to a superclass of the record. The same key is computed a second
        // time on the next line for get_Item.
        if (mappings.containsKey(AttributeType.fromClass(ReferenceHelper.getType(record).getJavaClass()))) {
            // Activator.createInstanceWithArgs gets an empty argument array, so the registered
            // handler type is built without constructor arguments. A new object is created on
            // every call and none is cached. The result is cast to WmfRenderer, so a registered
            // value that is not one fails here with a ClassCastException.
            handler = (WmfRenderer) Activator.createInstanceWithArgs(
                    mappings.get_Item(AttributeType.fromClass(ReferenceHelper.getType(record).getJavaClass())), new Object[0]);
        } else {
            // This branch is the fallback for record types with no entry. For example, a record
            // class outside the seventy registered keys yields an EmptyRecordHandler rather than
            // an exception from this method.
            handler = new EmptyRecordHandler();
        }
        // Returns whichever handler the branch produced. No reference to it is kept in this class,
        // so its lifetime is up to the caller.
        return handler;
    }
}
