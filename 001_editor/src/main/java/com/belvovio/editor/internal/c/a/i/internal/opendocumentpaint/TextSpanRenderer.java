/*
 * Renders a span by moving the translation right by its space-before amount, making its style the
 * context's current style, and adding its text, if any, in that style's font and color.
 */
package com.belvovio.editor.internal.c.a.i.internal.opendocumentpaint;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.OdObject;
import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.objects.OdGraphicStyle;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdTextSpan;
import com.belvovio.editor.internal.c.a.i.internal.pathdata.DrawingConverter;
import com.belvovio.editor.internal.vectorrender.RenderContext2;

/**
 Renders text span elements.
 */
public class TextSpanRenderer extends StyledRenderer {
    /**
     Renders spans.
     @param object Render context
     @param odObject Object to render
     */
    @Override
    protected void renderContent(RenderContext2 object, OdObject odObject) {
        OdTextSpan span = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.cast(odObject, OdTextSpan.class);
        if (span == null)
            return;
        PointF translation = object.getRenderer().getGraphicsState().getTranslation();
        OdGraphicStyle style = span.getStyle();
        // The shift happens before the null-text check, so a span without text still advances x; x
        // 10 with a space-before of 3 becomes 13.
        object.getRenderer().getGraphicsState().setTranslation(new PointF(translation.getX() + style.getSpaceBefore(), translation.getY()));
        // Setting the style lets text renderers visited afterwards, which read the context style,
        // use this span's font and color.
        object.setGraphicStyle(style);
        String text = span.getText();
        if (text == null)
            return;
        object.getRenderer().addText(text, DrawingConverter.convertFont(style.getFont()), style.getTextColor(), style.getLineHeight(), style.getSpaceBefore(), object.isVisible());
    }
}
