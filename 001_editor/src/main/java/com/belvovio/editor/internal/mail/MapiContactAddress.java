/*
 * Base for a contact address block that is bound to an item and an address kind, then reads and
 * writes string fields through either named property ids (Integer) or direct property tags (Long).
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;

public abstract class MapiContactAddress {
    MapiMessageItemBase item;
    int kind;

    /**
     * Item and kind are stored before initialize runs, so subclasses can use them there.
     */
    final void attach(MapiMessageItemBase itemBase, int addressKind) {
        item = itemBase;
        kind = addressKind;
        initialize();
    }

    abstract void initialize();

    /**
     * Returns the default when unbound or given a null id; any id type other than Integer or Long
     * throws.
     */
    String readString(Object id, String defaultVal) {
        if (item == null || id == null)
            return defaultVal;

        if (id instanceof Integer)
            return item.getStringProperty(item.getNamedPropertyId((Integer) id));
        if (id instanceof Long)
            return item.getStringProperty((Long) id);

        throw new ArgumentException(StringDecoder.decode(new byte[] {}));
    }

    /**
     * When unbound, the name is placed in value[0], a one-element array used as an output slot,
     * and nothing is written.
     */
    void writeString(Object id, String namedPropertyName, String[] value) {
        if (item == null || id == null) {
            value[0] = namedPropertyName;
            return;
        }

        if (id instanceof Integer) {
            item.setNamedStringProperty(namedPropertyName, (Integer) id, PropertySets.CONTACT.getValue());
        } else if (id instanceof Long) {
            PropertyWriter.setStringProperty((Long) id, namedPropertyName, item);
        } else {
            throw new ArgumentException(StringDecoder.decode(new byte[] {}));
        }

    }

    /**
     * Uses item with no null check, so it requires attach to have been called.
     */
    void writeInt(String namedPropertyName, int value) {
        item.setNamedStringProperty(namedPropertyName, value, PropertySets.CONTACT.getValue());
    }

}
