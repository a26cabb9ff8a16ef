package com.belvovio.editor.htmlcss.css.atrules;

import java.util.HashMap;
import java.util.Map;

public final class AtRuleKind extends com.belvovio.editor.internal.c.a.ms.System.Enum {

    /**Returns a string representation of the enumeration names and their underlying numeric value.
      * @return Names and underlying values of the enumeration.*/
    public static Map<Integer, String> getAll()
    {
        // A new map is built on every call, so callers may change it freely. The keys match the
        // getType() values of the rules.
        Map<Integer, String>  result = new HashMap<Integer, String> ();
        result.put(0, "Charset");
        result.put(1, "Import");
        result.put(2, "Namespace");
        result.put(3, "Media");
        result.put(4, "Supports");
        result.put(5, "Document");
        result.put(6, "Page");
        result.put(7, "FontFace");
        result.put(8, "Keyframes");
        result.put(9, "Viewport");
        result.put(10, "CounterStyle");
        result.put(11, "FontFeatureValues");
        return result;
    }
}
