package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class SectionKind {
    private static final NameIndexTable containerKinds;

    /**
     * Parses a section kind name; unknown names give 0.
     */
    public static int parseContainerKind(String value) {
        // Names not in the table map to 0 instead of failing.
        return containerKinds.contains(value) ? containerKinds.indexOf(value) : 0;
    }

    /**
     * Converts a section kind to its name.
     */
    public static String formatContainerKind(int value) {
        return containerKinds.nameAt(value);
    }

    static {
        // The order of names fixes their numbers, so new names must be appended to keep existing
        // values stable.
        containerKinds = new NameIndexTable(1, new String[]{"document", "chapter", "page"});
    }
}
