/*
 * Keeps one process-wide table from CDR object classes to the handler classes that process them,
 * and builds a fresh handler for a given object on request. The static block fills the table once,
 * when the class is loaded, so findRenderer never runs before it. Nothing in this class removes
 * entries. Lookup uses the object's exact runtime class, so a subclass of a mapped type gets no
 * handler unless it has its own entry. Several classes that CdrObjectRegistry can build have no
 * entry here, such as CdrFlgs, CdrDisp, CdrIcc, CdrStyd, CdrUdta and CdrUserPalette, and
 * findRenderer returns null for them.
 */
package com.belvovio.editor.internal.cdr.cache;

import com.belvovio.editor.internal.thirdparty.graphics.imaging.fileformats.cdr.objects.CdrArrow;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.fileformats.cdr.objects.CdrArtisticText;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.fileformats.cdr.objects.CdrBbox;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.fileformats.cdr.objects.CdrBmp;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.fileformats.cdr.objects.CdrCurve;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.fileformats.cdr.objects.CdrEllipse;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.fileformats.cdr.objects.CdrFill;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.fileformats.cdr.objects.CdrFillTransform;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.fileformats.cdr.objects.CdrFont;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.fileformats.cdr.objects.CdrListObjects;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.fileformats.cdr.objects.CdrMcfg;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.fileformats.cdr.objects.CdrObject;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.fileformats.cdr.objects.CdrOutline;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.fileformats.cdr.objects.CdrParagraph;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.fileformats.cdr.objects.CdrPathObject;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.fileformats.cdr.objects.CdrPattern;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.fileformats.cdr.objects.CdrPolygon;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.fileformats.cdr.objects.CdrPolygonTransform;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.fileformats.cdr.objects.CdrPpdt;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.fileformats.cdr.objects.CdrRectangle;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.fileformats.cdr.objects.CdrSpnd;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.fileformats.cdr.objects.CdrStyle;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.fileformats.cdr.objects.CdrText;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.fileformats.cdr.objects.CdrTransforms;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.fileformats.cdr.objects.CdrVectorPattern;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.fileformats.cdr.objects.CdrVersion;
import com.belvovio.editor.internal.core.graphics.imaging.internal.cdrobjects.IndexedGraphicObject;
import com.belvovio.editor.internal.core.graphics.imaging.internal.cdrprocessors.BitmapRecordReader;
import com.belvovio.editor.internal.core.graphics.imaging.internal.cdrprocessors.IndexAssignmentProcessor;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.cdrrecords.CdrBitmapRecord;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.cdrrecords.CdrLegacyText;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.cdrrecords.CdrNullGeometry;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.cdrhandlers.CdrArrowHandler;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.cdrhandlers.CdrArtisticTextHandler;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.cdrhandlers.CdrBboxHandler;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.cdrhandlers.CdrBmpHandler;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.cdrhandlers.CdrCurveHandler;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.cdrhandlers.CdrEllipseHandler;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.cdrhandlers.CdrFillHandler;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.cdrhandlers.CdrFillTransformHandler;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.cdrhandlers.CdrFontHandler;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.cdrhandlers.CdrHandler;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.cdrhandlers.CdrLegacyTextHandler;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.cdrhandlers.CdrListObjectsHandler;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.cdrhandlers.CdrMcfgHandler;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.cdrhandlers.CdrNullGeometryHandler;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.cdrhandlers.CdrOutlineHandler;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.cdrhandlers.CdrParagraphHandler;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.cdrhandlers.CdrPathObjectHandler;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.cdrhandlers.CdrPatternHandler;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.cdrhandlers.CdrPolygonHandler;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.cdrhandlers.CdrPolygonTransformHandler;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.cdrhandlers.CdrPpdtHandler;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.cdrhandlers.CdrRectangleHandler;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.cdrhandlers.CdrSpndHandler;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.cdrhandlers.CdrStyleHandler;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.cdrhandlers.CdrTextHandler;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.cdrhandlers.CdrTransformsHandler;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.cdrhandlers.CdrVectorPatternHandler;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.cdrhandlers.CdrVersionHandler;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.reflection.Activator;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.reflection.ActivatorHandle;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;

/**
 * The handler type map. Contains pairs of object types and
 * handler types.
 */
public final class CdrRendererMap {
    /**
     * The object-to-handler map.
     */
    public static final Dictionary<Class<?>, ActivatorHandle> rendererTypes = new Dictionary<Class<?>, ActivatorHandle>();

    /**
     * Prevents a default instance of the <see cref="CdrRendererMap"/> class from being created.
     */
    private CdrRendererMap() {
    }

    static {
        // Static initialization runs once per class loader, so every findRenderer call sees the
        // full table. Each class is added exactly once in this block, so no entry overwrites
        // another. The map is public and mutable, so entries added elsewhere after loading are
        // also seen by later lookups.
        rendererTypes
                .addItem(CdrVersion.class, TypeHelper.typeOf(CdrVersionHandler.class));
        rendererTypes.addItem(CdrMcfg.class, TypeHelper.typeOf(CdrMcfgHandler.class));
        // A single entry per class covers every id that CdrObjectRegistry maps to that class. For
        // example, both fill ids resolve to CdrFillHandler here, and all three arrow ids resolve
        // to CdrArrowHandler.
        rendererTypes.addItem(CdrFill.class, TypeHelper.typeOf(CdrFillHandler.class));
        rendererTypes
                .addItem(CdrOutline.class, TypeHelper.typeOf(CdrOutlineHandler.class));
        rendererTypes
                .addItem(CdrStyle.class, TypeHelper.typeOf(CdrStyleHandler.class));
        rendererTypes.addItem(CdrArrow.class, TypeHelper.typeOf(CdrArrowHandler.class));
        rendererTypes.addItem(CdrBbox.class, TypeHelper.typeOf(CdrBboxHandler.class));
        rendererTypes.addItem(CdrListObjects.class,
                              TypeHelper.typeOf(CdrListObjectsHandler.class));
        rendererTypes.addItem(CdrPpdt.class, TypeHelper.typeOf(CdrPpdtHandler.class));
        rendererTypes.addItem(CdrTransforms.class,
                              TypeHelper.typeOf(CdrTransformsHandler.class));
        // Shape classes are keyed by class, not by id, so the version-dependent numbering in
        // CdrObjectRegistry does not affect this table. A CdrEllipse built from id 1 or from id 2
        // finds the same handler.
        rendererTypes
                .addItem(CdrEllipse.class, TypeHelper.typeOf(CdrEllipseHandler.class));
        rendererTypes.addItem(CdrRectangle.class,
                              TypeHelper.typeOf(CdrRectangleHandler.class));
        rendererTypes.addItem(CdrCurve.class, TypeHelper.typeOf(CdrCurveHandler.class));
        rendererTypes.addItem(CdrPathObject.class,
                              TypeHelper.typeOf(CdrPathObjectHandler.class));
        rendererTypes
                .addItem(CdrPolygon.class, TypeHelper.typeOf(CdrPolygonHandler.class));
        // CdrBmp and CdrBitmapRecord are separate keys with different handler classes, matching
        // their separate ids in CdrObjectRegistry.
        rendererTypes.addItem(CdrBmp.class, TypeHelper.typeOf(CdrBmpHandler.class));
        rendererTypes.addItem(CdrLegacyText.class,
                              TypeHelper.typeOf(CdrLegacyTextHandler.class));
        rendererTypes.addItem(CdrText.class, TypeHelper.typeOf(CdrTextHandler.class));
        rendererTypes
                .addItem(CdrArtisticText.class, TypeHelper.typeOf(CdrArtisticTextHandler.class));
        rendererTypes.addItem(CdrParagraph.class,
                              TypeHelper.typeOf(CdrParagraphHandler.class));
        rendererTypes.addItem(CdrFont.class, TypeHelper.typeOf(CdrFontHandler.class));
        rendererTypes.addItem(CdrSpnd.class, TypeHelper.typeOf(CdrSpndHandler.class));
        rendererTypes.addItem(CdrFillTransform.class,
                              TypeHelper.typeOf(CdrFillTransformHandler.class));
        rendererTypes
                .addItem(CdrPattern.class, TypeHelper.typeOf(CdrPatternHandler.class));
        rendererTypes.addItem(CdrVectorPattern.class,
                              TypeHelper.typeOf(CdrVectorPatternHandler.class));
        rendererTypes.addItem(CdrPolygonTransform.class,
                              TypeHelper.typeOf(CdrPolygonTransformHandler.class));
        rendererTypes.addItem(CdrNullGeometry.class,
                              TypeHelper.typeOf(CdrNullGeometryHandler.class));
        // The last two handler classes come from the cdrprocessors package rather than
        // cdrhandlers. findRenderer casts every created instance to CdrHandler, so each value
        // class registered here must be assignable to CdrHandler, or the cast throws
        // ClassCastException at lookup time.
        rendererTypes.addItem(CdrBitmapRecord.class,
                              TypeHelper.typeOf(BitmapRecordReader.class));
        rendererTypes.addItem(IndexedGraphicObject.class,
                              TypeHelper.typeOf(IndexAssignmentProcessor.class));
    }

    /**
     * Finds the handler for the CDR object.
     *
     * @param obj The object instance.
     * @return CdrHandler, or null if none is registered for the object's class
     */
    public static CdrHandler findRenderer(CdrObject obj) {
        // A null object throws NullPointerException from getClass before any lookup happens.
        // Matching is by exact class: an instance of a subclass of CdrCurve, for example, finds no
        // entry through this key even though CdrCurve itself is mapped.
        ActivatorHandle rendererHandle = rendererTypes.get_Item(obj.getClass());
        // A null handle is taken to mean that no handler is registered, and null is passed back
        // with no fallback. This differs from CdrRendererFactory, which returns an EmptyRenderer,
        // so callers of this method must check for null.
        if (rendererHandle == null) {
            return null;
        }

        // Each call builds a new handler with an empty argument array, so handler instances are
        // never shared between objects or calls.
        return (CdrHandler) Activator.createInstance(rendererHandle, new Object[] {});
    }
}
