/*
 * Chooses the handler object for each parsed WMF record by looking up the record's runtime type in
 * one static table that maps record types to handler types. The static initializer fills that
 * table once. The JVM runs it before the first call to createHandler or the first read of
 * handlerTypes, so lookups see every pair listed in the static block. createHandler turns a
 * matched handler type into a new object through Activator and casts it to WmfRecordHandler, while
 * a record type with no entry gets a WmfFallbackHandler. Supporting another record type takes one
 * more pair in the static block plus its two imports.
 */
package com.belvovio.editor.internal.c.a.i.internal.wmfregistry;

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
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.wmfhandlers.WmfMoveToHandler;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.wmfhandlers.WmfRecordHandler;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.wmfhandlers.WmfOffsetClipRgnHandler;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.wmfhandlers.WmfOffsetViewPortOrgHandler;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.wmfhandlers.WmfOffsetWindowOrgHandler;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.wmfhandlers.WmfPaintRegionHandler;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.wmfhandlers.WmfPatBltHandler;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.wmfhandlers.WmfPieHandler;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.wmfhandlers.WmfPolyLineHandler;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.wmfhandlers.WmfPolyPolygonHandler;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.wmfhandlers.WmfPolygonHandler;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.wmfhandlers.WmfRealizePaletteHandler;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.wmfhandlers.WmfRectangleHandler;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.wmfhandlers.WmfResizePaletteHandler;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.wmfhandlers.WmfRestoreDcHandler;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.wmfhandlers.WmfRoundRectHandler;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.wmfhandlers.WmfSaveDcHandler;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.wmfhandlers.WmfScaleViewportExtHandler;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.wmfhandlers.WmfScaleWindowExtHandler;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.wmfhandlers.WmfSelectClipRegionHandler;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.wmfhandlers.WmfSelectObjectHandler;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.wmfhandlers.WmfSelectPaletteHandler;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.wmfhandlers.WmfSetBkColorHandler;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.wmfhandlers.WmfSetBkModeHandler;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.wmfhandlers.WmfSetDibToDevHandler;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.wmfhandlers.WmfSetLayoutHandler;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.wmfhandlers.WmfSetMapModeHandler;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.wmfhandlers.WmfSetMapperFlagsHandler;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.wmfhandlers.WmfSetPalentriesHandler;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.wmfhandlers.WmfSetPixelHandler;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.wmfhandlers.WmfSetPolyFillModeHandler;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.wmfhandlers.WmfSetRelabsHandler;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.wmfhandlers.WmfSetRop2Handler;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.wmfhandlers.WmfSetStretchbltModeHandler;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.wmfhandlers.WmfSetTextAlignHandler;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.wmfhandlers.WmfSetTextCharExtraHandler;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.wmfhandlers.WmfSetTextColorHandler;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.wmfhandlers.WmfSetTextJustificationHandler;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.wmfhandlers.WmfSetViewportExtHandler;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.wmfhandlers.WmfSetViewportOrgHandler;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.wmfhandlers.WmfSetWindowExtHandler;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.wmfhandlers.WmfSetWindowOrgHandler;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.wmfhandlers.WmfStretchBltHandler;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.wmfhandlers.WmfStretchDibHandler;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.wmfhandlers.WmfTextOutHandler;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.wmfhandlers.WmfFallbackHandler;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.wmfhandlers.WmfAnimatePaletteHandler;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.wmfhandlers.WmfArcHandler;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.wmfhandlers.WmfBitBltHandler;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.wmfhandlers.WmfChordHandler;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.wmfhandlers.WmfCreateBrushInDirectHandler;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.wmfhandlers.WmfCreateFontInDirectHandler;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.wmfhandlers.WmfCreatePaletteHandler;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.wmfhandlers.WmfCreatePatternBrushHandler;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.wmfhandlers.WmfCreatePenInDirectHandler;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.wmfhandlers.WmfCreateRegionHandler;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.wmfhandlers.WmfDeleteObjectHandler;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.wmfhandlers.WmfDibBitBltHandler;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.wmfhandlers.WmfDibCreatePatternBrushHandler;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.wmfhandlers.WmfDibStrechBltHandler;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.wmfhandlers.WmfEllipseHandler;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.wmfhandlers.WmfEofHandler;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.wmfhandlers.WmfEscapeHandler;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.wmfhandlers.WmfExcludeClipRectHandler;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.wmfhandlers.WmfExtFloodFillHandler;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.wmfhandlers.WmfExtTextOutHandler;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.wmfhandlers.WmfFillRegionHandler;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.wmfhandlers.WmfFloodFillHandler;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.wmfhandlers.WmfFrameRegionHandler;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.wmfhandlers.WmfIntersectClipRectHandler;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.wmfhandlers.WmfInvertRegionHandler;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.wmfhandlers.WmfLineToHandler;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.runtime.ActivatorHandle;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.runtime.Activator;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;

/**
 * Holds no instance state: the table and the lookup are both static, and final rules out
 * subclasses. The table's Dictionary is public and mutable, so code elsewhere could add pairs
 * after initialization. createHandler reads the table afresh on every call and caches nothing, so
 * such additions would take effect for the next record looked up.
 */
public final class WmfHandlerRegistry {
    // Maps each WMF record type to the type of the handler that processes it.
    public static final Dictionary<ActivatorHandle, ActivatorHandle> handlerTypes = new Dictionary<>();

    /**
     * The empty private constructor prevents instances, since every use goes through the static
     * table and the static createHandler method.
     */
    private WmfHandlerRegistry() {
    }

    // Records without a registered handler get the fallback handler.
    public static WmfRecordHandler createHandler(WmfObject object) {
        // Resolves the record's type handle with ObjectHelper.getType, tests it with containsKey,
        // then fetches the handler type with get_Item and asks Activator.createInstance for an
        // object, passing an empty argument array. Nothing is cached here, so Activator is asked
        // again for every record. For a WmfSetPixel record, the key matches the WmfSetPixel pair
        // in the static block, and the WmfSetPixelHandler handle is what Activator receives. The
        // cast to WmfRecordHandler throws ClassCastException if a registered value type does not
        // produce a WmfRecordHandler.
        return handlerTypes.containsKey(ObjectHelper.getType(object))
                ? (WmfRecordHandler) Activator.createInstance(handlerTypes.get_Item(ObjectHelper.getType(object)), new Object[0]) : new WmfFallbackHandler();
    }

    static {
        // Each line turns a record class and a handler class into ActivatorHandle values with
        // TypeHelper.fromClass and stores them as key and value. A key is only found later if the
        // handle ObjectHelper.getType returns for a record equals the one built here from its
        // class. The block holds 70 pairs, one per line, with no record type repeated.
        handlerTypes.addItem(TypeHelper.fromClass(WmfExtTextOut.class), TypeHelper.fromClass(WmfExtTextOutHandler.class));
        handlerTypes.addItem(TypeHelper.fromClass(WmfSetWindowExt.class), TypeHelper.fromClass(WmfSetWindowExtHandler.class));
        handlerTypes.addItem(TypeHelper.fromClass(WmfSetWindowOrg.class), TypeHelper.fromClass(WmfSetWindowOrgHandler.class));
        // Keys and values share the type ActivatorHandle, so the compiler cannot tell whether a
        // record is paired with another record's handler, or with a class that is no handler at
        // all. Such a slip surfaces only in createHandler, either as the wrong processing or as a
        // ClassCastException from its cast.
        handlerTypes.addItem(TypeHelper.fromClass(WmfSetMapMode.class), TypeHelper.fromClass(WmfSetMapModeHandler.class));
        handlerTypes.addItem(TypeHelper.fromClass(WmfSetBkMode.class), TypeHelper.fromClass(WmfSetBkModeHandler.class));
        handlerTypes.addItem(TypeHelper.fromClass(WmfSetPolyFillMode.class), TypeHelper.fromClass(WmfSetPolyFillModeHandler.class));
        handlerTypes.addItem(TypeHelper.fromClass(WmfSetTextAlign.class), TypeHelper.fromClass(WmfSetTextAlignHandler.class));
        handlerTypes.addItem(TypeHelper.fromClass(WmfSetTextColor.class), TypeHelper.fromClass(WmfSetTextColorHandler.class));
        handlerTypes.addItem(TypeHelper.fromClass(WmfSetRop2.class), TypeHelper.fromClass(WmfSetRop2Handler.class));
        handlerTypes.addItem(TypeHelper.fromClass(WmfEscape.class), TypeHelper.fromClass(WmfEscapeHandler.class));
        // Line order does not affect lookups, because createHandler finds entries by key alone. A
        // new pair can go anywhere in this block, and keeping a single entry per record type keeps
        // the mapping unambiguous.
        handlerTypes.addItem(TypeHelper.fromClass(WmfCreatePenInDirect.class), TypeHelper.fromClass(WmfCreatePenInDirectHandler.class));
        handlerTypes.addItem(TypeHelper.fromClass(WmfCreateBrushInDirect.class), TypeHelper.fromClass(WmfCreateBrushInDirectHandler.class));
        handlerTypes.addItem(TypeHelper.fromClass(WmfCreateFontInDirect.class), TypeHelper.fromClass(WmfCreateFontInDirectHandler.class));
        handlerTypes.addItem(TypeHelper.fromClass(WmfPolygon.class), TypeHelper.fromClass(WmfPolygonHandler.class));
        handlerTypes.addItem(TypeHelper.fromClass(WmfPolyPolygon.class), TypeHelper.fromClass(WmfPolyPolygonHandler.class));
        handlerTypes.addItem(TypeHelper.fromClass(WmfPolyLine.class), TypeHelper.fromClass(WmfPolyLineHandler.class));
        handlerTypes.addItem(TypeHelper.fromClass(WmfMoveTo.class), TypeHelper.fromClass(WmfMoveToHandler.class));
        handlerTypes.addItem(TypeHelper.fromClass(WmfLineTo.class), TypeHelper.fromClass(WmfLineToHandler.class));
        // Each value class must be something Activator can build from an empty argument array,
        // since createHandler passes new Object[0]. A handler type that needs constructor
        // arguments cannot be created through this table.
        handlerTypes.addItem(TypeHelper.fromClass(WmfSaveDc.class), TypeHelper.fromClass(WmfSaveDcHandler.class));
        handlerTypes.addItem(TypeHelper.fromClass(WmfRestoreDc.class), TypeHelper.fromClass(WmfRestoreDcHandler.class));
        handlerTypes.addItem(TypeHelper.fromClass(WmfIntersectClipRect.class), TypeHelper.fromClass(WmfIntersectClipRectHandler.class));
        handlerTypes.addItem(TypeHelper.fromClass(WmfSelectObject.class), TypeHelper.fromClass(WmfSelectObjectHandler.class));
        handlerTypes.addItem(TypeHelper.fromClass(WmfDeleteObject.class), TypeHelper.fromClass(WmfDeleteObjectHandler.class));
        handlerTypes.addItem(TypeHelper.fromClass(WmfCreatePalette.class), TypeHelper.fromClass(WmfCreatePaletteHandler.class));
        handlerTypes.addItem(TypeHelper.fromClass(WmfSelectPalette.class), TypeHelper.fromClass(WmfSelectPaletteHandler.class));
        handlerTypes.addItem(TypeHelper.fromClass(WmfRealizePalette.class), TypeHelper.fromClass(WmfRealizePaletteHandler.class));
        handlerTypes.addItem(TypeHelper.fromClass(WmfSetPalentries.class), TypeHelper.fromClass(WmfSetPalentriesHandler.class));
        // Deleting a pair still compiles, and its record type then falls silently to
        // WmfFallbackHandler in createHandler with no error raised. A lost registration therefore
        // shows only in how that record is processed.
        handlerTypes.addItem(TypeHelper.fromClass(WmfSetTextJustification.class), TypeHelper.fromClass(WmfSetTextJustificationHandler.class));
        handlerTypes.addItem(TypeHelper.fromClass(WmfSetBkColor.class), TypeHelper.fromClass(WmfSetBkColorHandler.class));
        handlerTypes.addItem(TypeHelper.fromClass(WmfSetStretchbltMode.class), TypeHelper.fromClass(WmfSetStretchbltModeHandler.class));
        handlerTypes.addItem(TypeHelper.fromClass(WmfRectangle.class), TypeHelper.fromClass(WmfRectangleHandler.class));
        handlerTypes.addItem(TypeHelper.fromClass(WmfEllipse.class), TypeHelper.fromClass(WmfEllipseHandler.class));
        // The table decides only which handler type serves a record type, not when handlers run.
        // The order in which handlers are invoked comes from whatever sequence of records the
        // caller passes to createHandler, so no handler registered here can rely on this block's
        // order.
        handlerTypes.addItem(TypeHelper.fromClass(WmfDibStrechBlt.class), TypeHelper.fromClass(WmfDibStrechBltHandler.class));
        handlerTypes.addItem(TypeHelper.fromClass(WmfSelectClipRegion.class), TypeHelper.fromClass(WmfSelectClipRegionHandler.class));
        handlerTypes.addItem(TypeHelper.fromClass(WmfSetTextCharExtra.class), TypeHelper.fromClass(WmfSetTextCharExtraHandler.class));
        handlerTypes.addItem(TypeHelper.fromClass(WmfResizePalette.class), TypeHelper.fromClass(WmfResizePaletteHandler.class));
        handlerTypes.addItem(TypeHelper.fromClass(WmfDibCreatePatternBrush.class), TypeHelper.fromClass(WmfDibCreatePatternBrushHandler.class));
        handlerTypes.addItem(TypeHelper.fromClass(WmfSetLayout.class), TypeHelper.fromClass(WmfSetLayoutHandler.class));
        handlerTypes.addItem(TypeHelper.fromClass(WmfOffsetViewPortOrg.class), TypeHelper.fromClass(WmfOffsetViewPortOrgHandler.class));
        handlerTypes.addItem(TypeHelper.fromClass(WmfOffsetClipRgn.class), TypeHelper.fromClass(WmfOffsetClipRgnHandler.class));
        // Every class literal here is resolved when this block runs. Each record class and each
        // handler class must therefore be loadable when this registry is initialized, not only
        // when a record of that type first appears.
        handlerTypes.addItem(TypeHelper.fromClass(WmfFillRegion.class), TypeHelper.fromClass(WmfFillRegionHandler.class));
        handlerTypes.addItem(TypeHelper.fromClass(WmfSetMapperFlags.class), TypeHelper.fromClass(WmfSetMapperFlagsHandler.class));
        handlerTypes.addItem(TypeHelper.fromClass(WmfSetViewportOrg.class), TypeHelper.fromClass(WmfSetViewportOrgHandler.class));
        handlerTypes.addItem(TypeHelper.fromClass(WmfSetViewportExt.class), TypeHelper.fromClass(WmfSetViewportExtHandler.class));
        handlerTypes.addItem(TypeHelper.fromClass(WmfOffsetWindowOrg.class), TypeHelper.fromClass(WmfOffsetWindowOrgHandler.class));
        handlerTypes.addItem(TypeHelper.fromClass(WmfScaleWindowExt.class), TypeHelper.fromClass(WmfScaleWindowExtHandler.class));
        handlerTypes.addItem(TypeHelper.fromClass(WmfScaleViewportExt.class), TypeHelper.fromClass(WmfScaleViewportExtHandler.class));
        handlerTypes.addItem(TypeHelper.fromClass(WmfExcludeClipRect.class), TypeHelper.fromClass(WmfExcludeClipRectHandler.class));
        // If any statement in this block throws, for example from TypeHelper.fromClass, class
        // initialization fails with ExceptionInInitializerError. Later uses of the class then fail
        // with NoClassDefFoundError, so no record gets any handler, not even the fallback.
        handlerTypes.addItem(TypeHelper.fromClass(WmfFloodFill.class), TypeHelper.fromClass(WmfFloodFillHandler.class));
        handlerTypes.addItem(TypeHelper.fromClass(WmfFrameRegion.class), TypeHelper.fromClass(WmfFrameRegionHandler.class));
        handlerTypes.addItem(TypeHelper.fromClass(WmfAnimatePalette.class), TypeHelper.fromClass(WmfAnimatePaletteHandler.class));
        // WmfTextOut here and WmfExtTextOut at the top of the block are distinct keys with
        // distinct handler types, and registering one does not cover records of the other. The
        // same holds for WmfBitBlt and WmfDibBitBlt, and for WmfStretchBlt, WmfDibStrechBlt and
        // WmfStretchDib, because the key test in createHandler relates no two types by name.
        handlerTypes.addItem(TypeHelper.fromClass(WmfTextOut.class), TypeHelper.fromClass(WmfTextOutHandler.class));
        handlerTypes.addItem(TypeHelper.fromClass(WmfExtFloodFill.class), TypeHelper.fromClass(WmfExtFloodFillHandler.class));
        handlerTypes.addItem(TypeHelper.fromClass(WmfSetPixel.class), TypeHelper.fromClass(WmfSetPixelHandler.class));
        handlerTypes.addItem(TypeHelper.fromClass(WmfRoundRect.class), TypeHelper.fromClass(WmfRoundRectHandler.class));
        handlerTypes.addItem(TypeHelper.fromClass(WmfPatBlt.class), TypeHelper.fromClass(WmfPatBltHandler.class));
        handlerTypes.addItem(TypeHelper.fromClass(WmfPie.class), TypeHelper.fromClass(WmfPieHandler.class));
        handlerTypes.addItem(TypeHelper.fromClass(WmfStretchBlt.class), TypeHelper.fromClass(WmfStretchBltHandler.class));
        // WmfFallbackHandler never appears as a value in this table; createHandler creates it
        // directly in its else branch. The set of record types handled specially is exactly the
        // set of keys added here.
        handlerTypes.addItem(TypeHelper.fromClass(WmfInvertRegion.class), TypeHelper.fromClass(WmfInvertRegionHandler.class));
        handlerTypes.addItem(TypeHelper.fromClass(WmfPaintRegion.class), TypeHelper.fromClass(WmfPaintRegionHandler.class));
        handlerTypes.addItem(TypeHelper.fromClass(WmfArc.class), TypeHelper.fromClass(WmfArcHandler.class));
        handlerTypes.addItem(TypeHelper.fromClass(WmfChord.class), TypeHelper.fromClass(WmfChordHandler.class));
        handlerTypes.addItem(TypeHelper.fromClass(WmfBitBlt.class), TypeHelper.fromClass(WmfBitBltHandler.class));
        handlerTypes.addItem(TypeHelper.fromClass(WmfSetDibToDev.class), TypeHelper.fromClass(WmfSetDibToDevHandler.class));
        handlerTypes.addItem(TypeHelper.fromClass(WmfDibBitBlt.class), TypeHelper.fromClass(WmfDibBitBltHandler.class));
        handlerTypes.addItem(TypeHelper.fromClass(WmfStretchDib.class), TypeHelper.fromClass(WmfStretchDibHandler.class));
        handlerTypes.addItem(TypeHelper.fromClass(WmfCreatePatternBrush.class), TypeHelper.fromClass(WmfCreatePatternBrushHandler.class));
        handlerTypes.addItem(TypeHelper.fromClass(WmfCreateRegion.class), TypeHelper.fromClass(WmfCreateRegionHandler.class));
        handlerTypes.addItem(TypeHelper.fromClass(WmfSetRelabs.class), TypeHelper.fromClass(WmfSetRelabsHandler.class));
        // The end-of-file record type has its own pair, so it reaches WmfEofHandler rather than
        // the fallback. Being the last line has no effect on when or how often it is matched.
        handlerTypes.addItem(TypeHelper.fromClass(WmfEof.class), TypeHelper.fromClass(WmfEofHandler.class));
    }
}
