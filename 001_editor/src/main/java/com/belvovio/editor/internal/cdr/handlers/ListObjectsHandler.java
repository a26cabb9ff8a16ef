/*
 * Applies a group's clip, transform, fill, outline and opacity to the page renderer on entry and
 * resets them on exit, so everything its children draw in between uses them. On entry it starts a
 * clip. It then either applies the group's matrix to the existing content transform, after saving
 * a copy, or sets the matrix as the clip when there is no content transform. Fill and outline are
 * looked up first by the object's own id and then through its style. On exit it ends the clip,
 * clears the fill style and stroke, and passes the saved copy to setClip.
 */
package com.belvovio.editor.internal.cdr.handlers;

import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrDocument;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrFill;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrListObjects;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrObject;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrOutline;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrStyle;
import com.belvovio.editor.internal.c.a.i.internal.rendering3.CdrPageRenderer;
import com.belvovio.editor.internal.c.a.i.internal.rendering3.CdrRenderContext;
import com.belvovio.editor.internal.c.a.i.internal.cdr.fill.DrawingConverter;
import com.belvovio.editor.internal.c.a.i.internal.cdr.fill.FillBlender;
import com.belvovio.editor.internal.c.a.i.internal.conversion.ShapeFactory;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.i.internal.collections.CdrEntryMap;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * The ListObjects handler.
 */
public class ListObjectsHandler extends BaseObjectHandler {
    /**
     * A copy of the content transform taken before this group's matrix was applied, or null when
     * there was none. exitObject passes it to setClip.
     */
    private Matrix2 savedShape;

    @Override
    public void enterObject(CdrPageRenderer pageRenderer, CdrObject obj) {
        CdrListObjects listObjects = TypeHelper.tryCast(obj, CdrListObjects.class);
        if (listObjects == null) {
            return;
        }

        // Paired with the endClip call in exitObject.
        pageRenderer.getRenderer().beginClip(null);

        Matrix2 shape = ShapeFactory.createMatrix(listObjects);

        if (pageRenderer.getRenderer().reparentContent() != null) {
            // The copy is taken before the group's matrix is applied, so the earlier state can be
            // passed back on exit.
            savedShape = pageRenderer.getRenderer().reparentContent().copy();
            pageRenderer.getRenderer().reparentContent().applyTransform(shape, 1);
        } else {
            savedShape = null;
            pageRenderer.getRenderer().setClip(shape);
        }

        // Properties are applied after the transform, so the pen built from the outline receives
        // the content transform that already includes the group's matrix.
        applyListProperties(listObjects, pageRenderer);
    }

    @Override
    public void exitObject(CdrPageRenderer pageRenderer, CdrObject obj) {
        CdrRenderContext renderer = pageRenderer.getRenderer();
        renderer.endClip();

        // Clearing the fill style here means objects after this group get no fill from it.
        pageRenderer.setFillStyle(null);
        renderer.setStroke(null);
        pageRenderer.getRenderer().setClip(savedShape);
    }

    private static void applyListProperties(CdrListObjects listObjects, CdrPageRenderer pageRenderer) {
        if (listObjects == null) {
            return;
        }

        CdrDocument document = pageRenderer.getDocument();
        CdrEntryMap fills = pageRenderer.getDocument().getFills();
        CdrFill ds = findFill(listObjects, pageRenderer);
        if (ds != null) {
            // The opacity fill is blended in only when a base fill was found. An opacity fill id
            // of 0, or one missing from the fills, leaves ds unchanged.
            if (listObjects.getOpacityFillId() > 0 && fills.contains(listObjects.getOpacityFillId())) {
                ds = FillBlender.blendFills(ds, (CdrFill) fills.get(listObjects.getOpacityFillId()),
                listObjects.getOpacity());
            }

            pageRenderer.setFillStyle(ds);
        }

        CdrRenderContext context = pageRenderer.getRenderer();
        CdrOutline outline = findOutline(listObjects, pageRenderer);
        if (outline != null) {
            Pen2 pen = DrawingConverter.createDefaultPen(outline, context.reparentContent());
            // The flag passed to commitStrokePath is true only for outline line type 0x32.
            context.commitStrokePath(outline.getLineType() == 0x32);
            context.setStroke(pen);
        }

        // For document versions below 400 the stroke is replaced with a default-colour pen,
        // whether or not an outline was found.
        if (document.getVersion() < 400) {
            context.setStroke(new Pen2(Color2.DEFAULT_COLOR));
        }

        // Opacity is scaled to a percentage before conversion, for example 0.5 becomes 50.0.
        pageRenderer.setMode(TypeHelper.toOpacityPercent(listObjects.getOpacity() * 100.0));
    }

    /**
     * Lookup order: the object's own fill id, if it is positive and present in the document's
     * fills. Otherwise the fill of its style, if the style id is positive and present. Otherwise
     * null. For example, fill id 0 with style 7 present returns style 7's fill, which may itself
     * be null.
     */
    private static CdrFill findFill(CdrListObjects listObjects, CdrPageRenderer pageRenderer) {
        int fillId = listObjects.getFillId();
        CdrEntryMap fills = pageRenderer.getDocument().getFills();
        if (fillId > 0 && fills.contains(fillId)) {
            return (CdrFill) fills.get(fillId);
        }

        int styleId = listObjects.getStyleId();
        if (styleId > 0) {
            CdrEntryMap styles = pageRenderer.getDocument().getStyles();
            if (styles.contains(styleId)) {
                CdrStyle style = (CdrStyle) styles.get(styleId);
                if (style != null) {
                    return style.getFill();
                }
            }
        }

        return null;
    }

    /**
     * Uses the same lookup order as findFill, against the document's outlines and the style's
     * outline.
     */
    private static CdrOutline findOutline(CdrListObjects listObjects, CdrPageRenderer pageRenderer) {
        int outlineId = listObjects.getOutLineId();
        CdrEntryMap outlines = pageRenderer.getDocument().getOutLines();
        if (outlineId > 0 && outlines.contains(outlineId)) {
            return (CdrOutline) outlines.get(outlineId);
        }

        int styleId = listObjects.getStyleId();
        if (styleId > 0) {
            CdrEntryMap styles = pageRenderer.getDocument().getStyles();
            if (styles.contains(styleId)) {
                CdrStyle style = (CdrStyle) styles.get(styleId);
                if (style != null) {
                    return style.getOutLine();
                }
            }
        }

        return null;
    }
}
