package com.belvovio.editor.internal.c.a.s.internal.descriptors;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.converters2.TypeConverterRegistry;
import com.belvovio.editor.internal.c.a.s.internal.enums.ValueTypeCode;
import com.belvovio.editor.internal.c.a.s.internal.style.StyledNode;

/**
 * Descriptor for a type name.
 */
public class TypeNameDescriptor extends Descriptor {

    /**
     * Initializes a new instance of the {@code TypeNameDescriptor} class.
     *
     * @param context The context.
     */
    public TypeNameDescriptor(StyledNode context) {
        super(context);
    }

    /**
     * Returns the string representation of the given context.
     *
     * @return The resulting string representation.
     */
    public String describe() {
        // The type code is turned into text through the converter registered for ValueTypeCode.
        // The output therefore follows that converter's naming, not the enum's toString.
        return TypeConverterRegistry.convertToString(TypeHelper.getTypeInfo(ValueTypeCode.class), getContext().getComputedStyle().getSelectorContext().getTypeCode());
    }

}
