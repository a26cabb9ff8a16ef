/*
 * Maps a current-date text-input form field to a CurrentDateFormField model and back. create
 * parses the field's stored result text into a date. writeBack waits until FormFieldBase has
 * copied the common properties and then stores the edited date as text again.
 */
package com.belvovio.editor.words.fieldmanagement.formfields;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.words.fieldmanagement.CurrentDateFormField;
import com.belvovio.editor.words.fieldmanagement.IFormField;
import com.belvovio.editor.words.fieldmanagement.formfields2.BookmarkFieldBinding;
import com.belvovio.editor.words.fieldmanagement.formfields2.FormFieldBinding;

class CurrentDateFieldMapper extends FormFieldBase {
    static IFormField create(BookmarkFieldBinding formFieldDto) {
        if (!formFieldDto.isValid())
            throw new IllegalArgumentException("formFieldDto");

        String fontCss = getFontCss(formFieldDto);

        CurrentDateFormField formField = new CurrentDateFormField(fontCss, formFieldDto.getIdentifier());

        // A one-element array serves as the out parameter that DateTime.tryParse fills on success.
        DateTime[] value = {new DateTime()};

        if (!DateTime.tryParse(formFieldDto.getFormField().getResult(), value)) {
            // Text that does not parse, such as an empty result, falls back to DateTime.MinValue
            // instead of failing.
            value[0] = DateTime.MinValue;
        }
        formField.setValue(DateTime.toJava(value[0]));

        return applyCommonProperties(formFieldDto, formField);
    }

    static void writeBack(FormFieldBinding formFieldDto) throws Exception {
        if (!formFieldDto.isValid())
            throw new ArgumentNullException("formField");

        CurrentDateFormField formField = readEditedField(CurrentDateFormField.class, formFieldDto);

        // Date.toLocaleString formats with the JVM's default locale, not with the field's locale
        // id, so the stored text follows the server's locale.
        String pskValue = formField.getValue().toLocaleString();

        formFieldDto.getFormField().setResult(pskValue);
    }
}
