/*
 * Writes a text form-field widget: the field dictionary entries (/MaxLen, the rich or plain value,
 * the default appearance and /V) and a normal appearance stream. The constructor copies settings
 * from the TextField and immediately builds the appearance as a FormXObject sized to the widget
 * bounds. This means appearance is already set when writeFieldDictionary or writeAppearanceStreams
 * run. getValue chooses richValue in rich-text mode and value otherwise.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfwriter;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.TextField;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.AttributeFilter;
import com.belvovio.editor.internal.io.streams.MemoryStream2;

class TextFieldWidget extends FormFieldAnnotation {
    private static final int NO_FLAGS = 0;
    private static final int MULTILINE_BIT = 12;
    private static final int RICH_TEXT_BIT = 25;
    /**
     * Either a newline or a carriage return starts a new line in the appearance text.
     */
    private static final char[] LINE_SEPARATORS = new char[] { '\n', '\r' };
    private final boolean richText;
    private final String value;
    private final FontMetrics2 font;
    private final DrawingColor fontColor;
    private final int maxLength;
    private final String richValue;
    private FormXObject appearance;

    TextFieldWidget(PdfPage page, TextField field) {
        super(page, field);
        this.richText = field.isMultiline();
        this.value = field.getText();
        this.font = field.getFont();
        this.fontColor = field.getHorizontalAlignment();
        this.maxLength = field.getMaxLength();
        this.richValue = field.getDisplayText();
        // Must run after font, fontColor and richValue are assigned, because building the
        // appearance stream reads them.
        hasFlags();
    }

    @Override
    protected int getFieldType() {
        return FieldType.TEXT;
    }

    @Override
    protected int getFlagBits() {
        // Shift binds tighter than |, so with richText true this adds 1 << 25 = 33554432 to the
        // parent's bits; NO_FLAGS adds nothing.
        return NO_FLAGS | (richText ? 1 : 0) << RICH_TEXT_BIT | super.getFlagBits();
    }

    @Override
    protected void writeFieldDictionary(PdfObjectWriter writer) {
        // A maximum length of zero is treated as "no limit", and the entry is omitted.
        if (maxLength != NO_FLAGS) {
            writer.writeIntEntry("/MaxLen", maxLength);
        }

        // Rich-text fields write /RV and /DS only when value is non-empty. Plain fields write /DA
        // from the font and colour, and /DV only when the chosen value is non-empty.
        if (richText) {
            if (!value.isEmpty()) {
                writer.writeEntry("/RV", value);
                writer.writeEntry("/DS", "font: 12pt Arial");
            }
        }
        else {
            writer.writeStringEntry("/DA", buildDefaultAppearance(font, fontColor), false);
            if (!getValue().isEmpty()) {
                writer.writeEntry("/DV", getValue());
            }
        }

        // /V is written in both modes, even when it is empty.
        writer.writeEntry("/V", getValue());
        // /AP /N references the FormXObject built in the constructor; that object itself is
        // written by writeAppearanceStreams.
        writer.writeText("/AP");
        writer.beginDictionary();
        writer.writeName("/N");
        writer.writeText(appearance.getReference());
        writer.endDictionary();
    }

    @Override
    protected void writeAppearanceStreams(PdfObjectWriter writer) {
        appearance.write(writer);
    }

    private void hasFlags() {
        appearance = new FormXObject(context);
        // The BBox starts at 0,0 and has the widget's width and height, so the stream draws in
        // widget-local coordinates.
        appearance.applyBBox(new RectangleF2(0.0F, 0.0F, getBounds().getWidth(), getBounds().getHeight()));
        appearance.setContentStream(buildAppearanceStream());
    }

    private MemoryStream2 buildAppearanceStream() {
        MemoryStream2 result = new MemoryStream2();

        PdfStreamWriter writer = new PdfStreamWriter(result);

        beginTextField(writer);
        setFillColor(writer, fontColor);
        FontBase fontName = setFont(writer, font);
        float pageHeight = getBounds().getHeight();
        // The first baseline sits one font size plus one unit below the top. For example, a
        // 20-high widget with a 12pt font starts at 20 - 12 - 1 = 7.
        setTextMatrix(writer, pageHeight - font.getSize() - 1.0F);

        String[] lines = StringUtils.split(richValue, LINE_SEPARATORS);
        float segmentOffset = 0.0F;
        // each line is moved down by the font size
        for (int i = 0; i < lines.length && !(segmentOffset > pageHeight); i++) {
            // Lines rejected by AttributeFilter.isValid are not drawn, but the offset still
            // advances by one font size.
            if (AttributeFilter.isValid(lines[i])) {
                moveTextPosition(writer, 0.0F, segmentOffset);
                showText(writer, lines[i], fontName);
            }
            segmentOffset -= font.getSize();
        }

        endTextField(writer);
        return result;
    }

    private String getValue() {
        return richText ? richValue : value;
    }
}
