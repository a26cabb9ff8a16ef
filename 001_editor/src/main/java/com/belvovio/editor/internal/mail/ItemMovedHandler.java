/*
 * Item-moved event handler that only stores the owner object passed to its constructor.
 */
package com.belvovio.editor.internal.mail;

class ItemMovedHandler extends ItemMovedEventHandler {
    final PersonalStorage$1 owner;

    ItemMovedHandler(PersonalStorage$1 owner) {
        this.owner = owner;
    }
}
