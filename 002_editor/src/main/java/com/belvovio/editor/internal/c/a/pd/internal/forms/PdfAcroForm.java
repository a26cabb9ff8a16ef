/*
 * Collects the fields of a PDF interactive form, registers each one with its hosting page, and
 * writes the form dictionary followed by every stored field object. Each add method wraps an input
 * control in a field object and passes it to addObject, which stores it in a name-keyed
 * dictionary. Radio buttons are first gathered into groups kept in the context's shared container,
 * so buttons with the same key end up in one group object. Fonts obtained through fetchFont are
 * collected once per resource name and emitted as the /DR font dictionary. addSigAnnotation must
 * be called before writeToPdf for the signature reference and /SigFlags to appear.
 */
package com.belvovio.editor.internal.c.a.pd.internal.forms;

import com.belvovio.editor.internal.c.a.pd.internal.common.RectReturn;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annots.PdfSigAnnotation;
import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsButton;
import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsCheckBox;
import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsComboBox;
import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsRadioButton;
import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsTextField;
import com.belvovio.editor.internal.c.a.pd.internal.drawing.DrFont;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.PdfFont;
import com.belvovio.editor.internal.c.a.pd.internal.pdf.PdfContext;
import com.belvovio.editor.internal.c.a.pd.internal.pdf.PdfIndirectObject;
import com.belvovio.editor.internal.c.a.pd.internal.pdf.PdfIndirectObjectWriter;
import com.belvovio.editor.internal.c.a.pd.internal.pdf.PdfPage;
import com.belvovio.editor.internal.c.a.pd.internal.pdf.PdfWriter;
import com.belvovio.editor.internal.c.a.pd.internal.collections.ObjectDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

@ApiType
@DocReference(api = "T:Aspose.Html.Rendering.Pdf.Forms.PdfAcroForm")
public class PdfAcroForm extends PdfIndirectObject {
    /**
     * Keyed by field or group name; its values are listed in /Fields and then written as separate
     * objects by writeToPdf, in the order values() yields them.
     */
    @ApiField
    @DocReference(api = "F:Aspose.Html.Rendering.Pdf.Forms.PdfAcroForm.mFormFields")
    @FieldMarker
    private final ObjectDictionary formFields = new ObjectDictionary();
    /**
     * Keyed by font resource name, so a font fetched many times is held once; this is the only
     * source of the /DR font entries.
     */
    @FieldMarker
    @ApiField
    @DocReference(api = "F:Aspose.Html.Rendering.Pdf.Forms.PdfAcroForm.mFormFonts")
    private final RectReturn<PdfFont> formFonts = new RectReturn<PdfFont>();
    /**
     * Set by addSigAnnotation and never cleared here; when true, writeToPdf adds /SigFlags and
     * getChildrenReferences appends sigAnnotRef.
     */
    @ApiField
    @DocReference(api = "F:Aspose.Html.Rendering.Pdf.Forms.PdfAcroForm.mNeedToAddSigField")
    private boolean needToAddSigField;
    /**
     * Only the most recent annotation's reference is kept, because each addSigAnnotation call
     * overwrites it.
     */
    @ApiField
    @DocReference(api = "F:Aspose.Html.Rendering.Pdf.Forms.PdfAcroForm.mSigAnnotRef")
    private String sigAnnotRef;

    @ApiType
    @DocReference(api = "M:Aspose.Html.Rendering.Pdf.Forms.PdfAcroForm.#ctor(PdfContext)")
    public PdfAcroForm(final PdfContext context) {
        super(context);
    }

    /**
     * Adds new {@link ApsButton} to the collection.
     *
     * @param button Button.
     * @param page   Hosting page.
     */
    @ApiMember
    @DocReference(api = "M:Aspose.Html.Rendering.Pdf.Forms.PdfAcroForm.Add(IApsButton,PdfPage)")
    public final void addButton(ApsButton button, PdfPage page) {
        addObject(new PdfAcroFormFieldButton(page, button));
    }

    /**
     * Adds new {@link ApsCheckBox}
     *
     * @param checkBox Checkbox
     * @param page     Hosting page.
     */
    @ApiMember
    @DocReference(api = "M:Aspose.Html.Rendering.Pdf.Forms.PdfAcroForm.Add(IApsCheckBox,PdfPage)")
    public final void addCheckBox(ApsCheckBox checkBox, PdfPage page) {
        addObject(new PdfAcroFormFieldCheckBox(page, checkBox));
    }

    /**
     * Adds new {@link ApsComboBox}.
     *
     * @param comboBox ComboBox
     * @param page     Hosting page
     */
    @ApiMember
    @DocReference(api = "M:Aspose.Html.Rendering.Pdf.Forms.PdfAcroForm.Add(IApsComboBox,PdfPage)")
    public final void addComboBox(ApsComboBox comboBox, PdfPage page) {
        addObject(new PdfAcroFormFieldComboBox(page, comboBox));
    }

    /**
     * Adds new {@link ApsRadioButton}.
     *
     * @param radioButton radio button.
     * @param page        Hosting page.
     */
    @ApiMember
    @DocReference(api = "M:Aspose.Html.Rendering.Pdf.Forms.PdfAcroForm.Add(IApsRadioButton,PdfPage)")
    public final void addRadioButton(ApsRadioButton radioButton, PdfPage page) {
        PdfAcroFormFieldRadioButton field = new PdfAcroFormFieldRadioButton(page, radioButton);
        // An empty or null name falls back to the field's index as text, so an unnamed button
        // whose index is 3 gets the key "3".
        String key = Strings.isNullOrEmpty(radioButton.getName()) ? Int32Helper.toString(field.getIndex()) : radioButton.getName();
        // The container belongs to the context rather than to this form, so later calls with the
        // same key reuse the group. A group is created and stored in formFields only the first
        // time its key is seen.
        if (!getContext().getRadioButtonsContainer().containsKey(key)) {
            PdfAcroFormFieldRadioGroup radioGroup = new PdfAcroFormFieldRadioGroup(getContext(), key);
            getContext().getRadioButtonsContainer().set_Item(key, radioGroup);
            addObject(radioGroup);
        }
        ((PdfAcroFormFieldRadioGroup) getContext().getRadioButtonsContainer().get_Item(key)).addRadioButton(field);
        // The button is attached to its group before it is registered on its page and in
        // formFields like any other field.
        addObject(field);
    }

    /**
     * Adds new TextField
     *
     * @param textField TextField.
     * @param page      Hosting page.
     */
    @DocReference(api = "M:Aspose.Html.Rendering.Pdf.Forms.PdfAcroForm.Add(IApsTextField,PdfPage)")
    @ApiMember
    public final void addTextField(ApsTextField textField, PdfPage page) {
        addObject(new PdfAcroFormFieldTextField(page, textField));
    }

    /**
     * Adds AcroForm object to inner collection and to the page. Called by other Add*-methods.
     *
     * @param object AcroForm object
     */
    @DocReference(api = "M:Aspose.Html.Rendering.Pdf.Forms.PdfAcroForm.Add(PdfIndirectObject)")
    @ApiField
    private void addObject(PdfIndirectObject object) {
        // tryCast yields null when the object is not of the requested type, which selects the
        // branch.
        AcroFormField field = TypeHelper.tryCast(object, AcroFormField.class);
        if (field != null) {
            // The page is given the field before the name check, so on a duplicate name the page
            // already holds the field when the exception is thrown.
            field.getHostPage().addFormField(field);
            if (formFields.containsKey(field.getName()))
                throw new InvalidOperationException2("Names must be unique.");

            else
                formFields.put(field.getName(), object);
        } else {
            // Groups skip page registration and the uniqueness check; an object that is neither a
            // field nor a group is not stored.
            PdfAcroFormFieldRadioGroup group = TypeHelper.tryCast(object, PdfAcroFormFieldRadioGroup.class);
            if (group != null)
                formFields.put(group.getName(), object);
        }
    }


    /**
     * Add digital signature to PdfAcroForm
     *
     * @param sigAnnotation Reference to signature annotation
     */
    @DocReference(api = "M:Aspose.Html.Rendering.Pdf.Forms.PdfAcroForm.AddSigAnnotation(PdfSigAnnotation)")
    @ApiMember
    public final void addSigAnnotation(PdfSigAnnotation sigAnnotation) {
        // This only records the request; the reference is written later by getChildrenReferences,
        // and the flag is consumed by writeToPdf.
        needToAddSigField = true;
        sigAnnotRef = sigAnnotation.getReference();
    }

    /**
     * Adds font (if necessary) and gets it's reference wrapper.
     *
     * @param font Font
     * @return Wrapped font
     */
    @ApiType
    @DocReference(api = "M:Aspose.Html.Rendering.Pdf.Forms.PdfAcroForm.FetchFont(IDrFont)")
    public final PdfFont fetchFont(DrFont font) {
        // The font is resolved through the shared context resources by family and style, with the
        // options' font family also passed in.
        PdfFont result = context.getResources().getFont(font.getFamilyName(), font.getStyle(), true, getContext().getOptions().getFontFamily());
        // Both branches leave exactly one entry per resource name, holding the latest PdfFont;
        // addItem is used only for a new key.
        if (formFonts.containsKey(result.getResourceName())) {
            formFonts.set_Item(result.getResourceName(), result);
        } else {
            formFonts.addItem(result.getResourceName(), result);
        }
        return result;
    }

    /**
     * Generates array of indirect references to children objects.
     *
     * @return Array of references to indirect objects.
     */
    @DocReference(api = "M:Aspose.Html.Rendering.Pdf.Forms.PdfAcroForm.GetChildrenAsArrayOfIndirectReferences()")
    @ApiField
    private String getChildrenReferences() {
        // This builds the /Fields array text. With stored references A and B and no signature, the
        // result is "[ A B  ]", with the final separator space followed by the " ]" suffix.
        TextBuilder2 sb = new TextBuilder2();
        sb.append("[ ");

        Iterator iterator = formFields.values().iterator();

        try {
            while (iterator.hasNext()) {
                PdfIndirectObject field = (PdfIndirectObject) iterator.next();
                sb.append(field.getIndirectReference());
                sb.append(" ");
            }
        } finally {
            // The finally block disposes the iterator when it implements Disposable, even if a
            // cast inside the loop fails.
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }

        }

        // The signature annotation reference always comes after every stored field and group.
        if (needToAddSigField) {
            sb.append(sigAnnotRef);
            sb.append(" ");
        }

        sb.append(" ]");
        return sb.toString();
    }

    /**
     * Writes default resources dictionary.
     *
     * @param w    Writer.
     * @param name Resource dictionary's name.
     */
    @ApiType
    @DocReference(api = "M:Aspose.Html.Rendering.Pdf.Forms.PdfAcroForm.WriteFormResourcesDictionary(PdfWriter,string)")
    public final void writeFormResourcesDictionary(PdfWriter w, String name) {
        // With no fonts, nothing is written, not even the name, so the form dictionary has no /DR
        // entry.
        if (formFonts.size() == 0)
            return;

        // This produces "name << /Font << entries >> >>"; the two nested dictionaries are closed
        // by the two writeDictionaryEnd calls below.
        w.write(name);
        w.writeDictionaryStart();
        w.write("/Font");
        w.writeDictionaryStart();

        Iterator iterator = formFonts.getValues().iterator();

        try {
            while (iterator.hasNext()) {
                PdfIndirectObject ref = (PdfIndirectObject) iterator.next();
                // Each key is a slash plus the resource name, so resource name "F1" gives key
                // "/F1", mapped to that font's indirect reference.
                w.writeDictionaryEntry(Strings.format("/{0}", new Object[]{ref.getResourceName()}), ref.getIndirectReference());
            }
        } finally {
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        w.writeDictionaryEnd();
        w.writeDictionaryEnd();
    }

    @ApiMember
    @ApiMethod
    @Override
    @DocReference(api = "M:Aspose.Html.Rendering.Pdf.Forms.PdfAcroForm.WriteToPdf(PdfIndirectObjectWriter)")
    public void writeToPdf(PdfIndirectObjectWriter w) {
        // The form dictionary is finished as its own indirect object before any child is written,
        // because the children are emitted as separate objects that it only references.
        w.writeStartIndirect(this);
        w.writeDictionaryStart();
        if (needToAddSigField) {
            w.writeDictionaryEntry("/SigFlags", 2);
        }

        // The array is passed as ready-made text built by getChildrenReferences.
        w.writeDictionaryEntry("/Fields", getChildrenReferences());

        writeFormResourcesDictionary(w, "/DR");


        w.writeDictionaryEnd();
        w.writeEndIndirect();

        // Each stored field or group writes itself; the fonts in formFonts are only referenced
        // here and are not written by this method.
        Iterator iterator = formFields.values().iterator();

        try {
            while (iterator.hasNext()) {
                PdfIndirectObject obj = (PdfIndirectObject) iterator.next();
                obj.writeToPdf(w);
            }
        } finally {
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }

        }

    }
}
