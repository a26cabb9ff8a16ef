/*
 * Builds a combo-box choice field from the element's option list, selected index and font. The
 * constructor first enlarges the field rectangle within the page bounds and then builds one
 * appearance that shows the selected option's text over the standard background. fitRect must come
 * before createAppearance because the appearance's bounding box is taken from the adjusted
 * rectangle. The field dictionary carries the options, the selected value, a default-appearance
 * string and a reference to that appearance.
 */
package com.belvovio.editor.internal.c.a.s.internal.widgets;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.core.api.presentation.internal.color.Color2;
import com.belvovio.editor.internal.c.a.s.internal.color.FontMetrics2;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ListElement2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PageWriter;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfDictionaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfStreamWriter;
import com.belvovio.editor.internal.pdf.fonts.FontProgram;

public class ChoiceWidget extends WidgetAnnotation2 {
    /**
     * Used without a range check in both writeFieldEntries and buildContent, so it must be a valid
     * index into options.
     */
    private final int selectedIndex;
    private final List<String> options;
    private FormXObject appearance;
    private final FontMetrics2 font;
    /**
     * The same black is used for the /DA string and for the text fill in the appearance, so the
     * two agree.
     */
    private final Color2 color = Color2.Black;

    public ChoiceWidget(PageWriter writer, ListElement2 element) {
        super(writer, element);
        selectedIndex = element.getSelectedIndex();
        options = element.getItems();
        font = element.getFont();
        fitRect();
        createAppearance();
    }

    @Override
    protected int getFieldType() {
        // Field type 2, which the base class maps to the /FT name.
        return 2;
    }

    @Override
    protected int getFlags() {
        // Combo box flag
        int i = 131072;
        // 131072 is bit 18 (1 << 17). When the base returns 1 the result is 131073, and when it
        // returns 0 the result is 131072.
        return i | super.getFlags();
    }

    @Override
    protected void writeFieldEntries(PdfDictionaryWriter dict) {
        // Options are written as text strings separated by spaces. An empty list gives "/Opt
        // [ ]".
        dict.writeLine("/Opt [");
        for (int i = 0; i < options.size(); i++) {
            dict.writeHexString(options.get_Item(i));
            dict.writeSpace();
        }
        dict.writeLine("]");
        // /V holds the text of the selected option, not its index.
        dict.writeNameHexString("/V", options.get_Item(selectedIndex));
        // Built from the same font and colour as the appearance stream, so a viewer that
        // regenerates the appearance uses matching settings.
        dict.writeNameStringOrHex("/DA", buildDaString(font, color), false);
        dict.writeLine("/AP");
        dict.beginDictionary();
        dict.writeLine("/N");
        dict.writeLine(appearance.getReference());
        dict.endDictionary();
    }

    @Override
    protected void writeStreams(PdfDictionaryWriter dict) {
        appearance.writeTo(dict);
    }

    // Widens and heightens the field rectangle, clamped to the page size
    private void fitRect() {
        // The right and bottom coordinates are clamped against the page width and height, not the
        // rectangle's size. For example, right 150 and bottom 120 on a 600 by 800 page become 160
        // and 122, while right 595 becomes 605 and is clamped to 600.
        float w = getRect().getRight() + 10.0F;
        float h = getRect().getBottom() + 2.0F;
        if (h > getPage().getHeight()) {
            h = getPage().getHeight();
        }
        if (w > getPage().getWidth()) {
            w = getPage().getWidth();
        }
        // copyRectTo overwrites this widget's rect with the new rectangle, which keeps the
        // original left and top.
        copyRectTo(RectangleF2.fromLTRB(getRect().getLeft(), getRect().getTop(), w, h).copyRect());
    }

    private void createAppearance() {
        appearance = new FormXObject(context);
        // The bounding box uses the width and height after fitRect has adjusted them.
        appearance.setBBox(new RectangleF2(0.0F, 0.0F, getRect().getWidth(), getRect().getHeight()));
        appearance.setContent(buildContent());
    }

    private MemoryStream2 buildContent() {
        MemoryStream2 stream = new MemoryStream2();
        PdfStreamWriter writer = new PdfStreamWriter(stream);
        drawBackground(writer, appearance.getBBox().copyRect());
        beginTextBlock(writer);
        setFillColor(writer, color);
        FontProgram fontProgram = setFont(writer, font);
        // The baseline sits one unit plus a font size below the top of the box; a height of 22
        // with a 12-point font gives y = 9.
        setTextMatrix(writer, getRect().getHeight() - font.getSize() - 1.0F);
        // A zero offset, so the text starts exactly at the origin set by the text matrix.
        moveText(writer, 0.0F, 0.0F);
        showText(writer, options.get_Item(selectedIndex), fontProgram);
        endTextBlock(writer);
        return stream;
    }
}
