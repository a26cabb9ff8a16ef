/*
 * Builds a check-box widget with two appearance form objects: one that draws only the background,
 * and one that draws the background with a cross over it. The checked state comes from the
 * element's getClosed. The field dictionary lists both appearances under /AP /N and uses /AS to
 * pick the one that matches the state. writeStreams emits both form objects, and the base writeTo
 * calls it after closing the annotation object.
 */
package com.belvovio.editor.internal.c.a.s.internal.widgets;

import com.belvovio.editor.internal.c.a.s.internal.geometry.ScaledPathNode;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PageWriter;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfDictionaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfStreamWriter;

public class CheckBoxWidget extends WidgetAnnotation2 {
    private boolean checked = false;
    private FormXObject onAppearance;
    private FormXObject offAppearance;

    public CheckBoxWidget(PageWriter writer, ScaledPathNode element) {
        super(writer, element);
        checked = element.getClosed();
        createAppearances();
    }

    @Override
    protected int getFieldType() {
        // Field type 0; the base class turns this number into the /FT name through PdfNameTables.
        return 0;
    }

    @Override
    protected void writeFieldEntries(PdfDictionaryWriter dict) {
        // /DV is written only when checked, so inside this branch its value is always /On, and an
        // unchecked box has no /DV entry.
        if (checked) {
            dict.writeNameValue("/DV", checked ? "/On" : "/Off");
        }
        
        dict.writeLine("/AP");
        dict.beginDictionary();
        dict.writeLine("/N");
        dict.beginDictionary();
        dict.writeLine("/Off");
        dict.writeLine(offAppearance.getReference());
        dict.writeLine("/On");
        dict.writeLine(onAppearance.getReference());
        dict.endDictionary();
        dict.endDictionary();
        // /AS names a key of the /N dictionary above, so it must stay /On or /Off to match those
        // keys.
        dict.writeNameValue("/AS", checked ? "/On" : "/Off");
    }

    @Override
    protected void writeStreams(PdfDictionaryWriter dict) {
        onAppearance.writeTo(dict);
        offAppearance.writeTo(dict);
    }

    private void createAppearances() {
        // The box sits at the origin with the widget's width and height, so both appearances are
        // drawn in the form's own coordinates rather than page coordinates.
        RectangleF2 box = new RectangleF2(0.0F, 0.0F, getRect().getWidth(), getRect().getHeight());
        offAppearance = new FormXObject(context);
        offAppearance.setBBox(box.copyRect());
        offAppearance.setContent(new MemoryStream2());
        // The off appearance gets only the background.
        drawBackground(new PdfStreamWriter(offAppearance.getContent()), offAppearance.getBBox().copyRect());
        onAppearance = new FormXObject(context);
        onAppearance.setBBox(box.copyRect());
        onAppearance.setContent(new MemoryStream2());
        PdfStreamWriter writer = new PdfStreamWriter(onAppearance.getContent());
        drawBackground(writer, box.copyRect());
        // The cross is written into the same stream after the background, so it is painted on top
        // of it.
        drawCross(writer, box.copyRect());
    }

    /**
     * Sets a black stroke colour, then strokes one diagonal from left-top to right-bottom and a
     * second from left-bottom to right-top, forming an X across the given rectangle.
     */
    private static void drawCross(PdfStreamWriter writer, RectangleF2 rect) {
        writer.writeString("0 G ");
        writer.writeReal(rect.getLeft());
        writer.writeSpace();
        writer.writeReal(rect.getTop());
        writer.writeString(" m ");
        writer.writeReal(rect.getRight());
        writer.writeSpace();
        writer.writeReal(rect.getBottom());
        writer.writeString(" l s ");
        writer.writeReal(rect.getLeft());
        writer.writeSpace();
        writer.writeReal(rect.getBottom());
        writer.writeString(" m ");
        writer.writeReal(rect.getRight());
        writer.writeSpace();
        writer.writeReal(rect.getTop());
        writer.writeString(" l s ");
    }
}
