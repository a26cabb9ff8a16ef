/*
 * Writes a property container under an object entry into storage, and reports a size.
 */
package com.belvovio.editor.internal.mail;

interface PropertySerializer {
    void writeProperties(MapiPropertyContainer properties, StorageEntry objectEntry, PropertyStorage entries);

    long getSize();
}
