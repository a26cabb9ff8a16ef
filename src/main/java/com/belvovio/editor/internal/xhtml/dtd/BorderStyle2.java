/*
 * Defines integer constants for CSS border styles and registers each under an upper-case name with
 * EnumBase. Name lookups such as the one in CssBorder.toString can then map a value back to its
 * keyword.
 */
package com.belvovio.editor.internal.xhtml.dtd;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public class BorderStyle2 extends EnumBase {
    public static int none = (int) 0;
    public static int hidden = (int) 1;
    public static int dotted = (int) 2;
    public static int dashed = (int) 3;
    public static int solid = (int) 4;
    /**
     * Registered as DOUBLE, so value 5 maps to that name.
     */
    public static int doubleLine = (int) 5;
    public static int groove = (int) 6;
    public static int ridge = (int) 7;
    public static int inset = (int) 8;
    public static int outset = (int) 9;

    /**
     * Private, so the type only holds constants and is never instantiated.
     */
    private BorderStyle2() {
    }

    static {
        register(new EnumRegistration(BorderStyle2.class, Integer.class) {
            {
                addValue("NONE", (long) none);
                addValue("HIDDEN", (long) hidden);
                addValue("DOTTED", (long) dotted);
                addValue("DASHED", (long) dashed);
                addValue("SOLID", (long) solid);
                addValue("DOUBLE", (long) doubleLine);
                addValue("GROOVE", (long) groove);
                addValue("RIDGE", (long) ridge);
                addValue("INSET", (long) inset);
                addValue("OUTSET", (long) outset);
            }
        });
    }

}
