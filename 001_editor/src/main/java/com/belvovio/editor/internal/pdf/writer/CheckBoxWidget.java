/*
 * Builds a checkbox button field with two prebuilt appearance streams: off, which is a framed
 * background, and on, which adds a diagonal cross. The checked state comes from the shape's filled
 * flag. Both appearances are created in the constructor and written as separate objects after the
 * field dictionary. writeFieldBody references them under /AP /N and sets /AS to the current state.
 */
package com.belvovio.editor.internal.pdf.writer;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.i.internal.layout.MarkerShape;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

/**
 * Describes checkbox form widget.
 */
class CheckBoxWidget extends WidgetAnnotation2 {
    //Default checkbox value.
    private static final boolean DEFAULT_CHECKED = false;
    private static final String ON_STATE = "/On";
    private static final String OFF_STATE = "/Off";
    //Black stroke
    private static final String BLACK_STROKE = "0 G ";
    private final boolean checked;
    private FormXObject onAppearance;
    private FormXObject offAppearance;

    CheckBoxWidget(PdfPage page, MarkerShape shape) {
        super(page, shape);

        this.checked = shape.isFilled();
        this.buildAppearances();
    }

    @Override
    protected int getFieldType() {
        return FieldType.BUTTON;
    }

    /**
     * An unchecked box writes no /DV at all. A checked box writes /DV /On.
     */
    @Override
    protected void writeFieldBody(PdfWriter2 pdf) {
        String state = CheckBoxWidget.ON_STATE;
        if (!this.checked) {
            state = CheckBoxWidget.OFF_STATE;
        }

        //Default value
        if (this.checked)
            pdf.writeEntry(DV_KEY, state);

        pdf.write(AP_KEY);
        pdf.beginDictionary();
        {
            pdf.write(N_KEY);
            pdf.beginDictionary();
            {
                // The /N dictionary maps each state name to its appearance reference: /Off to the
                // off stream and /On to the on stream.
                pdf.writeName(CheckBoxWidget.OFF_STATE);
                pdf.writeName(this.offAppearance.getReference());
                pdf.writeName(CheckBoxWidget.ON_STATE);
                pdf.writeName(this.onAppearance.getReference());
            }
            pdf.endDictionary();
        }
        pdf.endDictionary();
        // /AS selects which /N entry is shown, and it must be one of the two names written above.
        pdf.writeEntry(AS_KEY, this.checked ? ON_STATE : OFF_STATE);
    }

    @Override
    protected void writeAppearance(PdfWriter2 pdf) {
        this.onAppearance.write(pdf);
        this.offAppearance.write(pdf);
    }

    private void buildAppearances() {
        // The box starts at the origin and reaches the widget's right and bottom edges. Bounds at
        // x 10, y 20, width 15, height 15 give a box of 0, 0, 25, 35.
        final RectangleF2 bbox = new RectangleF2(0, 0, this.getBounds().getRight(), this.getBounds().getBottom());

        //Off
        this.offAppearance = new FormXObject(this.context);
        this.offAppearance.intersectBounds(bbox);
        this.offAppearance.setStream(new MemoryStream());

        final ContentWriter offWriter = new ContentWriter(offAppearance.getStream());
        // The off state draws its background with the appearance's bounds as they stand after
        // intersectBounds. The on state below uses bbox directly.
        CheckBoxWidget.writeBackground(offWriter, offAppearance.getBounds());
        //No checkmark

        //On
        this.onAppearance = new FormXObject(this.context);
        this.onAppearance.intersectBounds(bbox);
        this.onAppearance.setStream(new MemoryStream());

        //Draw background
        ContentWriter writer = new ContentWriter(this.onAppearance.getStream());
        CheckBoxWidget.writeBackground(writer, bbox);

        //Checkmark
        CheckBoxWidget.writeCheckboxBorder(writer, bbox);
    }

    /**
     * Sets the stroke gray to black and strokes two lines, from (x,y) to (width,height) and from
     * (x,height) to (width,y), which form an X. With box 0,0,25,35 this writes "0 G 0 0 m 25 35 l
     * s 0 35 m 25 0 l s".
     */
    private static void writeCheckboxBorder(ContentWriter writer, RectangleF2 bbox) {
        //Draw X
        writer.write(BLACK_STROKE);
        writer.writeNumber(bbox.getX());
        writer.writeSpace();
        writer.writeNumber(bbox.getY());
        writer.write(" m ");
        writer.writeNumber(bbox.getWidth());
        writer.writeSpace();
        writer.writeNumber(bbox.getHeight());
        writer.write(" l s ");

        writer.writeNumber(bbox.getX());
        writer.writeSpace();
        writer.writeNumber(bbox.getHeight());
        writer.write(" m ");
        writer.writeNumber(bbox.getWidth());
        writer.writeSpace();
        writer.writeNumber(bbox.getY());
        writer.write(" l s ");
    }
}
