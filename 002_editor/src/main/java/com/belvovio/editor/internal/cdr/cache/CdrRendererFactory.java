/*
 * Chooses a renderer for a parsed CDR object by testing its runtime class against a fixed sequence
 * of types. It returns a new renderer for the first type that matches. The class holds no state
 * and cannot be instantiated, so every call is independent and each caller gets its own renderer
 * instance. An object that matches none of the tests, null included, gets an EmptyRenderer rather
 * than null, so callers never need to null-check the result.
 */
package com.belvovio.editor.internal.cdr.cache;

import com.belvovio.editor.internal.thirdparty.graphics.imaging.fileformats.cdr.objects.CdrArtisticText;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.fileformats.cdr.objects.CdrBbox;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.fileformats.cdr.objects.CdrCurve;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.fileformats.cdr.objects.CdrEllipse;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.fileformats.cdr.objects.CdrListObjects;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.fileformats.cdr.objects.CdrMcfg;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.fileformats.cdr.objects.CdrObject;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.fileformats.cdr.objects.CdrPage;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.fileformats.cdr.objects.CdrParagraph;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.fileformats.cdr.objects.CdrPathObject;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.fileformats.cdr.objects.CdrPolygon;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.fileformats.cdr.objects.CdrPpdt;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.fileformats.cdr.objects.CdrRectangle;
import com.belvovio.editor.internal.core.graphics.imaging.internal.cdrobjects.IndexedGraphicObject;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.renderers.IndexedGraphicObjectRenderer;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.cdrrecords.CdrLegacyText;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.cdrrecords.CdrNullGeometry;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.cdrrenderers.ArtisticTextRenderer;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.cdrrenderers.BboxRenderer;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.cdrrenderers.CurveRenderer;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.cdrrenderers.EllipseRenderer;
import com.belvovio.editor.internal.cdr.render.EmptyRenderer;
import com.belvovio.editor.internal.cdr.render.GraphicObjectRenderer;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.cdrrenderers.LegacyTextRenderer;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.cdrrenderers.ListObjectsRenderer;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.cdrrenderers.McfgRenderer;
import com.belvovio.editor.internal.cdr.render.NullGeometryRenderer;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.cdrrenderers.PageRenderer;
import com.belvovio.editor.internal.cdr.render.ParagraphRenderer;
import com.belvovio.editor.internal.cdr.render.PathObjectRenderer;
import com.belvovio.editor.internal.cdr.render.PolygonRenderer;
import com.belvovio.editor.internal.cdr.render.PpdtRenderer;
import com.belvovio.editor.internal.cdr.render.RectangleRenderer;

/**
 * Creator of renderers.
 */
public final class CdrRendererFactory {
    /**
     * Prevents a default instance of the <see cref="CdrRendererFactory"/> class from being created.
     */
    private CdrRendererFactory() {
    }

    /**
     * Creates renderer for CDR object
     *
     * @param cdr CDR object
     * @return The {@link GraphicObjectRenderer} for the object, or an {@link EmptyRenderer} for unknown types.
     */
    public static GraphicObjectRenderer createRenderer(final CdrObject cdr) {
        // The tests run from top to bottom and the first match wins. If any of these classes
        // extends another one in the chain, moving a test can change which renderer a subclass
        // receives. instanceof is false for null, so a null argument passes through every branch
        // to the fallback.
        if (cdr instanceof CdrMcfg) {
            return new McfgRenderer();
        } else if (cdr instanceof CdrBbox) {
            return new BboxRenderer();
        } else if (cdr instanceof CdrEllipse) {
            return new EllipseRenderer();
        } else if (cdr instanceof CdrRectangle) {
            return new RectangleRenderer();
        } else if (cdr instanceof CdrPage) {
            return new PageRenderer();
        } else if (cdr instanceof CdrCurve) {
            return new CurveRenderer();
        } else if (cdr instanceof CdrPathObject) {
            // CdrPathObject and CdrPolygon match objects built from ids 37 and 20 in
            // CdrObjectRegistry. Those two ids are registered for every version, so these branches
            // apply whatever layout was used.
            return new PathObjectRenderer();
        } else if (cdr instanceof CdrPolygon) {
            return new PolygonRenderer();
        } else if (cdr instanceof CdrLegacyText) {
            // CdrLegacyText is tested before CdrArtisticText. If one of the two extends the other,
            // swapping these lines changes which renderer the subclass gets.
            return new LegacyTextRenderer();
        } else if (cdr instanceof CdrArtisticText) {
            return new ArtisticTextRenderer();
        } else if (cdr instanceof CdrPpdt) {
            return new PpdtRenderer();
        } else if (cdr instanceof CdrListObjects) {
            return new ListObjectsRenderer();
        } else if (cdr instanceof CdrParagraph) {
            return new ParagraphRenderer();
        } else if (cdr instanceof CdrNullGeometry) {
            return new NullGeometryRenderer();
        } else if (cdr instanceof IndexedGraphicObject) {
            // IndexedGraphicObject, which CdrObjectRegistry builds from id 5000, is the last
            // concrete test before the fallback.
            return new IndexedGraphicObjectRenderer();
        } else {
            // Objects whose class is absent from this chain end up here, unless they are instances
            // of one of the tested classes. Examples are CdrFill, CdrText, CdrBmp and CdrFont.
            return new EmptyRenderer();
        }
    }
}
