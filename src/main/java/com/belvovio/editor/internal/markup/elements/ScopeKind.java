package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/**
 * Maps the scope names "margin", "page", "text" and "char" to their
 * indices and back.
 */
public class ScopeKind {

    private static final NameIndexTable names = new NameIndexTable(1, new String[] {
        "margin", "page", "text", "char"}); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

    /** Parses a string as a scope element; unknown names give 0. */
    public static int parseScope(String s) {

        // Any name not in the table maps to 0.
        return names.contains(s) ? names.indexOf(s) : 0;
    }

    /** Formats a scope element as a string. */

    public static String formatScope(int scope) {

        // The result comes straight from the table lookup on scope.
        return names.nameAt(scope);
    }
}
