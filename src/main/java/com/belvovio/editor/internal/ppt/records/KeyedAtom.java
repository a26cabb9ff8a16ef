/*
 * A ShapeOption subtype that forwards both constructors unchanged and overrides only hashCode.
 */
package com.belvovio.editor.internal.ppt.records;

public class KeyedAtom
        extends ShapeOption {
    public KeyedAtom(int id, long val) {
        super(id, val);
    }

    public KeyedAtom(int id, boolean acomplex, long compVal) {
        super(id, acomplex, compVal);
    }

    /**
     * Every instance returns the same hash code, whatever its id or value.
     */
    @Override
    public int hashCode() {
        return 23454;
    }
}
