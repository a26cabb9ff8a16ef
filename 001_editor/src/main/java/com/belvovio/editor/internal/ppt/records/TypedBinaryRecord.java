/*
 * Binary record whose package-private constructor passes 1063, converted by
 * TypeHelper.toUnsignedInt, to the base constructor.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class TypedBinaryRecord extends BinaryRecord {
    TypedBinaryRecord() {
        super(TypeHelper.toUnsignedInt(Integer.valueOf(1063), 9));
    }
}
