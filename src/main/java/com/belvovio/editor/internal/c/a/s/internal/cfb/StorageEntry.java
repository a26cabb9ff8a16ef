package com.belvovio.editor.internal.c.a.s.internal.cfb;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Represents a storage entry.
 */
public class StorageEntry extends DirectoryEntry {

    private final List<DirectoryEntry> children = new List<DirectoryEntry>();

    public StorageEntry() {
        objectType = TypeHelper.toShort(Byte.valueOf((byte) 1), 6);
    }

    /**
     * Initializes a new instance of the StorageEntry class.
     *
     * @param name Entry name.
     */
    public StorageEntry(String name) {
        objectType = TypeHelper.toShort(Byte.valueOf((byte) 1), 6);
        setName(name);
    }
    // Adds child to the storage.
    public boolean addChild(DirectoryEntry entry) {
        children.addItem(entry);

        return true;
    }

    /**
     * Checks if entry contains child entry.
     *
     * @param childName Name of child.
     * @return True if contains.
     */
    public boolean containsChild(String childName) {
        if (childName != null) {
            for (int i = 0; i < children.size(); i++) {
                if (StringHelper.equalsIgnoreCase(children.get_Item(i).getName(), childName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Removes specified child.
     *
     * @param entry Child entry.
     * @return Always true.
     */
    public boolean removeChild(DirectoryEntry entry) {
        children.removeItem(entry);

        return true;
    }

    /**
     * Removes child by specified name.
     *
     * @param name Name of child.
     * @return Always true.
     */
    public boolean removeChildByName(String name) {
        children.removeItem(getChildByName(name));
        return true;
    }

    /**
     * Gets child by specified name.
     *
     * @param name Child name.
     * @return Entry.
     */
    public DirectoryEntry getChildByName(String name) {
        if (name != null) {
            for (int i = 0; i < children.size(); i++) {
                DirectoryEntry entry = children.get_Item(i);
                if (StringHelper.equalsIgnoreCase(entry.getName(), name)) {
                    return entry;
                }
            }
        }

        return null;
    }

    /**
     * Gets children.
     */
    public List<DirectoryEntry> getChildren() {
        return children;
    }
}
