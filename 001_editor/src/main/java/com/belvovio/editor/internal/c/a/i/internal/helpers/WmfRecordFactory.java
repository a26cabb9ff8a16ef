/*
 * Maps each WMF record class to the handler class that processes it, and builds handler objects on
 * demand. A static initializer fills the public handlerTypes table once, when the class is loaded,
 * so the table is complete before createHandler can run. createHandler looks up the record's
 * runtime class in that table and creates a new handler through the handler class's no-argument
 * constructor. Record classes with no entry get a new UntypedHandler instead. Reflection failures
 * during creation are rethrown as TargetInvocationException.
 */
package com.belvovio.editor.internal.c.a.i.internal.helpers;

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
import com.belvovio.editor.internal.c.a.n.system.exceptions.Reflection.TargetInvocationException;
import com.belvovio.editor.internal.wmf.handlers.IntersectClipRectHandler;
import com.belvovio.editor.internal.wmf.handlers.InvertRegionHandler;
import com.belvovio.editor.internal.wmf.handlers.LineToHandler;
import com.belvovio.editor.internal.wmf.handlers.MoveToHandler;
import com.belvovio.editor.internal.wmf.handlers.WmfRecordHandler;
import com.belvovio.editor.internal.wmf.handlers.OffsetClipRgnHandler;
import com.belvovio.editor.internal.wmf.handlers.OffsetViewPortOrgHandler;
import com.belvovio.editor.internal.wmf.handlers.OffsetWindowOrgHandler;
import com.belvovio.editor.internal.wmf.handlers.PaintRegionHandler;
import com.belvovio.editor.internal.wmf.handlers.PatBltHandler;
import com.belvovio.editor.internal.wmf.handlers.PieHandler;
import com.belvovio.editor.internal.wmf.handlers.PolyLineHandler;
import com.belvovio.editor.internal.wmf.handlers.PolyPolygonHandler;
import com.belvovio.editor.internal.wmf.handlers.PolygonHandler;
import com.belvovio.editor.internal.wmf.handlers.RealizePaletteHandler;
import com.belvovio.editor.internal.wmf.handlers.WmfRectangleHandler;
import com.belvovio.editor.internal.c.a.i.internal.handlers.ResizePaletteHandler;
import com.belvovio.editor.internal.wmf.handlers.WmfRestoreDcHandler;
import com.belvovio.editor.internal.wmf.handlers.WmfRoundRectHandler;
import com.belvovio.editor.internal.wmf.handlers.SaveDcHandler;
import com.belvovio.editor.internal.wmf.handlers.WmfScaleViewportExtHandler;
import com.belvovio.editor.internal.wmf.handlers.WmfScaleWindowExtHandler;
import com.belvovio.editor.internal.wmf.handlers.WmfSelectClipRegionHandler;
import com.belvovio.editor.internal.wmf.handlers.WmfSelectObjectHandler;
import com.belvovio.editor.internal.wmf.handlers.WmfSelectPaletteHandler;
import com.belvovio.editor.internal.wmf.handlers.WmfAnimatePaletteHandler;
import com.belvovio.editor.internal.wmf.handlers.WmfSetBkColorHandler;
import com.belvovio.editor.internal.wmf.handlers.WmfSetBkModeHandler;
import com.belvovio.editor.internal.wmf.handlers.SetDibToDevHandler;
import com.belvovio.editor.internal.wmf.handlers.SetLayoutHandler;
import com.belvovio.editor.internal.wmf.handlers.SetMapModeHandler;
import com.belvovio.editor.internal.wmf.handlers.SetMapperFlagsHandler;
import com.belvovio.editor.internal.wmf.handlers.SetPalEntriesHandler;
import com.belvovio.editor.internal.wmf.handlers.SetPixelHandler;
import com.belvovio.editor.internal.wmf.handlers.SetPolyFillModeHandler;
import com.belvovio.editor.internal.wmf.handlers.SetRelabsHandler;
import com.belvovio.editor.internal.wmf.handlers.SetRop2Handler;
import com.belvovio.editor.internal.wmf.handlers.SetStretchBltModeHandler;
import com.belvovio.editor.internal.wmf.handlers.SetTextAlignHandler;
import com.belvovio.editor.internal.wmf.handlers.SetTextCharExtraHandler;
import com.belvovio.editor.internal.wmf.handlers.SetTextColorHandler;
import com.belvovio.editor.internal.wmf.handlers.SetTextJustificationHandler;
import com.belvovio.editor.internal.wmf.handlers.SetViewportExtHandler;
import com.belvovio.editor.internal.wmf.handlers.SetViewportOrgHandler;
import com.belvovio.editor.internal.wmf.handlers.SetWindowExtHandler;
import com.belvovio.editor.internal.wmf.handlers.SetWindowOrgHandler;
import com.belvovio.editor.internal.wmf.handlers.StretchBltHandler;
import com.belvovio.editor.internal.wmf.handlers.StretchDibHandler;
import com.belvovio.editor.internal.wmf.handlers.TextOutHandler;
import com.belvovio.editor.internal.wmf.handlers.UntypedHandler;
import com.belvovio.editor.internal.wmf.handlers.EscapeHandler;
import com.belvovio.editor.internal.wmf.handlers.ExcludeClipRectHandler;
import com.belvovio.editor.internal.wmf.handlers.ExtFloodFillHandler;
import com.belvovio.editor.internal.wmf.handlers.ExtTextOutHandler;
import com.belvovio.editor.internal.wmf.handlers.FillRegionHandler;
import com.belvovio.editor.internal.wmf.handlers.FloodFillHandler;
import com.belvovio.editor.internal.wmf.handlers.FrameRegionHandler;
import com.belvovio.editor.internal.wmf.handlers.EllipseHandler;
import com.belvovio.editor.internal.wmf.handlers.EofHandler;
import com.belvovio.editor.internal.wmf.handlers.DibStretchBltHandler;
import com.belvovio.editor.internal.wmf.handlers.CreatePenHandler;
import com.belvovio.editor.internal.wmf.handlers.CreateBrushHandler;
import com.belvovio.editor.internal.wmf.handlers.CreateFontHandler;
import com.belvovio.editor.internal.wmf.handlers.PaletteHandler;
import com.belvovio.editor.internal.wmf.handlers.DeleteObjectHandler;
import com.belvovio.editor.internal.wmf.handlers.DibCreatePatternBrushHandler;
import com.belvovio.editor.internal.wmf.handlers.DibBitBltHandler;
import com.belvovio.editor.internal.wmf.handlers.ArcHandler;
import com.belvovio.editor.internal.wmf.handlers.ChordHandler;
import com.belvovio.editor.internal.wmf.handlers.BitBltHandler;
import com.belvovio.editor.internal.wmf.handlers.PatternBrushHandler;
import com.belvovio.editor.internal.wmf.handlers.RegionHandler;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;

/**
 * Holds only static state and methods; the private constructor at the end keeps it from being
 * instantiated.
 */
public final class WmfRecordFactory {

    /**
     * Keys are concrete record classes, compared against the value of getClass(). Values are
     * handler classes that must implement WmfRecordHandler and have an accessible no-argument
     * constructor, because createHandler casts and instantiates them reflectively. The field is
     * public, static and mutable, so entries added by other code also take part in later lookups.
     */
    public static final Dictionary<Class, Class> handlerTypes = new Dictionary<Class, Class>();

    static {
        // Runs once at class load. Each line pairs one record class with one handler class. A
        // record class left out here causes no error; its records fall through to UntypedHandler.
        handlerTypes.addItem(WmfExtTextOut.class, ExtTextOutHandler.class);

        // Handler names here mostly drop the Wmf prefix, but WmfSetBkModeHandler keeps it. Naming
        // is not uniform across the table, so check the imports when adding or changing a pair.
        handlerTypes.addItem(WmfSetWindowExt.class, SetWindowExtHandler.class);
        handlerTypes.addItem(WmfSetWindowOrg.class, SetWindowOrgHandler.class);
        handlerTypes.addItem(WmfSetMapMode.class, SetMapModeHandler.class);
        handlerTypes.addItem(WmfSetBkMode.class, WmfSetBkModeHandler.class);
        handlerTypes.addItem(WmfSetPolyFillMode.class, SetPolyFillModeHandler.class);
        handlerTypes.addItem(WmfSetTextAlign.class, SetTextAlignHandler.class);
        handlerTypes.addItem(WmfSetTextColor.class, SetTextColorHandler.class);
        handlerTypes.addItem(WmfSetRop2.class, SetRop2Handler.class);

        handlerTypes.addItem(WmfEscape.class, EscapeHandler.class);

        // The three object-creation records map to handlers whose names drop the InDirect suffix:
        // CreatePenHandler, CreateBrushHandler and CreateFontHandler. Search by handler name
        // rather than record name when tracing them.
        handlerTypes.addItem(WmfCreatePenInDirect.class, CreatePenHandler.class);
        handlerTypes.addItem(WmfCreateBrushInDirect.class, CreateBrushHandler.class);
        handlerTypes.addItem(WmfCreateFontInDirect.class, CreateFontHandler.class);

        // Polygon, polygon-set and polyline records each have a separate handler. Lookup is by
        // exact class, so WmfPolyPolygon records never reach PolygonHandler.
        handlerTypes.addItem(WmfPolygon.class, PolygonHandler.class);
        handlerTypes.addItem(WmfPolyPolygon.class, PolyPolygonHandler.class);
        handlerTypes.addItem(WmfPolyLine.class, PolyLineHandler.class);

        handlerTypes.addItem(WmfMoveTo.class, MoveToHandler.class);
        handlerTypes.addItem(WmfLineTo.class, LineToHandler.class);

        // WmfSaveDc uses SaveDcHandler, while its counterpart WmfRestoreDc uses
        // WmfRestoreDcHandler. Both must stay registered, because a missing entry would quietly
        // send that record to UntypedHandler.
        handlerTypes.addItem(WmfSaveDc.class, SaveDcHandler.class);
        handlerTypes.addItem(WmfRestoreDc.class, WmfRestoreDcHandler.class);
        handlerTypes.addItem(WmfIntersectClipRect.class, IntersectClipRectHandler.class);

        handlerTypes.addItem(WmfSelectObject.class, WmfSelectObjectHandler.class);
        handlerTypes.addItem(WmfDeleteObject.class, DeleteObjectHandler.class);

        // WmfCreatePalette is handled by PaletteHandler, not by a class named after CreatePalette.
        handlerTypes.addItem(WmfCreatePalette.class, PaletteHandler.class);
        handlerTypes.addItem(WmfSelectPalette.class, WmfSelectPaletteHandler.class);
        handlerTypes.addItem(WmfRealizePalette.class, RealizePaletteHandler.class);
        handlerTypes.addItem(WmfSetPalentries.class, SetPalEntriesHandler.class);

        handlerTypes.addItem(WmfSetTextJustification.class, SetTextJustificationHandler.class);
        handlerTypes.addItem(WmfSetBkColor.class, WmfSetBkColorHandler.class);
        handlerTypes.addItem(WmfSetStretchbltMode.class, SetStretchBltModeHandler.class);
        // The WmfRectangle key is the class imported from the pd imaging package, so only records
        // of that exact class select WmfRectangleHandler.
        handlerTypes.addItem(WmfRectangle.class, WmfRectangleHandler.class);
        handlerTypes.addItem(WmfEllipse.class, EllipseHandler.class);

        // WmfDibStrechBlt is the record class name as spelled, and its handler is
        // DibStretchBltHandler.
        handlerTypes.addItem(WmfDibStrechBlt.class, DibStretchBltHandler.class);
        handlerTypes.addItem(WmfSelectClipRegion.class, WmfSelectClipRegionHandler.class);
        handlerTypes.addItem(WmfSetTextCharExtra.class, SetTextCharExtraHandler.class);
        // ResizePaletteHandler is imported from the internal.handlers package, while the other
        // handlers come from wmf.handlers.
        handlerTypes.addItem(WmfResizePalette.class, ResizePaletteHandler.class);
        handlerTypes.addItem(WmfDibCreatePatternBrush.class, DibCreatePatternBrushHandler.class);
        handlerTypes.addItem(WmfSetLayout.class, SetLayoutHandler.class);
        handlerTypes.addItem(WmfOffsetViewPortOrg.class, OffsetViewPortOrgHandler.class);
        handlerTypes.addItem(WmfOffsetClipRgn.class, OffsetClipRgnHandler.class);
        handlerTypes.addItem(WmfFillRegion.class, FillRegionHandler.class);
        handlerTypes.addItem(WmfSetMapperFlags.class, SetMapperFlagsHandler.class);
        handlerTypes.addItem(WmfSetViewportOrg.class, SetViewportOrgHandler.class);
        handlerTypes.addItem(WmfSetViewportExt.class, SetViewportExtHandler.class);
        handlerTypes.addItem(WmfOffsetWindowOrg.class, OffsetWindowOrgHandler.class);
        handlerTypes.addItem(WmfScaleWindowExt.class, WmfScaleWindowExtHandler.class);
        handlerTypes.addItem(WmfScaleViewportExt.class, WmfScaleViewportExtHandler.class);
        handlerTypes.addItem(WmfExcludeClipRect.class, ExcludeClipRectHandler.class);
        handlerTypes.addItem(WmfFloodFill.class, FloodFillHandler.class);
        handlerTypes.addItem(WmfFrameRegion.class, FrameRegionHandler.class);
        handlerTypes.addItem(WmfAnimatePalette.class, WmfAnimatePaletteHandler.class);
        handlerTypes.addItem(WmfTextOut.class, TextOutHandler.class);
        handlerTypes.addItem(WmfExtFloodFill.class, ExtFloodFillHandler.class);
        handlerTypes.addItem(WmfSetPixel.class, SetPixelHandler.class);
        handlerTypes.addItem(WmfRoundRect.class, WmfRoundRectHandler.class);
        handlerTypes.addItem(WmfPatBlt.class, PatBltHandler.class);
        handlerTypes.addItem(WmfPie.class, PieHandler.class);
        handlerTypes.addItem(WmfStretchBlt.class, StretchBltHandler.class);
        handlerTypes.addItem(WmfInvertRegion.class, InvertRegionHandler.class);
        handlerTypes.addItem(WmfPaintRegion.class, PaintRegionHandler.class);
        handlerTypes.addItem(WmfArc.class, ArcHandler.class);
        handlerTypes.addItem(WmfChord.class, ChordHandler.class);
        handlerTypes.addItem(WmfBitBlt.class, BitBltHandler.class);
        handlerTypes.addItem(WmfSetDibToDev.class, SetDibToDevHandler.class);
        handlerTypes.addItem(WmfDibBitBlt.class, DibBitBltHandler.class);
        handlerTypes.addItem(WmfStretchDib.class, StretchDibHandler.class);
        // WmfCreatePatternBrush and WmfCreateRegion map to PatternBrushHandler and RegionHandler.
        // WmfDibCreatePatternBrush, registered above, keeps its own DibCreatePatternBrushHandler.
        handlerTypes.addItem(WmfCreatePatternBrush.class, PatternBrushHandler.class);
        handlerTypes.addItem(WmfCreateRegion.class, RegionHandler.class);
        handlerTypes.addItem(WmfSetRelabs.class, SetRelabsHandler.class);
        // WmfEof has its own EofHandler, so end-of-file records are dispatched like any other
        // registered record rather than falling through to UntypedHandler.
        handlerTypes.addItem(WmfEof.class, EofHandler.class);
    }

    /**
     * Every path builds a fresh handler, so no handler object is shared between calls or records.
     * A null wmfObject throws NullPointerException at getClass().
     */
    @SuppressWarnings("rawtypes")
    public static WmfRecordHandler createHandler(WmfObject wmfObject) {
        // The key is the exact runtime class. A subclass of a registered record type is therefore
        // looked up under its own class, not its parent's.
        Class objectType = wmfObject.getClass();
        if (handlerTypes.containsKey(objectType)) {
            Class handlerType = handlerTypes.get_Item(objectType);
            try {
                // Class.newInstance calls the no-argument constructor, and any exception that
                // constructor throws propagates unwrapped. The cast throws ClassCastException if a
                // registered value does not implement WmfRecordHandler.
                return (WmfRecordHandler) handlerType.newInstance();
            } catch (InstantiationException e) {
                // Raised when the handler class is abstract, is an interface or has no no-argument
                // constructor. It is wrapped in TargetInvocationException with its message and
                // cause kept; that exception must be unchecked, since createHandler declares no
                // checked exceptions.
                throw new TargetInvocationException(e.getMessage(), e);
            } catch (IllegalAccessException e) {
                // Raised when the handler class or its constructor is not accessible from this
                // class. It is wrapped in the same way as the case above.
                throw new TargetInvocationException(e.getMessage(), e);
            }
        } else {
            // Unregistered record classes get a new UntypedHandler rather than null or an
            // exception, so callers need no null check.
            return new UntypedHandler();
        }
    }

    private WmfRecordFactory() {
        // Hide constructor
    }
}
