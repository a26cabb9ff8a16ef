/*
 * Holds one Compound File Binary directory entry: its name, object type, size, start sector, class
 * id, color flag and times, plus references to a parent, left and right siblings and a child.
 * These references link entries into a tree. The setters store values without checks.
 * compareByName orders entries by name length first, then by characters uppercased through
 * CharHelper.toUpper.
 */
package com.belvovio.editor.internal.c.a.s.internal.cfb;

import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;

/**
 * Compound File Binary directory entry.
 */
public abstract class DirectoryEntry {

    protected String name = "";
    protected short objectType = 0;

    public final long getSize() {
        return size;
    }

    public final void setSize(long value) {
        size = value;
    }

    protected long size;

    public final int getIndex() {
        return index;
    }

    public final void setIndex(int value) {
        index = value;
    }

    /**
     * Stays -1 until setIndex is called.
     */
    protected int index = -1;

    protected short colorFlag = 0;

    public final byte[] getClsid() {
        return clsid;
    }

    public final void setClsid(byte[] value) {
        clsid = value;
    }

    protected byte[] clsid = null;

    protected long creationTime = 0L;

    protected long modificationTime = 0L;

    protected DirectoryEntry parent = null;

    public final DirectoryEntry getLeftSibling() {
        return leftSibling;
    }

    public final void setLeftSibling(DirectoryEntry value) {
        leftSibling = value;
    }

    /**
     * The sibling and child setters change only this entry's reference and leave the other entry
     * as it is.
     */
    private DirectoryEntry leftSibling = null;

    public final DirectoryEntry getRightSibling() {
        return rightSibling;
    }

    public final void setRightSibling(DirectoryEntry value) {
        rightSibling = value;
    }

    private DirectoryEntry rightSibling = null;

    public final DirectoryEntry getChild() {
        return child;
    }

    public final void setChild(DirectoryEntry value) {
        child = value;
    }

    private DirectoryEntry child = null;

    public final short getObjectType() {
        return objectType;
    }

    public final void setObjectType(short value) {
        objectType = value;
    }

    /**
     * Gets Object name.
     */
    public final String getName() {
        return name;
    }

    public final void setName(String value) {
        name = value;
    }

    public final int getStartSector() {
        return startSector;
    }

    public final void setStartSector(int value) {
        startSector = value;
    }

    protected int startSector = 0;

    /**
     * Returns 1, -1 or 0. A shorter name always sorts first whatever its characters, so "Zz" comes
     * before "Aaa". Names of equal length are compared character by character after uppercasing,
     * so "abc" and "ABC" compare as 0.
     */
    public final int compareByName(DirectoryEntry other) {
        // Both this name and the other name must be non-null, since length() is called on each.
        if (name.length() > other.getName().length()) {
            return 1;
        }
        if (name.length() < other.getName().length()) {
            return -1;
        }
        char c1;
        char c2;
        for (int i = 0; i < name.length(); i++) {
            c1 = name.charAt(i);
            c2 = other.getName().charAt(i);
            c1 = CharHelper.toUpper(c1);
            c2 = CharHelper.toUpper(c2);
            // The first position where the uppercased char values differ decides the result.
            if (c1 > c2) {
                return 1;
            }
            if (c1 < c2) {
                return -1;
            }
        }
        return 0;
    }

}
