/*
 * Validates array-like values against the facets in a ValidationContext. It checks exact, minimum
 * and maximum length, each gated by its own flag bit, then enumeration membership. It returns an
 * XmlSchemaException for the first failing check, or null when all pass.
 */
package com.belvovio.editor.internal.c.a.s.internal.schemaparts;

import com.belvovio.editor.internal.collections2.ArrayList;
import com.belvovio.editor.internal.c.a.s.exceptions.XmlSchemaException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class ObjectFacetValidator extends ValueFacetBase {
    public com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception validate(Object value, ValidationContext context)
    {
        // asType is used rather than a coercion, and the array is read only when a length flag is
        // set.
        Array2 arr = TypeHelper.asType(value, Array2.class);

        FacetInfo facets = context.getFacetInfo();
        int flags = (facets != null) ? facets.flags : 0;
        // Mask 7 covers bits 1, 2 and 4; e.g. flags of only 0x10 skip straight to the enumeration
        // test.
        if ((flags & 7) != 0)
        {
            int length = arr.getLength();

            if ((flags & 1) != 0)
            {
                if (facets.length != length)
                {
                    return new XmlSchemaException("The actual length is not equal to the specified length.", StringHelper.EMPTY);
                }
            }
            if ((flags & 2) != 0)
            {
                if (length < facets.minLength)
                {
                    return new XmlSchemaException("The actual length is less than the MinLength value.", StringHelper.EMPTY);
                }
            }
            if ((flags & 4) != 0)
            {
                if (facets.maxLength < length)
                {
                    return new XmlSchemaException("The actual length is greater than the MaxLength value.", StringHelper.EMPTY);
                }
            }
        }

        // Enumeration sits outside the length block, so it runs even when no length facet is set.
        if ((flags & 0x10) != 0)
        {
            if (!containsValue(value, facets.enumeration, context))
            {
                return new XmlSchemaException("The Enumeration constraint failed.", StringHelper.EMPTY);
            }
        }

        return null;
    }

    @Override
    public boolean containsValue(Object value, ArrayList list, ValidationContext context)
    {
        for (int i = 0; i < list.size(); i++)
        {
            // The context decides equality, and the raw value is compared rather than the array
            // view.
            if (context.compare(value, list.get_Item(i)) == 0)
            {
                return true;
            }
        }

        return false;
    }

    @Override
    public RuntimeException validateValue(Object value, ValidationContext context){
        return this.validate(value, context);
    }
}
