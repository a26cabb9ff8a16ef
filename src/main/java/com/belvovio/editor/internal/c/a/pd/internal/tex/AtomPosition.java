/*
 * Integer codes for where formula content sits, registered with EnumBase under their names; the
 * private constructor keeps the class from being instantiated.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tex;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Предположительная позиция контента формулы.
 */
final class AtomPosition extends EnumBase {

    public static final int BEFORE = 0;
    public static final int AFTER = 1;
    public static final int M = 2;
    /**
     * BEGIN_M shares value 2 with M, so both registered names map to one code. L and R are
     * followed by begin and end codes two and three above them (6 and 7, 10 and 11), and the
     * values 5 and 9 are not used.
     */
    public static final int BEGIN_M = M;
    public static final int END_M = 3;
    public static final int L = 4;
    public static final int BEGIN_L = 6;
    public static final int END_L = 7;
    public static final int R = 8;
    public static final int BEGIN_R = 10;
    public static final int END_R = 11;

    static {
        register(new EnumRegistration(AtomPosition.class, Integer.class) {
            {
                addConstant("Before", BEFORE);
                addConstant("After", AFTER);
                addConstant("M", M);
                addConstant("BeginM", BEGIN_M);
                addConstant("EndM", END_M);
                addConstant("L", L);
                addConstant("BeginL", BEGIN_L);
                addConstant("EndL", END_L);
                addConstant("R", R);
                addConstant("BeginR", BEGIN_R);
                addConstant("EndR", END_R);
            }
        });
    }

    private AtomPosition() {
    }
}
