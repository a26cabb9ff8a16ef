/*
 * Emits a text run using the graphic style the context currently holds rather than one of its own,
 * so the font, color, line height and spacing come from whichever styled element set it last; the
 * context's visibility is passed through, and null text is skipped.
 */
package com.belvovio.editor.internal.c.a.i.internal.opendocumentpaint;

import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.OdObject;
import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.objects.OdGraphicStyle;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdText;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.FontInfo2;
import com.belvovio.editor.internal.c.a.i.internal.pathdata.DrawingConverter;
import com.belvovio.editor.internal.vectorrender.ObjectVisitor;
import com.belvovio.editor.internal.vectorrender.RenderContext2;

/**
 Draws text
 */
public class TextRenderer extends ObjectVisitor {
    /**
     Render text
     @param object Rendering object
     @param odObject Object to render
     */
    @Override
    protected void visitObject(RenderContext2 object, OdObject odObject) {
        OdText text = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.cast(odObject, OdText.class);
        if (text == null)
            return;
        if (text.getText() == null)
            return;
        // Relies on the context style having been set earlier, for example by TextSpanRenderer.
        OdGraphicStyle style = object.getGraphicStyle();
        FontInfo2 fontInfo = DrawingConverter.convertFont(style.getFont());
        object.getRenderer().addText(text.getText(), fontInfo, style.getTextColor(), style.getLineHeight(), style.getSpaceBefore(), object.isVisible());
    }
}
