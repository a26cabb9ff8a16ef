/*
 * Base for form widget annotations. The constructor takes the widget's name, location, visibility
 * and top-left bounds from its shape and keeps the host page. write emits the common widget
 * dictionary, lets the subclass add type-specific entries through writeFieldBody inside it, and
 * then calls writeAppearance after the object closes. Static helpers emit the content-stream
 * operators that subclasses use to build appearance streams, and the font helpers register fonts
 * with the document's form.
 */
package com.belvovio.editor.internal.pdf.writer;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.FontInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.i.internal.layout.BaseShape;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Base class for AcroForm widget annotation.
 * Widget annotations represent form elements which exist on PDF pages.
 */
abstract class WidgetAnnotation2 extends PdfObject {
    protected static final String DV_KEY = "/DV";
    protected static final String AP_KEY = "/AP";
    protected static final String AS_KEY = "/AS";
    protected static final String N_KEY = "/N";
    protected static final String DA_KEY = "/DA";
    protected static final String WHITE_FILL = "1 g ";
    protected static final String BLACK_FILL = "0 g ";
    protected static final String RECT_FILL = " re f ";
    protected static final String MOVE_TO = " m ";
    protected static final String LINE_STROKE = " l s ";
    private static final boolean ENABLED = true;
    /**
     * Holds a copy of the shape's location, exposed through getCharacteristics.
     */
    private final PointF2 borderStyle = PointF2.EMPTY.copy();
    private final String widgetName;
    /**
     * Indicates whether this is a visible or invisible form.
     */
    private boolean visible = true;
    /**
     * Rectangle which represents this form. Location is top-left.
     */
    private RectangleF2 bounds = RectangleF2.EMPTY.copy();
    /**
     * Page on which the widget is visible
     */
    protected final PdfPage page;
    private int flags;

    protected WidgetAnnotation2(PdfPage page, BaseShape shape) {
        super(page.getContext());

        // A shape named Field with object id 12 gives the name "Field_12".
        this.widgetName = StringHelper.format("{0}_{1}", shape.getName16(), this.getId());
        shape.getLocation().copyTo(this.borderStyle);
        this.visible = shape.isVisible3();
        shape.getBounds().copyTo(this.bounds);
        this.page = page;
    }

    @Override
    public void write(PdfWriter2 pdf) {
        pdf.beginObject(this.getWriteOwner());
        pdf.beginObject(this);

        pdf.beginDictionary();
        pdf.writeEntry("/Type", "/Annot");

        //Common properties
        pdf.writeEntry("/Subtype", "/Widget");
        pdf.writeEntry("/P", page.getReference());
        pdf.writeEntry("/FT", PdfEnumNames.getFieldTypeName(this.getFieldType()));
        // 4 is PRINT in AnnotationFlags2.
        pdf.writeIntEntry("/F", 4);
        // Converts the top-left y into page space as page height minus top, while the last two
        // values are the bounds' right and bottom. At x 50, y 100, width 200, height 20 on an
        // 842-high page this gives 50, 742, 250, 120.
        pdf.writeRectEntry("/Rect", new RectangleF2(bounds.getLeft(),
                this.page.getHeight() - bounds.getTop(),
                bounds.getRight(),
                bounds.getBottom()).copy());

        //Check hidden and append to flags
        this.flags |= this.getHiddenFlag();
        // /Ff is omitted when no flag bit is set.
        if (this.hasFlags())
            pdf.writeIntEntry("/Ff", this.flags);
        pdf.writeStringEntry("/T", this.widgetName);

        // Runs inside the open dictionary, so subclasses may only write entries here.
        this.writeFieldBody(pdf);

        pdf.endDictionary();
        pdf.endObject();

        // Appearances are written after the widget object ends, since each is its own object.
        this.writeAppearance(pdf);
    }

    /**
     * @return the field type
     */
    protected abstract int getFieldType();

    /**
     * Gives 1 for an invisible widget and 0 otherwise. Subclasses OR their field flags onto this.
     */
    protected int getHiddenFlag() {
        return this.visible ? 0 : 0b001;
    }

    /**
     * Writes widget, type-specific body.
     */
    protected abstract void writeFieldBody(PdfWriter2 pdf);

    protected abstract void writeAppearance(PdfWriter2 pdf);

    /**
     * Registers the font with the form as a side effect. Returns "<color> rg /<resource> <size> Tf
     * ", for example ending "/F1 12 Tf " for a 12 point font.
     */
    protected String buildDefaultAppearance(FontInfo2 font, Color2 fontColor) {
        final FontResource resourceFont = this.context.getAcroForm().addFont(font);
        return StringHelper.format("{0} rg /{1} {2} Tf ",
                ContentWriter.colorToString(fontColor),
                resourceFont.getResourceName(),
                ContentWriter.formatNumber(font.getSize()));
    }

    //region PDF content streams methods
    protected static void writeBackground(ContentWriter writer, RectangleF2 bounds) {
        //Draw rectangle
        writer.write("0 g ");
        writer.writeNumber(bounds.getX());
        writer.writeSpace();
        writer.writeNumber(bounds.getY());
        writer.writeSpace();
        writer.writeNumber(bounds.getWidth());
        writer.writeSpace();
        writer.writeNumber(bounds.getHeight());
        writer.write(" re f ");

        //Inset frame
        writer.write("1 g ");
        writer.writeNumber(bounds.getX() + 1);
        writer.writeSpace();
        writer.writeNumber(bounds.getY() + 1);
        writer.writeSpace();
        writer.writeNumber(bounds.getWidth() - 2);
        writer.writeSpace();
        writer.writeNumber(bounds.getHeight() - 2);
        writer.write(" re f ");
    }

    /**
     * Opens marked content /Tx, saves the graphics state and begins text. It must be paired with
     * endTextBlock, which closes these in reverse order.
     */
    protected static void beginTextBlock(ContentWriter writer) {
        writer.write(" /Tx BMC\r\n  q\r\n   BT\r\n    ");
    }

    protected static void endTextBlock(ContentWriter writer) {
        writer.write("\r\n   ET\r\n  Q\r\n EMC");
    }

    protected static void writeFillColor(ContentWriter writer, Color2 color) {
        writer.write(ContentWriter.colorToString(color));
        writer.write(" rg ");
    }

    /**
     * Writes "/<resource> <size> Tf", registers the font with the form and returns the resource
     * for writeText.
     */
    protected FontResource writeFontSelection(ContentWriter writer, FontInfo2 font) {
        writer.write("/");
        final FontResource resourceFont = this.context.getAcroForm().addFont(font);
        writer.write(resourceFont.getResourceName());
        writer.writeSpace();
        writer.writeNumber(font.getSize());
        writer.write(" Tf ");
        return resourceFont;
    }

    /**
     * The value becomes the vertical translation of a text matrix with a horizontal offset of 2.
     */
    protected static void writeFontSize(ContentWriter writer, float fontSize) {
        writer.write("1 0 0 1 2 ");
        writer.writeNumber(fontSize);
        writer.write(" Tm ");
    }

    protected static void writeTextPosition(ContentWriter writer, float x, float y) {
        writer.writeSpace();
        writer.writeNumber(x);
        writer.writeSpace();
        writer.writeNumber(y);
        writer.write(" Td ");
    }

    /**
     * Font programs get encoded text. Any other resource is cast to TrueTypeFontObject, so a
     * resource of neither type throws ClassCastException.
     */
    protected static void writeText(ContentWriter writer, String text, FontResource resource) {
        final FontProgram fontProgram = TypeHelper.tryCast(resource, FontProgram.class);
        if (fontProgram != null)
            WidgetAnnotation2.writeEncodedText(writer, text, fontProgram);
        else
            WidgetAnnotation2.writeSimpleText(writer, text, (TrueTypeFontObject)resource);
    }

    protected static void writeEncodedText(ContentWriter writer, String text, FontProgram fontProgram) {
        writer.write("(");
        fontProgram.writeEncoded(text, writer);
        writer.write(") Tj ");
    }

    /**
     * Passes the text to the font object, then writes the raw text between parentheses followed by
     * Tj.
     */
    protected static void writeSimpleText(ContentWriter writer, String text, TrueTypeFontObject fontProgram) {
        writer.write("(");
        fontProgram.writeText(text);
        writer.write(text);
        writer.write(") Tj ");
    }
    //endregion

    //region Accessors
    private boolean hasFlags() {
        return this.flags != 0;
    }

    /**
     * Gets shape border style.
     *
     * @return The characteristics.
     */
    PointF2 getCharacteristics() {
        return this.borderStyle;
    }

    /**
     * Gets name of the widget.
     *
     * @return  the widget name.
     */
    String getName() {
        return this.widgetName;
    }

    /**
     * Gets widget bounds.
     *
     * @return The bounds.
     */
    RectangleF2 getBounds() {
        return this.bounds;
    }

    /**
     * Copies into the existing bounds object, so a reference obtained from getBounds sees the
     * change.
     */
    void setBounds(RectangleF2 value) {
        value.copyTo(this.bounds);
    }

    /**
     * Gets page that the widget hosted on.
     *
     * @return The page.
     */
    PdfPage getPage() {
        return this.page;
    }
    //endregion
}
