/*
 * Event for storage processing; constructing it sets the owner's storageProcessedEventHandler to a
 * StorageProcessedInvoker wrapping this event, so the storage and the event refer to each other.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.e.system.Event;

class PersonalStorage$2 extends Event<StorageProcessedEventHandler> {
    final PersonalStorage owner;

    PersonalStorage$2(PersonalStorage storage) {
        this.owner = storage;
        this.owner.storageProcessedEventHandler = new StorageProcessedInvoker(this);
    }
}
