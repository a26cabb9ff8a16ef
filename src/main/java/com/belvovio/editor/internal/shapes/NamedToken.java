/*
 * Holds a text, a length and a flag; copy builds a new token and assign overwrites this one with
 * all three, while the three state checks return fixed answers.
 */
package com.belvovio.editor.internal.shapes;

class NamedToken {
    int length;
    int flag;
    String text;

    boolean isVisible() {
        return true;
    }

    NamedToken() {
    }

    NamedToken(String _text, int _length) {
        text = _text;
        length = _length;
    }

    boolean isFrozen() {
        return false;
    }

    boolean isLocked() {
        return false;
    }

    NamedToken copy() {
        NamedToken tokCopy = new NamedToken(text, length);
        tokCopy.flag = flag;
        return tokCopy;
    }

    void assign(NamedToken tokSource) {
        text = tokSource.text;
        length = tokSource.length;
        flag = tokSource.flag;
    }
}
