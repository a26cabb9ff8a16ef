/*
 * Maps each EMF+ record type code to one handler object that both decodes and encodes records of
 * that type, and supplies a fallback handler for any code not in the map. The map and the fallback
 * are built once by the static initializer when the class is first used. EmfPlusRecordReader calls
 * getCodec with the type just read from a record header, and EmfPlusRecordWriter calls it with the
 * type stored on each record. For a given type, the same handler instance therefore serves both
 * reading and writing.
 */
package com.belvovio.editor.internal.c.a.i.internal.plus;

import com.belvovio.editor.internal.emf.internal.emfplus.handlers.BeginContainerHandler;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.emfplushandlers.ClearHandler;
import com.belvovio.editor.internal.emf.internal.emfplus.handlers.ClipHandler;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.emfplushandlers.CommentHandler;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.emfplushandlers.DefaultRecordHandler;
import com.belvovio.editor.internal.emf.internal.emfplus.handlers.DrawArcHandler;
import com.belvovio.editor.internal.emf.internal.emfplus.handlers.DrawBeziersHandler;
import com.belvovio.editor.internal.emf.internal.emfplus.handlers.DrawClosedCurveHandler;
import com.belvovio.editor.internal.emf.internal.emfplus.handlers.DrawCurveHandler;
import com.belvovio.editor.internal.emf.internal.emfplus.handlers.DrawDriverStringHandler;
import com.belvovio.editor.internal.emf.internal.emfplus.handlers.DrawEllipseHandler;
import com.belvovio.editor.internal.emf.internal.emfplus.handlers.DrawImageHandler;
import com.belvovio.editor.internal.emf.internal.emfplus.handlers.DrawImagePointsHandler;
import com.belvovio.editor.internal.emf.internal.emfplus.handlers.DrawLinesHandler;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.emfplushandlers.DrawPathHandler;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.emfplushandlers.DrawPathRectsHandler;
import com.belvovio.editor.internal.emf.internal.emfplus.handlers.DrawPieHandler;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.emfplushandlers.DrawPolygonHandler;
import com.belvovio.editor.internal.emf.internal.emfplus.handlers.DrawRectsHandler;
import com.belvovio.editor.internal.emf.internal.emfplus.handlers.DrawStringHandler;
import com.belvovio.editor.internal.emf.internal.emfplus.handlers.EndOfFileHandler;
import com.belvovio.editor.internal.emf.internal.emfplus.handlers.FillClosedCurveHandler;
import com.belvovio.editor.internal.emf.internal.emfplus.handlers.FillEllipseHandler;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.emfplushandlers.FillPathHandler;
import com.belvovio.editor.internal.emf.internal.emfplus.handlers.FillPieHandler;
import com.belvovio.editor.internal.emf.internal.emfplus.handlers.FillPolygonHandler;
import com.belvovio.editor.internal.emf.internal.emfplus.handlers.FillRectsHandler;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.emfplushandlers.FillRegionHandler;
import com.belvovio.editor.internal.emf.internal.emfplus.handlers.GetDcHandler;
import com.belvovio.editor.internal.emf.internal.emfplus.handlers.GraphicsStateHandler;
import com.belvovio.editor.internal.emf.internal.emfplus.handlers.HeaderHandler;
import com.belvovio.editor.internal.emf.internal.emfplus.handlers.MultiplyWorldTransformHandler;
import com.belvovio.editor.internal.emf.internal.emfplus.handlers.ObjectHandler;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.emfplushandlers.ResetClipHandler;
import com.belvovio.editor.internal.emf.internal.emfplus.handlers.ResetWorldTransformHandler;
import com.belvovio.editor.internal.emf.internal.emfplus.handlers.SerializableObjectHandler;
import com.belvovio.editor.internal.emf.internal.emfplus.handlers.SetAntiAliasModeHandler;
import com.belvovio.editor.internal.emf.internal.emfplus.handlers.SetClipPathHandler;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.emfplushandlers.SetClipRectHandler;
import com.belvovio.editor.internal.emf.internal.emfplus.handlers.SetClipRegionHandler;
import com.belvovio.editor.internal.emf.internal.emfplus.handlers.SetCompositingModeHandler;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.emfplushandlers.SetCompositingQualityHandler;
import com.belvovio.editor.internal.emf.internal.emfplus.handlers.SetInterpolationModeHandler;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.emfplushandlers.SetPageScaleHandler;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.emfplushandlers.SetPageTransformHandler;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.emfplushandlers.SetPageUnitHandler;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.emfplushandlers.SetPixelOffsetHandler;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.emfplushandlers.SetRenderingQualityHandler;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.emfplushandlers.SetStockBrushHandler;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.emfplushandlers.SetStockObjectHandler;
import com.belvovio.editor.internal.emf.internal.emfplus.handlers.SetTextContrastHandler;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.emfplushandlers.SetTextRenderingHandler;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.emfplushandlers.SetWorldTransformHandler;
import com.belvovio.editor.internal.emf.internal.emfplus.handlers.TextRenderingHintHandler;
import com.belvovio.editor.internal.emf.internal.emfplus.handlers.WorldTransformHandler;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;

/// <summary>
/// EMF+ record coders factory
/// </summary>
public final class EmfPlusRecordCodecs {
    /**
     * Keyed by the 16-bit record type exactly as it appears in the record header. Each value is
     * the single handler instance shared by every lookup for that key, and the map holds 54
     * entries once the static initializer finishes.
     */
    public final static Dictionary<Short, EmfPlusRecordCodec> codecsByType;
    /**
     * Returned for every type code with no entry in codecsByType. getCodec returns either this or
     * a map value through the same declared type, so DefaultRecordHandler must itself be an
     * EmfPlusRecordCodec.
     */
    public final static DefaultRecordHandler defaultCodec;

    /// <summary>Gets the coder for the record type, or the default coder when none is registered</summary>
    /// <param name="type">The record type code</param>
    public static EmfPlusRecordCodec getCodec(short type) {
        // Membership is checked first and only then fetched, so an unregistered code never reaches
        // get_Item. For example, 16439, which sits between registered codes, yields defaultCodec.
        // Once the static initializer has run, the result is never null, because every map value
        // is a freshly constructed handler and defaultCodec is set there too.
        return codecsByType.containsKey(type) ? codecsByType.get_Item(type) : defaultCodec;
    }

    static {
        // The fallback is created before the map, and both static finals are assigned exactly once
        // here, as the language requires of a static final field declared without an initializer.
        defaultCodec = new DefaultRecordHandler();

        // The registration order below is unsorted and does not affect lookups. Every key is added
        // once, so no entry replaces another.
        codecsByType = new Dictionary<Short, EmfPlusRecordCodec>();

        // All codes lie between 16385 and 16442, well below the short maximum of 32767, so each
        // (short) cast keeps the value unchanged. Within that span, 16389, 16390, 16391 and 16439
        // are the only codes left unregistered, so records carrying them go to defaultCodec.
        codecsByType.addItem((short) 16437, new SetWorldTransformHandler());
        codecsByType.addItem((short) 16433, new ResetClipHandler());
        codecsByType.addItem((short) 16435, new SetClipPathHandler());
        codecsByType.addItem((short) 16434, new SetClipRectHandler());
        codecsByType.addItem((short) 16436, new SetClipRegionHandler());
        // Handler classes come from two different packages. The map treats them alike, because a
        // value only needs to be an EmfPlusRecordCodec.
        codecsByType.addItem((short) 16387, new CommentHandler());
        codecsByType.addItem((short) 16386, new EndOfFileHandler());
        codecsByType.addItem((short) 16388, new GetDcHandler());
        codecsByType.addItem((short) 16385, new HeaderHandler());
        codecsByType.addItem((short) 16393, new ClearHandler());
        codecsByType.addItem((short) 16402, new DrawArcHandler());
        codecsByType.addItem((short) 16409, new DrawBeziersHandler());
        codecsByType.addItem((short) 16407, new DrawClosedCurveHandler());
        codecsByType.addItem((short) 16408, new DrawCurveHandler());
        codecsByType.addItem((short) 16438, new DrawDriverStringHandler());
        codecsByType.addItem((short) 16399, new DrawEllipseHandler());
        codecsByType.addItem((short) 16410, new DrawImageHandler());
        codecsByType.addItem((short) 16411, new DrawImagePointsHandler());
        codecsByType.addItem((short) 16397, new DrawLinesHandler());
        codecsByType.addItem((short) 16405, new DrawPathHandler());
        codecsByType.addItem((short) 16401, new DrawPieHandler());
        codecsByType.addItem((short) 16395, new DrawRectsHandler());
        codecsByType.addItem((short) 16412, new DrawStringHandler());
        codecsByType.addItem((short) 16406, new FillClosedCurveHandler());
        codecsByType.addItem((short) 16398, new FillEllipseHandler());
        codecsByType.addItem((short) 16404, new DrawPolygonHandler());
        codecsByType.addItem((short) 16400, new FillPieHandler());
        codecsByType.addItem((short) 16396, new FillPolygonHandler());
        codecsByType.addItem((short) 16394, new FillRectsHandler());
        codecsByType.addItem((short) 16403, new DrawPathRectsHandler());
        codecsByType.addItem((short) 16392, new ObjectHandler());
        codecsByType.addItem((short) 16440, new SerializableObjectHandler());
        codecsByType.addItem((short) 16414, new SetAntiAliasModeHandler());
        codecsByType.addItem((short) 16419, new SetCompositingModeHandler());
        codecsByType.addItem((short) 16420, new SetPageScaleHandler());
        codecsByType.addItem((short) 16417, new SetInterpolationModeHandler());
        codecsByType.addItem((short) 16418, new SetCompositingQualityHandler());
        codecsByType.addItem((short) 16413, new SetTextRenderingHandler());
        codecsByType.addItem((short) 16416, new SetTextContrastHandler());
        codecsByType.addItem((short) 16415, new TextRenderingHintHandler());
        codecsByType.addItem((short) 16423, new ClipHandler());
        codecsByType.addItem((short) 16424, new FillPathHandler());
        codecsByType.addItem((short) 16425, new FillRegionHandler());
        codecsByType.addItem((short) 16422, new SetPixelOffsetHandler());
        codecsByType.addItem((short) 16421, new SetPageTransformHandler());
        codecsByType.addItem((short) 16442, new BeginContainerHandler());
        codecsByType.addItem((short) 16441, new GraphicsStateHandler());
        codecsByType.addItem((short) 16428, new MultiplyWorldTransformHandler());
        codecsByType.addItem((short) 16427, new ResetWorldTransformHandler());
        codecsByType.addItem((short) 16431, new SetRenderingQualityHandler());
        codecsByType.addItem((short) 16430, new SetStockBrushHandler());
        codecsByType.addItem((short) 16432, new SetPageUnitHandler());
        codecsByType.addItem((short) 16426, new WorldTransformHandler());
        // This is the last registration, and after this block the map is complete. Each handler
        // here is constructed only once, so any field a handler sets while processing one record
        // is still visible when it processes the next record of the same type.
        codecsByType.addItem((short) 16429, new SetStockObjectHandler());
    }

    /**
     * The constructor is private and empty so the class cannot be instantiated; it is used only
     * through its static members.
     */
    private EmfPlusRecordCodecs() {
    }

}
