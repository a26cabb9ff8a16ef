/*
 * Builds a check box widget from a circle element, and the box counts as checked when the circle
 * is filled. The constructor prepares two appearance streams: an off state with a framed box, and
 * an on state with the same box plus a cross. writeFieldDictionary refers to both streams under
 * /AP /N and picks the current state with /AS. writeAppearanceStreams then writes both streams as
 * separate objects.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfwriter;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.CircleElement;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.io.streams.MemoryStream2;

class CheckBoxField extends FormFieldAnnotation {
    private static final boolean CHECKED_BY_DEFAULT = false;
    private static final String ON_STATE = "/On";
    private static final String OFF_STATE = "/Off";
    private static final String BLACK_STROKE_OP = "0 G ";
    private final boolean checked;
    private FormXObject onAppearance;
    private FormXObject offAppearance;

    CheckBoxField(PdfPage page, CircleElement element) {
        super(page, element);
        this.checked = element.isFilled();
        this.buildAppearances();
    }

    @Override
    protected int getFieldType() {
        return 0;
    }

    @Override
    protected void writeFieldDictionary(ColorConverter3 writer) {
        // The default value /DV is written only for a checked box; an unchecked box leaves it out.
        String state = this.checked ? "/On" : "/Off";
        if (this.checked) {
            writer.writeEntry("/DV", state);
        }

        writer.writeString("/AP");
        writer.beginDictionary();
        writer.writeString("/N");
        writer.beginDictionary();
        writer.writeValue("/Off");
        writer.writeValue(this.offAppearance.getReference());
        writer.writeValue("/On");
        writer.writeValue(this.onAppearance.getReference());
        writer.endDictionary();
        writer.endDictionary();
        writer.writeEntry("/AS", this.checked ? "/On" : "/Off");
    }

    @Override
    protected void writeAppearanceStreams(ColorConverter3 writer) {
        this.onAppearance.write(writer);
        this.offAppearance.write(writer);
    }

    private void buildAppearances() {
        // Both appearances share a box from the origin to the bounds' right and bottom; bounds at
        // x 10, y 20 with width and height 15 give a 25 by 35 box.
        RectangleF2 box = new RectangleF2(0.0F, 0.0F, this.getBounds().getRight(), this.getBounds().getBottom());
        this.offAppearance = new FormXObject(this.context);
        this.offAppearance.applyBBox(box);
        this.offAppearance.setContentStream(new MemoryStream2());
        drawBorder(new Section2(this.offAppearance.getContentStream()), this.offAppearance.getBBox());
        this.onAppearance = new FormXObject(this.context);
        this.onAppearance.applyBBox(box);
        this.onAppearance.setContentStream(new MemoryStream2());
        Section2 writer = new Section2(this.onAppearance.getContentStream());
        drawBorder(writer, box);
        drawCross(writer, box);
    }

    /**
     * Strokes two black lines, from (x, y) to (width, height) and from (x, height) to (width, y);
     * with the box built at the origin these are its two diagonals.
     */
    private static void drawCross(Section2 writer, RectangleF2 frame) {
        writer.writeString("0 G ");
        writer.writeFloat(frame.getX());
        writer.writeSpace();
        writer.writeFloat(frame.getY());
        writer.writeString(" m ");
        writer.writeFloat(frame.getWidth());
        writer.writeSpace();
        writer.writeFloat(frame.getHeight());
        writer.writeString(" l s ");
        writer.writeFloat(frame.getX());
        writer.writeSpace();
        writer.writeFloat(frame.getHeight());
        writer.writeString(" m ");
        writer.writeFloat(frame.getWidth());
        writer.writeSpace();
        writer.writeFloat(frame.getY());
        writer.writeString(" l s ");
    }
}
