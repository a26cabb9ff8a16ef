/*
 * Stores either an int or a length for a token: marker tokens convert their text to an int through
 * TypeConverterRegistry with the IndexRef type info, while other tokens are cast to AbstractValue
 * and converted with LengthValue.fromTerm.
 */
package com.belvovio.editor.internal.c.a.s.internal.nodes;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.converters2.TypeConverterRegistry;
import com.belvovio.editor.internal.c.a.s.internal.reference.IndexRef;
import com.belvovio.editor.internal.css.internal.types.AbstractValue;
import com.belvovio.editor.internal.c.a.s.internal.units.Length;
import com.belvovio.editor.internal.css.internal.values.Token;

public class ValueNode extends BaseNode {
    private int value;

    private Length length;

    public ValueNode(Token element) {
        super(element);
        // Only one field is set: value stays 0 for non-marker tokens and length stays null for
        // marker ones.
        if (isMarker()) {
            value = TypeConverterRegistry.convertToInt(TypeHelper.getTypeInfo(IndexRef.class), getText());
        } else {
            length = LengthValue.fromTerm((AbstractValue) element);
        }
    }
}
