/*
 * Element node of the empty kind, created bare or with a parent and text.
 */
package com.belvovio.editor.internal.mail;

class EmptyItem extends ElementNode {
    public EmptyItem() {
        super(EMPTY_KIND);
    }

    public EmptyItem(CalendarComponent parent, String value) {
        super(EMPTY_KIND, parent);
        this.setText(value);
    }
}
