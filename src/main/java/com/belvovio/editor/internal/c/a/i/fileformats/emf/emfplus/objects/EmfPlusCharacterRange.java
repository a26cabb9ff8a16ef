package com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects;

/**
 * A range of characters in a string (EMF+ CharacterRange): the first character and how many.
 */
public final class EmfPlusCharacterRange {

    private int first;
    private int length;

    public int getFirst() {
        return this.first;
    }

    public void setFirst(int value) {
        this.first = value;
    }

    public int getLength() {
        return this.length;
    }

    public void setLength(int value) {
        this.length = value;
    }
}
