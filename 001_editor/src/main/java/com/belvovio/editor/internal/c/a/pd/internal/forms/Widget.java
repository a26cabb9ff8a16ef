/*
 * Base class for form-field annotations. Each subclass copies settings from an editor element, and
 * Widget writes the shared annotation dictionary, then calls the subclass hooks for the field
 * type, flags, value entries and appearance streams. The constructor fixes the field name,
 * position point, print setting and bounds. The static helpers write the content-stream pieces
 * that subclasses combine into appearances. Fonts used by those helpers are registered with the
 * document's AcroForm, which writes them as resources. Writing emits the widget object first and
 * the appearance objects after it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.forms;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.fonts3.SimpleFont;
import com.belvovio.editor.internal.c.a.pd.internal.fonts3.TrueTypeFont;
import com.belvovio.editor.internal.c.a.pd.internal.fonts3.Type0Font;
import com.belvovio.editor.internal.foundation.rendering.ElementBase;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.viewpref.ContentWriter;
import com.belvovio.editor.internal.c.a.pd.internal.viewpref.PdfElement;
import com.belvovio.editor.internal.c.a.pd.internal.viewpref.PdfNames;
import com.belvovio.editor.internal.c.a.pd.internal.viewpref.PdfPage;
import com.belvovio.editor.internal.c.a.pd.internal.viewpref.PdfWriter;

public abstract class Widget extends PdfElement {

    private final String fieldName;
    private final PointF2 borderStyle = PointF2.EMPTY.copy();
    private boolean printed = enabledDefault;
    private Rectangle2 bounds = Rectangle2.EMPTY.copy();
    protected final PdfPage page;

    protected Widget(PdfPage page, ElementBase field) {
        super(page.getContext());
        // The object number is appended to the element name: name total and object 12 give
        // total_12. AcroForm rejects a repeated result.
        this.fieldName = StringUtil.format("{0}_{1}", new Object[]{field.getName(), Integer.valueOf(getObjectNumber())});
        field.getPosition().copyPositionTo(borderStyle);
        // A hidden element becomes an unprinted widget, which computeFlags turns into the flag
        // value 1.
        printed = field.isVisible();
        field.getDescriptor().copyFrom(bounds);
        this.page = page;
    }

    @Override
    public void write(PdfWriter writer) {
        writer.write(getObjectHeader());
        writer.beginObject(this);
        writer.beginDictionary();
        writer.writeEntry("/Type", "/Annot");
        writer.writeEntry("/Subtype", "/Widget");
        writer.writeEntry("", page.getReference());
        writer.writeEntry("", PdfNames.fieldTypeName(getFieldType()));
        writer.writeEntry("", 4);
        // Flip the y coordinate into PDF page space, which runs bottom-up.
        Rectangle2 rect = new Rectangle2(bounds.getX(), page.getHeight() - bounds.getY(), bounds.getWidth(), bounds.getHeight());
        // For example, on a page 792 high, bounds y 100 gives a rectangle y of 692; width and
        // height are kept.
        writer.writeEntry("/Rect", rect.copy());
        // Flags accumulate in a field with OR, so writing twice yields the same bits. The flag
        // entry is left out when the result is zero.
        this.flags |= computeFlags();
        if (hasFlags())
            writer.writeEntry("", this.flags);
        writer.writeStringEntry("", fieldName);
        // Subclass entries go inside this open dictionary, so writeValue must not open or close
        // the object itself.
        writeValue(writer);
        writer.endDictionary();
        writer.endObject();
        // Appearance objects follow the closed widget object, because they are separate indirect
        // objects.
        writeAppearance(writer);
    }

    protected abstract int getFieldType();

    protected int computeFlags() {
        // Returns 1 only for a hidden element; subclasses OR their own bits onto this.
        return (this.printed ? 0 : 1);
    }

    protected abstract void writeValue(PdfWriter writer);

    protected abstract void writeAppearance(PdfWriter writer);

    protected String buildFontResource(FontMetrics2 font, Color2 encoding) {
        // Registering here puts the font into the AcroForm font dictionaries. The color, resource
        // name and font size are passed to the format in that order.
        SimpleFont myFont = document.getAcroForm().registerFont(font);
        return StringUtil.format("", new Object[]{ContentWriter.formatColor(encoding), myFont.getResourceName(), ContentWriter.formatNumber(font.getSize())});
    }

    /**
     * Writes the full rectangle's coordinates, then an inner set shifted by one and shrunk: a 0 0
     * 100 20 box gives 1 1 98 18.
     */
    protected static void writeRect(ContentWriter writer, Rectangle2 rect) {
        writer.write("");
        writer.writeNumber(rect.getLeft());
        writer.writeSpace();
        writer.writeNumber(rect.getBottom());
        writer.writeSpace();
        writer.writeNumber(rect.getRight());
        writer.writeSpace();
        writer.writeNumber(rect.getTop());
        writer.write("");
        writer.write("");
        writer.writeNumber(rect.getLeft() + 1.0F);
        writer.writeSpace();
        writer.writeNumber(rect.getBottom() + 1.0F);
        writer.writeSpace();
        writer.writeNumber(rect.getRight() - 2.0F);
        writer.writeSpace();
        writer.writeNumber(rect.getTop() - 2.0F);
        writer.write("");
    }

    protected static void beginAppearance(ContentWriter writer) {
        writer.write("");
    }

    protected static void endAppearance(ContentWriter writer) {
        writer.write("");
    }

    protected static void writeFontSelect(ContentWriter writer, Color2 encoding) {
        writer.write(ContentWriter.formatColor(encoding));
        writer.write("");
    }

    protected SimpleFont writeFontReference(ContentWriter writer, FontMetrics2 font) {
        writer.write("/");
        SimpleFont myFont = document.getAcroForm().registerFont(font);
        writer.write(myFont.getResourceName());
        writer.writeSpace();
        writer.writeNumber(font.getSize());
        writer.write("");
        return myFont;
    }

    protected static void writeOffset(ContentWriter writer, float y) {
        // Six numbers form a matrix that moves 2 units right and y units up; y 7 gives 1 0 0 1 2
        // 7.
        writer.write("1 0 0 1 2 ");
        writer.writeNumber(y);
        writer.write("");
    }

    protected static void writeMove(ContentWriter writer, float x, float y) {
        writer.writeSpace();
        writer.writeNumber(x);
        writer.writeSpace();
        writer.writeNumber(y);
        writer.write("");
    }

    protected static void writeTextLine(ContentWriter writer, String text, SimpleFont font) {
        // Any font that is not a Type0Font is cast to TrueTypeFont, so another SimpleFont subtype
        // throws ClassCastException.
        Type0Font type0 = TypeHelper.tryCast(font, Type0Font.class);
        if (type0 != null)
            writeTextLine(writer, text, type0);
        else
            writeTextLine(writer, text, (TrueTypeFont)font);
    }

    protected static void writeTextLine(ContentWriter writer, String text, Type0Font font) {
        writer.write("(");
        // Type0 fonts encode the characters into the writer themselves.
        font.encodeChars(text, writer);
        writer.write("");
    }

    protected static void writeTextLine(ContentWriter writer, String text, TrueTypeFont font) {
        writer.write("(");
        // The TrueType font is given the text before the raw characters are written unchanged.
        font.noteText(text);
        writer.write(text);
        writer.write("");
    }

    private int flags;

    protected static final String blankText1 = "";
    protected static final String blankText2 = "";
    protected static final String blankText3 = "";
    protected static final String blankText4 = "";
    protected static final String blankText5 = "";
    protected static final String blankText6 = "";
    protected static final String blankText7 = "";
    protected static final String blankText8 = "";
    protected static final String blankText9 = "";
    protected static final String blankText10 = "";

    private static final boolean enabledDefault = true;

    private boolean hasFlags() {
        return (this.flags != 0);
    }

    public PointF2 getBorderStyle() {
        return borderStyle;
    }

    public String getFieldName() {
        return fieldName;
    }

    public Rectangle2 getRect() {
        // Returns the live bounds object, so a caller that changes it changes the widget.
        return bounds;
    }

    public void fillRect(Rectangle2 rect){
        rect.copyFrom(bounds);
    }

    public PdfPage getPage(){
        return page;
    }
}
