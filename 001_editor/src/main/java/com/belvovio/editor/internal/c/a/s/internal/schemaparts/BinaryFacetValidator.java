/*
 * Checks byte-array values against the facet constraints held in a ValidationContext. Object
 * inputs are coerced to byte[] and passed to the byte[] overload. That overload tests exact
 * length, minimum length, maximum length and enumeration membership in that order, each only when
 * its flag bit is set. It returns an XmlSchemaException for the first failure, or null on success.
 * validateValue and containsValue are the overridden entry points, and both delegate to this
 * logic.
 */
package com.belvovio.editor.internal.c.a.s.internal.schemaparts;

import com.belvovio.editor.internal.collections2.ArrayList;
import com.belvovio.editor.internal.c.a.s.exceptions.XmlSchemaException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class BinaryFacetValidator extends ValueFacetBase {
    public com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception validate(Object value, ValidationContext context)
    {
        byte[] arr = TypeHelper.coerce(value, byte[].class);
        return validate(arr, context);
    }

    public com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception validate(byte[] value, ValidationContext context)
    {
        FacetInfo facets = context.getFacetInfo();
        int length = value.length;
        // Null facet info is treated as no flags, so the value passes without any check.
        int flags = (facets != null) ? facets.flags : 0;
        if (flags != 0)
        {
            // Bit 1 requires an exact length; e.g. a length facet of 4 with a 3-byte array fails
            // here.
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

            // Bit 0x10 requires the value to equal one of the enumeration entries, with equality
            // decided by the context.
            if ((flags & 0x10) != 0)
            {
                if (!containsBytes(value, facets.enumeration, context))
                {
                    return new XmlSchemaException("The Enumeration constraint failed.", StringHelper.EMPTY);
                }
            }
        }

        return null;
    }

    @Override
    public boolean containsValue(Object obj, ArrayList list, ValidationContext context)
    {
        return containsBytes(TypeHelper.coerce(obj, byte[].class), list, context);
    }

    private boolean containsBytes(byte[] value, ArrayList list, ValidationContext context)
    {
        for (int i = 0; i < list.size(); i++)
        {
            // Each enumeration entry is coerced to byte[] before the context compares it; the
            // first comparison that returns 0 ends the search.
            byte[] item = TypeHelper.coerce(list.get_Item(i), byte[].class);
            if (context.compare(value, item) == 0)
            {
                return true;
            }
        }

        return false;
    }

    @Override
    public RuntimeException validateValue(byte[] bytes, ValidationContext context){
        return this.validate(bytes, context);
    }

    @Override
    public RuntimeException validateValue(Object obj, ValidationContext context){
        return this.validate(obj, context);
    }
}
