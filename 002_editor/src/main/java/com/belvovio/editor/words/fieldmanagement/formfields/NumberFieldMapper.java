/*
 * Maps a number text-input form field to a NumberFormField model and back. create parses the
 * result text as a float and copies the maximum length. writeBack stores the value as text,
 * together with the maximum length, after the common properties.
 */
package com.belvovio.editor.words.fieldmanagement.formfields;

import com.belvovio.editor.words.fieldmanagement.IFormField;
import com.belvovio.editor.words.fieldmanagement.NumberFormField;
import com.belvovio.editor.words.fieldmanagement.formfields2.BookmarkFieldBinding;
import com.belvovio.editor.words.fieldmanagement.formfields2.FormFieldBinding;

class NumberFieldMapper extends FormFieldBase {
    public static IFormField create(BookmarkFieldBinding formFieldDto) {
        if (!formFieldDto.isValid())
            throw new IllegalArgumentException("formFieldDto cannot be null or invalid");

        String fontCss = getFontCss(formFieldDto);

        NumberFormField textFormField = new NumberFormField(fontCss, formFieldDto.getIdentifier());
        try {
            // Example: a result of "12.5" gives 12.5, while "abc" or an empty result throws
            // NumberFormatException and falls back to 0.
            textFormField.setValue(Float.parseFloat(formFieldDto.getFormField().getResult()));
        } catch (NumberFormatException ex) {
            textFormField.setValue(0);
        }
        textFormField.setMaxLength(formFieldDto.getFormField().getMaxLength());

        return applyCommonProperties(formFieldDto, textFormField);
    }

    public static void writeBack(FormFieldBinding formField) throws Exception {
        if (!formField.isValid())
            throw new IllegalArgumentException("formField cannot be null or invalid");

        NumberFormField textFormField = readEditedField(NumberFormField.class, formField);

        // The value is stored through String.valueOf, not through any number format of the field.
        formField.getFormField().setResult(String.valueOf(textFormField.getValue()));
        formField.getFormField().setMaxLength(textFormField.getMaxLength());
    }
}
