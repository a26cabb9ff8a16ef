/*
 * Converts between the two frame shape names and integer codes by their position in one shared
 * table, so lookup and naming agree.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class FrameShapeKinds {

    private static final NameIndexTable names = new NameIndexTable(new String[]{
            "strip",
            "rectangle"});

    public static int codeOf(String value) {
        return names.indexOf(value);
    }

    public static String nameOf(int code) {
        return names.nameAt(code);
    }
}
