/*
 * Maps a current-time text-input form field to a CurrentTimeFormField model and back. It follows
 * the same path as the other date mappers: parse when reading, format after FormFieldBase when
 * writing.
 */
package com.belvovio.editor.words.fieldmanagement.formfields;

import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.words.fieldmanagement.CurrentTimeFormField;
import com.belvovio.editor.words.fieldmanagement.IFormField;
import com.belvovio.editor.words.fieldmanagement.formfields2.BookmarkFieldBinding;
import com.belvovio.editor.words.fieldmanagement.formfields2.FormFieldBinding;

class CurrentTimeFieldMapper extends FormFieldBase {
    static IFormField create(BookmarkFieldBinding formFieldDto) {
        if (!formFieldDto.isValid())
            throw new IllegalArgumentException("formFieldDto");

        String fontCss = getFontCss(formFieldDto);

        CurrentTimeFormField formField = new CurrentTimeFormField(fontCss, formFieldDto.getIdentifier());

        // tryParse writes the parsed DateTime into slot 0 of this array when it returns true.
        DateTime[] value = {new DateTime()};

        if (!DateTime.tryParse(formFieldDto.getFormField().getResult(), value)) {
            // An unparsable result gives DateTime.MinValue, so create does not fail on bad text.
            value[0] = DateTime.MinValue;
        }
        formField.setValue(DateTime.toJava(value[0]));

        return applyCommonProperties(formFieldDto, formField);
    }

    static void writeBack(FormFieldBinding formField) throws Exception {
        if (!formField.isValid())
            throw new IllegalArgumentException("formField");

        CurrentTimeFormField formFieldModel = readEditedField(CurrentTimeFormField.class, formField);

        // The stored text comes from Date.toLocaleString, so its format follows the JVM default
        // locale.
        formField.getFormField().setResult(formFieldModel.getValue().toLocaleString());
    }
}
