/*
 * Renders a combo-box form field from a container element. The constructor reads the selected
 * index, the option list and the font, enlarges the bounds, and then builds one appearance form
 * showing the selected option. writeFieldEntries writes /Opt, /V, /DA and /AP, and writeAppearance
 * writes the form content.
 */
package com.belvovio.editor.internal.pdf.forms;

import com.belvovio.editor.internal.c.a.pd.internal.document3.ContainerElement;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2.FontInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.fonts10.PdfFont;
import com.belvovio.editor.internal.c.a.pd.internal.htmlpdf.ContentStream;
import com.belvovio.editor.internal.c.a.pd.internal.htmlpdf.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.htmlpdf.PdfWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;

// Interactive form: choice field
public class ChoiceField2 extends FieldWidget {

    private static final byte CHOICE_FLAGS = 17;
    private static final int HORIZONTAL_PADDING = 10;
    private static final int VERTICAL_PADDING = 2;

    private final int selectedIndex;
    private final GenericList<String> options;
    private final FontInfo2 font;
    private final DrawingColor fontStyle = DrawingColor.BLACK;
    private AppearanceForm appearance;

    public ChoiceField2(Page2 page, ContainerElement widget) {
        super(page, widget);

        // Must be a valid index into options, since both /V and the appearance text read the
        // option at this index.
        selectedIndex = widget.getLevel();
        options = widget.getItems();
        font = widget.getFont();

        // hasFlags must run before createAppearance, because the appearance box takes its width
        // and height from the adjusted bounds.
        hasFlags();
        createAppearance();
    }

    @Override
    protected int getFieldType() {
        return 2;
    }

    @Override
    protected int getFlags() {
        return super.getFlags() | (1 << 17); // Combo
    }

    @Override
    protected void writeFieldEntries(PdfWriter writer) {
        writer.write("/Opt [");
        // Each option is written as a PDF string followed by a space, in list order; an empty list
        // gives /Opt [].
        for (int i = 0; i < options.size(); i++) {
            writer.writeString(options.get_Item(i));
            writer.writeSpace();
        }
        writer.write("]");

        writer.writeStringEntry("/V", options.get_Item(selectedIndex));
        writer.writeTextEntry("/DA", buildDefaultAppearance(font, fontStyle), false);

        writer.write("/AP");
        writer.beginDictionary();
        writer.writeToken("/N");
        writer.write(appearance.getReference());
        writer.endDictionary();
    }

    @Override
    protected void writeAppearance(PdfWriter writer) {
        appearance.writeContent(writer);
    }

    private void hasFlags() {
        // Adds 10 to the right edge and 2 to the bottom edge, each capped at the page size. For
        // example, right 100 and bottom 40 on a page 105 wide give 105 and 42, which become the
        // third and fourth arguments of Rectangle2.create alongside the unchanged left and top.
        float autoWidth = getBounds().getRight() + HORIZONTAL_PADDING;
        float autoHeight = getBounds().getBottom() + VERTICAL_PADDING;

        if (autoHeight > page.getHeight()) {
            autoHeight = page.getHeight();
        }

        if (autoWidth > page.getWidth()) {
            autoWidth = page.getWidth();
        }

        setBounds(Rectangle2.create(getBounds().getLeft(), getBounds().getTop(), autoWidth, autoHeight).copy());
    }

    private void createAppearance() {
        appearance = new AppearanceForm(document);
        // The appearance is assigned and its box set before buildAppearanceContent runs, because
        // that method reads appearance.getBBox().
        appearance.setBBox(new Rectangle2(0, 0, getBounds().getWidth(), getBounds().getHeight()));
        appearance.setStream(buildAppearanceContent());
    }

    @SuppressWarnings("checkstyle:MagicNumber")
    private MemoryStream2 buildAppearanceContent() {
        MemoryStream2 stream = new MemoryStream2();
        ContentStream cs = new ContentStream(stream);

        // The border is drawn outside the marked content; only the text sits between
        // beginMarkedContent and endMarkedContent.
        drawBorder(cs, appearance.getBBox().copy());
        beginMarkedContent(cs);

        setTextColor(cs, fontStyle);
        PdfFont pdfFont = writeFontRef(cs, font);
        // Vertical text offset is the bounds height minus the font size minus 1; for example,
        // height 20 and size 12 give 7.
        float yOffset = getBounds().getHeight() - font.getSize() - 1;
        setTextMatrix(cs, yOffset);
        moveText(cs, 0, 0);
        writeText(cs, options.get_Item(selectedIndex), pdfFont);

        endMarkedContent(cs);
        return stream;
    }
}
