/*
 * Wraps a field so that its reported name is the prefix followed by the field's own name; for
 * example, prefix "a." and field x give "a.x".
 */
package com.belvovio.editor.internal.serialization3;

import com.belvovio.editor.internal.reflection3.FieldInfo2;

class PrefixedMemberInfo extends FieldInfo2 {
    private String prefix;

    public PrefixedMemberInfo(FieldInfo2 field, String prefix) {
        super(field.getField(), field.getCallingConvention());
        this.prefix = prefix;
    }

    @Override
    public String getName() {
        return this.prefix + super.getName();
    }
}
