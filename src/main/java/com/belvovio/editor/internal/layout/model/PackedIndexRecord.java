/*
 * Element2 holding a signature and a version, both filled from one packed int in visit. The
 * constructor sets the fixed signature and version 2, and because the setters are private, the
 * fields can change only through visit.
 */
package com.belvovio.editor.internal.layout.model;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public final class PackedIndexRecord extends Element2 {
    private int signature;
    private int version;

    public PackedIndexRecord() {
        signature = 0x000DBC01;
        version = 2;
    }

    public final int getSignature() {
        return signature;
    }

    private void setSignature(int value) {
        // Any other signature throws ArgumentOutOfRangeException and leaves both fields unchanged,
        // because the version is set afterwards.
        if (value != 0x000DBC01) {
            throw new ArgumentOutOfRangeException("value");
        }

        signature = value;
    }

    public final int getVersion() {
        return version;
    }

    private void setVersion(int value) {
        version = value;
    }

    @Override
    public void visit(Object accessor) {
        int packed = TypeHelper.unbox(accessor, int.class).intValue();
        // upper 20 bits hold the signature, lower 12 bits the version
        setSignature((int)((packed & 0xFFFFF000L) >> 12));
        setVersion((packed & 0xFFF));
    }
}
