/*
 * Holds five int metafile data type codes and registers them by name through a SimpleEnum
 * descriptor built in the static initializer.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.consts;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class EmfPlusMetafileDataType extends Enum {
    /**
     * Numbering starts at 1, so no constant here has the value 0 and a zero code has no registered
     * name.
     */
    public static final int MetafileDataTypeWmf = 1;
    public static final int MetafileDataTypeWmfPlaceable = 2;
    public static final int MetafileDataTypeEmf = 3;
    public static final int MetafileDataTypeEmfPlusOnly = 4;
    public static final int MetafileDataTypeEmfPlusDual = 5;

    private EmfPlusMetafileDataType() {
    }

    static {
        register(new SimpleConstants());
    }

    private static final class SimpleConstants extends SimpleEnum {
        SimpleConstants() {
            super(EmfPlusMetafileDataType.class, Integer.class);
            // Each name string is a literal, so renaming a field leaves its registered name
            // unchanged until this string is edited too.
            addConstant("MetafileDataTypeWmf", MetafileDataTypeWmf);
            addConstant("MetafileDataTypeWmfPlaceable", MetafileDataTypeWmfPlaceable);
            addConstant("MetafileDataTypeEmf", MetafileDataTypeEmf);
            addConstant("MetafileDataTypeEmfPlusOnly", MetafileDataTypeEmfPlusOnly);
            addConstant("MetafileDataTypeEmfPlusDual", MetafileDataTypeEmfPlusDual);
        }
    }
}
