/*
 * Maps point type names to indexes and back through a NameIndexTable built with 1 and ten names;
 * indexOfType returns 0 for any name the table does not contain.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class PointType {

    private static final NameIndexTable pointTypeNames = new NameIndexTable(1,
            new String[] {
                "all",            "doc",      "node",     "norm",    "nonNorm",
                "asst",           "nonAsst",  "parTrans", "pres",    "sibTrans"
            }
            );

    public static int indexOfType(String type) {
        return pointTypeNames.contains(type) ? pointTypeNames.indexOf(type) : 0;
    }

    public static String typeName(int index) {
        return pointTypeNames.nameAt(index);
    }
}
