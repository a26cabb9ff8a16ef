/*
 * Converts a check-box form field of the document into a CheckBoxForm model and writes an edited
 * model's checked state back to that field. create reads the font and the result text and then
 * lets FormFieldBase copy the shared properties. writeBack lets FormFieldBase copy those
 * properties back first and then stores the state.
 */
package com.belvovio.editor.words.fieldmanagement.formfields;

import com.belvovio.editor.words.fieldmanagement.CheckBoxForm;
import com.belvovio.editor.words.fieldmanagement.IFormField;
import com.belvovio.editor.words.fieldmanagement.formfields2.BookmarkFieldBinding;
import com.belvovio.editor.words.fieldmanagement.formfields2.FormFieldBinding;

class CheckBoxFieldMapper extends FormFieldBase {

    static IFormField create(BookmarkFieldBinding formFieldDto) {
        if (!formFieldDto.isValid())
            throw new IllegalArgumentException("formFieldDto");

        String fontCss = getFontCss(formFieldDto);

        CheckBoxForm checkBoxForm = new CheckBoxForm(fontCss, formFieldDto.getIdentifier());

        // Only the exact result text "1" counts as checked. "0", an empty string or any other text
        // gives false.
        checkBoxForm.setValue(formFieldDto.getFormField().getResult().equals("1"));

        return applyCommonProperties(formFieldDto, checkBoxForm);
    }

    static void writeBack(FormFieldBinding formField) throws Exception {
        if (!formField.isValid())
            throw new IllegalArgumentException("formField");

        CheckBoxForm checkBoxForm = readEditedField(CheckBoxForm.class, formField);
        // Writes "1" or "0", the same pair that create reads, so a round trip keeps the state.
        formField.getFormField().setResult(checkBoxForm.getValue() ? "1" : "0");
    }
}
