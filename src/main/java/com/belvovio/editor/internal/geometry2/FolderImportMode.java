/*
 * Holds four folder import mode values, 0 to 3, as int constants built on the project's Enum base
 * class. The nested FolderImportModeConstants registers the same names and values when the class
 * loads, so both lists must stay in step.
 */
package com.belvovio.editor.internal.geometry2;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class FolderImportMode extends Enum {
    public static final int AddFolderForSingleFile = 0;
    public static final int AddFolderForAll = 1;
    public static final int ReplaceFolderForSingleFile = 2;
    public static final int ReplaceFolderForAll = 3;

    private FolderImportMode() {
    }

    static {
        register(new FolderImportModeConstants());
    }

    private static final class FolderImportModeConstants extends SimpleEnum {
        public FolderImportModeConstants() {
            super(FolderImportMode.class, Integer.class);
            addConstant("AddFolderForSingleFile", 0L);
            addConstant("AddFolderForAll", 1L);
            addConstant("ReplaceFolderForSingleFile", 2L);
            addConstant("ReplaceFolderForAll", 3L);
        }
    }
}
