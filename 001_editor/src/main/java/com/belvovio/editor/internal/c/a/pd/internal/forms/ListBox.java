/*
 * Builds a choice widget from a combo box. It copies the items, the selected index and the font,
 * enlarges its bounds, and prepares one appearance stream that shows only the selected item inside
 * a border. writeValue writes the option list, the selected value, a default font resource and a
 * reference to that stream; writeAppearance writes the stream afterwards.
 */
package com.belvovio.editor.internal.c.a.pd.internal.forms;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.fonts3.SimpleFont;
import com.belvovio.editor.internal.foundation.rendering.FormComboBox;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.viewpref.ContentWriter;
import com.belvovio.editor.internal.c.a.pd.internal.viewpref.PdfPage;
import com.belvovio.editor.internal.c.a.pd.internal.viewpref.PdfWriter;

class ListBox extends Widget {

    private final int selectedIndex;
    private final GenericList<String> options;
    private FormXObject appearance;
    private final FontMetrics2 font;
    /**
     * Always black, and passed wherever the base class expects a color value.
     */
    private final Color2 encoding = Color2.Black;

    public ListBox(PdfPage page, FormComboBox comboBox) {
        super(page, comboBox);

        this.selectedIndex = comboBox.getSelectedIndex();
        this.options = comboBox.getItems();
        this.font = comboBox.getFont();

        // computeBounds must run before initAppearance, because the appearance box is sized from
        // the adjusted bounds.
        computeBounds();
        initAppearance();
    }

    @Override
    protected int getFieldType() {
        return FieldKind.CHOICE;
    }

    @Override
    protected int computeFlags() {
        // 0x20000 is bit 18 of the PDF field flags, the Combo flag for choice fields. It is
        // combined with the base class's print flag.
        return 0x20000 | super.computeFlags();
    }

    @Override
    protected void writeValue(PdfWriter writer) {
        writer.write("/Opt [");

        for (int i = 0; i < options.size(); i++) {
            writer.writeString(options.get_Item(i));
            writer.writeSpace();
        }
        writer.write("]");
        // selectedIndex must index an existing item; the same lookup is repeated when the
        // appearance is built.
        writer.writeStringEntry("", options.get_Item(this.selectedIndex));
        writer.writeEntry("", buildFontResource(font, encoding), false);

        writer.write("");
        writer.beginDictionary();
        writer.writeText("");
        writer.write(appearance.getReference());
        writer.endDictionary();
    }

    @Override
    protected void writeAppearance(PdfWriter writer) {
        appearance.write(writer);
    }

    // Grows the field by the padding, clamped to the page size.
    private void computeBounds() {
        // Width and height are derived from the right and top edges, not from the current size. A
        // field with right 100 and top 30 gets width 110 and height 32, and each is reduced to the
        // page width or height if larger.
        float width = this.getRect().getRight() + horizontalPadding;
        float height = this.getRect().getTop() + verticalPadding;
        if (height > this.page.getHeight())
            height = this.page.getHeight();

        if (width > this.page.getWidth())
            width = this.page.getWidth();

        fillRect(Rectangle2.of(this.getRect().getLeft(), this.getRect().getBottom(), width, height).copy());
    }

    private void initAppearance() {
        appearance = new FormXObject(document);
        appearance.setBBox(new Rectangle2(0.0F, 0.0F, this.getRect().getWidth(), this.getRect().getHeight()));
        appearance.setContents(buildAppearanceContent());
    }

    private MemoryStream2 buildAppearanceContent() {
        MemoryStream2 result = new MemoryStream2();
        ContentWriter writer = new ContentWriter(result);

        // Reads the box set in initAppearance, so appearance must already be assigned and its box
        // set before this method runs.
        writeRect(writer, this.appearance.getBBox().copy());
        beginAppearance(writer);
        writeFontSelect(writer, encoding);
        SimpleFont simpleFont = writeFontReference(writer, this.font);
        // Places the text one unit below a font-size band at the top of the box: height 20 with a
        // 12-point font gives an offset of 7.
        writeOffset(writer, this.getRect().getHeight() - this.font.getSize() - 1.0f);

        writeMove(writer, 0.0f, 0.0f);
        writeTextLine(writer, this.options.get_Item(this.selectedIndex), simpleFont);
        endAppearance(writer);

        return result;
    }

    private static final byte spareByte = 17;
    private static final int horizontalPadding = 10;
    private static final int verticalPadding = 2;
}
