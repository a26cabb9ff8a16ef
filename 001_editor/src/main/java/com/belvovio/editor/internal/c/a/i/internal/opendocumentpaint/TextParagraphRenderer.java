/*
 * Lays out a paragraph as a text line. When the paragraph is visited, StyledRenderer calls
 * renderContent, which opens a line at the current translation with the paragraph's position and
 * alignment and moves down by the bottom margin. At the end of the visit it calls finishRender,
 * which closes the line and moves down by the margin again.
 */
package com.belvovio.editor.internal.c.a.i.internal.opendocumentpaint;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.OdObject;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdTextParagraph;
import com.belvovio.editor.internal.vectorrender.RenderContext2;
import com.belvovio.editor.internal.vectorrender.VectorRenderer;

/**
 Draws text paragraphs
 */
public class TextParagraphRenderer extends StyledRenderer {
    /**
     Render content
     @param object Object to render.
     @param odObject Object to render.
     */
    @Override
    protected void renderContent(RenderContext2 object, OdObject odObject) {
        OdTextParagraph paragraph = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.cast(odObject, OdTextParagraph.class);
        if (paragraph == null)
            return;
        VectorRenderer renderer = object.getRenderer();
        renderer.startTextLine(renderer.getGraphicsState().getTranslation(), paragraph.getStyle().getStylePosition(), paragraph.getStyle().getTextAlign());
        PointF translation = renderer.getGraphicsState().getTranslation();
        // Only y changes; with y 50 and a bottom margin of 5 the translation becomes 55 here and
        // 60 after finishRender.
        renderer.getGraphicsState().setTranslation(new PointF(translation.getX(), translation.getY() + paragraph.getStyle().getMarginBottom()));
    }


    /**
     Render epilogue
     @param object Object to render.
     @param odObject Object to render.
     */
    @Override
    protected void finishRender(RenderContext2 object, OdObject odObject) {
        OdTextParagraph paragraph = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.cast(odObject, OdTextParagraph.class);
        if (paragraph == null)
            return;
        VectorRenderer renderer = object.getRenderer();
        // This runs before StyledRenderer restores the saved style, so the line closes while the
        // paragraph's own style is still applied.
        renderer.endTextLine();
        renderer.getGraphicsState().setTranslation(new PointF(renderer.getGraphicsState().getTranslation().getX(), renderer.getGraphicsState().getTranslation().getY() + paragraph.getStyle().getMarginBottom()));
    }
}
