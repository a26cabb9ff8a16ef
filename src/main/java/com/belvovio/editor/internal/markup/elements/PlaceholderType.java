/*
 * Converts between placeholder type names such as title, body and sldNum and byte codes.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class PlaceholderType {
    /**
     * Left package-private, so other classes in this package can consult the table directly.
     */
    static final NameIndexTable nameTable = new NameIndexTable(
            new String[]{"title", "body", "ctrTitle", "subTitle", "dt", "sldNum", "ftr", "hdr",
                    "obj", "chart", "tbl", "clipArt", "dgm", "media", "sldImg", "pic"});

    /**
     * No contains check: unknown text gets indexOf's missing-name result, narrowed to a byte.
     */
    public static byte parseValue(String text) {
        return (byte) nameTable.indexOf(text);
    }

    public static String formatValue(byte value) {
        return nameTable.nameAt(value);
    }
}
