/*
 * Collects the interactive form fields of a PDF being written and emits the form dictionary. The
 * add methods create a widget, attach it to its page and register it in a name-keyed list, and
 * createFont records the fonts the form uses. At write time writeTo emits the dictionary with the
 * field references from buildFieldArray and the font resources, then writes every registered
 * widget as its own object.
 */
package com.belvovio.editor.internal.c.a.s.internal.widgets;

import com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedList;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ScaledPathNode;
import com.belvovio.editor.internal.c.a.s.internal.geometry.TextElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ListElement2;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.internal.metrics.SortedStringList;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfDictionaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfObject;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfStreamWriter;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfWriterContext;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PageWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.digitalsignature.SignatureField2;
import com.belvovio.editor.internal.pdf.fonts.FontProgram;
import com.belvovio.editor.internal.c.a.s.internal.color.FontMetrics2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

/**
 * Form for interactive forms.
 */
public class AcroForm extends PdfObject {
    /**
     * Keyed by field name, which must be unique. The order of its values sets both the order of
     * references in /Fields and the order in which widgets are written.
     */
    private final SortedList<String, WidgetAnnotation2> fields = new SortedList<String, WidgetAnnotation2>();
    private final SortedList<String, FontProgram> fonts = new SortedStringList<>();
    /**
     * Set only by addSignatureField. It adds /SigFlags 2 to the dictionary and appends the stored
     * signature reference to the end of /Fields.
     */
    private boolean sigFlagsSet;
    private String sigFieldName;

    public AcroForm(PdfWriterContext context) {
        super(context);
    }

    @Override
    public void writeTo(PdfDictionaryWriter dict) {
        dict.beginObject(this);
        dict.beginDictionary();
        {
            if (sigFlagsSet)
                dict.writeNameInt("/SigFlags", 2);

            dict.writeNameValue("/Fields", buildFieldArray());

            writeFontResources(dict, "/DR");
        }
        dict.endDictionary();

        // Widgets are written after endObject closes the form object, so their output follows the
        // form dictionary instead of sitting inside it.
        dict.endObject();
        {
            Iterator iterator = fields.getValues().iterator();
            try {
                while (iterator.hasNext()) {
                    ((WidgetAnnotation2) iterator.next()).writeTo(dict);
                }
            } finally {
                // dispose the iterator when it holds resources
                if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }
    }

    /**
     * Writes nothing when no font has been created. Otherwise it emits the given key and then a
     * dictionary holding a /Font dictionary that maps each font's resource name to its reference.
     * A font named F1, for example, becomes the key /F1 followed by the value of
     * getFontReference().
     */
    public final void writeFontResources(PdfStreamWriter s, String name) {
        if (fonts.size() == 0)
            return;

        s.writeString(name);
        s.beginDictionary();
        {
            s.writeString("/Font");
            s.beginDictionary();
            {
                Iterator iterator = fonts.getValues().iterator();
                try {
                    while (iterator.hasNext()) {
                        FontProgram font = (FontProgram) iterator.next();
                        s.writeNameValue(StringHelper.format("/{0}", new Object[]{font.getResourceName()}), font.getFontReference());
                    }
                } finally {
                    if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                        ((IDisposable) iterator).dispose();
                    }
                }
            }
            s.endDictionary();
        }
        s.endDictionary();
    }

    public final void addTextField(TextElement el, PageWriter page) {
        addField(new TextFieldWidget(page, el));
    }

    public final void addChoiceField(ScaledPathNode el, PageWriter page) {
        addField(new CheckBoxWidget(page, el));
    }

    public final void addButtonField(ListElement2 el, PageWriter page) {
        addField(new ChoiceWidget(page, el));
    }

    /**
     * A signature is not stored as a widget in fields; only its reference is kept. A later call
     * replaces the earlier name, and the flag stays set.
     */
    public final void addSignatureField(SignatureField2 signatureField) {
        sigFlagsSet = true;
        sigFieldName = signatureField.getSignatureReference();
    }

    /**
     * Throws ArgumentException when a field with the same name is already registered, and the
     * existing entry is kept.
     */
    private void addField(WidgetAnnotation2 field) {
        field.getPage().addChildItem(field);
        if (fields.containsKey(field.getName())) {
            throw new ArgumentException("Names must be unique.");
        }

        fields.addItem(field.getName(), field);
    }

    /**
     * Builds the /Fields array text from each widget's field reference followed by a space, then
     * the signature reference if one was added. With references A and B and no signature, the
     * result is "[ A B  ]".
     */
    private String buildFieldArray() {
        TextBuilder2 builder = new TextBuilder2();
        builder.append("[ ");
        Iterator iterator = fields.getValues().iterator();
        try {
            while (iterator.hasNext()) {
                builder.append(((WidgetAnnotation2) iterator.next()).getFieldReference());
                builder.append(" ");
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        if (sigFlagsSet) {
            builder.append(sigFieldName);
            builder.append(" ");
        }

        builder.append(" ]");
        return builder.toString();
    }

    /**
     * Fonts are keyed by resource name, so a new font with the same name replaces the earlier one
     * in the /DR resources. The document's font mode setting is passed to the shared factory.
     */
    public final FontProgram createFont(FontMetrics2 metrics) {
        FontProgram font = WidgetAnnotation2.getFontFactory()
                .createFont(metrics, true, getDocument().getSettings().getFontMode());

        fonts.set_Item(font.getResourceName(), font);
        return font;
    }
}
