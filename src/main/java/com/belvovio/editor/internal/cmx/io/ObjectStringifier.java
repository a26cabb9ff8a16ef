package com.belvovio.editor.internal.cmx.io;

import com.belvovio.editor.internal.collections2.ICollection3;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.reflection.PropertyInfo;
import com.belvovio.editor.internal.c.a.i.internal.reflection.AttributeType;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Converts objects to strings with their readable properties.
 */
public final class ObjectStringifier {
    /**
     * Get formatted string with properties and their values.
     *
     * @param obj Object.
     * @return Formatted string.
     */
    public static String toFormattedString(Object obj) {
        List<String> list = new List<String>();
        // obj must not be null, because getClass is called on it.
        for (PropertyInfo propInfo : AttributeType.fromClass(obj.getClass()).getProperties()) {
            if (propInfo.canRead()) {
                // Only strings and non-class types that are not ICollection3 are listed. Nested
                // objects and collections are left out.
                if (propInfo.getPropertyType() == AttributeType.fromClass(String.class) || (!propInfo.getPropertyType().isClass()) && (!AttributeType.fromClass(ICollection3.class).isAssignableFrom(propInfo.getPropertyType()))) {
                    list.addItem(StringHelper.format("{0}: {1}", new Object[]{propInfo.getName(), propInfo.getValue(obj, new Object[0])}));
                }
            }
        }
        // The result looks like "[Width: 10, Height: 20]". An object with no listed properties
        // gives "[]".
        return StringHelper.format("[{0}]", new Object[]{StringHelper.join(", ", (String[]) list.toArray(new String[0]))});
    }

    /**
     * Prevents a default instance of the {@link ObjectStringifier} class from being created.
     */
    private ObjectStringifier() {
    }
}
