/*
 * Constructors for an ElementNode tagged dateTimeKind, seeded from nothing, text, a DateTime or a
 * container with text.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.e.system.DateTime;

class DateTimeProperty2 extends ElementNode {
    public DateTimeProperty2() {
        super(dateTimeKind);
    }

    public DateTimeProperty2(String name) {
        super(dateTimeKind);
        setText(name);
    }

    public DateTimeProperty2(DateTime value) {
        super(dateTimeKind);
        // Passes the result of value.copy(), with true as the second argument to assignDateTime.
        assignDateTime(value.copy(), true);
    }

    public DateTimeProperty2(ParameterContainer container, String name) {
        super(dateTimeKind, container);
        setText(name);
    }
}
