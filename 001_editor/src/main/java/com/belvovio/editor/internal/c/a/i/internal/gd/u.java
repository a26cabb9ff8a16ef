/*
 * Drives the styled part of the import that o.a runs. In order, b resolves the element's style
 * names into a shared attribute list, builds and applies the graphic style, markers, transform and
 * rectangle, then calls a_ for subclass content. After o.d adds the object, c calls e and hands
 * field a back to the context. Field a carries state from b to c, so a second b on the same
 * instance before c would overwrite it.
 */
package com.belvovio.editor.internal.c.a.i.internal.gd;

import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.OdObject;
import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.objects.OdGraphicStyle;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdList;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdPage;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdStyledObject;
import com.belvovio.editor.internal.c.a.i.internal.core.aV;
import com.belvovio.editor.internal.xml.dom.gu;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Base class for styled objects importing.
 *
 */
abstract class u extends o {
    /**
     * Copy of context.a() taken before this object's style is pushed; c passes it back to the
     * context.
     */
    private OdGraphicStyle a;

    /**
     * Imports object attributes.
     */
    @Override
    protected void b(com.belvovio.editor.internal.c.a.i.internal.fV.c context, OdObject obj, gu element) {
        OdStyledObject styledObj = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(obj, OdStyledObject.class);
        // An early return here skips a_ and leaves field a unchanged, so c later hands over
        // whatever a held before, which is null on first use.
        if (styledObj == null || element == null) {
            return;
        }

        String styleName = com.belvovio.editor.internal.c.a.i.internal.ga.c.a(element.n(), "draw:style-name");
        String textStyleName = com.belvovio.editor.internal.c.a.i.internal.ga.c.a(element.n(), "draw:text-style-name");
        // When aV.b holds for the draw:text-style-name value, the text:style-name value is used
        // instead.
        if (aV.b(textStyleName)) {
            textStyleName = com.belvovio.editor.internal.c.a.i.internal.ga.c.a(element.n(), "text:style-name");
        }

        List gaugeAttributes = new List<>();

        // The graphic style adds its entries with code 2 for OdList objects and 0 otherwise; the
        // text style adds with 1, after them, into the same list.
        if (!aV.b(styleName)) {
            if (com.belvovio.editor.internal.c.a.i.internal.eg.d.b(styledObj, OdList.class)) {
                context.a(styleName, gaugeAttributes, 2);
            } else {
                context.a(styleName, gaugeAttributes, 0);
            }
        }
        if (!aV.b(textStyleName)) {
            context.a(textStyleName, gaugeAttributes, 1);
        }

        // The copy is taken before context.a(style) below, so c can restore the earlier value.
        a = context.a().copy();

        OdPage parent = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(styledObj.getParent(), OdPage.class);
        // This is true only when the parent is not an OdPage, element.G() holds, and aV.i matches
        // element.F().e() against "text"; it selects which base style ga.f.a starts from.
        boolean isTextFrame = parent == null && (element.G() && aV.i(element.F().e(), "text"));
        OdGraphicStyle style = com.belvovio.editor.internal.c.a.i.internal.ga.f.a(gaugeAttributes,
                context.a().a(isTextFrame), context);
        styledObj.setStyle(style);
        context.a(style);

        // Markers are read from the filled attribute list, after setStyle, because they are stored
        // on the new style.
        String endMarkerName = com.belvovio.editor.internal.c.a.i.internal.ga.c.a(
                (com.belvovio.editor.internal.c.a.i.internal.lq.o) gaugeAttributes, "draw:marker-end");
        if (!aV.b(endMarkerName)) {
            styledObj.getStyle().setEndMarker(context.a(endMarkerName));
        }

        String startMarkerName = com.belvovio.editor.internal.c.a.i.internal.ga.c.a(
                (com.belvovio.editor.internal.c.a.i.internal.lq.o) gaugeAttributes, "draw:marker-start");
        if (!aV.b(startMarkerName)) {
            styledObj.getStyle().setStartMarker(context.a(startMarkerName));
        }

        String transform = com.belvovio.editor.internal.c.a.i.internal.ga.c.a(element.n(), "draw:transform");
        if (!aV.b(transform)) {
            com.belvovio.editor.internal.c.a.i.internal.ga.c.a(transform, styledObj.getStyle().getTransformInfo());
        }

        // The rectangle is set before a_, since q and s scale against it, v copies a parent's
        // rectangle, and n replaces it.
        styledObj.setRectangle(com.belvovio.editor.internal.c.a.i.internal.ga.c.a(element.n()));

        a_(context, obj, element);
    }

    /**
     * Implements a processing to apply.
     *
     * @param context  Context.
     * @param obj      Object.
     * @param element  Gauge.
     */
    protected abstract void a_(com.belvovio.editor.internal.c.a.i.internal.fV.c context, OdObject obj, gu element);

    /**
     * Finishes import.
     */
    @Override
    protected void c(com.belvovio.editor.internal.c.a.i.internal.fV.c context, OdObject obj, gu element) {
        // e runs before the saved style is restored, so subclass hooks still see this object's
        // context state.
        e(context, obj, element);
        context.a(a);
    }

    /**
     * Performs before style is restored.
     *
     * @param context  Context.
     * @param obj      Object.
     * @param element  Gauge.
     */
    protected void e(com.belvovio.editor.internal.c.a.i.internal.fV.c context, OdObject obj, gu element) {
    }
}
