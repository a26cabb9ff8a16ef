/*
 * Names the four world-transform modification modes as int codes 1 through 4, with no code 0. They
 * are registered with Enum.register when the class is initialized.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.consts;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class EmfModifyWorldTransformMode extends Enum
{
    private EmfModifyWorldTransformMode(){}
    private static final class EmfModifyWorldTransformModeEnumInfo extends SimpleEnum
    {
        EmfModifyWorldTransformModeEnumInfo()
        {
            // Integer.class matches the int type of the four fields registered below.
            super(EmfModifyWorldTransformMode.class,Integer.class);
            addConstant("MWT_IDENTITY", MWT_IDENTITY);
            addConstant("MWT_LEFTMULTIPLY", MWT_LEFTMULTIPLY);
            addConstant("MWT_RIGHTMULTIPLY", MWT_RIGHTMULTIPLY);
            addConstant("MWT_SET", MWT_SET);
        }
    }
    static
    {
        Enum.register(new EmfModifyWorldTransformModeEnumInfo());
    }

    public static final int MWT_IDENTITY = 1;
    public static final int MWT_LEFTMULTIPLY = 2;
    public static final int MWT_RIGHTMULTIPLY = 3;
    public static final int MWT_SET = 4;
}
