/*
 * Keeps either an integer or a length for a token, and usesValue tells which: marker tokens
 * convert their text to an int through TypeConverterRegistry with the LengthRef type info, while
 * other tokens are cast to AbstractValue and converted with LengthValue.fromTerm.
 */
package com.belvovio.editor.internal.c.a.s.internal.nodes;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.converters2.TypeConverterRegistry;
import com.belvovio.editor.internal.c.a.s.internal.reference.LengthRef;
import com.belvovio.editor.internal.css.internal.types.AbstractValue;
import com.belvovio.editor.internal.c.a.s.internal.units.Length;
import com.belvovio.editor.internal.css.internal.values.Token;

public class NativeRunRef extends BaseNode {
    private Length length;

    private int intValue;

    private final boolean usesValue;

    public NativeRunRef(Token element) {
        super(element);
        // Only one branch runs, so getLength is null when isUsesValue() is false and getIntValue
        // stays 0 when it is true.
        usesValue = !isMarker();
        if (!usesValue) {
            intValue = TypeConverterRegistry.convertToInt(TypeHelper.getTypeInfo(LengthRef.class), getText());
        } else {
            length = LengthValue.fromTerm((AbstractValue) element);
        }
    }

    public final boolean isUsesValue() {
        return usesValue;
    }

    public final int getIntValue() {
        return intValue;
    }

    public final Length getLength() {
        return length;
    }
}
