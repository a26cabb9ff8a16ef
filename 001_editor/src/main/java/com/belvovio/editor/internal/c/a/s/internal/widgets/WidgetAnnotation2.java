/*
 * Base class for PDF widget annotations. It takes the field name, read-only state and rectangle
 * from a positioned element. writeTo writes the shared annotation dictionary, lets the subclass
 * add its field entries inside that dictionary, closes the object, and only then asks the subclass
 * to write its appearance streams. Helpers build appearance content streams that subclasses call
 * in order: optional background, beginTextBlock, fill colour, font, text matrix, then moveText and
 * showText, and finally endTextBlock.
 */
package com.belvovio.editor.internal.c.a.s.internal.widgets;

import com.belvovio.editor.internal.core.api.presentation.internal.color.Color2;
import com.belvovio.editor.internal.c.a.s.internal.color.FontMetrics2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.geometry.PositionedText;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.pdf.fonts.FontProgram;
import com.belvovio.editor.internal.pdf.fonts.PdfType0Font;
import com.belvovio.editor.internal.pdf.fonts.TrueTypeFont;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PageWriter;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfDictionaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfNameTables;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfObject;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfStreamWriter;

public abstract class WidgetAnnotation2 extends PdfObject {
    private final String fieldName;
    private final PointF2 defaults = PointF2.empty.copy();
    private boolean readOnly = true;
    private RectangleF2 rect = RectangleF2.empty.copyRect();
    /**
     * Supplies the /P reference and the page height used to flip the rectangle's y coordinate.
     */
    protected final PageWriter page;
    /**
     * ORed with getFlags on every writeTo call, so bits set by an earlier call are kept.
     */
    private int flags;

    protected WidgetAnnotation2(PageWriter page, PositionedText element) {
        super(page.getDocument());
        // Appending the object number keeps /T distinct for two elements with the same name, for
        // example "Name_12".
        fieldName = StringHelper.format("{0}_{1}", element.getName(), getObjectNumber());
        element.getBounds().setLocation(defaults);
        readOnly = element.isReadOnly();
        // Copied from the element into this widget's own rectangle, so later adjustments such as
        // ChoiceWidget's fitRect do not change the element.
        element.getRect().copyTo(rect);
        this.page = page;
    }

    @Override
    public void writeTo(PdfDictionaryWriter dict) {
        // The encoder is installed before any part of this object is written.
        dict.setEncryptor(createEncoder());
        dict.beginObject(this);
        dict.beginDictionary();
        dict.writeNameValue("/Type", "/Annot");
        dict.writeNameValue("/Subtype", "/Widget");
        dict.writeNameValue("/P", page.getReference());
        dict.writeNameValue("/FT", PdfNameTables.getFieldTypeName(getFieldType()));
        // 4 is the Print annotation flag.
        dict.writeNameInt("/F", 4);
        // The y coordinate is measured from the page top: on a page 792 high, a rectangle at y 100
        // is written with y 692 and keeps its width and height.
        dict.writeNameMatrix("/Rect", new RectangleF2(rect.getX(), page.getHeight() - rect.getY(), rect.getWidth(), rect.getHeight()).copyRect());
        flags |= getFlags();
        // /Ff is written only when the combined flags are non-zero.
        if (hasFlags()) {
            dict.writeNameInt("/Ff", flags);
        }
        dict.writeNameHexString("/T", fieldName);
        writeFieldEntries(dict);
        dict.endDictionary();
        dict.endObject();
        // Appearance objects are separate PDF objects, so they are written after this annotation's
        // object has been closed.
        writeStreams(dict);
    }

    protected abstract int getFieldType();

    protected int getFlags() {
        // A read-only element gives 0 and any other element gives 1.
        return readOnly ? 0 : 1;
    }

    protected abstract void writeFieldEntries(PdfDictionaryWriter dictionaryWriter);

    protected abstract void writeStreams(PdfDictionaryWriter dictionaryWriter);

    /**
     * Produces "<colour> rg /<resource> <size> Tf ". The font is looked up in the same shared
     * resources that setFont uses, so /DA names the same resource as the appearance stream.
     */
    protected final String buildDaString(FontMetrics2 font, Color2 color) {
        FontProgram fontProgram = context.getResources().getFont(font);
        return StringHelper.format("{0} rg /{1} {2} Tf ", PdfStreamWriter.toColorString(color), fontProgram.getResourceName(), PdfStreamWriter.formatReal(font.getSize()));
    }

    /**
     * Fills the whole rectangle black, then fills a white rectangle inset by one unit, leaving a
     * one-unit black border. For a box with left and top 0 and right and bottom 100 and 20 this
     * writes "0 0 100 20 re f" and then "1 1 98 18 re f".
     */
    protected static void drawBackground(PdfStreamWriter writer, RectangleF2 rect) {
        writer.writeString("0 g ");
        writer.writeReal(rect.getLeft());
        writer.writeSpace();
        writer.writeReal(rect.getTop());
        writer.writeSpace();
        writer.writeReal(rect.getRight());
        writer.writeSpace();
        writer.writeReal(rect.getBottom());
        writer.writeString(" re f ");

        writer.writeString("1 g ");
        writer.writeReal(rect.getLeft() + 1.0F);
        writer.writeSpace();
        writer.writeReal(rect.getTop() + 1.0F);
        writer.writeSpace();
        writer.writeReal(rect.getRight() - 2.0F);
        writer.writeSpace();
        writer.writeReal(rect.getBottom() - 2.0F);
        writer.writeString(" re f ");
    }

    /**
     * Opens a /Tx marked-content section, saves graphics state with q and starts a text object.
     * endTextBlock closes these in reverse order, so the two calls must be paired.
     */
    protected static void beginTextBlock(PdfStreamWriter writer) {
        writer.writeString(" /Tx BMC\r\n  q\r\n   BT\r\n    ");
    }

    protected static void endTextBlock(PdfStreamWriter writer) {
        writer.writeString("\r\n   ET\r\n  Q\r\n EMC");
    }

    protected static void setFillColor(PdfStreamWriter writer, Color2 color) {
        writer.writeString(PdfStreamWriter.toColorString(color));
        writer.writeString(" rg ");
    }

    protected final FontProgram setFont(PdfStreamWriter writer, FontMetrics2 font) {
        writer.writeString("/");
        FontProgram fontProgram = context.getResources().getFont(font);
        writer.writeString(fontProgram.getResourceName());
        writer.writeSpace();
        writer.writeReal(font.getSize());
        writer.writeString(" Tf ");
        return fontProgram;
    }

    /**
     * Sets an absolute text matrix with no scaling, x fixed at 2 and the given y.
     */
    protected static void setTextMatrix(PdfStreamWriter writer, float f) {
        writer.writeString("1 0 0 1 2 ");
        writer.writeReal(f);
        writer.writeString(" Tm ");
    }

    /**
     * Td moves the text position by the given offset.
     */
    protected static void moveText(PdfStreamWriter writer, float f, float f1) {
        writer.writeSpace();
        writer.writeReal(f);
        writer.writeSpace();
        writer.writeReal(f1);
        writer.writeString(" Td ");
    }

    /**
     * Type0 fonts take the TJ array path. Any other font is cast to TrueTypeFont, so a font of a
     * third type would throw ClassCastException.
     */
    protected static void showText(PdfStreamWriter writer, String s, FontProgram font) {
        PdfType0Font fontObj = TypeHelper.asType(font, PdfType0Font.class);

        if (fontObj != null) {
            showTextArray(writer, s, fontObj);
        } else {
            showTextSimple(writer, s, (TrueTypeFont) font);
        }
    }

    /**
     * The font writes its own encoding of the text inside a single-element TJ array.
     */
    protected static void showTextArray(PdfStreamWriter writer, String s, PdfType0Font font) {
        writer.writeString("[");
        writer.writeString("(");
        font.writeSimpleText(s, writer, true);
        writer.writeLine(")");
        writer.writeLine("]");
        writer.writeLine("TJ");
    }

    /**
     * The text is recorded in the font as used, then written between parentheses exactly as given.
     */
    protected static void showTextSimple(PdfStreamWriter writer, String s, TrueTypeFont font) {
        writer.writeString("(");
        font.addUsedText(s);
        writer.writeString(s);
        writer.writeString(") Tj ");
    }

    private boolean hasFlags() {
        return flags != 0;
    }

    public final String getName() {
        return fieldName;
    }

    /**
     * Returns the live rectangle, so changes made through it alter the /Rect written later.
     */
    public final RectangleF2 getRect() {
        return rect;
    }

    /**
     * Copies the given rectangle into this widget's rect, replacing its current values.
     */
    public final void copyRectTo(RectangleF2 target) {
        target.copyTo(rect);
    }

    public final PageWriter getPage() {
        return page;
    }
}
