/*
 * Maps axis type names to indexes and back through one table; a name that is not in the table
 * parses to 0.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class AxisKind {
    private static final NameIndexTable axisTypes = new NameIndexTable(1, new String[]{"axisRow", "axisCol", "axisPage", "axisValues"});

    public static int parse(String value) {
        return axisTypes.contains(value) ? axisTypes.indexOf(value) : 0;
    }

    public static String format(int i) {
        return axisTypes.nameAt(i);
    }

}
