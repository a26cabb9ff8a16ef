/*
 * Holds a name with a mutable position and length. Keys are ordered by position, highest first,
 * but are equal and hashed by name alone.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class SortKey implements Comparable {
    /**
     * Length is not set here and starts at 0.
     */
    SortKey(String name, int position) {
        this.name = name;
        this.position = position;
    }

    private String name;

    final String getName() {
        return name;
    }

    private int position;

    final int getPosition() {
        return position;
    }

    final void setPosition(int value) {
        position = value;
    }

    private int length;

    final int getLength() {
        return length;
    }

    final void setLength(int value) {
        length = value;
    }

    // Orders keys by descending position
    public final int compareKeys(SortKey key) {
        // For example, when this key is at 5 and the other is at 9, the result is 1, so the key at
        // 9 sorts first.
        if (key.getPosition() == getPosition()) return 0;
        if (key.getPosition() > getPosition()) return 1;
        return -1;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;
        if (!(obj instanceof SortKey))
            return false;
        SortKey key = (SortKey)obj;
        // Keys with the same name are equal whatever their positions, so equals can be true while
        // compareTo is not 0.
        return StringHelper.equals(getName(), key.getName());
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

	@Override
	public int compareTo(Object obj)
    {
        // An argument that is not a SortKey fails the cast.
        return compareKeys((SortKey) obj);
    }
}
