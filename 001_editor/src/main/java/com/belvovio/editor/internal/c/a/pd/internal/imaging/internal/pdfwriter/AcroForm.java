/*
 * Collects the interactive form fields and the fonts they use, and writes them as the form
 * dictionary of a PDF. Fields are registered through the three add methods, each of which wraps a
 * drawing element in a widget, attaches it to its page and keys it by field name. While fields
 * build their appearance streams, they call addFont, so the fonts are gathered before write runs.
 * write emits the form dictionary with its /Fields array and /DR font resources, then writes each
 * field object after it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfwriter;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.CircleElement;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.TextBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.TextField;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.OrderedDictionary;
import com.belvovio.editor.internal.encoding.TextBuilder2;

import java.util.Iterator;

class AcroForm extends Color2 {
    /**
     * Field widgets keyed by field name; addField throws ArgumentException when a name is already
     * present.
     */
    private final Dictionary2 fields = new Dictionary2();

    /**
     * Fonts keyed by their resource name; writeFontResources lists them under /DR.
     */
    private final Dictionary2 fonts = new OrderedDictionary();

    AcroForm(ContentContext context) {
        super(context);
    }

    @Override
    public void write(ColorConverter3 writer) {
        writer.beginObject(this);
        writer.beginDictionary();
        writer.writeEntry("/Fields", this.formatFieldsArray());
        this.writeFontResources(writer, "/DR");
        writer.endDictionary();
        writer.endObject();
        // Field objects are written only after the form dictionary is closed, because each is a
        // separate object that the /Fields array refers to.
        Iterator iterator = this.fields.values().iterator();

        while (iterator.hasNext()) {
            ((FormFieldAnnotation) iterator.next()).write(writer);
        }

    }

    void writeFontResources(Section2 writer, String name) {
        // With no fonts registered, nothing is written, not even the resource key itself.
        if (this.fonts.size() != 0) {
            writer.writeString(name);
            writer.beginDictionary();
            writer.writeString("/Font");
            writer.beginDictionary();
            Iterator iterator = this.fonts.values().iterator();

            while (iterator.hasNext()) {
                Color2 font = (Color2) iterator.next();
                // Each font becomes an entry whose key is its resource name prefixed with a slash,
                // mapped to the font object's reference.
                writer.writeEntry(StringUtils.format("/{0}", new Object[]{font.getResourceName()}), font.getReference());
            }

            writer.endDictionary();
            writer.endDictionary();
        }
    }

    public void addTextField(TextField textBox, PdfPage page) {
        this.addField(new TextFieldWidget(page, textBox));
    }

    public void addCheckBox(CircleElement circle, PdfPage page) {
        this.addField(new CheckBoxField(page, circle));
    }

    public void addListBox(TextBlock textBox, PdfPage page) {
        this.addField(new ListBoxField(page, textBox));
    }

    private void addField(FormFieldAnnotation field) {
        field.getPage().addAnnotation(field);
        if (this.fields.containsKey(field.getFieldName())) {
            throw new ArgumentException("Names must be unique.");
        } else {
            this.fields.add(field.getFieldName(), field);
        }
    }

    /**
     * Joins each field's reference into the /Fields array text: two fields with references r1 and
     * r2 give "[ r1 r2  ]", and no fields give "[  ]".
     */
    private String formatFieldsArray() {
        TextBuilder2 builder = new TextBuilder2();
        builder.append("[ ");
        Iterator iterator = this.fields.values().iterator();

        while (iterator.hasNext()) {
            builder.append(((FormFieldAnnotation) iterator.next()).getReference());
            builder.append(" ");
        }

        builder.append(" ]");
        return builder.toString();
    }

    FontBase addFont(FontMetrics2 font) {
        // The PDF font takes its weight from the context's default font, not from the given
        // metrics, and is registered so it appears in /DR.
        FontBase pdfFont = this.context.getFontFactory().createFont(font, true, this.getContext().getDefaultFont().getWeight());
        this.fonts.put(pdfFont.getResourceName(), pdfFont);
        return pdfFont;
    }
}
