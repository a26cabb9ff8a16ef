package com.belvovio.editor.internal.c.a.e.internal.xml;

import com.belvovio.editor.internal.c.a.e.system.Struct;

/**
 * Wraps a XmlQualifiedName for use as a map key. Equality is decided by XmlQualifiedName.areEqual.
 */
class KeyWrapper extends Struct {
    private XmlQualifiedName key;

    /**
     * Leaves the key null, which makes hashCode and toString throw until a key is copied in.
     */
    public KeyWrapper() {
    }

    public KeyWrapper(XmlQualifiedName key) {
        this.key = key;
    }

    public XmlQualifiedName getKey() {
        return this.key;
    }

    public static boolean equalKeys(KeyWrapper a, KeyWrapper b) {
        return XmlQualifiedName.areEqual(a.getKey(), b.getKey());
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof KeyWrapper && equalKeys((KeyWrapper) obj, this);
    }

    @Override
    public int hashCode() {
        return this.key.hashCode();
    }

    @Override
    public String toString() {
        return this.key.toString();
    }

    public void copyTo(KeyWrapper val) {
        // Only the reference is copied, so both wrappers share one key instance.
        val.key = this.key;
    }

    public KeyWrapper duplicate() {
        KeyWrapper val = new KeyWrapper();
        this.copyTo(val);
        return val;
    }

    @Override
    public Object clone() {
        return this.duplicate();
    }

    @Override
    public Object Clone() {
        return this.duplicate();
    }
}
