/*
 * Accounts for a text measure by widening the context's size by the width of its text measured in
 * the object's own font, leaving the height as it is; kinds 3 and 1 also add a single space to the
 * renderer, with the flag that text renderers fill from the context's visibility set to false.
 */
package com.belvovio.editor.internal.c.a.i.internal.opendocumentpaint;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF;
import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.OdObject;
import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.objects.OdGraphicStyle;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdTextMeasure;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.FontInfo2;
import com.belvovio.editor.internal.c.a.i.internal.pathdata.DrawingConverter;
import com.belvovio.editor.internal.vectorrender.RenderContext2;

/**
 Draws text measure.
 */
public class TextMeasureRenderer extends StyledRenderer {
    /**
     Render text
     @param object Rendering object
     @param odObject Object to render
     */
    @Override
    protected void renderContent(RenderContext2 object, OdObject odObject) {
        OdTextMeasure measure = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.cast(odObject, OdTextMeasure.class);
        if (measure == null)
            return;
        OdGraphicStyle style = measure.getStyle();
        FontInfo2 fontInfo = DrawingConverter.convertFont(style.getFont());
        SizeF elementSize = object.getSize();
        // The width grows by the measured text width, so a width of 100 with text measuring 40
        // becomes 140.
        object.setSize(new SizeF(elementSize.getWidth() + fontInfo.measureSize(measure.getText()).getWidth(), elementSize.getHeight()));
        // Other kinds only change the size and add no text.
        if (measure.getKind() == 3 || measure.getKind() == 1)
            object.getRenderer().addText(" ", fontInfo, style.getTextColor(), style.getLineHeight(), style.getSpaceBefore(), false);
    }
}
