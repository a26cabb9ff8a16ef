/*
 * Maps a drop-down form field to a DropDownFormField model that holds the selected index and the
 * item texts, and writes an edited model back. writeBack replaces the document's whole item list
 * with the model's items rather than merging them.
 */
package com.belvovio.editor.words.fieldmanagement.formfields;

import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.words.fieldmanagement.DropDownFormField;
import com.belvovio.editor.words.fieldmanagement.IFormField;
import com.belvovio.editor.words.fieldmanagement.formfields2.BookmarkFieldBinding;
import com.belvovio.editor.words.fieldmanagement.formfields2.FormFieldBinding;

import java.util.Iterator;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

class DropDownFieldMapper extends FormFieldBase {

    static IFormField create(BookmarkFieldBinding formFieldDto) {
        if (!formFieldDto.isValid())
            throw new IllegalArgumentException("formFieldDto");

        String fontCss = getFontCss(formFieldDto);

        DropDownFormField textFormField = new DropDownFormField(fontCss, formFieldDto.getIdentifier());

        textFormField.setSelectedIndex(formFieldDto.getFormField().getDropDownSelectedIndex());
        // The items are collected into a new list, so later edits to the model's list do not touch
        // the document until writeBack.
        textFormField.setValue(StreamSupport.stream(formFieldDto.getFormField().getDropDownItems().spliterator(), false).collect(Collectors.toList()));

        return applyCommonProperties(formFieldDto, textFormField);
    }

    static void writeBack(FormFieldBinding formField) throws Exception {
        if (!formField.isValid())
            throw new IllegalArgumentException("formField");

        DropDownFormField eqDropDownList = readEditedField(DropDownFormField.class, formField);

        formField.getFormField().setDropDownSelectedIndex(eqDropDownList.getSelectedIndex());

        // Clearing first means that items removed in the editor disappear from the document. The
        // loop then adds the model's items in their order.
        formField.getFormField().getDropDownItems().clear();

        Iterator item = eqDropDownList.getValue().iterator();
        try {
            while (item.hasNext()) {
                // Each item is cast to String, so a non-string entry fails with
                // ClassCastException.
                String item1 = (String) item.next();
                formField.getFormField().getDropDownItems().add(item1);
            }
        } finally {
            // The iterator is disposed only when it implements IDisposable; plain Java iterators
            // are left alone.
            if (Operators.is(item, IDisposable.class))
                ((IDisposable) item).dispose();
        }
    }
}
