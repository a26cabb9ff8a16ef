/*
 * Defines seven int codes, numbered 1 through 7, and registers each with EnumBase under short
 * names from A to Ab2 through a nested ConstantTable when the class is initialized.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.enums2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Code Values
 */
public final class CodeValues extends EnumBase {
    /**
     * Code Values A
     */
    public static final int CODE_A = 1;

    /**
     * Code Values B
     */
    public static final int CODE_B = 2;

    /**
     * Code Values C
     */
    public static final int CODE_C = 3;

    /**
     * Code Values Abc
     */
    public static final int CODE_ABC = 4;

    /**
     * Code Values Abc2
     */
    public static final int CODE_ABC2 = 5;

    /**
     * Code Values Bac2
     */
    public static final int CODE_BAC2 = 6;

    /**
     * Code Values Ab2
     */
    public static final int CODE_AB2 = 7;

    private static final class ConstantTable extends ConstantEnumBuilder {
        ConstantTable() {
            super(CodeValues.class, java.lang.Integer.class);

            // The registered names differ from the Java field names, for example CODE_A is
            // registered as A. Each int value is widened to long before it is passed to
            // addConstant.
            addConstant("A", (long) CodeValues.CODE_A);
            addConstant("B", (long) CodeValues.CODE_B);
            addConstant("C", (long) CodeValues.CODE_C);
            addConstant("Abc", (long) CodeValues.CODE_ABC);
            addConstant("Abc2", (long) CodeValues.CODE_ABC2);
            addConstant("Bac2", (long) CodeValues.CODE_BAC2);
            addConstant("Ab2", (long) CodeValues.CODE_AB2);
        }
    }

    static {
        // Registration happens once, at class initialization. Code that only reads these
        // compile-time constants does not trigger it.
        register(new ConstantTable());
    }

    /**
     * The constructor is private, so no instance can be made and the class serves only its
     * constants.
     */
    private CodeValues() {
    }
}
