/*
 * Numbers eight map modes, 1 through 8, as int constants. Their names and values are registered
 * with Enum.register on class initialization.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.consts;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class EmfMapMode extends Enum
{
    private EmfMapMode(){}
    private static final class EmfMapModeEnumInfo extends SimpleEnum
    {
        EmfMapModeEnumInfo()
        {
            super(EmfMapMode.class,Integer.class);
            addConstant("MM_TEXT", MM_TEXT);
            addConstant("MM_LOMETRIC", MM_LOMETRIC);
            addConstant("MM_HIMETRIC", MM_HIMETRIC);
            addConstant("MM_LOENGLISH", MM_LOENGLISH);
            addConstant("MM_HIENGLISH", MM_HIENGLISH);
            addConstant("MM_TWIPS", MM_TWIPS);
            addConstant("MM_ISOTROPIC", MM_ISOTROPIC);
            // All eight fields are added here; one left out would be missing from the registered
            // table.
            addConstant("MM_ANISOTROPIC", MM_ANISOTROPIC);
        }
    }
    static
    {
        Enum.register(new EmfMapModeEnumInfo());
    }

    /**
     * Codes start at 1, so a value of 0 matches none of the eight names.
     */
    public static final int MM_TEXT = 1;
    public static final int MM_LOMETRIC = 2;
    public static final int MM_HIMETRIC = 3;
    public static final int MM_LOENGLISH = 4;
    public static final int MM_HIENGLISH = 5;
    public static final int MM_TWIPS = 6;
    public static final int MM_ISOTROPIC = 7;
    public static final int MM_ANISOTROPIC = 8;
}
