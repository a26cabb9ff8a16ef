/*
 * Builds a check-box widget whose two appearance streams, one for the on state and one for the off
 * state, are prepared once in the constructor from the widget's size. The off stream draws only
 * the border rectangle; the on stream draws the same rectangle plus both diagonals. writeValue
 * links the two streams by state name and writes the current state. writeAppearance then emits
 * both stream objects after the widget dictionary.
 */
package com.belvovio.editor.internal.c.a.pd.internal.forms;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.foundation.rendering.CheckBoxField;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.viewpref.ContentWriter;
import com.belvovio.editor.internal.c.a.pd.internal.viewpref.PdfPage;
import com.belvovio.editor.internal.c.a.pd.internal.viewpref.PdfWriter;

public class CheckBox extends Widget {

    /**
     * Starts as defaultChecked, but the constructor always replaces it with the field's checked
     * state.
     */
    private boolean checked = defaultChecked;

    private FormXObject onAppearance;

    private FormXObject offAppearance;

    public CheckBox(PdfPage page, CheckBoxField field) {
        super(page, field);
        this.checked = field.isChecked();
        // Must run after super(...) has filled the widget bounds, because the stream boxes take
        // their width and height from getRect.
        initAppearances();
    }

    @Override
    protected int getFieldType() {
        return FieldKind.BUTTON;
    }

    @Override
    protected void writeValue(PdfWriter writer) {

        if (this.checked)
            writer.writeEntry("", this.checked ? "" : offStateName);

        writer.write("");
        writer.beginDictionary();
        writer.write("");
        writer.beginDictionary();
        // The off state name maps to offAppearance and the other entry maps to onAppearance, so
        // both references must already exist; the constructor creates them.
        writer.writeText(offStateName);
        writer.writeText(offAppearance.getReference());
        writer.writeText("");
        writer.writeText(onAppearance.getReference());
        writer.endDictionary();
        writer.endDictionary();
        writer.writeEntry("", this.checked ? "" : offStateName);
    }

    @Override
    protected void writeAppearance(PdfWriter writer) {
        // Both streams are written whatever the current state, since the dictionary from
        // writeValue references both.
        onAppearance.write(writer);
        offAppearance.write(writer);
    }

    private void initAppearances() {
        // The box sits at the origin with the widget's size, so a 12 by 12 field gives 0 0 12 12.
        // Appearance coordinates are local to the stream.
        Rectangle2 rect = new Rectangle2(0.0F, 0.0F, this.getRect().getWidth(), this.getRect().getHeight());
        this.offAppearance = new FormXObject(document);

        this.offAppearance.setBBox(rect.copy());
        this.offAppearance.setContents(new MemoryStream2());
        ContentWriter offContentWriter = new ContentWriter(this.offAppearance.getContents());
        writeRect(offContentWriter, this.offAppearance.getBBox().copy());

        this.onAppearance = new FormXObject(document);
        this.onAppearance.setBBox(rect.copy());
        this.onAppearance.setContents(new MemoryStream2());
        ContentWriter onContentWriter = new ContentWriter(this.onAppearance.getContents());
        writeRect(onContentWriter, rect.copy());
        writeCrossLines(onContentWriter, rect.copy());
    }

    /**
     * Emits the two diagonals of rect: bottom-left to top-right, then top-left to bottom-right.
     */
    private static void writeCrossLines(ContentWriter writer, Rectangle2 rect) {
        writer.write("");
        writer.writeNumber(rect.getLeft());
        writer.writeSpace();
        writer.writeNumber(rect.getBottom());
        writer.write("");
        writer.writeNumber(rect.getRight());
        writer.writeSpace();
        writer.writeNumber(rect.getTop());
        writer.write("");
        writer.writeNumber(rect.getLeft());
        writer.writeSpace();
        writer.writeNumber(rect.getTop());
        writer.write("");
        writer.writeNumber(rect.getRight());
        writer.writeSpace();
        writer.writeNumber(rect.getBottom());
        writer.write("");
    }

    private static final boolean defaultChecked = false;
    private static final String blankText1 = "";
    private static final String offStateName = "/Off";
    private static final String blankText2 = "";
}
