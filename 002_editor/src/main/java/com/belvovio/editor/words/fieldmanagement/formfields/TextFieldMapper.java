/*
 * Maps a plain text-input form field to a TextFormField model and back. The result text and
 * maximum length pass through unchanged in both directions. Font, help, status, locale and
 * read-only state go through FormFieldBase.
 */
package com.belvovio.editor.words.fieldmanagement.formfields;

import com.belvovio.editor.words.fieldmanagement.IFormField;
import com.belvovio.editor.words.fieldmanagement.TextFormField;
import com.belvovio.editor.words.fieldmanagement.formfields2.BookmarkFieldBinding;
import com.belvovio.editor.words.fieldmanagement.formfields2.FormFieldBinding;

class TextFieldMapper extends FormFieldBase {
    static IFormField create(BookmarkFieldBinding formFieldDto) {
        if (!formFieldDto.isValid())
            throw new IllegalArgumentException("formFieldDto");

        String fontCss = getFontCss(formFieldDto);

        TextFormField textFormField = new TextFormField(fontCss, formFieldDto.getIdentifier());
        // The field's result text becomes the model value as is, with no parsing.
        textFormField.setValue(formFieldDto.getFormField().getResult());
        textFormField.setMaxLength(formFieldDto.getFormField().getMaxLength());

        return applyCommonProperties(formFieldDto, textFormField);
    }

    static void writeBack(FormFieldBinding formField) throws Exception {
        if (!formField.isValid())
            throw new IllegalArgumentException("formField");

        TextFormField textFormField = readEditedField(TextFormField.class, formField);

        // Runs after readEditedField, so the common properties are already written when the value
        // and maximum length are stored.
        formField.getFormField().setResult(textFormField.getValue());
        formField.getFormField().setMaxLength(textFormField.getMaxLength());
    }
}
