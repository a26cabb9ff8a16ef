package com.belvovio.editor.internal.mail;

/**
 * Represents a named element.
 */
class NamedItem extends ElementNode {
    //
    // Initializes a new instance of the <see cref="NamedItem" /> class.
    //
    public NamedItem() {
        super(NAMED_ITEM_KIND);
    }

    //
    // Initializes a new instance of the <see cref="NamedItem" /> class.
    //
    // The context.
    // The name.
    public NamedItem(CookieCollection context, String name) {
        super(NAMED_ITEM_KIND, context);
        this.setText(name);
    }

    //
    // Initializes a new instance of the <see cref="NamedItem" /> class.
    //
    // The value.
    public NamedItem(BooleanWrapper value) {
        super(NAMED_ITEM_KIND);
        value.setEnabled(true);
        this.setValue((CalendarValue)value);
    }
}
