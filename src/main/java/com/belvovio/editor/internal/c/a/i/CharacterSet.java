/*
 * Lists integer character set codes and registers each name and value with the Enum base when the
 * class is loaded. The fields and the registrar list therefore have to change together. The values
 * are not consecutive: they run from 0 up to 255 with gaps.
 */
package com.belvovio.editor.internal.c.a.i;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class CharacterSet extends Enum {
    public static final int Ansi = 0;
    public static final int Default = 1;
    public static final int Symbol = 2;
    public static final int Shiftjis = 128;
    public static final int Hangeul = 129;
    /**
     * Hangeul and Hangul share the value 129, so two registered names map to the same number.
     */
    public static final int Hangul = 129;
    public static final int Gb2312 = 134;
    public static final int ChineseBig5 = 136;
    public static final int Oem = 255;
    public static final int Johab = 130;
    public static final int Hebrew = 177;
    public static final int Arabic = 178;
    public static final int Greek = 161;
    public static final int Turkish = 162;
    public static final int Vietnamese = 163;
    public static final int Thai = 222;
    public static final int Easteurope = 238;
    public static final int Russian = 204;
    public static final int Mac = 77;
    public static final int Baltic = 186;

    static {
        register(new ConstantRegistrar());
    }

    private CharacterSet() {
    }

    /**
     * Constants are added in field order, not value order; for example, Oem at 255 is registered
     * before Johab at 130.
     */
    private static final class ConstantRegistrar extends SimpleEnum {
        ConstantRegistrar() {
            super(CharacterSet.class, java.lang.Integer.class);
            addConstant("Ansi", 0L);
            addConstant("Default", 1L);
            addConstant("Symbol", 2L);
            addConstant("Shiftjis", 128L);
            addConstant("Hangeul", 129L);
            addConstant("Hangul", 129L);
            addConstant("Gb2312", 134L);
            addConstant("ChineseBig5", 136L);
            addConstant("Oem", 255L);
            addConstant("Johab", 130L);
            addConstant("Hebrew", 177L);
            addConstant("Arabic", 178L);
            addConstant("Greek", 161L);
            addConstant("Turkish", 162L);
            addConstant("Vietnamese", 163L);
            addConstant("Thai", 222L);
            addConstant("Easteurope", 238L);
            addConstant("Russian", 204L);
            addConstant("Mac", 77L);
            addConstant("Baltic", 186L);
        }
    }

}
