/*
 * Builds a choice field that lists a shape's options with one selected. The selected index,
 * options and font come from the shape. The bounds are then widened and capped to the page, and an
 * appearance stream showing the selected option's text is built. writeFieldBody emits /Opt, /V,
 * /DA and a /AP reference to that stream, which writeAppearance writes as its own object.
 */
package com.belvovio.editor.internal.pdf.writer;

import com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.FontInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.i.internal.layout.LabelListShape;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

/**
 * Describes Combobox AcroForm widget
 */
class ListBoxWidget extends WidgetAnnotation2 {
    private static final int CHOICE_COMBO_FLAG = 0b10001;
    // Default padding for Choice field bounds
    private static final int CHOICE_DEFAULT_PADDING = 10;
    private static final int CHOICE_LIST_TYPE = 2;
    private final int selectedIndex;
    private final List<String> options;
    private final FontInfo2 font;
    private final Color2 color = Color2.DEFAULT_COLOR;
    private FormXObject appearance;

    ListBoxWidget(PdfPage page, LabelListShape shape) {
        super(page, shape);

        // The value comes from getColumnCount. It indexes options both in writeFieldBody and in
        // the appearance stream, so it must be a valid index into options.
        this.selectedIndex = shape.getColumnCount();
        this.options = shape.getItems();
        this.font = shape.getFont();

        // initBounds must run first, because buildAppearance sizes its box from the adjusted
        // bounds.
        this.initBounds();
        this.buildAppearance();
    }

    @Override
    protected int getFieldType() {
        return FieldType.CHOICE;
    }

    @Override
    protected int getHiddenFlag() {
        // 0b10 << 16 is 131072. It is ORed with the base hidden bit, so an invisible list gives
        // 131073.
        return (0b10 << 16) | super.getHiddenFlag();
    }

    @Override
    protected void writeFieldBody(PdfWriter2 pdf) {
        // Options
        pdf.write("/Opt [");
        // Each option is written as a PDF string followed by a space. Options A and B give "/Opt
        // [(A) (B) ]".
        for (int i = 0, size = this.options.size(); i < size; i++) {
            pdf.writeString(options.get_Item(i));
            pdf.writeSpace();
        }
        pdf.write("]");
        pdf.writeStringEntry("/V", this.options.get_Item(this.selectedIndex));

        // Default appearance string
        pdf.writeTextEntry(DA_KEY, this.buildDefaultAppearance(this.font, this.color), false);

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

    /**
     * Adds 10 to the width and 2 to the height, then caps each at the page dimension. The position
     * is left unchanged. A 100 by 20 box on a 595 by 842 page becomes 110 by 22.
     */
    private void initBounds() {
        float width = this.getBounds().getWidth() + CHOICE_DEFAULT_PADDING;
        float height = this.getBounds().getHeight() + 2;

        if (height > this.page.getHeight())
            height = this.page.getHeight();
        if (width > this.page.getWidth())
            width = this.page.getWidth();

        this.setBounds(RectangleF2.of(
                this.getBounds().getX(),
                this.getBounds().getY(),
                width,
                height));
    }

    private void buildAppearance() {
        this.appearance = new FormXObject(this.context);
        this.appearance.intersectBounds(new RectangleF2(0, 0,
                this.getBounds().getRight(),
                this.getBounds().getBottom()));
        // The appearance bounds must be set before the stream is built, because
        // buildAppearanceStream reads them for the background.
        this.appearance.setStream(this.buildAppearanceStream());
    }

    private MemoryStream buildAppearanceStream() {
        MemoryStream stream = new MemoryStream();
        ContentWriter writer = new ContentWriter(stream);

        TextBoxWidget.writeBackground(writer, this.appearance.getBounds());
        TextBoxWidget.beginTextBlock(writer);

        // Selected option text
        TextBoxWidget.writeFillColor(writer, this.color);
        final FontResource resourceFont = this.writeFontSelection(writer, this.font);
        // The text matrix y is the bounds bottom minus the font size minus 1. A bottom of 40 with
        // a 12 point font gives 27.
        TextBoxWidget.writeFontSize(writer, this.getBounds().getBottom() - this.font.getSize() - 1);
        TextBoxWidget.writeTextPosition(writer, 0, 0);
        TextBoxWidget.writeText(writer, this.options.get_Item(this.selectedIndex), resourceFont);

        TextBoxWidget.endTextBlock(writer);
        return stream;
    }
}
