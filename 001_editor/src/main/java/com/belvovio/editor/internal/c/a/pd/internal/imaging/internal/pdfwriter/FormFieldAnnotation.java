/*
 * Base class for form field widgets. The constructor captures the element's name, location,
 * visibility and bounds. write emits the widget annotation dictionary and calls getFieldType,
 * getFlagBits, writeFieldDictionary and writeAppearanceStreams in that order, so subclass entries
 * land inside the dictionary and the appearance objects follow it. The static helpers write
 * content-stream operators for borders, text sections, colours, fonts and text, and the subclasses
 * use them to build their appearances.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfwriter;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Element2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

abstract class FormFieldAnnotation extends Color2 {
    protected static final String DV_KEY = "/DV";
    protected static final String AP_KEY = "/AP";
    protected static final String AS_KEY = "/AS";
    protected static final String N_KEY = "/N";
    protected static final String DA_KEY = "/DA";
    protected static final String WHITE_FILL_OP = "1 g ";
    protected static final String BLACK_FILL_OP = "0 g ";

    protected static final String RECT_FILL_OP = " re f ";
    protected static final String MOVE_OP = " m ";
    protected static final String LINE_STROKE_OP = " l s ";
    private static final boolean ENABLED = true;
    private final String fieldName;
    /**
     * A copy of the element's location, taken in the constructor.
     */
    private final PointF2 color = PointF2.EMPTY.copy();
    /**
     * Taken from the element's visibility flag; when false, getFlagBits contributes bit value 1 to
     * /Ff.
     */
    private boolean readOnly = true;

    private RectangleF2 bounds = RectangleF2.EMPTY.copy();

    protected final PdfPage page;
    /**
     * Accumulated /Ff bits; each call to write ORs in getFlagBits.
     */
    private int flags;

    protected FormFieldAnnotation(PdfPage page, Element2 element) {
        super(page.getContext());
        // The element's name, an underscore and this object's id; a name "box" with id 12 gives
        // "box_12".
        this.fieldName = StringUtils.format("{0}_{1}", new Object[]{element.getName21(), Integer.valueOf(getObjectId())});
        element.getLocation().copyLocationTo(this.color);
        this.readOnly = element.isVisible4();
        element.computeBounds().copyTo(this.bounds);
        this.page = page;
    }

    @Override
    public void write(ColorConverter3 writer) {
        writer.writeString(this.getSoftMask());
        writer.beginObject(this);
        writer.beginDictionary();
        writer.writeEntry("/Type", "/Annot");
        writer.writeEntry("/Subtype", "/Widget");
        writer.writeEntry("/P", this.page.getReference());
        writer.writeEntry("/FT", PdfNameTables.getFieldTypeName(this.getFieldType()));
        writer.writeIntEntry("/F", 4);
        // PDF y runs upward, so the top edge is flipped against the page height: with page height
        // 792 and a bounds top of 100, the second value is 692.
        writer.writeRectangleEntry("/Rect", (new RectangleF2(this.bounds.getLeft(), this.page.getHeight() - this.bounds.getTop(), this.bounds.getRight(), this.bounds.getBottom())).copy());
        this.flags |= this.getFlagBits();
        // /Ff is written only when at least one flag bit is set.
        if (this.hasFlags()) {
            writer.writeIntEntry("/Ff", this.flags);
        }

        writer.writeTextEntry("/T", this.fieldName);
        this.writeFieldDictionary(writer);
        writer.endDictionary();
        writer.endObject();
        // Appearance streams are separate objects, so they are written only after this annotation
        // object is closed.
        this.writeAppearanceStreams(writer);
    }

    protected abstract int getFieldType();

    protected int getFlagBits() {
        return this.readOnly ? 0 : 1;
    }

    protected abstract void writeFieldDictionary(ColorConverter3 writer);

    protected abstract void writeAppearanceStreams(ColorConverter3 writer);

    /**
     * Registers the font with the form so /DR lists it, then builds the /DA string from the colour
     * with rg, the font's resource name and its size with Tf.
     */
    protected String buildDefaultAppearance(FontMetrics2 font, DrawingColor color) {
        FontBase pdfFont = this.context.getAcroForm().addFont(font);
        return StringUtils.format("{0} rg /{1} {2} Tf ", new Object[]{Section2.colorToString(color), pdfFont.getResourceName(), Section2.formatFloat(font.getSize())});
    }

    /**
     * Fills a black rectangle over the bounds, then a white one inset by 1 unit on every side,
     * which leaves a 1-unit black frame; a 20 by 10 box gets an 18 by 8 white area starting at (1,
     * 1).
     */
    protected static void drawBorder(Section2 writer, RectangleF2 bounds) {
        writer.writeString("0 g ");
        writer.writeFloat(bounds.getX());
        writer.writeSpace();
        writer.writeFloat(bounds.getY());
        writer.writeSpace();
        writer.writeFloat(bounds.getWidth());
        writer.writeSpace();
        writer.writeFloat(bounds.getHeight());
        writer.writeString(" re f ");
        writer.writeString("1 g ");
        writer.writeFloat(bounds.getX() + 1.0F);
        writer.writeSpace();
        writer.writeFloat(bounds.getY() + 1.0F);
        writer.writeSpace();
        writer.writeFloat(bounds.getWidth() - 2.0F);
        writer.writeSpace();
        writer.writeFloat(bounds.getHeight() - 2.0F);
        writer.writeString(" re f ");
    }

    /**
     * Opens a /Tx marked-content section, saves the graphics state and begins a text object;
     * endTextField closes these in reverse order, so the two calls must be paired.
     */
    protected static void beginTextField(Section2 writer) {
        writer.writeString(" /Tx BMC\r\n  q\r\n   BT\r\n    ");
    }

    protected static void endTextField(Section2 writer) {
        writer.writeString("\r\n   ET\r\n  Q\r\n EMC");
    }

    protected static void setFillColor(Section2 writer, DrawingColor color) {
        writer.writeString(Section2.colorToString(color));
        writer.writeString(" rg ");
    }

    /**
     * Registers the font with the form's resources before naming it in Tf, and returns the PDF
     * font so the caller can pass it to showText.
     */
    protected FontBase setFont(Section2 writer, FontMetrics2 font) {
        writer.writeString("/");
        FontBase pdfFont = this.context.getAcroForm().addFont(font);
        writer.writeString(pdfFont.getResourceName());
        writer.writeSpace();
        writer.writeFloat(font.getSize());
        writer.writeString(" Tf ");
        return pdfFont;
    }

    /**
     * Sets an unscaled text matrix that places text 2 units from the left and scaleY units up.
     */
    protected static void setTextMatrix(Section2 writer, float scaleY) {
        writer.writeString("1 0 0 1 2 ");
        writer.writeFloat(scaleY);
        writer.writeString(" Tm ");
    }

    protected static void moveTextPosition(Section2 writer, float x, float y) {
        writer.writeSpace();
        writer.writeFloat(x);
        writer.writeSpace();
        writer.writeFloat(y);
        writer.writeString(" Td ");
    }

    /**
     * Composite fonts encode the text themselves; any other font is cast to TrueTypeFont, so a
     * font of another type throws ClassCastException.
     */
    protected static void showText(Section2 writer, String text, FontBase font) {
        CompositeFont compositeFont = TypeHelper.as(font, CompositeFont.class);
        if (compositeFont != null) {
            showCompositeText(writer, text, compositeFont);
        } else {
            showSimpleText(writer, text, (TrueTypeFont) font);
        }

    }

    protected static void showCompositeText(Section2 writer, String text, CompositeFont font) {
        writer.writeString("(");
        font.writeText(text, writer);
        writer.writeString(") Tj ");
    }

    protected static void showSimpleText(Section2 writer, String text, TrueTypeFont font) {
        writer.writeString("(");
        // Records the glyphs the text uses in the font, then writes the text unchanged between
        // parentheses.
        font.recordGlyphs(text);
        writer.writeString(text);
        writer.writeString(") Tj ");
    }

    private boolean hasFlags() {
        return this.flags != 0;
    }

    PointF2 getColor() {
        return this.color;
    }

    String getFieldName() {
        return this.fieldName;
    }

    RectangleF2 getBounds() {
        return this.bounds;
    }

    void copyBoundsTo(RectangleF2 bounds) {
        // Copies the given rectangle into this field's bounds.
        bounds.copyTo(this.bounds);
    }

    PdfPage getPage() {
        return this.page;
    }
}
