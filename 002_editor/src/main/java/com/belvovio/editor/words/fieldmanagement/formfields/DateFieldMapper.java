/*
 * Maps a date text-input form field to a DateFormField model and writes the edited date back as
 * the field's result text. Reading parses the result into a date. Writing runs
 * FormFieldBase.readEditedField first, so the common properties are copied before the value.
 */
package com.belvovio.editor.words.fieldmanagement.formfields;

import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.words.fieldmanagement.DateFormField;
import com.belvovio.editor.words.fieldmanagement.IFormField;
import com.belvovio.editor.words.fieldmanagement.formfields2.BookmarkFieldBinding;
import com.belvovio.editor.words.fieldmanagement.formfields2.FormFieldBinding;

class DateFieldMapper extends FormFieldBase {
    static IFormField create(BookmarkFieldBinding formFieldDto) {
        if (!formFieldDto.isValid())
            throw new IllegalArgumentException("formFieldDto");

        String fontCss = getFontCss(formFieldDto);

        DateFormField dateFormField = new DateFormField(fontCss, formFieldDto.getIdentifier());

        DateTime[] value = {new DateTime()};

        // If the result text cannot be parsed, the model gets DateTime.MinValue rather than an
        // exception.
        if (!DateTime.tryParse(formFieldDto.getFormField().getResult(), value)) {
            value[0] = DateTime.MinValue;
        }
        dateFormField.setValue(DateTime.toJava(value[0]));

        return applyCommonProperties(formFieldDto, dateFormField);
    }

    static void writeBack(FormFieldBinding formField) throws Exception {
        if (!formField.isValid())
            throw new IllegalArgumentException("formField");

        DateFormField dateFormField = readEditedField(DateFormField.class, formField);

        // Formatting uses the JVM default locale through Date.toLocaleString.
        formField.getFormField().setResult(dateFormField.getValue().toLocaleString());
    }
}
