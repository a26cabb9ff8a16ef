/*
 * Translates collection field subtype names to integer codes and back, and groups the codes into
 * categories. parseSubtype gives 1 to 9 by position in SUBTYPE_NAMES and 0 for an unknown name.
 * formatSubtype turns a nonzero code back into a name through Enums.getName on
 * CollectionFieldSubtype. getSubtypeCategory buckets codes into categories 0 to 3.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Enums;
import com.belvovio.editor.internal.c.a.pd.internal.objects.Name;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
class FieldSubtypes {

    /**
     * List position plus one is the code that parseSubtype returns. For example,
     * "CollectionFieldSubtype.Desc" at index 4 becomes 5, so inserting a name shifts every later
     * code.
     */
    private final static StringSwitchMap SUBTYPE_NAMES = new StringSwitchMap(
            "CollectionFieldSubtype.S",  "CollectionFieldSubtype.D", "CollectionFieldSubtype.N", "CollectionFieldSubtype.F",
            "CollectionFieldSubtype.Desc", "CollectionFieldSubtype.ModDate", "CollectionFieldSubtype.CreationDate", "CollectionFieldSubtype.Size",
            "CollectionFieldSubtype.CompressedSize");

    public static int parseSubtype(Name fieldType) {
        return parseSubtype(fieldType.getValue());
    }

    // Returns the CollectionFieldSubtype value; 0 when the name is not known
    public static int parseSubtype(String fieldType) {
        int result = 0;
        switch (SUBTYPE_NAMES.indexOf(fieldType)) {
        case 0:
            result = 1;
            break;
        case 1:
            result = 2;
            break;
        case 2:
            result = 3;
            break;
        case 3:
            result = 4;
            break;
        case 4:
            result = 5;
            break;
        case 5:
            result = 6;
            break;
        case 6:
            result = 7;
            break;
        case 7:
            result = 8;
            break;
        case 8:
            result = 9;
            break;
        default:
            result = 0;
            break;
        }
        return result;
    }

    public static String formatSubtype(int fieldSubtype) {
        // Zero, the code for an unknown name, formats as an empty string instead of being passed
        // to Enums.getName.
        if (fieldSubtype == 0) {
            return "";
        }
        return Enums.getName(CollectionFieldSubtype.class,
                fieldSubtype);
    }

    /**
     * Codes 1, 2, 4 and 5 fall in category 1; codes 3, 8 and 9 in category 2; and codes 6 and 7 in
     * category 3. Zero and any code outside 1 to 9 give 0. For example, ModDate parses to 6 and so
     * is category 3.
     */
    public static int getSubtypeCategory(int subtype) {
        switch (subtype) {
        case 0:
            return 0;
        case 1:
        case 2:
        case 4:
        case 5:
            return 1;
        case 3:
        case 8:
        case 9:
            return 2;
        case 6:
        case 7:
            return 3;
        default:
            return 0;
        }

    }
}
