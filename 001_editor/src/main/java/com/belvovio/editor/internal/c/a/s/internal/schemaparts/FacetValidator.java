/*
 * Validates time-span values against range and enumeration facets. validateValue converts an
 * arbitrary object to a TimeSpan through the handler's converter and passes it to checkFacets.
 * checkFacets tests each facet whose bit is set in the handler's facet flags. The first failure is
 * returned as an exception object rather than thrown, and a null result means the value passed.
 */
package com.belvovio.editor.internal.c.a.s.internal.schemaparts;

import com.belvovio.editor.internal.collections2.ArrayList;
import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.exceptions.XmlSchemaException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.TimeSpan;

public class FacetValidator extends ValueFacetBase {
    public Exception validateValue(Object tcv, ClrHandler handler) {
        // Conversion asks the handler's converter for a TimeSpan using its type info, and the
        // result goes straight to checkFacets.
        TimeSpan ts = TypeHelper.checkNotNull(handler.getConverter().convert(tcv, TypeHelper.getTypeInfo(TimeSpan.class)), TimeSpan.class).copy().copy();
        return checkFacets(ts, handler);
    }

    @Override
    public Exception checkFacets(TimeSpan ts, ClrHandler handler) {
        FacetInfo facets = handler.getFacets();
        // Missing facet info counts as zero flags, so every check is skipped and any value passes.
        int flags = facets != null
                ? facets.flags
                : 0;
        // Checks run in a fixed order (max inclusive, max exclusive, min inclusive, min exclusive,
        // enumeration) and stop at the first failure. Inclusive bounds reject only values beyond
        // the bound, while exclusive bounds also reject equality. For example, with maxInclusive
        // 5s a value of 5s passes, but with maxExclusive 5s it fails.
        if ((flags & 0x40) != 0) {
            if (TimeSpan.compare(ts.copy(), TypeHelper.checkNotNull(facets.maxInclusive, TimeSpan.class).copy()) > 0) {
                return new XmlSchemaException("The MaxInclusive constraint failed.", StringHelper.EMPTY);
            }
        }

        if ((flags & 0x80) != 0) {
            if (TimeSpan.compare(ts.copy(), TypeHelper.checkNotNull(facets.maxExclusive, TimeSpan.class).copy()) >= 0) {
                return new XmlSchemaException("The MaxExclusive constraint failed.", StringHelper.EMPTY);
            }
        }

        if ((flags & 0x100) != 0) {
            if (TimeSpan.compare(ts.copy(), TypeHelper.checkNotNull(facets.minInclusive, TimeSpan.class).copy()) < 0) {
                return new XmlSchemaException("The MinInclusive constraint failed.", StringHelper.EMPTY);
            }
        }

        if ((flags & 0x200) != 0) {
            if (TimeSpan.compare(ts.copy(), TypeHelper.checkNotNull(facets.minExclusive, TimeSpan.class).copy()) <= 0) {
                return new XmlSchemaException("The MinExclusive constraint failed.", StringHelper.EMPTY);
            }
        }

        if ((flags & 0x10) != 0) {
            if (!isInEnumeration(ts.copy(), facets.enumeration)) {
                return new XmlSchemaException("The Enumeration constraint failed.", StringHelper.EMPTY);
            }
        }

        return null;
    }

    @Override
    public boolean isInEnumeration(Object value, ArrayList enumeration, ClrHandler handler) {
        return isInEnumeration(TypeHelper.checkNotNull(value, TimeSpan.class).copy(), enumeration);
    }

    /**
     * Linear scan that stops at the first entry comparing equal. An empty list yields false, so a
     * set enumeration bit with no entries rejects every value.
     */
    private boolean isInEnumeration(TimeSpan value, ArrayList enumeration) {
        boolean match = false;
        int i = 0;
        while (i < enumeration.size()) {
            {
                if (TimeSpan.compare(value.copy(), TypeHelper.checkNotNull(enumeration.get_Item(i), TimeSpan.class).copy()) == 0) {
                    match = true;
                    break;
                }
            }
            i++;
        }
        return match;
    }

    /**
     * Gives the same result as validateValue, an exception object or null, without throwing it.
     */
    @Override
    public RuntimeException validateToError(Object value, ClrHandler handler) {
        return validateValue(value, handler);
    }
}
