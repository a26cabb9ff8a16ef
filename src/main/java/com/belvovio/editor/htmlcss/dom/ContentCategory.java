package com.belvovio.editor.htmlcss.dom;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.FlagsAttribute;

import java.util.HashMap;
import java.util.Map;

/**
 * Describes a content category of an element.
 */
@FlagsAttribute
public final class ContentCategory extends com.belvovio.editor.internal.c.a.ms.System.Enum {

    /**
     * Gets category names as a map for all possible categories.
     *
     * @return
     * A map with category names.
     */
    public static Map<Byte, String> getCategoryNames() {
        // Each category is one bit, and 0 is None. Combined flags are not keys; for example, 0x12
        // is Flow plus Phrasing and must be split by bit. A new map is built on every call.
        Map<Byte, String> names = new HashMap<Byte, String>();
        names.put((byte)0x00, "None");
        names.put((byte)0x01, "Metadata");
        names.put((byte)0x02, "Flow");
        names.put((byte)0x04, "Sectioning");
        names.put((byte)0x08, "Heading");
        names.put((byte)0x10, "Phrasing");
        names.put((byte)0x20, "Embedded");
        names.put((byte)0x40, "Interactive");
        names.put((byte)0x80, "FormAssociated");
        return names;
    }
}
