/*
 * Builds a list box widget from a text block: its lines become the options, and its line limit is
 * used as the selected index. The constructor enlarges the bounds, then builds one appearance
 * stream that shows the selected option inside a framed box. writeFieldDictionary writes the /Opt
 * list, the /V value, a /DA string and a reference to that appearance.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfwriter;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.TextBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.io.streams.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

class ListBoxField extends FormFieldAnnotation {
    private static final int COMBO_FLAG_BIT = 17;
    private static final int PADDING_WIDTH = 10;
    private static final int PADDING_HEIGHT = 2;
    private final int selectedIndex;
    private final ObjectList<String> options;
    private final FontMetrics2 font;
    private final DrawingColor fontColor;
    private FormXObject appearance;

    ListBoxField(PdfPage page, TextBlock listBox) {
        super(page, listBox);
        this.fontColor = DrawingColor.Black;
        // Used as an index into options, so it must lie between 0 and the number of lines minus
        // one.
        this.selectedIndex = listBox.getLineLimit();
        this.options = listBox.getLines();
        this.font = listBox.getFont();
        // adjustBounds must run before buildAppearance, because the appearance box and the text
        // position are both taken from the bounds.
        this.adjustBounds();
        this.buildAppearance();
    }

    @Override
    protected int getFieldType() {
        return 2;
    }

    @Override
    protected int getFlagBits() {
        // 131072 is 1 << 17, the bit COMBO_FLAG_BIT names, combined with the base class's bits.
        return 131072 | super.getFlagBits();
    }

    @Override
    protected void writeFieldDictionary(ColorConverter3 writer) {
        writer.writeString("/Opt [");
        int i = 0;

        for (int n = this.options.size(); i < n; ++i) {
            writer.writeText(this.options.get_Item(i));
            writer.writeSpace();
        }

        writer.writeString("]");
        writer.writeTextEntry("/V", this.options.get_Item(this.selectedIndex));
        // buildDefaultAppearance registers the font with the form, which is why the /DA string can
        // name its resource.
        writer.writeStringEntry("/DA", this.buildDefaultAppearance(this.font, this.fontColor), false);
        writer.writeString("/AP");
        writer.beginDictionary();
        writer.writeValue("/N");
        writer.writeString(this.appearance.getReference());
        writer.endDictionary();
    }

    @Override
    protected void writeAppearanceStreams(ColorConverter3 writer) {
        this.appearance.write(writer);
    }

    /**
     * Adds 10 units of width and 2 of height, each capped at the page size; a 580-wide box on a
     * 595-wide page becomes 590, while a 590-wide one is capped at 595.
     */
    private void adjustBounds() {
        float width = this.getBounds().getWidth() + 10.0F;
        float height = this.getBounds().getHeight() + 2.0F;
        if (height > this.page.getHeight()) {
            height = this.page.getHeight();
        }

        if (width > this.page.getWidth()) {
            width = this.page.getWidth();
        }

        this.copyBoundsTo(RectangleF2.of(this.getBounds().getX(), this.getBounds().getY(), width, height));
    }

    private void buildAppearance() {
        this.appearance = new FormXObject(this.context);
        this.appearance.applyBBox(new RectangleF2(0.0F, 0.0F, this.getBounds().getRight(), this.getBounds().getBottom()));
        this.appearance.setContentStream(this.buildAppearanceContent());
    }

    /**
     * Relies on appearance already being assigned in buildAppearance, because the border is drawn
     * over its BBox.
     */
    private MemoryStream2 buildAppearanceContent() {
        MemoryStream2 stream = new MemoryStream2();
        Section2 writer = new Section2(stream);
        drawBorder(writer, this.appearance.getBBox());
        beginTextField(writer);
        setFillColor(writer, this.fontColor);
        FontBase pdfFont = this.setFont(writer, this.font);
        // Places the text one unit plus the font size below the bounds' bottom value; bottom 20
        // with size 12 gives 7.
        setTextMatrix(writer, this.getBounds().getBottom() - this.font.getSize() - 1.0F);
        moveTextPosition(writer, 0.0F, 0.0F);
        showText(writer, this.options.get_Item(this.selectedIndex), pdfFont);
        endTextField(writer);
        return stream;
    }
}
