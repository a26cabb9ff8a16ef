/*
 * Extends form-field processing to record whether the field's markup holds an input element
 * carrying a checked attribute.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.OleStorage;

class InputCheckBox extends FormFieldData {
    private boolean checked;

    InputCheckBox(String name) {
        super(name);
    }

    @Override
    final void processAttributes(OleStorage storage) throws Exception {
        super.processAttributes(storage);
        DocumentLoader4 docLoader4 = DocumentLoader4.loadFromString(getMarkup());
        HtmlElement2 inputElement = docLoader4.getRoot().findDescendantByName("input");
        // Only the attribute's presence counts, not its value; checked stays false when no such
        // attribute is found.
        for (NameValuePair attr : inputElement.getAttributes()) {
            if ("checked".equals(attr.getName())) {
                this.checked = true;
                return;
            }
        }
    }

    final boolean getChecked() {
        return this.checked;
    }
}
