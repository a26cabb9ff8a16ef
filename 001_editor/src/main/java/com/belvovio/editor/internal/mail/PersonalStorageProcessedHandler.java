package com.belvovio.editor.internal.mail;

/**
 * Storage-processed event handler that only holds the final PersonalStorage$2 owner given at
 * construction.
 */
class PersonalStorageProcessedHandler extends StorageProcessedEventHandler {
    final PersonalStorage$2 owner;

    PersonalStorageProcessedHandler(PersonalStorage$2 owner) {
        this.owner = owner;
    }
}
