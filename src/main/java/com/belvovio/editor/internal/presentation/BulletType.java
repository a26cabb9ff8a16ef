/*
 * Registers the bullet kinds with EnumHelper as Byte values and exposes them as byte constants.
 * BulletFormat.getType returns NotDefined (-1) when it has no real object, while None (0) means a
 * bullet explicitly set to none.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

/**
* Types of bullet. 
*/
public final class BulletType extends EnumHelper
{
    static
    {
        EnumHelper.register(new EnumHelper.ValueInfo(BulletType.class, Byte.class)
        {
            {
                addConstant("NotDefined", -1L);
                addConstant("None", 0L);
                addConstant("Symbol", 1L);
                addConstant("Numbered", 2L);
                addConstant("Picture", 3L);
            }
        });
    }

    /**
     * Kept distinct from None, so an unset type can be told apart from a type set to no bullet.
     */
    public static final byte NotDefined = -1;

    /**
    * Value for no bullet
    */
    public static final byte None = 0;

    /**
    * Symbol bullet
    */
    public static final byte Symbol = 1;

    /**
    * Numbered bullet
    */
    public static final byte Numbered = 2;

    /**
    * bullet of picture
    */
    public static final byte Picture = 3;

    private BulletType()
    {
    }
}
