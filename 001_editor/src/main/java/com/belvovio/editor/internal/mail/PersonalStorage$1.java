/*
 * Event for item moves whose constructor installs an ItemMovedInvoker bound to itself as the
 * owning storage's item-moved handler.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.e.system.Event;

class PersonalStorage$1 extends Event<ItemMovedEventHandler> {
    final PersonalStorage owner;

    PersonalStorage$1(PersonalStorage storage) {
        this.owner = storage;
        this.owner.itemMovedEventHandler = new ItemMovedInvoker(this);
    }
}
