/*
 * Declares the three line-cap codes as int constants and, when the class is initialized, registers
 * a table that maps 0, 1 and 2 to Butt, Round and Square.
 */
package com.belvovio.editor.internal.c.a.i.internal.fillrule;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class LineCap2 extends Enum {

    public static final int Butt = 0;

    public static final int Round = 1;

    public static final int Square = 2;

    /**
     Private constructor to prevent instantiation.
     */
    private LineCap2() {
    }

    static {
        // Registration happens once, the first time LineCap2 is initialized.
        Enum.register(new LineCapValues());
    }

}

final class LineCapValues extends Enum.SimpleEnum {

    LineCapValues() {
        super(LineCap2.class, Integer.class);
        addConstant("Butt", LineCap2.Butt);
        addConstant("Round", LineCap2.Round);
        addConstant("Square", LineCap2.Square);
    }

}
