/*
 * Value type pairing an int code with a payload object. copy and both clone methods return a new
 * StructValue holding the same code and the same payload reference. equals compares the code and
 * checks the payloads with ObjectExtensions.referenceOrEquals, while hashCode uses the code alone,
 * so equal objects always share a hash.
 */
package com.belvovio.editor.internal.mail.shared.core.internal.structs;

import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.e.system.Struct;

public class StructValue extends Struct {
    private int code;
    private Object payload;

    @Override
    public int hashCode() {
        return code;
    }

    public void copyTo(StructValue target) {
        target.code = this.code;
        target.payload = this.payload;
    }

    public StructValue copy() {
        StructValue result = new StructValue();
        this.copyTo(result);
        return result;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean equalsValue(StructValue structValue) {
        return structValue.code == code
                && ObjectExtensions.referenceOrEquals(structValue.payload, payload);
    }

    @Override
    public boolean equals(Object obj) {
        // With assertions enabled, a null argument fails here before the null check below runs.
        assert obj != null;

        if (ObjectExtensions.referenceEquals(null, obj)) {
            return false;
        }

        if (ObjectExtensions.referenceEquals(this, obj)) {
            return true;
        }

        if (!(obj instanceof StructValue)) {
            return false;
        }

        return equalsValue((StructValue) obj);
    }

    @Override
    public java.lang.Object Clone() {
        return copy();
    }
}
