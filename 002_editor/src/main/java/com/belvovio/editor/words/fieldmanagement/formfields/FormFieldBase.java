/*
 * Shared helpers for the per-type mappers. They read a field's font as CSS and copy help text,
 * status text, locale and read-only state from the document into a model. On the way back they
 * copy those properties into the document before a mapper writes its own value. create methods
 * call getFontCss and end with applyCommonProperties; writeBack methods start with readEditedField
 * and use the typed model it returns.
 */
package com.belvovio.editor.words.fieldmanagement.formfields;

import com.belvovio.editor.htmlcss.serialization.SerializationOptions2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.words.blocks.styles.FontStyles;
import com.belvovio.editor.words.fieldmanagement.HelpText;
import com.belvovio.editor.words.fieldmanagement.IFormField;
import com.belvovio.editor.words.fieldmanagement.formfields2.BookmarkFieldBinding;
import com.belvovio.editor.words.fieldmanagement.formfields2.FormFieldBinding;

abstract class FormFieldBase {
    protected static String getFontCss(BookmarkFieldBinding formFieldDto) {
        // A fresh SerializationOptions2 is built on every call, so each field's CSS uses the
        // default options.
        return FontStyles.fromFont(formFieldDto.getFormField().getFont())
                .toCss(new SerializationOptions2());
    }

    protected static <T extends IFormField> T applyCommonProperties(BookmarkFieldBinding formFieldDto, T field) {
        if (!formFieldDto.isValid())
            throw new ArgumentNullException("formFieldDto");

        HelpText helpText = new HelpText();
        helpText.setText(formFieldDto.getFormField().getHelpText());
        helpText.setUseOwn(formFieldDto.getFormField().getOwnHelp());

        HelpText statusText = new HelpText();
        statusText.setText(formFieldDto.getFormField().getStatusText());
        statusText.setUseOwn(formFieldDto.getFormField().getOwnStatus());

        field.setHelpText(helpText);
        // The locale id is read from the enclosing field, not from the form field itself.
        field.setLocaleId(formFieldDto.getField().getLocaleId());
        // A disabled field becomes read-only in the model, and readEditedField inverts this again
        // on the way back.
        field.setReadonly(!formFieldDto.getFormField().getEnabled());
        field.setStatusText(statusText);

        return field;
    }

    protected static <T extends IFormField> T readEditedField(Class<T> type, FormFieldBinding formField) throws Exception {
        if (!formField.isValid())
            throw new IllegalArgumentException("formField");

        if (formField.getIFormField() == null)
            throw new IllegalArgumentException("formField.getEditedFormField()");

        // The enclosing field is updated only when the locale id changed, so fields with an
        // unchanged locale are not updated.
        if (formField.getIFormField().getLocaleId() != formField.getField().getLocaleId()) {
            formField.getField().setLocaleId(formField.getIFormField().getLocaleId());
            formField.getField().update(false);
        }

        // With its own help text, the text is copied; otherwise the document's help text is
        // cleared to empty along with the flag.
        if (formField.getIFormField().getHelpText().getUseOwn()) {
            formField.getFormField().setOwnHelp(formField.getIFormField().getHelpText().getUseOwn());
            formField.getFormField().setHelpText(formField.getIFormField().getHelpText().getText());
        } else {
            formField.getFormField().setOwnHelp(formField.getIFormField().getHelpText().getUseOwn());
            formField.getFormField().setHelpText(StringExtensions.Empty);
        }

        // Status text follows the same rule: its own text is copied, or the text is cleared to
        // empty.
        if (formField.getIFormField().getStatusText().getUseOwn()) {
            formField.getFormField().setOwnStatus(formField.getIFormField().getStatusText().getUseOwn());
            formField.getFormField().setStatusText(formField.getIFormField().getStatusText().getText());
        } else {
            formField.getFormField().setOwnStatus(formField.getIFormField().getStatusText().getUseOwn());
            formField.getFormField().setStatusText(StringExtensions.Empty);
        }

        formField.getFormField().setEnabled(!formField.getIFormField().getReadonly());

        // The common properties above are already written to the document when the model is
        // converted to the requested type.
        T result = (T) Operators.as(formField.getIFormField(), type);
        return result;
    }
}
