/*
 * Defines four int codes, 0 to 3, as public constants instead of a Java enum. It registers a name
 * for each with EnumBase through a nested ConstantEnumBuilder whose superclass call fixes Integer
 * as the value type.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class FolderOperation extends EnumBase {

    public static final int ADD_FOLDER_FOR_SINGLE_FILE = 0;
    public static final int ADD_FOLDER_FOR_ALL = 1;
    public static final int REPLACE_FOLDER_FOR_SINGLE_FILE = 2;
    public static final int REPLACE_FOLDER_FOR_ALL = 3;

    static {
        // Runs when FolderOperation is initialized; reading the constants from another class does
        // not by itself trigger it.
        register(new FolderOperationRegistrar());
    }

    private FolderOperation() {
    }

    private static final class FolderOperationRegistrar extends ConstantEnumBuilder {
        public FolderOperationRegistrar() {
            super(FolderOperation.class, Integer.class);
            this.addConstant("AddFolderForSingleFile", (long) ADD_FOLDER_FOR_SINGLE_FILE);
            this.addConstant("AddFolderForAll", (long) ADD_FOLDER_FOR_ALL);
            this.addConstant("ReplaceFolderForSingleFile", (long) REPLACE_FOLDER_FOR_SINGLE_FILE);
            this.addConstant("ReplaceFolderForAll", (long) REPLACE_FOLDER_FOR_ALL);
        }
    }
}
