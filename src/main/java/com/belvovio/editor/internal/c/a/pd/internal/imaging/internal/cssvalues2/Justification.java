/*
 * Defines seven int-coded Justification instances, codes 0 to 6, under constantN names and under
 * keyword names from AUTO to JUSTIFY; a constantN and the keyword with the same code are two
 * separate objects.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

public final class Justification extends EnumBase<Justification> {
    protected Justification() {
    }

    protected Justification(int value) {
        super(value);
    }

    /**
     * Compile-time constants, copied into calling classes when those classes compile, so changing
     * a number here needs those callers rebuilt too.
     */
    public static final int value0 = 0;
    public static final Justification constant0 = new Justification(value0);
    public static final int value1 = 1;
    public static final Justification constant1 = new Justification(value1);
    public static final int value2 = 2;
    public static final Justification constant2 = new Justification(value2);
    public static final int value3 = 3;
    public static final Justification constant3 = new Justification(value3);
    public static final int value4 = 4;
    public static final Justification constant4 = new Justification(value4);
    public static final int value5 = 5;
    public static final Justification constant5 = new Justification(value5);
    public static final int value6 = 6;
    public static final Justification constant6 = new Justification(value6);

    // The names the CSS converter uses for these codes.
    public static final Justification AUTO = new Justification(0);
    public static final Justification START = new Justification(1);
    public static final Justification END = new Justification(2);
    /**
     * Codes 3 to 5 carry names that ImageFormat2 also uses, but there LEFT is 0 and CENTER is 2,
     * so a code from one class cannot be reused in the other.
     */
    public static final Justification LEFT = new Justification(3);
    public static final Justification RIGHT = new Justification(4);
    public static final Justification CENTER = new Justification(5);
    public static final Justification JUSTIFY = new Justification(6);

    static {
        register(Justification.class);
    }
}
