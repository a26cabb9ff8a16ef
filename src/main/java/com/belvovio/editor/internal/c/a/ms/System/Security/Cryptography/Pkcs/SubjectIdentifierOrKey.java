/*
 * Pairs an int kind with an untyped value. Both are set once in the constructor and read back
 * through getters, with no check that the value fits the kind.
 */
package com.belvovio.editor.internal.c.a.ms.System.Security.Cryptography.Pkcs;

public final class SubjectIdentifierOrKey {
    private int _type;
    private Object _value;

    public SubjectIdentifierOrKey(int type, Object value) {
        this._type = type;
        this._value = value;
    }

    public int getType() {
        return _type;
    }

    public Object getValue() {
        return _value;
    }
}
