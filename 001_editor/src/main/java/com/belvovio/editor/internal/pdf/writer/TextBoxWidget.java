/*
 * Builds a text field from a shape's rich-text flag, plain value, value, font, color and maximum
 * length. The constructor builds an appearance stream that draws the value line by line.
 * writeFieldBody writes /MaxLen when set, then either /RV and /DS for rich text or /DA and /DV for
 * plain text. It follows with /V and a /AP reference to the stream, which writeAppearance writes
 * as its own object.
 */
package com.belvovio.editor.internal.pdf.writer;

import com.belvovio.editor.internal.binary.StreamUtil2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.FontInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.i.internal.layout.EllipseShape2;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

/**
 * Describes text box AcroForm widget
 */
class TextBoxWidget extends WidgetAnnotation2 {
    private static final int NO_FLAGS = 0;
    // Default font size in points
    private static final int DEFAULT_FONT_SIZE = 12;
    // Bit shift of the rich text field flag
    private static final int RICH_TEXT_SHIFT = 25;
    private static final char[] LINE_BREAKS = {'\n', '\r'};
    // Maximum length for text box
    private final int maxLength;
    private final boolean richText;
    private final String plainValue;
    private final FontInfo2 font;
    private final Color2 fontColor;
    private final String value;
    private FormXObject appearance;

    TextBoxWidget(PdfPage page, EllipseShape2 shape) {
        super(page, shape);

        this.richText = shape.isRichText();
        this.plainValue = shape.getPlainValue();
        this.font = shape.getFont();
        this.fontColor = shape.getFontColor();
        this.maxLength = shape.getMaxLength();
        this.value = shape.getValue();
        this.initAppearance();
    }

    @Override
    protected int getFieldType() {
        return FieldType.TEXT;
    }

    @Override
    protected int getHiddenFlag() {
        // Shift binds tighter than OR. Rich text contributes 1 << 25, or 33554432, combined with
        // the base hidden bit.
        return 0 | (this.richText ? 1 : 0) << RICH_TEXT_SHIFT | super.getHiddenFlag();
    }

    @Override
    protected void writeFieldBody(PdfWriter2 pdf) {
        // Maximum length
        if (this.maxLength != NO_FLAGS)
            pdf.writeIntEntry("/MaxLen", this.maxLength);

        // Default appearance and default style
        if (this.richText) {
            // plainValue must be non-null here. An empty plain value writes neither /RV nor /DS.
            if (!this.plainValue.isEmpty()) {
                pdf.writeStringEntry("/RV", this.plainValue);
                pdf.writeStringEntry("/DS", "font: 12pt Arial");
            }
        } else {
            // Building /DA also registers the font with the form.
            pdf.writeTextEntry(DA_KEY, this.buildDefaultAppearance(this.font, this.fontColor), false);

            // Plain text
            if (!this.plainValue.isEmpty())
                pdf.writeStringEntry(DV_KEY, this.plainValue);
        }

        // getValue gives value for rich text and plainValue otherwise.
        pdf.writeStringEntry("/V", this.getValue());

        // Appearance dictionary
        pdf.write(AP_KEY);
        pdf.beginDictionary();
        pdf.writeName(N_KEY);
        pdf.write(this.appearance.getReference());
        pdf.endDictionary();
    }

    @Override
    protected void writeAppearance(PdfWriter2 pdf) {
        this.appearance.write(pdf);
    }

    private void initAppearance() {
        this.appearance = new FormXObject(this.context);
        this.appearance.intersectBounds(new RectangleF2(0, 0,
                this.getBounds().getRight(),
                this.getBounds().getBottom()));
        this.appearance.setStream(this.buildAppearanceStream());
    }

    /**
     * Unlike the list box, no background is drawn. The text matrix puts the origin at x 2 and y
     * equal to the bounds bottom minus the font size minus 1.
     */
    private MemoryStream buildAppearanceStream() {
        MemoryStream stream = new MemoryStream();
        ContentWriter writer = new ContentWriter(stream);

        beginTextBlock(writer);

        // Organize text line after line
        writeFillColor(writer, this.fontColor);
        final FontResource resourceFont = this.writeFontSelection(writer, this.font);
        float height = this.getBounds().getBottom();
        writeFontSize(writer, height - this.font.getSize() - 1);
        // Splits on both newline and carriage return. Blank pieces draw nothing but still move y
        // down by one font size.
        String[] lines = StringHelper.split(this.value, LINE_BREAKS);

        float y = 0;
        for (int i = 0; i < lines.length; i++) {
            if (y > height)
                break; //Couldn't fit into box
            if (StreamUtil2.isNotBlank(lines[i])) {
                // Each drawn line is preceded by "0 y Td", where y runs 0, -size, -2·size, and so
                // on as lines are consumed.
                writeTextPosition(writer, 0, y);
                writeText(writer, lines[i], resourceFont);
            }
            y -= this.font.getSize();
        }

        endTextBlock(writer);

        return stream;
    }

    private String getValue() {
        return this.richText ? this.value : this.plainValue;
    }
}
