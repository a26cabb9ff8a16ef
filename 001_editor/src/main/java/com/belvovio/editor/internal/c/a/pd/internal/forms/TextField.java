/*
 * Builds a text-field widget from a text box, copying its text, font, color, maximum length and
 * rich-text setting at construction. The constructor also renders a single appearance stream that
 * draws the rich-text value line by line, moving down one font size per line. writeValue writes
 * the length limit, the value and default font entries, and a reference to that stream.
 * writeAppearance then writes the stream object.
 */
package com.belvovio.editor.internal.c.a.pd.internal.forms;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.fonts3.SimpleFont;
import com.belvovio.editor.internal.foundation.rendering.TextBoxField;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.textio.ConversionUtils2;
import com.belvovio.editor.internal.c.a.pd.internal.viewpref.ContentWriter;
import com.belvovio.editor.internal.c.a.pd.internal.viewpref.PdfPage;
import com.belvovio.editor.internal.c.a.pd.internal.viewpref.PdfWriter;

class TextField extends Widget {

    private final boolean richText;
    private final String plainText;
    private final FontMetrics2 font;
    /**
     * A color value despite its name: it goes to ContentWriter.formatColor through writeFontSelect
     * and buildFontResource.
     */
    private final Color2 encoding;
    private final int maxLength;
    private final String richTextValue;

    private FormXObject appearance;

    public TextField(PdfPage page, TextBoxField field) {
        super(page, field);
        this.richText = field.isRichText();
        this.plainText = field.getPlainText();
        this.font = field.getFont();
        this.encoding = field.getEncoding();
        this.maxLength = field.getMaxLength();
        this.richTextValue = field.getRichTextValue();
        initAppearance();
    }

    @Override
    protected int getFieldType() {
        return FieldKind.TEXT;
    }

    @Override
    protected int computeFlags() {
        // Sets bit 26 of the field flags (1 << 25, which is 0x2000000), the PDF RichText flag,
        // only for rich text. The base class's print flag is kept.
        return (noFlags | (this.richText ? 1 : 0) << richTextShift) | super.computeFlags();
    }

    @Override
    protected void writeValue(PdfWriter writer) {
        // A maxLength of zero means no limit, so /MaxLen is left out.
        if (this.maxLength != 0)
            writer.writeEntry("/MaxLen", this.maxLength);
        // Rich text writes the plain text and a fixed style string without a font resource. Plain
        // fields register the font through buildFontResource instead. In both branches the extra
        // plain-text entry is skipped when that text is empty.
        if (this.richText) {
            if (this.plainText.length() != 0) {
                writer.writeStringEntry("", this.plainText);
                writer.writeStringEntry("", "font: 12pt Arial");
            }
        } else {
            writer.writeEntry("", buildFontResource(this.font, this.encoding), false);
            if (this.plainText.length() != 0) {
                writer.writeStringEntry("", this.plainText);
            }
        }

        writer.writeStringEntry("", getValue());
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

    private void initAppearance() {
        appearance = new FormXObject(document);
        appearance.setBBox(new Rectangle2(0.0F, 0.0F, this.getRect().getWidth(), this.getRect().getHeight()));
        appearance.setContents(buildAppearanceContent());
    }

    private MemoryStream2 buildAppearanceContent() {
        MemoryStream2 result = new MemoryStream2();
        ContentWriter writer = new ContentWriter(result);

        beginAppearance(writer);
        writeFontSelect(writer, encoding);
        SimpleFont simpleFont = writeFontReference(writer, font);
        writeOffset(writer, getRect().getHeight() - font.getSize() - 1.0f);

        // Splits at every '\n' and '\r'. The drawn text is always richTextValue, whatever the
        // rich-text flag says.
        final String[] lines = StringUtil.split(richTextValue, lineSeparators);
        float y = 0.0f;
        for (int i = 0; i < lines.length; ++i) {
            // Lines below the field's bottom edge are not drawn.
            if (y > getRect().getHeight())
                break;
            String line = lines[i];
            // Lines without text are not drawn, but y is still lowered below, so blank lines keep
            // their vertical space. With a 12-point font, lines sit at y 0, -12 and -24.
            if (ConversionUtils2.hasText(line)) {
                writeMove(writer, 0.0f, y);
                writeTextLine(writer, line, simpleFont);
            }

            y -= font.getSize();
        }

        endAppearance(writer);

        return result;
    }

    public String getValue() {
        // Returns the rich-text value for rich fields and the plain text otherwise; writeValue
        // writes it as the field value.
        return this.richText ? this.richTextValue : this.plainText;
    }

    private static final int noFlags = 0;
    private static final byte twelve = 12;
    private static final byte richTextShift = 25;

    private final static char[] lineSeparators = { '\n', '\r' };
}
