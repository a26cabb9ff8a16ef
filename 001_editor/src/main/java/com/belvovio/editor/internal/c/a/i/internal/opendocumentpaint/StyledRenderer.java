package com.belvovio.editor.internal.c.a.i.internal.opendocumentpaint;

import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.OdObject;
import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.objects.OdGraphicStyle;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdStyledObject;
import com.belvovio.editor.internal.vectorrender.ObjectVisitor;
import com.belvovio.editor.internal.vectorrender.RenderContext2;
import com.belvovio.editor.internal.vectorrender.VectorRenderer;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2;

/**
 Renders and applies style objects.
 */
abstract class StyledRenderer extends ObjectVisitor {
    /**
     * The context style that was active before this object's own style replaced it. visitEnd puts
     * it back.
     */
    private OdGraphicStyle savedStyle;

    /**
     Convert to drawing from object
     @param object Object to convert from
     @param odObject Object to convert from
     */
    @Override
    protected void visitObject(RenderContext2 object, OdObject odObject) {
        OdStyledObject styledObject = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.cast(odObject, OdStyledObject.class);
        if (styledObject == null)
            return;
        OdGraphicStyle style = styledObject.getStyle();
        // An object without its own style keeps the inherited context style, and nothing is saved
        // for it.
        if (style != null) {
            savedStyle = object.getGraphicStyle();
            object.setGraphicStyle(style);
            // The context and the renderer switch together, so renderContent and child objects see
            // the same style.
            applyStyle(object.getRenderer(), style);
        }
        renderContent(object, odObject);
    }

    /**
     Render epilogue
     @param object Object to convert from
     @param odObject Object to convert from
     */
    @Override
    protected void visitEnd(RenderContext2 object, OdObject odObject) {
        // finishRender runs while the object's own style is still active, and only then is the
        // saved style restored.
        finishRender(object, odObject);
        if (savedStyle == null)
            return;
        applyStyle(object.getRenderer(), savedStyle);
        object.setGraphicStyle(savedStyle);
    }

    /**
     Render object to drawing
     @param object Object to render
     @param odObject Object to render
     */
    protected abstract void renderContent(RenderContext2 object, OdObject odObject);

    /**
     Render epilogue
     @param object Object to render
     @param odObject Object to render
     */
    protected void finishRender(RenderContext2 object, OdObject odObject) {
    }

    /**
     Apply style
     @param renderer Rendering context
     @param style    Style to apply.
     */
    private void applyStyle(VectorRenderer renderer, OdGraphicStyle style) {
        if (style == null)
            return;
        renderer.setBrush(style.getBrush());
        renderer.setPen(style.getPen());
        renderer.setFont(style.getFont());
        renderer.setTextStyle(new Color2(style.getTextColor()));
    }
}
