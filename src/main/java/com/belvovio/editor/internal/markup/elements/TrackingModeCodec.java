/*
 * Maps tracking-mode names to integers and back through one name table. parse returns 0 for any
 * name not in the table, so unknown text and known names that map to 0 give the same result.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class TrackingModeCodec {
    private final static NameIndexTable modes = new NameIndexTable(1, new String[]{"never", "always", "whenNotActive", "inherit"}); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

    public static int parse(final String name) {
        return modes.contains(name) ? modes.indexOf(name) : 0;
    }

    public static String format(int value) {
        return modes.nameAt(value);
    }
}
