package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reflection;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeInfo2;

/**
 * A reflected element (type, member, parameter, assembly, module) that carries custom attributes.
 */
public interface AttributeProvider {
    /**
     * Returns all custom attributes of this element.
     */
    Object[] getCustomAttributes(boolean inherit);

    /**
     * Returns the custom attributes of this element that are of attributeType.
     */
    Object[] getCustomAttributes(TypeInfo2 attributeType, boolean inherit);

    /**
     * Whether one or more attributes of attributeType are defined on this element.
     */
    boolean isDefined(TypeInfo2 attributeType, boolean inherit);
}
