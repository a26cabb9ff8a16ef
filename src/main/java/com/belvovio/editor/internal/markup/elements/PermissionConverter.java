/*
 * Translates permission-level names to integer codes and back using a static lookup table;
 * parsePermission checks membership first, so an unknown name yields 0 rather than indexOf's
 * result.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class PermissionConverter {
    private static final NameIndexTable permissionLevels = new NameIndexTable(1, new String[]{"none", "everyone", "administrators", "contributors", "editors", "owners", "current"});

    public static int parsePermission(String value) {
        return permissionLevels.contains(value) ? permissionLevels.indexOf(value) : 0;
    }

    public static String formatPermission(int value) {
        return permissionLevels.nameAt(value);
    }
}
