/*
 * Converts a detected-object type name to an integer id, trying DetectedObjectType first and a
 * small name table second. Names that match neither, or whose parse throws a RuntimeException,
 * give 1.
 */
package com.belvovio.editor.internal.masking.session;

import com.belvovio.editor.internal.c.a.i.internal.core.aV;
import com.belvovio.editor.internal.c.a.i.masking.options.DetectedObjectType;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;

public class DetectedObjectTypeParser
{
    private Dictionary<String, Integer> typeIds;

    public DetectedObjectTypeParser()
    {
        initTypeIds();
    }

    public final int parseType(String typeName)
    {
        try
        {
            int value = (int)com.belvovio.editor.internal.c.a.i.system.Enum.parse(com.belvovio.editor.internal.c.a.i.internal.eg.d.a(DetectedObjectType.class),
                    typeName, Boolean.valueOf(true));
            if (com.belvovio.editor.internal.c.a.i.system.Enum.isDefined(com.belvovio.editor.internal.c.a.i.internal.eg.d.a(DetectedObjectType.class),
                    value))
            {
                return value;
            }
            // A name that parses to an undefined value falls back to the table, keyed by
            // aV.f(typeName); its only entry, "person", maps to 0.
            if (!typeIds.containsKey(aV.f(typeName)))
            {
                return 1;
            }
            return typeIds.get_Item(aV.f(typeName)).intValue();
        }
        catch (RuntimeException ignore)
        {
            // A failed parse gets the same table lookup and the same default of 1.
            if (typeIds.containsKey(aV.f(typeName)))
            {
                return typeIds.get_Item(aV.f(typeName)).intValue();
            }
            return 1;
        }
    }

    private void initTypeIds()
    {
        typeIds = new Dictionary<String, Integer>();
        typeIds.addItem("person", Integer.valueOf(0));
    }
}
