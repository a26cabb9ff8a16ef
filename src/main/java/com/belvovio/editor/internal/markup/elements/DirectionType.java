package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/**
 * The in/out direction of a slide transition (ST_TransitionInOutDirectionType), numbered in schema order; 0 is "out".
 */
public class DirectionType {
    private static final NameIndexTable DIRECTIONS = new NameIndexTable(new String[] {"out", "in"});

    public static int parseDirection(String name) {
        return DIRECTIONS.indexOf(name);
    }

    public static String formatDirection(int value) {
        return DIRECTIONS.nameAt(value);
    }
}
