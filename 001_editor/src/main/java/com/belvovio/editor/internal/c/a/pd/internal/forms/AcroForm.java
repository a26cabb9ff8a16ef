/*
 * Collects a document's interactive form fields and the fonts they use, and writes the form
 * dictionary. Callers add text, check box and list box fields. Each is wrapped in a Widget
 * subclass, registered as an annotation on its page and stored under its field name. Widgets
 * register fonts through registerFont while they build appearance streams and value entries. At
 * write time the form object lists every field reference and the fonts registered so far, then
 * each widget writes its own objects after it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.forms;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.fonts3.SimpleFont;
import com.belvovio.editor.internal.foundation.rendering.CheckBoxField;
import com.belvovio.editor.internal.foundation.rendering.FormComboBox;
import com.belvovio.editor.internal.foundation.rendering.TextBoxField;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.FontMetrics2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.viewpref.ContentWriter;
import com.belvovio.editor.internal.c.a.pd.internal.viewpref.PdfElement;
import com.belvovio.editor.internal.c.a.pd.internal.viewpref.PdfPage;
import com.belvovio.editor.internal.c.a.pd.internal.viewpref.PdfWriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.viewpref.PdfWriter;

public class AcroForm extends PdfElement {

    /**
     * Keyed by Widget.getFieldName; addField rejects a second field with the same key.
     */
    private final GenericDictionary<String, Widget> fields = new GenericDictionary<String, Widget>();
    /**
     * Keyed by resource name. writeFonts emits every entry, so each appearance stream that asks
     * this form for resources gets the full font list.
     */
    private final GenericDictionary<String, SimpleFont>
        fonts = new GenericDictionary<String, SimpleFont>();

    public AcroForm(PdfWriteContext context) {
        super(context);
    }

    @Override
    public void write(PdfWriter writer) {
        writer.beginObject(this);
        writer.beginDictionary();
        writer.writeEntry("/Fields", buildFieldsArray());
        writeFonts(writer, "");
        writer.endDictionary();
        writer.endObject();
        // Fields are written after the form object is closed because each widget begins its own
        // object and cannot be nested inside this one.
        for (Widget field : fields.getValues())
            field.write(writer);
    }

    /**
     * Writes nothing at all, not even the key, when no font is registered. Otherwise it writes the
     * key, then a dictionary holding a /Font dictionary that maps /name to each font's reference.
     * FormXObject passes /Resources as the key.
     */
    public void writeFonts(ContentWriter writer, String key) {
        if (fonts.size() == 0)
            return;
        writer.write(key);
        writer.beginDictionary();
        writer.write("/Font");
        writer.beginDictionary();
        for (SimpleFont font : fonts.getValues())
            writer.writeEntry(StringUtil.format("/{0}", new Object[]{font.getResourceName()}), font.getReference());
        writer.endDictionary();
        writer.endDictionary();
    }

    public void addTextField(TextBoxField field, PdfPage page) {
        addField(new TextField(page, field));
    }

    public void addCheckBox(CheckBoxField field, PdfPage page) {
        addField(new CheckBox(page, field));
    }

    public void addListBox(FormComboBox field, PdfPage page) {
        addField(new ListBox(page, field));
    }

    private void addField(Widget field) {
        field.getPage().addAnnotation(field);
        if (this.fields.containsKey(field.getFieldName()))
            throw new ArgumentException("Names must be unique.");
        this.fields.addItem(field.getFieldName(), field);
    }

    /**
     * Builds the array text with a space after each reference. For example, two fields give "[ r1
     * r2  ]" and no fields give "[  ]".
     */
    private String buildFieldsArray() {
        ManagedStringBuilder sb = new ManagedStringBuilder();
        sb.append("[ ");
        for (Widget field : fields.getValues()) {
            sb.append(field.getReference());
            sb.append(" ");
        }
        sb.append(" ]");
        return sb.toString();
    }

    public SimpleFont registerFont(FontMetrics2 font) {
        SimpleFont myFont = document.getFontFactory().create(font, true, getContext().getOptions().getFontSubset());
        // set_Item overwrites, so registering a font whose resource name is already present
        // replaces the stored entry instead of adding a second one.
        this.fonts.set_Item(myFont.getResourceName(), myFont);
        return myFont;
    }
}
