package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/**
 * The alignment of a tab stop (ODF style:type): "left", "center", "right", "char", numbered from 1;
 * an unknown name gives 0, which TabLeader leaves unwritten.
 */
public class TabType {
    private static final NameIndexTable TYPES = new NameIndexTable(1, new String[] {"left", "center", "right", "char"});

    public static int parse(String name) {
        return TYPES.contains(name) ? TYPES.indexOf(name) : 0;
    }

    public static String format(int value) {
        return TYPES.nameAt(value);
    }
}
