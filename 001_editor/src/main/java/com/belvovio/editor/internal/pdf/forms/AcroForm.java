/*
 * Builds the interactive form dictionary of a PDF. The add methods wrap page elements in field
 * objects and register them by unique name, addFont collects fonts for the default resources, and
 * setSignature marks the form as signed. writeTo then writes the form object with /SigFlags,
 * /Fields and /DR, followed by every registered field object. Radio groups live in the
 * document-wide map returned by getDocument().getRadioGroups(), so boxes sharing a group name join
 * one group.
 */
package com.belvovio.editor.internal.pdf.forms;

import com.belvovio.editor.internal.c.a.pd.internal.collections3.FieldCollection;
import com.belvovio.editor.internal.c.a.pd.internal.document3.ApsComboBox;
import com.belvovio.editor.internal.c.a.pd.internal.document3.ApsLabel;
import com.belvovio.editor.internal.c.a.pd.internal.document3.ArcElement;
import com.belvovio.editor.internal.c.a.pd.internal.document3.ContainerElement;
import com.belvovio.editor.internal.c.a.pd.internal.document3.TextElement;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2.FontInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.fonts10.PdfFont;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.OrderedMap;
import com.belvovio.editor.internal.c.a.pd.internal.htmlpdf.Annotation2;
import com.belvovio.editor.internal.c.a.pd.internal.htmlpdf.ContentStream;
import com.belvovio.editor.internal.c.a.pd.internal.htmlpdf.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.htmlpdf.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.htmlpdf.PdfWriter;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.signature2.SignatureWidget;

import java.util.Iterator;

public class AcroForm extends Annotation2 {
    /**
     * Registered fields and radio groups, keyed by unique or group name; buildFieldsArray and
     * writeTo both iterate it.
     */
    private final FieldCollection fields;
    /**
     * Fonts keyed by font name; writeResourceDict lists them under /Font inside the named resource
     * dictionary.
     */
    private final OrderedMap<PdfFont> fonts;
    private boolean hasSignature;
    private String signatureValue;

    public AcroForm(DocumentContext pdf) {
        super(pdf);

        fields = new FieldCollection();
        fonts = new OrderedMap<PdfFont>();
    }

    @Override
    public void writeTo(PdfWriter writer) {
        writer.beginObject(this);
        writer.beginDictionary();
        // /SigFlags is present only after setSignature has been called; otherwise the dictionary
        // omits it.
        if (hasSignature) {
            writer.writeIntEntry("/SigFlags", 2);
        }
        writer.writeNameEntry("/Fields", buildFieldsArray());
        writeResourceDict(writer, "/DR");
        writer.endDictionary();
        writer.endObject();
        // Field objects are written after the form object is closed, so each one follows the form
        // as its own object. The finally block disposes the iterator when it is Disposable, even
        // if a write throws.
        Iterator iterator = fields.getValues().iterator();
        try {
            while (iterator.hasNext()) {
                ((Annotation2) iterator.next()).writeTo(writer);
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    public void writeResourceDict(ContentStream cs, String name) {
        // With no fonts added nothing is written, not even the dictionary name, so /DR is omitted
        // from the form.
        if (fonts.size() == 0) {
            return;
        }

        cs.write(name);
        cs.beginDictionary();
        cs.write("/Font");
        cs.beginDictionary();

        Iterator iterator = fonts.getValues().iterator();
        try {
            while (iterator.hasNext()) {
                Annotation2 item = (Annotation2) iterator.next();
                // Each entry maps the font name, written as a PDF name, to its object reference;
                // for example, a font named F1 gives /F1 followed by its reference.
                cs.writeNameEntry(StringUtil.format("/{0}", new Object[]{item.getName()}), item.getReference());
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        cs.endDictionary();
        cs.endDictionary();
    }

    public void addPushButton(TextElement formTextField, Page2 page) {
        registerField(new PushButton(page, formTextField));
    }

    public void addRadioButton(ApsLabel filedCap, Page2 page) {
        registerField(new TextField(page, filedCap));
    }

    public void addTextField(ArcElement widget, Page2 page) {
        registerField(new CheckBox(page, widget));
    }

    public void addChoiceField(ContainerElement widget, Page2 page) {
        registerField(new ChoiceField2(page, widget));
    }

    public void addCheckBox(ApsComboBox widget, Page2 page) {
        CheckBoxField obj = new CheckBoxField(page, widget);

        // Without a group name, the box's own object number becomes the name, so each such box
        // gets a group of its own.
        String groupName = StringUtil.isNullOrEmpty(widget.getGroupName())
                ? Int32Helper.toText(obj.getObjectNumber())
                : widget.getGroupName();

        // A group is created and registered only for the first box with that name; later boxes
        // reuse it from the document map. Each box is added as a kid of the group before being
        // registered itself.
        if (!getDocument().getRadioGroups().containsKey(groupName)) {
            RadioGroup group = new RadioGroup(getDocument(), groupName);
            getDocument().getRadioGroups().set_Item(groupName, group);
            registerField(group);
        }

        ((RadioGroup) getDocument().getRadioGroups().get_Item(groupName)).addKid(obj);
        registerField(obj);
    }

    public void setSignature(SignatureWidget widget) {
        // Only the last widget passed is kept; buildFieldsArray appends its reference to /Fields.
        hasSignature = true;
        signatureValue = widget.getReference();
    }

    /**
     * FieldWidget objects are added to their page and keyed by unique name, and RadioGroup objects
     * are keyed by group name; no other type is registered.
     */
    private void registerField(Annotation2 obj) {
        FieldWidget field = TypeHelper.tryCast(obj, FieldWidget.class);
        if (field != null) {
            // The widget is added to its page before the uniqueness check, so on a duplicate name
            // the page already holds it when ArgumentException2 is thrown.
            field.getPage().addWidget(field);
            if (this.fields.containsName(field.getUniqueName())) {
                throw new ArgumentException2("Names must be unique.");
            }

            fields.add(field.getUniqueName(), obj);
        } else {
            RadioGroup group = TypeHelper.tryCast(obj, RadioGroup.class);
            if (group != null) {
                fields.add(group.getName(), obj);
            }
        }
    }

    /**
     * Produces the /Fields array text: each reference followed by a space, then the signature
     * reference if there is one. For example, references 5 0 R and 6 0 R with no signature give [
     * 5 0 R 6 0 R  ].
     */
    private String buildFieldsArray() {
        ManagedStringBuilder sb = new ManagedStringBuilder();
        sb.append("[ ");
        Iterator iterator = fields.getValues().iterator();
        try {
            while (iterator.hasNext()) {
                sb.append(((Annotation2) iterator.next()).getReference());
                sb.append(" ");
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        if (hasSignature) {
            sb.append(signatureValue);
            sb.append(" ");
        }

        sb.append(" ]");
        return sb.toString();
    }

    public PdfFont addFont(FontInfo2 fontInfo) {
        // The cache lookup passes the font, the style, true and the document's subset setting. The
        // result is stored under its name, replacing any entry with the same name, and returned.
        PdfFont fontDict = PdfFont.getFontCache()
                .getOrCreate(fontInfo.getFont(), fontInfo.getStyle(), true, this.getDocument().getSettings().isSubsetFonts());

        if (fonts.containsKey(fontDict.getName())) {
            fonts.set_Item(fontDict.getName(), fontDict);
        } else {
            fonts.addItem(fontDict.getName(), fontDict);
        }
        return fontDict;
    }
}
