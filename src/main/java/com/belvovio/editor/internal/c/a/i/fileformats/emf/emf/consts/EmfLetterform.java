/*
 * Defines sixteen byte codes for letterform: 0 for any, 1 for no fit, 2 through 8 for the normal
 * forms and 9 through 15 for the oblique forms. When the class is first initialized, their names
 * and values are registered with Enum.register.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.consts;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class EmfLetterform extends Enum
{
    private EmfLetterform(){}
    private static final class EmfLetterformEnumInfo extends SimpleEnum
    {
        EmfLetterformEnumInfo()
        {
            // Byte.class matches the byte fields, and all sixteen values fit in a signed byte.
            super(EmfLetterform.class,Byte.class);
            addConstant("PAN_ANY", PAN_ANY);
            addConstant("PAN_NO_FIT", PAN_NO_FIT);
            addConstant("PAN_LETT_NORMAL_CONTACT", PAN_LETT_NORMAL_CONTACT);
            addConstant("PAN_LETT_NORMAL_WEIGHTED", PAN_LETT_NORMAL_WEIGHTED);
            addConstant("PAN_LETT_NORMAL_BOXED", PAN_LETT_NORMAL_BOXED);
            addConstant("PAN_LETT_NORMAL_FLATTENED", PAN_LETT_NORMAL_FLATTENED);
            addConstant("PAN_LETT_NORMAL_ROUNDED", PAN_LETT_NORMAL_ROUNDED);
            addConstant("PAN_LETT_NORMAL_OFF_CENTER", PAN_LETT_NORMAL_OFF_CENTER);
            addConstant("PAN_LETT_NORMAL_SQUARE", PAN_LETT_NORMAL_SQUARE);
            // The oblique group repeats the normal group's seven suffixes in the same order, so
            // each oblique code is its normal twin plus 7; for example, NORMAL_BOXED 4 becomes
            // OBLIQUE_BOXED 11.
            addConstant("PAN_LETT_OBLIQUE_CONTACT", PAN_LETT_OBLIQUE_CONTACT);
            addConstant("PAN_LETT_OBLIQUE_WEIGHTED", PAN_LETT_OBLIQUE_WEIGHTED);
            addConstant("PAN_LETT_OBLIQUE_BOXED", PAN_LETT_OBLIQUE_BOXED);
            addConstant("PAN_LETT_OBLIQUE_FLATTENED", PAN_LETT_OBLIQUE_FLATTENED);
            addConstant("PAN_LETT_OBLIQUE_ROUNDED", PAN_LETT_OBLIQUE_ROUNDED);
            addConstant("PAN_LETT_OBLIQUE_OFF_CENTER", PAN_LETT_OBLIQUE_OFF_CENTER);
            addConstant("PAN_LETT_OBLIQUE_SQUARE", PAN_LETT_OBLIQUE_SQUARE);
        }
    }
    /**
     * This block comes before the field declarations and builds the table through the nested
     * constructor. That works because every field is a constant expression; a field given a
     * non-constant initializer would still read 0 when the table is built.
     */
    static
    {
        Enum.register(new EmfLetterformEnumInfo());
    }
    
    public static final byte PAN_ANY = 0;
    public static final byte PAN_NO_FIT = 1;
    public static final byte PAN_LETT_NORMAL_CONTACT = 2;
    public static final byte PAN_LETT_NORMAL_WEIGHTED = 3;
    public static final byte PAN_LETT_NORMAL_BOXED = 4;
    public static final byte PAN_LETT_NORMAL_FLATTENED = 5;
    public static final byte PAN_LETT_NORMAL_ROUNDED = 6;
    public static final byte PAN_LETT_NORMAL_OFF_CENTER = 7;
    public static final byte PAN_LETT_NORMAL_SQUARE = 8;
    public static final byte PAN_LETT_OBLIQUE_CONTACT = 9;
    public static final byte PAN_LETT_OBLIQUE_WEIGHTED = 10;
    public static final byte PAN_LETT_OBLIQUE_BOXED = 11;
    public static final byte PAN_LETT_OBLIQUE_FLATTENED = 12;
    public static final byte PAN_LETT_OBLIQUE_ROUNDED = 13;
    public static final byte PAN_LETT_OBLIQUE_OFF_CENTER = 14;
    public static final byte PAN_LETT_OBLIQUE_SQUARE = 15;
}
