/*
 * Fixed set of named border styles, each pairing a name with a code from parallel arrays, plus a
 * lookup by name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.render8;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class BorderStyle2 extends ObjectList {

    /**
     * The constructor reads names and codes by index, so both arrays must stay declared above the
     * constants. Static fields initialise in order and would still be null otherwise.
     */
    private static String[] names = new String[] { "none", "dotted", "dashed", "solid", "double", "groove", "ridge" };

    private static int[] codes = new int[] { 95, 36, 31, 133, 37, 55, 119 };

    public static BorderStyle2 NONE = new BorderStyle2(0);

    public static BorderStyle2 DOTTED = new BorderStyle2(1);

    public static BorderStyle2 DASHED = new BorderStyle2(2);

    public static BorderStyle2 SOLID = new BorderStyle2(3);

    public static BorderStyle2 DOUBLE = new BorderStyle2(4);

    public static BorderStyle2 GROOVE = new BorderStyle2(5);

    public static BorderStyle2 RIDGE = new BorderStyle2(6);

    /**
     * Search order for fromName; a new constant must be added here as well or it will never be
     * found.
     */
    private static BorderStyle2[] values = new BorderStyle2[] { NONE, DOTTED, DASHED, SOLID, DOUBLE, GROOVE, RIDGE };

    private BorderStyle2(int index) {
        super(names[index], codes[index]);
    }

    /**
     * Normalizes the input and each name, then returns the first match; an unknown name throws
     * ArgumentException2 with the input in its message.
     */
    public static BorderStyle2 fromName(String name) {
        String normalized = StringUtil.normalize(name);
        for (int n = 0; n < values.length; n++) {
            if (StringUtil.matches(StringUtil.normalize(values[n].getName()), normalized)) {
                return values[n];
            }
        }
        throw new ArgumentException2(StringUtil.concat(new String[] { "Illegal rule style: ", name }));
    }
}
