/*
 * Maps between operation names and integer codes using one shared name table. Area names occupy
 * table positions 0–4 and range names positions 5–10. formatOperation is the inverse of
 * parseRangeOperation only.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.collections.StringIndexMap;

abstract class OperationTypeMapper
{

    private static final StringIndexMap functionNames =
        new StringIndexMap("area", "areaError", "computedArea", "ref", "refrefError", "add", "delete", "deleteCol", "deleteRow", "insertCol", "insertRow");

    /**
     * The first five names map to their own positions; every other key, including range names,
     * gives 3.
     */
    static int parseAreaOperation(String key)
    {
        switch (functionNames.indexOf(key))
        {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
        }
        return 3;
    }

    static int parseRangeOperation(String key)
    {
        // Positions 5–10 are shifted down by 5, so "insertRow" gives 5; any other key gives 0, the
        // same code as "add".
        switch (functionNames.indexOf(key))
        {
            case 5:
                return 0;
            case 6:
                return 1;
            case 7:
                return 2;
            case 8:
                return 3;
            case 9:
                return 4;
            case 10:
                return 5;
        }
        return 0;
    }

    static String formatOperation(int key)
    {
        // Round-trips with parseRangeOperation: "deleteRow" → 3 → "deleteRow"; unknown codes fall
        // back to "add".
        switch (key)
        {
            case 0:
                return "add";
            case 1:
                return "delete";
            case 2:
                return "deleteCol";
            case 3:
                return "deleteRow";
            case 4:
                return "insertCol";
            case 5:
                return "insertRow";
        }
        return "add";
    }
}
