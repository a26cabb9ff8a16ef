package com.belvovio.editor.internal.c.a.pd.internal.html;

import com.belvovio.editor.internal.html.dom.Element;

/**
 * A form-associated element (button, fieldset, input, keygen, label, object, output, select,
 * textarea, img): the parser sets its form owner from the form element pointer.
 */
public interface IFormAssociatedElement {
    void setForm(Element form);
}
