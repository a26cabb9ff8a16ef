/*
 * Curve-set tag with isInput cleared; validate throws InvalidTagException for any other type
 * signature.
 */
package com.belvovio.editor.internal.c.a.s.internal.icc;

class CurveTag extends CurveSetTag {
    public CurveTag() {
        isInput = false;
    }

    @Override
    protected void validate() {
        if (typeSignature != 1832993312) {
            throw new InvalidTagException();
        }
    }
}
