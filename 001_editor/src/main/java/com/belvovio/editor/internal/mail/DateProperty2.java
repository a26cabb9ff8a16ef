/*
 * Constructors for a DateProperty tagged dateKind, each seeding it from a different source:
 * nothing, a field, a DateTime, a text string, a container with text, or a CalendarValue.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.e.system.DateTime;

class DateProperty2 extends DateProperty {
    public DateProperty2() {
        super(dateKind);
    }

    public DateProperty2(SenderStateOrProvinceField field) {
        super(dateKind, field);
    }

    /**
     * Stores the result of value.copy() rather than the caller's instance.
     */
    public DateProperty2(DateTime value) {
        super(dateKind);
        setDateTimeValue(value.copy());
    }

    public DateProperty2(String name) {
        super(dateKind);
        setText(name);
    }

    public DateProperty2(ParameterContainer container, String name) {
        super(dateKind, container);
        setText(name);
    }

    public DateProperty2(CalendarValue value) {
        super(dateKind);
        setValue(value);
    }
}
