/*
 * Base for contact address parts whose string fields live either on an attached message item or,
 * before attachment, in caller-held storage. The key picks the route: an Integer is a
 * named-property index, a Long is a direct property tag.
 */
package com.belvovio.editor.internal.c.a.e;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;

public abstract class MapiContactAddress {

    // Attached message item.
    MapiMessageItemBase messageItem;

    int index;

    /**
     * Item and index are stored before initialize runs, so subclasses can use both there.
     */
    final void attach(MapiMessageItemBase messageItem, int index) {
        this.messageItem = messageItem;
        this.index = index;
        initialize();
    }

    // Called after the item is attached.
    abstract void initialize();

    /**
     * With an item attached the value argument is ignored; other key types throw
     * ArgumentException.
     */
    String getString(Object key, String value) {
        if (messageItem == null || key == null)
            return value;

        if (key instanceof Integer) {
            return messageItem.getStringProperty(messageItem.getNamedPropertyTag(((Integer) key).intValue()));
        } else if (key instanceof Long) {
            return messageItem.getStringProperty((Long) key);
        } else
            throw new ArgumentException(StringLookup.decode(new byte[]{}));
    }

    /**
     * base is a one-element out array, written only when no item is attached or the key is null.
     */
    void setString(Object key, String value, String[] base) {
        if (messageItem == null || key == null) {
            base[0] = value;
        } else if (key instanceof Integer) {
            messageItem.setNamedProperty(value, ((Integer) key).intValue(), PropertySets.CONTACT.getId());
        } else if (key instanceof Long) {
            PropertyWriter.writeString(((Long) key).longValue(), value, messageItem);
        } else
            throw new ArgumentException(StringLookup.decode(new byte[]{}));
    }

    /**
     * Needs attach to have run, because it calls the item without setString's null check.
     */
    void setNamedString(String value, int propertyIndex) {
        messageItem.setNamedProperty(value, propertyIndex, PropertySets.CONTACT.getId());
    }
}
