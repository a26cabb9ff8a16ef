/*
 * Registers the bevel preset names with EnumHelper as Integer values and exposes the same values
 * as int constants. NotDefined (-1) marks an unset bevel, and the twelve presets run from 0 to 11
 * in alphabetical order of their names. The class holds only constants and cannot be instantiated.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

/**
* Bevel preset types
*/
public final class BevelPresetType extends EnumHelper
{
    /**
     * Runs once when the class is initialized; each name and number passed to addConstant must
     * agree with the public field of the same name, or the registered table and the fields will
     * disagree.
     */
    static
    {
        EnumHelper.register(new EnumHelper.ValueInfo(BevelPresetType.class, Integer.class)
        {
            {
                // -1 lies outside the 0 to 11 preset range, leaving every non-negative value for a
                // real preset.
                addConstant("NotDefined", -1L);
                addConstant("Angle", 0L);
                addConstant("ArtDeco", 1L);
                addConstant("Circle", 2L);
                addConstant("Convex", 3L);
                addConstant("CoolSlant", 4L);
                addConstant("Cross", 5L);
                addConstant("Divot", 6L);
                addConstant("HardEdge", 7L);
                addConstant("RelaxedInset", 8L);
                addConstant("Riblet", 9L);
                addConstant("Slope", 10L);
                addConstant("SoftRound", 11L);
            }
        });
    }

    /**
    * Value doesn't defined.
    */
    public static final int NotDefined = -1;

    /**
    * Angle.
    */
    public static final int Angle = 0;

    /**
    * ArtDeco.
    */
    public static final int ArtDeco = 1;

    /**
    * Circle.
    */
    public static final int Circle = 2;

    /**
    * Convex.
    */
    public static final int Convex = 3;

    /**
    * CoolSlant.
    */
    public static final int CoolSlant = 4;

    /**
    * Cross.
    */
    public static final int Cross = 5;

    /**
    * Divot.
    */
    public static final int Divot = 6;

    /**
    * HardEdge.
    */
    public static final int HardEdge = 7;

    /**
    * Relaxed Inset.
    */
    public static final int RelaxedInset = 8;

    /**
    * Riblet.
    */
    public static final int Riblet = 9;

    /**
    * Slope.
    */
    public static final int Slope = 10;

    /**
    * SoftRound.
    */
    public static final int SoftRound = 11;

    /**
     * Private so that no instance exists; callers use only the static fields.
     */
    private BevelPresetType()
    {
    }
}
