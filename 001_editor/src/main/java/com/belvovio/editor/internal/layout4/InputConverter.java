/*
 * Turns HTML form inputs and selects into document content through a DocumentBuilder. renderInput
 * reads the shared attributes and picks a case by input type. It then calls an abstract add method
 * that a subclass supplies, or it inserts a field or form control itself. Disabled or readonly
 * elements are passed on as not clickable. Radio buttons become form controls that carry a rebuilt
 * input element's HTML and an image. The images are cached per instance and names come from an
 * instance counter, so names differ only within one converter.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.ByteStream2;
import com.belvovio.editor.internal.support.internal.StringFormatter;

abstract class InputConverter
{
    /**
     * Used only for button-like inputs, to apply the builder's current font to the first run
     * formatting of the current paragraph before the field is inserted.
     */
    private EditorState fontApplier;
    private DocumentBuilder documentBuilder;
    
    protected InputConverter(final DocumentBuilder docbuilder, final EditorState fonts) {
        this.documentBuilder = docbuilder;
        this.fontApplier = fonts;
    }
    
    final void renderInput(final HtmlElement2 element, final String inputType) throws Exception {
        final String name = element.getAttributes().getAttributeValue("name", "");
        final String value = element.getAttributes().getAttributeValue("value", "");
        // 0 when maxlength is absent, and passed through unchanged to the text input methods.
        final int maxLength = element.getAttributes().getIntAttributeValue("maxlength", 0);
        final boolean disabled = element.getAttributes().getAttribute("disabled") != null;
        final boolean readOnly = element.getAttributes().getAttribute("readonly") != null;
        // Only the attribute's presence counts, not its value, so disabled="false" still disables.
        final boolean canBeClicked = !disabled && !readOnly;
        // The index is the type's position in inputTypes, checkbox 0 through hidden 6. Any other
        // index, including whatever indexOf returns for an unlisted type, goes to default and
        // becomes a text input with a placeholder.
        switch (InputConverter.inputTypes.indexOf(inputType)) {
            case 0: {
                this.addCheckBox(name, disabled, canBeClicked, element.getAttributes().getAttribute("checked") != null);
                break;
            }
            case 1: {
                // A date input is rendered as a plain text box that keeps its value and maxlength.
                this.addTextInput(name, canBeClicked, value, maxLength);
                break;
            }
            case 2: {
                this.insertRadioButton(element);
                break;
            }
            case 3: {
                this.fontApplier.applyFont(this.documentBuilder.getFont(), this.documentBuilder.getCurrentParagraph().getRunFormatting(0));
                // The input's value appears inside the brackets as the field's visible text.
                this.documentBuilder.insertField("MACROBUTTON ResetFormField [" + value + "]");
                break;
            }
            case 4:
            // Submit and plain buttons produce the same field.
            case 5: {
                this.fontApplier.applyFont(this.documentBuilder.getFont(), this.documentBuilder.getCurrentParagraph().getRunFormatting(0));
                this.documentBuilder.insertField("MACROBUTTON DoFieldClick  [" + value + "]");
                break;
            }
            case 6: {
                // Hidden inputs produce no output.
                break;
            }
            default: {
                final String placeHolder = element.getAttributes().getAttributeValue("placeholder", "");
                this.addTextInputWithPlaceholder(name, value, canBeClicked, maxLength, placeHolder);
                break;
            }
        }
    }
    
    final void renderSelect(final HtmlElement2 element, final ArrayList<TextValuePair> options) throws Exception {
        // Falls back to "dropdown" when the select has no name.
        final String name = element.getAttributes().getAttributeValue("name", "dropdown");
        final boolean disabled = element.getAttributes().getAttribute("disabled") != null;
        final boolean readOnly = element.getAttributes().getAttribute("readonly") != null;
        final boolean canBeClicked = !disabled && !readOnly;
        this.addDropDown(name, canBeClicked, options);
    }
    
    protected abstract void addTextInput(final String p0, final boolean p1, final String p2, final int p3) throws Exception;
    
    protected abstract void addCheckBox(final String p0, final boolean p1, final boolean p2, final boolean p3) throws Exception;
    
    protected abstract void addTextInputWithPlaceholder(final String p0, final String p1, final boolean p2, final int p3, final String p4) throws Exception;
    
    protected abstract void addDropDown(final String p0, final boolean p1, final Iterable<TextValuePair> p2) throws Exception;
    
    protected final DocumentBuilder getDocumentBuilder() {
        return this.documentBuilder;
    }
    
    protected final EditorState getFontApplier() {
        return this.fontApplier;
    }
    
    private void insertRadioButton(final HtmlElement2 element) throws Exception {
        final boolean isChecked = element.getAttributes().getAttribute("checked") != null;
        // Checked and unchecked radios each reuse one shared byte array across every control this
        // converter inserts.
        final byte[] imageData = this.getDocumentBytes(this.documentBuilder.getDocument(), isChecked);
        final HtmlElement2 inputElement = new HtmlElement2("input");
        inputElement.getAttributes().add(new NameValuePair("type", "radio"));
        // Only these attributes are copied. Checked is rewritten to "true" whatever its original
        // value.
        final String[] attributesToProcess = new String[] { "name", "disabled", "checked", "value", "required", "form", "alt" };
        for (String propertyName : attributesToProcess) {
            NameValuePair attr;
            if ((attr = element.getAttributes().getAttribute(propertyName)) != null) {
                if ("checked".equals(propertyName)) {
                    attr = new NameValuePair("checked", "true");
                }
                inputElement.getAttributes().add(attr);
            }
        }
        // Pre-increment, so the first radio gets number 1 substituted into the name pattern.
        final String name = StringFormatter.format("DefOcxName{0}", ++this.ocxNameCounter);
        final FormFieldData field = new FormFieldData(name, 2, inputElement.toHtml());
        final ByteStream2 chkImage = new ByteStream2(imageData);
        this.documentBuilder.insertFormControl(field, chkImage);
    }
    
    // The checked and unchecked images are built once and then reused.
    private byte[] getDocumentBytes(final Document doc, final boolean isChecked) throws Exception {
        // The document argument is used only when an image is first built. Later calls get the
        // cached bytes even for another document.
        if (isChecked) {
            if (this.checkedDocumentBytes == null) {
                this.checkedDocumentBytes = NodeTypeChecker.createRadioImage(doc, true);
            }
            return this.checkedDocumentBytes;
        }
        if (this.uncheckedDocumentBytes == null) {
            this.uncheckedDocumentBytes = NodeTypeChecker.createRadioImage(doc, false);
        }
        return this.uncheckedDocumentBytes;
    }
    
    private static final KeywordTable inputTypes = new KeywordTable("checkbox", "date", "radio", "reset", "submit", "button", "hidden");
    private byte[] checkedDocumentBytes;
    private byte[] uncheckedDocumentBytes;
    private int ocxNameCounter;
}
