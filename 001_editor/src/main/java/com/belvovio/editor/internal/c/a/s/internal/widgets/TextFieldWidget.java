/*
 * Builds a text-field widget from the element's wrap flag, text, display text, font, the colour
 * returned by getAlignment and the length returned by getIndex. A single appearance stream draws
 * the display text one line per row. The field dictionary differs by mode: multiline fields get
 * /RV and /DS, while single-line fields get /DA and /DV. Both modes get /V and the /AP reference.
 */
package com.belvovio.editor.internal.c.a.s.internal.widgets;

import com.belvovio.editor.internal.core.api.presentation.internal.color.Color2;
import com.belvovio.editor.internal.c.a.s.internal.color.FontMetrics2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.geometry.TextElement;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.c.a.s.internal.metrics.ArgumentGuard;
import com.belvovio.editor.internal.pdf.fonts.FontProgram;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PageWriter;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfDictionaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfStreamWriter;

public class TextFieldWidget extends WidgetAnnotation2 {
    private final boolean multiline;
    private final String defaultValue;
    private final FontMetrics2 font;
    private final Color2 color;
    private final int maxLength;
    private final String value;
    private FormXObject appearance;
    /**
     * Line feed and carriage return, so text is split at either character.
     */
    private static final char[] LINE_BREAKS = {(char) 10, (char) 13};

    public TextFieldWidget(PageWriter writer, TextElement element) {
        super(writer, element);
        multiline = element.isWrapped();
        defaultValue = element.getText();
        font = element.getFont();
        color = element.getAlignment();
        maxLength = element.getIndex();
        value = element.getDisplayText();
        createAppearance();
    }

    @Override
    protected int getFieldType() {
        return 1;
    }

    @Override
    protected int getFlags() {
        // Multiline flag
        int i = (multiline ? 1 : 0) << 25;
        // Bit 26 (1 << 25), which is 33554432 when multiline, combined with the base flag.
        return i | super.getFlags();
    }

    @Override
    protected void writeFieldEntries(PdfDictionaryWriter dict) {
        // A length of 0 means no /MaxLen entry is written.
        if (maxLength != 0) {
            dict.writeNameInt("/MaxLen", maxLength);
        }
        // In multiline mode no /DA is written, and /RV with its /DS style string is written only
        // when there is default text.
        if (multiline) {
            if (defaultValue.length() != 0) {
                dict.writeNameHexString("/RV", defaultValue);
                dict.writeNameHexString("/DS", "font: 12pt Arial");
            }
        } else {
            dict.writeNameStringOrHex("/DA", buildDaString(font, color), false);
            if (defaultValue.length() != 0) {
                dict.writeNameHexString("/DV", defaultValue);
            }
        }

        // Uses getValue, so a multiline field reports the display text and a single-line field
        // reports the default text.
        dict.writeNameHexString("/V", getValue());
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

    private void createAppearance() {
        appearance = new FormXObject(context);
        appearance.setBBox(new RectangleF2(0.0F, 0.0F, getRect().getWidth(), getRect().getHeight()));
        appearance.setContent(buildContent());
    }

    private MemoryStream2 buildContent() {
        MemoryStream2 stream = new MemoryStream2();
        PdfStreamWriter writer = new PdfStreamWriter(stream);
        // Unlike the choice field, no background is drawn before the text.
        beginTextBlock(writer);
        setFillColor(writer, color);
        FontProgram fontProgram = setFont(writer, font);
        setTextMatrix(writer, getRect().getHeight() - font.getSize() - 1.0F);
        String[] lines = StringHelper.split(value, LINE_BREAKS);
        int i = 0;
        // y starts at 0 and drops by the font size on each row, and empty lines are skipped while
        // still taking up a row. With a 12-point font the offsets for rows 0, 1 and 2 are 0, -12
        // and -24.
        for (float y = 0.0F; i < lines.length && !(y > getRect().getHeight()); y -= font.getSize(), i++) {
            if (ArgumentGuard.isNonEmpty(lines[i])) {
                moveText(writer, 0.0F, y);
                showText(writer, lines[i], fontProgram);
            }
        }
        endTextBlock(writer);
        return stream;
    }

    /**
     * Chooses between the two stored strings by mode and is what /V reports.
     */
    public final String getValue() {
        return multiline ? value : defaultValue;
    }
}
