/*
 * Registers seven int constants, 0 through 6 in declaration order, each under a one-letter display
 * name, through the nested builder that the static block passes to register.
 */
package com.belvovio.editor.internal.graphics.gdi.constants;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class CodeKind extends EnumBase {
    static {
        register(new CodeKindConstants());
    }

    public static final int CODE_D = 0;

    public static final int CODE_P = 1;

    public static final int CODE_S = 2;

    public static final int CODE_A = 3;

    public static final int CODE_N = 4;

    public static final int CODE_O = 5;

    public static final int CODE_X = 6;

    private CodeKind() {
    }

    private static final class CodeKindConstants extends ConstantEnumBuilder {
        CodeKindConstants() {
            super(CodeKind.class, java.lang.Integer.class);
            addConstant("D", CODE_D);
            addConstant("P", CODE_P);
            addConstant("S", CODE_S);
            // From here on the display names are lowercase, so they differ in case as well as
            // letter from the first three.
            addConstant("a", CODE_A);
            addConstant("n", CODE_N);
            addConstant("o", CODE_O);
            addConstant("x", CODE_X);
        }
    }
}
